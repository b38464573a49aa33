/*
 * Lists NGO entries as cards of the raw_ngo layout, each with a name, an address and a picture
 * loaded through Glide. A row's call action opens the phone dialer with the NGO's mobile number
 * after a length check. Tapping either the info icon or the card opens a dialog filled with the
 * NGO's contact and bank details. The listeners capture the NGO bound to the row, and each tap
 * builds a new dialog from it.
 */
package tordatec.org.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import tordatec.org.R;
import tordatec.org.gsonmodel.NGO;
import tordatec.org.util.Common;

public class NGOAdapter extends RecyclerView.Adapter<NGOAdapter.ViewHolder> {

    private Context mContext;
    private List<NGO> ngoListFiltered;
    private List<NGO> ngoList;

    public NGOAdapter(Context mContext, List<NGO> ngoList) {
        this.mContext = mContext;
        this.ngoList = ngoList;
        this.ngoListFiltered = ngoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_ngo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listeners below can capture this entry. Binding a recycled
        // holder again replaces its listeners, so taps always act on the NGO now shown.
        final NGO ngo = ngoList.get(position);

        holder.tvName.setText(ngo.getNgoName());
        holder.tvAddress.setText(ngo.getAddress());

        holder.tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number must be non-null, non-empty and at least Common.MOBILE_LENGTH
                // characters long. Only the length is checked, not the characters. ACTION_DIAL
                // opens the dialer with the number filled in but does not place the call.
                if (ngo.getMobile() != null && !ngo.getMobile().equals("") && ngo.getMobile().length() >= Common.MOBILE_LENGTH) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + ngo.getMobile()));
                    mContext.startActivity(intent);
                } else {
                    // A number that fails the check gives a toast and no dialer.
                    Common.showToast(mContext, "Invalid phone number");
                }
            }
        });

        // The info icon and the whole card open the same dialog.
        holder.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(ngo);
            }
        });

        holder.cvContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(ngo);
            }
        });

        // With a null path the row shows ngo_l, in place of a recycled row's picture. Otherwise
        // Glide shows ngo_l while loading and again if the load fails.
        if (ngo.getImagePath() != null)
            Glide.with(mContext)
                    .load(ngo.getImagePath())
                    .placeholder(R.drawable.ngo_l)
                    .error(R.drawable.ngo_l)
                    .into(holder.ivImage);
        else {
            // Clearing cancels any load still running for this view, so a previous row's picture
            // cannot arrive after the placeholder is set.
            Glide.with(mContext).clear(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.ngo_l);
        }
    }

    /**
     * Builds a new cancelable dialog for one NGO, full width, as tall as its content, centred and
     * animated with DialogAnimation, then fills in its details and shows it.
     */
    private void showDialog(NGO ngo) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_ngo_information);
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first, so only width, height, gravity and
        // animation change. They take effect only once set back on the window below.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);



        // Each of these views is set below only when its NGO value is non-null, so a null leaves
        // the layout's own text. The dialog is new on each tap, so no earlier NGO's values carry
        // over.
        final TextView tvNGOName = dialog.findViewById(R.id.tvNGOName);
        final TextView tvCPName = dialog.findViewById(R.id.tvCPName);
        final TextView tvNGORegNo = dialog.findViewById(R.id.tvNGORegNo);
        final TextView tvMobileNo = dialog.findViewById(R.id.tvMobileNo);
        final TextView tvAddress = dialog.findViewById(R.id.tvAddress);
        final TextView tvAccountName = dialog.findViewById(R.id.tvAccountName);
        final TextView tvAccountNo = dialog.findViewById(R.id.tvAccountNo);
        final TextView tvIFSCCode = dialog.findViewById(R.id.tvIFSCCode);
        final TextView tvBankName = dialog.findViewById(R.id.tvBankName);
        final TextView tvBranchName = dialog.findViewById(R.id.tvBranchName);


        //set info
        if (ngo.getNgoName() != null)
            tvNGOName.setText(ngo.getNgoName());
        if (ngo.getFullName() != null)
            tvCPName.setText(ngo.getFullName());
        if (ngo.getNgoRegistrationNo() != null)
            tvNGORegNo.setText(ngo.getNgoRegistrationNo());
        if (ngo.getMobile() != null)
            tvMobileNo.setText(ngo.getMobile());
        if (ngo.getAddress() != null)
            tvAddress.setText(ngo.getAddress());
        if (ngo.getBankAccountName() != null)
            tvAccountName.setText(ngo.getBankAccountName());
        if (ngo.getBankAccountNo() != null)
            tvAccountNo.setText(ngo.getBankAccountNo());
        if (ngo.getBankIFSCCode() != null)
            tvIFSCCode.setText(ngo.getBankIFSCCode());
        if (ngo.getBankBranchName() != null)
            tvBranchName.setText(ngo.getBankBranchName());
        if (ngo.getBankName() != null)
            tvBankName.setText(ngo.getBankName());


        // Shown only after every field is filled, so the dialog never appears half populated.
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list the bind method indexes.
        return ngoList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CardView cvContainer;
        TextView tvName;
        TextView tvAddress;
        ImageView ivImage;
        TextView tvCall;
        ImageView ivInfo;

        ViewHolder(View itemView) {
            super(itemView);

            cvContainer = itemView.findViewById(R.id.cvContainer);
            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvCall = itemView.findViewById(R.id.tvCall);
            ivInfo = itemView.findViewById(R.id.ivInfo);

        }
    }
}
