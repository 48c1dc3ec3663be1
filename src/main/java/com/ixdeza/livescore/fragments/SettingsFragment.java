package com.ixdeza.livescore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cytalin.live.R;
import com.ixdeza.livescore.activities.MainActivityFootball;
import com.ixdeza.livescore.adapters.StickyDashboardAdapter;
import com.ixdeza.livescore.configs.GlobalFunctions;
import com.ixdeza.livescore.configs.GlobalValue;
import com.ixdeza.livescore.objects.LeagueObj;
import com.ixdeza.livescore.utilities.MySharedPreferences;

import java.util.Arrays;

/**
 * The language choice. The chosen code is stored under "language", where MainActivityFootball and
 * LeagueObj.getmName read it, and applied at once: the drawer, the title and the match lists
 * already shown are bound again with the names in that language.
 */
public class SettingsFragment extends Fragment {
	public AppCompatActivity self;
	private String[] mCodes;

	public static SettingsFragment getInstance(AppCompatActivity activity) {
		SettingsFragment settingsFragment = new SettingsFragment();
		settingsFragment.self = activity;
		return settingsFragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		self = (AppCompatActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.football_fragment_settings, container, false);
		mCodes = getResources().getStringArray(R.array.football_language_codes);

		ListView lvLanguage = view.findViewById(R.id.football_lv_language);
		lvLanguage.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvLanguage.setAdapter(new ArrayAdapter<String>(self, android.R.layout.simple_list_item_single_choice,
				getResources().getStringArray(R.array.football_language_names)));
		// Nothing is checked while no known code is stored.
		int current = Arrays.asList(mCodes).indexOf(MySharedPreferences.getInstance().getStringValue(self, "language"));
		if (current >= 0) {
			lvLanguage.setItemChecked(current, true);
		}

		lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				changeLanguage(mCodes[position]);
			}
		});
		return view;
	}

	private void changeLanguage(String code) {
		MySharedPreferences.getInstance().putStringValue(self, "language", code);
		GlobalFunctions.changeLang(self, code);

		if (self instanceof MainActivityFootball) {
			MainActivityFootball main = (MainActivityFootball) self;
			if (main.mLeagueAdapter != null) {
				main.mLeagueAdapter.notifyDataSetChanged();
			}
			// These tabs belong to the league chosen in the drawer, whose name is the title.
			LeagueObj league = GlobalValue.getInstance().getLeaguesById(GlobalValue.leagueId);
			if (league != null) {
				main.lblTiTle.setText(league.getmName(self));
			}
		}
		for (Fragment fragment : getParentFragmentManager().getFragments()) {
			if (fragment instanceof DashboardChildFragment) {
				StickyDashboardAdapter adapter = ((DashboardChildFragment) fragment).mStickyAdapter;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
