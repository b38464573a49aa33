/*
 * Shows the signed-in user's own food requests in a vertical list, loaded from the server twenty
 * at a time. onCreateView wires a scroll listener and a pull-to-refresh listener, and both lead to
 * actionGetMyRequest, which posts the user id, stored coordinates, limit and offset as JSON with a
 * bearer token. The callback either replaces the list (offset 0) or appends a page to it, and
 * swaps the list for an error text when nothing is there. The fields offset, isLoad and
 * userScrolled carry paging state between the listeners and the callback; offset is advanced
 * before a scroll request and stepped back when that request fails.
 */
package tordatec.org.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tordatec.org.LoginActivity;
import tordatec.org.R;
import tordatec.org.adapter.MyFoodRequestAdapter;
import tordatec.org.gsonmodel.FoodRequest;
import tordatec.org.gsonmodel.FoodRequestResponse;
import tordatec.org.gsonmodel.User;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class MyFoodRequestFragment extends Fragment {

    @BindView(R.id.rvMyRequest)
    RecyclerView rvMyRequest;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Used both as the error text shown in place of the list and as the toast shown while
     * scrolling offline.
     */
    @BindString(R.string.no_internet_available)
    String noInternetMsg;
    private MyFoodRequestAdapter myFoodRequestAdapter;
    /**
     * After the first page this is the same list object the adapter holds, so appending to it and
     * notifying the adapter updates the screen.
     */
    private List<FoodRequest> foodRequestArrayList;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private PrefManager prefManager;
    private User user;
    /**
     * Page size sent as Limit and also the step by which offset moves forward or back.
     */
    private int limit = 20;
    /**
     * Index of the first record of the page being asked for: 0, 20, 40 and so on.
     */
    private int offset = 0;
    /**
     * Armed only by a finger drag and disarmed when a page is requested.
     */
    private boolean userScrolled = false;
    /**
     * Cleared by a 400 reply and set back by refresh, so paging stays stopped until then.
     */
    private boolean isLoad = true;


    public MyFoodRequestFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_food_request, container, false);

        // The host activity; later network callbacks use it for the progress dialog and toasts.
        mContext = getActivity();
        prefManager = new PrefManager(mContext);
        // Read once here; its id goes into every request this fragment makes.
        user = prefManager.getUserDetails();

        // Must run before the views below are used, as it fills rvMyRequest, tvError and
        // swipeRefresh.
        ButterKnife.bind(this, view);

        foodRequestArrayList = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvMyRequest.setLayoutManager(mLayoutManager);
        rvMyRequest.setItemAnimator(new DefaultItemAnimator());

        rvMyRequest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag arms paging, so scroll callbacks caused by layout changes, such as a
                // new adapter or a data change, do not start a request on their own.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                if (Common.isConnectingToInternet(getActivity())) {
                    // True when the last row is on screen: with 20 rows loaded, first visible
                    // position 12 and 8 rows visible, 12 + 8 = 20, so the next page is requested
                    // at offset 20.
                    if (isLoad && userScrolled && (visibleItemCount + pastVisibleItems == totalItemCount)) {
                        // Disarmed before the request so one drag asks for at most one page.
                        userScrolled = false;
                        offset = offset + limit;
                        Common.errorLog("OFFSET", "onScrolled: " + offset);
                        actionGetMyRequest();
                    }
                } else {
                    // Shown on every scroll callback while offline; offset is left unchanged.
                    Common.showToast(mContext, noInternetMsg);
                }
            }

        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page and re-enables paging that a 400 reply had
                // stopped.
                offset = 0;
                isLoad = true;
                // A fresh list, so the reply at offset 0 builds a new adapter rather than
                // appending to old rows.
                foodRequestArrayList = new ArrayList<>();
                actionGetMyRequest();
            }
        });

        // The first page is only requested when online; offline, the message replaces the list and
        // a pull to refresh can still try again.
        if (Common.isConnectingToInternet(mContext)) {
            rvMyRequest.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
            actionGetMyRequest();
        } else {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(noInternetMsg);
            rvMyRequest.setVisibility(View.GONE);
        }

        return view;
    }

    private void actionGetMyRequest() {
        // The pull-to-refresh spinner is stopped because the progress dialog shown next covers the
        // wait.
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        Common.showProgressDialog(mContext);
        JSONObject json = new JSONObject();
        try {
            // If a put throws, the keys after it are left out and the body is still sent.
            json.put("UsersId", user.getUsersId());
            json.put("Latitude", prefManager.getLatitude());
            json.put("Longtitude", prefManager.getLongitude());
            json.put("Limit", limit);
            json.put("Offset", offset);
            Common.errorLog("DATA-x", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // The stored token is sent as a Bearer authorization value.
        Call<FoodRequestResponse> call = API.foodRequest().getMyRequestResponse("Bearer " + prefManager.getToken(), body);
        call.enqueue(new Callback<FoodRequestResponse>() {
            @Override
            public void onResponse(Call<FoodRequestResponse> call, Response<FoodRequestResponse> response) {
                // Dismissed on every response. A null body counts the page as not loaded.
                Common.dismissDialog();
                if (response.body() != null) {
                    FoodRequestResponse foodRequestResponse = response.body();
                    Common.errorLog("DATA-Y", new Gson().toJson(foodRequestResponse));
                    List<FoodRequest> tempList = new ArrayList<>();

                    if (foodRequestResponse.getStatusCode() == Common.STATUS_OK) {
                        tempList = foodRequestResponse.getData();
                        // On the first page the server's list becomes the list itself.
                        if (offset == 0) {
                            foodRequestArrayList = tempList;
                        } else {
                            foodRequestArrayList.addAll(tempList);
                        }
                        if (foodRequestArrayList.size() > 0 && offset == 0) {
                            // The adapter keeps this list, so later pages appended at the addAll
                            // above appear after notifyDataSetChanged.
                            myFoodRequestAdapter = new MyFoodRequestAdapter(mContext, foodRequestArrayList);
                            rvMyRequest.setAdapter(myFoodRequestAdapter);
                        } else if (foodRequestArrayList.size() > 0 && offset > 0) {
                            myFoodRequestAdapter.notifyDataSetChanged();
                        } else {
                            // Reached when the first page comes back empty, or when the list is
                            // still empty at a later offset.
                            Common.showToast(mContext, "Record not found!!!");
                        }
                    } else if (foodRequestResponse.getStatusCode() == Common.STATUS_ERROR) {
                        // Stops scroll paging until the next refresh.
                        isLoad = false;
                        Common.showToast(mContext, foodRequestResponse.getMessage());
                    } else if (foodRequestResponse.getStatusCode() == Common.STATUS_LOGOUT) {
                        // The session is cleared before the fragment check, so it is dropped even
                        // if no login screen can be opened.
                        prefManager.logout();
                        // A fragment that has left its activity has no screen to leave.
                        if (!isAdded()) return;
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                        getActivity().finishAffinity();
                        Common.showToast(mContext, foodRequestResponse.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }
                    // Runs after every status branch except the early return; for example an error
                    // reply at offset 0 with nothing loaded shows the error text instead of the
                    // list.
                    if (offset == 0 && foodRequestArrayList.size() <= 0) {
                        tvError.setVisibility(View.VISIBLE);
                        rvMyRequest.setVisibility(View.GONE);
                        tvError.setText("Record not found");
                    } else {
                        tvError.setVisibility(View.GONE);
                        rvMyRequest.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-2xx reply: the page was not loaded, so the next scroll asks for it
                    // again.
                    if (offset > 0) offset -= limit;
                    Common.showToast(mContext, "Please try again later");
                }
            }

            @Override
            public void onFailure(Call<FoodRequestResponse> call, Throwable t) {
                Common.errorLog("ex", "Main Activity " + t.getMessage());
                Common.dismissDialog();
                // Example: a scroll moved offset from 20 to 40 and the call failed, so offset goes
                // back to 20 and the next scroll asks for 40 again.
                if (offset > 0) offset -= limit;
                Common.showToast(mContext, "Please try again later");
            }
        });
    }

}
