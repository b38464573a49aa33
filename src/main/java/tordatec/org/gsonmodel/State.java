package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * A state of the signup and request forms.
 */
public class State {

    @SerializedName("StateId")
    private String stateId;

    @SerializedName("Name")
    private String name;

    public String getStateId() {
        return stateId;
    }

    public String getName() {
        return name;
    }
}
