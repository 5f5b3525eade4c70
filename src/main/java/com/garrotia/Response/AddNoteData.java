/*
 * Jackson data class for a note record, holding its id, owning user id, message text, creation
 * timestamp and status, all as strings. Keys in the JSON with no matching field are collected into
 * additionalProperties by the any-setter and written back out as top-level keys by the any-getter.
 * As a result, reading a record and writing it again keeps fields this class does not declare.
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
        "iUserNoteId",
        "iUserId",
        "tMessage",
        "dtCreatedDateTime",
        "eStatus"
})
public class AddNoteData {

    @JsonProperty("iUserNoteId")
    private String iUserNoteId;
    @JsonProperty("iUserId")
    private String iUserId;
    @JsonProperty("tMessage")
    private String tMessage;
    @JsonProperty("dtCreatedDateTime")
    private String dtCreatedDateTime;
    @JsonProperty("eStatus")
    private String eStatus;
    // JsonIgnore stops the map itself from appearing as a nested "additionalProperties" key. It
    // starts empty and is never null, so the any-getter is always safe to iterate.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("iUserNoteId")
    public String getIUserNoteId() {
        return iUserNoteId;
    }

    @JsonProperty("iUserNoteId")
    public void setIUserNoteId(String iUserNoteId) {
        this.iUserNoteId = iUserNoteId;
    }

    @JsonProperty("iUserId")
    public String getIUserId() {
        return iUserId;
    }

    @JsonProperty("iUserId")
    public void setIUserId(String iUserId) {
        this.iUserId = iUserId;
    }

    @JsonProperty("tMessage")
    public String getTMessage() {
        return tMessage;
    }

    @JsonProperty("tMessage")
    public void setTMessage(String tMessage) {
        this.tMessage = tMessage;
    }

    @JsonProperty("dtCreatedDateTime")
    public String getDtCreatedDateTime() {
        return dtCreatedDateTime;
    }

    @JsonProperty("dtCreatedDateTime")
    public void setDtCreatedDateTime(String dtCreatedDateTime) {
        this.dtCreatedDateTime = dtCreatedDateTime;
    }

    @JsonProperty("eStatus")
    public String getEStatus() {
        return eStatus;
    }

    @JsonProperty("eStatus")
    public void setEStatus(String eStatus) {
        this.eStatus = eStatus;
    }

    // The live map is returned rather than a copy, so changes made by a caller also change what is
    // serialized.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key overwrites its earlier value, so only the last occurrence in the JSON
    // is kept.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
