/*
 * Shows cricket player and team rankings in four tab pages (batsmen, bowler, allrounder, team)
 * held by a ViewPager, with a grid of T20, ODI and TEST buttons to switch format. onCreate builds
 * the tabs and toolbar, then starts a chained load: loadUrl step 3 fetches player rankings from
 * the URL stored under "playerrankurl", and its callback then runs step 4 on "teamrankurl". Once
 * both results are held in obj1_ and obj2_, btnDataCreate builds the format grid and dataLoad
 * pushes the T20 data into the pages. A banner is chosen from static flags in MyApplication, and
 * showad can put up an interstitial behind a loading dialog.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.Constant;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.alnera.adapter.imageAdapter;
import com.alnera.add.AdControllerPanel_test;
import com.alnera.fragment.ranking_allrounder;
import com.alnera.fragment.ranking_batsmen;
import com.alnera.fragment.ranking_bowler;
import com.alnera.fragment.ranking_team;
import com.alnera.jsonData.myjsonObjectPlayerRanking;
import com.alnera.jsonData.myjsonObjectTeamRanking;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.print;

import java.util.ArrayList;

public class RankingActivity extends AppCompatActivity {
    MyApplication apps;
    Context con;
    /**
     * Player rankings from step 3, set in the loadUrl callback and read by dataLoad and the grid
     * click handler; null until that step succeeds.
     */
    public myjsonObjectPlayerRanking obj1_;
    /**
     * Team rankings from step 4; only fetched after obj1_ has been set, so both are non-null
     * before the grid is built.
     */
    public myjsonObjectTeamRanking obj2_;
    /**
     * Reused by showad to show the loading_ad layout just before an interstitial.
     */
    Dialog dialog;
    AdControllerPanel_test adControllerPanel_test;
    private LinearLayout add_lay;

    String decoded = "";

    ViewPager pager;
    TabLayout tabLayout;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.appColorgreen));
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // permitAll turns off StrictMode detection on this thread, so disk or network calls made
        // on the main thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.crick_ranking);
        dialog = new Dialog(this);
        con = this;
        apps = (MyApplication) getApplication();
        add_lay = findViewById(R.id.layout_adview);
        adControllerPanel_test = new AdControllerPanel_test(this);
        pager = findViewById(R.id.view_pager);
        // A limit of 4 keeps the neighbouring pages created and attached, so the fragments
        // dataLoad fetches by index 0 to 3 stay in the fragment manager.
        pager.setOffscreenPageLimit(4);
        tabLayout = findViewById(R.id.tab_layout);
        RankingPager adapter = new RankingPager(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setTabsFromPagerAdapter(adapter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Player & Team Ranking");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts step 3; the URL was saved under "playerrankurl" by
        // SplashScreenActivity.dataCollectionHome.
        String url = PMSharedPrefUtil.getSetting(con.getApplicationContext(), "playerrankurl");
        loadUrl(url, 3);
        loadBanner();
    }


    /**
     * AdMob is checked first, so if both flags are set only the AdMob banner appears; with neither
     * set the ad layout is left as it is. removeAllViews stops banners piling up if this runs more
     * than once.
     */
    public void loadBanner() {
        if (MyApplication.admob_banner) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(MyApplication.admob_small_banner);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest
                    .Builder()
                    .build();
            adView.loadAd(adRequest);
            add_lay.removeAllViews();
            add_lay.addView(adView);
        } else if (MyApplication.fb_banner) {
            Log.i("Data", "in FB");
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, MyApplication.fb_small_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            add_lay.removeAllViews();
            add_lay.addView(adView);
            adView.loadAd();
        }
    }


    /**
     * The list order fixes the grid positions, and position 0, 1 and 2 must line up with the T20,
     * ODI and TEST branches in dataLoad. The two ranking objects are only passed through to
     * showBtn.
     */
    public void btnDataCreate(myjsonObjectPlayerRanking obj1_, myjsonObjectTeamRanking obj2_) {
        ArrayList<String> formats = new ArrayList<String>();
        formats.add("T20");
        formats.add("ODI");
        formats.add("TEST");
        showBtn(formats, obj1_, obj2_);
    }

    public void showBtn(final ArrayList<String> formats, final myjsonObjectPlayerRanking obj1_, final myjsonObjectTeamRanking obj2_) {

        GridView layout = findViewById(R.id.ranking_series_grid);
        final imageAdapter imageadapter = new imageAdapter(con, formats, 5, 1);
        layout.setAdapter(imageadapter);
        // Index 0 is preselected to match the dataLoad(0, ...) call that loadUrl makes right after
        // building the grid.
        imageadapter.setSelectedIndex(0);
        // Single choice, so only one format is highlighted at a time.
        layout.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imageadapter.setSelectedIndex(position);
                // Reads the activity fields obj1_ and obj2_, which loadUrl assigned before this
                // grid existed.
                dataLoad(position, RankingActivity.this.obj1_, RankingActivity.this.obj2_);
                // Calls the static MyApplication.showad, not this activity's showad.
                MyApplication.showad();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    public void exit() {
        System.gc();
        finish();
    }

    /**
     * The step picks which parsed object the callback reads: 3 takes getObjdataPlayer, 4 takes
     * getObjdataTeam, and any other value does nothing. When getValue is false the chain stops, so
     * a failed step 3 never requests team rankings. Trace: onCreate, then loadUrl(playerUrl, 3)
     * sets obj1_, then loadUrl(teamUrl, 4) sets obj2_, then btnDataCreate and dataLoad(0).
     */
    public void loadUrl(String url, final int step) {
        apps.data_load(con, url, step, new PromptRunnable() {

            @Override
            public void run() {
                boolean val = getValue();
                print.message("val" + val);
                if (val && step == 3) {
                    obj1_ = getObjdataPlayer();
                    String url = PMSharedPrefUtil.getSetting(con.getApplicationContext(), "teamrankurl");
                     // The second load starts only from inside the first callback, so the team
                     // request always follows a successful player request.
                     loadUrl(url, 4);
                }
                else if (val && step==4) {
                    obj2_ = getObjdataTeam();
                    if (obj1_ != null && obj2_ != null) {
                        btnDataCreate(obj1_, obj2_);
                        dataLoad(0, obj1_, obj2_);
                    }
                }
            }


        });
    }

    // Fills the four ranking tabs from the loaded data: 0 = T20, 1 = ODI, 2 = TEST.
    public void dataLoad(int position, final myjsonObjectPlayerRanking playerRanking, final myjsonObjectTeamRanking teamRanking) {


        // Returns when apps.isRunning(con) reports false, leaving the pages untouched.
        if (apps.isRunning(con) == false)
            return;

        // The casts depend on the fragment manager listing the pages in this order: batsmen,
        // bowler, allrounder, team. Another order throws ClassCastException, and fewer than four
        // fragments throws IndexOutOfBoundsException.
        ranking_batsmen batsmenPage = (ranking_batsmen) getSupportFragmentManager().getFragments().get(0);
        ranking_bowler bowlerPage = (ranking_bowler) getSupportFragmentManager().getFragments().get(1);
        ranking_allrounder allrounderPage = (ranking_allrounder) getSupportFragmentManager().getFragments().get(2);
        ranking_team teamPage = (ranking_team) getSupportFragmentManager().getFragments().get(3);
        // Each branch reads the activity fields obj1_ and obj2_; a position outside 0 to 2 changes
        // nothing. For example, position 1 sends the ODI batting, bowling and allrounder lists and
        // the ODI team list.
        if (position == 0) {
            batsmenPage.setData(obj1_.getT20().getBatting());
            bowlerPage.setData(obj1_.getT20().getBowling());
            allrounderPage.setData(obj1_.getT20().getAllrounder());
            teamPage.setData(obj2_.getT20());

        } else if (position == 1) {
            batsmenPage.setData(obj1_.getODI().getBatting());
            bowlerPage.setData(obj1_.getODI().getBowling());
            allrounderPage.setData(obj1_.getODI().getAllrounder());
            teamPage.setData(obj2_.getODI());

        } else if (position == 2) {
            batsmenPage.setData(obj1_.getTEST().getBatting());
            bowlerPage.setData(obj1_.getTEST().getBowling());
            allrounderPage.setData(obj1_.getTEST().getAllrounder());
            teamPage.setData(obj2_.getTEST());
        }
    }

    /**
     * Full display width in pixels from the default display metrics; getHeight below reads the
     * height the same way.
     */
    public int getwidth() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;

    }

    public int getHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    /**
     * Runs only when HomeActivity.showAdOrIncreaseCounter returns true, and AdMob takes priority
     * over the Facebook interstitial. Nothing happens if the chosen ad is not loaded yet. The
     * worker thread posts two UI tasks in order, one showing the loading dialog and one showing
     * the ad, and calls dialog.dismiss between the two posts.
     */
    public void showad() {
        if (HomeActivity.showAdOrIncreaseCounter()) {
            if (MyApplication.enable_admob) {
                if (HomeActivity.mInterstitialAd.isLoaded()) {
                    new Thread(new Runnable() {
                        public void run() {
                            RankingActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.loading_ad);
                                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    dialog.show();
                                }
                            });
                            dialog.dismiss();
                            RankingActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    HomeActivity.mInterstitialAd.show();
                                }
                            });
                        }
                    }).start();
                }
            } else if (MyApplication.enable_fb) {
                if (HomeActivity.fbinterstitialAd.isAdLoaded()) {
                    // Logs the shared click counter from Constant before showing the Facebook ad.
                    Log.i("counters", Constant.AD_COUNT_Clicked+"in fb");
                    new Thread(new Runnable() {
                        public void run() {
                            RankingActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.loading_ad);
                                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    dialog.show();
                                }
                            });
                            dialog.dismiss();
                            RankingActivity.this.runOnUiThread(new Runnable() {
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
