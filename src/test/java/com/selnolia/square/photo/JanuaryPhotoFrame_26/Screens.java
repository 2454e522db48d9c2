package com.selnolia.square.photo.JanuaryPhotoFrame_26;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.android.providers.media.MediaProvider;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_CropImage_Activity;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_ImageEditor_Activity;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_Main_Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ImageHolder;

/**
 * Starts screens the way the app joins them, from the launcher on.
 */
public class Screens {
    /**
     * Starts the activity that an intent names, as the system would, with the media-store
     * stand-in in place.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A PNG of the given size: red on the left half, blue on the right.
     */
    public static File photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Launcher, pick a photo, and the crop screen that opens with it.
     */
    public static JP_CropImage_Activity cropScreen(int width, int height) throws Exception {
        JP_Main_Activity main = Robolectric.setupActivity(JP_Main_Activity.class);
        main.findViewById(R.id.btnPick).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(width, height))));
        return next(main);
    }

    /**
     * The editor, reached by Done on the crop screen with no interstitial loaded.
     */
    public static JP_ImageEditor_Activity editor() throws Exception {
        JP_CropImage_Activity crop = cropScreen(200, 100);
        crop.interstitialAd.destroy();
        crop.findViewById(R.id.buttonDone).performClick();
        return next(crop);
    }

    /**
     * Waits for the editor's save to finish: the editor closes, or a toast says it failed.
     */
    public static void awaitSave(Activity editor) throws InterruptedException {
        for (int i = 0; i < 200 && !editor.isFinishing() && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /**
     * Waits for the editor's save to finish and gives the file it wrote.
     */
    public static File saved(Activity editor) throws InterruptedException {
        awaitSave(editor);
        return new File(ImageHolder.savedImagePath);
    }

    /**
     * A touch event with a finger at each x, y pair.
     */
    public static void touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
