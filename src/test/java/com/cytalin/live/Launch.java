package com.cytalin.live;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the launcher activity under the host with the stand-in
 * servers running, follows the app until StartAct shows, and prints and saves each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Rule
    public final TestRule settle = AppHost.settle();

    @Test
    public void start() throws Exception {
        AppHost.servers();
        AppHost.ownTask(SplashScreenActivity.class);
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class, new Intent()).get();
        AppHost.show(splash, "1-splash");
        Intent next = AppHost.nextStarted(splash);
        if (next == null) {
            System.out.println("The splash opened no screen.");
            return;
        }
        StartAct start = AppHost.launch(StartAct.class, next).get();
        AppHost.show(start, "2-start");
    }
}
