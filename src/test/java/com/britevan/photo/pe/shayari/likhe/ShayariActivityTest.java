/*
 * Runs ShayariActivity's three tabs against a local HTTP process started from
 * stubs/ShayariApiStub.java, and reads stubs/shayari.tsv to build the expected lists. The first
 * test follows a shayari from the editor's button through the tabs and back into the text panel;
 * the second covers no network, a server that is down and a reply with success 0. The process is
 * started when first needed and stopped after the class.
 */
package com.britevan.photo.pe.shayari.likhe;

import static com.britevan.photo.pe.shayari.likhe.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britevan.photo.pe.shayari.likhe.fragments.ShayariFragment;
import com.britevan.photo.pe.shayari.likhe.models.Shayari;
import com.britevan.photo.pe.shayari.likhe.utility.PostRequestFragment;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The shayari tabs against the API stand-in of stubs/, which the tests start on 127.0.0.1:80. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShayariActivityTest {

    /**
     * Endpoint for the direct sendRequest calls of the second test.
     */
    private static final String URL = "http://shayari-api.example/android_app_2017/story_api/get_story_detail_pagination_api.php";
    /**
     * Category names in the data file, in tab order: index i belongs to tab i.
     */
    private static final String[] CATEGORIES = {"Hindi", "Love Hindi", "Sad Hindi"};
    private static Process stub;

    private static void startStub() throws Exception {
        if (stub != null)
            return;
        // Launches the stub as a single-file Java program with the test JVM's own java; errors are
        // merged into stdout so that they reach the check below.
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ShayariApiStub.java")
                .redirectErrorStream(true).start();
        // Blocks until the first line, so no request is sent before the server reports it is
        // listening; any other first line fails the test with that line as message.
        String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
        assertTrue(line, line != null && line.contains("listening"));
    }

    @AfterClass
    public static void stopStub() throws Exception {
        if (stub != null) {
            stub.destroy();
            // Waiting for exit frees the port before a later startStub, and clearing stub lets
            // that call start a new process.
            stub.waitFor();
            stub = null;
        }
    }

    @After
    public void tearDown() {
        // The second test never opens the editor, so the loader may never have been initialised.
        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().destroy();
    }

    private static List<String> served(String category) throws Exception {
        List<String> stories = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs", "shayari.tsv"))) {
            if (line.startsWith(category + "\t"))
                stories.add(line.substring(category.length() + 1).replace("\\n", "\n"));
        }
        return stories;
    }

    private static ShayariFragment tab(Activity tabs, int position) {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // which is how a tab's fragment is found here.
        return (ShayariFragment) ((ShayariActivity) tabs).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpagertab + ":" + position);
    }

    private static ListView list(Activity tabs, int position) {
        return tab(tabs, position).getView().findViewById(R.id.lvShayari);
    }

    private static List<String> shown(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(((Shayari) list.getAdapter().getItem(i)).getStoryDescription());
        return texts;
    }

    @Test
    public void tabsListEachCategoryAndAPickedShayariGoesToTheTextPanel() throws Exception {
        startStub();
        EditingActivity editing = TestSupport.openEditorWithPhoto();
        editing.findViewById(R.id.btnshayari).performClick();
        // The editor's shayari button must start ShayariActivity for a result; the same intent is
        // reused to build the tabs and to route their result back.
        Intent tabsIntent = shadowOf(editing).getNextStartedActivityForResult().intent;
        assertEquals(ShayariActivity.class.getName(), tabsIntent.getComponent().getClassName());
        Activity tabs = Robolectric.buildActivity(ShayariActivity.class, tabsIntent).setup().get();

        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        int[] titles = {R.string.lbl_romanticshayari, R.string.lbl_loveshayari, R.string.lbl_sadshayari};
        assertEquals(3, tabLayout.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(tabs.getString(titles[i]), tabLayout.getTabAt(i).getText().toString());
            List<String> expected = served(CATEGORIES[i]);
            assertFalse(expected.isEmpty());
            ListView list = list(tabs, i);
            waitFor(() -> list.getAdapter().getCount() > 0);
            assertEquals(expected, shown(list));
        }

        ListView love = list(tabs, 1);
        waitFor(() -> love.getChildCount() > 1);
        // Clicking the second row of the love tab must finish the tabs with RESULT_OK.
        love.getChildAt(1).findViewById(R.id.txtshayari).performClick();
        assertTrue(tabs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tabs).getResultCode());
        shadowOf(editing).receiveResult(tabsIntent, Activity.RESULT_OK, shadowOf(tabs).getResultIntent());
        // The result opens a text panel through onActivityResult; idling the looper lets that
        // panel fill in its label with the picked text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(served("Love Hindi").get(1), ((TextView) editing.findViewById(R.id.txttestinglabel)).getText().toString());
    }

    @Test
    public void noNetworkToastsAndFailedOrEmptyRepliesKeepTheListAndCloseTheDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, Connectivity reports not connected, so the tabs should show a
        // toast, leave the list empty and show no dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(ShayariActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Turn on your Mobile Data or WiFi!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(offline, 0).getAdapter().getCount());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        shadowOf(offline).clickMenuItem(android.R.id.home);
        assertTrue(offline.isFinishing());

        // The stand-in is down: each tab's request fails, and its dialog must still close.
        stopStub();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Activity failed = Robolectric.buildActivity(ShayariActivity.class).setup().get();
        // One progress dialog per tab, and each must close after its request fails.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing())
                    return false;
            return true;
        });
        assertEquals(0, list(failed, 0).getAdapter().getCount());

        // success 0, for an unknown category, leaves the list as it was.
        startStub();
        ListView list = list(failed, 0);
        ShayariFragment fragment = tab(failed, 0);
        List<JSONObject> replies = new ArrayList<>();
        RequestParams params = new RequestParams();
        params.put("story_cat_name", "Hindi");
        params.put("count", "1");
        // The spy records each raw reply and hands it on to the first tab's fragment, so the test
        // sees both the JSON and its effect on the list.
        PostRequestFragment.HttpPostResponsable spy = (json, url) -> {
            replies.add(json);
            fragment.onHttpPostResponse(json, url);
        };
        new PostRequestFragment(spy).sendRequest(URL, params);
        waitFor(() -> replies.size() == 1);
        assertEquals(served("Hindi"), shown(list));
        params.put("story_cat_name", "Unknown");
        new PostRequestFragment(spy).sendRequest(URL, params);
        waitFor(() -> replies.size() == 2);
        // An unknown category gets success 0, and the fragment must keep the list that the first
        // reply filled.
        assertEquals(0, replies.get(1).getInt("success"));
        assertEquals(served("Hindi"), shown(list));
    }
}
