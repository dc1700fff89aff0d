/*
 * Turns an effect name into a 3 by 4 matrix and runs it over a copy of the photo's pixels, so
 * EditingActivity can show any effect without touching its bitmap. Unknown names, like "normal",
 * fall to the identity matrix. The work is one pass over all pixels on the calling thread, and the
 * result is a new ARGB_8888 bitmap set on the view.
 */
package com.britevan.photo.pe.shayari.likhe.utility;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * The photo effects. Each is a colour matrix (a row of three factors and an offset for red, green
 * and blue) worked on every pixel; black and white also rounds the grey to black or white.
 */
public class ImageEffects {

    public static final String NORMAL_EFFECT = "normal";
    public static final String SEPIA_EFFECT = "sepia";
    public static final String INVERT_EFFECT = "invert";
    public static final String GRAYSCALE_EFFECT = "grayscale";
    public static final String YELLOW_EFFECT = "yellow";
    public static final String ORANGE_EFFECT = "orange";
    public static final String BLACK_WHITE_EFFECT = "black_white";
    public static final String PURPLE_EFFECT = "purple";
    public static final String LIGHT_EFFECT = "light";
    public static final String GREEN_EFFECT = "green";

    /**
     * Row c starts at index 4 * c and holds the factors for red, green and blue, then an added
     * offset; grayscale and black and white share one grey row repeated three times.
     */
    private static double[] getMatrix(String effect) {
        switch (effect) {
            case SEPIA_EFFECT:
                return new double[]{0.393, 0.769, 0.189, 0, 0.349, 0.686, 0.168, 0, 0.272, 0.534, 0.131, 0};
            case INVERT_EFFECT:
                return new double[]{-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255};
            case GRAYSCALE_EFFECT:
            case BLACK_WHITE_EFFECT:
                return new double[]{0.299, 0.587, 0.114, 0, 0.299, 0.587, 0.114, 0, 0.299, 0.587, 0.114, 0};
            case YELLOW_EFFECT:
                return new double[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0.4, 0};
            case ORANGE_EFFECT:
                return new double[]{1, 0, 0, 0, 0, 0.7, 0, 0, 0, 0, 0.3, 0};
            case PURPLE_EFFECT:
                return new double[]{0.8, 0, 0, 0, 0, 0.4, 0, 0, 0, 0, 1, 0};
            case LIGHT_EFFECT:
                return new double[]{1, 0, 0, 60, 0, 1, 0, 60, 0, 0, 1, 60};
            case GREEN_EFFECT:
                return new double[]{0.4, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0.4, 0};
            default:
                return new double[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0};
        }
    }

    /**
     * Shows in view a new bitmap of source with the effect; source is left as it is. red, green and
     * blue are the levels of those channels in percent, taken before the effect (100 keeps them).
     */
    public static void applayEffectImage(String effect, ImageView view, Bitmap source, double red, double green, double blue) {
        double[] matrix = getMatrix(effect);
        boolean blackWhite = BLACK_WHITE_EFFECT.equals(effect);
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        // Copies the whole source in row order with a stride of width, so pixels[y * width + x] is
        // the pixel at (x, y).
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] rgb = new int[3];
        for (int i = 0; i < pixels.length; i++) {
            double r = Color.red(pixels[i]) * red / 100;
            double g = Color.green(pixels[i]) * green / 100;
            double b = Color.blue(pixels[i]) * blue / 100;
            for (int c = 0; c < 3; c++) {
                // For a pixel (200, 100, 50) the grey row gives 0.299 * 200 + 0.587 * 100 + 0.114
                // * 50 = 124.2, and the invert row gives 255 - 200 = 55 for red.
                double value = matrix[4 * c] * r + matrix[4 * c + 1] * g + matrix[4 * c + 2] * b + matrix[4 * c + 3];
                if (blackWhite)
                    value = value < 128 ? 0 : 255;
                // Clamping keeps offsets in range: light adds 60, so a red of 220 would give 280
                // and is held at 255.
                rgb[c] = (int) Math.round(Math.max(0, Math.min(255, value)));
            }
            // The source pixel's alpha is kept; only the colour channels change.
            pixels[i] = Color.argb(Color.alpha(pixels[i]), rgb[0], rgb[1], rgb[2]);
        }
        view.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }
}
