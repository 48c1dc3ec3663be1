package com.ixdeza.livescore.configs;

import com.ixdeza.livescore.objects.LeagueObj;

import java.util.ArrayList;

/**
 * Values shared by the football screens: the leagues from the server (never null), the club
 * ranking, and the league chosen in the drawer (leagueId, api_id). FA_CUP and LEAGUE_CUP are the
 * api ids of the two English cups.
 */
public class GlobalValue {
	public static final String FA_CUP = "45";
	public static final String LEAGUE_CUP = "48";

	public static String leagueId = "";
	public static String api_id = "";

	private static GlobalValue instance;

	private ArrayList<LeagueObj> arrLeagues = new ArrayList<>();
	private ArrayList arrRankClubs;

	public static GlobalValue getInstance() {
		if (instance == null) {
			instance = new GlobalValue();
		}
		return instance;
	}

	public ArrayList<LeagueObj> getArrLeagues() {
		return arrLeagues;
	}

	public void setArrLeagues(ArrayList<LeagueObj> arrLeagues) {
		this.arrLeagues = arrLeagues != null ? arrLeagues : new ArrayList<LeagueObj>();
	}

	public LeagueObj getLeaguesById(String id) {
		for (LeagueObj league : arrLeagues) {
			if (league.getmId().equals(id)) {
				return league;
			}
		}
		return null;
	}

	public ArrayList getArrRankClubs() {
		return arrRankClubs;
	}

	public void setArrRankClubs(ArrayList arrRankClubs) {
		this.arrRankClubs = arrRankClubs;
	}
}
