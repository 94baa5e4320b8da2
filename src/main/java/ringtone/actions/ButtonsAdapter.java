/*
 * Supplies a fixed three-row list of action buttons, Play, Set and Share, each an icon with a
 * label inflated from one item layout. Rows are recycled through a holder kept in the view's tag,
 * so each call either inflates the layout and caches its two child views or reuses the cached
 * ones, then fills them by position.
 */
package ringtone.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

public class ButtonsAdapter extends BaseAdapter {

  public Context context;

    public ButtonsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at three, matching positions 0 to 2 that getView fills; callers tell rows apart by
        // position alone, since getItem and getItemId carry nothing.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {

        // declare view holder
        ViewHolder holder;

        // check if view is null
        if (view == null) {

            // set the item layout
            view = LayoutInflater.from(context).inflate(R.layout.last_buttons, viewGroup, false);
            holder = new ViewHolder();

            // get the icon and label views
            holder.icon = view.findViewById(R.id.image);
            holder.label = view.findViewById(R.id.text);
            // Storing the holder in the tag lets a recycled row skip the child lookups.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A recycled row still shows its previous label and icon, so every position is rewritten
        // here.
        if (pos == 0) {
            holder.label.setText("Play");
            holder.icon.setImageResource(R.drawable.ic_play);
        }
        else if (pos == 1) {
            holder.label.setText("Set");
            holder.icon.setImageResource(R.drawable.set);
        }else if (pos == 2) {
            holder.label.setText("Share");
            holder.icon.setImageResource(R.drawable.share);
        }

        return view;

    }

    public class ViewHolder {

        public ImageView icon;
        public TextView label;

    }

}
