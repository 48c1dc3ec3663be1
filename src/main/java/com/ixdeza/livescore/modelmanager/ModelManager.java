package com.ixdeza.livescore.modelmanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytalin.live.MyApplication;
import com.cytalin.live.R;

/**
 * Requests to the football server. Each body is handed to onSuccess as a String; any failure
 * calls onError. With the indicator flag set and an activity as context, a progress dialog shows
 * while the request runs.
 */
public class ModelManager {
	/** Base address of the football server. */
	public static String URL = "http://127.0.0.1:8090/";

	/** Body: {"leagues": [league, ...]}. */
	public static void getLeagues(Context context, boolean showIndicator, ModelManagerListener listener) {
		get(context, URL + "leagues", showIndicator, listener);
	}

	/**
	 * Body: {"matches": [match, ...]}, the matches of one day (dayStamp: the day's start-of-day
	 * timestamp; the server returns the 24 hours from it) of one league, or of all leagues when
	 * leagueId is "".
	 */
	public static void getDashboard(Context context, String dayStamp, String zoneOffset, String leagueId,
									boolean showProgress, ModelManagerListener listener) {
		get(context, URL + "matches?day=" + Uri.encode(dayStamp) + "&zone=" + Uri.encode(zoneOffset)
				+ "&league=" + Uri.encode(leagueId), showProgress, listener);
	}

	/** Body: {"match": match}, with its events and line-ups. */
	public static void getMatch(Context context, String matchId, boolean showProgress, ModelManagerListener listener) {
		get(context, URL + "match?id=" + Uri.encode(matchId), showProgress, listener);
	}

	private static void get(final Context context, String url, boolean showIndicator, final ModelManagerListener listener) {
		final ProgressDialog progress = showIndicator && context instanceof Activity && !((Activity) context).isFinishing()
				? ProgressDialog.show(context, null, context.getString(R.string.detail_loading), true) : null;
		StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideProgress(context, progress);
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgress(context, progress);
				listener.onError();
			}
		});
		MyApplication.getInstance().addToRequestQueue(request);
	}

	private static void hideProgress(Context context, ProgressDialog progress) {
		if (progress != null && progress.isShowing() && !((Activity) context).isFinishing()) {
			progress.dismiss();
		}
	}
}
