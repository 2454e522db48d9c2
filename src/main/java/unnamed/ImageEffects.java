/*
 * Static colour effects for the editor's ImageView, each built from ColorMatrix pieces and set as
 * a colour filter. The bitmap itself is never changed, so the first effect undoes any other by
 * clearing the filter. scale, saturation and swap each build a single matrix, and apply chains
 * them in argument order before setting one filter.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects on the editor's photo, as colour filters of its ImageView; the first restores the
 * original.
 */
public class ImageEffects {
    /**
     * Multiplies red, green and blue by r, g and b, then adds offset.
     */
    private static ColorMatrix scale(float r, float g, float b, float offset) {
        // A ColorMatrix is 4 rows of 5, one row per output channel R, G, B, A. Each row holds the
        // weights of input R, G, B, A plus an added offset, and results clamp to 0–255.
        return new ColorMatrix(new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0});
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    /**
     * Puts red, green and blue from the channels named by the rows.
     */
    private static ColorMatrix swap(int red, int green, int blue) {
        float[] values = new float[20];
        // Rows start at 0, 5 and 10, so values[red] makes output red copy the input channel
        // numbered red (0 red, 1 green, 2 blue), and values[18] keeps alpha. swap(1, 2, 0) turns a
        // pure red pixel blue.
        values[red] = values[5 + green] = values[10 + blue] = values[18] = 1;
        return new ColorMatrix(values);
    }

    /**
     * Applies the matrices in turn.
     */
    private static void apply(ImageView imageView, ColorMatrix... matrices) {
        ColorMatrix result = new ColorMatrix();
        for (ColorMatrix matrix : matrices) {
            // postConcat applies each matrix after the ones before it, so grey-then-tint differs
            // from tint-then-grey.
            result.postConcat(matrix);
        }
        imageView.setColorFilter(new ColorMatrixColorFilter(result));
    }

    public static void applyFirstEffect(ImageView imageView) {
        imageView.setColorFilter(null);
    }

    public static void applySecondEffect(ImageView imageView) {
        apply(imageView, saturation(0));
    }

    public static void applyThirdEffect(ImageView imageView) {
        // Grey 100 becomes red 120, green 105, blue 85: a warm monochrome.
        apply(imageView, saturation(0), scale(1f, 0.85f, 0.65f, 20));
    }

    public static void applyFourthEffect(ImageView imageView) {
        // Inverts each channel: 200 becomes 255 − 200 = 55.
        apply(imageView, scale(-1, -1, -1, 255));
    }

    public static void applyFifthEffect(ImageView imageView) {
        apply(imageView, saturation(2));
    }

    public static void applySixthEffect(ImageView imageView) {
        apply(imageView, scale(1, 1, 1, 50));
    }

    public static void applySeventhEffect(ImageView imageView) {
        apply(imageView, scale(0.6f, 0.6f, 0.6f, 0));
    }

    public static void applyEighthEffect(ImageView imageView) {
        apply(imageView, scale(1.6f, 1.6f, 1.6f, -77));
    }

    public static void applyNinthEffect(ImageView imageView) {
        apply(imageView, scale(1.3f, 0.7f, 0.7f, 0));
    }

    public static void applyTenthEffect(ImageView imageView) {
        apply(imageView, scale(0.7f, 1.3f, 0.7f, 0));
    }

    public static void applyEleventhEffect(ImageView imageView) {
        apply(imageView, scale(0.7f, 0.7f, 1.3f, 0));
    }

    public static void applyTwelfthEffect(ImageView imageView) {
        apply(imageView, scale(1.15f, 1f, 0.8f, 10));
    }

    public static void applyThirteenthEffect(ImageView imageView) {
        apply(imageView, scale(0.8f, 1f, 1.15f, 10));
    }

    public static void applyFourteenthEffect(ImageView imageView) {
        apply(imageView, swap(1, 2, 0));
    }

    public static void applyFifteenthEffect(ImageView imageView) {
        apply(imageView, swap(2, 0, 1));
    }

    public static void applySixteenthEffect(ImageView imageView) {
        apply(imageView, saturation(0.4f), scale(0.8f, 0.8f, 0.8f, 40));
    }

    public static void applySeventeenthEffect(ImageView imageView) {
        // Doubles contrast about 128: 64 becomes 0, 128 stays, and 192 becomes 255.
        apply(imageView, saturation(0), scale(2, 2, 2, -128));
    }

    public static void applyEighteenthEffect(ImageView imageView) {
        apply(imageView, swap(2, 1, 0), saturation(1.5f));
    }

    public static void applyNineteenthEffect(ImageView imageView) {
        // Steeper still: 95 maps to 0 and 159 to 256, clamped to 255, so only the band between
        // them stays grey.
        apply(imageView, saturation(0), scale(4, 4, 4, -380));
    }
}
