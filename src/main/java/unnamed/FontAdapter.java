/*
 * Gallery adapter that previews fonts: each item is the white text Abc set in the typeface loaded
 * from the asset path at that index. getItem returns that path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A sample in each font, in the order of fontFiles.
 */
public class FontAdapter extends BaseAdapter {
    public final Context context;
    public final String[] fontFiles;

    public FontAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = new TextView(context);
        sample.setText("Abc");
        // Size 20 is in scaled pixels, the TextView default unit.
        sample.setTextSize(20);
        sample.setTextColor(Color.WHITE);
        sample.setPadding(12, 8, 12, 8);
        // Each call loads the typeface from the asset file afresh; fontFiles entries are paths
        // inside the app's assets.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        return sample;
    }
}
