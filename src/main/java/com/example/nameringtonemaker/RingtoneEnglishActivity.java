/*
 * Builds a spoken English ringtone phrase from a title picked in one spinner, a typed name and a
 * body picked in a second spinner, then acts on it from a four-cell grid: speak it, set it as the
 * ringtone, copy it to the clipboard, or speak it into a file and share that. Each spinner
 * selection and each edit to the name calls updateFinalRingtone, which rewrites the phrase field.
 * Every action reads the phrase back from that field, and when it is empty it beeps and shows an
 * error dialog instead. The fields are public, so the ringtone.actions listeners that are handed
 * this activity can reach them from their own package. The create button passes the phrase to
 * LastPageRingtone with locale 0, either at once or after the interstitial ad closes.
 */
package com.example.nameringtonemaker;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ads.banner.util.BannerAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

import ringtone.actions.EnglishHelpClickListener;
import ringtone.actions.EnglishSetRingtoneTask;
import ringtone.actions.EnglishShareInitListener;
import ringtone.actions.EnglishSpeechInitListener;
import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

public class RingtoneEnglishActivity extends AppCompatActivity
{

    /**
     * Positions in both spinners index titles and bodies directly, so each spinner's adapter must
     * be built from its matching array, as onCreate does.
     */
    public Spinner titleSpinner;
    public Spinner bodySpinner;
    public EditText nameInput;
    /**
     * Holds the composed phrase. Every grid action, the create button, the ad-close callback and
     * getFinalRingtone read it back from here rather than rebuilding it.
     */
    public EditText finalRingtone;
    /**
     * Filled from the title and body string-array resources in onCreate. Entry i is the text that
     * position i of the matching spinner shows.
     */
    public String titles[];
    public String bodies[];
    public TextView createButton;

    /**
     * Requested once in onCreate. When the ad has been shown, its close callback carries the
     * phrase on to LastPageRingtone.
     */
    public InterstitialAd mInterstitialAd;
    public static final int DEFAULT_VALUE = 0;

    /**
     * A new window replaces it on each menu tap. The share, more-apps, policy and background
     * handlers dismiss whichever popup this field holds when they run.
     */
    public PopupWindow menuPopup;

    /**
     * Holds the engine made by the latest PLAY or SHARE tap; each such tap overwrites it with a
     * new instance.
     */
    public TextToSpeech textToSpeech;

    public ImageButton backButton;
    public ImageButton menuButton;

    /**
     * Created once in onCreate. The PLAY and SHARE listeners, which are handed this activity, can
     * reach it through this public field.
     */
    public ProgressDialog progressDialog;

    /**
     * Asks for shared-storage write access under request code 9999 and returns at once; the answer
     * arrives later through the activity's permission callback. Below API 23 the permission is
     * granted at install time, so nothing is asked.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission =
                    {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };
            requestPermissions(permission, 9999);
        }
    }

    /**
     * Returns the phrase field's current text, including anything typed into it directly since
     * updateFinalRingtone last wrote it.
     */
    public String getFinalRingtone() {
        return finalRingtone.getText().toString();
    }

    /**
     * Checked on every SET tap rather than cached, so a grant revoked in system settings is
     * noticed on the next tap.
     */
    public final boolean hasStoragePermission() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return res == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Joins title, name and body with single spaces. For example, title "Happy", name "Asha" and
     * body "calling" give "Happy Asha calling", while an empty name gives "Happy  calling" with
     * two spaces. Both spinners need a selection, because getSelectedItemPosition returns -1
     * without one and the array index would throw. Writing finalRingtone does not call this method
     * again, because the text watcher sits on nameInput.
     */
    public void updateFinalRingtone() {
        finalRingtone.setText(titles[titleSpinner.getSelectedItemPosition()] + " " + nameInput.getText().toString() + " " + bodies[bodySpinner.getSelectedItemPosition()]);
    }

