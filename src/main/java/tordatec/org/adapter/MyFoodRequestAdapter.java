/*
 * Binds FoodRequest entries to card rows of the raw_my_food_request layout. Each row maps the time
 * slot and status codes to text, icons and colours, and shows the request date reformatted along
 * with the address, people count and name. No stored user is consulted, and the action label gets
 * text and colour for every status. The list is held by reference, so the caller must notify the
 * RecyclerView after changing it.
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
import tordatec.org.util.Common;

public class MyFoodRequestAdapter extends RecyclerView.Adapter<MyFoodRequestAdapter.ViewHolder> {

    private Context mContext;
    private List<FoodRequest> foodRequestListFiltered;
    private List<FoodRequest> foodRequestList;

    public MyFoodRequestAdapter(Context mContext, List<FoodRequest> foodRequestList) {
        this.mContext = mContext;
        this.foodRequestList = foodRequestList;
        this.foodRequestListFiltered = foodRequestList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_my_food_request, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The time slot, date and status of the entry must be non-null, since each is read through
        // equals or parse.
        FoodRequest foodRequest = foodRequestList.get(position);

        // Time slot codes: "1" is lunch and "2" is dinner. Any other value shows a text label and
        // clears the icon.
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
        // Dates are parsed as yyyy-MM-dd and shown as dd MMM yyyy, turning the month number into
        // its short name. Any other date is shown as it came.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Both formatters use the default locale and time zone, so the month name follows the
        // device language. For example, month 03 and day 05 show as 05 Mar and then the year.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        try {
            // Lenient parsing, the default, rolls out-of-range fields forward instead of throwing,
            // e.g. month 13 becomes January of the next year. Text after the day is ignored.
            Date d = f.parse(foodRequest.getFoodRequestDate());
            holder.tvDateTime.setText(format.format(d));

        } catch (ParseException e) {
            // Only a value with no parseable date at its start reaches this branch and is shown
            // unchanged.
            holder.tvDateTime.setText(foodRequest.getFoodRequestDate());
        }

        holder.tvAddress.setText(foodRequest.getAddress());

        // Status "1" is new and "2" is accepted. Any other code, including unknown ones, is shown
        // as expired. Every branch sets both labels' text and colour, so nothing carries over from
        // the row a recycled holder last showed.
        if (foodRequest.getRequestStatus().equals(Common.RequestStatus.NEW)) {
            holder.tvRequestStatus.setText("New");
            holder.tvRequestStatus.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            holder.tvAction.setText("Pending");
            holder.tvAction.setBackgroundColor(mContext.getResources().getColor(R.color.red));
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

        // The count follows a fixed prefix, e.g. 3 shows as People : 3.
        holder.tvNoPeople.setText("People : " + foodRequest.getNoOfPeople());
        holder.tvName.setText(foodRequest.getFullName());

    }

    @Override
    public int getItemCount() {
        // The count comes from the same list the bind method indexes, so every position it
        // receives is in range.
        return foodRequestList.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the references.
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
