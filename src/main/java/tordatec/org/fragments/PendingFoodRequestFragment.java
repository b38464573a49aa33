/*
 * Shows pending food requests near the user in a vertical list, loaded from the server twenty at a
 * time. onCreateView sets up a scroll listener and a pull-to-refresh listener, and both call
 * actionGetPendingRequest, which posts the user id, stored coordinates, limit and offset as JSON
 * with a bearer token. The reply either replaces the list (offset 0) or is appended to it, and an
 * error text replaces the list when nothing is loaded. The fields offset, isLoad and userScrolled
 * hold paging state shared by the listeners and the callback; offset moves forward before a scroll
 * request and back when that request fails.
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
import tordatec.org.adapter.PendingRequestAdapter;
import tordatec.org.gsonmodel.FoodRequest;
import tordatec.org.gsonmodel.FoodRequestResponse;
import tordatec.org.gsonmodel.User;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class PendingFoodRequestFragment extends Fragment {

    @BindView(R.id.rvPendingRequest)
    RecyclerView rvPendingRequest;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Serves both as the error text shown instead of the list and as the toast while scrolling
     * offline.
     */
    @BindString(R.string.no_internet_available)
    String noInternetMsg;
    private PendingRequestAdapter foodRequestAdapter;
    /**
     * Once the first page arrives, the adapter holds this same list object, so appending to it and
     * notifying the adapter is enough to show more rows.
     */
    private List<FoodRequest> foodRequestArrayList;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private PrefManager prefManager;
    private User user;
    /**
     * Page size sent as Limit and the amount offset moves by in either direction.
     */
    private int limit = 20;
    /**
     * Position of the first record requested: 0, 20, 40 and so on.
     */
    private int offset = 0;
    /**
     * Set by a finger drag and cleared when a page is requested.
     */
    private boolean userScrolled = false;
    /**
     * Cleared by a 400 reply and set true again on refresh, so scroll paging ends until then.
     */
    private boolean isLoad = true;


    public PendingFoodRequestFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pending_food_request, container, false);

        // The host activity, used later by the network callbacks for the progress dialog and
        // toasts.
        mContext = getActivity();
        prefManager = new PrefManager(mContext);
        // Loaded once; its id is sent with every request here.
        user = prefManager.getUserDetails();

        // Has to come before the views below are touched, since it assigns rvPendingRequest,
        // tvError and swipeRefresh.
        ButterKnife.bind(this, view);

        foodRequestArrayList = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvPendingRequest.setLayoutManager(mLayoutManager);
        rvPendingRequest.setItemAnimator(new DefaultItemAnimator());

        rvPendingRequest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag arms paging, so scroll callbacks from layout changes, like setting
                // an adapter or notifying it, do not load a page by themselves.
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
                    // The last row is on screen: with 20 rows, first visible position 14 and 6
                    // visible rows, 14 + 6 = 20, so offset becomes 20 and the next page is
                    // fetched.
                    if (isLoad && userScrolled && (visibleItemCount + pastVisibleItems == totalItemCount)) {
                        // Cleared first so a single drag fetches at most one page.
                        userScrolled = false;
                        offset = offset + limit;
                        Common.errorLog("OFFSET", "onScrolled: " + offset);
                        actionGetPendingRequest();
                    }
                } else {
                    // Shown on each scroll callback while offline, and offset stays where it was.
                    Common.showToast(mContext, noInternetMsg);
                }
            }

        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts again at the first page and lifts a stop on paging left by a 400 reply.
                offset = 0;
                isLoad = true;
                // A new list, so the offset 0 reply builds a new adapter instead of appending to
                // the old rows.
                foodRequestArrayList = new ArrayList<>();
                actionGetPendingRequest();
            }
        });

        // Only online does the first page load; offline, the message takes the list's place and
        // pull to refresh can try again.
        if (Common.isConnectingToInternet(mContext)) {
            rvPendingRequest.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
            actionGetPendingRequest();
        } else {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(noInternetMsg);
            rvPendingRequest.setVisibility(View.GONE);
        }

        return view;
    }

    private void actionGetPendingRequest() {
        // The spinner is stopped since the progress dialog shown next covers the wait.
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);

        Common.showProgressDialog(mContext);
        JSONObject json = new JSONObject();
        try {
            // If a put throws, the keys after it are missing but the request is still sent.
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
        // The stored token goes in as a Bearer authorization value.
        Call<FoodRequestResponse> call = API.foodRequest().getPendingRequestResponse("Bearer " + prefManager.getToken(), body);
        call.enqueue(new Callback<FoodRequestResponse>() {
            @Override
            public void onResponse(Call<FoodRequestResponse> call, Response<FoodRequestResponse> response) {
                // Runs for every response. A null body counts the page as not loaded.
                Common.dismissDialog();
                if (response.body() != null) {
                    FoodRequestResponse foodRequestResponse = response.body();
                    Common.errorLog("DATA-Y", new Gson().toJson(foodRequestResponse));
                    List<FoodRequest> tempList = new ArrayList<>();

                    if (foodRequestResponse.getStatusCode() == Common.STATUS_OK) {
                        tempList = foodRequestResponse.getData();
                        // For the first page the server's list becomes the list itself.
                        if (offset == 0) {
                            foodRequestArrayList = tempList;
                        } else {
                            foodRequestArrayList.addAll(tempList);
                        }
                        if (foodRequestArrayList.size() > 0 && offset == 0) {
                            // The adapter keeps this list, so pages added later by addAll above
                            // show up after notifyDataSetChanged.
                            foodRequestAdapter = new PendingRequestAdapter(mContext, foodRequestArrayList);
                            rvPendingRequest.setAdapter(foodRequestAdapter);
                        } else if (foodRequestArrayList.size() > 0 && offset > 0) {
                            foodRequestAdapter.notifyDataSetChanged();
                        } else {
                            // Reached when the first page is empty, or when nothing is loaded yet
                            // at a later offset.
                            Common.showToast(mContext, "Record not found!!!");
                        }
                    } else if (foodRequestResponse.getStatusCode() == Common.STATUS_ERROR) {
                        // Scroll paging stays off until the next refresh.
                        isLoad = false;
                        Common.showToast(mContext, foodRequestResponse.getMessage());
                    } else if (foodRequestResponse.getStatusCode() == Common.STATUS_LOGOUT) {
                        // The session is cleared before the fragment check, so it ends even when
                        // no login screen can be opened.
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
                    // Applies after every status branch except the early return; an error reply at
                    // offset 0 with no rows, for example, shows the error text instead of the
                    // list.
                    if (offset == 0 && foodRequestArrayList.size() <= 0) {
                        tvError.setVisibility(View.VISIBLE);
                        rvPendingRequest.setVisibility(View.GONE);
                        tvError.setText("Record not found");
                    } else {
                        tvError.setVisibility(View.GONE);
                        rvPendingRequest.setVisibility(View.VISIBLE);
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
                // Example: a scroll raised offset from 40 to 60 and the call failed, so it drops
                // back to 40 and the next scroll asks for 60 again.
                if (offset > 0) offset -= limit;
                Common.showToast(mContext, "Please try again later");
            }
        });
    }

}
