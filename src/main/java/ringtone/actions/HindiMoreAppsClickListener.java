/*
 * Handles the more-apps entry of the Hindi screen's popup menu: it dismisses the popup and opens a
 * store search for the publisher account named in the moreappaccount string.
 */
package ringtone.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.nameringtonemaker.RingtoneHindiActivity;

import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

public class HindiMoreAppsClickListener implements View.OnClickListener
{
    public final RingtoneHindiActivity activity;

    public HindiMoreAppsClickListener(RingtoneHindiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.menuPopup.dismiss();
        Intent in = new Intent(Intent.ACTION_VIEW);
        // The account text is appended unencoded after the pub: prefix.
        in.setData(Uri.parse("https://play.google.com/store/search?q=pub:" + activity.getString(R.string.moreappaccount)));
        activity.startActivity(in);
    }
}
