/*
 * Checks that launching the splash screen, after AppHost.servers() and AppHost.ownTask set up the
 * test, starts StartAct with extras built from stored settings and finishes itself. The same
 * captured intent then launches StartAct, whose static map must hold the same text.
 */
package com.cytalin.live;

import android.content.Intent;

import com.alnera.sqldb.PMSharedPrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The launcher loads the configuration from the stand-in server and StartAct opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestRule settle = AppHost.settle();

    @Test
    public void splashLoadsConfigurationAndOpensStartWithExtras() {
        AppHost.servers();
        AppHost.ownTask(SplashScreenActivity.class);
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class, new Intent()).get();

        Intent next = AppHost.nextStarted(splash);

        assertNotNull("the splash opened no screen", next);
        assertEquals(StartAct.class.getName(), next.getComponent().getClassName());
        // Only the prefix is compared, so the liveScore extra may carry more path or query text
        // after the cricket URL.
        assertTrue(next.getStringExtra("liveScore").startsWith(AppHost.cricketUrl()));
        assertEquals(next.getStringExtra("playerRanking"), PMSharedPrefUtil.getSetting(splash, "playerrankurl"));
        assertTrue(splash.isFinishing());

        // Launching with the captured intent, not a fresh one, hands StartAct exactly the extras
        // the splash set.
        StartAct start = AppHost.launch(StartAct.class, next).get();
        assertEquals(next.getStringExtra("liveScoreText"), StartAct.map.get("liveScoreText"));
        assertNotNull(start.findViewById(R.id.cricket));
    }
}
