/*
 * Shares the spoken ringtone from the English screen once its text-to-speech engine is ready. When
 * the engine starts, a completion callback is registered first and the final text is then written
 * to the given file. The callback checks the file, wraps it in a content Uri and launches a send
 * intent for audio. If the engine fails to start, only the progress dialog is closed.
 */
package ringtone.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.example.nameringtonemaker.RingtoneEnglishActivity;

import java.io.File;

public class EnglishShareInitListener implements TextToSpeech.OnInitListener {

    public final RingtoneEnglishActivity activity;
    /**
     * Synthesis target and shared file; getUriForFile throws unless this location lies inside the
     * paths the FileProvider is configured to expose.
     */
    public final File file;

    public EnglishShareInitListener(RingtoneEnglishActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            Handler handler = new Handler();

            // synthesizeToFile returns before the audio is written, so sharing waits until the
            // engine has finished the file, and then checks that the file exists.
            activity.textToSpeech.setOnUtteranceProgressListener(new SynthesisDoneListener(handler, new Runnable() {

                @Override

                public void run() {

                    try {
                        if (file.exists()) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            // The authority must match a FileProvider declared as package name
                            // plus ".provider"; otherwise this throws and the catch reports it.
                            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                            sendIntent.setDataAndType(uri, "audio/mp3");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // setFlags replaces any flags set earlier and gives the receiving app
                            // read access to the Uri.
                            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activity.startActivity(sendIntent);

                        } else {
                            Toast.makeText(activity.getApplicationContext(), "file not exists", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.d("logmeta", e.toString());
                        Toast.makeText(activity.getApplicationContext(), "Failed Something went wrong ", Toast.LENGTH_SHORT).show();
                    }
                    // Reached after success, a missing file or an exception, so the dialog closes
                    // however sharing ended.
                    activity.progressDialog.cancel();

                }

            }));
            // The null argument passes no extra engine parameters; "tss" is the same utterance id
            // that the set-ringtone flow uses.
            activity.textToSpeech.synthesizeToFile(activity.getFinalRingtone(), null, file, "tss");
        } else {
            activity.progressDialog.cancel();
        }
    }
}
