/*
 * Lists the match events from MatchDetailActivity's matchObj in a ListView, through an anonymous
 * adapter over that list. Each row shows the minute with a trailing apostrophe and a text made of
 * the event's name and player. That text goes in the home column when the team is "home" and in
 * the away column for any other value. eventName turns the four known type codes into localized
 * strings and passes other types through unchanged.
 */
package com.ixdeza.livescore.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytalin.live.R;
import com.ixdeza.livescore.activities.MatchDetailActivity;
import com.ixdeza.livescore.objects.EventObj;

import java.util.ArrayList;

/**
 * The events of the match shown by MatchDetailActivity, one row each: the minute, and the event
 * on the home side or the away side.
 */
public class TimeLineFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_timeline, container, false);
		final ArrayList<EventObj> events = ((MatchDetailActivity) getActivity()).matchObj.getmEvents();
		ListView lvTimeline = view.findViewById(R.id.lv_timeline);
		TextView lblNoData = view.findViewById(R.id.lbl_no_data);
		// The label depends only on the event count: zero events show it, one or more hide it.
		lblNoData.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);

		lvTimeline.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return events.size();
			}

			@Override
			public Object getItem(int position) {
				return events.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
				}
				EventObj event = events.get(position);
				// For example a "goal" event at minute "23" for the home team shows "23'" with the
				// goal string, a colon and the player in the home column, and an empty away
				// column.
				String text = eventName(event.getmType()) + ": " + event.getmPlayer();
				// The comparison is exact, so an empty or differently cased team value puts the
				// event on the away side.
				boolean home = event.getmTeam().equals("home");
				((TextView) convertView.findViewById(R.id.lbl_minute)).setText(event.getmMinute() + "'");
				((TextView) convertView.findViewById(R.id.lbl_home_event)).setText(home ? text : "");
				((TextView) convertView.findViewById(R.id.lbl_away_event)).setText(home ? "" : text);
				return convertView;
			}
		});
		return view;
	}

	private String eventName(String type) {
		if (type.equals("goal")) {
			return getString(R.string.detail_goal);
		} else if (type.equals("yellow")) {
			return getString(R.string.detail_yellow_card);
		} else if (type.equals("red")) {
			return getString(R.string.detail_red_card);
		} else if (type.equals("sub")) {
			return getString(R.string.detail_substitution);
		}
		// An unknown type is shown as it arrives; for example "penalty" displays as "penalty: "
		// followed by the player.
		return type;
	}
}
