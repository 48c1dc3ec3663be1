/*
 * Lists teams from the URL in the "bplTeamUrl" setting. The JSON reply is parsed into
 * TeamSquard_bpl objects with a name, squad id and team id, flattened into string maps, and shown
 * through imageAdapter. Tapping a team opens BplPlayerSquardActivity with that team's id and name
 * and then calls MyApplication.showad. The local showad uses the Dialog created in onCreate as a
 * loading overlay before showing an interstitial held by HomeActivity, gated by
 * HomeActivity.showAdOrIncreaseCounter.
 */
package com.cytalin.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.Constant;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alnera.adapter.imageAdapter;
import com.alnera.add.AdControllerPanel_test;
import com.alnera.jsonData.TeamSquard_bpl;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.print;
import com.alnera.view.AlertMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BplTeamSquardActivity extends AppCompatActivity {

    private LinearLayout add_lay;
    public MyApplication apps;
    Context con;
    AdControllerPanel_test adControllerPanel_test;
    /**
     * Created in onCreate and reused by showad as the loading overlay, so showad must not run
     * before onCreate has created it.
     */
    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            Window window=getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.appColorgreen));
        }else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Keeps the screen awake for as long as this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.crick_bplteamsquard);
        dialog = new Dialog(this);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        con = this;
        add_lay=findViewById(R.id.layout_adview);
        apps = (MyApplication) getApplication();
        adControllerPanel_test = new AdControllerPanel_test(BplTeamSquardActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (getIntent().getExtras() != null) {
            // Only the title depends on the "title" extra; the team request runs whether or not
            // extras were passed.
            String path_title = (String) extras.get("title");
            getSupportActionBar().setTitle(path_title);
        }
        loadUrl(PMSharedPrefUtil.getSetting(con.getApplicationContext(), "bplTeamUrl"));
        loadBanner();
    }

    public void loadBanner() {


        // AdMob wins when both flags are set. Each branch clears the layout first, so only one
        // banner is shown.
        if (MyApplication.admob_banner) {

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);

            adView.setAdUnitId(MyApplication.admob_small_banner);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adView.loadAd(adRequest.build());
            add_lay.removeAllViews();
            add_lay.addView(adView);
        } else if (MyApplication.fb_banner) {

            Log.i("Data","in FB");
            AdSettings.addTestDevice("12be2b58-e9ea-47fa-bc79-f5fca50c5368");

            com.facebook.ads.AdView adView =
                    new com.facebook.ads.AdView(this, MyApplication.fb_small_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            add_lay.removeAllViews();
            add_lay.addView(adView);
            adView.loadAd();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void loadUrl(String string) {
        // Request code 5 is passed to data_load, as on the schedule screen, and the callback reads
        // the raw reply text with getStr_data.
        apps.data_load(con, string, 5, new PromptRunnable() {
            @Override
            public void run() {
                boolean success = getValue();
                String jsonObjstr = getStr_data();
                print.message("val" + success);
                if (success) {
                    if (apps.isRunning(con)) {

                        // The list is created before parsing, so a JSONException keeps every team
                        // parsed before the bad element and still passes that partial, possibly
                        // empty, list to dataCollection.
                        final List<TeamSquard_bpl> list = new ArrayList<>();

                        try {
                            JSONObject obj = new JSONObject(jsonObjstr);
                            // The array is taken from the value of the object's first key name,
                            // for example the array under "teams" in {"teams":[...]}.
                            JSONArray m_jArry = new JSONArray(obj.getString( String.valueOf( obj.names().get(0) ) ));

                            int count = m_jArry.length();

                            // Each element must have string fields teamName, squadId and teamId; a
                            // missing one throws and ends the loop at that element.
                            for (int i=0;i<count;i++) {
                                JSONObject vObj = m_jArry.getJSONObject(i);
                                TeamSquard_bpl vd = new TeamSquard_bpl();
                                vd.setteamName(vObj.getString("teamName"));
                                vd.setsquadId(vObj.getString("squadId"));
                                vd.setteamId(vObj.getString("teamId"));
                                list.add(vd);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dataCollection(list);
                    }
                }
            }
        });

    }

    /**
     * A team with squadId "3", teamId "7" and name "Tigers" becomes {squardID:"3", teamID:"7",
     * teamname:"Tigers"}. These keys are read back by the click handler in showChannelData.
     */
    public void dataCollection(List<TeamSquard_bpl> teams) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        if (teams != null) {
            for (TeamSquard_bpl vd : teams) {
                HashMap h = new HashMap();
                h.put("squardID", "" + vd.getsquadId());
                h.put("teamID", "" + vd.getteamId());
                h.put("teamname", "" + vd.getteamName());

                list.add(h);
            }
            showChannelData(list);
        } else {

            AlertMessage.showMessage(con, con.getString(R.string.app_name), "No data available ....");
        }

    }

    private void showChannelData(final ArrayList<HashMap<String, String>> list) {
        ListView allChannel_listview = findViewById(R.id.bplTeamList);

        // View type 12 is passed to the shared imageAdapter; the player and schedule screens pass
        // 13 and 14 to the same class.
        final imageAdapter _adapter_team = new imageAdapter(this.con, list, 12);
        allChannel_listview.setAdapter(_adapter_team);

        allChannel_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The tapped position indexes the same list that was given to the adapter. Its teamID is
        // sent as "id", which the player screen appends to its base URL, and its name is sent as
        // "team" for the player screen's title. The static MyApplication.showad runs after the new
        // screen is started.
        allChannel_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,long arg3) {
                Intent intent = new Intent(BplTeamSquardActivity.this, BplPlayerSquardActivity.class);
                intent.putExtra("id", list.get(pos).get("teamID"));
                intent.putExtra("team", list.get(pos).get("teamname"));
                startActivity(intent);
                MyApplication.showad();


            }



        });
    }

    /**
     * Shows nothing unless HomeActivity.showAdOrIncreaseCounter returns true. AdMob is tried
     * before Facebook, and each path shows an ad only when HomeActivity's interstitial reports it
     * is loaded.
     */
    public void showad() {
        if(HomeActivity.showAdOrIncreaseCounter()){
            if (MyApplication.enable_admob) {
                if (HomeActivity.mInterstitialAd.isLoaded()) {
                    // The worker thread posts the dialog show to the UI thread, calls dismiss
                    // directly, then posts the interstitial show; the two posted runnables run on
                    // the UI thread in the order they were posted.
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // A transparent background and a full-width, wrap-height
                                    // window let the loading_ad layout appear as an overlay.
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.loading_ad);
                                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    dialog.show();


                                }
                            });

                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    HomeActivity.mInterstitialAd.show();
                                }
                            });
                        }

                    });
                    thread.start();
                }
            } else if (MyApplication.enable_fb) {
                // Runs the same overlay-then-show sequence for the Facebook interstitial, logging
                // Constant.AD_COUNT_Clicked first.
                if (HomeActivity.fbinterstitialAd.isAdLoaded()) {

                    Log.i("counters", Constant.AD_COUNT_Clicked + "in fb");
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.loading_ad);
                                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    dialog.show();


                                }
                            });

                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    HomeActivity.fbinterstitialAd.show();
                                }
                            });
                        }

                    });
                    thread.start();
                }
            }
        }
    }
}
