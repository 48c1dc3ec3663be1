/*
 * Shows a match's full scorecard in two swipeable tabs, a score page and a player page, below a
 * toolbar and a banner ad. The match key arrives as the url_ extra. loadUrl joins it between a
 * stored base URL and a scorecard.json suffix, hands the request to the application's data_load,
 * and on success passes the parsed object to both tab fragments. The refresh icon repeats the same
 * request. Tab changes call the application's showad, while this class's own showad uses
 * HomeActivity's shared counter and interstitials.
 */
package com.cytalin.live;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.Constant;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.alnera.add.AdControllerPanel_test;
import com.alnera.fragment.fullScore_player;
import com.alnera.fragment.fullScore_score;
import com.alnera.jsonData.myjsonObject;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.print;

public class LiveFullScoreActivity extends AppCompatActivity {

	MyApplication apps;
	private LinearLayout add_lay;

	public String url_main;
	Context con;
	ViewPager pager;
    TabLayout tabLayout;
	Dialog dialog;
	AdControllerPanel_test adControllerPanel_test;
	String decoded = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.appColorgreen));
		}else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.crick_fullscoreboard);
		dialog = new Dialog(LiveFullScoreActivity.this);
		con = LiveFullScoreActivity.this;
		apps= (MyApplication) getApplication();
		pager = findViewById(R.id.view_pager);
		adControllerPanel_test = new AdControllerPanel_test(this);
		// A limit of 2 keeps both tabs created at all times, so loadUrl can find the score and
		// player fragments even when one is off screen.
		pager.setOffscreenPageLimit(2);
		tabLayout = findViewById(R.id.tab_layout);
		FullScorePager pagerAdapter = new FullScorePager(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(pager);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Each tab switch counts toward an interstitial through the application's showad.
				apps.showad();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Rebuilds the tabs from the adapter's page titles after the page listener is attached.
		tabLayout.setTabsFromPagerAdapter(pagerAdapter);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Full Score Board");
		// The toolbar's up arrow behaves exactly like the Back key.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

        add_lay = findViewById(R.id.layout_adview);
		Bundle bundle = getIntent().getExtras();
		// Without extras no request is made and the refresh icon gets no click listener, so the
		// tabs stay empty; the banner still loads.
		if (getIntent().getExtras() != null) {
			url_main = (String) bundle.get("url_");

			print.message("url"+url_main);
			// The URL is the saved suburl setting, then the match key, then scorecard.json, with
			// no separator added. A key of m1/ therefore gives a path ending in m1/scorecard.json
			// after the base.
			loadUrl(PMSharedPrefUtil.getSetting(con.getApplicationContext(), "suburl")+url_main+"scorecard.json");

			ImageView refresh = findViewById(R.id.refresh);
			refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadUrl(PMSharedPrefUtil.getSetting(con.getApplicationContext(), "suburl")+url_main+"scorecard.json");
				}
			});
		}
		loadBanner();
	}

	/**
	 * Makes the same choice as HomeActivity's banner, AdMob first and then the other network, but
	 * attaches no listener here.
	 */
	public void loadBanner(){
		if (MyApplication.admob_banner) {
			final AdView adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(MyApplication.admob_small_banner);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			add_lay.removeAllViews();
			add_lay.addView(adView);
		}

		else if (MyApplication.fb_banner) {

			Log.i("Data","in FB");
			AdSettings.addTestDevice("12be2b58-e9ea-47fa-bc79-f5fca50c5368");
			final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, MyApplication.fb_small_banner,
					com.facebook.ads.AdSize.BANNER_HEIGHT_50);
			add_lay.removeAllViews();
			add_lay.addView(adView);
			// Request an ad
			adView.loadAd();

		}


	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Requests a garbage collection before finishing; System.gc is only a hint to the runtime.
	 */
	public void exit() {

		System.gc();
		finish();
	}


	/**
	 * The callback reads the success flag and the parsed object from the PromptRunnable, and a
	 * false flag or an empty match id shows a toast. Otherwise, while apps.isRunning reports true,
	 * the first two fragments in the manager are cast to the score and player pages. This depends
	 * on the pager having added them in that order, with no other fragment before them.
	 */
	public void loadUrl(String url) {
		apps.data_load(con, url, 1, new PromptRunnable() {
			@Override
			public void run() {
				boolean val = getValue();
				myjsonObject obj= getObjdata();
				print.message("val"+val);
				if (!val || apps.isEmptyString(obj.getMatchId() )) {
					apps.showToast(con, "Sorry No Data Available Now");
				}else {

						if(apps.isRunning(con)) {
							fullScore_score scorePage = (fullScore_score) getSupportFragmentManager().getFragments().get(0);
							scorePage.setData(obj);
							fullScore_player playerPage = (fullScore_player) getSupportFragmentManager().getFragments().get(1);
							playerPage.setData(obj);
					}
				}
			}
		});


	}



	public int getwidth() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	public int getHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}



	/**
	 * Acts only when HomeActivity's shared counter says an ad is due, and shows whichever
	 * interstitial is already loaded, AdMob taking precedence. If that ad is not loaded, nothing
	 * is shown, yet the counter has already been reset. The matching static interstitial in
	 * HomeActivity must be non-null.
	 */
	public void showad() {
		if (HomeActivity.showAdOrIncreaseCounter()) {

			if (MyApplication.enable_admob) {

				if (HomeActivity.mInterstitialAd.isLoaded()) {
					// The worker thread posts the loading dialog to the UI thread, dismisses it,
					// then posts the interstitial's show.
					new Thread(new Runnable() {
						public void run() {

							runOnUiThread(new Runnable() {
								public void run() {
									dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
									dialog.setContentView(R.layout.loading_ad);
									dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
									dialog.show();
								}

							});
							dialog.dismiss();
							runOnUiThread(new Runnable() {
								public void run() {
									HomeActivity.mInterstitialAd.show();
								}
							});

						}
					}).start();

				}
			}

			else if (MyApplication.enable_fb) {

				if (HomeActivity.fbinterstitialAd.isAdLoaded()) {
					Log.i("counters",Constant.AD_COUNT_Clicked+"in fb");
					new Thread(new Runnable() {
						public void run() {

							runOnUiThread(new Runnable() {
								public void run() {
									dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
									dialog.setContentView(R.layout.loading_ad);
									dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
									dialog.show();
								}

							});
							dialog.dismiss();
							runOnUiThread(new Runnable() {
								public void run() {
									HomeActivity.fbinterstitialAd.show();
								}
							});

						}
					}).start();
				}

			}
		}
	}
}
