/*
 * Lets the user pick one of four user types by tapping a tile. The selected tile shows a different
 * image, and the button then opens LoginActivity with the choice passed as the "user_type" extra.
 * The activity registers itself as the click listener for the four tiles and the button, and
 * onClick routes each tap by view id. selectedUser holds the current choice between taps.
 */
package tordatec.org;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import tordatec.org.util.Common;

public class ChooseActivity extends AppCompatActivity implements View.OnClickListener {

    @BindString(R.string.err_select_user)
    String err_select_user;

    @BindView(R.id.llFoodNeed)
    LinearLayout llFoodNeed;
    @BindView(R.id.ivFoodNeed)
    ImageView ivFoodNeed;
    @BindView(R.id.llNGO)
    LinearLayout llNGO;
    @BindView(R.id.ivNGO)
    ImageView ivNGO;
    @BindView(R.id.llIndividual)
    LinearLayout llIndividual;
    @BindView(R.id.ivIndividual)
    ImageView ivIndividual;
    @BindView(R.id.llCommunity)
    LinearLayout llCommunity;
    @BindView(R.id.ivCommunity)
    ImageView ivCommunity;

    @BindView(R.id.btnGetStarted)
    Button btnGetStarted;

    /**
     * 0 means nothing has been chosen yet; otherwise the value is one of the Common.User constants
     * set by changeUser.
     */
    private int selectedUser = 0;

    private Activity mActivity;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose);

        mActivity = this;
        mContext = this;

        ButterKnife.bind(this);

        initListener();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llFoodNeed:
                changeUser(Common.User.FOOD_NEED);
                break;
            case R.id.llNGO:
                changeUser(Common.User.NGO);
                break;
            case R.id.llIndividual:
                changeUser(Common.User.INDIVIDUAL);
                break;
            case R.id.llCommunity:
                changeUser(Common.User.COMMUNITY);
                break;
            case R.id.btnGetStarted:
                // Any value outside the inclusive range FOOD_NEED to COMMUNITY shows the error
                // toast instead of opening login.
                if (selectedUser < Common.User.FOOD_NEED || selectedUser > Common.User.COMMUNITY)
                    Common.showToast(mContext, err_select_user);
                else {
                    Intent i = new Intent(mContext, LoginActivity.class);
                    // The chosen type is passed as an int extra under the key "user_type".
                    i.putExtra("user_type", selectedUser);
                    startActivity(i);
                }
                break;

        }
    }

    /**
     * All five views share this activity as their listener, so every tap goes through onClick.
     */
    private void initListener() {
        btnGetStarted.setOnClickListener(this);
        llFoodNeed.setOnClickListener(this);
        llNGO.setOnClickListener(this);
        llIndividual.setOnClickListener(this);
        llCommunity.setOnClickListener(this);
    }


    /**
     * Tapping the tile that is already selected returns early and changes nothing. Otherwise the
     * old tile goes back to its _l image and the new tile takes its _d image. Example: with NGO
     * selected, tapping Individual sets ivNGO to ngo_l and ivIndividual to individual_d.
     */
    private void changeUser(int currentUser) {
        if (currentUser == selectedUser)
            return;
        else {
            // On the first choice there is no previous tile to reset.
            if (selectedUser != 0)
                if (selectedUser == Common.User.FOOD_NEED)
                    ivFoodNeed.setImageResource(R.drawable.need_food_l);
                else if (selectedUser == Common.User.NGO)
                    ivNGO.setImageResource(R.drawable.ngo_l);
                else if (selectedUser == Common.User.INDIVIDUAL)
                    ivIndividual.setImageResource(R.drawable.individual_l);
                else if (selectedUser == Common.User.COMMUNITY)
                    ivCommunity.setImageResource(R.drawable.community_l);


            // Updated before the images change, so the branch below uses the new choice.
            selectedUser = currentUser;
            if (selectedUser == Common.User.FOOD_NEED)
                ivFoodNeed.setImageResource(R.drawable.need_food_d);
            else if (selectedUser == Common.User.NGO)
                ivNGO.setImageResource(R.drawable.ngo_d);
            else if (selectedUser == Common.User.INDIVIDUAL)
                ivIndividual.setImageResource(R.drawable.individual_d);
            else if (selectedUser == Common.User.COMMUNITY)
                ivCommunity.setImageResource(R.drawable.community_d);

        }

    }

}
