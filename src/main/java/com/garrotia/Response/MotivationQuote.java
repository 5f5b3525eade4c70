/*
 * Jackson binds one quote record with its id, title, category id, status and a list of VoiceInfo
 * entries. The list starts null and stays null when the payload has no "voiceInfo" key; in that
 * case NON_NULL also leaves it out on writing. An empty JSON array gives an empty list, which is
 * written back. Unrecognised keys go into a side map and are replayed as top-level keys.
 */
package com.garrotia.Response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "iMotivationId",
        "tTitle",
        "iCategoryId",
        "eStatus",
        "voiceInfo"
})
public class MotivationQuote {

    @JsonProperty("iMotivationId")
    private String iMotivationId;
    @JsonProperty("tTitle")
    private String tTitle;
    @JsonProperty("iCategoryId")
    private String iCategoryId;
    @JsonProperty("eStatus")
    private String eStatus;
    // Explicitly null until set; Jackson replaces it with a list built from the JSON array, one
    // VoiceInfo per element.
    @JsonProperty("voiceInfo")
    private List<VoiceInfo> voiceInfo = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("iMotivationId")
    public String getIMotivationId() {
        return iMotivationId;
    }

    @JsonProperty("iMotivationId")
    public void setIMotivationId(String iMotivationId) {
        this.iMotivationId = iMotivationId;
    }

    @JsonProperty("tTitle")
    public String getTTitle() {
        return tTitle;
    }

    @JsonProperty("tTitle")
    public void setTTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    @JsonProperty("iCategoryId")
    public String getICategoryId() {
        return iCategoryId;
    }

    @JsonProperty("iCategoryId")
    public void setICategoryId(String iCategoryId) {
        this.iCategoryId = iCategoryId;
    }

    @JsonProperty("eStatus")
    public String getEStatus() {
        return eStatus;
    }

    @JsonProperty("eStatus")
    public void setEStatus(String eStatus) {
        this.eStatus = eStatus;
    }

    // Returns the stored list itself, so a caller can get null here and must check before
    // iterating.
    @JsonProperty("voiceInfo")
    public List<VoiceInfo> getVoiceInfo() {
        return voiceInfo;
    }

    @JsonProperty("voiceInfo")
    public void setVoiceInfo(List<VoiceInfo> voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    // The side map is returned live; changes made through it appear in later output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Stores each undeclared key; a later duplicate wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
