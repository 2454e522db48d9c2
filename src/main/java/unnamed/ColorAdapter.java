/*
 * Gallery adapter that draws each palette entry as a plain square swatch. The list is raw, so each
 * entry must be an Integer colour or getView throws a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import java.util.ArrayList;

/**
 * A swatch of each palette colour; getItem gives the Integer colour.
 */
public class ColorAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList colours;

    public ColorAdapter(Context context, ArrayList colours) {
        this.context = context;
        this.colours = colours;
    }

    @Override
    public int getCount() {
        return colours.size();
    }

    @Override
    public Object getItem(int position) {
        return colours.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is built for every position; convertView is not reused.
        View swatch = new View(context);
        // 40 dp in pixels: at density 2 this is 80, giving an 80×80 swatch.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new Gallery.LayoutParams(size, size));
        swatch.setBackgroundColor((Integer) colours.get(position));
        return swatch;
    }
}
