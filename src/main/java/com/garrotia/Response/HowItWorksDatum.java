/*
 * Jackson binds one JSON entry with an id, a title, a code and content, all held as strings.
 * Unknown keys are caught in a side map and written back on output, and null fields are omitted.
 * Each key starts with a lowercase letter followed by an uppercase one, so every accessor carries
 * an explicit name to keep those keys intact.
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
        "iCMSId",
        "tTitle",
        "vCode",
        "tContent"
})
public class HowItWorksDatum {

    @JsonProperty("iCMSId")
    private String iCMSId;
    @JsonProperty("tTitle")
    private String tTitle;
    @JsonProperty("vCode")
    private String vCode;
    @JsonProperty("tContent")
    private String tContent;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    // Without the annotation, Jackson would derive a lowercased property name from "getICMSId" and
    // miss the "iCMSId" key; the explicit name binds it exactly.
    @JsonProperty("iCMSId")
    public String getICMSId() {
        return iCMSId;
    }

    @JsonProperty("iCMSId")
    public void setICMSId(String iCMSId) {
        this.iCMSId = iCMSId;
    }

    @JsonProperty("tTitle")
    public String getTTitle() {
        return tTitle;
    }

    @JsonProperty("tTitle")
    public void setTTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    @JsonProperty("vCode")
    public String getVCode() {
        return vCode;
    }

    @JsonProperty("vCode")
    public void setVCode(String vCode) {
        this.vCode = vCode;
    }

    @JsonProperty("tContent")
    public String getTContent() {
        return tContent;
    }

    @JsonProperty("tContent")
    public void setTContent(String tContent) {
        this.tContent = tContent;
    }

    // Returns the map itself, so its entries are written as extra top-level keys next to the four
    // declared ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives every key other than the four declared ones; a repeated key keeps the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
