package com.cytalin.live;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.Constant;
import com.alnera.adapter.imageAdapter;
import com.alnera.jsonData.myjsonObject;
import com.alnera.jsonData.myjsonObjectBplteamSquard;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.levelSheet;
import com.google.gson.Gson;
import com.ixdeza.livescore.configs.GlobalValue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start, the splash's other branches, data loading and ads. */
@RunWith(RobolectricTestRunner.class)
public class CricketAppTest {

    /**
     * This must be a field rule so that its before() swaps the AsyncTask executor ahead of every
     * screen the test launches.
     */
    @Rule
    public final TestRule settle = AppHost.settle();

    private MyApplication app;

    @Before
    public void setUp() {
        // The cast requires the test application to be MyApplication; otherwise every test fails
        // here with ClassCastException.
        app = (MyApplication) ApplicationProvider.getApplicationContext();
        // This runs for every test. The servers start only once, but the base addresses and the
        // Picasso provider are set again each time.
        AppHost.servers();
        // This makes the faked task list show StartAct as the app's own task, as a device would.
        AppHost.ownTask(StartAct.class);
    }

    /** Counts runs and keeps the set 6 result, which PromptRunnable has no getter for. */
    private static class Probe extends PromptRunnable {
        /**
         * run increments this counter, so a test can tell whether and how often the runnable was
         * called.
         */
        int runs;
        myjsonObjectBplteamSquard bplTeam;

        public void run() {
            runs++;
        }

        @Override
        public void setValueObjBplTeam(myjsonObjectBplteamSquard value) {
            bplTeam = value;
        }
    }

