/*
 * Shows a paged list of food requests from the server, with pull-to-refresh and loading on scroll.
 * onCreateView wires the scroll and refresh listeners and makes the first request when online, and
 * actionGetPeopleRequest posts the user id, stored location, limit and offset as JSON with the
 * bearer token. The offset field is shared state: reaching the end of the list advances it by
 * limit, a refresh resets it to zero, and a failed call steps it back. The reply handler replaces
 * the list when offset is zero and appends to it otherwise.
 */
package tordatec.org.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import tordatec.org.adapter.FoodRequestAdapter;
import tordatec.org.gsonmodel.FoodRequest;
import tordatec.org.gsonmodel.FoodRequestResponse;
import tordatec.org.gsonmodel.User;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class AllFoodRequestFragment extends Fragment {
    private Context mContext;
    @BindView(R.id.rvPeopleRequest)
    RecyclerView rvPeopleRequest;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindString(R.string.no_internet_available)
    String noInternetMsg;
    private PrefManager prefManager;
    private FoodRequestAdapter foodRequestAdapter;
    /**
     * On the first page the adapter is built around this list object, so later pages added with
     * addAll show up after notifyDataSetChanged.
     */
    private List<FoodRequest> foodRequestArrayList;

    /**
     * Page size sent as Limit; offset counts the items already asked for, so pages go out with
     * offsets 0, 20, 40 and so on.
     */
    private int limit = 20;
    private int offset = 0;
    /**
     * userScrolled lets only a user-started drag trigger a page load. isLoad turns false after a
     * 400 reply and then stops scroll loading until a refresh.
     */
    private boolean userScrolled = false;
    private boolean isLoad = true;
    private User user;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private LinearLayoutManager mLayoutManager;

    public AllFoodRequestFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_food_request, container, false);
        mContext = getActivity();
        prefManager = new PrefManager(mContext);
        user = prefManager.getUserDetails();
        // Binding must come before the code below, which uses rvPeopleRequest, tvError and
        // swipeRefresh.
        ButterKnife.bind(this, view);


        foodRequestArrayList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);

        rvPeopleRequest.setLayoutManager(mLayoutManager);
        rvPeopleRequest.setItemAnimator(new DefaultItemAnimator());
        // load data on scroll
        rvPeopleRequest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag sets the flag; onScrolled also fires on layout and data changes, and
                // those alone must not load a page.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int scrollOutItems = mLayoutManager.findFirstVisibleItemPosition();
                if (Common.isConnectingToInternet(getActivity())) {
                    if (isLoad) {
                        // End of list: with first visible item 12 and 8 visible children, 12 + 8 =
                        // 20 equals a total of 20, so the next page is fetched. Clearing the flag
                        // first means one drag loads one page.
                        if (userScrolled && visibleItemCount + scrollOutItems == totalItemCount) {
                            userScrolled = false;
                            offset = offset + limit;
                            Common.errorLog("OFFSET", "onScrolled: " + offset);
                            actionGetPeopleRequest();
                        }
                    }
                } else {
                    // Offline, this toast shows on every onScrolled call, not only at the end of
                    // the list.
                    Common.showToast(mContext, noInternetMsg);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from zero and re-enables scroll loading after a 400;
                // because offset is 0, the reply replaces this empty list.
                offset = 0;
                isLoad = true;
                foodRequestArrayList = new ArrayList<>();
                actionGetPeopleRequest();
            }
        });

        // Offline at start, the no-internet text replaces the list and no request is made; a later
        // pull-to-refresh can still load it.
        if (Common.isConnectingToInternet(mContext)) {
            rvPeopleRequest.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
            actionGetPeopleRequest();
        } else {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(noInternetMsg);
            rvPeopleRequest.setVisibility(View.GONE);
        }
        return view;

    }

    private void actionGetPeopleRequest() {

        // The swipe spinner is stopped because the progress dialog shows the load instead.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        Common.showProgressDialog(mContext);
        JSONObject object = new JSONObject();
        // If a put throws, the request still goes out with the keys put so far.
        try {
            object.put("UsersId", user.getUsersId());
            object.put("Latitude", prefManager.getLatitude());
            object.put("Longtitude", prefManager.getLongitude());

            object.put("Limit", limit);
            object.put("Offset", offset);
            Common.errorLog("DATA-x", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody bodyRequest = RequestBody.create(JSON, object.toString());
        // enqueue sends the call asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, so they may touch the views.
        API.foodRequest()
                .getAllRequestResponse("Bearer " + prefManager.getToken(), bodyRequest)
                .enqueue(new Callback<FoodRequestResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<FoodRequestResponse> call, @NonNull Response<FoodRequestResponse> response) {
                        // The dialog is closed first so that it goes away in every branch.
                        Common.dismissDialog();
                        // Retrofit gives a null body for non-2xx replies, and then the page counts
                        // as not loaded.
                        if (response.body() != null) {
                            FoodRequestResponse foodRequestResponse = response.body();
                            Common.errorLog("DATA-Y", new Gson().toJson(foodRequestResponse));
                            List<FoodRequest> arrayListTemp = new ArrayList<>();
                            // On success a page at offset 0 replaces the list and a later page is
                            // appended to it.
                            if (foodRequestResponse.getStatusCode() == Common.STATUS_OK) {
                                arrayListTemp = foodRequestResponse.getData();
                                if (offset == 0) {
                                    foodRequestArrayList = arrayListTemp;
                                } else {
                                    foodRequestArrayList.addAll(arrayListTemp);
                                }

                                // The first page with rows gets a new adapter, a later page
                                // notifies the existing one, and an empty first page shows a
                                // toast.
                                if (foodRequestArrayList.size() > 0 && offset == 0) {
                                    foodRequestAdapter = new FoodRequestAdapter(mContext, foodRequestArrayList);
                                    rvPeopleRequest.setAdapter(foodRequestAdapter);
                                } else if (foodRequestArrayList.size() > 0 && offset > 0) {
                                    foodRequestAdapter.notifyDataSetChanged();
                                } else {
                                    Common.showToast(mContext, "Record not found!!!");
                                }
                            } else if (foodRequestResponse.getStatusCode() == Common.STATUS_ERROR) {
                                // After a 400 reply, scroll loading stays off until a refresh.
                                isLoad = false;
                                Common.showToast(mContext, foodRequestResponse.getMessage());
                            } else if (foodRequestResponse.getStatusCode() == Common.STATUS_LOGOUT) {
                                // The stored session is cleared before the login screen opens.
                                prefManager.logout();
                                // A fragment that has left its activity has no screen to leave.
                                if (!isAdded()) return;
                                // finishAffinity also closes the activities beneath this one in
                                // the task, so Back does not return to the logged-out screens.
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                                getActivity().finishAffinity();
                                Common.showToast(mContext, foodRequestResponse.getMessage());
                            } else {
                                Common.showToast(mContext, "You are not authorized user");
                            }
                            // This runs after every status branch, so a 400 on the first page,
                            // with the list still empty, also shows "Record not found".
                            if (offset == 0 && foodRequestArrayList.size() <= 0) {
                                tvError.setVisibility(View.VISIBLE);
                                rvPeopleRequest.setVisibility(View.GONE);
                                tvError.setText("Record not found");
                            } else {
                                tvError.setVisibility(View.GONE);
                                rvPeopleRequest.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A non-2xx reply: the page was not loaded, so the next scroll asks
                            // for it again.
                            if (offset > 0) offset -= limit;
                            Common.showToast(mContext, "Please try again later");
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<FoodRequestResponse> call, @NonNull Throwable t) {
                        Common.errorLog("ex", "Main Activity " + t.getMessage());
                        Common.dismissDialog();
                        // As with a non-2xx reply, the page counts as not loaded: offset 40 goes
                        // back to 20, and the next scroll asks for 40 again.
                        if (offset > 0) offset -= limit;
                        Common.showToast(mContext, "Please try again later");
                    }
                });
    }
}
