/*
 * Reply to the OTP request that starts a password reset: status code and message only.
 */
package tordatec.org.gsonmodel;

public class ForgotPassResponse extends StatusResponse {
}
