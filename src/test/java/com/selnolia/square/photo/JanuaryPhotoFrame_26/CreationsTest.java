/*
 * Robolectric tests of the My Creations screen over real files. open saves pictures into a folder
 * on external storage and reaches the screen through the launcher's button, and answer drives the
 * delete confirm. The tests cover the two-column grid, the empty state, the detail view with back
 * navigation, deleting one picture or all, and sharing.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_CreationList_Activity;
import com.selnolia.square.photo.JanuaryPhotoFrame_26.JP_Activities.JP_Main_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    final File folder = new File(Environment.getExternalStorageDirectory(), "January Photo Frame");
    /**
     * Two files of one photo; the tests look up which path sits at an index through
     * creations.imagePaths instead of assuming the list order.
     */
    final File first = new File(folder, "20261216_100000.png"), second = new File(folder, "20261216_100001.png");

    /**
     * Saves the two pictures, or none, and opens My Creations from the launcher.
     */
    JP_CreationList_Activity open(boolean withPictures) throws Exception {
        if (withPictures) {
            // mkdirs comes first, since Files.copy neither creates the parent folder nor replaces
            // a target that already exists.
            folder.mkdirs();
            File photo = Screens.photo(40, 40);
            Files.copy(photo.toPath(), first.toPath());
            Files.copy(photo.toPath(), second.toPath());
        }
        JP_Main_Activity main = Robolectric.setupActivity(JP_Main_Activity.class);
        main.findViewById(R.id.btnCreation).performClick();
        // Returns the creations screen started by that click, so every test goes through the
        // launcher's path.
        return Screens.next(main);
    }

    static void answer(JP_CreationList_Activity creations, int button) {
        // Whether this deletes the shown picture or all of them depends on whether the detail view
        // is open, as the two delete tests show.
        creations.deleteLayout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Screens.idle();
    }

    /**
     * The grid shows one child per saved file, two here, laid out by a GridLayoutManager of span
     * 2. With pictures present, the no-image text is GONE and delete is shown.
     */
    @Test
    public void listsSavedPicturesInTwoColumns() throws Exception {
        JP_CreationList_Activity creations = open(true);
        assertEquals(2, creations.recyclerView.getChildCount());
        assertEquals(2, ((GridLayoutManager) creations.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, creations.noImageText.getVisibility());
        assertEquals(View.VISIBLE, creations.deleteLayout.getVisibility());
    }

    /**
     * With an empty folder, the delete control is INVISIBLE, so it keeps its space, while the
     * no-image text appears.
     */
    @Test
    public void withNoPicturesSaysSoAndHidesDelete() throws Exception {
        JP_CreationList_Activity creations = open(false);
        assertEquals(View.VISIBLE, creations.noImageText.getVisibility());
        assertEquals(View.INVISIBLE, creations.deleteLayout.getVisibility());
    }

    /**
     * Back works in two steps: the first closes the detail (bottomLayout GONE) without finishing,
     * and the second finishes the screen. The detail's Uri is Uri.fromFile of the tapped path, as
     * CreationAdapter builds it.
     */
    @Test
    public void tapOpensTheDetailAndBackReturnsToTheGridThenLeaves() throws Exception {
        JP_CreationList_Activity creations = open(true);
        creations.recyclerView.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, creations.bottomLayout.getVisibility());
        assertEquals(Uri.fromFile(new File(creations.imagePaths.get(1))), creations.selectedImageUri);
        assertTrue(creations.fullImageView.getDrawable() != null);
        creations.onBackPressed();
        assertEquals(View.GONE, creations.bottomLayout.getVisibility());
        assertFalse(creations.isFinishing());
        creations.onBackPressed();
        assertTrue(creations.isFinishing());
    }

    /**
     * The negative button leaves the file in place; the positive one deletes only the shown file,
     * leaves one child in the grid and closes the detail.
     */
    @Test
    public void deleteInTheDetailRemovesThatPictureOnlyOnYes() throws Exception {
        JP_CreationList_Activity creations = open(true);
        creations.recyclerView.getChildAt(0).performClick();
        File shown = new File(creations.imagePaths.get(0)), other = new File(creations.imagePaths.get(1));
        answer(creations, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown.exists());
        answer(creations, DialogInterface.BUTTON_POSITIVE);
        assertFalse(shown.exists());
        assertTrue(other.exists());
        assertEquals(1, creations.recyclerView.getChildCount());
        assertEquals(View.GONE, creations.bottomLayout.getVisibility());
    }

    /**
     * Without the detail open, confirming delete empties the folder and puts the screen in the
     * same state as a fresh screen with no pictures.
     */
    @Test
    public void deleteInTheGridRemovesEveryPicture() throws Exception {
        JP_CreationList_Activity creations = open(true);
        answer(creations, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, folder.list().length);
        assertEquals(View.VISIBLE, creations.noImageText.getVisibility());
        assertEquals(View.INVISIBLE, creations.deleteLayout.getVisibility());
    }

    /**
     * Share wraps the selected Uri, as EXTRA_STREAM, and a credit text in an ACTION_CHOOSER
     * intent. Each app-specific button shows a not-installed toast until its package is registered
     * with the shadow package manager, then starts an intent aimed at that package.
     */
    @Test
    public void shareSendsThePictureToTheChooserAndToInstalledApps() throws Exception {
        JP_CreationList_Activity creations = open(true);
        creations.recyclerView.getChildAt(0).performClick();
        Uri picture = creations.selectedImageUri;
        creations.shareButton.performClick();
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(picture, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Created by :- January Photo Frame"));

        creations.instagramButton.performClick();
        assertEquals("Instagram is not installed in device.", ShadowToast.getTextOfLatestToast());
        creations.facebookButton.performClick();
        assertEquals("Facebook is not installed in device.", ShadowToast.getTextOfLatestToast());
        for (String app : new String[]{"com.instagram.android", "com.facebook.katana"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(creations.getPackageManager()).installPackage(info);
        }
        creations.instagramButton.performClick();
        assertEquals("com.instagram.android", shadowOf(creations).getNextStartedActivity().getPackage());
        creations.facebookButton.performClick();
        assertEquals("com.facebook.katana", shadowOf(creations).getNextStartedActivity().getPackage());
    }
}
