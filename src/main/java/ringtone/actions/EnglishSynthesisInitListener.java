package ringtone.actions;

import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.io.File;

/**
 * Writes the English ringtone to a file once the engine is ready, then schedules the insert.
 */
public class EnglishSynthesisInitListener implements TextToSpeech.OnInitListener
{
    public final EnglishSetRingtoneTask task;
    public final File outputFile;

    public EnglishSynthesisInitListener(EnglishSetRingtoneTask task, File outputFile)
    {
        this.task = task;
        this.outputFile = outputFile;
    }

    @Override
    public void onInit(int status)
    {
        // On failure no file is written and no insert is scheduled.
        if(status == TextToSpeech.SUCCESS) {
            Handler handler = new Handler();

            // synthesizeToFile returns before the audio is written, so the insert waits until the
            // engine has finished the file, and then checks that the file exists.
            task.activity.textToSpeech.setOnUtteranceProgressListener(new SynthesisDoneListener(handler, new EnglishInsertRingtoneTask(this)));
            task.activity.textToSpeech.synthesizeToFile(task.activity.getFinalRingtone(), null, outputFile, "tss");
        }
    }
}
