/*
 * Turns JSON bodies into LeagueObj and MatchObj objects using org.json. The two list parsers start
 * with an empty list, keep every item read before a JSONException and log the error;
 * parserMatchDetail returns null on the same failure. Both match parsers share parserMatch, which
 * reads events and line-ups as optional. Missing match keys therefore become empty strings, zero
 * or empty lists rather than errors.
 */
package com.ixdeza.livescore.json.utils;

import android.util.Log;

import com.ixdeza.livescore.objects.EventObj;
import com.ixdeza.livescore.objects.LeagueObj;
import com.ixdeza.livescore.objects.MatchObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the football server's bodies (shapes in stubs/data/football/). A body that does not
 * parse gives an empty list, or a null match.
 */
public class ParserUtils {
	private static final String TAG = "ParserUtils";

	public static ArrayList<LeagueObj> parserLeagues(String json) {
		ArrayList<LeagueObj> leagues = new ArrayList<>();
		try {
			JSONArray arr = new JSONObject(json).getJSONArray("leagues");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				// A league without a "name" object throws here and ends the loop; the leagues read
				// before it are kept.
				JSONObject name = obj.getJSONObject("name");
				// The other five languages fall back to the English name, so a name of only
				// {"en":"Cup"} gives "Cup" in all six.
				String en = name.optString("en");
				leagues.add(new LeagueObj(obj.optString("id"), obj.optString("api_id"), en,
						name.optString("fr", en), name.optString("es", en), name.optString("de", en),
						name.optString("it", en), name.optString("pt", en), obj.optString("image"),
						obj.optString("type")));
			}
		} catch (JSONException e) {
			Log.e(TAG, "leagues: " + e.getMessage());
		}
		return leagues;
	}

	public static ArrayList<MatchObj> parserDashboard(String json) {
		ArrayList<MatchObj> matches = new ArrayList<>();
		try {
			JSONArray arr = new JSONObject(json).getJSONArray("matches");
			for (int i = 0; i < arr.length(); i++) {
				// A non-object entry throws and stops the loop, so matches after it are dropped
				// while earlier ones are returned.
				matches.add(parserMatch(arr.getJSONObject(i)));
			}
		} catch (JSONException e) {
			Log.e(TAG, "matches: " + e.getMessage());
		}
		return matches;
	}

	public static MatchObj parserMatchDetail(String json) {
		try {
			return parserMatch(new JSONObject(json).getJSONObject("match"));
		} catch (JSONException e) {
			Log.e(TAG, "match: " + e.getMessage());
			return null;
		}
	}

	private static MatchObj parserMatch(JSONObject obj) throws JSONException {
		ArrayList<EventObj> events = new ArrayList<>();
		JSONArray arrEvents = obj.optJSONArray("events");
		// The null check sits in the loop condition, so a match without "events" simply gets an
		// empty list.
		for (int i = 0; arrEvents != null && i < arrEvents.length(); i++) {
			JSONObject event = arrEvents.getJSONObject(i);
			events.add(new EventObj(event.optString("minute"), event.optString("team"),
					event.optString("type"), event.optString("player")));
		}
		JSONObject lineups = obj.optJSONObject("lineups");
		// optInt gives 0 for a missing or non-numeric "league_id", while a numeric string such as
		// "12" becomes 12.
		return new MatchObj(obj.optString("id"), obj.optInt("league_id"), obj.optString("time"),
				obj.optString("status"), obj.optString("home_name"), obj.optString("away_name"),
				obj.optString("home_image"), obj.optString("away_image"), obj.optString("home_score"),
				obj.optString("away_score"), obj.optString("stadium"), events,
				parserPlayers(lineups, "home"), parserPlayers(lineups, "away"));
	}

	private static ArrayList<String> parserPlayers(JSONObject lineups, String side) throws JSONException {
		ArrayList<String> players = new ArrayList<>();
		// A match without "lineups", or without the given side in it, gives an empty player list
		// for that side.
		JSONArray arr = lineups != null ? lineups.optJSONArray(side) : null;
		for (int i = 0; arr != null && i < arr.length(); i++) {
			players.add(arr.getString(i));
		}
		return players;
	}
}
