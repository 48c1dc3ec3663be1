/*
 * Drives the football section under Robolectric with native graphics. StartAct's Football button
 * leads to MainActivityFootball, whose league drawer and dashboard fill from the server that
 * AppHost.servers() prepares. Helpers find the added fragment of a given type, click drawer rows
 * and wait for the chosen page, and lay views out at a fixed size to read their visible text.
 * Later tests build the list adapters directly on hand-made matches and feed the parsers literal
 * JSON, without launching any screen.
 */
package com.ixdeza.livescore;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytalin.live.AppHost;
import com.cytalin.live.LiveTvActivity;
import com.cytalin.live.R;
import com.cytalin.live.StartAct;
import com.ixdeza.livescore.activities.MainActivityFootball;
import com.ixdeza.livescore.adapters.DashboardMainAdapter;
import com.ixdeza.livescore.adapters.StickyDashboardAdapter;
import com.ixdeza.livescore.adapters.StickyMainDashboardAdapter;
import com.ixdeza.livescore.adapters.TabsMainAdapter;
import com.ixdeza.livescore.adapters.TabsMainCLAdapter;
import com.ixdeza.livescore.adapters.TabsMainEnglishCupAdapter;
import com.ixdeza.livescore.configs.GlobalValue;
import com.ixdeza.livescore.fragments.DashboardChildFragment;
import com.ixdeza.livescore.fragments.DashboardFragment;
import com.ixdeza.livescore.fragments.FaEndlishCupFragment;
import com.ixdeza.livescore.json.utils.ParserUtils;
import com.ixdeza.livescore.modelmanager.ModelManager;
import com.ixdeza.livescore.objects.EventObj;
import com.ixdeza.livescore.objects.LeagueObj;
import com.ixdeza.livescore.objects.MatchObj;
import com.ixdeza.livescore.utilities.DateTimeUtility;
import com.ixdeza.livescore.utilities.MySharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import se.emilsjolander.stickylistheaders.WrapperView;

