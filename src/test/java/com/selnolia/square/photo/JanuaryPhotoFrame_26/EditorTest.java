/*
 * Tests the photo editor, each test opening it through Screens.editor, which crops a 200x100 photo
 * red on the left and blue on the right. Frames, effects, flip, one- and two-finger gestures and
 * saving are checked by pixels or view transforms. shown reads the bitmap an ImageView holds,
 * while drawn paints the view itself, so a colour filter that leaves the bitmap unchanged appears
 * only in drawn. Saving finishes later, so the save tests wait through Screens.saved or
 * Screens.awaitSave before checking the file, the toast and ImageHolder.savedImagePath.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_ImageEditor_Activity;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_ImageSave_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.ImageHolder;
import unnamed.SavedImage;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Colours expected at a corner of the first and second frame in the list; background and saved
     * pixels are compared with them.
     */
    static final int FRAME1 = 0xFFF48FB1, FRAME2 = 0xFF4DB6AC;

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * The view as it draws, colour filters included.
     */
    static Bitmap drawn(View view) {
        // Sized from the view's current layout, so the view must already be laid out or the size
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void opensOnFrameOneAndAFrameTapChangesTheBackground() throws Exception {
        JP_ImageEditor_Activity editor = Screens.editor();
        assertEquals(FRAME1, shown(editor.imgBackground).getPixel(5, 5));
        // The 200-wide photo arrives whole, as no ratio was chosen on the crop screen.
        assertEquals(200, shown(editor.editImage).getWidth());
        editor.findViewById(R.id.backgrounds).performClick();
        assertEquals(View.VISIBLE, editor.backgroundsPanel.getVisibility());
        assertEquals(3, editor.frameList.getAdapter().getCount());
        // Item clicks pass a null view; position 1 is the second of the 3 frames.
        editor.frameList.performItemClick(null, 1, 1);
        assertEquals(FRAME2, shown(editor.imgBackground).getPixel(5, 5));
    }

    @Test
    public void effectTapRecoloursThePhotoAndMarksIt() throws Exception {
        JP_ImageEditor_Activity editor = Screens.editor();
        editor.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, editor.effectPanel.getVisibility());
        assertEquals(18, editor.effectList.getAdapter().getCount());
        editor.effectList.performItemClick(null, 1, 1);
        assertEquals(1, editor.effectAdapter.selectedPosition);
        // Effect 1 shows only through the colour filter, so the pixel is read from drawn: equal
        // red, green and blue means grey.
        int grey = drawn(editor.editImage).getPixel(10, 10);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        // Effect 0 takes the filter off, and the red left half shows again.
        editor.effectList.performItemClick(null, 0, 0);
        assertEquals(Color.RED, drawn(editor.editImage).getPixel(10, 10));
    }

    @Test
    public void flipMirrorsAndASecondFlipRestores() throws Exception {
        JP_ImageEditor_Activity editor = Screens.editor();
        Bitmap original = shown(editor.editImage);
        editor.flipButton.performClick();
        // The mirror puts the blue right half at the left edge.
        assertEquals(Color.BLUE, shown(editor.editImage).getPixel(0, 0));
        editor.flipButton.performClick();
        // Flipping twice must hand back the very same bitmap object, not a copy with equal pixels.
        assertSame(original, shown(editor.editImage));
    }

    @Test
    public void oneFingerDragMovesThePhoto() throws Exception {
        JP_ImageEditor_Activity editor = Screens.editor();
        // Touches go to the frame layout, starting at its middle.
        float x = editor.frameLayout.getWidth() / 2f, y = editor.frameLayout.getHeight() / 2f;
        Screens.touch(editor.frameLayout, MotionEvent.ACTION_DOWN, x, y);
        Screens.touch(editor.frameLayout, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        Screens.touch(editor.frameLayout, MotionEvent.ACTION_UP, x + 30, y + 20);
        // The move of 30, 20 becomes the photo's translation, within half a pixel.
        assertEquals(30, editor.editImage.getTranslationX(), 0.5);
        assertEquals(20, editor.editImage.getTranslationY(), 0.5);
    }

    @Test
    public void twoFingersScaleAndTurnThePhoto() throws Exception {
        JP_ImageEditor_Activity editor = Screens.editor();
        Screens.touch(editor.editImage, MotionEvent.ACTION_DOWN, 100, 50);
        // Second finger down, with pointer index 1 packed into the action's index bits.
        Screens.touch(editor.editImage, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 50, 140, 50);
        // Twice as far apart and a quarter turn, about the same midpoint.
        Screens.touch(editor.editImage, MotionEvent.ACTION_MOVE, 120, 10, 120, 90);
        // Fingers 40 apart on a horizontal line move to 80 apart on a vertical one: scale 80 / 40
        // = 2, a 90-degree turn, and the midpoint stays at 120, 50, so translation stays 0.
        assertEquals(2, editor.editImage.getScaleX(), 0.01);
        assertEquals(90, editor.editImage.getRotation(), 0.01);
        assertEquals(0, editor.editImage.getTranslationX(), 0.01);
    }

    @Test
    public void saveWritesTheFramedPictureAndShowsIt() throws Exception {
        JP_ImageEditor_Activity editor = Screens.editor();
        editor.findViewById(R.id.backgrounds).performClick();
        editor.frameList.performItemClick(null, 1, 1);
        editor.effectList.performItemClick(null, 3, 3);
        editor.flipButton.performClick();
        // Save returns before the file is written; Screens.saved waits for it.
        editor.findViewById(R.id.iv_save).performClick();
        File saved = Screens.saved(editor);
        // The name is eight digits, an underscore, six digits and .png, inside a folder named
        // after the app in external storage.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.png"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        int middleX = picture.getWidth() / 2, middleY = picture.getHeight() / 2;
        // The chosen second frame fills the picture's corner.
        assertEquals(FRAME2, picture.getPixel(2, 2));
        // Flipped, the photo's blue half is on the left; inverted, it is yellow.
        assertEquals(Color.YELLOW, picture.getPixel(middleX - 50, middleY));
        assertEquals(Color.CYAN, picture.getPixel(middleX + 50, middleY));

        // The save screen receives the written file's URI through SavedImage and shows a bitmap.
        JP_ImageSave_Activity save = Screens.next(editor);
        assertEquals(Uri.fromFile(saved).toString(), SavedImage.uriString);
        assertNotEquals(null, shown(save.findViewById(R.id.imgSaved)));
    }

    @Test
    public void aFailedWriteSaysSoAndStaysOnTheEditor() throws Exception {
        JP_ImageEditor_Activity editor = Screens.editor();
        // A file where the app's folder belongs makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).createNewFile());
        // The field is static, so it is cleared first; still null afterwards shows this failed
        // save set no path.
        ImageHolder.savedImagePath = null;
        editor.findViewById(R.id.iv_save).performClick();
        // Polls every 25 ms until the toast appears, giving up after 200 rounds, about 5 seconds.
        Screens.awaitSave(editor);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(ImageHolder.savedImagePath);
        assertFalse(editor.isFinishing());
        // No save screen was started.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
