/*
 * Maps the login response for a user: plain string fields plus two nested objects, the settings
 * block as DefaultSettingData and the active plan as ActivePlan. Jackson fills it through the
 * annotated fields and accessors, collects any undeclared key into a side map, and replays those
 * keys when writing. Null fields are skipped on output. A response that lacks a nested block
 * leaves that reference null and the key absent, so callers must check for null before reading
 * into it.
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
 * Fixes the output order of the listed keys; undeclared keys from the side map come after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "iUserId",
        "vName",
        "vEmail",
        "vUsername",
        "eStatus",
        "vPhoto",
        "vPassword",
        "eMembershipType",
        "DefaultSetting",
        "activePlan"
})
public class LoginData {

    @JsonProperty("iUserId")
    private String iUserId;
    @JsonProperty("vName")
    private String vName;
    @JsonProperty("vEmail")
    private String vEmail;
    @JsonProperty("vUsername")
    private String vUsername;
    @JsonProperty("eStatus")
    private String eStatus;
    @JsonProperty("vPhoto")
    private String vPhoto;
    @JsonProperty("vPassword")
    private String vPassword;
    @JsonProperty("eMembershipType")
    private String eMembershipType;
    // The capitalised key "DefaultSetting" is bound through this annotated field; the nested JSON
    // object is read as a DefaultSettingData, extra keys included.
    @JsonProperty("DefaultSetting")
    private DefaultSettingData DefaultSetting;
    @JsonProperty("activePlan")
    private ActivePlan activePlan;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("iUserId")
    public String getIUserId() {
        return iUserId;
    }

    @JsonProperty("iUserId")
    public void setIUserId(String iUserId) {
        this.iUserId = iUserId;
    }

    @JsonProperty("vName")
    public String getVName() {
        return vName;
    }

    @JsonProperty("vName")
    public void setVName(String vName) {
        this.vName = vName;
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

    // The lowercase "v" in this method name differs from the other getters, but the explicit name
    // still ties it to the "vPassword" key.
    @JsonProperty("vPassword")
    public String getvPassword() {
        return vPassword;
    }

    @JsonProperty("vPassword")
    public void setvPassword(String vPassword) {
        this.vPassword = vPassword;
    }

    @JsonProperty("eMembershipType")
    public String geteMembershipType() {
        return eMembershipType;
    }

    @JsonProperty("eMembershipType")
    public void seteMembershipType(String eMembershipType) {
        this.eMembershipType = eMembershipType;
    }

    @JsonProperty("activePlan")
    public ActivePlan getActivePlan() {
        return activePlan;
    }

    @JsonProperty("activePlan")
    public void setActivePlan(ActivePlan activePlan) {
        this.activePlan = activePlan;
    }

    // These two methods carry no annotation, so the "DefaultSetting" key is read and written
    // through the annotated field, while they give Java code direct access to that same field.
    public DefaultSettingData getDefaultSettingData() {
        return DefaultSetting;
    }

    public void setDefaultSettingData(DefaultSettingData defaultSettingData) {
        DefaultSetting = defaultSettingData;
    }

    // Returns the live map; its entries are written as top-level keys of the user object next to
    // the declared ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Only keys at this level land here; unknown keys inside the nested settings go to that
    // object's own map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
