/*
 * Builds a strip of ten effect previews from the host EditingActivity's bmp_photo, each a dp60
 * thumbnail rendered with one ImageEffects key. A tap on a preview passes that key to
 * editingActivity.applayEffect. The host must be an EditingActivity, and bmp_photo must be set
 * before the view is created. reloadEffects clears and rebuilds the strip, so calling it again
 * refreshes the previews from the current bmp_photo.
 */
package com.britevan.photo.pe.shayari.likhe.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britevan.photo.pe.shayari.likhe.EditingActivity;
import com.britevan.photo.pe.shayari.likhe.R;
import com.britevan.photo.pe.shayari.likhe.utility.ImageEffects;

import java.util.ArrayList;

public class EffectsFragment extends Fragment {

    private static final String TAG = "EffectsFragment";
    private LinearLayout lnr_effectlist;
    private ArrayList<String> listImages = new ArrayList<>();
    private EditingActivity editingActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity.
        editingActivity = (EditingActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance survives configuration changes; onAttach runs again with the new
        // activity, so editingActivity never points at the destroyed one.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effects, container, false);
        lnr_effectlist = (LinearLayout) view.findViewById(R.id.lnr_effectlist);
        reloadEffects();
        return view;

    }

    public void reloadEffects() {


        // The order of this array is the order of the previews in the strip.
        String[] images_Arry = new String[10];
        images_Arry[0] = ImageEffects.NORMAL_EFFECT;
        images_Arry[1] = ImageEffects.SEPIA_EFFECT;
        images_Arry[2] = ImageEffects.INVERT_EFFECT;
        images_Arry[3] = ImageEffects.GRAYSCALE_EFFECT;
        images_Arry[4] = ImageEffects.YELLOW_EFFECT;
        images_Arry[5] = ImageEffects.ORANGE_EFFECT;
        images_Arry[6] = ImageEffects.BLACK_WHITE_EFFECT;
        images_Arry[7] = ImageEffects.PURPLE_EFFECT;
        images_Arry[8] = ImageEffects.LIGHT_EFFECT;
        images_Arry[9] = ImageEffects.GREEN_EFFECT;


        listImages.clear();
        // Clearing first keeps repeated calls from stacking duplicate previews.
        lnr_effectlist.removeAllViews();

        // One dp60 by dp60 copy is scaled once and shared by all ten previews, so each effect
        // renders a small bitmap instead of the full photo. filter=false uses unsmoothed scaling,
        // and a null bmp_photo throws here.
        final Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                editingActivity.bmp_photo, getResources().getDimensionPixelOffset(R.dimen.dp60), getResources().getDimensionPixelOffset(R.dimen.dp60), false);

        for (final String img : images_Arry) {
            // Inflated with a null root, so the XML root's layout params are dropped, which is why
            // the image view's size is set explicitly just below.
            View itemview = LayoutInflater.from(getContext()).inflate(R.layout.listitem_images, null);
            AppCompatImageView appCompatImageView = (AppCompatImageView) itemview.findViewById(R.id.ivDpimage);
            appCompatImageView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp60), getResources().getDimensionPixelOffset(R.dimen.dp60));
            appCompatImageView.setLayoutParams(layoutparam);
            appCompatImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageEffects.applayEffectImage(img, appCompatImageView, resizedBitmap, 100.0, 100.0, 100.0);

            appCompatImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // img is captured per loop pass, so each thumbnail sends its own effect key.
                    editingActivity.applayEffect(img);


                }
            });
            lnr_effectlist.addView(itemview);

        }

    }
}
