package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * A successful reply carries the session token and the user.
 */
public class VerifyOTPResponse extends StatusResponse {

    @SerializedName("token")
    private String token;

    @SerializedName("data")
    private User data;

    public String getToken() {
        return token;
    }

    public User getData() {
        return data;
    }
}
