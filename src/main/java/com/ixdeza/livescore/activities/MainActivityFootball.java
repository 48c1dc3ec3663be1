/*
 * Runs the football score screen: a left drawer lists leagues, and the tab pager gets a new
 * adapter for whichever league is chosen. onCreate binds the views and applies the stored
 * language. It then wires the drawer, fills it from the league list shared through GlobalValue,
 * and opens the dashboard. onResume fetches leagues through ModelManager when that shared list is
 * null or empty, and refills the drawer on success. Picking a league sets GlobalValue.leagueId and
 * api_id before the new tab adapter is built. Two static helpers add a banner ad and log an
 * analytics event for any activity.
 */
package com.ixdeza.livescore.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cytalin.live.LiveTvActivity;
import com.cytalin.live.MyApplication;
import com.cytalin.live.R;
import com.ixdeza.livescore.adapters.DashboardMainAdapter;
import com.ixdeza.livescore.adapters.LeagueDrawerAdapter;
import com.ixdeza.livescore.adapters.TabsMainAdapter;
import com.ixdeza.livescore.adapters.TabsMainCLAdapter;
import com.ixdeza.livescore.adapters.TabsMainEnglishCupAdapter;
import com.ixdeza.livescore.configs.GlobalFunctions;
import com.ixdeza.livescore.configs.GlobalValue;
import com.ixdeza.livescore.json.utils.ParserUtils;
import com.ixdeza.livescore.modelmanager.ModelManager;
import com.ixdeza.livescore.modelmanager.ModelManagerListener;
import com.ixdeza.livescore.objects.LeagueObj;
import com.ixdeza.livescore.pagerslidingstabstrip.PagerSlidingTabStrip;
import com.ixdeza.livescore.utilities.CommonUtil;
import com.ixdeza.livescore.utilities.MySharedPreferences;
import com.ixdeza.livescore.utilities.NetworkUtility;

import java.util.ArrayList;
import java.util.List;

