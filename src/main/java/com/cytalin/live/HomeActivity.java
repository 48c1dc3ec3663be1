/*
 * Hosts the main screen: a toolbar with a navigation drawer, a banner ad strip and a fragment
 * container that starts with the live-score fragment. onCreate reads section URLs and their drawer
 * labels from the launching intent's extras. It uses the labels to title or hide the drawer items,
 * then shows the banner and the first fragment. Drawer taps open the matching screen, passing
 * along the stored URL or label, and most of them also call the application's showad. The static
 * counter method and the two static interstitial fields are shared with other screens, which use
 * them to pace and show full-screen ads.
 */
package com.cytalin.live;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.Constant;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.alnera.EventListener.Event;
import com.alnera.EventListener.OnEventListener;
import com.alnera.add.AdControllerPanel_test;
import com.alnera.fragment.LiveScoreFragment;
import com.alnera.utils.NetInfo;
import com.ixdeza.livescore.activities.MainActivityFootball;

/**
 * Implements the drawer's item listener itself, so once onCreate registers this activity, every
 * drawer tap arrives in onNavigationItemSelected.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Fragment slots for startFragment; both end up as a LiveScoreFragment built from liveScore.
     */
    private static final int INDEX_MAIN_SHORTSCORE = 0;
    private static final int INDEX_MAIN_LIVE = 1;
    LinearLayout mAdViewLayout;
    public MyApplication apps;
    private String bplSchedule = "";
    public String bplScheduletext = "";
    private String bplTeam = "";
    public String bplTeamtext = "";
    /**
     * Static so other activities, such as the full-score screen, can check and show the same
     * interstitial; each must be non-null before LiveFullScoreActivity.showad reaches it.
     */
    public static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public static InterstitialAd fbinterstitialAd;
    Context con;
    boolean doubleBackToExitPressedOnce = false;
    private String liveScore = "";
    private String liveScoreText = "";
    public String liveTv = "";
    private String liveTvText = "";
    public String photoGalleryText = "";
    public String photoGalleryUrl = "";
    private String playerRanking = "";
    private String playerRankingText = "";
    private String pointTable = "";
    private String pointTableText = "";
    /**
     * -1 means no fragment has been placed yet, so the first startFragment call always runs its
     * transaction.
     */
    int selectedIndex = -1;
    Dialog dialog;
    AdControllerPanel_test adControllerPanel_test;

    /**
     * Counts one ad-eligible action in the shared Constant.AD_COUNT_Clicked and answers whether an
     * interstitial is due. Once the count reaches MyApplication.interstitial_freq, it resets to 0
     * and returns true. With a frequency of 3, calls return false, false, true, then start over. A
     * frequency of 1 or less makes each call return true.
     */
    public static Boolean showAdOrIncreaseCounter() {

        Constant.AD_COUNT_Clicked++;
        Log.i("counters", "" + Constant.AD_COUNT_Clicked);
        // Constant.ad_counter is only logged here and plays no part in the decision.
        Log.i("counters", "" + Constant.ad_counter);

        boolean showAd = Constant.AD_COUNT_Clicked >= MyApplication.interstitial_freq;
        if (showAd) {
            Constant.AD_COUNT_Clicked = 0;
            Log.i("counters", "true");
            return true;
        } else {
            Log.i("counters", "false");
            return false;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display awake for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        // Lollipop and later tint the status bar with the app's green; older versions lack
        // setStatusBarColor, so the status bar is hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.appColorgreen));
        }else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.crick_shortscoreboard);
        dialog = new Dialog(HomeActivity.this);
        // Replaces the main thread's StrictMode policy with one that permits everything, so disk
        // or network work on the UI thread is neither logged nor penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        con = HomeActivity.this;

        mAdViewLayout=findViewById(R.id.layout_adview);


        // The cast throws unless the running Application is a MyApplication; its showad and
        // isEmptyString are used throughout this screen.
        apps = (MyApplication) getApplication();
        adControllerPanel_test = new AdControllerPanel_test(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Bangladesh Cricket Live");


        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Ties the toolbar's hamburger icon to the drawer; syncState then draws the icon to match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon's own colours instead of the theme tint.
        navigationView.setItemIconTintList(null);

        Menu naviMenu = navigationView.getMenu();
        // Item 1 is titled here first. When the intent has extras, the liveTvText check below
        // retitles or hides it, so this title survives only on a launch without extras.
        naviMenu.getItem(1).setTitle("test");




        // loadBanner needs mAdViewLayout from the inflated layout, so it must run after
        // setContentView and the findViewById above.
        loadBanner();

        // Extras carry each section's URL and its drawer label under fixed keys. An absent key
        // yields null from Bundle.get, which replaces the field's empty-string default.
        Bundle bundle = getIntent().getExtras();
        if (getIntent().getExtras() != null) {

            liveScore = (String) bundle.get("liveScore");
            liveTv = (String) bundle.get("liveTv");
            playerRanking = (String) bundle.get("playerRanking");
            pointTable = (String) bundle.get("pointTable");
            bplTeam = (String) bundle.get("bplTeamUrl");
            bplSchedule = (String) bundle.get("bplScheduleUrl");
            photoGalleryUrl = (String) bundle.get("photoGalleryUrl");
            liveScoreText = (String) bundle.get("liveScoreText");
            liveTvText = (String) bundle.get("liveTvText");
            playerRankingText = (String) bundle.get("playerRankingText");
            pointTableText = (String) bundle.get("pointTableText");
            bplTeamtext = (String) bundle.get("bplTeamText");
            bplScheduletext = (String) bundle.get("bplScheduleText");
            photoGalleryText = (String) bundle.get("photoGalleryText");

            // Drawer items 0 to 6 are matched to the seven labels purely by position: a non-empty
            // label becomes the item's title and shows it, while an empty one hides it. Reordering
            // the menu resource changes which label lands on which item.
            if (!apps.isEmptyString(liveScoreText)) {
                naviMenu.getItem(0).setTitle(liveScoreText);
                naviMenu.getItem(0).setVisible(true);
            } else
                naviMenu.getItem(0).setVisible(false);

            if (!apps.isEmptyString(liveTvText)) {
                naviMenu.getItem(1).setTitle(liveTvText);
                naviMenu.getItem(1).setVisible(true);
            } else
                naviMenu.getItem(1).setVisible(false);

            if (!apps.isEmptyString(playerRankingText)) {
                naviMenu.getItem(2).setTitle(playerRankingText);
                naviMenu.getItem(2).setVisible(true);
            } else
                naviMenu.getItem(2).setVisible(false);

            if (!apps.isEmptyString(pointTableText)) {
                naviMenu.getItem(3).setTitle(pointTableText);
                naviMenu.getItem(3).setVisible(true);
            } else
                naviMenu.getItem(3).setVisible(false);

            if (!apps.isEmptyString(bplTeamtext)) {
                naviMenu.getItem(4).setTitle(bplTeamtext);
                naviMenu.getItem(4).setVisible(true);
            } else
                naviMenu.getItem(4).setVisible(false);

            if (!apps.isEmptyString(bplScheduletext)) {
                naviMenu.getItem(5).setTitle(bplScheduletext);
                naviMenu.getItem(5).setVisible(true);
            } else
                naviMenu.getItem(5).setVisible(false);

            if (!apps.isEmptyString(photoGalleryText)) {
                naviMenu.getItem(6).setTitle(photoGalleryText);
                naviMenu.getItem(6).setVisible(true);
            } else
                naviMenu.getItem(6).setVisible(false);

        }

        NetInfo.isOnline(con);

        // selectedIndex is still -1 here, so this always places the live-score fragment.
        startFragment(INDEX_MAIN_SHORTSCORE);

    }

    /**
     * Fills the banner strip with one ad. AdMob is checked first, so fb_banner matters only when
     * admob_banner is false; with neither flag set, the strip keeps its layout contents.
     * removeAllViews before addView keeps a single banner if this runs again.
     */
    public void loadBanner() {



        if (MyApplication.admob_banner) {

            AdView adView = new AdView(HomeActivity.this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(MyApplication.admob_small_banner);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                }

                // Shows the raw error code in a long toast; no other callback here reports
                // anything to the user.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    Toast.makeText(HomeActivity.this, errorCode + " ", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }


            });
            mAdViewLayout.removeAllViews();
            mAdViewLayout.addView(adView);

        }

        else if(MyApplication.fb_banner){
            Log.i("Data","in FB");
            // Registers this device hash as a test device, so the network serves test ads to it.
            AdSettings.addTestDevice("12be2b58-e9ea-47fa-bc79-f5fca50c5368");
            // The banner is attached to the layout before loadAd, so it fills in place once the ad
            // arrives.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(HomeActivity.this, MyApplication.fb_small_banner,
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            mAdViewLayout.removeAllViews();
            mAdViewLayout.addView(adView);

            // Request an ad
            adView.loadAd();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Opens an HTML credit dialog through Event.alertBoxCredit. It passes both the application
     * context and this activity, plus the pixel sizes from getwidth and getHeight, so the dialog
     * can be sized to the screen.
     */
    private void about() {
        Event event = new Event();
        event.setOnEventListener(new OnEventListener() {
            @Override
            public void callback_(String value) {
                if (value.equalsIgnoreCase("success")) {

                }
            }
        });

        event.alertBoxCredit(getApplicationContext(), con, "About & Credit", "App Icon,Splash Screen And some other graphical components,Images are taken from some open source or free website like " +
                " <a href=https://www.freepik.com/>freepik</a> ,  " +
                "<a href=https://www.flaticon.com/>flaticon</a> ,  " +
                "<a href=https://www.vecteezy.com/>vecteezy</a> ,  " +
                "<a href=https://unsplash.com/>unsplash</a> ,  " +
                "<a href=https://www.flickr.com/>flickr</a> ,  " +
                "<a href=https://material.io/tools/icons/>Google Icons - Material Design</a> ,  " +
                "<a href=https://icons8.com/>icons8</a> .", "Ok", true,getwidth(),getHeight());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation item clicks
        int id = item.getItemId();
        // Tested in its own if, outside the else-if chain below, so after this screen starts the
        // chain matches nothing and control falls to the drawer close. Like nav_liveSports, it
        // passes liveTv under the url_ key.
        if (id == R.id.football_latest) {
            Intent intent = new Intent(HomeActivity.this, MainActivityFootball.class);
            intent.putExtra("url_", liveTv);
            startActivity(intent);


            apps.showad();
        }

        if (id == R.id.nav_moreApps) {
            // If no app can open the store page, the exception is caught and the tap does nothing
            // more than close the drawer.
            try {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
            } catch (ActivityNotFoundException anfe) {
            }
        } else if (id == R.id.nav_rateus) {
            // Tries the market: scheme first, which a store app handles; when no app claims it,
            // the same details page opens as a web URL.
            String appPackageName = getApplicationContext().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }

        } else if (id == R.id.nav_share) {

            // Despite its name, this holds a web store link to this app rather than the package
            // name; the link goes into the share text.
            String appPackageName = "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "BD Cricket");
            intent.putExtra(Intent.EXTRA_TEXT, "Please Download BD Cricket app \n" + appPackageName);

            // createChooser always shows the picker, so the user chooses which app shares the
            // text.
            startActivity(Intent.createChooser(intent, "BD Cricket"));
        } else if (id == R.id.nav_about) {
            about();
        } else if (id == R.id.nav_liveScore) {

            // Because of the selectedIndex guard, tapping this while the live score is already
            // shown skips the fragment swap but still calls showad.
            startFragment(INDEX_MAIN_SHORTSCORE);
            apps.showad();

        } else if (id == R.id.nav_liveSports) {

            Intent intent = new Intent(HomeActivity.this, LiveTvActivity.class);
            intent.putExtra("url_", liveTv);
            startActivity(intent);
            apps.showad();

        } else if (id == R.id.nav_ranking) {
            startActivity(new Intent(HomeActivity.this, RankingActivity.class));
            apps.showad();

        } else if (id == R.id.nav_pointTable) {

            startActivity(new Intent(HomeActivity.this, PointTableSource.class));
            apps.showad();

        }else if (id == R.id.nav_bpl) {


            // This screen and the schedule screen receive only their drawer labels, under the keys
            // title and Schedule, while the gallery below receives both photoGalleryUrl and its
            // label.
            Intent i = new Intent(HomeActivity.this, BplTeamSquardActivity.class);
            i.putExtra("title", bplTeamtext);
            startActivity(i);
            apps.showad();

        }
        else if (id == R.id.nav_schedule) {

            Intent i = new Intent(HomeActivity.this, BplScheduleActivity.class);
            i.putExtra("Schedule", bplScheduletext);
            startActivity(i);
            apps.showad();

        }else if (id == R.id.nav_galary) {

            Intent intent = new Intent(HomeActivity.this, PhotoGalleryActivity.class);
            intent.putExtra("photoGallery", photoGalleryUrl);
            intent.putExtra("photoGalleryText", photoGalleryText);
            startActivity(intent);
            apps.showad();

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Closes the drawer from the start edge, matching the side it opens from.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    /**
     * Swaps the container's fragment only when index differs from selectedIndex. Every index ends
     * up with a LiveScoreFragment for liveScore, because the instance made before the switch is
     * kept. Example: startFragment(0) from -1 replaces and sets 0; a second startFragment(0) does
     * nothing; startFragment(1) replaces with a fresh live-score fragment and sets 1.
     */
    public void startFragment(int index) {
        if (index != selectedIndex) {
            LiveScoreFragment fragment = LiveScoreFragment.newInstance(liveScore);
            switch (index) {
                case INDEX_MAIN_SHORTSCORE:
                    fragment = LiveScoreFragment.newInstance(liveScore);
                    break;
                case INDEX_MAIN_LIVE:
                    break;

            }
            FragmentTransaction fragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
            // The slide animations are set before replace so they apply to this transaction;
            // commit schedules it rather than running it at once.
            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            fragmentTransaction.replace(R.id.fragment_contain, fragment).commit();
            selectedIndex = index;
        }
    }


    /**
     * Full display width in pixels, read from the default display's metrics; about uses it to size
     * the credit dialog.
     */
    public int getwidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Full display height in pixels, read the same way as getwidth.
     */
    public int getHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
