/*
 * Jackson model for a user's profile fields: id, username, photo, email and password, all as
 * Strings. Fields left null are dropped when writing, so a partly filled object serializes to only
 * the fields that were set. Keys not matched by a field are kept in a map and written back out.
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
        "vUsername",
        "vPhoto",
        "vEmail",
        "vPassword"
})
public class UpdateProfileData {

    @JsonProperty("iUserId")
    private String iUserId;
    @JsonProperty("vUsername")
    private String vUsername;
    @JsonProperty("vPhoto")
    private String vPhoto;
    @JsonProperty("vEmail")
    private String vEmail;
    // Because of NON_NULL, the password key appears in output only when this field is non-null.
    @JsonProperty("vPassword")
    private String vPassword;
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

    @JsonProperty("vUsername")
    public String getVUsername() {
        return vUsername;
    }

    @JsonProperty("vUsername")
    public void setVUsername(String vUsername) {
        this.vUsername = vUsername;
    }

    @JsonProperty("vPhoto")
    public String getVPhoto() {
        return vPhoto;
    }

    @JsonProperty("vPhoto")
    public void setVPhoto(String vPhoto) {
        this.vPhoto = vPhoto;
    }

    @JsonProperty("vEmail")
    public String getVEmail() {
        return vEmail;
    }

    @JsonProperty("vEmail")
    public void setVEmail(String vEmail) {
        this.vEmail = vEmail;
    }

    @JsonProperty("vPassword")
    public String getVPassword() {
        return vPassword;
    }

    @JsonProperty("vPassword")
    public void setVPassword(String vPassword) {
        this.vPassword = vPassword;
    }

    // Hands out the backing map itself; changes through it reach the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives each JSON key with no matching field; the same key seen twice keeps the later
    // value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
