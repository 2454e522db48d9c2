package unnamed;

import android.graphics.Bitmap;

/**
 * Hands pictures between screens: the crop screen sets croppedBitmap for the editor, and the
 * editor's save sets savedImagePath for the save screen.
 */
public class ImageHolder {
    public static Bitmap croppedBitmap;
    public static String savedImagePath;
    public static int debugValue;
}
