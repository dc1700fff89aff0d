/*
 * Wraps one asynchronous form POST: the owner passes itself as the HttpPostResponsable, calls
 * sendRequest, and later gets the reply through onHttpPostResponse. Passing the url back lets one
 * owner send several requests and tell the replies apart.
 */
package com.britevan.photo.pe.shayari.likhe.utility;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Sends a form POST and hands the JSON reply, with the url it was sent to, to the responsable on
 * the main thread. A failed request hands on whatever JSON came back, which may be null.
 */
public class PostRequestFragment {

    private static final String TAG = "PostRequestFragment";
    private HttpPostResponsable httpPostResponsable;

    public PostRequestFragment(HttpPostResponsable httpPostResponsable) {
        this.httpPostResponsable = httpPostResponsable;
    }

    public interface HttpPostResponsable {
        void onHttpPostResponse(JSONObject jsonObject, String httpurl);
    }

    public void sendRequest(final String url, RequestParams params) {
        // A new client for each request; url is final so the handler can report it.
        new AsyncHttpClient().post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                httpPostResponsable.onHttpPostResponse(response, url);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.e(TAG, "onFailure: " + statusCode, throwable);
                httpPostResponsable.onHttpPostResponse(errorResponse, url);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e(TAG, "onFailure: " + statusCode + " " + responseString, throwable);
                httpPostResponsable.onHttpPostResponse(null, url);
            }
        });
    }
}
