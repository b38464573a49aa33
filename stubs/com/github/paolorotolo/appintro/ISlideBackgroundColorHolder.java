/*
 * Replacement for AppIntro's ISlideBackgroundColorHolder (the only served build of that library
 * needs the old support library): a slide that gives its own background colour.
 */
package com.github.paolorotolo.appintro;

public interface ISlideBackgroundColorHolder {
    int getDefaultBackgroundColor();

    void setBackgroundColor(int backgroundColor);
}
