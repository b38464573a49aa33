/*
 * Launches the user-type chooser and presses Get Started with nothing chosen, which must only
 * toast the error and start nothing. It then picks two options in turn and checks that the last
 * pick wins: the icons switch and the login intent carries that type as its "user_type" extra.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tordatec.org.util.Common;

/** J3: a chosen type opens login with "user_type"; none chosen shows an error. */
public class ChooseActivityTest extends AppTestBase {

    /**
     * Reads the resource id that the icon's drawable was created from, through its Robolectric
     * shadow, so an icon swap can be checked by resource id.
     */
    private static int shownDrawable(ChooseActivity choose, int id) {
        return shadowOf(((ImageView) choose.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void getStartedNeedsAChoiceAndPassesIt() {
        ChooseActivity choose = launch(ChooseActivity.class);
        click(choose, R.id.btnGetStarted);
        assertEquals(choose.getString(R.string.err_select_user), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(choose).getNextStartedActivity());

        click(choose, R.id.llNGO);
        // The second click replaces the first choice, so the asserts expect NGO's icon to change
        // back and COMMUNITY to be the type passed on.
        click(choose, R.id.llCommunity);
        assertEquals(R.drawable.ngo_l, shownDrawable(choose, R.id.ivNGO));
        assertEquals(R.drawable.community_d, shownDrawable(choose, R.id.ivCommunity));

        click(choose, R.id.btnGetStarted);
        Intent login = shadowOf(choose).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Common.User.COMMUNITY, login.getIntExtra("user_type", 0));
    }
}
