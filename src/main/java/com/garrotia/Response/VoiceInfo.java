/*
 * Jackson model for a voice entry carrying an id, a title and an icon as Strings. Null fields are
 * skipped on output, and the three known fields are written in the listed order. Any other JSON
 * keys are stored in the extra-properties map and emitted again from it.
 */
package com.garrotia.Response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "iVoiceId",
        "tTitle",
        "vIcon"
})
public class VoiceInfo {

    @JsonProperty("iVoiceId")
    private String iVoiceId;
    @JsonProperty("tTitle")
    private String tTitle;
    @JsonProperty("vIcon")
    private String vIcon;
    // Excluded as a property; its entries are written as top-level keys of the object instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("iVoiceId")
    public String getIVoiceId() {
        return iVoiceId;
    }

    @JsonProperty("iVoiceId")
    public void setIVoiceId(String iVoiceId) {
        this.iVoiceId = iVoiceId;
    }

    @JsonProperty("tTitle")
    public String getTTitle() {
        return tTitle;
    }

    @JsonProperty("tTitle")
    public void setTTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    @JsonProperty("vIcon")
    public String getVIcon() {
        return vIcon;
    }

    @JsonProperty("vIcon")
    public void setVIcon(String vIcon) {
        this.vIcon = vIcon;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A key received twice keeps its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
