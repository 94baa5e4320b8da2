/*
 * Handles the help entry of the Hindi screen's popup menu: the popup is dismissed first, and then
 * the Hindi help screen is started from that activity.
 */
package ringtone.actions;

import android.content.Intent;
import android.view.View;

import com.example.nameringtonemaker.HindiHelpActivity;
import com.example.nameringtonemaker.RingtoneHindiActivity;

public class HindiHelpClickListener implements View.OnClickListener
{
    public final RingtoneHindiActivity activity;

    public HindiHelpClickListener(RingtoneHindiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.menuPopup.dismiss();
        Intent intent = new Intent(activity, HindiHelpActivity.class);
        activity.startActivity(intent);
    }
}