public class MainActivityFootball extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    /**
     * Tab strip over the pager; hidden for the dashboard and shown by every league-specific init
     * method.
     */
    private PagerSlidingTabStrip tabs;
    public ViewPager pager;
    private ImageView img_menu;

    public DrawerLayout mDrwLayout;
    public TextView lblTiTle;

    /**
     * Backing list of the drawer; initLeftMenu always puts a synthetic "close matches" entry at
     * index 0 before the leagues, so drawer positions index this list directly.
     */
    public ArrayList<LeagueObj> arrLeftMenuLeagues;
    /**
     * Created once, on the first initLeftMenu call, around arrLeftMenuLeagues; later calls mutate
     * that same list and only notify the adapter.
     */
    public LeagueDrawerAdapter mLeagueAdapter;
    private ListView mLvLeague;

    private TextView liveTv;

    /**
     * AdMob wins when its flag is set, Facebook is used only otherwise, and with neither flag
     * nothing is shown; the ad is placed in the LinearLayout with id ll_id.
     */
    public static void initBannerAdsOnActivity(AppCompatActivity activity, int ll_id) {
        final LinearLayout ll = activity.findViewById(ll_id);
        if (MyApplication.admob_banner) {
            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(activity);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(MyApplication.admob_small_banner);
            // In the AdMob branch nothing is built or loaded when the container is absent from the
            // activity's layout.
            if (ll != null) {
                ll.addView(mAdView);
                ll.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        super.onAdLoaded();
                        Log.e("MAIN_BANNER", "loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        super.onAdFailedToLoad(errorCode);
                        Log.e("MAIN_BANNER", "Not loaded");
                        // Hides the container so a failed request leaves no empty strip where the
                        // banner would be.
                        ll.setVisibility(View.GONE);
                    }
                });
            }
        } else if (MyApplication.fb_banner) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(
                    activity, MyApplication.fb_small_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            // The Facebook ad view is created regardless, but it is attached and loaded only when
            // the container exists.
            if (ll != null) {
                ll.addView(adView);
                ll.setVisibility(View.VISIBLE);
                adView.loadAd();
            }

            // Set the adListener
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("MAIN_BANNER", "Not loaded : " + adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
        }
    }


    /**
     * Logs a SELECT_CONTENT event using the calling activity's class name as both item id and item
     * name, tagged "Open app".
     */
    public static void initGoogleAnalytic(AppCompatActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, activity.getClass().getName());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, activity.getClass().getName());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Open app");
        MyApplication.getFireBaseAnalyticsManager().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: views must be bound before createLeagueDrawer uses img_menu,
        // and initLeftMenu must fill arrLeftMenuLeagues before the title is read from index 0.
        setContentView(R.layout.activity_main_football);

        // A launch intent carrying matchId immediately opens match details on top of this screen.
        getExtraValues(getIntent());

        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        img_menu = findViewById(R.id.img_menu);

        // Being offline only produces a warning; the screen still builds from whatever data is
        // available.
        if (!NetworkUtility.getInstance(this).isNetworkAvailable()) {
            Toast.makeText(this, getString(R.string.msg_using_offline_data), Toast.LENGTH_LONG).show();
        }

        // A stored language is applied; when none is stored, "en" is saved but changeLang is not
        // called on this launch.
        if (!MySharedPreferences.getInstance().getStringValue(this, "language").isEmpty()) {
            GlobalFunctions.changeLang(this, MySharedPreferences.getInstance().getStringValue(this, "language"));
        } else {
            MySharedPreferences.getInstance().putStringValue(this, "language", "en");
        }

        mDrwLayout = findViewById(R.id.drawer_league);
        mLvLeague = findViewById(R.id.lv_league);
        lblTiTle = findViewById(R.id.lblTiTle);
        liveTv = findViewById(R.id.lblTiTle);

        createLeagueDrawer();

        initLeftMenu(GlobalValue.getInstance().getArrLeagues());

        // The dashboard starts shown, matching the drawer's initial selected index 0.
        initDashboard();

        // Index 0 is always the close-matches entry, so the first title is that string in upper
        // case.
        lblTiTle.setText(arrLeftMenuLeagues.get(0).getmName(this).toUpperCase());

        initBannerAdsOnActivity(this, R.id.ll_admob);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the running activity receives a new intent, a matchId extra is handled the same way
        // as at launch.
        getExtraValues(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Leagues are refetched only when the shared list is missing or empty; otherwise the list
        // used in onCreate stays.
        if (GlobalValue.getInstance().getArrLeagues() == null || GlobalValue.getInstance().getArrLeagues().size() == 0) {
            getLeagues();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly, without the exit dialog built by alertExitApp.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared ranking list when this screen is destroyed.
        if (GlobalValue.getInstance().getArrRankClubs() != null) {
            GlobalValue.getInstance().setArrRankClubs(null);
        }
    }

    /**
     * Only the matchId extra is acted on; every other extra is ignored.
     */
    private void getExtraValues(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle != null && bundle.containsKey("matchId")) {
            Intent it = new Intent(this, MatchDetailActivity.class);
            it.putExtra("matchId", bundle.getString("matchId"));
            startActivity(it);
        }
    }

    private void initUI() {
        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        img_menu = findViewById(R.id.img_menu);
    }

    /**
     * Each league init method shows the tabs, calls showad, and installs a fresh adapter. The
     * strip is bound after the adapter so it picks up the new adapter's pages.
     */
    public void initChampionsLeague() {
        tabs.setVisibility(View.VISIBLE);
        MyApplication.showad();
        pager.setAdapter(new TabsMainCLAdapter(getSupportFragmentManager(), this));

        // The pager keeps two pages on each side of the current one alive; the single-league
        // layout keeps three.
        pager.setOffscreenPageLimit(2);
        tabs.setViewPager(pager);
    }

    public void initSingleLeague() {
        tabs.setVisibility(View.VISIBLE);
        MyApplication.showad();
        pager.setAdapter(new TabsMainAdapter(getSupportFragmentManager(), this));

        pager.setOffscreenPageLimit(3);
        tabs.setViewPager(pager);
    }

    public void initEnglishCup() {
        tabs.setVisibility(View.VISIBLE);
        MyApplication.showad();
        pager.setAdapter(new TabsMainEnglishCupAdapter(getSupportFragmentManager(), this));

        pager.setOffscreenPageLimit(2);
        tabs.setViewPager(pager);
    }

    /**
     * Unlike the league layouts, the dashboard hides the tabs and does not call showad.
     */
    public void initDashboard() {
        tabs.setVisibility(View.GONE);
        pager.setAdapter(new DashboardMainAdapter(this, getSupportFragmentManager(), null));
    }

    /**
     * Offers three choices: cancel just dismisses the dialog, OK saves an empty banner through
     * GlobalFunctions and finishes, and Rate App hands off to CommonUtil.
     */
    private void alertExitApp() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_exit_app);
        builder.setMessage(R.string.text_confirm_exit);
        builder.setNegativeButton(R.string.text_btn_cancel, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.text_btn_ok, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                GlobalFunctions.saveBanner(MainActivityFootball.this, "", "");
                finish();
            }
        });
        builder.setNeutralButton("Rate App", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                CommonUtil.rateApp(MainActivityFootball.this);
            }
        });

        builder.create().show();
    }

    /**
     * Rebinds the drawer views already found in onCreate, then attaches the menu-button and
     * league-click handlers.
     */
    private void createLeagueDrawer() {
        mDrwLayout = findViewById(R.id.drawer_league);
        mLvLeague = findViewById(R.id.lv_league);
        lblTiTle = findViewById(R.id.lblTiTle);
        liveTv = findViewById(R.id.lblTiTle);

        img_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrwLayout.openDrawer(GravityCompat.START);
            }
        });

        mLvLeague.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into arrLeftMenuLeagues; position 0 is the
                // close-matches entry.
                LeagueObj leagueObj = arrLeftMenuLeagues.get(position);
                mLeagueAdapter.setCurrentIndex(position);

                // The entry with id "12" opens LiveTvActivity instead of switching tabs; the
                // drawer stays open and the title is unchanged.
                if (leagueObj.getmId().equals("12")) {
                    MyApplication.showad();
                    startActivity(new Intent(MainActivityFootball.this, LiveTvActivity.class));
                } else {
                    mLeagueAdapter.setCurrentIndex(position);
                    mLeagueAdapter.notifyDataSetChanged();
                    mDrwLayout.closeDrawers();

                    LeagueObj league = arrLeftMenuLeagues.get(position);
                    lblTiTle.setText(league.getmName(MainActivityFootball.this));

                    // Type "0" (the close-matches entry) goes to the dashboard and type "1" to
                    // single-league tabs. Any other type is a cup: an api id equal to FA_CUP or
                    // LEAGUE_CUP gives English-cup tabs, and anything else gives Champions League
                    // tabs. For example, type "2" with api id FA_CUP reaches initEnglishCup.
                    if (league.getmType().equals("0")) {
                        initDashboard();

                    } else {
                        // These globals are set before the adapter is built; the dashboard path
                        // leaves the previous values in place.
                        GlobalValue.leagueId = league.getmId();
                        GlobalValue.api_id = league.getmApiId();

                        if (league.getmType().equals("1")) {
                            initSingleLeague();
                        } else {
                            if (league.getmApiId().equals(GlobalValue.FA_CUP) || league.getmApiId().equals(GlobalValue.LEAGUE_CUP)) {
                                initEnglishCup();
                            } else {
                                initChampionsLeague();
                            }
                        }
                    }
                }


            }
        });
    }


    /*
     * G E T   L E A G U E   L I S T
     */
    private void getLeagues() {
        getLeaguesFromAPI();
    }

    private void getLeaguesFromAPI() {

        // On success the response is cast to a String, parsed, stored as the shared league list,
        // and the drawer is rebuilt. onError does nothing, so the drawer keeps its current
        // entries.
        ModelManager.getLeagues(this, /*showIndicator*/false, new ModelManagerListener() {

            @Override
            public void onSuccess(Object response) {
                String responseStr = (String) response;
                GlobalValue.getInstance().setArrLeagues(ParserUtils.parserLeagues(responseStr));

                initLeftMenu(GlobalValue.getInstance().getArrLeagues());
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Set up UI controls after getting league list
     */
    public void initLeftMenu(List<LeagueObj> menuObjList) {

        // The list is cleared and rebuilt on every call, so a refetch never duplicates entries.
        if (arrLeftMenuLeagues == null) {
            arrLeftMenuLeagues = new ArrayList<>();
        }
        arrLeftMenuLeagues.clear();

        // add close matches entry
        arrLeftMenuLeagues.add(new LeagueObj("0", "0", getResources().getString(R.string.close_matches), getResources().getString(R.string.close_matches),
                getResources().getString(R.string.close_matches), getResources().getString(R.string.close_matches), getResources().getString(R.string.close_matches),
                getResources().getString(R.string.close_matches), "", "0"));

        // menuObjList must not be null, because ArrayList.addAll throws on a null collection.
        arrLeftMenuLeagues.addAll(menuObjList);

        if (mLeagueAdapter == null) {
            mLeagueAdapter = new LeagueDrawerAdapter(this, arrLeftMenuLeagues);
            mLvLeague.setAdapter(mLeagueAdapter);

            // The selection is reset only when the adapter is first created, so after a refetch
            // the previously highlighted index is kept.
            mLeagueAdapter.setCurrentIndex(0);
        }

        mLeagueAdapter.notifyDataSetChanged();

    }

}
