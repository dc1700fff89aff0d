/*
 * Shows each Shayari's description as one text row and forwards taps on that text to a single
 * optional listener, passing the row position. The owner registers the listener through
 * setShayariSetClickListner. The field is read at click time, so a listener set after the rows are
 * drawn still receives taps. The list is kept by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.britevan.photo.pe.shayari.likhe.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.britevan.photo.pe.shayari.likhe.R;
import com.britevan.photo.pe.shayari.likhe.models.Shayari;

import java.util.List;

public class ShayariListAdapter extends BaseAdapter {

    private static final String TAG = "ShayariListAdapter";
    private Context context;
    private List<Shayari> shayariList;
    private LayoutInflater mLayoutInflater;

    /**
     * Null until the setter is called; while null, taps on rows are ignored.
     */
    ShayariSetClickListner shayariSetClickListner;

    public ShayariListAdapter(Context context, List<Shayari> shayariList) {
        this.context = context;
        this.shayariList = shayariList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setShayariSetClickListner(ShayariSetClickListner shayariSetClickListner) {
        this.shayariSetClickListner = shayariSetClickListner;
    }


    /**
     * The callback gets only the position, so the receiver must look the item up in the same list
     * it passed to this adapter.
     */
    public interface ShayariSetClickListner {
        public void onShayariSetClickListner(int pos);
    }

    @Override
    public int getCount() {
        Log.e(TAG, "getCount: " + shayariList.size());
        return shayariList.size();
    }

    @Override
    public Object getItem(int position) {
        Log.e(TAG, "getItem: " + String.valueOf(shayariList.get(position)));
        return shayariList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row; convertView is not reused.
        View listItemView = mLayoutInflater.inflate(R.layout.row_fragment_shayari, parent, false);
        AppCompatTextView txtshayari = (AppCompatTextView) listItemView.findViewById(R.id.txtshayari);
        Shayari shayari = shayariList.get(position);
        txtshayari.setText(shayari.getStoryDescription());
        // position is captured per row, so each row reports its own index. The listener is looked
        // up when the tap happens, not when the row is built.
        txtshayari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shayariSetClickListner != null) {
                    shayariSetClickListner.onShayariSetClickListner(position);
                }
            }
        });
        return listItemView;
    }
}
