/*
 * Reply whose data key holds the list of states, besides the status code and message.
 */
package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateResponse extends StatusResponse {

    @SerializedName("data")
    private List<State> data;

    public List<State> getData() {
        return data;
    }
}
