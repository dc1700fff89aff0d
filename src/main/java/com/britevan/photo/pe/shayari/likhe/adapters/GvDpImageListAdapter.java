/*
 * Shows one image per string in listImages and sizes each ImageView by the column count given to
 * the constructor. For 1, 2 or 3 columns the string goes to Universal Image Loader through
 * lazyLoading, which loads it asynchronously into the view. For any other column count the string
 * is treated as a local file path and loaded with Glide. The constructor initializes the
 * process-wide ImageLoader singleton, which must happen before any getView call uses it. Each
 * getView inflates a fresh row and does not reuse convertView.
 */
package com.britevan.photo.pe.shayari.likhe.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.britevan.photo.pe.shayari.likhe.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

public class GvDpImageListAdapter extends BaseAdapter {

    private static final String TAG = "GvDpImageListAdapter";
    private Context context;
    private List<String> listImages;
    private LayoutInflater mLayoutInflater;
    /**
     * Selects the row layout in getView: 1, 2 and 3 have fixed sizes, and every other value gets
     * the full-width Glide layout.
     */
    private int columns;
    DisplayImageOptions options;
    ImageLoader imageLoader;

    public GvDpImageListAdapter(Context context, List<String> dpImageList, int columns) {
        this.context = context;
        this.listImages = dpImageList;
        this.columns = columns;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getInstance returns one loader shared by the whole process, so every instance of this
        // adapter uses the same loader and cache.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Hands the URI and options to the loader, which fetches and decodes off the UI thread and
     * then sets the bitmap on imageView. The listeners only log start and completion; failures and
     * progress are ignored, so a failed load leaves the view as it was inflated.
     */
    public void lazyLoading(ImageLoader imageLoader, String tempStr, ImageView imageView, DisplayImageOptions options) {
        imageLoader.displayImage(tempStr, imageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        Log.e(TAG, "onLoadingStarted: " + imageUri);
                    }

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
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current,
                                                 int total) {
                    }
                });
    }

    @Override
    public int getCount() {
        Log.e(TAG, "getCount: " + listImages.size());
        // Calling size on a null list would throw, so the constructor needs a non-null list.
        return listImages.size();
    }

    @Override
    public Object getItem(int position) {
        Log.e(TAG, "getItem: " + listImages.get(position));
        return listImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View listItemView = mLayoutInflater.inflate(R.layout.listitem_images, parent, false);
        ImageView ivDpimage = (ImageView) listItemView.findViewById(R.id.ivDpimage);
        LinearLayout.LayoutParams layoutparam = null;

        // Two columns give a full-width image dp160 tall, one column gives dp200 by dp170, and
        // three give a dp70 square. For example, columns 3 with ten paths shows ten small square
        // tiles.
        if (columns == 2) {
            layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.dp160));
            ivDpimage.setLayoutParams(layoutparam);
            ivDpimage.setVisibility(View.VISIBLE);
            String tempStr = listImages.get(position);
            Log.e(TAG, "getView: " + tempStr);
            lazyLoading(imageLoader, tempStr, ivDpimage, options);
        } else if (columns == 1) {

            layoutparam = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.dp200), context.getResources().getDimensionPixelOffset(R.dimen.dp170));
            ivDpimage.setLayoutParams(layoutparam);
            ivDpimage.setVisibility(View.VISIBLE);
            String tempStr = listImages.get(position);
            Log.e(TAG, "getView: " + tempStr);
            lazyLoading(imageLoader, tempStr, ivDpimage, options);
        } else if (columns == 3) {

            layoutparam = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.dp70), context.getResources().getDimensionPixelOffset(R.dimen.dp70));
            ivDpimage.setLayoutParams(layoutparam);
            ivDpimage.setVisibility(View.VISIBLE);
            String tempStr = listImages.get(position);
            Log.e(TAG, "getView: " + tempStr);
            lazyLoading(imageLoader, tempStr, ivDpimage, options);

        } else {
            // Reached for any other column count, such as 0 or 4: full width, frameheight_new
            // tall.
            layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.frameheight_new));
            ivDpimage.setLayoutParams(layoutparam);
            ivDpimage.setVisibility(View.VISIBLE);
            String tempStr = listImages.get(position);
            Log.e(TAG, "getView: " + tempStr);
            // Here the string must be a filesystem path, since it is wrapped in a File rather than
            // passed as a URI.
            Glide.with(context).load(new File(tempStr)).into(ivDpimage);

        }

        return listItemView;
    }
}
