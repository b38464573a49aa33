/*
 * Launches the how-it-works screen for a logged-in user and checks that there are exactly two tabs
 * with the expected titles, and that the first page is a FoodNeedFragment whose root TextView
 * begins with the first step.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import tordatec.org.fragments.FoodNeedFragment;

/** J18: two tabs, FOOD NEED and FOOD PROVIDER. */
public class HowWorksActivityTest extends AppTestBase {

    @Test
    public void showsTheTwoTabs() throws Exception {
        logIn("9000000002", 2, "Ravi");
        HowWorksActivity how = launch(HowWorksActivity.class);
        TabLayout tabs = how.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("FOOD NEED", tabs.getTabAt(0).getText().toString());
        assertEquals("FOOD PROVIDER", tabs.getTabAt(1).getText().toString());
        // Fragments attach after setup, so the test waits until the manager holds at least one.
        waitFor(() -> !how.getSupportFragmentManager().getFragments().isEmpty());
        FoodNeedFragment page = (FoodNeedFragment) how.getSupportFragmentManager().getFragments().get(0);
        assertTrue(((TextView) page.getView()).getText().toString().startsWith("1. Choose Food Need"));
    }
}
