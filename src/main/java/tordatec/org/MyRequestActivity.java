/*
 * Shows the signed-in user's food requests as a paged list with pull-to-refresh, loaded from a
 * REST endpoint. onCreate binds the views and installs a scroll listener and a refresh listener,
 * then makes the first fetch only if a connection is present. Every fetch goes through
 * actionGetMyRequest, which posts the user id, the stored location and the limit and offset
 * fields, and whose callback replaces the list when offset is 0 or appends to it otherwise. The
 * listeners and the callback share offset, isLoad and userScrolled: a scroll to the end advances
 * offset before fetching, a failed fetch steps it back, and a refresh resets offset and isLoad.
 */
package tordatec.org;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

import tordatec.org.adapter.MyFoodRequestAdapter;
import tordatec.org.gsonmodel.FoodRequest;
import tordatec.org.gsonmodel.FoodRequestResponse;
import tordatec.org.gsonmodel.User;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class MyRequestActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these through MyRequestActivity_ViewBinding, so they are
     * null before that call.
     */
    @BindView(R.id.rvMyRequest)
    RecyclerView rvMyRequest;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindString(R.string.no_internet_available)
    String noInternetMsg;

    /**
     * Backs the adapter. A first-page reply replaces this reference and a new adapter is built on
     * it. Later pages are added into that same object, which lets notifyDataSetChanged show them.
     * A refresh swaps in an empty list before fetching.
     */
    private List<FoodRequest> foodRequestArrayList;

    private MyFoodRequestAdapter myFoodRequestAdapter;

    private Context mContext;
    private MyRequestActivity mActivity;

    private PrefManager prefManager;
    private User user;

    /**
     * Sent as Limit and Offset. Offset moves in steps of limit, 0, 20, 40 and so on: reaching the
     * end adds 20, and a failed later page takes 20 back off.
     */
    private int limit = 20;
    private int offset = 0;

    /**
     * Set when a drag starts and cleared when a page is requested. The many onScrolled calls of
     * one gesture therefore start a single fetch, not one per call.
     */
    private boolean userScrolled = false;
    /**
     * Cleared by a 400 status and set back by a refresh, so until then scrolling requests no more
     * pages.
     */
    private boolean isLoad = true;

    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_request);

        mActivity = this;
        mContext = this;

        prefManager = new PrefManager(mContext);
        user = prefManager.getUserDetails();
        // Must come after setContentView, because the views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);

        foodRequestArrayList = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvMyRequest.setLayoutManager(mLayoutManager);
        rvMyRequest.setItemAnimator(new DefaultItemAnimator());

        rvMyRequest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 rows loaded, a first visible position of 14 and 6 attached
                // children, 14 + 6 equals the item count of 20, so offset becomes 20 and the next
                // page is requested.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                if (Common.isConnectingToInternet(mActivity)) {
                    if (isLoad) {
                        // load the next page once the user has scrolled to the end of the list
                        if (userScrolled && (visibleItemCount + firstVisibleItem) == totalItemCount) {
                            userScrolled = false;
                            // Advanced before the call, because actionGetMyRequest reads this
                            // field when it builds the request body.
                            offset += limit;
                            Common.errorLog("OFFSET", "onScrolled: " + offset);
                            actionGetMyRequest();
                        }
                    }
                } else {
                    Common.showToast(mContext, noInternetMsg);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page with paging enabled again. The offset-0 reply then
                // replaces the list and creates a new adapter.
                offset = 0;
                isLoad = true;
                foodRequestArrayList = new ArrayList<>();
                actionGetMyRequest();
            }
        });

        if (Common.isConnectingToInternet(mContext)) {
            rvMyRequest.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
            actionGetMyRequest();
        } else {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(noInternetMsg);
            rvMyRequest.setVisibility(View.GONE);
        }

    }

    private void actionGetMyRequest() {
        // Stops the refresh spinner because the progress dialog takes its place. Both callbacks
        // close that dialog.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        Common.showProgressDialog(mContext);

        JSONObject jsonObject = new JSONObject();
        try {
            // The keys are sent exactly as spelled, Longtitude included, so renaming one changes
            // the request.
            jsonObject.put("UsersId", user.getUsersId());
            jsonObject.put("Latitude", prefManager.getLatitude());
            jsonObject.put("Longtitude", prefManager.getLongitude());
            jsonObject.put("Limit", limit);
            jsonObject.put("Offset", offset);
            Common.errorLog("DATA-x", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The token goes in as a Bearer value. enqueue runs the request in the background, and
        // Retrofit delivers the callback on the main thread, where it can touch views.
        Call<FoodRequestResponse> call = API.foodRequest().getMyRequestResponse("Bearer " + prefManager.getToken(), body);
        call.enqueue(new Callback<FoodRequestResponse>() {
            @Override
            public void onResponse(Call<FoodRequestResponse> call, Response<FoodRequestResponse> response) {
                // Runs for every response. A null body, which Retrofit gives for non-2xx HTTP
                // codes, leaves the list and views unchanged and counts the page as not loaded.
                Common.dismissDialog();
                if (response.body() != null) {
                    FoodRequestResponse foodRequestResponse = response.body();
                    Common.errorLog("DATA-Y", new Gson().toJson(foodRequestResponse));
                    List<FoodRequest> foodRequests = new ArrayList<>();
                    if (foodRequestResponse.getStatusCode() == Common.STATUS_OK) {
                        foodRequests = foodRequestResponse.getData();
                        // The first page replaces the list reference, and later pages are appended
                        // in place. For example, 20 rows plus a second page of 20 gives 40.
                        if (offset == 0) {
                            foodRequestArrayList = foodRequests;
                        } else {
                            foodRequestArrayList.addAll(foodRequests);
                        }
                        // Only a non-empty first page creates and attaches an adapter. Later
                        // non-empty pages only notify the adapter already bound to this same list.
                        if (foodRequestArrayList.size() > 0 && offset == 0) {
                            myFoodRequestAdapter = new MyFoodRequestAdapter(mContext, foodRequestArrayList);
                            rvMyRequest.setAdapter(myFoodRequestAdapter);
                        } else if (foodRequestArrayList.size() > 0 && offset > 0) {
                            myFoodRequestAdapter.notifyDataSetChanged();
                        } else {
                            Common.showToast(mContext, "Record not found!!!");
                        }
                    } else if (foodRequestResponse.getStatusCode() == Common.STATUS_ERROR) {
                        // Paging stops, but offset keeps the value the scroll gave it.
                        isLoad = false;
                        Common.showToast(mContext, foodRequestResponse.getMessage());
                    } else if (foodRequestResponse.getStatusCode() == Common.STATUS_LOGOUT) {
                        // Clears the stored session and opens the login screen, then finishes this
                        // activity and the ones below it in the task.
                        prefManager.logout();
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                        mActivity.finishAffinity();
                        Common.showToast(mContext, foodRequestResponse.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }

                    // Runs after every status branch. An empty first page swaps the list for the
                    // error text, while any other case shows the list, so an empty later page
                    // leaves the earlier rows visible.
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

            // Transport or parsing failure. The list and views keep their values, and the page
            // counts as not loaded.
            @Override
            public void onFailure(Call<FoodRequestResponse> call, Throwable t) {
                Common.errorLog("ex", "Main Activity " + t.getMessage());
                Common.dismissDialog();
                // Example: a failed fetch at offset 40 resets it to 20, so the next scroll to the
                // end asks for 40 again. An offset of 0 stays 0.
                if (offset > 0) offset -= limit;
                Common.showToast(mContext, "Please try again later");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
