/*
 * Handles the share entry of the Hindi screen's popup menu by dismissing the popup and sending a
 * plain-text message that names the app and links to its store page.
 */
package ringtone.actions;

import android.content.Intent;
import android.view.View;

import com.example.nameringtonemaker.RingtoneHindiActivity;

public class HindiShareClickListener implements View.OnClickListener
{
    public final RingtoneHindiActivity activity;

    public HindiShareClickListener(RingtoneHindiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.menuPopup.dismiss();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The link is built from the running package name, so it follows whichever build is
        // installed.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "NAME RINGTONE MAKER APP https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        sharingIntent.setType("text/plain");
        activity.startActivity(sharingIntent);
    }
}
