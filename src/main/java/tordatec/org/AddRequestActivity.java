/*
 * Screen where a logged-in user creates a food request by choosing a date, a number of people, a
 * lunch or dinner slot, a point on a map and an optional note, then submitting them as JSON.
 * onCreate applies the saved language, binds views and starts the MapView. It loads the map right
 * away when location permission is held; otherwise the map loads from onRequestPermissionsResult
 * once the permission is granted. The listeners write into shared fields that validate checks and
 * actionAddRequest sends with the stored bearer token. The status code in the reply decides
 * whether the app returns to MainActivity, shows an error, or logs out to LoginActivity.
 */
package tordatec.org;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tordatec.org.gsonmodel.AddRequestResponse;
import tordatec.org.gsonmodel.User;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class AddRequestActivity extends AppCompatActivity {

    private AddRequestActivity mActivity;
    private Context mContext;
    private PrefManager prefManager;
    private User user;


    @BindView(R.id.etFoodRequestDate)
    EditText etFoodRequestDate;
    @BindView(R.id.spNoOfPeople)
    Spinner spNoOfPeople;
    @BindView(R.id.btnLunch)
    Button btnLunch;
    @BindView(R.id.btnDinner)
    Button btnDinner;
    @BindView(R.id.mvFoodLocation)
    MapView mvFoodLocation;
    private GoogleMap googleMap;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.etNote)
    EditText etNote;

    @BindString(R.string.no_internet_available)
    String noInternetMsg;

    @BindArray(R.array.no_of_people)
    String[] no_of_peopleArr;

    private DatePickerDialog datePickerDialog;
    private Calendar new_cal;
    /**
     * Last picked date, seeded with today in onCreate, so the date dialog reopens on the previous
     * choice; mMonth is zero-based as DatePicker uses it.
     */
    private Integer mYear, mMonth, mDay;
    private String foodRequestDate = "";
    private String foodTimeSlot = "";
    private static final int LOCATION_REQ_CODE = 10;
    /**
     * "0" means no location yet; the values are replaced when the map becomes ready and again on
     * each map tap.
     */
    private String selectedLatitude = "0", selectedLongitude = "0";
    private String noOfPeople = "1";
    /**
     * Static, so the values are shared by every instance; they are set from the saved preference
     * coordinates when the map is ready.
     */
    public static Double defaultLng = 0.0, defaultLat = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        prefManager = new PrefManager(this);
        user = prefManager.getUserDetails();

        // Logs the device default language before the app's own saved language is applied on the
        // next call.
        Common.errorLog("LAN-CODE", Locale.getDefault().getLanguage());

        Common.setLocale(mContext, prefManager.getLanguage());

        setContentView(R.layout.activity_add_request);
        ButterKnife.bind(mActivity);
        // MapView needs its lifecycle forwarded by hand. It starts with onCreate here, and the
        // matching calls are in onStart, onResume, onSaveInstanceState, onPause, onStop, onDestroy
        // and onLowMemory below.
        mvFoodLocation.onCreate(savedInstanceState);
        Common.getLastKnownLocations(mContext);
        // When permission is missing, the map is not requested here; loading continues in
        // onRequestPermissionsResult after the user answers.
        if (Common.checkPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            getMapAsync();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQ_CODE);
        }

        // Captured once at creation; final so the date listener below can use it as the earliest
        // allowed date.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        etFoodRequestDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on mYear, mMonth and mDay, which means today on the first open
                // and the last chosen date after that.
                datePickerDialog = new DatePickerDialog(mContext,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so one is added and both parts
                                // are padded to two digits: month index 8 becomes "09" and day 7
                                // becomes "07", giving year-09-07.
                                mMonth = monthOfYear;
                                String mnt = "";
                                int mn = mMonth + 1;
                                if (mn < 10) {
                                    mnt = "0" + mn;
                                } else {
                                    mnt = "" + mn;
                                }
                                String dt;
                                if (dayOfMonth < 10) {
                                    dt = "0" + dayOfMonth;
                                } else {
                                    dt = "" + dayOfMonth;
                                }

                                etFoodRequestDate.setText(year + "-" + mnt + "-" + dt);
                                mYear = year;
                                mDay = dayOfMonth;
                            }
                        }, mYear, mMonth, mDay);
                // Days before the moment onCreate ran cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                // separate calendar so the minimum date stays today on later openings
                new_cal = Calendar.getInstance();
                new_cal.set(mYear, mMonth, mDay + 1);
                datePickerDialog.show();
            }
        });


        spNoOfPeople.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Assumes spinner position i lines up with the same index in the no_of_people
                // array.
                noOfPeople = no_of_peopleArr[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one slot is active at a time: the pressed button takes the primary colour
                // and the other turns grey.
                foodTimeSlot = Common.LUNCH_TIME;
                btnLunch.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnDinner.setBackgroundColor(getResources().getColor(R.color.grey));

            }
        });

        btnDinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                foodTimeSlot = Common.DINNER_TIME;
                btnDinner.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnLunch.setBackgroundColor(getResources().getColor(R.color.grey));
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every validate check passes.
                if (validate())
                    actionAddRequest();
            }
        });

    }

    /**
     * Re-reads the spinner and date field at submit time, so the result does not depend on
     * listeners having fired. Checks run in order and the first failure shows its toast and
     * returns false; an array entry of "0" counts as no selection.
     */
    private boolean validate() {
        noOfPeople = no_of_peopleArr[spNoOfPeople.getSelectedItemPosition()];
        foodRequestDate = etFoodRequestDate.getText().toString().trim();

        if (noOfPeople.equals("0")) {
            Common.showToast(mContext, "Please select no of people");
            return false;
        }

        if (foodRequestDate.length() <= 0) {
            Common.showToast(mContext, "Please select date");
            return false;
        }
        // foodTimeSlot stays empty until the lunch or dinner button is tapped.
        if (foodTimeSlot.length() <= 0 || foodTimeSlot.equals("0")) {
            Common.showToast(mContext, "Please select food time slot lunch or dinner");
            return false;
        }
        // Only the initial "0" is caught: a real coordinate of zero is stored through
        // String.valueOf as "0.0", which passes.
        if (selectedLongitude.equals("0") || selectedLatitude.equals("0")) {
            Common.showToast(mContext, "You location not found on map");
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Map loading is asynchronous. When the map is ready, the saved preference coordinates become
     * the selection, so a request can be sent without tapping the map. A tap replaces that
     * selection.
     */
    public void getMapAsync() {
        mvFoodLocation.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {

                googleMap = mMap;

                defaultLat = Double.parseDouble(prefManager.getLatitude());
                defaultLng = Double.parseDouble(prefManager.getLongitude());

                selectedLatitude = String.valueOf(defaultLat);
                selectedLongitude = String.valueOf(defaultLng);

                LatLng coordinate = new LatLng(defaultLat, defaultLng);

                // Showing the device location needs location permission; this method is reached
                // only from the permission-held branch in onCreate or after a grant.
                googleMap.setMyLocationEnabled(true);
                googleMap.addMarker(new MarkerOptions().position(coordinate).title("Roti Sabji"));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(coordinate)      // Sets the center of the map
                        .zoom(16)                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


                // Each tap clears all markers, including the initial one, before adding the new
                // marker, so at most one marker shows the point that will be sent.
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng point) {
                        MarkerOptions marker = new MarkerOptions();
                        marker.position(point);
                        googleMap.setMyLocationEnabled(true);
                        marker.title("Roti Sabji");

                        selectedLatitude = String.valueOf(point.latitude);
                        selectedLongitude = String.valueOf(point.longitude);

                        googleMap.clear();
                        googleMap.getUiSettings().setScrollGesturesEnabled(true);
                        googleMap.getUiSettings().setZoomGesturesEnabled(true);
                        googleMap.addMarker(marker);

                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, a denial or any other request code all fall through to the
        // toast, and the map is then never loaded.
        if (requestCode == LOCATION_REQ_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getMapAsync();
        } else {
            Common.showToast(mContext, "Maps needs Permission to access location");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mvFoodLocation.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mvFoodLocation.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvFoodLocation.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mvFoodLocation.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mvFoodLocation.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mvFoodLocation.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mvFoodLocation.onLowMemory();
    }


    /**
     * Shows a progress dialog, builds the JSON body from the fields that validate filled, and
     * posts it asynchronously. Both callbacks dismiss the dialog before handling the outcome.
     */
    private void actionAddRequest() {
        Common.showProgressDialog(mContext);

        JSONObject jo = new JSONObject();
        try {
            jo.put("UsersId", user.getUsersId());
            jo.put("Latitude", selectedLatitude);
            jo.put("Longtitude", selectedLongitude);
            jo.put("FoodRequestDate", foodRequestDate);
            jo.put("FoodTimeSlot", foodTimeSlot);
            jo.put("NoOfPeople", noOfPeople);
            jo.put("Note", etNote.getText().toString().trim());

            Common.errorLog("DATA-x", jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as UTF-8 JSON text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());


        // The stored token is sent in the Authorization header with the "Bearer " prefix.
        API.foodRequest().addMyRequestResponse("Bearer " + prefManager.getToken(), body).enqueue(new Callback<AddRequestResponse>() {
            @Override
            public void onResponse(Call<AddRequestResponse> call, Response<AddRequestResponse> response) {
                Common.dismissDialog();
                // Retrofit gives a null body for unsuccessful HTTP responses, so in that case only
                // the dialog is dismissed and no message is shown.
                if (response.body() != null) {
                    AddRequestResponse resp = response.body();
                    if (resp.getStatusCode() == Common.STATUS_OK) {

                        Common.showToast(mContext, resp.getMessage());
                        // finishAffinity also closes activities below this one in the task, so
                        // back from MainActivity does not return to the submitted form.
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                        finishAffinity();
                    } else if (resp.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, resp.getMessage());
                    } else if (resp.getStatusCode() == Common.STATUS_LOGOUT) {
                        // Stored session data is cleared before the user is sent to the login
                        // screen.
                        prefManager.logout();
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                        finishAffinity();
                        Common.showToast(mContext, resp.getMessage());
                    } else {
                        // Any status code other than OK, ERROR or LOGOUT ends here.
                        Common.showToast(mContext, "You are not authorized user");
                    }

                }

            }

            @Override
            public void onFailure(Call<AddRequestResponse> call, Throwable t) {
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }
}
