/*
 * Gson model of one area of a city, read from the CityAreaId and Name keys; both stay strings.
 */
package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * An area of a city.
 */
public class CityArea {

    @SerializedName("CityAreaId")
    private String cityAreaId;

    @SerializedName("Name")
    private String name;

    public String getCityAreaId() {
        return cityAreaId;
    }

    public String getName() {
        return name;
    }
}
