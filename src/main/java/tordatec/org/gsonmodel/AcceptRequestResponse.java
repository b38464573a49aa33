/*
 * Reply to accepting a request; it holds only the status code and message.
 */
package tordatec.org.gsonmodel;

public class AcceptRequestResponse extends StatusResponse {
}
