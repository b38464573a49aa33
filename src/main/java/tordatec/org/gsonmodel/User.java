/*
 * Gson fills the user from the data key of a login reply. LoginActivity hands it to
 * PrefManager.saveUserDetails, and MainActivity reads it back with getUserDetails before building
 * its tabs. There are only getters, so changed details mean a new object from the server.
 */
package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * A user as the server sends it and PrefManager stores it. Ids and the type ("2" to "5", see
 * Common.User) are strings.
 */
public class User {

    /**
     * Kept as text, like every id in these models.
     */
    @SerializedName("UsersId")
    private String usersId;

    /**
     * A string, so compare it with equals against the type's text, such as "2", not with an int.
     */
    @SerializedName("UsersType")
    private String usersType;

    @SerializedName("FullName")
    private String fullName;

    @SerializedName("Mobile")
    private String mobile;

    @SerializedName("Address")
    private String address;

    @SerializedName("NgoName")
    private String ngoName;

    @SerializedName("NgoRegistrationNo")
    private String ngoRegistrationNo;

    @SerializedName("BankAccountName")
    private String bankAccountName;

    @SerializedName("BankAccountNo")
    private String bankAccountNo;

    @SerializedName("BankIFSCCode")
    private String bankIFSCCode;

    @SerializedName("BankName")
    private String bankName;

    public String getUsersId() {
        return usersId;
    }

    public String getUsersType() {
        return usersType;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getNgoName() {
        return ngoName;
    }

    public String getNgoRegistrationNo() {
        return ngoRegistrationNo;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getBankIFSCCode() {
        return bankIFSCCode;
    }

    public String getBankName() {
        return bankName;
    }
}
