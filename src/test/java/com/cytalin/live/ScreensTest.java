/*
 * Exercises the cricket screens the home drawer opens: rankings, point table, BPL teams and
 * squads, schedule, photo gallery and live TV with its player. Most tests reach a screen the way a
 * user does, through fromDrawer, which runs the splash, StartAct and HomeActivity so the target
 * gets the real extras. Lists load asynchronously, so loaded and AppHost.idleUntil wait for an
 * adapter before rows are built straight from it. The Intent a tap starts is then read back with
 * getNextStartedActivity. A few tests instead save their own addresses or run a small local
 * HttpServer to feed data that the shared servers do not.
 */
package com.cytalin.live;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alnera.sqldb.PMSharedPrefUtil;
import com.google.android.material.navigation.NavigationView;
import com.rennodex.glsp.activity.NoVideoPlayerActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Ranking, point table, BPL teams and players, schedule, gallery, live TV. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public final TestRule settle = AppHost.settle();

    /**
     * The custom action that point table, gallery and web-type live TV entries use to open a page;
     * assertOpensWebtube and the live TV test check it.
     */
    private static final String WEBTUBE = "com.cytalin.banglaentertainment1.webtube";

    @Test
    public void rankingFillsFourTabsAndSwitchesFormat() {
        RankingActivity ranking = fromDrawer(R.id.nav_ranking, RankingActivity.class);
        final GridView formats = ranking.findViewById(R.id.ranking_series_grid);
        // Waits only for the format grid; the four tab lists are filled by the same load.
        AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return formats.getAdapter() != null;
            }
        });
        assertEquals("T20", text(formats, 0, R.id.seriesBtn));
        // Selection is read from text colour: the first format starts selected.
        assertTrue(selected(formats, 0) && !selected(formats, 1));
        // Row 1 of each of the four tabs; the fourth tab lists teams, as the country name shows.
        assertArrayEquals(new String[]{"L. Smith", "P. Kumar", "G. Wood", "England"}, secondRows(ranking));
        // Player rows hide the rating; team rows show it.
        assertEquals(View.GONE, row(tab(ranking, 0), 1).findViewById(R.id.rating).getVisibility());
        assertEquals("259", ((TextView) row(tab(ranking, 3), 1).findViewById(R.id.rating)).getText().toString());

        // Tapping another format moves the selection and refills all four tabs with that format's
        // entries.
        Shadows.shadowOf(formats).performItemClick(1);
        assertTrue(selected(formats, 1) && !selected(formats, 0));
        assertArrayEquals(new String[]{"T. Iqbal", "K. Boult", "B. Stone", "India"}, secondRows(ranking));
        Shadows.shadowOf(formats).performItemClick(2);
        assertArrayEquals(new String[]{"S. Steel", "R. Ash", "S. Rahim", "New Zealand"}, secondRows(ranking));
    }

    /** Saves the ranking screen's two addresses, as the splash does, with the named team file. */
    private static void rankingUrls(String teamFile) {
        // The screen reads both addresses from saved settings, not from Intent extras.
        String ranking = AppHost.cricketUrl() + "t_sports/cricketapi/ranking/";
        PMSharedPrefUtil.setSetting(ApplicationProvider.getApplicationContext(), "playerrankurl", ranking + "player.json");
        PMSharedPrefUtil.setSetting(ApplicationProvider.getApplicationContext(), "teamrankurl", ranking + teamFile);
    }

    @Test
    public void rankingStopsWhenTeamRankingFails() {
        AppHost.ownTask(HomeActivity.class);
        // The team address points at a file that is not served, so the second request fails.
        rankingUrls("none.json");
        RankingActivity ranking = AppHost.launch(RankingActivity.class, new Intent()).get();

        assertTrue(AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return "Please Try Again Later.".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // The player result is kept while the team result stays null, and with one missing the
        // screen sets no adapter at all.
        assertTrue(ranking.obj1_ != null && ranking.obj2_ == null);
        assertNull(((GridView) ranking.findViewById(R.id.ranking_series_grid)).getAdapter());
        assertNull(tab(ranking, 0).getAdapter());
    }

    @Test
    public void rankingClosedBeforeItsPagesExistIgnoresTheLoad() {
        // Both addresses are valid here, so the load itself succeeds.
        rankingUrls("team.json");
        // Left at once, before the pager made its pages, and no task of the app is listed.
        final RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, new Intent()).create().destroy().get();
        // The load still finishes and stores its result after the screen is gone; the test passes
        // only if that late result is dropped without an error.
        assertTrue(AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return ranking.obj2_ != null;
            }
        }));
    }

    @Test
    public void pointTableTapOpensSeriesLink() {
        PointTableSource table = fromDrawer(R.id.nav_pointTable, PointTableSource.class);
        ListView list = loaded(table, R.id.pointTableList);
        assertEquals(2, list.getCount());
        assertEquals("Bangladesh Premier League", text(list, 0, R.id.pointtableName));

        Shadows.shadowOf(list).performItemClick(1);
        // The second row's tap hands over that series' page address and title.
        assertOpensWebtube(table, "t_sports/cricketapi/pointtable/wc.html", "T20 World Cup");
    }

    /** The tap handed the page's link and title to the webtube action, tagged "gallery". */
    private static void assertOpensWebtube(Activity from, String path, String title) {
        // The Intent is implicit: only its action names the target. The link is absolute, built
        // from the cricket server's base address.
        Intent web = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(WEBTUBE, web.getAction());
        assertEquals(AppHost.cricketUrl() + path, web.getStringExtra("url"));
        assertEquals(title, web.getStringExtra("title"));
        assertEquals("gallery", web.getStringExtra("tag"));
    }

    @Test
    public void bplTeamTapOpensItsPlayerSquad() {
        BplTeamSquardActivity teams = fromDrawer(R.id.nav_bpl, BplTeamSquardActivity.class);
        // The title is set by the screen itself, not taken from an extra.
        assertEquals("BPL Teams", teams.getSupportActionBar().getTitle());
        ListView list = loaded(teams, R.id.bplTeamList);
        assertEquals(3, list.getCount());
        assertEquals("Chattogram Kings", text(list, 1, R.id.bplTeamName));

        Shadows.shadowOf(list).performItemClick(1);
        Intent next = Shadows.shadowOf(teams).getNextStartedActivity();
        assertEquals(BplPlayerSquardActivity.class.getName(), next.getComponent().getClassName());
        BplPlayerSquardActivity players = AppHost.launch(BplPlayerSquardActivity.class, next).get();
        // The squad screen builds its toolbar title from the tapped team's name plus a fixed
        // suffix.
        assertEquals("Chattogram Kings -> Player Sqard", ((TextView) players.findViewById(R.id.toolbar_title)).getText().toString());
        ListView squad = loaded(players, R.id.bplPlayerList);
        assertEquals(3, squad.getCount());
        assertEquals("D. Chowdhury", text(squad, 0, R.id.bplPlayerName));
    }

    @Test
    public void scheduleMarksLiveMatchesAndScrollsToTheFirst() {
        BplScheduleActivity schedule = fromDrawer(R.id.nav_schedule, BplScheduleActivity.class);
        assertEquals("BPL Schedule", schedule.getSupportActionBar().getTitle());
        ListView list = loaded(schedule, R.id.scheduleList);
        assertEquals(5, list.getCount());
        assertEquals("Match 3", text(list, 2, R.id.StatusNumber));
        assertEquals("Zahur Ahmed Stadium,Chattogram", text(list, 2, R.id.matchVanule));
        // Live matches show team1Name in appColor; the list smooth-scrolls to the first live one,
        // index 2.
        assertTrue(!live(list, 1) && live(list, 2) && live(list, 3) && !live(list, 4));
        assertEquals(2, Shadows.shadowOf(list).getSmoothScrolledPosition());
    }

    @Test
    public void bplParsingStopsAtTheFirstMissingKey() throws IOException {
        AppHost.servers();
        AppHost.ownTask(HomeActivity.class);
        // The second team lacks teamId, so team parsing stops there and keeps only "A". The third
        // match lacks "ground", so schedule parsing keeps only M1 and M2.
        HttpServer server = serve("{\"teams\":[{\"teamName\":\"A\",\"squadId\":\"1\",\"teamId\":\"1\"},"
                + "{\"teamName\":\"B\",\"squadId\":\"2\"},{\"teamName\":\"C\",\"squadId\":\"3\",\"teamId\":\"3\"}]}",
                "{\"matches\":[" + match("M1", "false", true) + "," + match("M2", "TRUE", true) + ","
                        + match("M3", "true", false) + "," + match("M4", "true", true) + "]}");
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // Both screens read their address from these saved settings, so pointing them at this
            // server swaps in the bodies above.
            PMSharedPrefUtil.setSetting(ApplicationProvider.getApplicationContext(), "bplTeamUrl", base + "teams");
            PMSharedPrefUtil.setSetting(ApplicationProvider.getApplicationContext(), "bplScheduleUrl", base + "schedule");

            ListView teams = loaded(AppHost.launch(BplTeamSquardActivity.class, new Intent()).get(), R.id.bplTeamList);
            assertEquals(1, teams.getCount());
            ListView matches = loaded(AppHost.launch(BplScheduleActivity.class, new Intent()).get(), R.id.scheduleList);
            assertEquals(2, matches.getCount());
            // "TRUE" counts as live whatever its case.
            assertTrue(!live(matches, 0) && live(matches, 1));
            assertEquals(1, Shadows.shadowOf(matches).getSmoothScrolledPosition());
        } finally {
            // Stopped in finally so the server is shut even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void galleryTapHandsLinkToWebtube() {
        AppHost.servers();
        AppHost.ownTask(HomeActivity.class);
        // The gallery takes its address from "photoGallery" and its action bar title from
        // "photoGalleryText".
        Intent start = new Intent().putExtra("photoGallery", AppHost.cricketUrl() + "t_sports/cricketapi/gallery.json")
                .putExtra("photoGalleryText", "Photo Gallery");
        PhotoGalleryActivity gallery = AppHost.launch(PhotoGalleryActivity.class, start).get();
        assertEquals("Photo Gallery", gallery.getSupportActionBar().getTitle());
        ListView list = loaded(gallery, R.id.pointTableList);
        assertEquals(2, list.getCount());
        assertEquals("Opening ceremony", text(list, 1, R.id.pointtableName));

        Shadows.shadowOf(list).performItemClick(0);
        assertOpensWebtube(gallery, "t_sports/cricketapi/pointtable/bpl.html", "Trophy presentation");
    }

    @Test
    public void liveTvExoChannelPlaysInThePlayer() {
        LiveTvActivity tv = fromDrawer(R.id.nav_liveSports, LiveTvActivity.class);
        ListView list = loaded(tv, R.id.liveTvList);
        assertEquals(5, list.getCount());
        assertEquals("Live Cricket HD", text(list, 2, R.id.channelName));
        assertEquals("HLS stream", text(list, 2, R.id.channelDesc));

        // Tapping this channel opens the in-app video player with the channel's name and stream.
        Shadows.shadowOf(list).performItemClick(2);
        Intent play = Shadows.shadowOf(tv).getNextStartedActivity();
        assertEquals(NoVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        NoVideoPlayerActivity player = AppHost.launch(NoVideoPlayerActivity.class, play).get();
        assertEquals("Live Cricket HD", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        ShadowVideoView video = Shadows.shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(AppHost.cricketUrl() + "t_sports/stream/live-cricket.m3u8", video.getVideoURIString());
        // The player puts the stream address into its VideoView and starts playback on launch.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void videoClasscallRoutesEveryType() {
        AppHost.servers();
        AppHost.ownTask(HomeActivity.class);
        MyApplication app = ApplicationProvider.getApplicationContext();
        app.loadAds(); // as StartAct does before any cricket screen
        // The football caller passes no url_: the screen falls back on the liveTv kept by StartAct.
        StartAct.map = new HashMap();
        StartAct.map.put("liveTv", AppHost.cricketUrl() + "t_sports/cricketapi/livetv.json");
        LiveTvActivity tv = AppHost.launch(LiveTvActivity.class, new Intent()).get();
        ListView list = loaded(tv, R.id.liveTvList);
        String stream = AppHost.cricketUrl() + "t_sports/stream/";

        // Each channel type picks its own action. The first entry goes to the video action with
        // "live" set; the second goes to the stream action with its name and state "1".
        Intent youtube = tap(tv, list, 0);
        assertEquals("com.cytalin.banglaentertainment1.Youtubemain", youtube.getAction());
        assertEquals(stream + "highlights", youtube.getStringExtra("url"));
        assertEquals("live", youtube.getStringExtra("live"));

        Intent other = tap(tv, list, 1);
        assertEquals("com.cytalin.banglaentertainment1.MainACTIVITY", other.getAction());
        assertEquals(stream + "sports-one", other.getStringExtra("url"));
        assertEquals("sports-one", other.getStringExtra("stream_name"));
        assertEquals("1", other.getStringExtra("state"));

        // A web-type entry reuses the webtube action, but tagged "player" rather than "gallery".
        Intent web = tap(tv, list, 3);
        assertEquals(WEBTUBE, web.getAction());
        assertEquals("Score Page", web.getStringExtra("title"));
        assertEquals("1", web.getStringExtra("state"));
        assertEquals("player", web.getStringExtra("tag"));

        // The store app shows the entry; the web page opens only when no app takes market links.
        Intent store = tap(tv, list, 4);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.sportstv", store.getDataString());
        // Only the market Intent was started; no web fallback followed it.
        assertNull(Shadows.shadowOf(tv).getNextStartedActivity());
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.sportstv"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        // A browser is registered only for the web page address, so the market Intent stays
        // unresolvable.
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, browser);
        // With activity checking on, starting the unresolvable market Intent fails, and the screen
        // falls back to the web page address.
        Shadows.shadowOf(app).checkActivities(true);
        assertEquals(page.getDataString(), tap(tv, list, 4).getDataString());
    }

    @Test
    public void liveTvWithoutAnyAddressSaysNoData() {
        // With no kept map and no url_ extra, the screen has no address at all and shows only the
        // alert.
        StartAct.map = null;
        AppHost.launch(LiveTvActivity.class, new Intent()).get();
        assertEquals("No data available ....",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The app's way in: splash, StartAct's cricket button, then the home drawer item. */
    private static <T extends Activity> T fromDrawer(int item, Class<T> type) {
        AppHost.servers();
        // Registers a task for the splash so that the app counts as running during the walk
        // through the screens.
        AppHost.ownTask(SplashScreenActivity.class);
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class, new Intent()).get();
        // AppHost.nextStarted gives the Intent the splash started, which carries the extras
        // StartAct keeps.
        StartAct start = AppHost.launch(StartAct.class, AppHost.nextStarted(splash)).get();
        start.findViewById(R.id.cricket).performClick();
        HomeActivity home = AppHost.launch(HomeActivity.class, Shadows.shadowOf(start).getNextStartedActivity()).get();
        // Calls the activity's drawer handler directly with the real menu item, as a tap on the
        // drawer would.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppHost.launch(type, next).get();
    }

    private static ListView loaded(Activity activity, int id) {
        final ListView list = activity.findViewById(id);
        // The result of idleUntil is ignored, so a list that never loads is returned as is and the
        // caller's count assertion fails instead.
        AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return list;
    }

    private static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(AbsListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static boolean selected(AbsListView formats, int position) {
        // A format counts as selected when its label uses appColorgreen.
        return ((TextView) row(formats, position).findViewById(R.id.seriesBtn)).getCurrentTextColor()
                == ContextCompat.getColor(formats.getContext(), R.color.appColorgreen);
    }

    private static boolean live(ListView list, int position) {
        // A match counts as live when its first team name uses appColor.
        return ((TextView) row(list, position).findViewById(R.id.team1Name)).getCurrentTextColor()
                == ContextCompat.getColor(list.getContext(), R.color.appColor);
    }

    private static ListView tab(RankingActivity ranking, int index) {
        // Takes the index-th fragment in the manager's list as the index-th ranking tab, so it
        // depends on the tabs having been added in order.
        Fragment tab = ranking.getSupportFragmentManager().getFragments().get(index);
        return (ListView) tab.getView().findViewById(R.id.rankingList);
    }

    private static String[] secondRows(RankingActivity ranking) {
        String[] names = new String[4];
        for (int i = 0; i < 4; i++) {
            // Row 1, the second row, is read from each tab because tabs may differ at row 0.
            names[i] = text(tab(ranking, i), 1, R.id.team1);
        }
        return names;
    }

    private static Intent tap(Activity activity, ListView list, int position) {
        Shadows.shadowOf(list).performItemClick(position);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static String match(String name, String live, boolean withGround) {
        // Builds one schedule entry. Leaving out "ground" lets a test stop parsing at that entry,
        // and live is passed as raw text to test case handling.
        return "{\"team1Name\":\"" + name + "a\",\"team2Name\":\"" + name + "b\",\"team1Id\":\"1\",\"team2Id\":\"2\","
                + "\"startDate\":\"d\",\"matchDesc\":\"" + name + "\"," + (withGround ? "\"ground\":\"g\"," : "")
                + "\"city\":\"c\",\"status\":\"s\",\"live\":\"" + live + "\"}";
    }

    /** Serves the teams body at /teams and the schedule body at /schedule. */
    private static HttpServer serve(final String teams, final String schedule) throws IOException {
        // Port 0 lets the system pick a free port, which the test reads back from the server's
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Any path ending in "teams" gets the teams body, and every other path gets the
                // schedule body.
                byte[] body = (exchange.getRequestURI().getPath().endsWith("teams") ? teams : schedule).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }
}
