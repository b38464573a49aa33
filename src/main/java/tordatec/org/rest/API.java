/*
 * Builds Retrofit proxies for the User, FoodRequest and Location interfaces. Each accessor call
 * creates a new OkHttp client and a new Retrofit instance aimed at URLs.BASE_URL, and Gson turns
 * each JSON response into the type the interface method declares.
 */
package tordatec.org.rest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {
    public static final String CONTENT_TYPE = "application/json";

    private static <T> T builder(Class<T> service) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The connect, read and write timeouts are each 2000 seconds, so a stalled call waits that
        // long before it fails.
        httpClient.connectTimeout(2000, TimeUnit.SECONDS);
        httpClient.readTimeout(2000, TimeUnit.SECONDS);
        httpClient.writeTimeout(2000, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLs.BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }


    public static User user() {
        return builder(User.class);
    }

    public static FoodRequest foodRequest() {
        return builder(FoodRequest.class);
    }

    public static Location location() {
        return builder(Location.class);
    }
}
