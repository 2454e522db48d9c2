/*
 * Tests the text screen and its hand-off to the editor. Text is typed, styled and confirmed with
 * Done, which renders it into the static JP_Text_Activity.renderedBitmap, and the editor turns a
 * RESULT_OK into a sticker. With the interstitial loaded, Done shows a loading dialog and renders
 * only once the main looper advances 3000 ms. holds scans for one exact colour, so tests find
 * rendered text without knowing where it lies.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_ImageEditor_Activity;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_Text_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    /**
     * Checks every pixel, column by column, and stops at the first match; a bitmap without the
     * colour, or of zero size, gives false.
     */
    static boolean holds(Bitmap bitmap, int colour) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) return true;
            }
        }
        return false;
    }

    @Test
    public void doneRendersTheTextTrimmedAndTheEditorTakesItAsASticker() throws Exception {
        JP_ImageEditor_Activity editor = Screens.editor();
        editor.findViewById(R.id.text).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        JP_Text_Activity text = Screens.start(request);
        // Destroying the ad lets Done render at once instead of waiting behind the loading dialog.
        text.interstitialAd.destroy();
        // The seventh swatch is hue 120, pure green.
        text.colorList.performItemClick(null, 6, 6);
        // Font 1 sets text.typeface, which the dialog's preview must then use.
        text.fontList.performItemClick(null, 1, 1);
        text.editText.setText("Hi");
        text.doneButton.performClick();

        Bitmap rendered = JP_Text_Activity.renderedBitmap;
        // These limits show the bitmap is cut to the text rather than kept at screen size.
        assertTrue(rendered.getWidth() < 100 && rendered.getHeight() < 60);
        assertTrue(holds(rendered, Color.GREEN));
        assertSame(text.typeface, ((TextView) text.dialog.findViewById(R.id.txtEnteredText)).getTypeface());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertTrue(text.isFinishing());

        // The editor adds the sticker as soon as the result arrives, before the looper idles;
        // idling then lets it draw.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(1, editor.stickerLayer.getChildCount());
        Screens.idle();
        assertTrue(holds(EditorTest.drawn(editor.currentSticker), Color.GREEN));
    }

    @Test
    public void doneOnEmptyTextAsksForTextAndStays() {
        // Built without an editor's request; the screen starts on its own.
        JP_Text_Activity text = Robolectric.setupActivity(JP_Text_Activity.class);
        text.interstitialAd.destroy();
        text.doneButton.performClick();
        // Empty text gives this toast and keeps the screen open.
        assertEquals("Please Add Text...", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
    }

    @Test
    public void withALoadedAdDoneShowsTheLoadingPopupAndRendersAfterTheAd() {
        // The bitmap is static, so it is cleared to prove this test's Done renders it.
        JP_Text_Activity.renderedBitmap = null;
        JP_Text_Activity text = Robolectric.setupActivity(JP_Text_Activity.class);
        text.editText.setText("Hi");
        text.doneButton.performClick();
        assertTrue(text.loadingDialog.isShowing());
        // Nothing is rendered while the popup is up.
        assertNull(JP_Text_Activity.renderedBitmap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(text.loadingDialog.isShowing());
        // No swatch was chosen, so the text draws with white pixels.
        assertTrue(holds(JP_Text_Activity.renderedBitmap, Color.WHITE));
        assertTrue(text.isFinishing());
    }

    @Test
    public void anAdGoneBeforeTheThreeSecondsStillClosesThePopupAndRenders() {
        JP_Text_Activity.renderedBitmap = null;
        JP_Text_Activity text = Robolectric.setupActivity(JP_Text_Activity.class);
        text.editText.setText("Hi");
        text.doneButton.performClick();
        // Destroyed after Done, while the popup waits; rendering must still happen.
        text.interstitialAd.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(text.loadingDialog.isShowing());
        assertTrue(holds(JP_Text_Activity.renderedBitmap, Color.WHITE));
        assertTrue(text.isFinishing());
    }

    @Test
    public void alignmentCyclesPanelsSwitchAndBackCloses() {
        JP_Text_Activity text = Robolectric.setupActivity(JP_Text_Activity.class);
        // Three presses step through right, left and centre; only the horizontal bits of gravity
        // are compared, so vertical bits may differ.
        int[] cycle = {Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL};
        for (int gravity : cycle) {
            text.gravityButton.performClick();
            assertEquals(gravity, text.editText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        // The font style and colour panels replace each other, and the keyboard button hides the
        // colour panel.
        text.fontStyleButton.performClick();
        assertEquals(View.VISIBLE, text.fontStyleLayout.getVisibility());
        assertEquals(View.GONE, text.colorLayout.getVisibility());
        text.colorButton.performClick();
        assertEquals(View.GONE, text.fontStyleLayout.getVisibility());
        assertEquals(View.VISIBLE, text.colorLayout.getVisibility());
        text.keyboardButton.performClick();
        assertEquals(View.GONE, text.colorLayout.getVisibility());

        // Back reaches the dialog as a down and an up, like a real key press, and closes the
        // screen.
        text.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        text.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(text.isFinishing());
    }
}
