/*
 * Shows every file in the app's "frames" asset folder as a horizontal strip of 70dp thumbnails
 * that Universal Image Loader loads in the background; tapping one passes that frame's asset URI
 * to the hosting editing screen. onAttach records which of two host activities the fragment sits
 * in. onCreateView lists the assets and adds one URI to listImages for each thumbnail view, in the
 * same order, so each click listener can find its URI by position. Because the instance is
 * retained, listImages outlives the view and is cleared before each rebuild.
 */
package com.britevan.photo.pe.shayari.likhe.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britevan.photo.pe.shayari.likhe.EditingActivity;
import com.britevan.photo.pe.shayari.likhe.FrameSelectionActivity;
import com.britevan.photo.pe.shayari.likhe.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;

public class FramesFragment extends Fragment {
    ImageLoader imageLoader;
    DisplayImageOptions options;
    private static final String TAG = "FramesFragment";
    /**
     * Asset URIs in the same order as the thumbnails added to lnrgrid; click listeners read it by
     * index.
     */
    private ArrayList<String> listImages = new ArrayList<>();
    private EditingActivity editingActivity;
    private FrameSelectionActivity frameSelectionActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps this object and its fields across activity recreation, but onCreateView
        // still runs again for the new view, which is why listImages is cleared there.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // At most one host field is set; with any other host activity both stay null.
        if (context instanceof EditingActivity)
            editingActivity = (EditingActivity) context;
        else if (context instanceof FrameSelectionActivity)
            frameSelectionActivity = (FrameSelectionActivity) context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frames,container,false);
        // getArguments() must be non-null, or this throws NullPointerException; a missing
        // "columns" key yields 1.
        final int numOfColumns = getArguments().getInt("columns", 1);
        HorizontalScrollView hsgrid = (HorizontalScrollView) view.findViewById(R.id.hsgrid);
        LinearLayout lnrgrid = (LinearLayout) view.findViewById(R.id.lnrgrid);
        hsgrid.setVisibility(View.VISIBLE);
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton that has to be initialised before displayImage
        // runs; this sets it up with default configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));

        // Empty default, so a failed asset listing gives an empty strip instead of looping over
        // null.
        String[] images = {};
        try {
            images = getActivity().getAssets().list("frames");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without clearing, a second onCreateView on the retained instance would append again;
        // with 5 frames the list would hold 10 entries.
        listImages.clear();
        Log.e(TAG, "onCreateView: " + listImages);
        listImages.clear();
        int index = 0;
        for (final String img : images) {
            listImages.add("assets://frames/" + img);
            // Inflated with no parent, so the item root's layout params are not applied; the image
            // view's size is set explicitly below.
            View itemview = LayoutInflater.from(getContext()).inflate(R.layout.listitem_images, null);
            AppCompatImageView appCompatImageView = (AppCompatImageView) itemview.findViewById(R.id.ivDpimage);
            appCompatImageView.setVisibility(View.VISIBLE);
            // Square of 70dp, converted to whole pixels by getDimensionPixelOffset.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp70), getResources().getDimensionPixelOffset(R.dimen.dp70));
            appCompatImageView.setLayoutParams(layoutParams);

            lazyLoading(imageLoader, "assets://frames/" + img, appCompatImageView, options);
            // The anonymous listener needs a final copy because index keeps changing.
            final int finalPosition = index;
            appCompatImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads listImages at click time, so the entry added for this view must still
                    // be at finalPosition. Only the editing screen takes a frame: under the frame
                    // selection screen editingActivity is null and the tap does nothing.
                    if (editingActivity != null)
                        editingActivity.setFramePhoto(listImages.get(finalPosition));
                }

            });
            lnrgrid.addView(itemview);
            // Incremented in step with listImages.add, so for the third frame finalPosition is 2
            // and listImages.get(2) is that frame's URI.
            index++;

        }
        return view;
    }
    /**
     * Queues an asynchronous load of tempStr into imageView with the given options; the listeners
     * only log start and completion.
     */
    public void lazyLoading(ImageLoader imageLoader, String tempStr, ImageView imageView, DisplayImageOptions options) {
        imageLoader.displayImage(tempStr,

                imageView,

                options,

                new SimpleImageLoadingListener() {

                    @Override

                    public void onLoadingStarted(String imageUri, View view) {

                        Log.e(TAG, "onLoadingStarted: " + imageUri);

                    }



                    // Failure is ignored: the view keeps whatever it showed and nothing retries.
                    @Override

                    public void onLoadingFailed(String imageUri, View view,

                                                FailReason failReason) {





                    }



                    @Override

                    public void onLoadingComplete(String imageUri, View view,

                                                  Bitmap loadedImage) {

                        Log.e(TAG, "onLoadingComplete: ");

                    }

                }, new ImageLoadingProgressListener() {

                    // Progress updates are ignored.
                    @Override

                    public void onProgressUpdate(String imageUri, View view,

                                                 int current, int total) {

                    }

                });

    }
}
