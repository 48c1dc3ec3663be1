/*
 * Drives the cricket side of the app under Robolectric: the start screen's buttons and
 * force-update dialog, the home screen's navigation drawer and interstitial counter, the live
 * score list loaded from AppHost's servers, and the full scorecard. setUp starts the servers,
 * registers a task for HomeActivity and resets the static fields these screens read, so each test
 * starts from the same values whatever an earlier one left. Screens are built one at a time with
 * AppHost.launch from an Intent. The Intent a tap starts is read with
 * shadowOf(...).getNextStartedActivity and then checked or launched in turn.
 */
package com.cytalin.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.Constant;
import com.alnera.fragment.LiveScoreFragment;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.levelSheet;
import com.google.android.material.navigation.NavigationView;
import com.ixdeza.livescore.activities.MainActivityFootball;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** StartAct, HomeActivity with its drawer and counter, the live score list, the scorecard. */
@RunWith(RobolectricTestRunner.class)
public class CricketHomeTest {

    @Rule
    public final TestRule settle = AppHost.settle();

    /**
     * The twelve extras the splash hands to StartAct, which passes them on to HomeActivity;
     * splashExtras and the first test both walk them in this order.
     */
    static final String[] KEYS = {"liveScore", "liveTv", "playerRanking", "pointTable", "bplTeamUrl",
            "bplScheduleUrl", "liveScoreText", "liveTvText", "playerRankingText", "pointTableText", "bplTeamText",
            "bplScheduleText"};

    @Before
    public void setUp() {
        AppHost.servers();
        AppHost.ownTask(HomeActivity.class);
        // What the splash leaves behind for a status "1" configuration.
        levelSheet.status = 1;
        // The scorecard tests pass only a relative path such as "match/1001/", so this base
        // address under AppHost's cricket server must be saved before those screens load.
        PMSharedPrefUtil.setSetting(ApplicationProvider.getApplicationContext(), "suburl",
                AppHost.cricketUrl() + "t_sports/cricketapi/");
        // The live score list adds ad rows only with the banner flag on, which is why row 3 of the
        // live list is an AdView.
        MyApplication.admob_banner = true;
        MyApplication.isForceUpdate = false;
        // A frequency of 100 keeps the counter from reaching its limit and restarting during a
        // test, so AD_COUNT_Clicked can be asserted as a plain tally, such as the 8 in the drawer
        // test.
        MyApplication.interstitial_freq = 100;
        Constant.AD_COUNT_Clicked = 0;
    }

    /** The splash's extras: each value is its key, but the point table's title is empty. */
    private static Intent splashExtras() {
        Intent intent = new Intent();
        for (String key : KEYS) {
            // The empty point table title is what later hides that drawer item.
            intent.putExtra(key, key.equals("pointTableText") ? "" : key);
        }
        return intent;
    }