    /**
     * Scans every dialog shown so far, not only the latest. It matches only an AlertDialog that is
     * still showing and whose message equals the given text exactly.
     */
    private static boolean alertShown(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    private void offline() {
        // With a null active network, a check such as NetworkUtility.isNetworkAvailable returns
        // false, which is the offline path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void appStartStoresTheConfigPathAndKeepsAdDefaultsWhenTheAdConfigFails() {
        // These known values are set first so that, after the failed ad configuration, finding the
        // same values shows the failure left them untouched.
        MyApplication.enable_admob = MyApplication.admob_banner = true;
        MyApplication.isForceUpdate = false;
        MyApplication.interstitial_freq = 1;
        // Both keys must already hold the config path stored when the app started, before the test
        // changed anything.
        assertEquals("t_sports/cricketapi/main.php", PMSharedPrefUtil.getSetting(app, "."));
        assertEquals("t_sports/cricketapi/main.php", PMSharedPrefUtil.getSetting(app, ".."));

        // The JSONERROR log marks the end of the failed ad request. idleUntil gives up after ten
        // seconds, and the message then reports that the request never ended.
        assertTrue("the ad configuration request never ended", AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return !ShadowLog.getLogsForTag("JSONERROR").isEmpty();
            }
        }));
        assertTrue(MyApplication.enable_admob && MyApplication.admob_banner && !MyApplication.isForceUpdate);
        assertEquals(1, MyApplication.interstitial_freq);
    }

    @Test
    public void splashStatusTwoOpensStartOtherStatusSaysSorryAndLeaguesLand() throws Exception {
        // Clearing the list first means only leagues loaded by this launch can end the wait below.
        GlobalValue.getInstance().setArrLeagues(null);
        // A configuration path the stand-in does not hold: the fetch fails and the splash stays.
        PMSharedPrefUtil.setSetting(app, ".", "t_sports/cricketapi/none.php");
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class, new Intent()).get();
        assertTrue("football leagues not kept", AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                // idleFor advances the paused looper's clock by 100 ms each round, so delayed
                // posts come due as well as immediate ones.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return !GlobalValue.getInstance().getArrLeagues().isEmpty();
            }
        }));

        String text = new String(Files.readAllBytes(Paths.get("stubs/data/cricket/t_sports/cricketapi/main.php")), "UTF-8");
        text = text.replace("{base}", AppHost.cricketUrl()).replace("\"status\": \"1\"", "\"status\": \"2\"");
        myjsonObject config = new Gson().fromJson(text, myjsonObject.class);
        // pullData is called directly with the edited config, which bypasses the fetch that failed
        // above.
        splash.pullData(config);
        assertEquals(2, levelSheet.status);
        for (String key : new String[]{"suburl", "faceurl", "teamurl", "teamrankurl", "playerrankurl",
                "pointTableUrl", "bplTeamUrl", "bplPlayerUrl", "bplScheduleUrl"}) {
            assertTrue(key, PMSharedPrefUtil.getSetting(app, key).startsWith(AppHost.cricketUrl()));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartAct.class.getName(), next.getComponent().getClassName());
        // This count pins the extras exactly, so any extra added or dropped fails here.
        assertEquals(12, next.getExtras().size());
        for (String key : CricketHomeTest.KEYS) {
            assertNotNull(key, next.getStringExtra(key));
        }
        assertEquals(config.pointTableUrl, next.getStringExtra("pointTable"));
        assertTrue(splash.isFinishing());

        // A second splash checks status 0: it shows only an alert with no next screen, and it
        // finishes only after the OK button.
        SplashScreenActivity other = AppHost.launch(SplashScreenActivity.class, new Intent()).get();
        other.pullData(new Gson().fromJson("{\"status\": \"0\"}", myjsonObject.class));
        assertTrue(alertShown("Sorry."));
        assertNull(shadowOf(other).getNextStartedActivity());
        assertFalse(other.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's handling is posted to the main looper, so idle runs it before isFinishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void splashOfflineShowsTheNoConnectionAlertAndStops() {
        offline();
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class, new Intent()).get();
        // Moves the looper clock on two seconds so that delayed posts fire and the alert can
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(alertShown("Sorry no internet connection available!"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void dataLoadToastsAndRunsNothingWhenTheFetchFails() {
        Probe failed = new Probe();
        app.data_load(app, AppHost.cricketUrl() + "t_sports/cricketapi/none.json", 1, failed);
        assertTrue(AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return "Please Try Again Later.".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // Zero runs shows that the failure path never calls the runnable.
        assertEquals(0, failed.runs);
    }

    @Test
    public void dataAddHandsEachSetToItsOwnResult() {
        // bodies[set - 1] is the body for each set. Set 5 gets non-JSON text, since it is the set
        // kept as a plain string.
        String[] bodies = {"{}", "[]", "{}", "{}", "raw", "{}", "{}"};
        for (int set = 1; set <= 7; set++) {
            Probe p = new Probe();
            app.dataAdd(bodies[set - 1], app, set, p);
            // runs equal to 1 and getValue true mean dataAdd handled the body and called the
            // runnable exactly once.
            assertTrue("set " + set, p.runs == 1 && p.getValue());
            // Result i+1 belongs to set i+1, in order: object, array, player, team, string, BPL
            // team, BPL player.
            Object[] results = {p.getObjdata(), p.getArydata(), p.getObjdataPlayer(), p.getObjdataTeam(),
                    p.getStr_data(), p.bplTeam, p.getObjdataBplPlayer()};
            for (int i = 0; i < results.length; i++) {
                // Only the result matching the set may be non-null. For example, set 2 must fill
                // getArydata and leave the other six null.
                assertEquals("set " + set + " result " + (i + 1), i + 1 == set, results[i] != null);
            }
        }
        // other is reused, so runs accumulates. Set 8 and an empty body for set 1 add nothing; an
        // empty body for set 5 is stored as "" and runs once.
        Probe other = new Probe();
        app.dataAdd("{}", app, 8, other);
        app.dataAdd("", app, 1, other);
        assertEquals("an unknown set or an empty body ran the runnable", 0, other.runs);
        app.dataAdd("", app, 5, other);
        assertEquals("", other.getStr_data());
        assertEquals(1, other.runs);
    }

    private static Class<?> bannerIn(View container) {
        ViewGroup group = (ViewGroup) container;
        // The container's last child is taken as the banner. An empty container gives null, the
        // value expected when both flags are off.
        return group.getChildCount() == 0 ? null : group.getChildAt(group.getChildCount() - 1).getClass();
    }

    @Test
    public void bannersFollowTheFlagsAdMobFirstThenFacebook() {
        // Each row is {admob_banner, fb_banner}. AdMob wins when both flags are on, Facebook alone
        // gives Facebook's AdView, and neither gives null.
        boolean[][] flags = {{true, true}, {false, true}, {false, false}};
        Class<?>[] banner = {com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class, null};
        ArrayList<HashMap<String, String>> rows = new ArrayList<>(Collections.nCopies(4, new HashMap<String, String>()));
        for (int i = 0; i < flags.length; i++) {
            MyApplication.admob_banner = flags[i][0];
            MyApplication.fb_banner = flags[i][1];
            StartAct start = AppHost.launch(StartAct.class, new Intent()).get();
            assertEquals(banner[i], bannerIn(start.findViewById(R.id.adView)));
            HomeActivity home = AppHost.launch(HomeActivity.class, new Intent()).get();
            assertEquals(banner[i], bannerIn(home.findViewById(R.id.layout_adview)));
            LiveFullScoreActivity full = AppHost.launch(LiveFullScoreActivity.class, new Intent()).get();
            assertEquals(banner[i], bannerIn(full.findViewById(R.id.layout_adview)));
            // The adapter's row at position 3 must carry the same banner as the three screens.
            assertEquals(banner[i], bannerIn(new imageAdapter(app, rows, 4).getView(3, null, null)));
        }
        // Restores only the AdMob flag; fb_banner stays false from the last row.
        MyApplication.admob_banner = true;
    }

    @Test
    public void interstitialsFollowTheFlagsAndTheCounter() {
        // Clearing both ads first lets the asserts below tell whether this loadAds call created
        // them.
        MyApplication.mInterstitialAd = null;
        MyApplication.fbinterstitialAd = null;
        MyApplication.enable_admob = MyApplication.enable_fb = false;
        app.loadAds();
        assertNull(MyApplication.mInterstitialAd);
        assertNull(MyApplication.fbinterstitialAd);
        // With a frequency of 2, the first showad takes the counter from 0 to 1 and the second
        // brings it back to 0.
        MyApplication.interstitial_freq = 2;
        Constant.AD_COUNT_Clicked = 0;
        MyApplication.showad();
        assertEquals(1, Constant.AD_COUNT_Clicked);
        MyApplication.showad();
        assertEquals(0, Constant.AD_COUNT_Clicked);

        // Facebook alone creates only the Facebook interstitial; AdMob's stays null until
        // enable_admob is set.
        MyApplication.enable_fb = true;
        app.loadAds();
        assertNull(MyApplication.mInterstitialAd);
        assertNotNull(MyApplication.fbinterstitialAd);
        MyApplication.enable_admob = true;
        app.loadAds();
        assertNotNull(MyApplication.mInterstitialAd);
        MyApplication.enable_fb = false;
        // With a frequency of 1, the counter is back at 0 after a single showad.
        MyApplication.interstitial_freq = 1;
        MyApplication.showad();
        assertEquals(0, Constant.AD_COUNT_Clicked);

        // The BannerAds constructor must run before the static create call. The big banner then
        // takes the application as its context.
        new BannerAds(app);
        BannerAds.createAdMobBigBanner();
        com.google.android.gms.ads.AdView first = BannerAds.getAdMobBigBanner();
        assertSame(app, first.getContext());
        // Each create builds a new AdView instead of reusing the previous one.
        BannerAds.createAdMobBigBanner();
        assertNotSame(first, BannerAds.getAdMobBigBanner());
    }
}
