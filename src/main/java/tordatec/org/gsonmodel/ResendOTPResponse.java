/*
 * Reply to resending an OTP: status code and message only.
 */
package tordatec.org.gsonmodel;

public class ResendOTPResponse extends StatusResponse {
}
