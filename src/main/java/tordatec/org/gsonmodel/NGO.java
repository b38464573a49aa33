/*
 * Gson model of one NGO entry. Each field is filled from the key named in its annotation, and
 * every value is a string. The class has only getters, so its values come solely from the parsed
 * reply.
 */
package tordatec.org.gsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * An NGO of the directory, with its contact and bank details.
 */
public class NGO {

    @SerializedName("NgoName")
    private String ngoName;

    @SerializedName("FullName")
    private String fullName;

    @SerializedName("NgoRegistrationNo")
    private String ngoRegistrationNo;

    @SerializedName("Mobile")
    private String mobile;

    @SerializedName("Address")
    private String address;

    /**
     * Kept exactly as the server sends it; nothing in this class turns it into a full address or
     * loads it.
     */
    @SerializedName("ImagePath")
    private String imagePath;

    @SerializedName("BankAccountName")
    private String bankAccountName;

    /**
     * Kept as a string, so a number with leading zeros, such as "0012345", survives parsing
     * intact.
     */
    @SerializedName("BankAccountNo")
    private String bankAccountNo;

    @SerializedName("BankIFSCCode")
    private String bankIFSCCode;

    @SerializedName("BankName")
    private String bankName;

    @SerializedName("BankBranchName")
    private String bankBranchName;

    public String getNgoName() {
        return ngoName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getNgoRegistrationNo() {
        return ngoRegistrationNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getImagePath() {
        return imagePath;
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

    public String getBankBranchName() {
        return bankBranchName;
    }
}
