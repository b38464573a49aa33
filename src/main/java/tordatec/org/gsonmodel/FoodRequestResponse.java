/*
 * Reply whose data key lists food requests, besides the status code and message.
 */
package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodRequestResponse extends StatusResponse {

    @SerializedName("data")
    private List<FoodRequest> data;

    public List<FoodRequest> getData() {
        return data;
    }
}
