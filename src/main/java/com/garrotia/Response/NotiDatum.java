/*
 * Holds one notification entry as Jackson reads it from JSON: ids, a title, a message, an added
 * date-time and a "timeago" text, all as strings. Neither time field is parsed or compared here,
 * so the getters return whatever text the payload sent. Undeclared keys are kept in a side map and
 * written back, and null fields are skipped on output.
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

/**
 * Null values are omitted on write, so a notification without a message produces no "tMessage"
 * key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "iNotificationId",
        "iUserId",
        "vTitle",
        "tMessage",
        "dtAddedDateTime",
        "timeago"
})
public class NotiDatum {

    @JsonProperty("iNotificationId")
    private String iNotificationId;
    @JsonProperty("iUserId")
    private String iUserId;
    @JsonProperty("vTitle")
    private String vTitle;
    @JsonProperty("tMessage")
    private String tMessage;
    // The date-time text is stored as it arrives; formatting and time-zone handling are left to
    // whoever reads it.
    @JsonProperty("dtAddedDateTime")
    private String dtAddedDateTime;
    // Held separately from dtAddedDateTime; nothing here derives one from the other.
    @JsonProperty("timeago")
    private String timeago;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    // The explicit name is what binds "iNotificationId"; a name derived only from this method
    // would not match it.
    @JsonProperty("iNotificationId")
    public String getINotificationId() {
        return iNotificationId;
    }

    @JsonProperty("iNotificationId")
    public void setINotificationId(String iNotificationId) {
        this.iNotificationId = iNotificationId;
    }

    @JsonProperty("iUserId")
    public String getIUserId() {
        return iUserId;
    }

    @JsonProperty("iUserId")
    public void setIUserId(String iUserId) {
        this.iUserId = iUserId;
    }

    @JsonProperty("vTitle")
    public String getVTitle() {
        return vTitle;
    }

    @JsonProperty("vTitle")
    public void setVTitle(String vTitle) {
        this.vTitle = vTitle;
    }

    @JsonProperty("tMessage")
    public String getTMessage() {
        return tMessage;
    }

    @JsonProperty("tMessage")
    public void setTMessage(String tMessage) {
        this.tMessage = tMessage;
    }

    @JsonProperty("dtAddedDateTime")
    public String getDtAddedDateTime() {
        return dtAddedDateTime;
    }

    @JsonProperty("dtAddedDateTime")
    public void setDtAddedDateTime(String dtAddedDateTime) {
        this.dtAddedDateTime = dtAddedDateTime;
    }

    @JsonProperty("timeago")
    public String getTimeago() {
        return timeago;
    }

    @JsonProperty("timeago")
    public void setTimeago(String timeago) {
        this.timeago = timeago;
    }

    // Returns the map itself, so entries added by a caller are written out as extra keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Collects every key outside the six declared ones; a repeated key keeps its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
