/*
 * RecyclerView adapter for the creations grid: each item is a square thumbnail decoded at reduced
 * size from a file path. A tap passes that file's Uri, name and index to
 * JP_CreationList_Activity.showImageDetail, so the adapter only works inside that activity.
 * Because paths is the screen's own list, a removal in deleteImage is seen by both, and refresh
 * redraws after any change.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_CreationList_Activity;

import java.io.File;
import java.util.ArrayList;

/**
 * A thumbnail of each saved picture, over the very list the creations screen keeps; a tap opens
 * the screen's detail view.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<String> paths;

    public CreationAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public Holder(ImageView thumbnail) {
            super(thumbnail);
            this.thumbnail = thumbnail;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumbnail = new ImageView(activity);
        // Two columns of squares.
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 2));
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setPadding(4, 4, 4, 4);
        return new Holder(thumbnail);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, a sixteenth of the pixels: a 1080×1080
        // picture gives a 270×270 thumbnail.
        options.inSampleSize = 4;
        holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is read at tap time rather than captured at bind time, so it stays
                // right after earlier items are deleted.
                int index = holder.getAdapterPosition();
                File file = new File(paths.get(index));
                ((JP_CreationList_Activity) activity).showImageDetail(Uri.fromFile(file), file.getName(), index, "creation");
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Deletes the picture at index, whose file Uri is uriString; the last one gone empties the
     * screen.
     */
    public void deleteImage(String uriString, int index) {
        File file = new File(Uri.parse(uriString).getPath());
        file.delete();
        paths.remove(index);
        // Rescans the deleted path so the media store drops it too.
        MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, null);
        // The grid is redrawn before the empty check, so the last removal leaves an empty grid
        // under the no-image text.
        refresh();
        if (paths.isEmpty()) {
            ((JP_CreationList_Activity) activity).showNoImageText();
            ((JP_CreationList_Activity) activity).setDeleteButtonVisible(0);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
