/*
 * Adapts the engine's progress callbacks to one completion task. Done and error both post the same
 * runnable, and start is ignored. The task runs once per finished or failed utterance, on the
 * looper the handler was built on.
 */
package ringtone.actions;

import android.os.Handler;
import android.speech.tts.UtteranceProgressListener;

/**
 * Hands a task to the given handler once the engine has finished writing a file, or has given up
 * on it. The engine calls back on its own thread; the handler brings the task to the main thread.
 */
public class SynthesisDoneListener extends UtteranceProgressListener
{
    public final Handler handler;
    public final Runnable task;

    public SynthesisDoneListener(Handler handler, Runnable task)
    {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void onStart(String utteranceId)
    {
    }

    @Override
    public void onDone(String utteranceId)
    {
        handler.post(task);
    }

    @Override
    public void onError(String utteranceId)
    {
        // The task checks the file itself, and closes its dialog either way.
        handler.post(task);
    }
}