    @Test
    public void cricketCarriesTheKeptExtrasToHomeWhoseDrawerTakesItsTitles() {
        StartAct start = AppHost.launch(StartAct.class, splashExtras()).get();
        start.findViewById(R.id.cricket).performClick();
        // getNextStartedActivity removes the Intent it returns, so each later call sees only what
        // was started after it.
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        for (String key : KEYS) {
            assertEquals(key, key.equals("pointTableText") ? "" : key, home.getStringExtra(key));
        }
        // The football button leads to the football module's main screen; only the target class is
        // checked, not the extras.
        start.findViewById(R.id.football).performClick();
        assertEquals(MainActivityFootball.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        HomeActivity activity = AppHost.launch(HomeActivity.class, home).get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Each entry is the expected title of the drawer item at that index, or null where the
        // item must be hidden. Index 3 is hidden because pointTableText is empty. Index 6 is
        // hidden because no title extra for it was passed.
        String[] titles = {"liveScoreText", "liveTvText", "playerRankingText", null, "bplTeamText", "bplScheduleText", null};
        for (int i = 0; i < titles.length; i++) {
            assertEquals("item " + i, titles[i] != null, menu.getItem(i).isVisible());
            if (titles[i] != null) {
                assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            }
        }
        LiveScoreFragment list = (LiveScoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_contain);
        // The fragment reads its address from the liveScore extra, whose value here is simply the
        // key itself.
        assertEquals("liveScore", list.url_main);
    }

    @Test
    public void forceUpdateDialogOnStartAndResumeAndToastWithoutKeptExtras() {
        // With no map of kept extras, the cricket button shows the connection toast and starts
        // nothing.
        StartAct.map = null;
        MyApplication.isForceUpdate = true;
        // With the flag set but versionCode 2, no dialog appears; with 3 below, one does, so the
        // dialog depends on this value and not on the flag alone.
        MyApplication.versionCode = 2;
        StartAct plain = AppHost.launch(StartAct.class, new Intent()).get();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        plain.findViewById(R.id.cricket).performClick();
        assertEquals("Check the connection please! or restart the app.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plain).getNextStartedActivity());

        MyApplication.versionCode = 3;
        MyApplication.forceMessage = "Version 3 is out.";
        MyApplication.updateUrl = "https://example.org/update";
        ActivityController<StartAct> controller = AppHost.launch(StartAct.class, new Intent());
        assertEquals("one dialog, though create and resume both check", 1, ShadowDialog.getShownDialogs().size());
        // A pause and resume while the dialog is already up must not stack a second one.
        controller.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 3 is out.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the button's click work run before the started Intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://example.org/update", update.getDataString());
        // Back from the update page with the flag still set, the dialog shows again.
        controller.pause().resume();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Reset by hand because the static flag would otherwise carry into later tests.
        MyApplication.isForceUpdate = false;
    }

    @Test
    public void withoutExtrasItemOneReadsTestAndAllItemsShow() {
        HomeActivity activity = AppHost.launch(HomeActivity.class, new Intent()).get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Without extras, the drawer keeps its default titles, and no title is empty, so nothing
        // is hidden.
        assertEquals("test", menu.getItem(1).getTitle().toString());
        for (int i = 0; i < 7; i++) {
            assertTrue(menu.getItem(i).isVisible());
        }
    }

    @Test
    public void everyDrawerItemDoesItsAction() {
        Intent extras = splashExtras();
        // These two extras make the gallery item visible; its Intent must carry the URL value
        // under the "photoGallery" key.
        extras.putExtra("photoGalleryUrl", "galleryUrl");
        extras.putExtra("photoGalleryText", "Gallery");
        HomeActivity home = AppHost.launch(HomeActivity.class, extras).get();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Each row holds the menu item id, the activity it must start, the extra key to read from
        // that Intent (null to skip the check) and the value expected there. The football and live
        // TV items both receive the liveTv address under "url_".
        Object[][] screens = {
                {R.id.football_latest, MainActivityFootball.class, "url_", "liveTv"},
                {R.id.nav_liveSports, LiveTvActivity.class, "url_", "liveTv"},
                {R.id.nav_ranking, RankingActivity.class, null, null},
                {R.id.nav_pointTable, PointTableSource.class, null, null},
                {R.id.nav_bpl, BplTeamSquardActivity.class, "title", "bplTeamText"},
                {R.id.nav_schedule, BplScheduleActivity.class, "Schedule", "bplScheduleText"},
                {R.id.nav_galary, PhotoGalleryActivity.class, "photoGallery", "galleryUrl"}};
        for (Object[] screen : screens) {
            menu.performIdentifierAction((Integer) screen[0], 0);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), next.getComponent().getClassName());
            if (screen[2] != null) {
                assertEquals(screen[3], next.getStringExtra((String) screen[2]));
            }
        }
        Object fragment = home.getSupportFragmentManager().findFragmentById(R.id.fragment_contain);
        // The live score item starts no activity and keeps the same fragment instance, but still
        // counts toward the interstitial.
        menu.performIdentifierAction(R.id.nav_liveScore, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertSame(fragment, home.getSupportFragmentManager().findFragmentById(R.id.fragment_contain));
        // Seven screens plus the live score item give 8. Because the frequency is 100, the counter
        // never restarted along the way.
        assertEquals("each screen and the live score item count once", 8, Constant.AD_COUNT_Clicked);

        menu.performIdentifierAction(R.id.nav_moreApps, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
                shadowOf(home).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.nav_rateus, 0);
        assertEquals("market://details?id=com.cytalin.live", shadowOf(home).getNextStartedActivity().getDataString());
        // Share wraps an ACTION_SEND whose text ends with the app's store details id inside a
        // chooser Intent.
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.cytalin.live"));

        menu.performIdentifierAction(R.id.nav_about, 0);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // The about dialog's first child is the TextView that holds the credits.
        TextView text = (TextView) ((ViewGroup) shadowOf(about).getView()).getChildAt(0);
        // LinkMovementMethod is what makes the seven URLSpans respond to taps.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(7, links.length);
        // Clicking a span directly fires its ACTION_VIEW Intent from the home activity.
        links[0].onClick(text);
        assertEquals("https://www.freepik.com/", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void counterAllowsAnAdEveryFreqthCallThenRestarts() {
        MyApplication.interstitial_freq = 3;
        // With frequency 3, calls 1 and 2 only count, call 3 allows an ad and restarts the count,
        // and calls 4 to 6 repeat the pattern. That leaves the counter at 0 after six calls.
        boolean[] expected = {false, false, true, false, false, true};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("call " + (i + 1), expected[i], HomeActivity.showAdOrIncreaseCounter());
        }
        assertEquals(0, Constant.AD_COUNT_Clicked);
        // A frequency of 0 lets every call allow an ad.
        MyApplication.interstitial_freq = 0;
        assertTrue(HomeActivity.showAdOrIncreaseCounter());
        assertTrue(HomeActivity.showAdOrIncreaseCounter());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter without a recycled view, so text can be read even
        // though Robolectric never lays the list out.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Waits until the list holds an adapter other than before. Passing null waits for the first
     * load; passing the old adapter detects a reload. The check only works because each load sets
     * a new adapter object.
     */
    private static void idleUntilAdapterChanges(final ListView list, final Adapter before) {
        assertTrue("the list was not (re)loaded", AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter() != before;
            }
        }));
    }

