package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * What every reply of the server carries: statusCode 200 (done), 400 (refused, message says why) or
 * 500 (session no longer valid), and a message to show.
 */
public class StatusResponse {

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("message")
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
