/*
 * A single timed note inside a NoteDataDatum, holding its time and tMessage strings. Without
 * @JsonProperty, the getter name getTMessage would not map to the JSON key tMessage.
 */
package com.garrotia.Response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "time",
        "tMessage"
})
public class NoteDateDatum {

    @JsonProperty("time")
    private String time;
    @JsonProperty("tMessage")
    private String tMessage;

    @JsonProperty("time")
    public String getTime() {
        return time;
    }

    @JsonProperty("tMessage")
    public String getTMessage() {
        return tMessage;
    }
}
