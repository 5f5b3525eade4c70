/*
 * Holds a settings object that Jackson reads from and writes to JSON, with every value kept as a
 * raw string that is neither parsed nor checked. Each named key is bound through the annotation on
 * both the field and its accessors, so the JSON names stay fixed whatever the Java method names
 * are. Keys the class does not declare are gathered into a side map on reading and written back
 * out as top-level keys, so a round trip keeps them. Null fields are left out of the output.
 * LoginData nests one of these under its "DefaultSetting" key.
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
 * Only non-null fields are written, so a field that was never set, or was set to null, drops its
 * key from the output instead of emitting null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "currency",
        "trialDays",
        "paypalMerchantId",
        "paypalSecretKey",
        "production",
        "defaultSound",
        "androidAppKey",
        "iOSAppKey"
})
public class DefaultSettingData {

    @JsonProperty("sharingContent")
    private String sharingContent;
    @JsonProperty("currency")
    private String currency;
    // Kept as text: under Jackson's default settings a JSON number such as 7 is coerced to "7",
    // and callers must parse it themselves.
    @JsonProperty("trialDays")
    private String trialDays;
    @JsonProperty("paypalMerchantId")
    private String paypalMerchantId;
    @JsonProperty("paypalSecretKey")
    private String paypalSecretKey;
    // Stored as whatever string the payload carries; nothing here converts it to a boolean.
    @JsonProperty("production")
    private String production;
    @JsonProperty("defaultSound")
    private String defaultSound;
    @JsonProperty("androidAppKey")
    private String androidAppKey;
    @JsonProperty("iOSAppKey")
    private String iOSAppKey;
    @JsonProperty("defaultSoundTitle")
    private String defaultSoundTitle;
    // Excluded from normal binding, so the map never appears as an "additionalProperties" key;
    // only the any-setter and any-getter below fill and read it.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("sharingContent")
    public String getSharingContent() {
        return sharingContent;
    }

    @JsonProperty("sharingContent")
    public void setSharingContent(String sharingContent) {
        this.sharingContent = sharingContent;
    }

    @JsonProperty("currency")
    public String getCurrency() {
        return currency;
    }

    @JsonProperty("currency")
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @JsonProperty("trialDays")
    public String getTrialDays() {
        return trialDays;
    }

    @JsonProperty("trialDays")
    public void setTrialDays(String trialDays) {
        this.trialDays = trialDays;
    }

    @JsonProperty("paypalMerchantId")
    public String getPaypalMerchantId() {
        return paypalMerchantId;
    }

    @JsonProperty("paypalMerchantId")
    public void setPaypalMerchantId(String paypalMerchantId) {
        this.paypalMerchantId = paypalMerchantId;
    }

    @JsonProperty("paypalSecretKey")
    public String getPaypalSecretKey() {
        return paypalSecretKey;
    }

    @JsonProperty("paypalSecretKey")
    public void setPaypalSecretKey(String paypalSecretKey) {
        this.paypalSecretKey = paypalSecretKey;
    }

    @JsonProperty("production")
    public String getProduction() {
        return production;
    }

    @JsonProperty("production")
    public void setProduction(String production) {
        this.production = production;
    }

    @JsonProperty("defaultSound")
    public String getDefaultSound() {
        return defaultSound;
    }

    @JsonProperty("defaultSound")
    public void setDefaultSound(String defaultSound) {
        this.defaultSound = defaultSound;
    }

    @JsonProperty("androidAppKey")
    public String getAndroidAppKey() {
        return androidAppKey;
    }

    @JsonProperty("androidAppKey")
    public void setAndroidAppKey(String androidAppKey) {
        this.androidAppKey = androidAppKey;
    }

    // The explicit name keeps the JSON key as "iOSAppKey"; bean naming derived from the getter
    // alone would not give that casing.
    @JsonProperty("iOSAppKey")
    public String getiOSAppKey() {
        return iOSAppKey;
    }

    @JsonProperty("iOSAppKey")
    public void setiOSAppKey(String iOSAppKey) {
        this.iOSAppKey = iOSAppKey;
    }

    @JsonProperty("defaultSoundTitle")
    public String getDefaultSoundTitle() {
        return defaultSoundTitle;
    }

    @JsonProperty("defaultSoundTitle")
    public void setDefaultSoundTitle(String defaultSoundTitle) {
        this.defaultSoundTitle = defaultSoundTitle;
    }

    // Returns the live map, not a copy, so a caller's changes show up in the next serialization;
    // each entry is written as its own top-level key.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unrecognised key while reading; a key that appears twice
    // keeps its last value, because HashMap.put overwrites.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }



}
