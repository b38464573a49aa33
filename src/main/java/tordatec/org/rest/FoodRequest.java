/*
 * Declares the food-request endpoints as a Retrofit interface, with its proxy obtained from
 * API.foodRequest(). Each method POSTs a RequestBody built by the caller to a path in URLs, with a
 * JSON Content-Type. It sends the auth string as the Authorization header and returns a Call that
 * does nothing until it is executed or enqueued.
 */
package tordatec.org.rest;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import tordatec.org.gsonmodel.AcceptRequestResponse;
import tordatec.org.gsonmodel.AddRequestResponse;
import tordatec.org.gsonmodel.FoodRequestResponse;
import tordatec.org.util.Common;

public interface FoodRequest {
    /**
     * The auth string is sent exactly as given, so any "Bearer " prefix from
     * Common.Headers.AUTH_VALUE must already be part of it. The three list endpoints all parse
     * into FoodRequestResponse.
     */
    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.MY_REQUEST_URL)
    Call<FoodRequestResponse> getMyRequestResponse(@Header(Common.Headers.AUTH_KEY) String auth, @Body RequestBody map);


    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.ALL_REQUEST_URL)
    Call<FoodRequestResponse> getAllRequestResponse(@Header(Common.Headers.AUTH_KEY) String auth, @Body RequestBody map);

    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.PENDING_REQUEST_URL)
    Call<FoodRequestResponse> getPendingRequestResponse(@Header(Common.Headers.AUTH_KEY) String auth, @Body RequestBody map);


    /**
     * Adding a request for oneself and adding one for someone else use different paths but parse
     * into the same AddRequestResponse type.
     */
    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.ADD_REQUEST_URL)
    Call<AddRequestResponse> addMyRequestResponse(@Header(Common.Headers.AUTH_KEY) String auth, @Body RequestBody map);

    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.ADD_OTHER_REQUEST_URL)
    Call<AddRequestResponse> addOtherRequestResponse(@Header(Common.Headers.AUTH_KEY) String auth, @Body RequestBody map);

    /**
     * Accepting a request is the only endpoint here that parses into AcceptRequestResponse. Its
     * body holds whatever fields the caller put into the RequestBody.
     */
    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.ACCEPT_REQUEST_URL)
    Call<AcceptRequestResponse> acceptFoodRequestResponse(@Header(Common.Headers.AUTH_KEY) String auth, @Body RequestBody map);
}