import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The football screen, its dashboard, a league's tabs and the language setting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FootballTest {

    @Rule
    public final TestRule settle = AppHost.settle();

    /**
     * Default locale captured before each test; the language tests change it, so tearDown puts it
     * back.
     */
    private Locale locale;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        AppHost.servers();
        // GlobalValue holds the league list and current league id statically, so values from an
        // earlier test would carry into the next; clearing them gives each test an empty list and
        // no selected league.
        GlobalValue.getInstance().setArrLeagues(null);
        GlobalValue.leagueId = "";
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** StartAct's Football button, then the leagues and today's dashboard from the server. */
    private MainActivityFootball openFootball() {
        StartAct start = AppHost.launch(StartAct.class, new Intent()).get();
        start.findViewById(R.id.football).performClick();
        // Under Robolectric the Football click only records the next intent, so the test launches
        // MainActivityFootball itself with that intent.
        final MainActivityFootball main = AppHost.launch(MainActivityFootball.class, AppHost.nextStarted(start)).get();
        // Loading finishes asynchronously; waiting until the drawer has more than its first row
        // and the dashboard has built its sticky adapter means both the leagues and the matches
        // have arrived.
        AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                DashboardFragment dash = page(main, DashboardFragment.class);
                return drawer(main).getCount() > 1 && dash != null && dash.mStickyAdapter != null;
            }
        });
        return main;
    }

    private static ListView drawer(MainActivityFootball main) {
        return (ListView) main.findViewById(R.id.lv_league);
    }

    /**
     * Returns the first fragment of the given type that is currently added; null means none is
     * added yet, which the wait conditions treat as not ready.
     */
    private static <T extends Fragment> T page(MainActivityFootball main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Clicks the drawer row at position, with no view and an id equal to the position, then waits
     * for an added DashboardChildFragment with its adapter; the one-element array lets the
     * anonymous condition hand the found fragment back out.
     */
    private static DashboardChildFragment pickLeague(final MainActivityFootball main, int position) {
        drawer(main).performItemClick(null, position, position);
        final DashboardChildFragment[] child = new DashboardChildFragment[1];
        AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                child[0] = page(main, DashboardChildFragment.class);
                return child[0] != null && child[0].mStickyAdapter != null;
            }
        });
        return child[0];
    }

    /**
     * Opens the drawer through the menu icon, lets one second of looper time pass so posted work
     * runs, passes the screen name to AppHost.show, and returns the drawer's visible labels.
     */
    private static List<String> openDrawer(MainActivityFootball main, String screen) throws Exception {
        main.findViewById(R.id.img_menu).performClick();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.show(main, screen);
        return text(drawer(main));
    }

    private static List<String> text(View view) {
        // Measuring and laying out at a fixed 480 by 800 size gives the list real child rows; a
        // ListView that never had a layout pass has no children, so no text could be read.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return AppHost.visibleText(view);
    }

    @Test
    public void footballButtonOpensLeagueDrawerAndDashboard() throws Exception {
        MainActivityFootball main = openFootball();
        assertEquals("CLOSE MATCHES", main.lblTiTle.getText().toString());
        assertTrue(main.pager.getAdapter() instanceof DashboardMainAdapter);
        assertEquals("en", MySharedPreferences.getInstance().getStringValue(main, "language"));
        // This order fixes the positions the other tests click: 0 Close Matches, 1 Premier League,
        // 5 FA Cup, 7 Champions League, 8 Live TV.
        assertEquals(Arrays.asList("Close Matches", "Premier League", "La Liga", "Serie A", "Bundesliga", "FA Cup",
                "League Cup", "Champions League", "Live TV"), openDrawer(main, "football-drawer"));
    }

    @Test
    public void storedLanguageIsAppliedAndOfflineShowsTheNotice() {
        Context app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        MySharedPreferences.getInstance().putStringValue(app, "language", "fr");
        // With no active network the activity finds itself offline from its very first launch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Launched directly with an empty intent, so the stored French setting must be applied
        // during startup.
        MainActivityFootball main = AppHost.launch(MainActivityFootball.class, new Intent()).get();

        assertTrue(ShadowToast.showedToast(main.getString(R.string.msg_using_offline_data)));
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", main.getResources().getConfiguration().locale.getLanguage());
        // Offline the dashboard shows its no-data label instead of the list.
        DashboardFragment dash = page(main, DashboardFragment.class);
        assertEquals(View.VISIBLE, dash.mLblNoData.getVisibility());
    }

    @Test
    public void dashboardListsTodaysMatchesUnderOneHeaderPerLeague() throws Exception {
        MainActivityFootball main = openFootball();
        final DashboardFragment dash = page(main, DashboardFragment.class);

        ArrayList<MatchObj> matches = dash.mArrMatch;
        // Each match must start on today's date and league ids must never decrease, so matches of
        // one league sit together under one header.
        assertEquals(10, matches.size());
        String today = DateTimeUtility.convertTimeStampToStartOfDate("" + System.currentTimeMillis());
        for (int i = 0; i < matches.size(); i++) {
            MatchObj match = matches.get(i);
            assertEquals(today, DateTimeUtility.convertTimeStampToStartOfDate(match.getmTime()));
            assertTrue(i == 0 || matches.get(i - 1).getLeagueId() <= match.getLeagueId());
        }
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.show(main, "football-dashboard");
        List<String> shown = text(dash.mStickyList);
        assertTrue(shown.containsAll(Arrays.asList("Premier League", "La Liga", "Serie A", "Arsenal", "Sevilla")));
        // Seven distinct runs of header ids across the adapter, counted by headers().
        assertEquals(7, headers(dash));

        // Scrolling recycles rows, yet the banner stays on the fifth row and on no other.
        ListView rows = dash.mStickyList.getWrappedList();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 300);
        // Twenty 60-pixel steps down then twenty back up in a 300-pixel viewport recycle row
        // views; at each step a child must be a RelativeLayout exactly when its adapter position,
        // first visible plus child index, equals 4.
        for (int step = 0; step < 40; step++) {
            rows.scrollListBy(step < 20 ? 60 : -60);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Each child is a WrapperView from the sticky list library; getItem unwraps the
                // row view the adapter built.
                View row = ((WrapperView) rows.getChildAt(i)).getItem();
                assertEquals(rows.getFirstVisiblePosition() + i == 4, row instanceof RelativeLayout);
            }
        }

        // Refresh loads the list again.
        final Object before = dash.mStickyAdapter;
        // A reload must build a new adapter, so comparing identity with the one captured before
        // the click shows the list was loaded again.
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        assertTrue(AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return dash.mStickyAdapter != before;
            }
        }));

        // A day without matches shows the no-data label.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 5);
        // Five days ahead serves as a day the server returns no matches for; the date is set on
        // the fragment directly and initData is called with "1" and false to reload.
        dash.mDateTimeStamp = DateTimeUtility.convertTimeStampToStartOfDate("" + later.getTimeInMillis());
        dash.initData("1", false);
        assertTrue(AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return dash.mLblNoData.getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals(View.GONE, dash.mStickyList.getVisibility());
    }

    /**
     * Counts runs of equal header ids: position 0 always opens one, and each later position opens
     * one when its id differs from the previous. For ids 1,1,2,2,2,3 the count is 3.
     */
    private static int headers(DashboardFragment dash) {
        int count = 0;
        for (int i = 0; i < dash.mStickyAdapter.getCount(); i++) {
            if (i == 0 || dash.mStickyAdapter.getHeaderId(i) != dash.mStickyAdapter.getHeaderId(i - 1)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void pullToRefreshWhileOfflineStopsTheSpinner() throws Exception {
        MainActivityFootball main = openFootball();
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the connection can be restored before picking a
        // league, which needs the server.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Offline, the dashboard's refresh listener must stop the spinner, so pull returns false.
        assertFalse(pull(page(main, DashboardFragment.class).swipeRefreshLayout));

        shadowOf(network).setActiveNetworkInfo(online);
        DashboardChildFragment league = pickLeague(main, 1);
        shadowOf(network).setActiveNetworkInfo(null);
        assertFalse(pull(league.swipeRefreshLayout));
    }

    /** A user's pull: the spinner starts and the layout calls its listener. Returns whether it still spins. */
    private static boolean pull(SwipeRefreshLayout layout) {
        // Sets refreshing first, as a real pull would, then calls the listener from the layout's
        // private mListener field since there is no touch gesture here; idling the main looper
        // lets posted work run before the spinner state is read.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        shadowOf(layout.getContext().getMainLooper()).idle();
        return layout.isRefreshing();
    }

    @Test
    public void drawerLeaguesOpenTheirTabs() throws Exception {
        MainActivityFootball main = openFootball();

        DashboardChildFragment league = pickLeague(main, 1);
        assertEquals("Premier League", main.lblTiTle.getText().toString());
        assertTrue(main.pager.getAdapter() instanceof TabsMainAdapter);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabs).getVisibility());
        // The Premier League page holds three matches, shown under a date header in EEE, MMM dd,
        // yyyy form.
        assertEquals(3, league.mArrMatch.size());
        List<String> shown = text(league.mStickyList);
        String day = DateTimeUtility.convertTimeStampToDate("" + System.currentTimeMillis(), "EEE, MMM dd, yyyy");
        assertTrue(shown.containsAll(Arrays.asList(day, "Arsenal", "Liverpool", "Manchester City", "Premier League")));

        // The tab strip switches the pages.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        // The tab layout's first child is the strip of tab views; clicking the second tab must
        // move the pager to page 1.
        strip.getChildAt(1).performClick();
        assertEquals(1, main.pager.getCurrentItem());

        // Position 5 is FA Cup; the cast holds only because that row adds an FaEndlishCupFragment,
        // and its first match comes from the server.
        FaEndlishCupFragment cup = (FaEndlishCupFragment) pickLeague(main, 5);
        assertTrue(main.pager.getAdapter() instanceof TabsMainEnglishCupAdapter);
        assertEquals("Leeds United", cup.mArrMatch.get(0).getmHomeName());

        pickLeague(main, 7);
        assertTrue(main.pager.getAdapter() instanceof TabsMainCLAdapter);
        assertEquals("Champions League", main.lblTiTle.getText().toString());

        // Row 0 returns to Close Matches, which hides the tab strip again.
        drawer(main).performItemClick(null, 0, 0);
        assertTrue(main.pager.getAdapter() instanceof DashboardMainAdapter);
        assertEquals(View.GONE, main.findViewById(R.id.tabs).getVisibility());

        // Row 8 starts LiveTvActivity instead of changing the pages.
        drawer(main).performItemClick(null, 8, 8);
        assertEquals(LiveTvActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsStoresTheLanguageAndNamesFollowIt() throws Exception {
        MainActivityFootball main = openFootball();
        pickLeague(main, 7);
        main.pager.setCurrentItem(1);
        // Page 1 of the Champions League tabs holds the language list; idling lets that page's
        // views be created before row 1, French, is clicked.
        shadowOf(main.getMainLooper()).idle();
        ((ListView) main.pager.findViewById(R.id.football_lv_language)).performItemClick(null, 1, 1);

        assertEquals("fr", MySharedPreferences.getInstance().getStringValue(main, "language"));
        // The title follows the new language at once, and the reopened drawer shows French league
        // names.
        assertEquals("Ligue des champions", main.lblTiTle.getText().toString());
        assertTrue(openDrawer(main, "football-drawer-fr").contains("Liga espagnole"));
    }

    /**
     * Builds a match in league 1 with the given status and time; scores 3 and 2 and the ground
     * Ground let the row tests see which fields each status shows.
     */
    private static MatchObj match(String status, long time) {
        return new MatchObj("1", 1, "" + time, status, "Home", "Away", ModelManager.URL + "images/home.png",
                ModelManager.URL + "images/away.png", "3", "2", "Ground",
                new ArrayList<EventObj>(), new ArrayList<String>(), new ArrayList<String>());
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int colour(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void rowsBindEachMatchStatusAsTheirAdapterSays() {
        // A bare AppCompatActivity supplies a themed context for inflating rows; no server is
        // involved.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        long time = System.currentTimeMillis();
        ArrayList<MatchObj> matches = new ArrayList<>(Arrays.asList(match("0", time), match("1", time), match("2", time)));
        // Resolved from resources so they can be compared with getCurrentTextColor.
        int green = activity.getResources().getColor(R.color.material_green_500);
        int red = activity.getResources().getColor(R.color.red);
        String kickoff = DateTimeUtility.convertTimeStampToDate("" + time, "HH:mm");
        ListView list = new ListView(activity);

        // Status 0 shows kickoff time, a dash for the score and the bell; status 1 shows Live in
        // green with the ground in the date label and no bell; status 2 shows FT in red with the
        // real score.
        StickyMainDashboardAdapter dashboard = new StickyMainDashboardAdapter(activity, matches);
        View notPlayed = dashboard.getView(0, null, list);
        View live = dashboard.getView(1, null, list);
        View finished = dashboard.getView(2, null, list);
        assertEquals(kickoff, label(notPlayed, R.id.lbl_time_match));
        assertEquals("-", label(notPlayed, R.id.lbl_home_score));
        assertEquals(View.VISIBLE, notPlayed.findViewById(R.id.img_bell).getVisibility());
        assertEquals("Live", label(live, R.id.lbl_time_match));
        assertEquals(green, colour(live, R.id.lbl_time_match));
        assertEquals("Ground", label(live, R.id.lbl_date_match));
        assertEquals(View.GONE, live.findViewById(R.id.img_bell).getVisibility());
        assertEquals("FT", label(finished, R.id.lbl_time_match));
        assertEquals(red, colour(finished, R.id.lbl_time_match));
        assertEquals("3", label(finished, R.id.lbl_home_score));

        // The league adapter hides the score block for a match not yet played, colours live scores
        // green and finished scores red.
        StickyDashboardAdapter league = new StickyDashboardAdapter(activity, matches);
        notPlayed = league.getView(0, null, list);
        live = league.getView(1, null, list);
        finished = league.getView(2, null, list);
        assertEquals(View.GONE, notPlayed.findViewById(R.id.llScores).getVisibility());
        assertEquals(View.VISIBLE, notPlayed.findViewById(R.id.img_bell).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.llScores).getVisibility());
        assertEquals(green, colour(live, R.id.lbl_home_score));
        assertEquals(View.GONE, finished.findViewById(R.id.img_bell).getVisibility());
        assertEquals(red, colour(finished, R.id.lbl_away_score));
    }

    @Test
    public void leagueListGroupsMatchesByDay() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Today's start comes from DateTimeUtility, so one minute before it falls on the previous
        // day; tomorrow is one calendar day later.
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(Long.parseLong(DateTimeUtility.convertTimeStampToStartOfDate("" + System.currentTimeMillis())));
        long today = midnight.getTimeInMillis();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        long tomorrow = midnight.getTimeInMillis();
        // The four matches straddle two midnights: previous day, today, today, tomorrow. Headers
        // therefore change between positions 0 and 1 and between 2 and 3, giving three sections;
        // section 2 starts at position 3 and position 2 lies in section 1.
        ArrayList<MatchObj> matches = new ArrayList<>(Arrays.asList(match("2", today - 60000), match("2", today),
                match("0", tomorrow - 60000), match("0", tomorrow)));

        StickyDashboardAdapter adapter = new StickyDashboardAdapter(activity, matches);
        assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertNotEquals(adapter.getHeaderId(2), adapter.getHeaderId(3));
        assertEquals(3, adapter.getSections().length);
        assertEquals(3, adapter.getPositionForSection(2));
        assertEquals(1, adapter.getSectionForPosition(2));
        // Position 2 starts one minute before tomorrow, so its header shows today's date.
        TextView header = (TextView) adapter.getHeaderView(2, null, new ListView(activity));
        assertEquals(DateTimeUtility.convertTimeStampToDate("" + today, "EEE, MMM dd, yyyy"), header.getText().toString());
    }

    @Test
    public void parsersReadTheServerShapesAndToleratesBadBodies() {
        Context app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        // The name object carries en and fr; getmName reads the language from stored preferences,
        // so the same object answers differently after each putStringValue.
        LeagueObj cup = ParserUtils.parserLeagues("{\"leagues\":[{\"id\":\"5\",\"api_id\":\"45\",\"type\":\"2\","
                + "\"name\":{\"en\":\"FA Cup\",\"fr\":\"Coupe\"}}]}").get(0);
        assertEquals("5", cup.getmId());
        // The api_id 45 read from the body must equal GlobalValue.FA_CUP.
        assertEquals(GlobalValue.FA_CUP, cup.getmApiId());
        assertEquals("2", cup.getmType());
        MySharedPreferences.getInstance().putStringValue(app, "language", "fr");
        assertEquals("Coupe", cup.getmName(app));
        // A language the server left out falls back to English.
        MySharedPreferences.getInstance().putStringValue(app, "language", "de");
        assertEquals("FA Cup", cup.getmName(app));

        // league_id arrives as a string and comes back as an int, and the time stays the string
        // "1000"; with only home lineups given, the away list is empty, not null.
        MatchObj match = ParserUtils.parserDashboard("{\"matches\":[{\"id\":\"9\",\"league_id\":\"12\",\"time\":\"1000\","
                + "\"status\":\"1\",\"events\":[{\"minute\":\"3\",\"team\":\"away\",\"type\":\"goal\",\"player\":\"P\"}],"
                + "\"lineups\":{\"home\":[\"A\",\"B\"]}}]}").get(0);
        assertEquals(12, match.getLeagueId());
        assertEquals("1000", match.getmTime());
        assertEquals("away", match.getmEvents().get(0).getmTeam());
        assertEquals(Arrays.asList("A", "B"), match.getmHomeLineup());
        assertTrue(match.getmAwayLineup().isEmpty());

        // Bodies that are not the expected JSON give empty lists, and an error object yields a
        // null match detail.
        assertTrue(ParserUtils.parserLeagues("<html>").isEmpty());
        assertTrue(ParserUtils.parserDashboard("{}").isEmpty());
        assertNull(ParserUtils.parserMatchDetail("{\"error\":\"no match 9\"}"));
    }
}
