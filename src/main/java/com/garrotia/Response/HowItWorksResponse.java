/*
 * Holds one server reply: an integer msg code, a message text and a list of HowItWorksDatum
 * entries. Jackson fills the private fields through their @JsonProperty names, since the class has
 * no setters.
 */
package com.garrotia.Response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * When written back to JSON, null fields are left out and the rest keep the msg, message, data
 * order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "msg",
        "message",
        "data"
})
public class HowItWorksResponse {

    @JsonProperty("msg")
    private Integer msg;
    @JsonProperty("message")
    private String message;
    @JsonProperty("data")
    private List<HowItWorksDatum> data;

    @JsonProperty("msg")
    public Integer getMsg() {
        return msg;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("data")
    public List<HowItWorksDatum> getData() {
        return data;
    }
}
