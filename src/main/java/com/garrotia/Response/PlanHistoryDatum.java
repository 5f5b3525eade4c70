/*
 * Jackson binds one entry of a user's plan history from JSON: the plan id, start and end dates,
 * price, image, status, title, value and type, all kept as strings. The dates are not parsed, so
 * nothing here checks their order or validity. Extra keys survive a read-write round trip through
 * the side map, while null fields are omitted.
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
        "dStartdate",
        "dEnddate",
        "fPrice",
        "vBackgroundPhoto",
        "eStatus",
        "vTitle",
        "vValue",
        "eType"
})
public class PlanHistoryDatum {

    @JsonProperty("iPlanId")
    private String iPlanId;
    // Stored as raw text; comparing it with dEnddate needs parsing by the caller, since string
    // order matches date order only for formats such as yyyy-MM-dd.
    @JsonProperty("dStartdate")
    private String dStartdate;
    @JsonProperty("dEnddate")
    private String dEnddate;
    // A numeric JSON price is coerced to its string form, so 4.5 is held as "4.5".
    @JsonProperty("fPrice")
    private String fPrice;
    @JsonProperty("vBackgroundPhoto")
    private String vBackgroundPhoto;
    @JsonProperty("eStatus")
    private String eStatus;
    @JsonProperty("vTitle")
    private String vTitle;
    @JsonProperty("vValue")
    private String vValue;
    @JsonProperty("eType")
    private String eType;
    // Hidden from normal binding; only the any-getter and any-setter use it.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("iPlanId")
    public String getIPlanId() {
        return iPlanId;
    }

    @JsonProperty("iPlanId")
    public void setIPlanId(String iPlanId) {
        this.iPlanId = iPlanId;
    }

    @JsonProperty("dStartdate")
    public String getDStartdate() {
        return dStartdate;
    }

    @JsonProperty("dStartdate")
    public void setDStartdate(String dStartdate) {
        this.dStartdate = dStartdate;
    }

    @JsonProperty("dEnddate")
    public String getDEnddate() {
        return dEnddate;
    }

    @JsonProperty("dEnddate")
    public void setDEnddate(String dEnddate) {
        this.dEnddate = dEnddate;
    }

    @JsonProperty("fPrice")
    public String getFPrice() {
        return fPrice;
    }

    @JsonProperty("fPrice")
    public void setFPrice(String fPrice) {
        this.fPrice = fPrice;
    }

    @JsonProperty("vBackgroundPhoto")
    public String getVBackgroundPhoto() {
        return vBackgroundPhoto;
    }

    @JsonProperty("vBackgroundPhoto")
    public void setVBackgroundPhoto(String vBackgroundPhoto) {
        this.vBackgroundPhoto = vBackgroundPhoto;
    }

    @JsonProperty("eStatus")
    public String getEStatus() {
        return eStatus;
    }

    @JsonProperty("eStatus")
    public void setEStatus(String eStatus) {
        this.eStatus = eStatus;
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

    @JsonProperty("eType")
    public String getEType() {
        return eType;
    }

    @JsonProperty("eType")
    public void setEType(String eType) {
        this.eType = eType;
    }

    // Returns the map itself; its entries are written as extra top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Undeclared keys land here; a repeated key overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
