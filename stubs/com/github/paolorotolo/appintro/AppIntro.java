/*
 * Replacement for AppIntro's AppIntro (the only served build of that library needs the old support
 * library and cannot take androidx fragments): an AppCompatActivity that shows the slides given to
 * addSlide one at a time, on each slide's own background, above a bar with Skip, Next and, on the
 * last slide, Done. Its views are built in code.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which shows its slides in a swipeable pager with indicator dots, this shows
 * no indicator and moves forward only through the Next button, with no way back to an earlier
 * slide.
 */
public abstract class AppIntro extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private int current = -1;
    private FrameLayout container;
    private View separator;
    private LinearLayout bar;
    private Button skip;
    private Button next;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        separator = new View(this);
        bar = new LinearLayout(this);
        skip = barButton("SKIP");
        View space = new View(this);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        next = barButton("NEXT");
        done = barButton("DONE");
        skip.setOnClickListener(v -> onSkipPressed(slides.get(current)));
        next.setOnClickListener(v -> show(current + 1));
        done.setOnClickListener(v -> onDonePressed(slides.get(current)));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private Button barButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(button);
        return button;
    }

    /** Adds a slide after the others; the first one added is shown at once. */
    public void addSlide(Fragment slide) {
        slides.add(slide);
        if (current < 0) {
            show(0);
        } else {
            updateButtons();
        }
    }

    private void show(int index) {
        Fragment old = current < 0 ? null : slides.get(current);
        Fragment slide = slides.get(index);
        current = index;
        getSupportFragmentManager().beginTransaction().replace(container.getId(), slide).commitNow();
        if (slide instanceof ISlideBackgroundColorHolder) {
            container.setBackgroundColor(((ISlideBackgroundColorHolder) slide).getDefaultBackgroundColor());
        }
        updateButtons();
        if (old != null) {
            onSlideChanged(old, slide);
        }
    }

    private void updateButtons() {
        boolean last = current == slides.size() - 1;
        skip.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        next.setVisibility(last ? View.GONE : View.VISIBLE);
        done.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }
}
