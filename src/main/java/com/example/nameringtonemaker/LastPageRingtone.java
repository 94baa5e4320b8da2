/*
 * Displays the finished phrase passed in the ringtone extra and offers three grid actions on it.
 * Play starts a new speech engine on each tap and speaks the phrase once the engine reports it is
 * ready: in Hindi when locale is 1, in English otherwise. Set saves the phrase to shared
 * preferences, where RingtoneMakerConstants.changeto reads it back. It then either sends the user
 * to the write-settings screen or starts changeto. Share hands the phrase as plain text to any app
 * that accepts a send.
 */
package com.example.nameringtonemaker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import ringtone.actions.ButtonsAdapter;
import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

/**
 * Shows the phrase made on the previous screen with Play, Set and Share. The locale extra picks
 * the spoken language: 0 English, 1 Hindi.
 */
public class LastPageRingtone extends AppCompatActivity {

    public String ringtone;
    public int locale;
    public TextToSpeech textToSpeech;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_page_ringtone);
        ringtone = getIntent().getStringExtra("ringtone");
        // A missing locale extra falls back to 0, so the page speaks English unless it is told
        // otherwise.
        locale = getIntent().getIntExtra("locale", 0);
        ((TextView) findViewById(R.id.finalringtone)).setText(ringtone);

        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new ButtonsAdapter(this));
        // Positions follow ButtonsAdapter: 0 Play, 1 Set, 2 Share.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // The field keeps the engine so onInit can reach it. setLanguage and speak run
                    // only after a SUCCESS status, so a failed init stays silent.
                    textToSpeech = new TextToSpeech(LastPageRingtone.this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                textToSpeech.setLanguage(locale == 1 ? new Locale("hi", "IN") : Locale.ENGLISH);
                                textToSpeech.speak(ringtone, TextToSpeech.QUEUE_ADD, null);
                            }
                        }
                    });
                } else if (position == 1) {
                    SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                    editor.putString("RingtoneName", ringtone);
                    // apply updates the in-memory preferences at once, so changeto sees the new
                    // phrase when it reads MyPref straight after.
                    editor.apply();
                    // Below API 23 the settings grant comes with the install, and canWrite does not exist.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(LastPageRingtone.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // Nothing is set on this path: the phrase is saved, but changeto is not
                        // started.
                        startActivityForResult(intent, 1);
                    } else {
                        try {
                            // changeto only starts the engine and returns, so this toast appears
                            // before the ringtone is written. This catch sees only exceptions
                            // thrown while starting; later failures are reported from changeto's
                            // own task.
                            RingtoneMakerConstants.changeto();
                            Toast.makeText(LastPageRingtone.this, "Set As Ringtone ", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(LastPageRingtone.this, "Failed Something went wrong ", Toast.LENGTH_LONG).show();
                            Log.d("Utils : ", e.toString());
                        }
                    }
                } else {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, ringtone);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            }
        });
    }
}
