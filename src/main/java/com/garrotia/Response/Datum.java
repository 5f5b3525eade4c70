/*
 * Jackson data class for a status option, with id, title, icon and colour code, plus a selection
 * flag that is only set by code. Unknown keys are kept in additionalProperties and emitted flat
 * again when serialized.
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
        "iStatusId",
        "tTitle",
        "vIcon"
})

public class Datum {

    @JsonProperty("iStatusId")
    private String iStatusId;
    @JsonProperty("tTitle")
    private String tTitle;
    @JsonProperty("vIcon")
    private String vIcon;

    // Not listed in the property order, so when serializing it is written after the listed keys.
    @JsonProperty("vColorCode")
    private String vColorCode;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // This field has no JsonProperty, but Jackson finds the public isSelected and setSelected pair
    // as a boolean property named "selected". A primitive false is not null, so NON_NULL still
    // writes it, and it defaults to false unless set by code or a "selected" key.
    boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @JsonProperty("iStatusId")
    public String getIStatusId() {
        return iStatusId;
    }

    @JsonProperty("iStatusId")
    public void setIStatusId(String iStatusId) {
        this.iStatusId = iStatusId;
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

    @JsonProperty("vColorCode")
    public String getvColorCode() {
        return vColorCode;
    }

    @JsonProperty("vColorCode")
    public void setvColorCode(String vColorCode) {
        this.vColorCode = vColorCode;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
