/*
 * Gallery adapter that shows one drawable resource per entry. The item at selectedPosition gets
 * the blue background, and the others stay transparent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnolia.square.photo.JanuaryPhotoFrame_26.R;

import java.util.ArrayList;

/**
 * An icon per entry, the selected one on a blue ground.
 */
public class EffectAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<Integer> icons;
    /**
     * -1 matches no position, since positions start at 0, so nothing is highlighted until one is
     * chosen.
     */
    public int selectedPosition = -1;

    public EffectAdapter(Context context, ArrayList<Integer> icons) {
        this.context = context;
        this.icons = icons;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; the highlight moves when the gallery rebuilds its views, for
        // example after notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new view on every call instead of reusing convertView.
        ImageView icon = new ImageView(context);
        icon.setImageResource(icons.get(position));
        icon.setPadding(6, 6, 6, 6);
        icon.setBackgroundColor(position == selectedPosition ? context.getResources().getColor(R.color.blue) : Color.TRANSPARENT);
        return icon;
    }
}
