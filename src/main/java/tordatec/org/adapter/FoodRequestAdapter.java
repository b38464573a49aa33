/*
 * Binds FoodRequest entries to card rows of the raw_food_request layout in a RecyclerView. Each
 * bind reads the stored user from PrefManager. It maps the request's time slot and status codes to
 * labels, icons and colours, and reformats its date for display. Only the new-request branch uses
 * the user's type, to decide whether the action label is shown. The list is held by reference, so
 * after changing it the caller must use RecyclerView's notify methods for the rows to follow.
 */
package tordatec.org.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import tordatec.org.R;
import tordatec.org.gsonmodel.FoodRequest;
import tordatec.org.gsonmodel.User;
import tordatec.org.util.Common;
import tordatec.org.util.PrefManager;

public class FoodRequestAdapter extends RecyclerView.Adapter<FoodRequestAdapter.ViewHolder> {

    private Context mContext;
    private List<FoodRequest> foodRequestListFiltered;
    private List<FoodRequest> foodRequestList;

    public FoodRequestAdapter(Context mContext, List<FoodRequest> foodRequestList) {
        this.mContext = mContext;
        this.foodRequestList = foodRequestList;
        this.foodRequestListFiltered = foodRequestList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_food_request, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1. The time slot, date and
        // status read below must be non-null, because each is used through equals or parse.
        FoodRequest foodRequest = foodRequestList.get(position);

        // The user is read from preferences on every bind, so a change to the stored user type
        // shows the next time a row is bound. The user and its type must be non-null when a new
        // request is bound.
        User user = new PrefManager(mContext).getUserDetails();

        // Time slot codes: "1" is lunch and "2" is dinner, each with its own icon. Any other value
        // gets text only and the icon is cleared.
        if (foodRequest.getFoodTimeSlot().equals(Common.LUNCH_TIME)) {
            holder.tvTimeSlot.setText("Lunch");
            holder.ivTimeSlot.setImageResource(R.drawable.icon_lunch);
        } else if (foodRequest.getFoodTimeSlot().equals(Common.DINNER_TIME)) {
            holder.tvTimeSlot.setText("Dinner");
            holder.ivTimeSlot.setImageResource(R.drawable.icon_dinner);
        } else {
            holder.tvTimeSlot.setText("No Time Slot");
            holder.ivTimeSlot.setImageDrawable(null);
        }


        // Request dates are expected as yyyy-MM-dd and shown as dd MMM yyyy, so the month number
        // becomes its short name while day and year stay. Any other date is shown as it came.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Both formatters use the default locale and time zone, so the month name follows the
        // device language. For example, month 03 and day 05 show as 05 Mar and then the year.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        try {
            // Parsing is lenient by default, so an out-of-range month such as 13 rolls into the
            // next year instead of reaching the catch. Text after the day is ignored.
            Date d = f.parse(foodRequest.getFoodRequestDate());
            holder.tvDateTime.setText(format.format(d));

        } catch (ParseException e) {
            holder.tvDateTime.setText(foodRequest.getFoodRequestDate());
        }

        holder.tvAddress.setText(foodRequest.getAddress());

        // Status codes: "1" is new, "2" is accepted, and any other value, including unknown codes,
        // is shown as expired. A recycled row may come with the action label hidden.
        holder.tvAction.setVisibility(View.VISIBLE);
        // A new request shows Pending on a red action label.
        if (foodRequest.getRequestStatus().equals(Common.RequestStatus.NEW)) {
            holder.tvRequestStatus.setText("New");
            holder.tvAction.setText("Pending");
            holder.tvRequestStatus.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            holder.tvAction.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            // Only new requests check the user type. Accepted and expired rows keep the action
            // label visible for every user.
            if(user.getUsersType().equals("2")){
                holder.tvAction.setVisibility(View.GONE);
            }
        } else if (foodRequest.getRequestStatus().equals(Common.RequestStatus.ACCEPT)) {
            holder.tvRequestStatus.setText("Accepted");
            // The accepter's name is appended as it comes, so a null name shows as the text null.
            holder.tvAction.setText("Accepted by " + foodRequest.getaFullName());
            holder.tvRequestStatus.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
            holder.tvAction.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
        } else {
            holder.tvRequestStatus.setText("Expired");
            holder.tvAction.setText("Expired");
            holder.tvRequestStatus.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            holder.tvAction.setBackgroundColor(mContext.getResources().getColor(R.color.red));
        }

        // The count follows a fixed prefix, e.g. 4 shows as People : 4.
        holder.tvNoPeople.setText("People : " + foodRequest.getNoOfPeople());
        holder.tvName.setText(foodRequest.getFullName());

        holder.cvContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that the bind method indexes, so positions and count
        // always agree.
        return foodRequestList.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the references instead
     * of searching the row again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CardView cvContainer;
        TextView tvTimeSlot;
        ImageView ivTimeSlot;
        TextView tvNoPeople;
        TextView tvName;
        TextView tvDateTime;
        TextView tvRequestStatus;
        TextView tvAddress;
        TextView tvAction;

        ViewHolder(View itemView) {
            super(itemView);

            cvContainer = itemView.findViewById(R.id.cvContainer);
            tvTimeSlot = itemView.findViewById(R.id.tvTimeSlot);
            ivTimeSlot = itemView.findViewById(R.id.ivTimeSlot);
            tvNoPeople = itemView.findViewById(R.id.tvNoPeople);
            tvName = itemView.findViewById(R.id.tvName);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvRequestStatus = itemView.findViewById(R.id.tvRequestStatus);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvAction = itemView.findViewById(R.id.tvAction);
        }
    }
}
