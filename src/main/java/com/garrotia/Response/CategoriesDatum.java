/*
 * Jackson data class for a category, with id, title, icon and a nested list that Jackson binds
 * element by element into MotivationQuote objects. Unknown keys go into additionalProperties and
 * are written back out flat, so they survive a read-write round trip.
 */
package com.garrotia.Response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "iCategoryId",
        "tTitle",
        "vIcon",
        "motivationQuotes"
})
public class CategoriesDatum {

    @JsonProperty("iCategoryId")
    private String iCategoryId;
    @JsonProperty("tTitle")
    private String tTitle;
    @JsonProperty("vIcon")
    private String vIcon;
    // Stays null when the JSON has no "motivationQuotes" key, so callers must check for null
    // before iterating; with NON_NULL, a null list is also left out when serializing.
    @JsonProperty("motivationQuotes")
    private List<MotivationQuote> motivationQuotes = null;
    // Catch-all for undeclared keys; it is never null, and its entries are emitted beside the
    // declared fields rather than nested under a key.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("iCategoryId")
    public String getICategoryId() {
        return iCategoryId;
    }

    @JsonProperty("iCategoryId")
    public void setICategoryId(String iCategoryId) {
        this.iCategoryId = iCategoryId;
    }

    @JsonProperty("tTitle")
    public String getTTitle() {
        return tTitle;
    }

    @JsonProperty("tTitle")
    public void setTTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    @JsonProperty("vIcon")
    public String getVIcon() {
        return vIcon;
    }

    @JsonProperty("vIcon")
    public void setVIcon(String vIcon) {
        this.vIcon = vIcon;
    }

    @JsonProperty("motivationQuotes")
    public List<MotivationQuote> getMotivationQuotes() {
        return motivationQuotes;
    }

    @JsonProperty("motivationQuotes")
    public void setMotivationQuotes(List<MotivationQuote> motivationQuotes) {
        this.motivationQuotes = motivationQuotes;
    }

    // Returns the live map, so edits by callers change later serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A duplicate unknown key keeps only the last value read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


}
