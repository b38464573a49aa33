/*
 * Reply whose data key holds the list of city areas, besides the status code and message.
 */
package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityAreaResponse extends StatusResponse {

    @SerializedName("data")
    private List<CityArea> data;

    public List<CityArea> getData() {
        return data;
    }
}
