/*
 * Jackson model for one sound entry: an id, title, icon, sound reference and status, all held as
 * Strings. Null fields are omitted on output, and the rest are written in the listed order.
 * Unknown JSON keys survive a round trip through the extra-properties map. Unlike the other models
 * here it is Serializable, so it can be passed through Java serialization.
 */
package com.garrotia.Response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "iSoundId",
        "tTitle",
        "vIcon",
        "vSound",
        "eSoundStatus"
})
public class Sound implements Serializable {

    // Ids are read as Strings, so a numeric JSON id needs no conversion here and keeps its exact
    // text.
    @JsonProperty("iSoundId")
    private String iSoundId;
    @JsonProperty("tTitle")
    private String tTitle;
    @JsonProperty("vIcon")
    private String vIcon;
    @JsonProperty("vSound")
    private String vSound;
    @JsonProperty("eSoundStatus")
    private String eSoundStatus;
    // Java serialization of a Sound fails if any value held in this map is not itself
    // serializable.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("iSoundId")
    public String getISoundId() {
        return iSoundId;
    }

    @JsonProperty("iSoundId")
    public void setISoundId(String iSoundId) {
        this.iSoundId = iSoundId;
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

    @JsonProperty("vSound")
    public String getVSound() {
        return vSound;
    }

    @JsonProperty("vSound")
    public void setVSound(String vSound) {
        this.vSound = vSound;
    }

    @JsonProperty("eSoundStatus")
    public String getESoundStatus() {
        return eSoundStatus;
    }

    @JsonProperty("eSoundStatus")
    public void setESoundStatus(String eSoundStatus) {
        this.eSoundStatus = eSoundStatus;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Adding a key that already exists replaces its value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
