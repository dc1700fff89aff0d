/*
 * Drives EditingActivity under Robolectric with native graphics, so pixels of the shown bitmaps
 * can be read and compared with the asset files. Most tests start from
 * TestSupport.openEditorWithPhoto, press a tool button, click cells of the panel that appears,
 * then check the photo, frame, sticker layer or text view. Image loading runs off the main thread,
 * so the results of displayImage are polled with waitFor.
 */
package com.britevan.photo.pe.shayari.likhe;

import static com.britevan.photo.pe.shayari.likhe.TestSupport.PHOTO_COLOR;
import static com.britevan.photo.pe.shayari.likhe.TestSupport.asset;
import static com.britevan.photo.pe.shayari.likhe.TestSupport.bitmapOf;
import static com.britevan.photo.pe.shayari.likhe.TestSupport.openEditorWithPhoto;
import static com.britevan.photo.pe.shayari.likhe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britevan.photo.pe.shayari.likhe.views.PaletteBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingActivityTest {

    /**
     * The ImageLoader singleton outlives each test, and EditingActivity initialises it on every
     * create; destroying it here lets the next test initialise it afresh.
     */
    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    private static ImageView cell(LinearLayout strip, int index) {
        return strip.getChildAt(index).findViewById(R.id.ivDpimage);
    }

    @Test
    public void pickedPhotoIsShownUnderTheChosenFrame() throws Exception {
        EditingActivity activity = openEditorWithPhoto();
        assertEquals(PHOTO_COLOR, bitmapOf(activity.findViewById(R.id.ivphoto)).getPixel(5, 5));
        ImageView frame = activity.findViewById(R.id.ivframe);
        waitFor(() -> frame.getDrawable() != null);
        assertEquals(asset(activity, "frames/frame1.png").getPixel(0, 0), bitmapOf(frame).getPixel(0, 0));
    }

    @Test
    public void cancelledPickClosesTheScreen() {
        EditingActivity activity = Robolectric.buildActivity(EditingActivity.class).setup().get();
        // setup() has run onCreate, which started the photo request; answering it as cancelled
        // with no data leaves bmp_photo null.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void effectsPanelShowsTenPreviewsAndATapShowsThatEffect() throws Exception {
        EditingActivity activity = openEditorWithPhoto();
        activity.findViewById(R.id.btneffects).performClick();
        LinearLayout effects = activity.findViewById(R.id.lnr_effectlist);
        // One preview for each effect name in ImageEffects, which defines ten.
        assertEquals(10, effects.getChildCount());
        Bitmap grayPreview = bitmapOf(cell(effects, 3));
        // For a pixel such as (200, 100, 50), the grey matrix gives 124.2, rounded to 124, and the
        // invert matrix gives (55, 155, 205); cells 3 and 2 must show results of this kind.
        assertEquals(Color.rgb(124, 124, 124), grayPreview.getPixel(grayPreview.getWidth() / 2, grayPreview.getHeight() / 2));

        ImageView photo = activity.findViewById(R.id.ivphoto);
        cell(effects, 3).performClick();
        assertEquals(Color.rgb(124, 124, 124), bitmapOf(photo).getPixel(5, 5));
        cell(effects, 2).performClick();
        assertEquals(Color.rgb(55, 155, 205), bitmapOf(photo).getPixel(5, 5));
        // Applying cell 2 after cell 3 gave the inverted original, not an inverted grey, and the
        // decoded photo itself is unchanged.
        assertEquals(PHOTO_COLOR, activity.bmp_photo.getPixel(5, 5));
    }

    @Test
    public void framesPanelTapPutsThatFrameOverThePhoto() throws Exception {
        EditingActivity activity = openEditorWithPhoto();
        activity.findViewById(R.id.btnframes).performClick();
        LinearLayout strip = activity.findViewById(R.id.lnrgrid);
        String[] frames = activity.getAssets().list("frames");
        assertEquals(frames.length, strip.getChildCount());
        int border = asset(activity, "frames/" + frames[1]).getPixel(0, 0);
        cell(strip, 1).performClick();
        ImageView frame = activity.findViewById(R.id.ivframe);
        // Waiting for the asset's own pixel, not just for any drawable, makes sure it is the
        // tapped frame that is shown.
        waitFor(() -> frame.getDrawable() != null && bitmapOf(frame).getPixel(0, 0) == border);
    }

    @Test
    public void eachStickerTapAddsOneSticker() throws Exception {
        EditingActivity activity = openEditorWithPhoto();
        activity.findViewById(R.id.btnstickers).performClick();
        LinearLayout strip = activity.findViewById(R.id.lnrgrid);
        String[] stickers = activity.getAssets().list("stickers");
        cell(strip, 0).performClick();
        cell(strip, 0).performClick();
        cell(strip, 1).performClick();
        FrameLayout added = activity.findViewById(R.id.flstickers);
        // Two taps on the same sticker add two views; a tap never replaces an earlier sticker.
        assertEquals(3, added.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView sticker = (ImageView) added.getChildAt(i);
            waitFor(() -> sticker.getDrawable() != null);
            Bitmap shown = bitmapOf(sticker);
            // i / 2 maps the three views to the taps: views 0 and 1 come from stickers[0], and
            // view 2 from stickers[1].
            assertEquals(asset(activity, "stickers/" + stickers[i / 2]).getPixel(50, 50), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
    }

    @Test
    public void textPanelPutsTheTextInTheChosenFontColourAndSizeAndCancelClosesIt() throws Exception {
        EditingActivity activity = openEditorWithPhoto();
        activity.findViewById(R.id.btntext).performClick();
        ((EditText) activity.findViewById(R.id.edttext)).setText("Hello");
        TextView text = activity.findViewById(R.id.txtshayari);
        activity.findViewById(R.id.btnok).performClick();
        assertEquals("Hello", text.getText().toString());
        // With the panel untouched, OK still applies an opaque colour and a size of 25 sp.
        assertEquals(0xFF, Color.alpha(text.getCurrentTextColor()));
        float size25 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, activity.getResources().getDisplayMetrics());
        assertEquals(size25, text.getTextSize(), 0.01f);

        LinearLayout fonts = activity.findViewById(R.id.lnr_fontlist);
        assertEquals(8, fonts.getChildCount());
        // Item 2 of the font list is font3, which is checked below by measuring text widths.
        fonts.getChildAt(2).findViewById(R.id.txt_fontname).performClick();
        // Runs what the click posted to the main looper before the palette is touched.
        shadowOf(Looper.getMainLooper()).idle();
        PaletteBar palette = activity.findViewById(R.id.pbarcolorpicker);
        // An x of 2.5 ninths of the width lands in the middle of the third palette cell, which is
        // red.
        palette.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, palette.getWidth() * 2.5f / 9, 5, 0));
        ((SeekBar) activity.findViewById(R.id.sbarfontsize)).setProgress(40);
        activity.findViewById(R.id.btnok).performClick();
        assertEquals(Color.RED, text.getCurrentTextColor());
        // A seek bar at 40 means 40 sp, so the pixel size scales by 40 / 25 from the default.
        assertEquals(size25 * 40 / 25, text.getTextSize(), 0.01f);
        Paint font3 = new Paint(), font1 = new Paint();
        font3.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/font3.ttf"));
        font1.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/font1.ttf"));
        font3.setTextSize(text.getTextSize());
        font1.setTextSize(text.getTextSize());
        // The typeface is checked by the width it gives the same word: it must match font3 and
        // differ from font1 at the shown size.
        assertEquals(font3.measureText("Hello"), text.getPaint().measureText("Hello"), 0.01f);
        assertNotEquals(font1.measureText("Hello"), text.getPaint().measureText("Hello"), 0.01f);

        activity.findViewById(R.id.btncancel).performClick();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.flpanel));
    }
}
