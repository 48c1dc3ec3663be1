/*
 * Checks the small helpers on the MyApplication instance Robolectric creates. They cover filtering
 * channel maps by category, treating blank or "null" strings as empty, detecting a listed task of
 * this package, and keeping a toast on screen past its normal length. They also cover tagging
 * Volley requests before they are queued. setUp takes the application from ApplicationProvider.
 * Only the request test starts AppHost's servers, so that the football URL in ModelManager
 * answers.
 */
package com.cytalin.live;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixdeza.livescore.modelmanager.ModelManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The helpers MyApplication offers the screens. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationHelpersTest {

    @Rule
    public final TestRule settle = AppHost.settle();

    private MyApplication app;

    @Before
    public void setUp() {
        app = (MyApplication) ApplicationProvider.getApplicationContext();
    }

    /**
     * Builds a channel map whose "category" entry is left out entirely when category is null. That
     * is the case filter cannot handle.
     */
    private static HashMap<String, String> channel(String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel_name", category + " channel");
        if (category != null) {
            map.put("category", category);
        }
        return map;
    }

    @Test
    public void filterKeepsEntriesWhoseCategoryContainsTheText() {
        final ArrayList<HashMap<String, String>> list = new ArrayList<>(Arrays.asList(
                channel("Sports News"), channel("Music"), channel("SPORTS")));

        // Matching ignores case and keeps list order: "sports" keeps "Sports News" and "SPORTS"
        // but drops "Music".
        assertEquals(Arrays.asList(list.get(0), list.get(2)), app.filter("sports", list));
        // Empty search text keeps every entry.
        assertEquals(list, app.filter("", list));
        list.add(channel(null));
        // An entry with no category makes filter throw, even though the entries before it match.
        assertThrows(NullPointerException.class, new org.junit.function.ThrowingRunnable() {
            public void run() {
                app.filter("music", list);
            }
        });
    }

    @Test
    public void adMobInterstitialIsNullUntilOneHasLoaded() {
        com.google.android.gms.ads.InterstitialAd made = MyApplication.mInterstitialAd;
        MyApplication.mInterstitialAd = null; // loadAds made none: only the other network is on
        try {
            assertNull(MyApplication.getAdMobInterstitial());
        } finally {
            MyApplication.mInterstitialAd = made;
        }
    }

    @Test
    public void isEmptyStringTreatsNullBlankAndTheWordNullAsEmpty() {
        // After trimming, null, blank text and the word "null" all count as empty.
        for (String empty : new String[]{null, "", "   ", "null", " null "}) {
            assertTrue(String.valueOf(empty), app.isEmptyString(empty));
        }
        // Only the exact word counts: "nulls" and padded real text are not empty.
        assertFalse(app.isEmptyString("nulls"));
        assertFalse(app.isEmptyString(" Live TV "));
    }

    @Test
    public void isRunningOnlyWhenATaskOfThisPackageIsListed() {
        // With no task listed, the check is false; a task whose base activity is in another
        // package still gives false.
        assertFalse(app.isRunning(app));
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.baseActivity = new ComponentName("org.other", "org.other.Main");
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(other));
        assertFalse(app.isRunning(app));
        // Registering a task whose base is one of the app's own activities is what turns the check
        // true.
        AppHost.ownTask(StartAct.class);
        assertTrue(app.isRunning(app));
    }

    @Test
    public void showToastKeepsTheToastUpAboutFiveSeconds() {
        app.showToast(app, "Please Try Again Later.");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Please Try Again Later.", ShadowToast.getTextOfLatestToast());
        // The toast uses LENGTH_LONG, yet the helper keeps it up for about five seconds by showing
        // it again.
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertFalse(shadowOf(toast).isCancelled());
        // More than one toast shown by 4.5 s means the helper re-showed it; by 5.5 s it has been
        // cancelled.
        assertTrue(ShadowToast.shownToastCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void addToRequestQueueTagsAndSendsTheRequest() {
        AppHost.servers();
        final String[] body = new String[1];
        Response.Listener<String> listener = new Response.Listener<String>() {
            public void onResponse(String response) {
                body[0] = response;
            }
        };
        StringRequest request = new StringRequest(ModelManager.URL + "leagues", listener, null);
        // An empty tag falls back to "MyApplication" before the request is queued and sent.
        app.addToRequestQueue(request, "");
        assertEquals("MyApplication", request.getTag());
        assertTrue("no answer from the football stand-in", AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                return body[0] != null;
            }
        }));
        assertTrue(body[0].contains("\"leagues\""));

        StringRequest tagged = new StringRequest(ModelManager.URL + "leagues", listener, null);
        app.addToRequestQueue(tagged, "football");
        // A non-empty tag is used as given, and the overload without a tag also uses
        // "MyApplication".
        assertEquals("football", tagged.getTag());
        StringRequest plain = new StringRequest(ModelManager.URL + "leagues", listener, null);
        app.addToRequestQueue(plain);
        assertEquals("MyApplication", plain.getTag());
    }
}
