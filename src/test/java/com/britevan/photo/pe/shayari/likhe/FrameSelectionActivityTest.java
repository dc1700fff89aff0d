/*
 * Checks the launcher grid, the item click that opens the editor and the image adapter's sizing,
 * all under Robolectric with native graphics so that shown pixels can be compared with the assets.
 * Every test starts the activity the manifest marks as launcher, so together they also check that
 * FrameSelectionActivity holds that role.
 */
package com.britevan.photo.pe.shayari.likhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britevan.photo.pe.shayari.likhe.adapters.GvDpImageListAdapter;
import com.britevan.photo.pe.shayari.likhe.fragments.FramesFragment;
import com.britevan.photo.pe.shayari.likhe.fragments.StickerFrgament;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameSelectionActivityTest {

    @After
    public void tearDown() {
        // Grid cells and panels load through the ImageLoader singleton, which would otherwise stay
        // initialised into the next test.
        ImageLoader.getInstance().destroy();
    }

    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the launcher from the manifest, so the class is taken from it
        // and not written here.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcherClass, launcher).setup().get();
    }

    @Test
    public void launcherShowsEachFrameAndATapOpensTheEditorWithIt() throws Exception {
        Activity activity = launch();
        GridView grid = activity.findViewById(R.id.gvframes);
        String[] frames = activity.getAssets().list("frames");
        // The test assets hold exactly two frames, and the grid creates one child per frame.
        assertEquals(2, frames.length);
        assertEquals(frames.length, grid.getChildCount());
        for (int i = 0; i < frames.length; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.ivDpimage);
            // The image loader fills the cells, so each is polled until it has a drawable.
            TestSupport.waitFor(() -> cell.getDrawable() != null);
            assertEquals(TestSupport.asset(activity, "frames/" + frames[i]).getPixel(0, 0), TestSupport.bitmapOf(cell).getPixel(0, 0));
        }

        // Clicking position 1 must send the URI built from the second asset name under the "frame"
        // extra.
        shadowOf(grid).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("assets://frames/" + frames[1], started.getStringExtra("frame"));
    }

    @Test
    public void framesAndStickersHostedByTheLauncherTakeATapWithoutCrashing() throws Exception {
        // Both panels are hosted by an activity that is not EditingActivity, so a tap in either
        // must not depend on that host and must start nothing.
        AppCompatActivity activity = (AppCompatActivity) launch();
        FramesFragment frames = new FramesFragment();
        // An empty argument bundle, without the "columns" key that EditingActivity passes.
        frames.setArguments(new Bundle());
        for (Fragment panel : new Fragment[]{frames, new StickerFrgament()}) {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
            LinearLayout strip = panel.getView().findViewById(R.id.lnrgrid);
            strip.getChildAt(0).findViewById(R.id.ivDpimage).performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adapterShowsAFilePathWithGlideAtFrameHeight() throws Exception {
        Activity activity = launch();
        File photo = TestSupport.png(Color.MAGENTA, 20, 20);
        GridView grid = activity.findViewById(R.id.gvframes);
        // A plain file path and four columns; the cell should take the frameheight_new height and
        // show the file's colour.
        grid.setAdapter(new GvDpImageListAdapter(activity, Collections.singletonList(photo.getPath()), 4));
        TestSupport.waitFor(() -> grid.getChildCount() == 1
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.ivDpimage)).getDrawable() != null);
        ImageView cell = grid.getChildAt(0).findViewById(R.id.ivDpimage);
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.frameheight_new), cell.getHeight());
        assertEquals(Color.MAGENTA, TestSupport.bitmapOf(cell).getPixel(0, 0));
    }

    @Test
    public void adapterSizesUriCellsByColumnCount() throws Exception {
        Activity activity = launch();
        GridView grid = activity.findViewById(R.id.gvframes);
        // Expected width and height resources for one to three columns; a width entry of 0 expects
        // -1, MATCH_PARENT, so two columns expect MATCH_PARENT by dp160, and three a dp70 square.
        int[][] sizes = {{R.dimen.dp200, R.dimen.dp170}, {0, R.dimen.dp160}, {R.dimen.dp70, R.dimen.dp70}};
        for (int columns = 1; columns <= 3; columns++) {
            // getView is called directly, with no layout pass, so the layout params are read as
            // the adapter set them.
            View row = new GvDpImageListAdapter(activity, Arrays.asList("assets://frames/frame1.png"), columns).getView(0, null, grid);
            View cell = row.findViewById(R.id.ivDpimage);
            int[] size = sizes[columns - 1];
            assertEquals(View.VISIBLE, cell.getVisibility());
            assertEquals(size[0] == 0 ? -1 : activity.getResources().getDimensionPixelOffset(size[0]), cell.getLayoutParams().width);
            assertEquals(activity.getResources().getDimensionPixelOffset(size[1]), cell.getLayoutParams().height);
        }
    }
}
