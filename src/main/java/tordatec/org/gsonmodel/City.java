/*
 * Gson model of one city, filled from the CityId and Name keys of a reply's data list.
 */
package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * A city of a state.
 */
public class City {

    @SerializedName("CityId")
    private String cityId;

    @SerializedName("Name")
    private String name;

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }
}
