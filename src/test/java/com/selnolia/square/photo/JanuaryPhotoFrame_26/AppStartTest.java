/*
 * Robolectric tests of start-up: the launcher's buttons, the hand-over of a picked photo to the
 * crop screen, and the rule that each screen's bottom banner row shows only while a network is
 * active.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_CreationList_Activity;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_CropImage_Activity;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_ImageEditor_Activity;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_Main_Activity;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_Text_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsAndHandsThePickedPhotoToTheCropScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourApplication);
        // setupActivity runs the launcher through create, start and resume, so its layout and
        // listeners are ready.
        JP_Main_Activity main = Robolectric.setupActivity(JP_Main_Activity.class);
        assertEquals("Pick a Photo", ((Button) main.findViewById(R.id.btnPick)).getText().toString());
        // Opening My Creations is checked only through the intent it starts;
        // getNextStartedActivity takes that intent off the queue.
        main.findViewById(R.id.btnCreation).performClick();
        assertEquals(JP_CreationList_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        JP_CropImage_Activity crop = Screens.cropScreen(120, 80);
        // A 120×80 picture reaches the crop view at the same size, so the hand-over neither scales
        // nor crops it.
        assertEquals(120, crop.cropImageView.getImageBitmap().getWidth());
        assertEquals(80, crop.cropImageView.getImageBitmap().getHeight());
    }

    @Test
    public void bannerRowShowsOnlyWithANetwork() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // These three screens hold the row at id baannnerbottom and a banner_container group; the
        // text screen exposes its row as the bannerBottom field instead.
        Class<?>[] screens = {JP_CropImage_Activity.class, JP_ImageEditor_Activity.class, JP_CreationList_Activity.class};
        for (Class<?> screen : screens) {
            Activity online = Screens.start(new Intent(context, screen));
            assertEquals(View.VISIBLE, online.findViewById(R.id.baannnerbottom).getVisibility());
            // With a network, the container holds exactly one child view.
            assertEquals(1, ((ViewGroup) online.findViewById(R.id.banner_container)).getChildCount());
        }
        JP_Text_Activity text = Robolectric.setupActivity(JP_Text_Activity.class);
        assertEquals(View.VISIBLE, text.bannerBottom.getVisibility());

        // Once the active network is cleared, each screen started afterwards hides its row as GONE
        // rather than INVISIBLE, so the row takes no space.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Class<?> screen : screens) {
            assertEquals(View.GONE, Screens.start(new Intent(context, screen)).findViewById(R.id.baannnerbottom).getVisibility());
        }
        assertEquals(View.GONE, Robolectric.setupActivity(JP_Text_Activity.class).bannerBottom.getVisibility());
    }
}
