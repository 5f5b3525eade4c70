/*
 * Jackson data class for a plan, with id, title, status, value, price, background photo and start
 * and end dates, all held as strings. When serializing, NON_NULL leaves out unset fields, and the
 * order annotation places its listed names first, ahead of the remaining properties.
 */
package com.garrotia.Response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "iPlanId",
        "vTitle",
        "eType",
        "vValue",
        "fPrice",
        "vBackgroundPhoto"
})

public class ActivePlan {

    // Field annotations fix the JSON key names, so the unusual getter names such as getiPlanId do
    // not change the keys that are read or written.
    @JsonProperty("iPlanId")
    private String iPlanId;
    @JsonProperty("vTitle")
    private String vTitle;
    @JsonProperty("eStatus")
    private String eStatus;
    @JsonProperty("vValue")
    private String vValue;
    // Price is kept as a String exactly as received, so any arithmetic needs parsing by the
    // caller, and a malformed value only fails at that point.
    @JsonProperty("fPrice")
    private String fPrice;
    @JsonProperty("vBackgroundPhoto")
    private String vBackgroundPhoto;

    // The dates are also raw strings; the class applies no format, so their format is whatever the
    // server sends.
    @JsonProperty("dStartdate")
    private String dStartdate;
    @JsonProperty("dEnddate")
    private String dEnddate;

    public String getiPlanId() {
        return iPlanId;
    }

    public void setiPlanId(String iPlanId) {
        this.iPlanId = iPlanId;
    }

    public String getvTitle() {
        return vTitle;
    }

    public void setvTitle(String vTitle) {
        this.vTitle = vTitle;
    }

    public String geteStatus() {
        return eStatus;
    }

    public void seteStatus(String eStatus) {
        this.eStatus = eStatus;
    }

    public String getvValue() {
        return vValue;
    }

    public void setvValue(String vValue) {
        this.vValue = vValue;
    }

    public String getfPrice() {
        return fPrice;
    }

    public void setfPrice(String fPrice) {
        this.fPrice = fPrice;
    }

    public String getvBackgroundPhoto() {
        return vBackgroundPhoto;
    }

    public void setvBackgroundPhoto(String vBackgroundPhoto) {
        this.vBackgroundPhoto = vBackgroundPhoto;
    }

    public String getdStartdate() {
        return dStartdate;
    }

    public void setdStartdate(String dStartdate) {
        this.dStartdate = dStartdate;
    }

    public String getdEnddate() {
        return dEnddate;
    }

    public void setdEnddate(String dEnddate) {
        this.dEnddate = dEnddate;
    }
}