    @Override
    public void onBackPressed() {

        // Both the on-screen back button and the system back key end up here. Both branches make
        // the same call and then close the screen; only the log line differs.
        if (RingtoneApp.interstitialAllowed) {
            Log.d("vungleintlogs", "int allowed");
            AdRequest.a();
            Log.d("vungleintlogs", "int cannot play");
        }
        else {
            AdRequest.a();
            Log.d("vungleintlogs", "int not allowed");
        }
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_english);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.newSecondary));
        }

        // The completion callback does nothing, so setup does not wait for initialization before
        // requesting the interstitial below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
        AdRequest adRequest = new AdRequest
                .Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The phrase is read when the ad closes, not when create was tapped. It goes out with the
        // same two extras as the create button's direct path.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                startActivity(new Intent(RingtoneEnglishActivity.this, LastPageRingtone.class)
                        .putExtra("ringtone", finalRingtone.getText().toString())
                        .putExtra("locale", 0));
            }

        });

        titleSpinner = findViewById(R.id.title);
        bodySpinner = findViewById(R.id.chooseringtone);
        nameInput = findViewById(R.id.name);

        finalRingtone = findViewById(R.id.finalringtone);
        titles = getResources().getStringArray(R.array.title);
        bodies = getResources().getStringArray(R.array.body);


        createButton = findViewById(R.id.createringtone);
        backButton = findViewById(R.id.back_key);
        menuButton = findViewById(R.id.ringtone_list_menu_button);



        // Routes the on-screen back arrow through onBackPressed, so both back routes share one
        // path.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                LayoutInflater layoutInflater = getLayoutInflater();
                View popUpView = layoutInflater.inflate(R.layout.new_pop_up_menu, null);


                // Passing true makes the popup focusable, so it takes focus from the activity
                // while it is open.
                menuPopup = new PopupWindow(
                        popUpView,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);

                Rect rect;
                try {
                    // Example: a 96 px button at screen point (980, 40) gives a rect of 980..1076
                    // across and 40..136 down. Only left and top are used below, which places the
                    // popup's top-left corner on the button's own.
                    int result[] = new int[2];
                    v.getLocationOnScreen(result);
                    rect = new Rect();
                    rect.left = result[0];
                    rect.top = result[1];
                    rect.right = rect.left + v.getWidth();
                    rect.bottom = rect.top + v.getHeight();
                } catch (NullPointerException e) {
                    rect = null;
                }
                // Each menu item closes the popup, then starts its activity.
                popUpView.findViewById(R.id.main_menu_help).setOnClickListener(new EnglishHelpClickListener(RingtoneEnglishActivity.this));

                // Sends a short plain-text message with a store link built from this app's package
                // name. createChooser makes the system show its app picker on every share instead
                // of using a saved default.
                popUpView.findViewById(R.id.main_menu_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuPopup.dismiss();
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBodyText = "RingtoneMaker.Acme Ringtones \n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                        startActivity(Intent.createChooser(sharingIntent, "Choose any one"));
                    }
                });

                // NO_HISTORY keeps the opened store page off the back stack once the user leaves
                // it.
                popUpView.findViewById(R.id.main_menu_more_apps).setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        menuPopup.dismiss();
                        Intent intentMoreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Acme+Apps&hl=en"));

                        intentMoreApps.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                        startActivity(intentMoreApps);

                    }
                });

                popUpView.findViewById(R.id.main_menu_policy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuPopup.dismiss();
                        Intent intent = new Intent(RingtoneEnglishActivity.this, PrivacyPolicy.class);
                        startActivity(intent);
                    }
                });

                // Taps on the popup's own background, outside any item, only close it.
                menuPopup.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("MenuPopup","clicked");
                        menuPopup.dismiss();
                    }
                });
                menuPopup.showAtLocation(v, Gravity.TOP | Gravity.START, rect.left, rect.top);

                // dim the screen behind the popup
                // getRootView reaches the view the PopupWindow added to the window manager, which
                // may wrap the inflated content. Its params are the popup window's own.
                View container = menuPopup.getContentView().getRootView();
                // This must run after showAtLocation. Only once the popup is shown is its root
                // view attached, and only then are its params the WindowManager.LayoutParams that
                // updateViewLayout accepts.
                WindowManager wm = (WindowManager) menuPopup.getContentView().getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams p = (WindowManager.LayoutParams) container
                        .getLayoutParams();
                p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                // Dim strength runs from 0, no dimming, to 1, fully dark; 0.6 leaves the screen
                // behind visible but subdued.
                p.dimAmount = 0.6f;
                // Pushes the changed flags and dim amount to the popup window that is already on
                // screen.
                wm.updateViewLayout(container, p);
            }
        });

        // banner_container must be a LinearLayout in activity_ringtone_english, or this call
        // throws.
        if (BannerAds.isEnabled(this)) {
            BannerAdManager.getInstance().loadBanner(findViewById(R.id.banner_container), this);
        }

        // Uses the platform's one-line text row for each title; an adapter position equals the
        // index into titles.
        titleSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, titles));
        // Every selection rebuilds the whole phrase, including the one a spinner reports after its
        // first layout. updateFinalRingtone reads both spinners' positions itself, so pos is not
        // used.
        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                updateFinalRingtone();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        bodySpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, bodies));
        bodySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                updateFinalRingtone();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // names and images are parallel arrays whose order fixes the grid positions 0 PLAY, 1 SET,
        // 2 SAVE and 3 SHARE, which the click switch below relies on. Reordering one means
        // reordering the other and the cases.
        String[] names = new String[]{"PLAY", "SET", "SAVE","SHARE"};
        int[] images = new int[]{R.drawable.ic_play, R.drawable.set, R.drawable.ic_save, R.drawable.share};

        GridView grid = findViewById(R.id.grid);
        GridAdapter adapter = new GridAdapter(this, names, images);
        grid.setAdapter(adapter);


        // Created once here and reused by every PLAY, SET and SHARE tap.
        progressDialog = new ProgressDialog(RingtoneEnglishActivity.this) ;
        progressDialog.setMessage("Loading.."); // Setting Message

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tapped cell's index in the grid adapter, so it follows the order
                // of names.
                switch (position) {

                        // play
                    case 0: {
                        // A phrase is spoken once the engine is ready; an empty one beeps and
                        // shows the error dialog.
                        if (!finalRingtone.getText().toString().isEmpty()) {

                            progressDialog.show();
                            // Every tap builds a new engine and stores it in textToSpeech. The
                            // init listener is handed this activity, through which it can reach
                            // that field, the phrase and the progress dialog just shown.
                            textToSpeech = new TextToSpeech(RingtoneEnglishActivity.this, new EnglishSpeechInitListener(RingtoneEnglishActivity.this));
                        } else {
                            // MediaPlayer.create returns a player that is already prepared, so
                            // start can follow at once. Releasing it on completion frees the
                            // player when the beep ends.
                            MediaPlayer mp = MediaPlayer.create(RingtoneEnglishActivity.this, R.raw.beep);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                           // The dialog appears along with the beep, and the phrase field is left
                           // unchanged.
                           new MarsDynamicMessage.Builder(RingtoneEnglishActivity.this)
                                    .setImage(R.drawable.ringtonemakernewicon)
                                    .setTitle("Ringtone Error")
                                    .setMessage("Please enter ringtone")
                                    .setBackgroundColor(Color.parseColor("#1976D2"))
                                    .setTextColor(Color.WHITE)
                                    .setOkButtonTextColor(Color.WHITE)
                                    .show();
                        }
                        break;
                    }
                    case 1:
                        if (!finalRingtone.getText().toString().isEmpty())
                        {
                            // Shown and then dismissed within this one handler, around the
                            // synchronous steps below.
                            progressDialog.show();
                            //set as tone
                            SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); // 0 - for private mode
                            SharedPreferences.Editor editor = pref.edit();
                            // The name is saved before any permission check, so it is stored even
                            // when this tap ends in a permission prompt. apply updates the
                            // in-memory preferences at once and writes to disk in the background.
                            editor.putString("RingtoneName", finalRingtone.getText().toString());

                            editor.apply();

                            if (!hasStoragePermission()) {
                                // The request is asynchronous, so this tap goes straight on to the
                                // dismiss below without setting the tone.
                                requestStoragePermission();
                            } else {
                                // Writing system settings needs its own grant, given on a system
                                // settings screen rather than through requestPermissions. The
                                // package URI opens this app's entry there.
                                // Below API 23 that grant comes with the install, and canWrite does not exist.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(RingtoneEnglishActivity.this)) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    intent.setData(Uri.parse("package:" + RingtoneEnglishActivity.this.getPackageName()));
                                    // Request code 1 tags the settings screen's result when it
                                    // comes back to the activity's result callback.
                                    int REQUEST_CODE_ALERT_RINGTONE = 1;
                                    RingtoneEnglishActivity.this.startActivityForResult(intent, REQUEST_CODE_ALERT_RINGTONE);
                                } else {
                                    try {
                                        // run() is called directly, so the task's work finishes on
                                        // the UI thread before the toast appears. Any exception it
                                        // throws skips the success toast and lands in the catch.
                                        new EnglishSetRingtoneTask(RingtoneEnglishActivity.this).run();
                                        Toast.makeText(RingtoneEnglishActivity.this, "Set As Ringtone ", Toast.LENGTH_LONG).show();

                                    } catch (Exception e) {
                                        Toast.makeText(RingtoneEnglishActivity.this, "Failed Something went wrong ", Toast.LENGTH_LONG).show();
                                        Log.d("Utils : ", e.toString());
                                    }
                                }
                            }
                            progressDialog.dismiss();}
                            else
                        {
                            MediaPlayer mp = MediaPlayer.create(RingtoneEnglishActivity.this, R.raw.beep);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                            new MarsDynamicMessage.Builder(RingtoneEnglishActivity.this)
                                    .setImage(R.drawable.ringtonemakernewicon)
                                    .setTitle("Ringtone Error")
                                    .setMessage("Please enter ringtone")
                                    .setBackgroundColor(Color.parseColor("#1976D2"))
                                    .setTextColor(Color.WHITE)
                                    .setOkButtonTextColor(Color.WHITE)
                                    .show();
                        }
                        break;
                    case 2:
                        // SAVE copies the phrase to the clipboard as plain text under the label
                        // "text"; no file is written.
                        if (!finalRingtone.getText().toString().isEmpty()) {
                        ClipboardManager myClipboard;
                        myClipboard = (ClipboardManager) RingtoneEnglishActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip;
                        String text;

                        text = finalRingtone.getText().toString();

                        myClip = ClipData.newPlainText("text", text);
                        // Replaces whatever the primary clip held before.
                        myClipboard.setPrimaryClip(myClip);

                            new MarsDynamicMessage.Builder(RingtoneEnglishActivity.this)
                                    .setImage(R.drawable.ringtonemakernewicon)
                                    .setTitle("Saved")
                                    .setMessage("Ringtone Saved In Clipboard")
                                    .setBackgroundColor(Color.parseColor("#1976D2"))
                                    .setTextColor(Color.WHITE)
                                    .setOkButtonTextColor(Color.WHITE)
                                    .show();
                        }
                        else
                        {
                            MediaPlayer mp = MediaPlayer.create(RingtoneEnglishActivity.this, R.raw.beep);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                            new MarsDynamicMessage.Builder(RingtoneEnglishActivity.this)
                                    .setImage(R.drawable.ringtonemakernewicon)
                                    .setTitle("Ringtone Error")
                                    .setMessage("Please enter ringtone")
                                    .setBackgroundColor(Color.parseColor("#1976D2"))
                                    .setTextColor(Color.WHITE)
                                    .setOkButtonTextColor(Color.WHITE)
                                    .show();
                        }
                        break;
                    case 3:
                        if (!finalRingtone.getText().toString().isEmpty()) {

                            // The phrase is spoken into a file in the ringtone folder, which the
                            // listener then shares through the FileProvider.
                            progressDialog.show();
                            // The folder sits under this app's own external files directory for
                            // documents, which needs no storage permission from API 19 on. mkdirs
                            // leaves an existing folder as it is.
                            File mPath = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NAME RINGTONE MAKER");
                            mPath.mkdirs();
                            // The file is named ".mp3" inside that folder, so every share uses the
                            // same path.
                            textToSpeech = new TextToSpeech(RingtoneEnglishActivity.this, new EnglishShareInitListener(RingtoneEnglishActivity.this, new File(mPath, ".mp3")));

                        }
                        else
                        {
                            MediaPlayer mp = MediaPlayer.create(RingtoneEnglishActivity.this, R.raw.beep);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                            new MarsDynamicMessage.Builder(RingtoneEnglishActivity.this)
                                    .setImage(R.drawable.ringtonemakernewicon)
                                    .setTitle("Ringtone Error")
                                    .setMessage("Please enter ringtone")
                                    .setBackgroundColor(Color.parseColor("#1976D2"))
                                    .setTextColor(Color.WHITE)
                                    .setOkButtonTextColor(Color.WHITE)
                                    .show();
                        }
                        break;
                }}});


        // afterTextChanged rebuilds the phrase after every edit, so the phrase follows the name
        // keystroke by keystroke.
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                updateFinalRingtone();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        createButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                if (!finalRingtone.getText().toString().isEmpty())
                {
                    // A loaded ad defers navigation to onAdClosed above. Without one,
                    // LastPageRingtone opens at once with the same two extras, including locale 0.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {


                        startActivity(new Intent(RingtoneEnglishActivity.this, LastPageRingtone.class)
                                .putExtra("ringtone", finalRingtone.getText().toString())
                                .putExtra("locale", 0));
                    }

            }else
                {
                    // setError marks the phrase field with an error icon and message, and nothing
                    // opens.
                    finalRingtone.setError("TYPE SOMETHING HERE");
                }}

            });

        // These are disabled only after their adapters and listeners are in place, so the user
        // cannot change title, body or name on this screen.
        titleSpinner.setEnabled(false);
        bodySpinner.setEnabled(false);

        titleSpinner.setClickable(false);
        bodySpinner.setClickable(false);

        nameInput.setClickable(false);
        nameInput.setEnabled(false);

        // 700 ms after setup the phrase field is emptied, which clears whatever was written there
        // during startup. The grid actions and the create button then refuse until the field holds
        // text again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finalRingtone.setText("");
            }
        }, 700 );


    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
