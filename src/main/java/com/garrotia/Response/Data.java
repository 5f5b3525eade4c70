/*
 * Jackson data class for a user record, with id, email, username, status and photo, all kept as
 * strings exactly as received. Unknown keys are gathered into additionalProperties by the
 * any-setter and emitted as top-level keys again by the any-getter. NON_NULL drops unset fields
 * when the object is written back out.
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
        "iUserId",
        "vEmail",
        "vUsername",
        "eStatus",
        "vPhoto"
})
public class Data {
    @JsonProperty("iUserId")
    private String iUserId;
    @JsonProperty("vEmail")
    private String vEmail;
    @JsonProperty("vUsername")
    private String vUsername;
    @JsonProperty("eStatus")
    private String eStatus;
    @JsonProperty("vPhoto")
    private String vPhoto;
    // JsonIgnore keeps the map out of the output as a nested property; its entries still appear
    // flat through the any-getter, and it is never null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("iUserId")
    public String getIUserId() {
        return iUserId;
    }

    @JsonProperty("iUserId")
    public void setIUserId(String iUserId) {
        this.iUserId = iUserId;
    }

    @JsonProperty("vEmail")
    public String getVEmail() {
        return vEmail;
    }

    @JsonProperty("vEmail")
    public void setVEmail(String vEmail) {
        this.vEmail = vEmail;
    }

    @JsonProperty("vUsername")
    public String getVUsername() {
        return vUsername;
    }

    @JsonProperty("vUsername")
    public void setVUsername(String vUsername) {
        this.vUsername = vUsername;
    }

    @JsonProperty("eStatus")
    public String getEStatus() {
        return eStatus;
    }

    @JsonProperty("eStatus")
    public void setEStatus(String eStatus) {
        this.eStatus = eStatus;
    }

    @JsonProperty("vPhoto")
    public String getVPhoto() {
        return vPhoto;
    }

    @JsonProperty("vPhoto")
    public void setVPhoto(String vPhoto) {
        this.vPhoto = vPhoto;
    }

    // Returns the live map rather than a copy, so caller edits change what is serialized next.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called once for each undeclared key during deserialization, and a repeated key overwrites
    // the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
