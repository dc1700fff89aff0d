package com.britevan.photo.pe.shayari.likhe.utility;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEffectsTest {

    private static int shown(String effect, double red, double green, double blue) {
        Bitmap source = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(200, 100, 50));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageEffects.applayEffectImage(effect, view, source, red, green, blue);
        assertEquals(Color.rgb(200, 100, 50), source.getPixel(1, 1));
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void eachEffectWorksItsOwnRuleOnThePixelsAfterTheLevels() {
        assertEquals(Color.rgb(200, 100, 50), shown(ImageEffects.NORMAL_EFFECT, 100, 100, 100));
        assertEquals(Color.rgb(165, 147, 114), shown(ImageEffects.SEPIA_EFFECT, 100, 100, 100));
        assertEquals(Color.rgb(55, 155, 205), shown(ImageEffects.INVERT_EFFECT, 100, 100, 100));
        assertEquals(Color.rgb(124, 124, 124), shown(ImageEffects.GRAYSCALE_EFFECT, 100, 100, 100));
        assertEquals(Color.rgb(200, 100, 20), shown(ImageEffects.YELLOW_EFFECT, 100, 100, 100));
        assertEquals(Color.rgb(200, 70, 15), shown(ImageEffects.ORANGE_EFFECT, 100, 100, 100));
        assertEquals(Color.rgb(0, 0, 0), shown(ImageEffects.BLACK_WHITE_EFFECT, 100, 100, 100));
        assertEquals(Color.rgb(255, 255, 255), shown(ImageEffects.BLACK_WHITE_EFFECT, 130, 130, 130));
        assertEquals(Color.rgb(160, 40, 50), shown(ImageEffects.PURPLE_EFFECT, 100, 100, 100));
        assertEquals(Color.rgb(255, 160, 110), shown(ImageEffects.LIGHT_EFFECT, 100, 100, 100));
        assertEquals(Color.rgb(80, 100, 20), shown(ImageEffects.GREEN_EFFECT, 100, 100, 100));
        assertEquals(Color.rgb(100, 100, 100), shown(ImageEffects.NORMAL_EFFECT, 50, 100, 200));
    }
}
