/*
 * Shows one food request, passed in the launching Intent, as text fields and a map marker, and
 * lets a user accept it with a network call. onCreate reads the FoodRequest extra and finishes at
 * once without it. It then fills the bound views and either loads the map or asks for fine
 * location permission, whose result handler loads the map when granted. Each activity lifecycle
 * callback is forwarded to the MapView. Accepting posts the user id and request id as JSON with
 * the stored bearer token, and the response status picks among returning to MainActivity, showing
 * a message, or logging out to LoginActivity.
 */
package tordatec.org;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tordatec.org.gsonmodel.AcceptRequestResponse;
import tordatec.org.gsonmodel.FoodRequest;
import tordatec.org.gsonmodel.User;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class FoodRequestMapActivity extends AppCompatActivity {

    /**
     * Receives every lifecycle callback forwarded below, starting with onCreate, which the map
     * view needs in order to render.
     */
    private MapView mMapView;
    private GoogleMap googleMap;

    private Context mContext;
    private PrefManager prefManager;
    private User user;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNoOfPeople)
    TextView tvNoOfPeople;
    @BindView(R.id.tvFoodTimeSlot)
    TextView tvFoodTimeSlot;
    @BindView(R.id.tvFoodRequestDate)
    TextView tvFoodRequestDate;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to this
     * activity's location request.
     */
    private static final int LOCATION_REQ_CODE = 10;
    private String selectedLatitude;
    private String selectedLongitude;

    /**
     * Set only from the FOOD_RQST extra; read by the view setup, the map callback and the accept
     * flow.
     */
    private FoodRequest foodRequest;

    /**
     * Parsed from the request's latitude and longitude strings; a non-numeric string makes
     * parseDouble throw during onCreate.
     */
    private Double defaultLat;
    private Double defaultLng;

    @BindString(R.string.no_internet_available)
    String no_internet_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_request_map);

        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);

        mContext = this;
        prefManager = new PrefManager(this);
        user = prefManager.getUserDetails();

        mMapView = findViewById(R.id.map_view);
        // The map view gets the saved state before any other MapView call.
        mMapView.onCreate(savedInstanceState);

        Intent myIntent = getIntent();
        if (myIntent.hasExtra("FOOD_RQST")) {
            foodRequest = (FoodRequest) myIntent.getSerializableExtra("FOOD_RQST");
            defaultLat = Double.parseDouble(foodRequest.getLatitude());
            defaultLng = Double.parseDouble(foodRequest.getLongtitude());
        } else {
            // Returning keeps the rest of onCreate from using a request that was never set.
            finish();
            return;
        }

        tvName.setText(foodRequest.getFullName());
        tvNoOfPeople.setText(foodRequest.getNoOfPeople());
        // Slot values other than the two Common constants fall through to the generic label.
        if (foodRequest.getFoodTimeSlot().equals(Common.LUNCH_TIME)) {
            tvFoodTimeSlot.setText("Lunch");
        } else if (foodRequest.getFoodTimeSlot().equals(Common.DINNER_TIME)) {
            tvFoodTimeSlot.setText("Dinner");
        } else {
            tvFoodTimeSlot.setText("No Time Slot");
        }
        // Turns a yyyy-MM-dd value into day, short month name and year for display; if parsing
        // fails the date view keeps its layout text.
        SimpleDateFormat fromDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat toDate = new SimpleDateFormat("dd MMM yyyy");
        Date tempPickupDate = null;
        try {
            tempPickupDate = fromDate.parse(foodRequest.getFoodRequestDate());
            tvFoodRequestDate.setText(toDate.format(tempPickupDate));
        } catch (ParseException e) {
        }
        tvAddress.setText(foodRequest.getAddress());

        try {
            // Initialising the maps library before the map is requested lets factory classes such
            // as CameraUpdateFactory be used; a failure here is only printed.
            MapsInitializer.initialize(mContext.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With permission already held the map loads now; otherwise loading waits for
        // onRequestPermissionsResult.
        if (Common.checkPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            getMapAsync();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQ_CODE);
        }

        // Users whose type is the string "2" get no accept button at all.
        if (user.getUsersType().equals("2")) {
            btnSubmit.setVisibility(View.GONE);
        }

        // An accepted request keeps its button, greyed and relabelled with the acceptor's name;
        // clicks still reach the listener below, which then only shows a toast.
        if (foodRequest.getRequestStatus().equals(Common.RequestStatus.ACCEPT)) {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.grey));
            btnSubmit.setText("Accepted by " + foodRequest.getaFullName());
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Common.isConnectingToInternet(mContext)) {
                    // Only a request still in NEW status is sent to the server; any other status
                    // just reports who accepted it.
                    if (foodRequest.getRequestStatus().equals(Common.RequestStatus.NEW)) {
                        actionAcceptRequest();
                    } else {
                        Common.showToast(mContext, "Already accepted by " + foodRequest.getaFullName());
                    }
                } else {
                    Common.showToast(mContext, no_internet_msg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    /**
     * Pause and destroy notify the map before calling super, the mirror of start and resume, which
     * call super first.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Callable only after onCreate has set defaultLat, defaultLng and foodRequest, because the
     * callback reads all three to place the marker and move the camera.
     */
    @SuppressLint("MissingPermission")
    public void getMapAsync() {
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                // setMyLocationEnabled requires fine or coarse location, so the callback checks
                // again; with neither granted, no marker is added and the camera does not move.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                LatLng defaultPlace = new LatLng(defaultLat, defaultLng);
                googleMap.setMyLocationEnabled(true);

                googleMap.addMarker(new MarkerOptions()
                        .position(defaultPlace)
                        .title(foodRequest.getFullName())
                        .snippet(foodRequest.getAddress()));
                // Centres on the marker at zoom level 12; animateCamera moves there gradually
                // instead of jumping.
                CameraPosition cameraPosition = new CameraPosition.Builder().target(defaultPlace).zoom(12).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The map loads only when the first requested permission comes back granted for
        // LOCATION_REQ_CODE; a denial or an empty result shows the toast instead.
        if (requestCode == LOCATION_REQ_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getMapAsync();
        } else {
            Common.showToast(mContext, "Maps needs Permission to access location");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's home arrow behaves like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the accept call behind a progress dialog that both onResponse and onFailure dismiss.
     * The body is a JSON object holding UsersId and FoodRequestId, sent as UTF-8 JSON with a
     * Bearer header built from the stored token.
     */
    private void actionAcceptRequest() {
        Common.showProgressDialog(mContext);
        JSONObject jDataObject = new JSONObject();
        try {
            jDataObject.put("UsersId", user.getUsersId());
            jDataObject.put("FoodRequestId", foodRequest.getFoodRequestId());
            Common.errorLog("DATA-x", jDataObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jDataObject.toString());
        Call<AcceptRequestResponse> call = API.foodRequest().acceptFoodRequestResponse("Bearer " + prefManager.getToken(), requestBody);
        call.enqueue(new Callback<AcceptRequestResponse>() {
            @Override
            public void onResponse(Call<AcceptRequestResponse> call, Response<AcceptRequestResponse> response) {
                Common.dismissDialog();
                // Retrofit gives a null body for a non-2xx HTTP reply, and in that case only the
                // dialog closes.
                if (response.body() != null) {
                    AcceptRequestResponse acceptRequestResponse = response.body();
                    if (acceptRequestResponse.getStatusCode() == Common.STATUS_OK) {
                        Common.showToast(mContext, acceptRequestResponse.getMessage());
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                        // finishAffinity also closes the activities below this one in the task,
                        // not only this screen.
                        finishAffinity();
                    } else if (acceptRequestResponse.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, acceptRequestResponse.getMessage());
                    } else if (acceptRequestResponse.getStatusCode() == Common.STATUS_LOGOUT) {
                        // Server rejected the session: log out and return to login
                        prefManager.logout();
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                        finishAffinity();
                        Common.showToast(mContext, acceptRequestResponse.getMessage());
                    } else {
                        // Any status code other than the three Common constants is answered with
                        // the unauthorised message.
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }
            }

            @Override
            public void onFailure(Call<AcceptRequestResponse> call, Throwable t) {
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }
}
