/*
 * Robolectric tests that run the football dashboard, the two match detail screens and the
 * push-message service together, and check the text each screen shows. A dashboard row tap is not
 * followed on its own: its started intent is taken from the shadow activity, launched by hand, and
 * then polled until the screen has loaded. The screen is then captured under a name and its
 * strings are compared with containsAll, so extra text never fails a check. Every test first runs
 * setUp, which calls AppHost.servers() and the application's loadAds().
 */
package com.ixdeza.livescore;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.cytalin.live.AppHost;
import com.cytalin.live.MyApplication;
import com.cytalin.live.R;
import com.google.firebase.messaging.RemoteMessage;
import com.ixdeza.livescore.activities.MainActivityFootball;
import com.ixdeza.livescore.activities.MatchDetailActivity;
import com.ixdeza.livescore.activities.MatchDetailNotPlayedActivity;
import com.ixdeza.livescore.fcm.MyAndroidFirebaseMsgService;
import com.ixdeza.livescore.fragments.DashboardFragment;
import com.ixdeza.livescore.utilities.DateTimeUtility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match detail screens, and a push message that opens a match. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchDetailTest {

    /**
     * JUnit applies this rule around setUp and each test body, so whatever AppHost.settle() does
     * wraps the whole test.
     */
    @Rule
    public final TestRule settle = AppHost.settle();

    /**
     * The application context; setUp casts it to MyApplication, and the push test uses it to build
     * intents and to get the NotificationManager.
     */
    private Context app;

    @Before
    public void setUp() {
        AppHost.servers();
        app = ApplicationProvider.getApplicationContext();
        // StartAct does this in the app before the football screen can open.
        ((MyApplication) app).loadAds();
    }

    /** The intent a tap on the dashboard's row at that position starts. */
    private static Intent tapDashboardRow(int position) {
        // A new MainActivityFootball is launched for every call with an empty intent, so any
        // earlier screen state is not reused.
        final MainActivityFootball main = AppHost.launch(MainActivityFootball.class, new Intent()).get();
        // A one-element array lets the anonymous Condition hand the fragment it finds back out,
        // since it can only capture effectively final locals.
        final DashboardFragment[] dash = new DashboardFragment[1];
        // Polls until a DashboardFragment is attached and its mStickyAdapter is set, so the click
        // below never runs against a fragment that is missing or has no adapter.
        AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof DashboardFragment) {
                        dash[0] = (DashboardFragment) fragment;
                    }
                }
                return dash[0] != null && dash[0].mStickyAdapter != null;
            }
        });
        // Clicks the inner list of the sticky list with no view, passing the position as both
        // position and id.
        dash[0].mStickyList.getWrappedList().performItemClick(null, position, position);
        // Robolectric records started activities instead of running them; this returns the
        // recorded intent, or null if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> screen(MatchDetailActivity detail, String name) throws Exception {
        // Advances the main looper's clock by one second so work posted with a delay runs before
        // the screen is captured.
        shadowOf(detail.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return AppHost.show(detail, name);
    }

    private static MatchDetailActivity loaded(Intent intent) {
        // The activity is launched, and the helper waits until matchObj is non-null, so callers
        // can read the loaded match right away.
        final MatchDetailActivity detail = AppHost.launch(MatchDetailActivity.class, intent).get();
        AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return detail.matchObj != null;
            }
        });
        return detail;
    }

    @Test
    public void tappedMatchShowsItsTimelineAndLineups() throws Exception {
        // A tap on a live match opens the detail screen.
        Intent tap = tapDashboardRow(1);
        // Row 1 must open the played-match screen; row 2 in the next test opens the not-played
        // one.
        assertEquals(MatchDetailActivity.class.getName(), tap.getComponent().getClassName());
        MatchDetailActivity detail = loaded(tap);

        List<String> timeline = screen(detail, "football-detail-timeline");
        assertTrue(timeline.containsAll(Arrays.asList("Liverpool", "1 - 0", "Live", "Anfield", "Everton",
                "Timeline", "Line-ups", "27'", "Goal: S. Okafor", "40'", "Red card: C. Brandt")));

        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        // The line above clicks the second tab: child 0 of the tabs view is the row with one tab
        // per page, and a tab click sets the pager's current item.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
        List<String> lineups = screen(detail, "football-detail-lineups");
        assertTrue(lineups.containsAll(Arrays.asList("7 S. Okafor", "11 C. Brandt", "1 K. Tanaka", "11 G. Murray")));
    }

    @Test
    public void notPlayedMatchShowsTeamsDateTimeAndStadium() throws Exception {
        // A tap on a match not played yet opens its own screen.
        Intent intent = tapDashboardRow(2);
        assertEquals(MatchDetailNotPlayedActivity.class.getName(), intent.getComponent().getClassName());
        MatchDetailNotPlayedActivity screen = AppHost.launch(MatchDetailNotPlayedActivity.class, intent).get();

        List<String> shown = AppHost.show(screen, "football-not-played");
        // Formats the current time with the same pattern the screen uses, so the check holds on
        // whatever day the test runs.
        String day = DateTimeUtility.convertTimeStampToDate("" + System.currentTimeMillis(), "EEE, MMM dd, yyyy");
        assertTrue(shown.containsAll(Arrays.asList("Manchester City", "Tottenham", day, "20:00", "Etihad Stadium")));
    }

    @Test
    public void unknownMatchIdShowsNoData() {
        // An id that is not in the served data should end in the "no data" label instead of a
        // loaded match.
        Intent intent = new Intent(app, MatchDetailActivity.class).putExtra("matchId", "999");
        final MatchDetailActivity detail = AppHost.launch(MatchDetailActivity.class, intent).get();
        // idleUntil returns whether the condition came true, so the label never becoming visible
        // fails here.
        assertTrue(AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return detail.findViewById(R.id.lbl_no_data).getVisibility() == View.VISIBLE;
            }
        }));
    }

    @Test
    public void pushMessageNotificationOpensTheMatch() throws Exception {
        // The service is created and onMessageReceived is called directly, with no real message
        // delivery.
        MyAndroidFirebaseMsgService service = Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("football@gcm.googleapis.com")
                .addData("message", "Goal! Arsenal 2 - 1 Chelsea").addData("matchId", "101").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted, with the message text as its body.
        assertEquals(1, posted.size());
        assertEquals("Goal! Arsenal 2 - 1 Chelsea", posted.get(0).extras.getString(Notification.EXTRA_TEXT));

        // The tap opens the football screen, which opens that match's detail.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivityFootball.class.getName(), tap.getComponent().getClassName());
        ActivityController<MainActivityFootball> main = AppHost.launch(MainActivityFootball.class, tap);
        // Launching the football screen with the notification's intent must itself start the
        // detail screen for that match.
        Intent open = AppHost.nextStarted(main.get());
        assertEquals(MatchDetailActivity.class.getName(), open.getComponent().getClassName());

        MatchDetailActivity detail = loaded(open);
        // The id 101 from the push data must survive both hops into the loaded match.
        assertEquals("101", detail.matchObj.getmId());
        List<String> shown = screen(detail, "football-push-detail");
        assertTrue(shown.containsAll(Arrays.asList("Arsenal", "2 - 1", "Chelsea", "12'", "Goal: R. Hughes")));

        // A second message reaching the running screen opens its match too.
        main.newIntent(new Intent(app, MainActivityFootball.class).putExtra("matchId", "102"));
        // Only the started intent's matchId is checked here; the second detail screen is not
        // launched.
        assertEquals("102", AppHost.nextStarted(main.get()).getStringExtra("matchId"));
    }
}
