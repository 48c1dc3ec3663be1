package com.ixdeza.livescore.fragments;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdeza.livescore.configs.GlobalValue;

/**
 * Match list of the English cup chosen in the drawer: DashboardChildFragment's list for the
 * league in GlobalValue.leagueId when the page is made.
 */
public class FaEndlishCupFragment extends DashboardChildFragment {

	public static FaEndlishCupFragment getInstance(AppCompatActivity activity) {
		FaEndlishCupFragment fragment = new FaEndlishCupFragment();
		fragment.context = activity;
		Bundle args = new Bundle();
		args.putString("leagueId", GlobalValue.leagueId);
		fragment.setArguments(args);
		return fragment;
	}
}
