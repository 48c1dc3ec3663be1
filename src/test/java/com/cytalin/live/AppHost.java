package com.cytalin.live;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alnera.utils.levelSheet;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixdeza.livescore.modelmanager.ModelManager;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.CricketServer;
import stubs.server.FootballServer;

/**
 * The host's part for the tests and the start command: the stand-in servers on this machine, the
 * app's base addresses pointed at them, the task list a device would report, looper idling while
 * background fetches finish, and each screen's text and screenshot.
 */
public final class AppHost {

    private static CricketServer cricket;
    private static FootballServer football;

    private AppHost() {
    }

    /** Starts the stand-in servers once and points the app's settings at them. */
    public static synchronized void servers() {
        if (cricket == null) {
            cricket = CricketServer.start(0);
            football = FootballServer.start(0);
        }
        levelSheet.url = cricket.url();
        ModelManager.URL = football.url();
        // The host makes content providers lazily: touch Picasso's so that Picasso.get() works.
        Context app = ApplicationProvider.getApplicationContext();
        app.getContentResolver().acquireContentProviderClient("com.cytalin.live.com.squareup.picasso").close();
    }

    public static String cricketUrl() {
        servers();
        return cricket.url();
    }

    /** On a device the app's own task is listed; under the host it must be told. */
    public static void ownTask(Class<? extends Activity> top) {
        Context app = ApplicationProvider.getApplicationContext();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, top);
        task.topActivity = task.baseActivity;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        Shadows.shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    /** Idles the main looper until the condition holds or ten seconds pass. */
    public static boolean idleUntil(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            main.idle();
            if (condition.holds()) {
                return true;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Idles until the activity starts another one, and returns that intent (null if none). */
    public static Intent nextStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        idleUntil(new Condition() {
            public boolean holds() {
                next[0] = Shadows.shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * The rule of every test class that launches screens: before the test ends, it idles until
     * the app's Volley requests and background fetches are answered (their handlers dismiss their
     * dialogs), so that no answer reaches the next test.
     */
    public static TestRule settle() {
        final AtomicInteger fetches = new AtomicInteger();
        return new ExternalResource() {
            @Override
            protected void before() {
                ShadowPausedAsyncTask.overrideExecutor(new Executor() {
                    public void execute(final Runnable task) {
                        fetches.incrementAndGet();
                        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                            public void run() {
                                try {
                                    task.run();
                                } finally {
                                    fetches.decrementAndGet();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            protected void after() {
                boolean settled = idleUntil(new Condition() {
                    public boolean holds() {
                        return fetches.get() == 0 && pendingRequests() == 0;
                    }
                });
                // A fetch posts its answer before it counts as done: run that answer too.
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (!settled) {
                    throw new AssertionError("requests still unanswered 10 s after the test");
                }
            }
        };
    }

    private static int pendingRequests() {
        RequestQueue queue = ReflectionHelpers.getField(ApplicationProvider.getApplicationContext(), "requestQueue");
        final int[] count = new int[1];
        if (queue != null) {
            // A filter that matches nothing cancels nothing: it only visits the queue's requests.
            queue.cancelAll(new RequestQueue.RequestFilter() {
                public boolean apply(Request<?> request) {
                    count[0]++;
                    return false;
                }
            });
        }
        return count[0];
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The text of every shown TextView, in layout order. */
    public static List<String> visibleText(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints the screen's text and saves its screenshot as target/screens/NAME.png. */
    public static List<String> show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        List<String> text = visibleText(decor);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String line : text) {
            System.out.println("   " + line);
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return text;
    }

    public interface Condition {
        boolean holds();
    }
}
