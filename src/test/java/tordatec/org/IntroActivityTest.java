/*
 * Walks the intro by finding buttons through their visible text in the window's view tree.
 * Pressing Skip at once, or Next twice and then Done, must mark the intro as skipped in the
 * preferences, start ChooseActivity and finish the intro.
 */
package tordatec.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;

/** J2: skip, or done after the three slides, marks the intro seen and opens choose. */
public class IntroActivityTest extends AppTestBase {

    /**
     * Depth-first search for the first Button whose text equals the label exactly; returns null
     * when none matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertChooseOpens(IntroActivity intro, String lastButton) {
        button(intro.getWindow().getDecorView(), lastButton).performClick();
        assertTrue(prefs().isSkipIntro());
        assertEquals(ChooseActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void skipOpensChoose() {
        assertChooseOpens(launch(IntroActivity.class), "SKIP");
    }

    @Test
    public void doneOnTheThirdSlideOpensChoose() {
        IntroActivity intro = launch(IntroActivity.class);
        View done = button(intro.getWindow().getDecorView(), "DONE");
        // Two Next presses, from slide 1 to slide 3; Done must stay hidden before each press.
        for (int slide = 1; slide < 3; slide++) {
            assertEquals(View.GONE, done.getVisibility());
            button(intro.getWindow().getDecorView(), "NEXT").performClick();
        }
        // Done becomes visible only on the third slide.
        assertEquals(View.VISIBLE, done.getVisibility());
        assertChooseOpens(intro, "DONE");
    }
}
