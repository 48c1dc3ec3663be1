/*
 * Builds the line-ups page from the match held in MatchDetailActivity's public field, so it works
 * only inside that activity and only after the field is set. Each player name on each side becomes
 * one inflated row in its column, and the no-data label appears only when both lists are empty.
 */
package com.ixdeza.livescore.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytalin.live.R;
import com.ixdeza.livescore.activities.MatchDetailActivity;
import com.ixdeza.livescore.objects.MatchObj;

import java.util.ArrayList;

/**
 * The two line-ups of the match shown by MatchDetailActivity, home on the left and away on the
 * right, each under its team's name.
 */
public class LineupsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lineups, container, false);
		MatchObj match = ((MatchDetailActivity) getActivity()).matchObj;

		((TextView) view.findViewById(R.id.lbl_home_team)).setText(match.getmHomeName());
		((TextView) view.findViewById(R.id.lbl_away_team)).setText(match.getmAwayName());
		addPlayers(inflater, (LinearLayout) view.findViewById(R.id.ll_home_lineup), match.getmHomeLineup());
		addPlayers(inflater, (LinearLayout) view.findViewById(R.id.ll_away_lineup), match.getmAwayLineup());

		// One empty side still shows the other column; for example 11 home players and 0 away
		// players keep the label hidden.
		boolean empty = match.getmHomeLineup().isEmpty() && match.getmAwayLineup().isEmpty();
		view.findViewById(R.id.lbl_no_data).setVisibility(empty ? View.VISIBLE : View.GONE);
		return view;
	}

	private void addPlayers(LayoutInflater inflater, LinearLayout column, ArrayList<String> players) {
		for (String player : players) {
			// Inflating with the column as parent but not attaching gives each row the column's
			// layout params, and the row is added explicitly on the next lines.
			TextView row = (TextView) inflater.inflate(R.layout.item_lineup_player, column, false);
			row.setText(player);
			column.addView(row);
		}
	}
}
