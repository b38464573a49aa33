/*
 * Declares the state, city and city-area lookup endpoints as a Retrofit interface obtained from
 * API.location(). Each method POSTs a JSON body and, unlike the FoodRequest endpoints, sends no
 * Authorization header.
 */
package tordatec.org.rest;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import tordatec.org.gsonmodel.CityAreaResponse;
import tordatec.org.gsonmodel.CityResponse;
import tordatec.org.gsonmodel.StateResponse;

public interface Location {
    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.STATE_URL)
    Call<StateResponse> getStateDataResponse(@Body RequestBody map);

    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.CITY_URL)
    Call<CityResponse> getCityDataResponse(@Body RequestBody map);

    @Headers({"Content-Type: " + API.CONTENT_TYPE})
    @POST(URLs.CITY_AREA_URL)
    Call<CityAreaResponse> getCityAreaResponse(@Body RequestBody map);
}
