package ringtone.actions;

import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.io.File;

/**
 * Once the engine is ready, writes the ringtone to a file and schedules the insert.
 */
public class SynthesisInitListener implements TextToSpeech.OnInitListener
{
    public final SetRingtoneTask task;
    public final File outputFile;

    public SynthesisInitListener(SetRingtoneTask task, File outputFile)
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
            task.activity.textToSpeech.setOnUtteranceProgressListener(new SynthesisDoneListener(handler, new InsertRingtoneTask(this)));
            task.activity.textToSpeech.synthesizeToFile(task.activity.getFinalRingtone(), null, outputFile, "tss");
        }
    }
}
