/*
 * Gallery adapter for the frame choices: each asset path is opened, decoded and scaled to a 64 dp
 * square thumbnail. getItem returns the path itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A thumbnail of each frame, read from its asset path.
 */
public class FrameAdapter extends BaseAdapter {
    public final ArrayList<String> assetPaths;
    public final Context context;

    public FrameAdapter(ArrayList<String> assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumbnail = new ImageView(context);
        // At density 3 this gives 192, so every frame shows as 192×192 pixels whatever its own
        // size or aspect.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        try (InputStream inputStream = context.getAssets().open(assetPaths.get(position))) {
            // The full asset is decoded first, then scaled down with filtering on to smooth it.
            thumbnail.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeStream(inputStream), size, size, true));
        } catch (IOException e) {
            // On a read failure the thumbnail stays empty but is still returned, so the strip
            // keeps one cell per path.
            e.printStackTrace();
        }
        thumbnail.setPadding(4, 4, 4, 4);
        return thumbnail;
    }
}
