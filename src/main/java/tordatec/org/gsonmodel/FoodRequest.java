/*
 * Gson fills each field from the key in its annotation, and the getters only read the values back;
 * there are no setters. Every value, numbers and coordinates included, is kept as a string, so
 * callers parse it where they need a number. Because every field is a String, the object can
 * travel as a Serializable extra; a new field of a non-serializable type would break that.
 */
package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A food request. Dates are yyyy-MM-dd; slot "1" lunch, "2" dinner; status "1" new, "2" accepted,
 * "3" expired; aFullName is who accepted it. Serializable: it travels as the "FOOD_RQST" extra.
 */
public class FoodRequest implements Serializable {

    @SerializedName("FoodRequestId")
    private String foodRequestId;

    @SerializedName("FullName")
    private String fullName;

    @SerializedName("Address")
    private String address;

    @SerializedName("Latitude")
    private String latitude;

    /**
     * The annotation value must match the reply's key exactly as written; renaming only the Java
     * field does not affect parsing.
     */
    @SerializedName("Longtitude")
    private String longtitude;

    @SerializedName("FoodRequestDate")
    private String foodRequestDate;

    @SerializedName("FoodTimeSlot")
    private String foodTimeSlot;

    @SerializedName("NoOfPeople")
    private String noOfPeople;

    @SerializedName("RequestStatus")
    private String requestStatus;

    @SerializedName("aFullName")
    private String aFullName;

    public String getFoodRequestId() {
        return foodRequestId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public String getFoodRequestDate() {
        return foodRequestDate;
    }

    public String getFoodTimeSlot() {
        return foodTimeSlot;
    }

    public String getNoOfPeople() {
        return noOfPeople;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public String getaFullName() {
        return aFullName;
    }
}
