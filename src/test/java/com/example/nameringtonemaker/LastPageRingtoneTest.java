/*
 * Drives LastPageRingtone under Robolectric with a fixed sample phrase and checks each grid action
 * end to end. No real service starts the speech engines, so initSpeech plays its part by firing
 * onInit on the newest engine. Each test calls it after the tap that created that engine. Set is
 * followed through the progress listener and the main looper to the ringtone the content resolver
 * returns.
 */
package com.example.nameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.widget.GridView;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

@RunWith(RobolectricTestRunner.class)
public class LastPageRingtoneTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the page from an explicit intent with both extras set and takes it through create,
     * start and resume.
     */
    private LastPageRingtone open(int locale) {
        Intent intent = new Intent(app, LastPageRingtone.class).putExtra("ringtone", "Hello Anna").putExtra("locale", locale);
        return Robolectric.buildActivity(LastPageRingtone.class, intent).setup().get();
    }

    private void tap(LastPageRingtone page, int position) {
        GridView grid = (GridView) page.findViewById(R.id.grid);
        // The cell comes from the adapter, so the click carries a real item view; the position
        // doubles as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private TextToSpeech initSpeech() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // This must follow the tap that created the engine, or it fires on an older one.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void showsThePhraseAndPlaysItInTheLocalesLanguage() {
        Locale hindi = new Locale("hi", "IN");
        // Both languages are registered first, so the shadow engine accepts them in setLanguage
        // and getCurrentLanguage reports them.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        ShadowTextToSpeech.addLanguageAvailability(hindi);
        Locale[] languages = {Locale.ENGLISH, hindi};
        // Index 0 expects English and index 1 Hindi, matching the page's locale extra.
        for (int locale = 0; locale < 2; locale++) {
            LastPageRingtone page = open(locale);
            assertEquals("Hello Anna", ((TextView) page.findViewById(R.id.finalringtone)).getText().toString());
            tap(page, 0);
            TextToSpeech tts = initSpeech();
            assertEquals("Hello Anna", shadowOf(tts).getLastSpokenText());
            assertEquals(languages[locale], shadowOf(tts).getCurrentLanguage());
        }
    }

    @Test
    public void setMakesThePhraseTheDefaultRingtone() throws Exception {
        tap(open(0), 1);
        assertEquals("Hello Anna", app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("RingtoneName", null));
        // The success toast is checked before synthesis finishes, because the page shows it as
        // soon as changeto returns.
        assertEquals("Set As Ringtone ", ShadowToast.getTextOfLatestToast());
        shadowOf(initSpeech()).getUtteranceProgressListener().onDone("tss");
        // The listener posts the ringtone task to a handler, so the main looper must run before
        // the default ringtone exists.
        ShadowLooper.idleMainLooper();
        try (InputStream in = app.getContentResolver().openInputStream(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))) {
            assertEquals("Hello Anna\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void setWithoutTheSettingsGrantOpensItsScreen() {
        // With the write-settings op denied, Set has no grant and must open the grant screen.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        LastPageRingtone page = open(0);
        tap(page, 1);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        // below API 23 the grant comes at install, and Settings.System.canWrite does not exist
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            tap(page, 1);
            // At level 22 no settings screen is started and the page goes straight to changeto,
            // which shows in the engine's synthesis text.
            assertNull(shadowOf(page).getNextStartedActivity());
            assertEquals("Hello Anna", shadowOf(initSpeech()).getLastSynthesizeToFileText());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void shareSendsThePhraseAsText() {
        // Locale 1 shows that sharing sends plain text whatever the language.
        LastPageRingtone page = open(1);
        tap(page, 2);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Hello Anna", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
