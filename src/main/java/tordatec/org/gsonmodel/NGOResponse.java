/*
 * Reply whose data key holds the NGO list, besides the status code and message.
 */
package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NGOResponse extends StatusResponse {

    @SerializedName("data")
    private List<NGO> data;

    public List<NGO> getData() {
        return data;
    }
}
