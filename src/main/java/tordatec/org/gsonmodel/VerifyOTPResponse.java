package tordatec.org.gsonmodel;

/**
 * A verified OTP logs the user in: the reply is the same as a login's.
 */
public class VerifyOTPResponse extends LoginResponse {
}
