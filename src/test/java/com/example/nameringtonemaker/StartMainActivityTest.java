/*
 * Robolectric tests of the start screen. One test finds the launcher activity in the manifest as
 * Android would, then reads the labels of the buttons in the entries layout. The others tap those
 * buttons and read which activity was started next. With the stub interstitial, setup leaves the
 * activity's mInterstitialAd loaded, so the first tap uses it up. A test that swaps in an unloaded
 * ad makes every tap open its screen directly.
 */
package com.example.nameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

@RunWith(RobolectricTestRunner.class)
public class StartMainActivityTest {

    /** README's start command runs this: the manifest's launcher, started as Android would. */
    @Test
    public void launcherShowsTheFourEntries() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // queryIntentActivities returns the activities the manifest declares for the launcher
        // intent; get(0) takes the first and throws if none is declared.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // asSubclass throws ClassCastException if the named class is not an Activity, and the cast
        // below further requires it to be StartMainActivity.
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume with the launch intent, so
        // the entries layout is inflated before it is read.
        StartMainActivity start = (StartMainActivity) Robolectric.buildActivity(cls, launch).setup().get();
        List<String> entries = new ArrayList<>();
        LinearLayout layout = (LinearLayout) start.findViewById(R.id.entries);
        // Every child is cast to Button, so any other kind of child fails the test; labels are
        // kept in layout order.
        for (int i = 0; i < layout.getChildCount(); i++) {
            entries.add(((Button) layout.getChildAt(i)).getText().toString());
        }
        System.out.println(start.getTitle() + ": " + cls.getSimpleName() + " shows " + entries);
        // Order matters: positions 0 to 3 here are the indexes tapEntry uses below.
        assertEquals(List.of("Hindi Ringtone", "Ringtone List", "हिंदी रिंगटोन", "English Ringtone"), entries);
    }

    /**
     * Clicks the child at index and returns the class name of the activity that click started;
     * getNextStartedActivity gives null when nothing was started, which makes the chained call
     * throw.
     */
    private String tapEntry(StartMainActivity start, int index) {
        ((LinearLayout) start.findViewById(R.id.entries)).getChildAt(index).performClick();
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstTapOpensItsScreenThroughTheInterstitial() {
        StartMainActivity start = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        // The stub's loadAd marks the ad loaded during setup and its show() clears that, so the
        // later false shows the tap went through the interstitial.
        assertTrue(start.mInterstitialAd.isLoaded());
        assertEquals(RingtoneListActivity.class.getName(), tapEntry(start, 1));
        assertFalse(start.mInterstitialAd.isLoaded());
    }

    @Test
    public void laterTapsOpenTheirScreensDirectly() {
        StartMainActivity start = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        // No load is ever requested on this ad, so isLoaded stays false for all four taps; entries
        // 0 and 2 both lead to RingtoneHindiActivity.
        start.mInterstitialAd = new InterstitialAd(start); // an ad that is not loaded
        assertEquals(RingtoneHindiActivity.class.getName(), tapEntry(start, 0));
        assertEquals(RingtoneListActivity.class.getName(), tapEntry(start, 1));
        assertEquals(RingtoneHindiActivity.class.getName(), tapEntry(start, 2));
        assertEquals(RingtoneEnglishActivity.class.getName(), tapEntry(start, 3));
    }
}
