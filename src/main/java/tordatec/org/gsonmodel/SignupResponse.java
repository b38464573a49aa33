/*
 * Reply to a signup: status code and message, with no user data.
 */
package tordatec.org.gsonmodel;

public class SignupResponse extends StatusResponse {
}
