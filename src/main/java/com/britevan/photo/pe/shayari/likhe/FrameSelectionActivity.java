package com.britevan.photo.pe.shayari.likhe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.britevan.photo.pe.shayari.likhe.adapters.GvDpImageListAdapter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The launcher: a grid of the frames in the "frames" asset folder. A tap opens EditingActivity
 * with that frame's asset URI.
 */
public class FrameSelectionActivity extends AppCompatActivity {

    private static final String TAG = "FrameSelectionActivity";
    private ArrayList<String> listImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_selection);
        GridView gvframes = (GridView) findViewById(R.id.gvframes);
        try {
            // AssetManager.list gives bare names, so the folder is added back here; an IOException
            // keeps what was listed so far, and the grid shows that.
            for (String img : getAssets().list("frames")) {
                listImages.add("assets://frames/" + img);
            }
        } catch (IOException e) {
            Log.e(TAG, "onCreate: ", e);
        }
        gvframes.setAdapter(new GvDpImageListAdapter(this, listImages, 2));
        gvframes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FrameSelectionActivity.this, EditingActivity.class);
                intent.putExtra(EditingActivity.EXTRA_FRAME, listImages.get(position));
                startActivity(intent);
            }
        });
    }
}
