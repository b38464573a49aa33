/*
 * Collects and submits a food request form: number of people, a date, a lunch or dinner slot, a
 * map location, contact details, a note, and a state, city and city area chosen from server lists.
 * onCreate binds the views, prepares the map (asking for location permission first if needed),
 * wires every listener in initListener, and starts the location chain with getStateData. A state
 * selection triggers getCityData, whose new adapter leads to a city selection and getCityAreaData,
 * so each spinner is filled only after the one above it. Submit runs validate, which also
 * refreshes fields that actionAddRequest then posts with the saved bearer token.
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
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tordatec.org.adapter.CityAreaSpinnerAdapter;
import tordatec.org.adapter.CitySpinnerAdapter;
import tordatec.org.adapter.StateSpinnerAdapter;
import tordatec.org.gsonmodel.AddRequestResponse;
import tordatec.org.gsonmodel.City;
import tordatec.org.gsonmodel.CityArea;
import tordatec.org.gsonmodel.CityAreaResponse;
import tordatec.org.gsonmodel.CityResponse;
import tordatec.org.gsonmodel.State;
import tordatec.org.gsonmodel.StateResponse;
import tordatec.org.gsonmodel.User;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class AddOtherRequestActivity extends AppCompatActivity {
    private AddOtherRequestActivity mActivity;
    private Context mContext;
    private static final int LOCATION_REQ_CODE = 10;
    /**
     * Public static and overwritten with the saved coordinates each time the map becomes ready.
     */
    public static Double defaultLat = 0.0d;
    public static Double defaultLng = 0.0d;
    private PrefManager prefManager;
    private User user;
    /**
     * The string "0" marks state, city and area as unselected; validate and the fetch guards test
     * for exactly this value.
     */
    private String cityID = "0";
    private String stateID = "0";
    private String cityAreaID = "0";
    /**
     * These start as today's date and then hold the last picked date; the picker opens on them and
     * its maximum date is derived from them.
     */
    private Integer mYear;
    private Integer mMonth;
    private Integer mDay;
    private Calendar new_cal;
    private DatePickerDialog datePickerDialog;
    /**
     * Filled by validate from the date field, so it is only current once validate has run.
     */
    private String foodRequestDate = "";
    /**
     * Empty until the lunch or dinner button is tapped, and then one of the two Common constants.
     */
    private String foodTimeSlot = "";
    private List<State> stateList;
    private StateSpinnerAdapter stateSpinnerAdapter;
    private List<City> cityList;
    private CitySpinnerAdapter citySpinnerAdapter;
    private List<CityArea> cityAreaList;
    private CityAreaSpinnerAdapter cityAreaSpinnerAdapter;
    /**
     * Kept as strings because they go straight into the request JSON; "0" means no location yet.
     */
    private String selectedLatitude = "0";
    private String selectedLongitude = "0";
    /**
     * The default is overwritten by the spinner listener and again by validate before it is sent.
     */
    private String noOfPeople = "1";

    @BindView(R.id.spNoOfPeople)
    Spinner spNoOfPeople;

    @BindString(R.string.no_internet_available)
    String noInternetMsg;

    private GoogleMap googleMap;

    /**
     * Positions in spNoOfPeople are used directly as indexes into this array, so the two must list
     * the same entries in the same order.
     */
    @BindArray(R.array.no_of_people)
    String[] no_of_peopleArr;

    @BindView(R.id.btnLunch)
    Button btnLunch;
    @BindView(R.id.btnDinner)
    Button btnDinner;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.spStates)
    Spinner spStates;

    @BindView(R.id.spCities)
    Spinner spCities;

    @BindView(R.id.spCityAreas)
    Spinner spCityAreas;

    @BindView(R.id.etFullName)
    EditText etFullName;

    @BindView(R.id.etMobile)
    EditText etMobile;

    @BindView(R.id.etAddress)
    EditText etAddress;

    @BindView(R.id.mvFoodLocation)
    MapView mvFoodLocation;

    @BindView(R.id.etFoodRequestDate)
    EditText etFoodRequestDate;

    @BindView(R.id.etNote)
    EditText etNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = AddOtherRequestActivity.this;
        mContext = AddOtherRequestActivity.this;
        prefManager = new PrefManager(mContext);
        user = prefManager.getUserDetails();
        // The locale is applied before setContentView so the inflated layout uses the saved
        // language.
        Common.setLocale(mContext, prefManager.getLanguage());
        setContentView(R.layout.activity_add_other_request);
        ButterKnife.bind(mActivity);

        // The MapView must receive onCreate before getMapAsync is called on it.
        mvFoodLocation.onCreate(savedInstanceState);
        Common.getLastKnownLocations(mContext);

        // The map is only loaded once fine location is granted, either here or in
        // onRequestPermissionsResult.
        if (Common.checkPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            getMapAsync();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQ_CODE);
        }

        initListener();

        // Starts the state, city and area chain; the other two lists are fetched from the
        // selection listeners.
        getStateData();
    }

    /**
     * Attaches all form listeners; the calendar captured here fixes "today" as the moment this
     * method ran.
     */
    private void initListener() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // current year
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        etFoodRequestDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // date picker dialog
                datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero based, so one is added for display:
                        // monthOfYear 2 becomes "03", and day 5 is padded to "05" while day 12
                        // stays "12".
                        mMonth = monthOfYear;
                        String sMonth = "";
                        if (mMonth + 1 < 10) {
                            sMonth = "0" + (mMonth + 1);
                        } else {
                            sMonth = "" + (mMonth + 1);
                        }

                        String sDay = "";
                        if (dayOfMonth < 10) {
                            sDay = "0" + (dayOfMonth);
                        } else {
                            sDay = "" + dayOfMonth;
                        }
                        // The field shows a year-month-day text, which validate later reads back
                        // as foodRequestDate.
                        etFoodRequestDate.setText(year + "-"
                                + (sMonth) + "-" + sDay);
                        mYear = year;
                        mDay = dayOfMonth;
                    }
                }, mYear, mMonth, mDay);
                // The earliest selectable date is the time captured when listeners were wired, not
                // when the dialog opens.
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                // separate calendar so the minimum date stays today on later openings
                new_cal = Calendar.getInstance();
                // The latest selectable date is the day after mYear/mMonth/mDay, so tomorrow on
                // first opening; Calendar rolls over leniently, so day 31 plus one becomes the
                // first of the next month.
                new_cal.set(mYear, mMonth, mDay + 1);
                datePickerDialog.getDatePicker().setMaxDate(new_cal.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        spNoOfPeople.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                noOfPeople = no_of_peopleArr[i];

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Lunch and dinner act as a two-way toggle: the chosen button gets the primary color, the
        // other turns grey, and foodTimeSlot holds the chosen constant.
        btnLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Nothing is sent unless every check in validate passes.
                if (validate()) {
                    actionAddRequest();
                }
            }
        });

        spStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes stateList because the adapter was built from that same list
                // in getStateData.
                State item = stateList.get(position);
                if (item != null) {
                    stateID = item.getStateId();
                    // The old state's city and area stay unset until the new lists select one.
                    cityID = "0";
                    cityAreaID = "0";
                    // Fetching cities replaces the city adapter, which in turn leads to a city
                    // selection and an area fetch.
                    getCityData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spCities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                City item = cityList.get(position);
                if (item != null) {
                    cityID = item.getCityId();
                    // Clearing the area keeps an area of the previously selected city from being
                    // submitted.
                    cityAreaID = "0";
                    getCityAreaData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spCityAreas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                CityArea item = cityAreaList.get(position);
                if (item != null) {
                    // This is the only place cityAreaID gets a real id, so the area spinner must
                    // report a selection before submit can pass.
                    cityAreaID = item.getCityAreaId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so only one problem
     * is reported per tap. The people count and date are re-read from the widgets here, and
     * actionAddRequest sends those refreshed values.
     */
    private boolean validate() {
        noOfPeople = no_of_peopleArr[spNoOfPeople.getSelectedItemPosition()];
        foodRequestDate = etFoodRequestDate.getText().toString().trim();
        // A "0" entry in the people array counts as no selection.
        if (noOfPeople.equals("0")) {
            Common.showToast(mContext, "Please select no of people");
            return false;
        } else if (foodRequestDate.length() <= 0) {
            Common.showToast(mContext, "Please select date");
            return false;
        } else if (foodTimeSlot.equals("0") || foodTimeSlot.equals("")) {
            Common.showToast(mContext, "Please select food time slot lunch or dinner");
            return false;
        } else if (selectedLongitude.equals("0") || selectedLatitude.equals("0")) {
            Common.showToast(mContext, "You location not found on map");
            return false;
        } else if (etFullName.getText().toString().trim().equals("")) {
            Common.showToast(mContext, "Please enter your full name");
            return false;
        } else if (etMobile.getText().toString().trim().equals("")) {
            Common.showToast(mContext, "Please enter your mobile");
            return false;
        } else if (etAddress.getText().toString().trim().equals("")) {
            Common.showToast(mContext, "Please enter your address");
            return false;
        } else if (stateID.equals("0")) {
            Common.showToast(mContext, "Please enter state");
            return false;
        } else if (cityID.equals("0")) {
            Common.showToast(mContext, "Please enter city");
            return false;
        } else if (cityAreaID.equals("0")) {
            Common.showToast(mContext, "Please enter city area");
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button behaves like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The callback runs once the map is ready; it centers on the saved coordinates at zoom 16,
     * marks them, and then lets a tap replace the selected point.
     */
    public void getMapAsync() {
        mvFoodLocation.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                defaultLat = Double.parseDouble(prefManager.getLatitude());
                defaultLng = Double.parseDouble(prefManager.getLongitude());
                // The default location already counts as a selection, so the user can submit
                // without tapping the map.
                selectedLatitude = String.valueOf(defaultLat);
                selectedLongitude = String.valueOf(defaultLng);
                LatLng latLng = new LatLng(defaultLat, defaultLng);
                googleMap.setMyLocationEnabled(true);
                googleMap.addMarker(new MarkerOptions().position(latLng).title("Roti Sabji"));
                CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                    @Override
                    public void onMapClick(LatLng latLng) {

                        //Creating new marker
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);

                        googleMap.setMyLocationEnabled(true);
                        markerOptions.title("Roti Sabji");
                        // The tapped point becomes the location sent with the request.
                        selectedLatitude = String.valueOf(latLng.latitude);
                        selectedLongitude = String.valueOf(latLng.longitude);
                        // Clears the previously touched position
                        googleMap.clear();
                        googleMap.getUiSettings().setScrollGesturesEnabled(true);
                        googleMap.getUiSettings().setZoomGesturesEnabled(true);
                        // Adding new item to the map
                        googleMap.addMarker(markerOptions);


                    }
                });


            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, which falls through to the
        // warning toast.
        if (requestCode == LOCATION_REQ_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            getMapAsync();
        else
            Common.showToast(mContext, "Maps needs Permission to access location");
    }

    /**
     * MapView needs each activity lifecycle call forwarded to it to manage its own state; the
     * remaining overrides below do the same for the other callbacks.
     */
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
     * Expects validate to have passed, since it sends the fields that validate refreshed; the
     * progress dialog shown here is dismissed in both onResponse and onFailure.
     */
    private void actionAddRequest() {
        Common.showProgressDialog(mContext);
        JSONObject dataObj = new JSONObject();
        try {
            // The JSON keys are sent exactly as written and must match what the server reads.
            dataObj.put("UsersId", user.getUsersId());
            dataObj.put("Latitude", selectedLatitude);
            dataObj.put("Longtitude", selectedLongitude);
            dataObj.put("FoodRequestDate", foodRequestDate);
            dataObj.put("FoodTimeSlot", foodTimeSlot);
            dataObj.put("NoOfPeople", noOfPeople);
            dataObj.put("FullName", etFullName.getText().toString());
            dataObj.put("Mobile", etMobile.getText().toString());
            dataObj.put("Address", etAddress.getText().toString());
            dataObj.put("CityId", cityID);
            dataObj.put("CityAreaId", cityAreaID);
            dataObj.put("Note", etNote.getText().toString().trim());
            Common.errorLog("DATA-x", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        // The saved token is sent as a bearer authorization value with the request.
        Call<AddRequestResponse> requestResult = API.foodRequest().addOtherRequestResponse("Bearer " + prefManager.getToken(), reqBody);
        requestResult.enqueue(new Callback<AddRequestResponse>() {
            @Override
            public void onResponse(Call<AddRequestResponse> call, Response<AddRequestResponse> response) {
                Common.dismissDialog();
                // Retrofit gives a null body for unsuccessful HTTP responses; then the dialog is
                // closed and nothing else is shown.
                if (response.body() != null) {
                    AddRequestResponse addOtherRequestResponse = response.body();
                    if (addOtherRequestResponse.getStatusCode() == Common.STATUS_OK) {
                        Common.showToast(mContext, addOtherRequestResponse.getMessage());
                        startActivity(new Intent(mContext, MainActivity.class));
                        // finishAffinity also closes the activities below this one in the task, so
                        // back does not return to the submitted form.
                        finish();
                        finishAffinity();

                    } else if (addOtherRequestResponse.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, addOtherRequestResponse.getMessage());
                    } else if (addOtherRequestResponse.getStatusCode() == Common.STATUS_LOGOUT) {
                        // The STATUS_LOGOUT code clears the session through prefManager before
                        // sending the user to LoginActivity.
                        prefManager.logout();
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                        finishAffinity();
                        Common.showToast(mContext, addOtherRequestResponse.getMessage());
                    } else {
                        // Any status other than OK, ERROR or LOGOUT is reported as not authorized.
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


    /**
     * Loads the cities of stateID and replaces the city spinner's list and adapter, which leads to
     * a new city selection.
     */
    private void getCityData() {
        Common.showProgressDialog(mContext);
        JSONObject dataObj = new JSONObject();
        try {
            // The progress dialog is already showing, so it is dismissed before this early return
            // skips the request.
            if (stateID.equals("0")) {
                Common.dismissDialog();
                Common.showToast(mContext, "Please select state first");
                return;
            }
            dataObj.put("StateId", stateID);
            Common.errorLog("DATA-x", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        Call<CityResponse> requestResult = API.location().getCityDataResponse(reqBody);
        requestResult.enqueue(new Callback<CityResponse>() {
            @Override
            public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                Common.dismissDialog();
                if (response.body() != null) {
                    CityResponse cityResponse = response.body();
                    Common.errorLog("DATA-Y", new Gson().toJson(cityResponse));
                    if (cityResponse.getStatusCode() == Common.STATUS_OK) {
                        // cityList must be replaced before the adapter because the city listener
                        // indexes it by position.
                        cityList = cityResponse.getData();
                        citySpinnerAdapter = new CitySpinnerAdapter(mContext, cityList);
                        spCities.setAdapter(citySpinnerAdapter);

                    } else if (cityResponse.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, cityResponse.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }

            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }


    /**
     * The request body is an empty JSON object, "{}", since no filter is needed; this runs once,
     * from onCreate.
     */
    private void getStateData() {
        Common.showProgressDialog(mContext);
        JSONObject dataObj = new JSONObject();
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        Call<StateResponse> requestResult = API.location().getStateDataResponse(reqBody);
        requestResult.enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                Common.dismissDialog();
                if (response.body() != null) {
                    StateResponse stateResponse = response.body();
                    Common.errorLog("DATA-Y", new Gson().toJson(stateResponse));
                    if (stateResponse.getStatusCode() == Common.STATUS_OK) {
                        // stateList is replaced before the adapter is set so the state listener
                        // can index it.
                        stateList = stateResponse.getData();
                        stateSpinnerAdapter = new StateSpinnerAdapter(mContext, stateList);
                        spStates.setAdapter(stateSpinnerAdapter);

                    } else if (stateResponse.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, stateResponse.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }

            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }


    /**
     * Works like getCityData, but keyed by cityID and filling the area spinner, whose selection
     * finally sets cityAreaID.
     */
    private void getCityAreaData() {
        Common.showProgressDialog(mContext);
        JSONObject dataObj = new JSONObject();
        try {
            // Guards against requesting areas while the city is still the "0" placeholder, closing
            // the dialog first.
            if (cityID.equals("0")) {
                Common.dismissDialog();
                Common.showToast(mContext, "Please select city first");
                return;
            }
            dataObj.put("CityId", cityID);
            Common.errorLog("DATA-x", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
        Call<CityAreaResponse> requestResult = API.location().getCityAreaResponse(reqBody);
        requestResult.enqueue(new Callback<CityAreaResponse>() {
            @Override
            public void onResponse(Call<CityAreaResponse> call, Response<CityAreaResponse> response) {
                Common.dismissDialog();
                if (response.body() != null) {
                    CityAreaResponse cityAreaResponse = response.body();
                    if (cityAreaResponse.getStatusCode() == Common.STATUS_OK) {
                        // Replacing the list before the adapter keeps the area listener's position
                        // lookup in step with what is shown.
                        cityAreaList = cityAreaResponse.getData();
                        cityAreaSpinnerAdapter = new CityAreaSpinnerAdapter(mContext, cityAreaList);
                        spCityAreas.setAdapter(cityAreaSpinnerAdapter);

                    } else if (cityAreaResponse.getStatusCode() == Common.STATUS_ERROR) {
                        Common.showToast(mContext, cityAreaResponse.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                }

            }

            @Override
            public void onFailure(Call<CityAreaResponse> call, Throwable t) {
                Common.errorLog("ex", "NEW LOGIN " + t.getMessage());
                Common.dismissDialog();
                Common.showToast(mContext, "Please try again later");
            }
        });
    }

}
