/*
 * Fetches the shayari for one category from a POST endpoint, shows them in a ListView, and returns
 * the tapped one's text to the calling activity as its result. onCreateView sends the request and
 * binds an adapter to shayariArrayList. onHttpPostResponse matches the reply by URL and refills
 * that same list in place. onShayariSetClickListner reads from the list by position.
 */
package com.britevan.photo.pe.shayari.likhe.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.britevan.photo.pe.shayari.likhe.R;
import com.britevan.photo.pe.shayari.likhe.adapters.ShayariListAdapter;
import com.britevan.photo.pe.shayari.likhe.models.Response;
import com.britevan.photo.pe.shayari.likhe.models.Shayari;
import com.britevan.photo.pe.shayari.likhe.utility.Connectivity;
import com.britevan.photo.pe.shayari.likhe.utility.PostRequestFragment;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShayariFragment extends Fragment implements PostRequestFragment.HttpPostResponsable, ShayariListAdapter.ShayariSetClickListner {
    private static final String TAG = "EffectsFragment";
    /**
     * The adapter is built over this very list object, so updates must change it in place with
     * clear and addAll rather than replacing it.
     */
    private ArrayList<Shayari> shayariArrayList = new ArrayList<>();
    ProgressDialog progressDialog;
    ShayariListAdapter shayariListAdapter;
    String story_cat_name;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shayari, container, false);
        // Requires an arguments Bundle; if the key is absent the category sent is null.
        story_cat_name = getArguments().getString("story_cat_name");
        // The request goes out before the adapter exists, and onHttpPostResponse calls
        // shayariListAdapter.notifyDataSetChanged, so the reply has to arrive after the adapter is
        // created.
        getloadShayari(story_cat_name);
        ListView listView = (ListView) view.findViewById(R.id.lvShayari);
        shayariListAdapter = new ShayariListAdapter(getActivity(), shayariArrayList);
        listView.setAdapter(shayariListAdapter);
        shayariListAdapter.setShayariSetClickListner(this);
        return view;
    }

    private void getloadShayari(String story_cat_name) {
        // When offline only a toast appears, no dialog is created and the list stays empty.
        if (Connectivity.isConnected(getActivity())) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("");
            progressDialog.setMessage("Please wait....");
            // Not cancelable, and onHttpPostResponse is the only place it is dismissed, so the
            // screen stays blocked until a reply arrives.
            progressDialog.setCancelable(false);
            progressDialog.show();

            RequestParams requestParams = new RequestParams();
            requestParams.put("story_cat_name", story_cat_name);
            requestParams.put("count", "1");
            String http_url = "http://shayari-api.example/android_app_2017/story_api/get_story_detail_pagination_api.php";
            // This fragment is the callback target; the URL it reports back is compared with the
            // same literal in onHttpPostResponse.
            new PostRequestFragment(this).sendRequest(http_url, requestParams);
        } else {
            Toast.makeText(getActivity(), "Please Turn on your Mobile Data or WiFi!!!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onHttpPostResponse(JSONObject jsonObject, String httpurl) {
        Log.e(TAG, "onHttpPostResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        // The dialog exists only if a request was sent while connected.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            // Responses are told apart by URL, so this string must match the one sent exactly or
            // the reply is ignored.
            if (httpurl.equals("http://shayari-api.example/android_app_2017/story_api/get_story_detail_pagination_api.php")) {
                Gson gson = new Gson();
                Response response = gson.fromJson(jsonObject.toString(), Response.class);
                Log.e(TAG, "onHttpPostResponse: " + response);
                // The list is replaced only when success is 1 and details are present; otherwise,
                // or on any parse exception caught below, the previous contents remain.
                if (response.getSuccess() == 1 && response.getStoryDetail() != null) {
                    shayariArrayList.clear();
                    shayariArrayList.addAll(response.getStoryDetail());
                    shayariListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onShayariSetClickListner(int position) {

        // The position from the adapter indexes this list directly, since both share the same
        // object.
        Shayari shayari = shayariArrayList.get(position);
        Log.e(TAG, "onShayariSetClickListner:  shayri" + shayari.getStoryDescription());

        // A targetless Intent used only to carry the result; the text goes under the key
        // "shayari".
        Intent intent = new Intent();
        intent.putExtra("shayari", shayari.getStoryDescription());
        // The result is set before finish so the caller receives RESULT_OK together with the text.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


}
