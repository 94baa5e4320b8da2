/*
 * Runs one suite against three phrase-building screens. Each screen is reached by clicking its
 * entry on StartMainActivity and building the activity named by the intent that click starts. The
 * parameters give each screen's entry index, its storage permission request code, the locale it
 * hands to LastPageRingtone, the titles of its error and saved dialogs, and its help screen. Media
 * player sources are recorded as beeps, and initSpeech and finishSynthesis bring the speech
 * engines up by hand, so every step of Set and Share runs in test order. Grid positions are 0
 * Play, 1 Set, 2 Save and 3 Share.
 */
package com.example.nameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

/** The jobs of the English, List and Hindi screens, each opened as StartMainActivity opens it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RingtoneScreensTest {

    /**
     * The name in braces labels each run by its screen, and the columns follow the constructor's
     * order.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {"English", 3, 9999, 0, "Ringtone Error", "Saved", HelpActivity.class},
                {"List", 1, 9999, 1, "Ringtone Error", "Saved", HelpActivity.class},
                {"Hindi", 0, 999, 0, "रिंगटोन त्रुटि", "सहेजा गया", HindiHelpActivity.class},
        });
    }

    private final String name;
    private final int entry;
    private final int permissionCode;
    private final int locale;
    private final String errorTitle;
    private final String savedTitle;
    private final Class<?> helpScreen;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the media info provider with one entry per data source a MediaPlayer is given;
     * this is how the tests count error beeps.
     */
    private final List<Object> beeps = new ArrayList<>();
    private Activity screen;

    public RingtoneScreensTest(String name, int entry, int permissionCode, int locale, String errorTitle, String savedTitle, Class<?> helpScreen) {
        this.name = name;
        this.entry = entry;
        this.permissionCode = permissionCode;
        this.locale = locale;
        this.errorTitle = errorTitle;
        this.savedTitle = savedTitle;
        this.helpScreen = helpScreen;
    }

    @Before
    public void openScreen() throws Exception {
        // FileProvider caches its roots statically, and every test has its own files folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Each MediaPlayer source is recorded and given default media info.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            beeps.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo();
        });
        StartMainActivity start = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        ((LinearLayout) start.findViewById(R.id.entries)).getChildAt(entry).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        // The activity class is read from the started intent, so the same setup serves all three
        // screens.
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Advances the main looper 700 ms so delayed work started while opening has run before any
        // test looks at the screen.
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private EditText phrase() {
        // The phrase field uses the same finalringtone id as LastPageRingtone's text, but here it
        // is editable.
        return (EditText) screen.findViewById(R.id.finalringtone);
    }

    private void tap(int position) {
        GridView grid = (GridView) screen.findViewById(R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private String latestDialogTitle() {
        // Reads the title view of whichever dialog was shown last.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    /** Tells the newest engine that it is ready, as the TextToSpeech service would. */
    private TextToSpeech initSpeech() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /** Tells the engine that the file it was asked for is written. */
    private void finishSynthesis(TextToSpeech tts) {
        shadowOf(tts).getUtteranceProgressListener().onDone("tss");
        // The listener posts its task to a handler, and idling the main looper runs it before the
        // test checks the result.
        ShadowLooper.idleMainLooper();
    }

    private String read(Uri uri) throws Exception {
        // Reads everything behind the URI as UTF-8 text so it can be compared with the phrase.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void buildsThePhrase() {
        Spinner title = (Spinner) screen.findViewById(R.id.title);
        EditText nameInput = (EditText) screen.findViewById(R.id.name);
        // Only the List screen builds the phrase from its controls. With name xyz and title index
        // 1, the phrase is titles[1], xyz and bodies[0] joined by spaces.
        if (name.equals("List")) {
            nameInput.setText("xyz");
            title.setSelection(1);
            // Lets the selection change reach the screen's listener before the phrase is read.
            ShadowLooper.idleMainLooper();
            String[] titles = app.getResources().getStringArray(R.array.title);
            String[] bodies = app.getResources().getStringArray(R.array.body);
            assertEquals(titles[1] + " xyz " + bodies[0], phrase().getText().toString());
        } else {
            // the spinners filled the phrase, the delayed clear emptied it, the user types it
            assertEquals("", phrase().getText().toString());
            assertFalse(title.isEnabled());
            assertFalse(nameInput.isEnabled());
        }
    }

    @Test
    public void emptyPhraseBeepsAndShowsTheErrorForEveryAction() {
        phrase().setText("");
        // Positions 0 to 3 cover every grid action. Each tap must add one beep and show the
        // screen's error dialog, so after position p there are p + 1 beeps.
        for (int position = 0; position < 4; position++) {
            tap(position);
            assertEquals(position + 1, beeps.size());
            assertEquals(errorTitle, latestDialogTitle());
        }
    }

    @Test
    public void playSpeaksThePhrase() {
        phrase().setText("Hello Anna");
        tap(0);
        assertEquals("Hello Anna", shadowOf(initSpeech()).getLastSpokenText());
        // A non-empty phrase plays no beep.
        assertTrue(beeps.isEmpty());
    }

    @Test
    public void setMakesThePhraseTheDefaultRingtone() throws Exception {
        // Storage is granted so Set goes past the permission request to the engine.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phrase().setText("Hello Anna");
        tap(1);
        assertEquals("Hello Anna", app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("RingtoneName", null));
        TextToSpeech tts = initSpeech();
        // the ringtone is stored once the engine has written the whole file, however long it takes
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        finishSynthesis(tts);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone now points at a media row holding the engine's bytes, which read
        // back as the phrase and a newline.
        assertEquals("Hello Anna\n", read(ringtone));
    }

    @Test
    public void setTellsWhenTheMediaStoreRefusesTheRingtone() {
        // Replaces the MediaStore provider with one whose insert returns null, so setRingtone gets
        // no row to write into.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phrase().setText("Hello Anna");
        tap(1);
        finishSynthesis(initSpeech());
        // The failure reaches the user through changeto's catch, and no default ringtone is
        // recorded.
        assertEquals("Failed Something went wrong ", ShadowToast.getTextOfLatestToast());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void setBelowApi23NeedsNoSettingsGrant() {
        // there WRITE_SETTINGS is granted at install, and Settings.System.canWrite does not exist
        int sdk = Build.VERSION.SDK_INT;
        // The level is changed by reflection because Build.VERSION.SDK_INT is final; the finally
        // block restores it for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The write-settings op is denied as well, to show that the level check alone decides
            // the path.
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
            phrase().setText("Hello Anna");
            tap(1);
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertEquals("Hello Anna", shadowOf(initSpeech()).getLastSynthesizeToFileText());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void setAsksForTheMissingGrants() {
        phrase().setText("Hello Anna");
        tap(1);
        // Without storage permission, Set first asks for it with the screen's own request code.
        assertEquals(permissionCode, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage granted but the settings op denied, the second tap leads to the system
        // write-settings page for this package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(1);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Neither tap got far enough to set a ringtone.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void saveCopiesThePhraseToTheClipboard() {
        phrase().setText("Hello Anna");
        // Position 2 is Save: it copies the phrase to the clipboard and confirms with the screen's
        // saved dialog.
        tap(2);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello Anna", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(savedTitle, latestDialogTitle());
        // Pressing OK must dismiss the dialog.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsThePhrase() throws Exception {
        phrase().setText("Hello Anna");
        tap(3);
        // The Hindi screen shares a text with the phrase between a heading and a store link. The
        // others render the phrase to audio and share the file.
        if (name.equals("Hindi")) {
            Intent text = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, text.getAction());
            assertEquals("RingtoneMaker.Acme Ringtones\nHello Anna\nhttps://apps.example/download-app/" + app.getPackageName(), text.getStringExtra(Intent.EXTRA_TEXT));
        } else {
            // Sharing audio waits for the engine as Set does, so the file is finished before the
            // intent starts.
            finishSynthesis(initSpeech());
            Intent audio = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, audio.getAction());
            assertEquals("audio/mp3", audio.getType());
            // The file is offered through the app's FileProvider, whose authority is the package
            // name plus .provider. The same URI is both the data and the stream extra.
            assertEquals(app.getPackageName() + ".provider", audio.getData().getAuthority());
            assertEquals(audio.getData(), audio.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals("Hello Anna\n", read(audio.getData()));
        }
    }

    @Test
    public void createOpensTheLastPage() {
        TextView create = (TextView) screen.findViewById(R.id.createringtone);
        for (String text : new String[] {"Hello Anna", "Hi Bob"}) { // through the interstitial, then directly
            phrase().setText(text);
            create.performClick();
            Intent last = shadowOf(screen).getNextStartedActivity();
            assertEquals(LastPageRingtone.class.getName(), last.getComponent().getClassName());
            assertEquals(text, last.getStringExtra("ringtone"));
            // Each screen passes its own locale, so LastPageRingtone speaks in the screen's
            // language.
            assertEquals(locale, last.getIntExtra("locale", -1));
        }
        // The English and Hindi screens refuse an empty phrase with a field error and start
        // nothing; the List screen is not checked for this.
        if (!name.equals("List")) {
            phrase().setText("");
            create.performClick();
            assertNotNull(phrase().getError());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    private PopupWindow openMenu() {
        screen.findViewById(R.id.ringtone_list_menu_button).performClick();
        // The menu is a PopupWindow, so it is found through the application's shadow rather than
        // through the activity.
        return shadowOf(app).getLatestPopupWindow();
    }

    private Intent tapMenuItem(int id) {
        PopupWindow menu = openMenu();
        menu.getContentView().findViewById(id).performClick();
        // Every item must close the menu as it opens its page.
        assertFalse(menu.isShowing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void menuItemsOpenTheirPagesAndClose() {
        PopupWindow menu = openMenu();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) menu.getContentView().getRootView().getLayoutParams();
        // The popup dims the screen behind it, which shows in the flags of its root window's
        // layout params.
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        // Tapping the menu's own content view closes it as well.
        menu.getContentView().performClick();
        assertFalse(menu.isShowing());

        assertEquals(helpScreen.getName(), tapMenuItem(R.id.main_menu_help).getComponent().getClassName());
        Intent share = tapMenuItem(R.id.main_menu_share);
        // Share may be wrapped in a chooser; the inner intent is unwrapped so both forms pass.
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store details link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        Intent moreApps = tapMenuItem(R.id.main_menu_more_apps);
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertTrue(moreApps.getDataString().contains("Acme"));
        Intent policy = tapMenuItem(R.id.main_menu_policy);
        // The Hindi screen opens the policy as a web page, and the others open the PrivacyPolicy
        // activity.
        if (name.equals("Hindi")) {
            assertEquals("https://apps.example/privacy-policy", policy.getDataString());
        } else {
            assertEquals(PrivacyPolicy.class.getName(), policy.getComponent().getClassName());
        }
    }

    @Test
    public void backButtonAndBackKeyLeaveTheScreen() throws Exception {
        screen.findViewById(R.id.back_key).performClick();
        assertTrue(screen.isFinishing());
        // openScreen is called again to get a fresh screen, because the first one is already
        // finishing.
        openScreen();
        // A full down and up pair is sent, as a real key press delivers.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannerIsPlacedInItsContainer() {
        LinearLayout banner = (LinearLayout) screen.findViewById(R.id.banner_container);
        // Exactly one AdView child shows that the screen placed its banner once.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
