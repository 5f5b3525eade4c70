/*
 * Maps one purchase or membership record between JSON and Java for Jackson. Every scalar field is
 * kept as a String, so ids, dates, price and status arrive exactly as the JSON text gives them,
 * and any parsing is left to callers. Null fields are left out when writing, and named fields are
 * written in the listed order with activePlan after them. JSON keys that match no field are
 * gathered into a map and written back out, so a read-then-write round trip keeps them.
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
        "iUserMembershipId",
        "iUserId",
        "vTransactionId",
        "iPlanId",
        "ePlanType",
        "dStartdate",
        "dEnddate",
        "fPrice",
        "eStatus"
})
public class PurchaseData {

    // Each field and its getter and setter carry the same JSON name, so Jackson matches them even
    // though the Java names do not follow bean naming.
    @JsonProperty("iUserMembershipId")
    private String iUserMembershipId;
    @JsonProperty("iUserId")
    private String iUserId;
    @JsonProperty("vTransactionId")
    private String vTransactionId;
    @JsonProperty("iPlanId")
    private String iPlanId;
    @JsonProperty("ePlanType")
    private String ePlanType;
    @JsonProperty("dStartdate")
    private String dStartdate;
    @JsonProperty("dEnddate")
    private String dEnddate;
    @JsonProperty("fPrice")
    private String fPrice;
    @JsonProperty("eStatus")
    private String eStatus;
    // Nested object read into an ActivePlan; it is not in the property order list, so on output it
    // follows the nine ordered fields.
    @JsonProperty("activePlan")
    private ActivePlan activePlan;
    // Ignored as a property itself so that its entries, not a field called additionalProperties,
    // appear in the JSON.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("iUserMembershipId")
    public String getIUserMembershipId() {
        return iUserMembershipId;
    }

    @JsonProperty("iUserMembershipId")
    public void setIUserMembershipId(String iUserMembershipId) {
        this.iUserMembershipId = iUserMembershipId;
    }

    @JsonProperty("iUserId")
    public String getIUserId() {
        return iUserId;
    }

    @JsonProperty("iUserId")
    public void setIUserId(String iUserId) {
        this.iUserId = iUserId;
    }

    @JsonProperty("vTransactionId")
    public String getVTransactionId() {
        return vTransactionId;
    }

    @JsonProperty("vTransactionId")
    public void setVTransactionId(String vTransactionId) {
        this.vTransactionId = vTransactionId;
    }

    @JsonProperty("iPlanId")
    public String getIPlanId() {
        return iPlanId;
    }

    @JsonProperty("iPlanId")
    public void setIPlanId(String iPlanId) {
        this.iPlanId = iPlanId;
    }

    @JsonProperty("ePlanType")
    public String getEPlanType() {
        return ePlanType;
    }

    @JsonProperty("ePlanType")
    public void setEPlanType(String ePlanType) {
        this.ePlanType = ePlanType;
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

    @JsonProperty("eStatus")
    public String getEStatus() {
        return eStatus;
    }

    @JsonProperty("eStatus")
    public void setEStatus(String eStatus) {
        this.eStatus = eStatus;
    }

    @JsonProperty("activePlan")
    public ActivePlan getActivePlan() {
        return activePlan;
    }

    @JsonProperty("activePlan")
    public void setActivePlan(ActivePlan activePlan) {
        this.activePlan = activePlan;
    }

    // Returns the live map rather than a copy, so entries a caller adds or removes here change
    // what Jackson writes next.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson for every unmatched key; a repeated key overwrites the earlier value, so
    // the last one read wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
