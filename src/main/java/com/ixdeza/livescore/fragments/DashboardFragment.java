/*
 * Shows matches from all leagues for one day in a sticky-header list, ordered by league id. Loads
 * run when the view is created, on the refresh menu item, on a swipe, after a date is picked, and
 * every minute while the fragment is resumed. Each successful ModelManager.getDashboard call, made
 * with an empty league id, replaces mArrMatch with the parsed list and attaches a new
 * StickyMainDashboardAdapter. The activity held in self supplies the context for network checks,
 * toasts, the date picker and the API call.
 */
package com.ixdeza.livescore.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytalin.live.R;
import com.ixdeza.livescore.activities.MatchDetailActivity;
import com.ixdeza.livescore.activities.MatchDetailNotPlayedActivity;
import com.ixdeza.livescore.adapters.StickyMainDashboardAdapter;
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

public class DashboardFragment extends Fragment {
	public StickyMainDashboardAdapter mStickyAdapter;
	public static final String TAG = "DashboardFragment";
	private View view;
	public StickyListHeadersListView mStickyList;
	public TextView mLblNoData;
	/**
	 * Empty until the first load sets it to the start of today. showDatePicker overwrites it, and
	 * every later refresh, including the automatic one, reuses it, so a picked day stays on
	 * screen.
	 */
	public String mDateTimeStamp = "";

	/**
	 * Reset to now in each onCreateView and moved by the date picker. Its year, month and day seed
	 * the picker's initial date.
	 */
	public Calendar mCal;
	public AppCompatActivity self;

	public SwipeRefreshLayout swipeRefreshLayout;
	public ArrayList<MatchObj> mArrMatch;

	// Reloads the dashboard every minute while the fragment is resumed
	private Runnable autoRefreshData = new Runnable() {
		@Override
		public void run() {
			// Background reloads pass false for showProgress, as a swipe does. Loads started from
			// the menu or the date picker pass true.
			initData("1",false);
			// Re-posting from inside run repeats the reload every 60000 ms until onPause removes
			// the callback.
			myHandler.postDelayed(this, 1000 * 60);
		}
	};
	/**
	 * Bound to the Looper of the thread that constructs the fragment, so autoRefreshData runs on
	 * that thread.
	 */
	public Handler myHandler = new Handler(Looper.myLooper());


	public static DashboardFragment newInstance(AppCompatActivity activity) {
		DashboardFragment dashboardFragment = new DashboardFragment();
		// Set so self is usable before attachment. onAttach replaces it with the attached context.
		dashboardFragment.self = activity;
		return dashboardFragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host is not an AppCompatActivity.
		self = (AppCompatActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.fragment_dashboard, container, false);

		mCal = Calendar.getInstance();

		initUI();
		initData("1",true);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if(myHandler != null){
			// The first automatic reload comes a full minute after resuming, because onCreateView
			// has already loaded the data once.
			myHandler.postDelayed(autoRefreshData, 1000 * 60);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the pending post stops the self-rescheduling chain while the fragment is not in
		// the foreground.
		myHandler.removeCallbacks(autoRefreshData);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.action_filter).setVisible(false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menu_main, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action_filter case opens the date picker, although onPrepareOptionsMenu hides that
		// item in this fragment.
		switch (item.getItemId()) {
			case R.id.action_refresh:
				initData("1",true);
				break;

			case R.id.action_filter:
				showDatePicker();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initUI() {
		mStickyList = view.findViewById(R.id.lv_matchs);
		mLblNoData = view.findViewById(R.id.lbl_no_data);
		swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
		initControls();
	}

	private void initControls() {



		mStickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final MatchObj mObj = mArrMatch.get(position);
				if (mObj.getmMatchStatus().equals("0")) {
					Intent myIntent = new Intent(getActivity(), MatchDetailNotPlayedActivity.class);
					myIntent.putExtra("matchObj", mObj);
					startActivity(myIntent);
				} else {
					Intent myIntent = new Intent(getActivity(), MatchDetailActivity.class);
					myIntent.putExtra("matchObj", mObj);
					startActivity(myIntent);
				}
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData("1",false);
			}
		});
	}

	/**
	 * Public, so code outside the fragment can trigger a reload with its own offset and progress
	 * choice.
	 */
	public void initData(String timezoneOffset,Boolean showProgress) {
		// The stamp is filled only when empty, so a date chosen in the picker is not reset to
		// today.
		if (mDateTimeStamp.equals("")) {
			mDateTimeStamp = DateTimeUtility.convertTimeStampToStartOfDate("" + Calendar.getInstance().getTimeInMillis());
		}
		if (NetworkUtility.getInstance(self).isNetworkAvailable()) {
			getDashboardFromApi(timezoneOffset, showProgress);
		} else {
			mLblNoData.setVisibility(View.VISIBLE);
			mStickyList.setVisibility(View.GONE);
			swipeRefreshLayout.setRefreshing(false);
			Toast.makeText(self, R.string.no_network, Toast.LENGTH_SHORT).show();
		}
	}

	private void getDashboardFromApi(String zoneOffset, Boolean showProgress) {
		ModelManager.getDashboard(
				self,
				mDateTimeStamp,
				zoneOffset,
				"",
				showProgress,
				new ModelManagerListener() {

					@Override
					public void onError() {
						swipeRefreshLayout.setRefreshing(false);
					}

					@Override
					public void onSuccess(Object object) {
						String strJson = (String) object;
						Log.e(TAG, strJson);
						// Replaces the list reference rather than refilling it. The click listener
						// reads mArrMatch at click time, so it sees the list from the latest load.
						mArrMatch = ParserUtils.parserDashboard(strJson);
						if (mArrMatch.size() > 0) {
							mLblNoData.setVisibility(View.GONE);
							mStickyList.setVisibility(View.VISIBLE);
							Collections.sort(mArrMatch, new Comparator<MatchObj>() {
								@Override
								public int compare(MatchObj mObj1, MatchObj mObj2) {
									// Ascending by league id, so all matches of one league sit
									// next to each other: ids 3 and 7 give -4, putting 3 first.
									// Collections.sort is stable, so the parser's order is kept
									// within a league.
									return mObj1.getLeagueId() - mObj2.getLeagueId();
								}
							});
							mStickyAdapter = new StickyMainDashboardAdapter((AppCompatActivity) getActivity(), mArrMatch);
							mStickyList.setAdapter(mStickyAdapter);
						} else {
							mLblNoData.setVisibility(View.VISIBLE);
							mStickyList.setVisibility(View.GONE);
						}
						swipeRefreshLayout.setRefreshing(false);
					}
				}
		);
	}


	private void showDatePicker() {
		DatePickerDialog dp = new DatePickerDialog(
				self,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The date is applied only while the picker's view is on screen.
						if (view.isShown()) {
							Calendar.getInstance();
							// Calendar and DatePickerDialog both count months from zero, so
							// monthOfYear passes straight through. Only year, month and day
							// change, and mCal keeps its time of day before
							// convertTimeStampToStartOfDate runs on the result.
							mCal.set(year, monthOfYear, dayOfMonth);
							mDateTimeStamp = DateTimeUtility.convertTimeStampToStartOfDate("" + mCal.getTimeInMillis());
							// Loads for a picked date pass "0" as the timezone offset, while every
							// other load in this file passes "1".
							initData("0",true);
						}
					}
				},

				mCal.get(Calendar.YEAR),
				mCal.get(Calendar.MONTH),
				mCal.get(Calendar.DAY_OF_MONTH)
		);
		dp.show();
	}
}
