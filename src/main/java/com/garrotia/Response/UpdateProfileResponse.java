/*
 * Reply to a profile update: an integer msg code, a message text and an UpdateProfileData object.
 * Jackson sets the private fields through their @JsonProperty names; a key missing from the JSON
 * leaves its field null.
 */
package com.garrotia.Response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "msg",
        "message",
        "data"
})
public class UpdateProfileResponse {

    @JsonProperty("msg")
    private Integer msg;
    @JsonProperty("message")
    private String message;
    @JsonProperty("data")
    private UpdateProfileData data;

    @JsonProperty("msg")
    public Integer getMsg() {
        return msg;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("data")
    public UpdateProfileData getData() {
        return data;
    }
}