    @Test
    public void liveScoreRowsAdRowsTapsAndPullToRefresh() throws Exception {
        Intent intent = new Intent();
        // The served file yields five rows: four matches and one ad row at position 3.
        intent.putExtra("liveScore", AppHost.cricketUrl() + "t_sports/cricketapi/livescore.json");
        HomeActivity home = AppHost.launch(HomeActivity.class, intent).get();
        ListView list = home.findViewById(R.id.shortDescList);
        idleUntilAdapterChanges(list, null);
        Adapter rows = list.getAdapter();
        assertEquals(5, rows.getCount());

        View scored = row(list, 0);
        assertEquals("SL", text(scored, R.id.team1Name));
        assertEquals("120/3", text(scored, R.id.team1Score));
        // Overs are wrapped as "(ov : N)"; a match not yet started shows an empty score and bare
        // "()".
        assertEquals("(ov : 15.0)", text(scored, R.id.team1Over));
        assertEquals("Sri Lanka need 45 runs in 30 balls", text(scored, R.id.status));
        View notStarted = row(list, 1);
        assertEquals("IND", text(notStarted, R.id.team1Name));
        assertEquals("", text(notStarted, R.id.team1Score));
        assertEquals("()", text(notStarted, R.id.team2Over));
        View ad = row(list, 3);
        assertTrue(ad instanceof RelativeLayout);
        assertTrue(((RelativeLayout) ad).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals("IRE", text(row(list, 4), R.id.team1Name));

        shadowOf(list).performItemClick(1);
        // Tapping a match that has not started only shows this toast.
        assertEquals("Yet Not Start Playing.", ShadowToast.getTextOfLatestToast());
        // Under levelSheet.status 2, a scored row opens nothing; status 1 restores normal taps.
        levelSheet.status = 2;
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(home).getNextStartedActivity());
        levelSheet.status = 1;
        shadowOf(list).performItemClick(0);
        Intent full = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveFullScoreActivity.class.getName(), full.getComponent().getClassName());
        // The scorecard gets only the row's relative path, later resolved against the saved
        // "suburl".
        assertEquals("match/1001/", full.getStringExtra("url_"));
        // Opening the scorecard counts one tap toward the interstitial.
        assertEquals(1, Constant.AD_COUNT_Clicked);

        SwipeRefreshLayout swipe = home.findViewById(R.id.shortscore_swipe_refresh_layout);
        // The refresh listener is private to SwipeRefreshLayout, so it is read by reflection and
        // called the way a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // After 200 ms the spinner must be off again, before the reloaded adapter arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(swipe.isRefreshing());
        idleUntilAdapterChanges(list, rows);
    }

    /**
     * Launches the scorecard with only a relative path, which the screen joins to the "suburl"
     * saved in setUp.
     */
    private LiveFullScoreActivity scorecard(String datapath) {
        Intent intent = new Intent();
        intent.putExtra("url_", datapath);
        return AppHost.launch(LiveFullScoreActivity.class, intent).get();
    }

    @Test
    public void scorecardShowsScoreAndPlayersTabsAndRefreshes() {
        LiveFullScoreActivity full = scorecard("match/1001/");
        ListView batting = full.findViewById(R.id.fullScoreBattingList);
        idleUntilAdapterChanges(batting, null);
        ListView bowling = full.findViewById(R.id.fullScoreBowlingList);
        ListView wickets = full.findViewById(R.id.fullScoreWicketList);
        ListView players = full.findViewById(R.id.fullScorePlayerList);
        // Counts come from the served data for match 1001, one list per section of the scorecard.
        assertEquals(4, batting.getAdapter().getCount());
        assertEquals(3, bowling.getAdapter().getCount());
        assertEquals(3, wickets.getAdapter().getCount());
        assertEquals(7, players.getAdapter().getCount());

        assertEquals("K. Perera", text(row(batting, 0), R.id.batingName));
        assertEquals("T. Islam", text(row(bowling, 1), R.id.bowlingName));
        assertEquals("28-1", text(row(wickets, 0), R.id.wicketRunTime));
        assertEquals("M. Hasan", text(row(players, 6), R.id.playerName));

        ((ViewPager) full.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("a tab change counts toward the interstitial", 1, Constant.AD_COUNT_Clicked);

        Adapter before = batting.getAdapter();
        // The refresh button reloads the match, which replaces the batting adapter.
        full.findViewById(R.id.refresh).performClick();
        idleUntilAdapterChanges(batting, before);
    }

    @Test
    public void scorecardWithoutMatchIdSaysNoData() {
        // The data for match 1005 lacks a match id, so the screen shows the toast and never sets
        // any list adapter.
        LiveFullScoreActivity full = scorecard("match/1005/");
        assertTrue(AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return "Sorry No Data Available Now".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertNull(((ListView) full.findViewById(R.id.fullScoreBattingList)).getAdapter());
        assertNull(((ListView) full.findViewById(R.id.fullScorePlayerList)).getAdapter());
    }
}
