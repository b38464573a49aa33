/*
 * A slide for an AppIntro screen that shows whatever layout resource it was created with.
 * newInstance stores the layout id in the arguments bundle, onCreate reads it back, and
 * onCreateView inflates it. Because the id travels in the arguments, it comes back when the system
 * recreates the fragment. The slide reports opaque black as its default background.
 */
package tordatec.org.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;

public class IntroSlideFragment extends Fragment implements ISlideBackgroundColorHolder {

    private int layoutResId;
    private static final String ARG_LAYOUT_RES_ID = "layoutResID";

    // Controls the background of the slide
    @Override
    public int getDefaultBackgroundColor() {
        return Color.parseColor("#000000");
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
    }

    // Creates a slide showing the given layout resource
    public static IntroSlideFragment newInstance(int layoutResId) {
        IntroSlideFragment fragment = new IntroSlideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        // Arguments must be set before the fragment is attached, which is why they are set here at
        // construction.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the argument, layoutResId keeps its default of 0.
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }

}
