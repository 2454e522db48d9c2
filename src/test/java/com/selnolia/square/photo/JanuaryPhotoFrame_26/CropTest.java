/*
 * Drives the crop screen, reached through Screens.cropScreen from the launcher with a generated
 * photo whose left half is red and right half blue. Ratio options are judged by the size of
 * getCroppedBitmap and by which label turns blue, and rotation by size and by where the red half
 * lands. Done is tested with the interstitial destroyed, which opens the editor at once, and with
 * it loaded, where the main looper must advance 3000 ms first. Each test builds its own screen.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_CropImage_Activity;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_ImageEditor_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    /**
     * Every ratio label; assertCrop checks all of them, so a highlight left on an earlier choice
     * fails the test.
     */
    private static final int[] LABELS = {R.id.tv_free, R.id.tv_Original, R.id.tv_1_1, R.id.tv_3_4, R.id.tv_4_3,
            R.id.tv_4_6, R.id.tv_6_4, R.id.tv_9_16, R.id.tv_16_9};

    /**
     * Taps an option row, then checks the crop size and that exactly the given label is blue. Size
     * is compared as one "WxH" string, so a failure shows both numbers.
     */
    private static void assertCrop(JP_CropImage_Activity crop, int option, int label, int width, int height) {
        crop.findViewById(option).performClick();
        Bitmap cropped = crop.cropImageView.getCroppedBitmap();
        assertEquals(width + "x" + height, cropped.getWidth() + "x" + cropped.getHeight());
        int blue = crop.getResources().getColor(R.color.blue);
        for (int id : LABELS) {
            // Each label must be blue if and only if it is the chosen one.
            assertEquals(id == label, ((TextView) crop.findViewById(id)).getCurrentTextColor() == blue);
        }
    }

    @Test
    public void ratioCropsToItAndHighlightsOnlyIt() throws Exception {
        JP_CropImage_Activity crop = Screens.cropScreen(400, 300);
        // With the 400x300 photo, 16:9 keeps the full width: 400 * 9 / 16 = 225 rows.
        assertCrop(crop, R.id.lll_16_9, R.id.tv_16_9, 400, 225);
        // Square and 4:6 are bound by the 300-pixel height: 300x300, and 300 * 4 / 6 = 200 wide.
        assertCrop(crop, R.id.lll_1_1, R.id.tv_1_1, 300, 300);
        assertCrop(crop, R.id.lll_4_6, R.id.tv_4_6, 200, 300);
        assertCrop(crop, R.id.lll_Original, R.id.tv_Original, 400, 300);
        assertCrop(crop, R.id.lll_free, R.id.tv_free, 400, 300);
    }

    @Test
    public void rotatingTurnsTheCrop() throws Exception {
        JP_CropImage_Activity crop = Screens.cropScreen(400, 300);
        // A quarter turn swaps the sides, so 400x300 becomes 300 wide.
        crop.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap turned = crop.cropImageView.getCroppedBitmap();
        assertEquals(300, turned.getWidth());
        // The photo's left half is red, so turned clockwise red is on top.
        assertEquals(0xFFFF0000, turned.getPixel(150, 10));
        // Turning left undoes the right turn; a second left turn puts the red half at the bottom,
        // so row 390 of 400 is red.
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        assertEquals(400, crop.cropImageView.getCroppedBitmap().getWidth());
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        assertEquals(0xFFFF0000, crop.cropImageView.getCroppedBitmap().getPixel(150, 390));
    }

    @Test
    public void doneWithoutALoadedAdOpensTheEditorWithTheCrop() throws Exception {
        JP_CropImage_Activity crop = Screens.cropScreen(400, 300);
        crop.findViewById(R.id.lll_16_9).performClick();
        // With the interstitial destroyed, Done skips the ad path and starts the editor at once.
        crop.interstitialAd.destroy();
        crop.findViewById(R.id.buttonDone).performClick();
        assertTrue(crop.isFinishing());
        JP_ImageEditor_Activity editor = Screens.next(crop);
        Bitmap shown = ((BitmapDrawable) editor.editImage.getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        assertEquals(225, shown.getHeight());
    }

    @Test
    public void doneWithALoadedAdShowsTheLoadingDialogThenTheEditorAfterThreeSeconds() throws Exception {
        JP_CropImage_Activity crop = Screens.cropScreen(400, 300);
        crop.findViewById(R.id.buttonDone).performClick();
        assertTrue(crop.adDialog.isShowing());
        // peek leaves any queued intent in place; none may exist while the dialog is up.
        assertNull(shadowOf(crop).peekNextStartedActivity());
        // Advancing the main looper 3000 ms runs the delayed step that closes the dialog and
        // starts the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(!crop.adDialog.isShowing() && crop.isFinishing());
        assertEquals(JP_ImageEditor_Activity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdGoneBeforeTheThreeSecondsStillClosesTheDialogAndOpensTheEditor() throws Exception {
        JP_CropImage_Activity crop = Screens.cropScreen(400, 300);
        crop.findViewById(R.id.buttonDone).performClick();
        // The ad goes while the dialog waits; the delayed step must still finish.
        crop.interstitialAd.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(!crop.adDialog.isShowing() && crop.isFinishing());
        assertEquals(JP_ImageEditor_Activity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelCloses() throws Exception {
        JP_CropImage_Activity crop = Screens.cropScreen(40, 30);
        crop.findViewById(R.id.buttonCancel).performClick();
        assertTrue(crop.isFinishing());
    }
}
