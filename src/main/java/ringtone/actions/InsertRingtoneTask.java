/*
 * Runs after text-to-speech has finished writing the list screen's spoken ringtone, and registers
 * that file as the device ringtone. It reads the activity and file through the synthesis listener,
 * fills a media row that marks the audio as a ringtone only, and picks one of two registration
 * routes by API level. Problems are shown as short toasts, and whichever branch runs, the task
 * ends by cancelling the activity's progress dialog.
 */
package ringtone.actions;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.example.nameringtonemaker.RingtoneListActivity;
import com.example.nameringtonemaker.RingtoneMakerConstants;

import java.io.File;

import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

public class InsertRingtoneTask implements Runnable
{
    public final SynthesisInitListener synthesisListener;

    public InsertRingtoneTask(SynthesisInitListener synthesisListener)
    {
        this.synthesisListener = synthesisListener;
    }

    @Override
    public void run()
    {
        RingtoneListActivity activity = synthesisListener.task.activity;
        File file = synthesisListener.outputFile;
        // The app name becomes the row's artist on both routes.
        String artist = activity.getString(R.string.app_name);
        // API 23 and up use RingtoneMakerConstants.setRingtone; older releases insert a row that
        // names the file path and make it the default themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("ringtone", file.getAbsolutePath());
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put("title", "Tunecraft ringtone");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    values.put("mime_type", "audio/mp3");
                }
                // Measured after the existence check, so the size is that of the completed file.
                values.put("_size", file.length());
                values.put("artist", artist);
                // The four flags describe the row as a ringtone and not as a notification, alarm
                // or music track.
                values.put("is_ringtone", Boolean.TRUE);
                values.put("is_notification", Boolean.FALSE);
                values.put("is_alarm", Boolean.FALSE);
                values.put("is_music", Boolean.FALSE);
                try {
                    // Changing the default ringtone needs WRITE_SETTINGS, which SetRingtoneTask
                    // checks before synthesis starts.
                    // The row carries no _data path, which API 30 and up refuse; the file's bytes
                    // are copied into it.
                    RingtoneMakerConstants.setRingtone(activity, file, values);
                    Toast.makeText(activity, "Ringtone has been set", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Any exception from the hand-over is caught here and turned into a generic
                    // failure toast.
                    Toast.makeText(activity, "Failed Something went wrong ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "error saving file", Toast.LENGTH_SHORT).show();
            }
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            // Below API 23 the row refers to the audio through its _data path rather than through
            // copied bytes.
            values.put("_data", file.getAbsolutePath());
            values.put("title", "ring");
            // Always true on this route, since any level below 23 is also below 29, so the MIME
            // type is always written here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                values.put("mime_type", "audio/mp3");
            }
            values.put("_size", file.length());
            values.put("artist", artist);
            values.put("is_ringtone", Boolean.TRUE);
            values.put("is_notification", Boolean.FALSE);
            values.put("is_alarm", Boolean.FALSE);
            values.put("is_music", Boolean.FALSE);
            // The Uri that insert returns is used directly as the new default ringtone.
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE,
                    activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values));
        } else {
            Toast.makeText(activity, "error saving file", Toast.LENGTH_SHORT).show();
        }
        activity.progressDialog.cancel();
    }
}
