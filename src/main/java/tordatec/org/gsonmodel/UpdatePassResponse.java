/*
 * Reply to a password update: status code and message only.
 */
package tordatec.org.gsonmodel;

public class UpdatePassResponse extends StatusResponse {
}
