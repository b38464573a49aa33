/*
 * Inflates fragment_food_need and, before returning it, reads the saved user through a PrefManager
 * built on the host activity and binds ButterKnife fields to the view; the context and user stay
 * in fields.
 */
package tordatec.org.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import tordatec.org.R;
import tordatec.org.gsonmodel.User;
import tordatec.org.util.PrefManager;

public class FoodNeedFragment extends Fragment {
    private Context mContext;
    private PrefManager prefManager;
    private User user;

    public FoodNeedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_need, container, false);
        // The host activity is used as the context; getActivity returns it here because
        // onCreateView runs only while the fragment is attached.
        mContext = getActivity();
        prefManager = new PrefManager(mContext);
        user = prefManager.getUserDetails();
        ButterKnife.bind(this, view);
        return view;
    }
}
