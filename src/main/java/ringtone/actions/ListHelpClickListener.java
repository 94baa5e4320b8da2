/*
 * Handles the help entry of the list screen's popup menu: the popup is dismissed and then the help
 * screen is started from that activity.
 */
package ringtone.actions;

import android.content.Intent;
import android.view.View;

import com.example.nameringtonemaker.HelpActivity;
import com.example.nameringtonemaker.RingtoneListActivity;

public class ListHelpClickListener implements View.OnClickListener
{
    public final RingtoneListActivity activity;

    public ListHelpClickListener(RingtoneListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.menuPopup.dismiss();
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
    }
}
