/*
 * Runs the whole edit. onCreate wires the tool buttons, initialises the ImageLoader, shows the
 * frame from the intent and at once asks the system for a photo; onActivityResult decodes that
 * photo into bmp_photo, or finishes the screen if none came. Each button swaps one panel fragment
 * in through showPanel, and the public methods below are what those panels call to change the
 * picture. No method here changes bmp_photo after decoding, so every effect starts from the
 * original. fontFragment keeps the last text panel so closeFontFrame can remove it, and a shayari
 * picked in ShayariActivity comes back as a result and opens a fresh text panel.
 */
package com.britevan.photo.pe.shayari.likhe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevan.photo.pe.shayari.likhe.fragments.EffectsFragment;
import com.britevan.photo.pe.shayari.likhe.fragments.FontFragment;
import com.britevan.photo.pe.shayari.likhe.fragments.FramesFragment;
import com.britevan.photo.pe.shayari.likhe.fragments.StickerFrgament;
import com.britevan.photo.pe.shayari.likhe.utility.FontUtility;
import com.britevan.photo.pe.shayari.likhe.utility.ImageEffects;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.io.InputStream;

/**
 * The editing screen: the picked photo with the chosen frame, stickers and a text over it, and a
 * panel below that shows the effects, frames, stickers or text tools.
 */
public class EditingActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_FRAME = "frame";
    private static final String TAG = "EditingActivity";
    /**
     * Request codes that let onActivityResult tell the photo pick from the shayari pick.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_SHAYARI = 2;
    /**
     * The photo as decoded; effects read it and draw into new bitmaps, so it stays the original.
     */
    public Bitmap bmp_photo;
    private ImageView ivphoto, ivframe;
    private FrameLayout flstickers;
    private TextView txtshayari;
    /**
     * The text panel most recently shown, set by the text button and by a shayari result;
     * closeFontFrame removes this one.
     */
    private FontFragment fontFragment;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        ivphoto = (ImageView) findViewById(R.id.ivphoto);
        ivframe = (ImageView) findViewById(R.id.ivframe);
        flstickers = (FrameLayout) findViewById(R.id.flstickers);
        txtshayari = (TextView) findViewById(R.id.txtshayari);
        findViewById(R.id.btneffects).setOnClickListener(this);
        findViewById(R.id.btnframes).setOnClickListener(this);
        findViewById(R.id.btnstickers).setOnClickListener(this);
        findViewById(R.id.btntext).setOnClickListener(this);
        findViewById(R.id.btnshayari).setOnClickListener(this);
        // The loader must be initialised before setFramePhoto and setStickerPhoto call
        // displayImage, so this runs before the intent's frame is shown.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        String frame = getIntent().getStringExtra(EXTRA_FRAME);
        if (frame != null)
            setFramePhoto(frame);
        // The photo is requested on every create; with nothing picked, onActivityResult finishes
        // the activity.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // decodeStream returns null for data that is not an image, which then closes the
                // screen; an IOException is only logged and leaves bmp_photo as it was.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                    bmp_photo = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    Log.e(TAG, "onActivityResult: ", e);
                }
            }
            // Without a photo there is nothing to edit.
            if (bmp_photo == null)
                finish();
            else
                ivphoto.setImageBitmap(bmp_photo);
        } else if (requestCode == REQUEST_SHAYARI && resultCode == RESULT_OK && data != null) {
            // The panel is committed first so that setFontColors finds the fragment's views; the
            // "shayari" extra carries the text picked in the tabs.
            showPanel(fontFragment = new FontFragment());
            fontFragment.setFontColors(data.getStringExtra("shayari"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btneffects) {
            showPanel(new EffectsFragment());
        } else if (id == R.id.btnframes) {
            FramesFragment framesFragment = new FramesFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("columns", 3);
            framesFragment.setArguments(bundle);
            showPanel(framesFragment);
        } else if (id == R.id.btnstickers) {
            showPanel(new StickerFrgament());
        } else if (id == R.id.btntext) {
            showPanel(fontFragment = new FontFragment());
        } else if (id == R.id.btnshayari) {
            startActivityForResult(new Intent(this, ShayariActivity.class), REQUEST_SHAYARI);
        }
    }

    /**
     * Puts fragment in the panel at once, so its views exist when this returns.
     */
    private void showPanel(Fragment fragment) {
        // replace drops whatever panel was there, so only one tool shows at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.flpanel, fragment).commitNow();
    }

    /**
     * Shows the photo with the effect; bmp_photo keeps the original.
     */
    public void applayEffect(String effect) {
        // All three channel levels are at 100 percent, so only the effect's matrix changes the
        // colours.
        ImageEffects.applayEffectImage(effect, ivphoto, bmp_photo, 100.0, 100.0, 100.0);
    }

    public void setShayariText(String text, int color, float size, String fontStyle) {
        txtshayari.setText(text);
        txtshayari.setTextColor(color);
        txtshayari.setTextSize(size);
        txtshayari.setTypeface(Typeface.createFromAsset(getAssets(), FontUtility.getFontFile(fontStyle)));
        txtshayari.setVisibility(View.VISIBLE);
    }

    public void closeFontFrame() {
        // Removes only the panel held in fontFragment, which is set only by the text button or a
        // shayari result, so one of them must have run first.
        getSupportFragmentManager().beginTransaction().remove(fontFragment).commitNow();
    }

    public void setFramePhoto(String assetUri) {
        imageLoader.displayImage(assetUri, ivframe);
    }

    /**
     * Adds one more sticker, each a little below and right of the one before.
     */
    public void setStickerPhoto(String assetUri) {
        int size = getResources().getDimensionPixelOffset(R.dimen.dp70);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
        // Each sticker is offset by half a side for every sticker already there: with a side of
        // 140 px the first sits at 0, the second at 70 and the third at 140 px.
        layoutParams.leftMargin = layoutParams.topMargin = flstickers.getChildCount() * size / 2;
        ImageView ivsticker = new ImageView(this);
        flstickers.addView(ivsticker, layoutParams);
        imageLoader.displayImage(assetUri, ivsticker);
    }
}
