/*
 * Robolectric test that builds the help, Hindi help and privacy policy screens and checks a phrase
 * in the text each shows.
 */
package com.example.nameringtonemaker;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextScreensTest {

    private String textOf(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Assumes a fixed view tree in which the content frame's first child is a ViewGroup whose
        // first child is the TextView; any other layout fails with a cast or null error.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void helpAndPrivacyScreensShowTheirText() {
        assertTrue(textOf(HelpActivity.class).contains("PLAY speaks it"));
        assertTrue(textOf(HindiHelpActivity.class).contains("रिंगटोन"));
        assertTrue(textOf(PrivacyPolicy.class).startsWith("Privacy policy"));
    }
}
