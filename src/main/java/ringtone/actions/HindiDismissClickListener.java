/*
 * Handles a tap whose only effect is closing the Hindi screen's popup menu; no other screen or
 * action follows.
 */
package ringtone.actions;

import android.view.View;

import com.example.nameringtonemaker.RingtoneHindiActivity;

public class HindiDismissClickListener implements View.OnClickListener
{
    public final RingtoneHindiActivity activity;

    public HindiDismissClickListener(RingtoneHindiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.menuPopup.dismiss();
    }
}
