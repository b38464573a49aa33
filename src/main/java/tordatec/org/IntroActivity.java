/*
 * Runs a three-slide intro built on the AppIntro library. When the user skips or finishes, it
 * calls PrefManager.skipIntro and moves on. Both paths route the same way: logged-in users go to
 * FoodRequestMapActivity, others to ChooseActivity. The intro then finishes, so back does not
 * return to it.
 */
package tordatec.org;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;

import tordatec.org.fragments.IntroSlideFragment;
import tordatec.org.util.PrefManager;

public class IntroActivity extends AppIntro {

    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefManager = new PrefManager(this);
        // Each slide is an IntroSlideFragment that inflates one layout; slides appear in the order
        // added.
        addSlide(IntroSlideFragment.newInstance(R.layout.slide_one));
        addSlide(IntroSlideFragment.newInstance(R.layout.slide_two));
        addSlide(IntroSlideFragment.newInstance(R.layout.slide_three));

        setBarColor(getResources().getColor(R.color.colorAccent));
        setSeparatorColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);

        prefManager.skipIntro();

        if (prefManager.isUserLoggedIn()) {
            startActivity(new Intent(this, FoodRequestMapActivity.class));
        } else {
            startActivity(new Intent(this, ChooseActivity.class));
        }
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // Done runs the same steps as skip, so both exits store the preference and route
        // identically.
        prefManager.skipIntro();

        if (prefManager.isUserLoggedIn()) {
            startActivity(new Intent(this, FoodRequestMapActivity.class));
        } else {
            startActivity(new Intent(this, ChooseActivity.class));
        }
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);

    }
}
