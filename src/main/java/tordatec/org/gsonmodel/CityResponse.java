/*
 * Reply whose data key holds the list of cities, besides the status code and message.
 */
package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityResponse extends StatusResponse {

    @SerializedName("data")
    private List<City> data;

    public List<City> getData() {
        return data;
    }
}
