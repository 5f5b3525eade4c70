/*
 * Describes one membership plan as Jackson binds it from JSON: identifiers, titles, price, type
 * and image path, plus a currency and a currency code, each held as an unparsed string. Undeclared
 * keys are stored in a side map on reading and emitted again as top-level keys on writing. Null
 * fields are dropped from the output. The class does no arithmetic or formatting, so a displayed
 * price is whatever strings fPrice and currency carry.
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
        "iPlanId",
        "vTitle",
        "vValue",
        "fPrice",
        "eType",
        "vBackgroundPhoto"
})
public class MembershipPlan {

    @JsonProperty("currencyCode")
    private String currencyCode;
    @JsonProperty("vSubTitle")
    private String vSubTitle;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("iPlanId")
    private String iPlanId;
    @JsonProperty("vTitle")
    private String vTitle;
    @JsonProperty("vValue")
    private String vValue;
    // Kept as text, so a JSON value 9.99 arrives as "9.99"; no rounding or locale parsing happens
    // here.
    @JsonProperty("fPrice")
    private String fPrice;
    @JsonProperty("eType")
    private String eType;
    @JsonProperty("vBackgroundPhoto")
    private String vBackgroundPhoto;
    // Not bound as a property itself; only the any-setter and any-getter reach it.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    // The explicit name keeps the key "vSubTitle" even though this method uses a lowercase "v",
    // unlike its neighbours.
    @JsonProperty("vSubTitle")
    public String getvSubTitle() {
        return vSubTitle;
    }

    @JsonProperty("vSubTitle")
    public void setvSubTitle(String vSubTitle) {
        this.vSubTitle = vSubTitle;
    }

    @JsonProperty("currencyCode")
    public String getCurrencyCode() {
        return currencyCode;
    }

    @JsonProperty("currencyCode")
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @JsonProperty("currency")
    public String getCurrency() {
        return currency;
    }

    @JsonProperty("currency")
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @JsonProperty("iPlanId")
    public String getIPlanId() {
        return iPlanId;
    }

    @JsonProperty("iPlanId")
    public void setIPlanId(String iPlanId) {
        this.iPlanId = iPlanId;
    }

    @JsonProperty("vTitle")
    public String getVTitle() {
        return vTitle;
    }

    @JsonProperty("vTitle")
    public void setVTitle(String vTitle) {
        this.vTitle = vTitle;
    }

    @JsonProperty("vValue")
    public String getVValue() {
        return vValue;
    }

    @JsonProperty("vValue")
    public void setVValue(String vValue) {
        this.vValue = vValue;
    }

    @JsonProperty("fPrice")
    public String getFPrice() {
        return fPrice;
    }

    @JsonProperty("fPrice")
    public void setFPrice(String fPrice) {
        this.fPrice = fPrice;
    }

    @JsonProperty("eType")
    public String getEType() {
        return eType;
    }

    @JsonProperty("eType")
    public void setEType(String eType) {
        this.eType = eType;
    }

    @JsonProperty("vBackgroundPhoto")
    public String getVBackgroundPhoto() {
        return vBackgroundPhoto;
    }

    @JsonProperty("vBackgroundPhoto")
    public void setVBackgroundPhoto(String vBackgroundPhoto) {
        this.vBackgroundPhoto = vBackgroundPhoto;
    }

    // Live map, not a copy; each entry is serialised as its own key.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A duplicate unknown key overwrites the earlier one, as HashMap.put does.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
