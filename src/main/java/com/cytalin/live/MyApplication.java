/*
 * Application subclass that holds app-wide configuration and shared helpers. At creation it
 * registers push notifications and analytics, stores two API path settings, and posts an empty
 * JSON body to a remote config endpoint; the response overwrites the static ad, interstitial and
 * force-update fields. Those static fields start with AdMob enabled and are read by loadAds,
 * showad and screens such as PhotoGalleryActivity, so anything that runs before the response
 * arrives sees the defaults. Data screens call data_load, which checks connectivity, shows a busy
 * dialog, fetches a URL through AsynTask and hands the text to dataAdd. dataAdd parses the text
 * according to a numeric set code, fills a PromptRunnable and runs it, while videoClasscall routes
 * a selected list item by its type string.
 */
package com.cytalin.live;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rennodex.glsp.activity.NoVideoPlayerActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.alnera.add.AdControllerPanel_test;
import com.alnera.asyntask.AsynTask;
import com.alnera.asyntask.AsyncResponse;
import com.alnera.jsonData.myjsonArray;
import com.alnera.jsonData.myjsonObject;
import com.alnera.jsonData.myjsonObjectBplPlayerSquard;
import com.alnera.jsonData.myjsonObjectBplteamSquard;
import com.alnera.jsonData.myjsonObjectPlayerRanking;
import com.alnera.jsonData.myjsonObjectTeamRanking;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.BusyDialog;
import com.alnera.utils.NetInfo;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.print;
import com.alnera.view.AlertMessage;
import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    Context context;
    /**
     * playerContext, playerList and playerIndex keep the last "exo" selection made in
     * videoClasscall and are overwritten on each such call.
     */
    Context playerContext;

    /**
     * Assigned in onCreate, so getInstance and getFireBaseAnalyticsManager see null before the
     * application is created.
     */
    private static MyApplication mainApplication;
    /**
     * Defaults stay in effect until the config response in onCreate replaces them. Wherever both
     * flags are read in this code, enable_admob is checked before enable_fb, so AdMob wins when
     * both are true.
     */
    public static boolean admob_banner = true, fb_banner, enable_admob = true, enable_fb, isForceUpdate;
    public static int interstitial_freq = 1;
    public static String admob_interstitial = "", admob_big_banner = "", admob_small_banner = "";
    public static String fb_interstitial = "", fb_small_banner = "", fb_big_banner = "", updateUrl = "https://www.google.com";
    /**
     * Created by loadAds and read by showad, which dereferences the one for the enabled network,
     * so loadAds must run before showad.
     */
    static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    static InterstitialAd fbinterstitialAd;
    /**
     * Set to true only when the type is exactly "exo", case-sensitive, while the branch below
     * matches case-insensitively; for example "EXO" opens the player with isExo false.
     */
    Boolean isExo = false;
    private RequestQueue requestQueue;
    /**
     * Both addToRequestQueue overloads fall back to this as the request tag.
     */
    private final String TAG = "MyApplication";
    Dialog dialog;
    public static int versionCode = 1;
    ArrayList<HashMap<String, String>> playerList = new ArrayList<>();
    int playerIndex = 0;
    /**
     * Raw bytes decoded from Base64 in onCreate, then read as UTF-8 to form the URL of the config
     * request.
     */
    private byte[] configUrl;
    /**
     * Title and message for the force-update prompt, replaced by the response's "title" and
     * "message" fields.
     */
    public static String forceTitle = "Update", forceMessage = "Please update.";

    /**
     * Synchronizing on the class gives callers a consistent read of the instance that onCreate
     * stored.
     */
    public static MyApplication getInstance() {
        synchronized (MyApplication.class) {
            return mainApplication;
        }
    }

    /**
     * The app's analytics instance; the application must have been created.
     */
    public static FirebaseAnalytics getFireBaseAnalyticsManager() {
        return FirebaseAnalytics.getInstance(getInstance());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything calls getInstance, including getFireBaseAnalyticsManager.
        mainApplication = this;
        context=this;
        // Decoded before the request is built, because the request reads these bytes as its URL.
        configUrl = Base64.decode("aHR0cHM6Ly9zdGFyc3BvcnRzb2ZmaWNpYWwuY29tL3Rfc3BvcnRzL2Fkcy5qc29u", Base64.DEFAULT);
        // Foreground notifications are displayed as system notifications, and the device is
        // unsubscribed when the user disables notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        FirebaseAnalytics.getInstance(this);
        // Both keys are written with the same relative API path on every start.
        PMSharedPrefUtil.setSetting(getApplicationContext(),".","t_sports/cricketapi/main.php");
        PMSharedPrefUtil.setSetting(getApplicationContext(),"..","t_sports/cricketapi/main.php");
        dialog = new Dialog(this);
        JsonObjectRequest jsonObjectRequest = null;
        // An empty object is sent as the POST body, so the endpoint receives {}.
        JSONObject jsonObject = new JSONObject();
        try {
            // Volley delivers both listeners on the main thread, so the static fields are written
            // there, after onCreate has returned.
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, new String(configUrl, "UTF-8"), jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        try {
                            // Keys are read in order, and a missing or mistyped key throws
                            // JSONException. For example, if "interstitial_freq" is absent, the
                            // ten fields before it are updated and the remaining five keep their
                            // previous values.
                            enable_admob = response.getBoolean("enable_admob");
                            enable_fb = response.getBoolean("enable_fb");
                            admob_banner = response.getBoolean("admob_banner");
                            fb_banner = response.getBoolean("fb_banner");
                            admob_interstitial = response.getString("admob_interstitial");
                            admob_small_banner = response.getString("admob_small_banner");
                            admob_big_banner = response.getString("admob_big_banner");
                            fb_interstitial = response.getString("fb_interstitial");
                            fb_small_banner = response.getString("fb_small_banner");
                            fb_big_banner = response.getString("fb_big_banner");
                            interstitial_freq = response.getInt("interstitial_freq");
                            isForceUpdate = response.getBoolean("enable_force_update");
                            // versionCode is replaced by the server's "liveVersionCode" value, and
                            // its default is 1.
                            versionCode = response.getInt("liveVersionCode");
                            updateUrl = response.getString("updateUrl");
                            forceTitle = response.getString("title");
                            forceMessage = response.getString("message");

                        } catch (JSONException e) {
                            Log.e("JSONERROR", "JSON Error at : " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or HTTP failure is only logged, and every static field keeps its
                    // default.
                    Log.e("JSONERROR", "Volley : " + error.getMessage());

                }
            });
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        //adding in requestQueue
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Returns the AdMob interstitial only once loadAds has created it and it has finished loading,
     * otherwise null.
     */
    public static com.google.android.gms.ads.InterstitialAd getAdMobInterstitial() {
        if (mInterstitialAd!= null && mInterstitialAd.isLoaded())
            return mInterstitialAd;
        return null;

    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        print.message("attachBaseContext");
        try {
            // Installs the secondary dex files before classes in them are loaded; any exception is
            // ignored so startup continues.
            MultiDex.install(this);
        } catch (Exception e) {
        }
    }


    /**
     * Opens the item at index select of arrayList according to type, compared case-insensitively.
     * youtube, other and webtube fire implicit intents by action string, exo opens
     * NoVideoPlayerActivity, and playStore opens a store listing; any other type does nothing.
     * select must be a valid index, and adControllerPanel_test is not read.
     */
    public void videoClasscall(AdControllerPanel_test adControllerPanel_test, String type, int select, Context con, ArrayList<HashMap<String, String>> arrayList) {

        if (type.equals("exo")) {
            isExo = true;
        } else {
            isExo = false;
        }

        if (type.equalsIgnoreCase("youtube")) {
            Intent intent = new Intent("com.cytalin.banglaentertainment1.Youtubemain");
            intent.putExtra("url", arrayList.get(select).get("channel_link"));
            intent.putExtra("live", arrayList.get(select).get("category"));
            con.startActivity(intent);
        } else if (type.equalsIgnoreCase("other")) {
            Intent intent = new Intent("com.cytalin.banglaentertainment1.MainACTIVITY");
            intent.putExtra("url", arrayList.get(select).get("channel_link"));
            intent.putExtra("stream_name", arrayList.get(select).get("stream_name"));
            intent.putExtra("state", arrayList.get(select).get("state"));
            con.startActivity(intent);
        } else if (type.equalsIgnoreCase("exo")) {

            // Keeping the list, index and context in fields leaves the last exo selection
            // available on this application object after the call.
            playerList = arrayList;
            playerIndex = select;
            playerContext = con;
            // For exo the interstitial is requested before the player starts, while webtube
            // requests it after. showad posts the actual show to the main looper, so in both cases
            // the ad appears after this method returns.
            showad();
            Intent intent = new Intent(this, NoVideoPlayerActivity.class);
            intent.putExtra("videourl", playerList.get(playerIndex).get("channel_link"));
            intent.putExtra("title", playerList.get(playerIndex).get("channel_name"));
            intent.putExtra("state", playerList.get(playerIndex).get("state"));
            playerContext.startActivity(intent);


        } else if (type.equalsIgnoreCase("webtube")) {
            Intent intent = new Intent("com.cytalin.banglaentertainment1.webtube");
            intent.putExtra("url", arrayList.get(select).get("channel_link"));
            intent.putExtra("title", arrayList.get(select).get("channel_name"));
            intent.putExtra("state", arrayList.get(select).get("state"));
            intent.putExtra("tag", "player");
            con.startActivity(intent);
            showad();
        } else if (type.equalsIgnoreCase("playStore")) {
                try {
                    String appPackageName = arrayList.get(select).get("channel_link");
                    // The web page opens only when no store app handles market links.
                    try {
                        con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }


    /**
     * Keeps the maps whose lowercased category contains filter. filter itself is not lowercased,
     * so "news" matches category "Daily News" but "News" matches nothing. An empty filter keeps
     * every item, and every map needs a non-null category.
     */
    public ArrayList<HashMap<String, String>> filter(String filter, ArrayList<HashMap<String, String>> arrayList) {
        ArrayList<HashMap<String, String>> filtered = new ArrayList<>();

        for (int i = 0; i < arrayList.size(); ++i) {
            HashMap<String, String> map = arrayList.get(i);

            if (map.get("category").toLowerCase().contains(filter))
                filtered.add(map);
        }

        return filtered;
    }

    /**
     * Treats null, whitespace-only text and the word "null" after trimming as empty; for example "
     * null " returns true and "nul" returns false.
     */
    public boolean isEmptyString(String text) {
        return (text == null || text.trim().equals("null") || text.trim().length() <= 0);
    }

    /**
     * Passes its arguments unchanged to getallChanel; countSet is the code dataAdd uses to choose
     * a parser.
     */
    public void data_load(Context con, String itemURL, int countSet, PromptRunnable promptRunnable) {
        getallChanel(con, itemURL, countSet, promptRunnable);


    }

    /**
     * When offline it shows an alert and returns with no dialog and no callback. Otherwise it
     * shows a BusyDialog and runs AsynTask on itemURL. processFinish dismisses the dialog, passes
     * non-null output to dataAdd, and shows a retry toast for null output. itemURL must be
     * non-null because it is trimmed for logging.
     */
    public void getallChanel(final Context con, final String itemURL, final int set, final PromptRunnable promptRunnable) {

        if (!NetInfo.isOnline(con)) {
            AlertMessage.showMessage(con, con.getString(R.string.app_name), "Sorry no internet connection available!");
            return;
        }

        final BusyDialog busyNow = new BusyDialog(con, true);
        busyNow.show();

        try {
            print.message("video list URL: " + itemURL.trim());

            AsyncResponse getResponse = new AsyncResponse() {
                @Override
                public void processFinish(String output) {

                    if (busyNow != null) {
                       busyNow.dismis();
                    }

                    //receiving the main data
                    if (output != null) {
                        dataAdd(output, con, set, promptRunnable);

                    } else {
                        showToast(con, "Please Try Again Later.");
                    }
                }
            };
            AsynTask getExmListTask = new AsynTask(getResponse);
            getExmListTask.execute(itemURL);
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * Builds a single Volley queue on first use from the application context and returns the same
     * queue afterwards.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so both get TAG; a shared tag lets queued
     * requests be cancelled as a group.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // set the default tag if tag is empty
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    /**
     * Parses output with Gson into the model type chosen by set: codes 1 to 4, 6 and 7 each map to
     * one imported json type, and 2 parses an array. Code 5 passes the raw text. Each branch
     * stores the result through its own setter, sets the flag to true and runs the callback on the
     * calling thread. Any other code runs nothing.
     */
    public void dataAdd(String output, Context con, int set, PromptRunnable promptRunnable) {
        Gson gson = new Gson();
        if (set == 1) {
            // Gson returns null for empty text, and in that case the callback is skipped;
            // malformed JSON makes fromJson throw instead.
            myjsonObject myjsonObjectFull = gson.fromJson(output, myjsonObject.class);

            if (myjsonObjectFull != null) {
                promptRunnable.setValueObj(myjsonObjectFull);
                promptRunnable.setValue(true);
                promptRunnable.run();
            }
        } else if (set == 2) {


            myjsonArray[] myjsonObjectFull = gson.fromJson(output, myjsonArray[].class);

            if (myjsonObjectFull != null) {
                promptRunnable.setValueAry(myjsonObjectFull);
                promptRunnable.setValue(true);
                promptRunnable.run();
            }
        } else if (set == 3) {

            myjsonObjectPlayerRanking myjsonObjectFull = gson.fromJson(output, myjsonObjectPlayerRanking.class);

            if (myjsonObjectFull != null) {
                promptRunnable.setValueObjPlayer(myjsonObjectFull);
                promptRunnable.setValue(true);
                promptRunnable.run();
            }
        } else if (set == 4) {

            myjsonObjectTeamRanking myjsonObjectFull = gson.fromJson(output, myjsonObjectTeamRanking.class);

            if (myjsonObjectFull != null) {
                promptRunnable.setValueObjTeam(myjsonObjectFull);
                promptRunnable.setValue(true);
                promptRunnable.run();
            }
        } else if (set == 5) {


            // No parsing happens here, so set 5 runs the callback for any non-null output,
            // including empty text.
            promptRunnable.setStringdata(output);
            promptRunnable.setValue(true);
            promptRunnable.run();
        } else if (set == 6) {

            myjsonObjectBplteamSquard myjsonObjectFull = gson.fromJson(output, myjsonObjectBplteamSquard.class);

            if (myjsonObjectFull != null) {
                promptRunnable.setValueObjBplTeam(myjsonObjectFull);
                promptRunnable.setValue(true);
                promptRunnable.run();
            }
        } else if (set == 7) {

            myjsonObjectBplPlayerSquard myjsonObjectFull = gson.fromJson(output, myjsonObjectBplPlayerSquard.class);

            if (myjsonObjectFull != null) {
                promptRunnable.setValueObjBplPlayer(myjsonObjectFull);
                promptRunnable.setValue(true);
                promptRunnable.run();
            }

        }
    }

    /**
     * Returns true if any task listed by getRunningTasks has a base activity whose package equals
     * ctx's package, ignoring case; callers use it to skip UI work once the app has no task.
     */
    public boolean isRunning(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                return true;
        }

        return false;
    }


    /**
     * A long toast lasts about 3.5 seconds. The timer shows it again on each one-second tick over
     * 5000 ms and cancels it in onFinish, so the message stays up for about five seconds.
     */
    public void showToast(Context con, String messages) {

        final Toast toast = Toast.makeText(con, messages, Toast.LENGTH_LONG);

        CountDownTimer toastCountDown = new CountDownTimer(5000, 1000 /*Tick duration*/) {
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            public void onFinish() {
                toast.cancel();
            }
        };

        toast.show();
        toastCountDown.start();

    }

    /**
     * Creates and loads one interstitial for the enabled network, AdMob first; with neither
     * enabled, nothing is created. The unit ids are empty strings until the config response
     * arrives. Each listener reloads its ad after it is closed, so showad finds a loaded ad next
     * time.
     */
    public void loadAds() {
        if (enable_admob) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(admob_interstitial);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {

                public void onAdClosed() {
                    // Reloads through the static field, which still refers to this listener's ad
                    // unless loadAds has run again since.
                    MyApplication.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    Log.i("ad_loaded", "closed");
                }
            });
        } else if (enable_fb) {
            fbinterstitialAd = new InterstitialAd(this, fb_interstitial);

            // Set listeners for the Interstitial Ad
            fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("MyApplication", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("MyApplication", "Interstitial ad dismissed.");
                    // Reloading on dismiss keeps a Facebook interstitial ready for the next showad
                    // call.
                    MyApplication.fbinterstitialAd.loadAd();
                    Log.i("ad_loaded", "closed");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("MyApplication", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("MyApplication", "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("MyApplication", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("MyApplication", "Interstitial ad impression logged!");
                }
            });

            fbinterstitialAd.loadAd();

        }
    }

    /**
     * Does nothing when HomeActivity.showAdOrIncreaseCounter returns false or when the ad for the
     * enabled network has not loaded. The show call is posted to the main looper so callers can be
     * on any thread. The field for the enabled network must be non-null.
     */
    public static void showad() {
        if (HomeActivity.showAdOrIncreaseCounter()) {
            if (MyApplication.enable_admob) {
                if (mInterstitialAd.isLoaded()) {
                    new Handler(Looper.getMainLooper())
                            .post(new Runnable() {
                                public void run() {
                                    mInterstitialAd.show();
                                }
                            });
                }
            } else if (MyApplication.enable_fb) {
                if (fbinterstitialAd.isAdLoaded()) {
                    new Handler(Looper.getMainLooper())
                            .post(new Runnable() {
                                public void run() {
                                    fbinterstitialAd.show();
                                }
                            });
                }
            }
        }
    }

}
