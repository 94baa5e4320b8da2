/*
 * Holds the package name and the ringtone path that runs without a screen. changeto reads the
 * saved phrase and asks a speech engine to render it into a file under the app's documents folder.
 * Through SynthesisDoneListener it runs setRingtone once the engine reports the file done or
 * failed. setRingtone copies that file into a new MediaStore audio row and makes the row the
 * default ringtone. The engine sits in a static field because its init listener needs it, and a
 * second call replaces it.
 */
package com.example.nameringtonemaker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ringtone.actions.SynthesisDoneListener;

/**
 * App-wide constants, and the ringtone setting that runs without a screen.
 */
public class RingtoneMakerConstants {

    public static final String PACKAGE_NAME = "ringtonemaker.nameringtonemaker.freeringtonemaker";

    // The engine changeto started; its init listener reads it back from here.
    public static TextToSpeech textToSpeech;

    /**
     * Speaks the phrase saved under MyPref/RingtoneName into the ringtone file and, once it is
     * written, makes that file the default ringtone. The caller has checked both permissions.
     */
    public static void changeto() {
        final Context context = RingtoneApp.instance;
        final String phrase = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("RingtoneName", "");
        // Every run writes to the same path, so each new phrase overwrites the previous file
        // before it is copied into the media store.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NAME RINGTONE MAKER", ".mp3");
        file.getParentFile().mkdirs();
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // synthesizeToFile returns before the audio is written, so the insert waits
                    // until the engine has finished the file.
                    textToSpeech.setOnUtteranceProgressListener(new SynthesisDoneListener(new Handler(), new Runnable() {
                        @Override
                        public void run() {
                            ContentValues values = new ContentValues();
                            // These are the MediaStore title and is_ringtone columns, so the row
                            // is listed under the phrase as a ringtone.
                            values.put("title", phrase);
                            values.put("is_ringtone", Boolean.TRUE);
                            try {
                                setRingtone(context, file, values);
                            } catch (Exception e) {
                                Log.d("Utils : ", e.toString());
                                Toast.makeText(context, "Failed Something went wrong ", Toast.LENGTH_LONG).show();
                            }
                        }
                    }));
                    textToSpeech.synthesizeToFile(phrase, null, file, "tss");
                }
            }
        });
    }

    /**
     * Inserts values as a MediaStore audio row, copies the file's bytes into it and makes it the
     * default ringtone. The row carries no _data path, which API 30 and up refuse.
     */
    public static void setRingtone(Context context, File file, ContentValues values) throws IOException {
        ContentResolver contentResolver = context.getContentResolver();
        // getContentUriForPath picks the external audio table when the path lies under external
        // storage, and the internal one otherwise.
        Uri uri = contentResolver.insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
        // try-with-resources closes both streams before the default is set, so the row's bytes are
        // complete when the system reads them.
        try (InputStream in = new FileInputStream(file); OutputStream out = contentResolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
    }
}
