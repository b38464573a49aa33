/*
 * Shows the list returned by the NGO endpoint as paged rows with pull-to-refresh. onCreate applies
 * the stored language and loads the layout, binds the views, then sets up scroll paging and
 * refresh, and makes the first request only when online. actionGetNGOs posts the user id, stored
 * location and the limit and offset fields. Its callback either starts a new list and adapter at
 * offset 0 or appends the rows for a later offset. The listeners and the callback share offset,
 * isLoad and userScrolled, so their order of updates decides which page the next request asks for.
 */
package tordatec.org;

import android.app.Activity;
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

import tordatec.org.adapter.NGOAdapter;
import tordatec.org.gsonmodel.NGO;
import tordatec.org.gsonmodel.NGOResponse;
import tordatec.org.gsonmodel.User;
import tordatec.org.rest.API;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class NgoActivity extends AppCompatActivity {

    /**
     * Null until ButterKnife.bind in onCreate assigns them through NgoActivity_ViewBinding.
     */
    @BindView(R.id.rvNGOsList)
    RecyclerView rvNGOsList;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindString(R.string.no_internet_available)
    String noInternetMsg;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private NGOAdapter ngoAdapter;
    /**
     * Holds every loaded row. The adapter is built on this object at offset 0, and later pages are
     * added into it. A refresh replaces it with an empty list before the request.
     */
    private List<NGO> ngoList;

    private Context mContext;
    private Activity mActivity;
    private PrefManager prefManager;
    private User user;

    /**
     * The page start grows by limit on each end-of-list scroll, for example 0, then 20, then 40. A
     * failed later request subtracts limit again.
     */
    private int limit = 20;
    private int offset = 0;

    /**
     * A drag sets this and a page request clears it, so repeated onScrolled calls within one
     * gesture fetch the next page once.
     */
    private boolean userScrolled = false;
    /**
     * Cleared by a 400 status and set back by a refresh, so paging stops until then.
     */
    private boolean isLoad = true;

    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        mContext = this;

        prefManager = new PrefManager(mContext);
        user = prefManager.getUserDetails();

        // Runs before setContentView and binding, so any locale change it makes is in place when
        // the layout and noInternetMsg are loaded.
        Common.setLocale(mContext,prefManager.getLanguage());

        setContentView(R.layout.activity_ngo);
        // The views are resolved only after setContentView has installed the layout.
        ButterKnife.bind(mActivity);

        ngoList = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvNGOsList.setLayoutManager(mLayoutManager);
        rvNGOsList.setItemAnimator(new DefaultItemAnimator());

        rvNGOsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // Example: with 40 rows, a first visible position of 33 and 7 children, 33 + 7 =
                // 40 is the end of the list, so offset goes from 20 to 40.
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                if (Common.isConnectingToInternet(mActivity)) {
                    if (isLoad) {
                        // load the next page once the user has scrolled to the end of the list
                        if (userScrolled && (visibleItemCount + firstVisibleItem) == totalItemCount) {
                            userScrolled = false;
                            // Changed before actionGetNGOs, which reads offset while it builds the
                            // request.
                            offset += limit;
                            Common.errorLog("OFFSET", "onScrolled: " + offset);
                            actionGetNGOs();
                        }
                    }
                } else {
                    // Offline, each scroll event shows this toast, and offset is left alone.
                    Common.showToast(mContext, noInternetMsg);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging to the first page and allows further pages. The offset-0 reply
                // rebuilds the adapter.
                offset = 0;
                isLoad = true;
                ngoList = new ArrayList<>();
                actionGetNGOs();
            }
        });

        if (Common.isConnectingToInternet(mContext)) {
            rvNGOsList.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
            actionGetNGOs();
        } else {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(noInternetMsg);
            rvNGOsList.setVisibility(View.GONE);
        }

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

    private void actionGetNGOs() {
        // Hides the swipe spinner, since the progress dialog shown next covers the request. Both
        // callbacks dismiss that dialog.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        Common.showProgressDialog(mContext);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UsersId", user.getUsersId());
            jsonObject.put("Latitude", prefManager.getLatitude());
            // The field names, Longtitude included, go out as written here.
            jsonObject.put("Longtitude", prefManager.getLongitude());
            jsonObject.put("Limit", limit);
            jsonObject.put("Offset", offset);
            Common.errorLog("DATA-x", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Sends the token as a Bearer value and runs asynchronously. Retrofit delivers the
        // callback on the main thread.
        Call<NGOResponse> call = API.user().getNGOResponse("Bearer " + prefManager.getToken(), body);
        call.enqueue(new Callback<NGOResponse>() {
            @Override
            public void onResponse(Call<NGOResponse> call, Response<NGOResponse> response) {
                // A null body (a non-2xx HTTP code in Retrofit) counts the page as not loaded.
                Common.dismissDialog();
                if (response.body() != null) {
                    NGOResponse ngoResponse = response.body();
                    Common.errorLog("DATA-Y", new Gson().toJson(ngoResponse));
                    List<NGO> ngos = new ArrayList<>();
                    if (ngoResponse.getStatusCode() == Common.STATUS_OK) {
                        ngos = ngoResponse.getData();
                        // Offset 0 takes the reply's list as the new list. Any other offset
                        // appends, for example 20 existing rows plus 20 new ones gives 40.
                        if (offset == 0) {
                            ngoList = ngos;
                        } else {
                            ngoList.addAll(ngos);
                        }
                        // Only a non-empty first page creates the adapter. Non-empty later pages
                        // notify the adapter that already wraps this list.
                        if (ngoList.size() > 0 && offset == 0) {
                            ngoAdapter = new NGOAdapter(mContext, ngoList);
                            rvNGOsList.setAdapter(ngoAdapter);
                        } else if (ngoList.size() > 0 && offset > 0) {
                            ngoAdapter.notifyDataSetChanged();
                        } else {
                            Common.showToast(mContext, "Record not found!!!");
                        }
                    } else if (ngoResponse.getStatusCode() == Common.STATUS_ERROR) {
                        // Disables scroll paging until a refresh. offset keeps its advanced value.
                        isLoad = false;
                        Common.showToast(mContext, ngoResponse.getMessage());
                    } else if (ngoResponse.getStatusCode() == Common.STATUS_LOGOUT) {
                        // Opens the login screen, then finishes this activity and those below it
                        // in the task before showing the server's message.
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                        mActivity.finishAffinity();
                        Common.showToast(mContext, ngoResponse.getMessage());
                    } else {
                        Common.showToast(mContext, "You are not authorized user");
                    }

                    // Applied after every status branch. The error text replaces the list only for
                    // an empty first page, so an empty later page keeps the earlier rows on
                    // screen.
                    if (offset == 0 && ngoList.size() <= 0) {
                        tvError.setVisibility(View.VISIBLE);
                        rvNGOsList.setVisibility(View.GONE);
                        tvError.setText("Record not found");
                    } else {
                        tvError.setVisibility(View.GONE);
                        rvNGOsList.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-2xx reply: the page was not loaded, so the next scroll asks for it
                    // again.
                    if (offset > 0) offset -= limit;
                    Common.showToast(mContext, "Please try again later");
                }
            }

            // On transport or parsing failure the list and views stay as they were, and the page
            // counts as not loaded.
            @Override
            public void onFailure(Call<NGOResponse> call, Throwable t) {
                Common.errorLog("ex", "Main Activity " + t.getMessage());
                Common.dismissDialog();
                // Example: at offset 20 a failure returns it to 0, so the next end-of-list scroll
                // requests 20 again.
                if (offset > 0) offset -= limit;
                Common.showToast(mContext, "Please try again later");
            }
        });
    }
}
