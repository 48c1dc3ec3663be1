/*
 * Shows one league's matches for the current day in a sticky-header list, with the league id taken
 * from the fragment arguments. Loading runs when the view is created, on the refresh menu item and
 * on a swipe. A successful load refills mArrMatch, sorts it and attaches a new
 * StickyDashboardAdapter. When the device is offline or the result is empty, the no-data label
 * replaces the list. Tapping a row opens one of two detail screens, chosen by the match status.
 */
package com.ixdeza.livescore.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytalin.live.R;
import com.ixdeza.livescore.activities.MatchDetailActivity;
import com.ixdeza.livescore.activities.MatchDetailNotPlayedActivity;
import com.ixdeza.livescore.adapters.StickyDashboardAdapter;
import com.ixdeza.livescore.json.utils.ParserUtils;
import com.ixdeza.livescore.modelmanager.ModelManager;
import com.ixdeza.livescore.modelmanager.ModelManagerListener;
import com.ixdeza.livescore.objects.MatchObj;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ixdeza.livescore.utilities.DateTimeUtility;
import com.ixdeza.livescore.utilities.NetworkUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class DashboardChildFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	public StickyDashboardAdapter mStickyAdapter;
	private static final String TAG = DashboardFragment.class.getSimpleName();
	private View view;
	public StickyListHeadersListView mStickyList;
	public TextView mLblNoData;
	/**
	 * Start-of-day stamp sent to the API. It is computed once on the first load and then kept, so
	 * later refreshes keep asking for that same day.
	 */
	private String mDateTimeStamp = "";
	private Calendar mCal;
	public Context context;
	public SwipeRefreshLayout swipeRefreshLayout;
	public ArrayList<MatchObj> mArrMatch;
	private String LEAGUES_ID = "";

	/**
	 * The framework recreates fragments through this empty constructor. After recreation only the
	 * arguments Bundle survives, not the context field.
	 */
	public DashboardChildFragment() {
	}

	/**
	 * The context set here lives only on this instance. onCreateView falls back to getActivity()
	 * when it is null.
	 */
	public static DashboardChildFragment newInstance(Context _context, String LEAGUES_ID) {
		DashboardChildFragment fragmentFirst = new DashboardChildFragment();
		fragmentFirst.context = _context;
		Bundle args = new Bundle();
		// Stored as a CharSequence and read back with getString in onCreateView. This works
		// because the value put here is a String.
		args.putCharSequence("leagueId", LEAGUES_ID);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		// The context is null after the system recreates the fragment, because newInstance was not
		// used.
		if (context == null) {
			context = getActivity();
		}
		view = inflater.inflate(R.layout.fragment_dashboard, container, false);
		LEAGUES_ID = getArguments().getString("leagueId");
		mCal = Calendar.getInstance();
		initUI();
		// Every load in this fragment passes "1" as the timezoneOffset argument to
		// ModelManager.getDashboard.
		initData("1");
		return view;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.action_filter).setVisible(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first removes any items already in the menu, so only menu_main's items remain
		// and none are duplicated.
		menu.clear();
		inflater.inflate(R.menu.menu_main, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the refresh item is handled here. Every other item, including the filter item made
		// visible above, falls through to super.
		if (id == R.id.action_refresh) {
			initData("1");
		}
		return super.onOptionsItemSelected(item);
	}

	private void initUI() {
		mStickyList = view.findViewById(R.id.lv_matchs);
		mLblNoData = view.findViewById(R.id.lbl_no_data);
		swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(this);
		initControls();
	}

	private void initControls() {

		mStickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mArrMatch directly. This matches the row only because the
				// adapter is built from that same sorted list.
				final MatchObj mObj = mArrMatch.get(position);
				// A status of "0" opens the not-played screen. Any other status opens
				// MatchDetailActivity with the same "matchObj" extra.
				if (mObj.getmMatchStatus().equals("0")) {
					Intent myIntent = new Intent(context, MatchDetailNotPlayedActivity.class);
					myIntent.putExtra("matchObj", mObj);
					startActivity(myIntent);
				} else {
					Intent myIntent = new Intent(context, MatchDetailActivity.class);
					myIntent.putExtra("matchObj", mObj);
					startActivity(myIntent);
				}
			}
		});
	}

	private void initData(String timezoneOffset) {
		if (mDateTimeStamp.equals("")) {
			mDateTimeStamp = DateTimeUtility.convertTimeStampToStartOfDate("" + Calendar.getInstance().getTimeInMillis());
		}
		// When offline, the list is hidden and the spinner is stopped, but mArrMatch is left as it
		// was.
		if (NetworkUtility.getInstance(context).isNetworkAvailable()) {
			getDashboardFromApi(timezoneOffset);
		} else {
			mLblNoData.setVisibility(View.VISIBLE);
			mStickyList.setVisibility(View.GONE);
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	private void getDashboardFromApi(String timezoneOffset) {

		ModelManager.getDashboard(
				context,
				mDateTimeStamp,
				timezoneOffset,
				LEAGUES_ID,
				false,
				new ModelManagerListener() {
					@Override
					public void onError() {
						swipeRefreshLayout.setRefreshing(false);
					}

					@Override
					public void onSuccess(Object object) {
						String strJson = (String) object;
						// The list is created on the first success and cleared on later ones, so
						// matches from earlier loads never mix with new ones.
						if (mArrMatch == null) {
							mArrMatch = new ArrayList<MatchObj>();
						} else {
							mArrMatch.clear();
						}
						mArrMatch.addAll(ParserUtils.parserDashboard(strJson));
						if (mArrMatch.size() > 0) {
							mLblNoData.setVisibility(View.GONE);
							mStickyList.setVisibility(View.VISIBLE);
							// This compares the string form of DateTimeUtility.startOfDay() for each
							// match, so the order is by text rather than by numeric value.
							Collections.sort(mArrMatch, new Comparator<MatchObj>() {
								@Override
								public int compare(MatchObj s1, MatchObj s2) {
									return String.valueOf(DateTimeUtility.startOfDay(s1.getmTime())).compareTo(("" + DateTimeUtility.startOfDay(s2.getmTime())));
								}
							});
							// The cast needs the context to be an AppCompatActivity, whether it
							// came from newInstance or from getActivity().
							mStickyAdapter = new StickyDashboardAdapter((AppCompatActivity) context, mArrMatch);
							mStickyList.setAdapter(mStickyAdapter);
							mStickyAdapter.notifyDataSetChanged();
						} else {
							mLblNoData.setVisibility(View.VISIBLE);
							mStickyList.setVisibility(View.GONE);
						}
						// Runs after both the empty and non-empty branches, so the swipe spinner
						// always stops on success.
						swipeRefreshLayout.setRefreshing(false);
					}
				}
		);
	}

	@Override
	public void onRefresh() {
		// Sets the spinner explicitly before loading. onError and onSuccess both clear it when the
		// call finishes, and initData clears it when offline.
		swipeRefreshLayout.setRefreshing(true);
		initData("1");
	}
}
