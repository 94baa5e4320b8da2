/*
 * Starts the list screen's set-ringtone flow after checking storage access and then permission to
 * change system settings. With both, it makes sure the output folder exists and creates a
 * text-to-speech engine whose init listener synthesizes the text to a file and later registers
 * that file as the ringtone. A missing grant leads to a request for it instead, and no synthesis
 * starts on that call.
 */
package ringtone.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.example.nameringtonemaker.RingtoneListActivity;

import java.io.File;

public class SetRingtoneTask implements Runnable
{
    public final RingtoneListActivity activity;

    public SetRingtoneTask(RingtoneListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Below API 23 both grants come with the install.
        if (activity.hasStoragePermission()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)) {
                File mPath = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NAME RINGTONE MAKER");
                if (!mPath.exists()) {
                    mPath.mkdir();
                }
                Toast.makeText(activity.getApplicationContext(), "setting ringtone please wait", Toast.LENGTH_SHORT).show();
                // The same path is built on every run, inside the folder just ensured.
                final File mFile = new File(mPath + "/" + ".mp3");
                // Kept on the activity so that the init listener and the insert step can reach the
                // engine there.
                activity.textToSpeech = new TextToSpeech(activity,new SynthesisInitListener(this,mFile));
            } else {
                // ask the user to allow this app to modify system settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent("android.permission.WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
            }
        } else {
            activity.requestStoragePermission();
        }
        // Cancelled here on each branch, before synthesis finishes; the insert step cancels the
        // dialog again once it runs.
        activity.progressDialog.cancel();
    }

}
