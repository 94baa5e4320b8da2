/*
 * Speaks the final ringtone text on the Hindi screen once its text-to-speech engine starts.
 */
package ringtone.actions;

import android.os.Build;
import android.speech.tts.TextToSpeech;

import com.example.nameringtonemaker.RingtoneHindiActivity;

import java.util.Locale;

public class HindiSpeechInitListener implements TextToSpeech.OnInitListener
{
    public final RingtoneHindiActivity activity;

    public HindiSpeechInitListener(RingtoneHindiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onInit(int status)
    {
        // Closes the dialog whether the engine started or not.
        activity.progressDialog.cancel();
        if(status == TextToSpeech.SUCCESS) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the engine is set to English, not Hindi, before it speaks; older
                // releases keep the engine's current language.
                activity.textToSpeech.setLanguage(Locale.ENGLISH);
                // QUEUE_ADD queues the text after any earlier utterance instead of cutting it off.
                activity.textToSpeech.speak(activity.getFinalRingtone(), TextToSpeech.QUEUE_ADD, null);
            } else {
                activity.textToSpeech.speak(activity.getFinalRingtone(), TextToSpeech.QUEUE_ADD, null);
            }
        }
    }
}
