/*
 * One dated group of notes in a reply: a date string and the NoteDateDatum entries under it.
 * Jackson sets the private fields through their @JsonProperty names, as there are no setters.
 */
package com.garrotia.Response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "date",
        "dateData"
})
public class NoteDataDatum {

    @JsonProperty("date")
    private String date;
    @JsonProperty("dateData")
    private List<NoteDateDatum> dateData;

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("dateData")
    public List<NoteDateDatum> getDateData() {
        return dateData;
    }
}
