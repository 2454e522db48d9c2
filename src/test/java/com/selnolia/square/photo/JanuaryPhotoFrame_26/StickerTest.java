/*
 * Tests stickers in the editor: adding them through the sticker screen, selecting, dragging,
 * deleting and saving. addSticker runs the round trip of starting the sticker screen, tapping a
 * grid item and handing the result back, then returns editor.currentSticker. inEdit tells the
 * selected sticker by the red delete handle it draws. One test chains the steps, so each stage
 * starts from the state the last one left.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.GridView;

import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_ImageEditor_Activity;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_Sticker_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * Editor, sticker screen, a tap on the sticker at position, and back in the editor.
     */
    static StickerView addSticker(JP_ImageEditor_Activity editor, int position) {
        editor.findViewById(R.id.sticker).performClick();
        // The request intent is kept so the result can be delivered against it.
        Intent request = shadowOf(editor).getNextStartedActivity();
        JP_Sticker_Activity screen = Screens.start(request);
        GridView grid = screen.findViewById(R.id.stickerGrid);
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result reaches the editor with null data.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        // Idling runs work the result posted to the main looper before the sticker is read.
        Screens.idle();
        return editor.currentSticker;
    }

    /**
     * In edit mode the delete handle, red, stands on the sticker's top-left corner.
     */
    static boolean inEdit(StickerView sticker) {
        // Samples 40 pixels left of and above the sticker's centre; the delete tap below uses the
        // same offset.
        return EditorTest.drawn(sticker).getPixel((sticker.getWidth() - 80) / 2, (sticker.getHeight() - 80) / 2) == Color.RED;
    }

    static void drag(JP_ImageEditor_Activity editor, float x, float y, float dx) {
        Screens.touch(editor.stickerLayer, MotionEvent.ACTION_DOWN, x, y);
        Screens.touch(editor.stickerLayer, MotionEvent.ACTION_MOVE, x + dx, y);
        Screens.touch(editor.stickerLayer, MotionEvent.ACTION_UP, x + dx, y);
    }

    @Test
    public void stickersAreSelectedMovedDeletedAndSaved() throws Exception {
        JP_ImageEditor_Activity editor = Screens.editor();
        StickerView circle = addSticker(editor, 0);
        assertTrue(inEdit(circle));
        StickerView square = addSticker(editor, 1);
        assertEquals(2, editor.stickerLayer.getChildCount());
        // Only the newest sticker is in edit mode.
        assertTrue(inEdit(square) && !inEdit(circle));

        float x = editor.stickerLayer.getWidth() / 2f, y = editor.stickerLayer.getHeight() / 2f;
        drag(editor, x, y, 100);
        assertEquals(100, square.getTranslationX(), 0.5);
        // The square has left the middle, so a touch there reaches the circle below it.
        drag(editor, x, y, 0);
        // A drag of 0 is a tap in the middle; it selects the circle and moves edit mode to it.
        assertSame(circle, editor.currentSticker);
        assertTrue(inEdit(circle) && !inEdit(square));

        // A down on the circle's delete handle, 40 left and 40 up from the middle, removes it and
        // leaves the square as the only child.
        Screens.touch(editor.stickerLayer, MotionEvent.ACTION_DOWN, x - 40, y - 40);
        assertEquals(1, editor.stickerLayer.getChildCount());
        assertSame(square, editor.stickerLayer.getChildAt(0));

        editor.findViewById(R.id.iv_save).performClick();
        Bitmap picture = BitmapFactory.decodeFile(Screens.saved(editor).getPath());
        // In the saved picture the square's colour sits 100 right of the middle, where it was
        // dragged, and the photo's red shows 10 left of the middle, where the deleted circle
        // stood.
        assertEquals(0xFF43A047, picture.getPixel((int) x + 100, (int) y));
        assertEquals(Color.RED, picture.getPixel((int) x - 10, (int) y));
    }
}
