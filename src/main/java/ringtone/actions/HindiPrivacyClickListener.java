/*
 * Handles the privacy entry of the Hindi screen's popup menu: after dismissing the popup, it opens
 * the address stored in the privacypolicylink string with a view intent and lets the system pick
 * the app.
 */
package ringtone.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.nameringtonemaker.RingtoneHindiActivity;

import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

public class HindiPrivacyClickListener implements View.OnClickListener
{
    public final RingtoneHindiActivity activity;

    public HindiPrivacyClickListener(RingtoneHindiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.menuPopup.dismiss();
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(activity.getString(R.string.privacypolicylink)));
        activity.startActivity(in);
    }
}
