/*
 * Moves from the start screen to the next screen when an ad is closed, so navigation waits until
 * the ad is dismissed. The destination is read from the activity's selectedIndex only at close
 * time, so the value stored before the ad was shown decides where the user lands. If that value is
 * not one of the four handled indexes, the user stays on the start screen.
 */
package ringtone.actions;

import android.content.Intent;

import com.example.nameringtonemaker.RingtoneEnglishActivity;
import com.example.nameringtonemaker.RingtoneHindiActivity;
import com.example.nameringtonemaker.RingtoneListActivity;
import com.example.nameringtonemaker.StartMainActivity;
import com.google.android.gms.ads.AdListener;

public class StartMainRouter extends AdListener
{
    /**
     * The start screen; it supplies selectedIndex and is the context that launches the next
     * activity.
     */
    public final StartMainActivity activity;

    public StartMainRouter(StartMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // 0 opens RingtoneHindiActivity, 1 RingtoneListActivity, 2 RingtoneHindiActivity, 3
        // RingtoneEnglishActivity; any other value opens nothing.
        if(activity.selectedIndex == 0)
        {
            Intent intent = new Intent(activity, RingtoneHindiActivity.class);
            activity.startActivity(intent);
        }
        else if(activity.selectedIndex == 1)
        {
            Intent intent = new Intent(activity, RingtoneListActivity.class);
            activity.startActivity(intent);
        }
        else if(activity.selectedIndex == 2)
        {
            Intent intent = new Intent(activity, RingtoneHindiActivity.class);
            activity.startActivity(intent);
        }
        else if(activity.selectedIndex == 3)
        {
            Intent intent = new Intent(activity, RingtoneEnglishActivity.class);
            activity.startActivity(intent);

        }
    }

}
