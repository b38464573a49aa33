/*
 * Reply to adding a request, holding only the status code and message.
 */
package tordatec.org.gsonmodel;

public class AddRequestResponse extends StatusResponse {
}
