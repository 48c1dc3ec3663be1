/*
 * Shows a match schedule taken from the URL in the "bplScheduleUrl" setting. loadUrl parses the
 * JSON reply into bplSchedule objects, and dataCollection turns them into string maps.
 * showChannelData binds those maps to a multi-choice list and then calls getLiveData, which
 * scrolls to the first live match and passes every live row index to the adapter. The list view
 * and adapter are kept as fields because getLiveData uses them after showChannelData sets them. A
 * banner ad loads at the end of onCreate.
 */
package com.cytalin.live;

import android.content.Context;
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alnera.adapter.imageAdapter;
import com.alnera.add.AdControllerPanel_test;
import com.alnera.jsonData.bplSchedule;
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

public class BplScheduleActivity extends AppCompatActivity {

    private LinearLayout add_lay;
    public MyApplication apps;
    Context con;
    /**
     * Assigned in showChannelData and read by getLiveData, so getLiveData must not run before
     * showChannelData.
     */
    ListView allChannel_listview;
    imageAdapter _adapter_channel;
    AdControllerPanel_test adControllerPanel_test;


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

        setContentView(R.layout.crick_bplschedule);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        con = this;
        add_lay=findViewById(R.id.layout_adview);
        apps = (MyApplication) getApplication();
        adControllerPanel_test = new AdControllerPanel_test(BplScheduleActivity.this);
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
        // Only the title depends on the "Schedule" extra; the schedule request below runs whether
        // or not extras were passed.
        if (getIntent().getExtras() != null) {
            String path_title = (String) extras.get("Schedule");
            getSupportActionBar().setTitle(path_title);
        }
        loadUrl(PMSharedPrefUtil.getSetting(con.getApplicationContext(), "bplScheduleUrl"));
        loadBanner();
    }

    public void loadBanner() {


        // AdMob wins when both flags are set. The Facebook branch adds its view without first
        // clearing the layout, and it attaches a listener that only logs.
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

            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, MyApplication.fb_small_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            add_lay.addView(adView);
            adView.loadAd();
            // Logs the error code when the banner fails and a debug line when it loads; clicks and
            // impressions are ignored.
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("BANNERERROR", "Banner error" + adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    Log.d("Loaded", "BplBanner loaded");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void loadUrl(String string) {
        // Request code 5 is passed to data_load, and the callback reads the raw reply text with
        // getStr_data rather than a parsed object.
        apps.data_load(con, string, 5, new PromptRunnable() {
            @Override
            public void run() {
                boolean success = getValue();
                String jsonObjstr = getStr_data();
                print.message("val" + success);
                if (success) {
                    if (apps.isRunning(con)) {

                        // The list is created before parsing, so a JSONException keeps every match
                        // parsed before the bad element and still passes that partial, possibly
                        // empty, list to dataCollection.
                        final List<bplSchedule> list = new ArrayList<>();

                        try {
                            JSONObject obj = new JSONObject(jsonObjstr);
                            // The array is taken from the value of the object's first key name, so
                            // a reply such as {"matches":[...]} yields the array under "matches",
                            // whatever that key is called.
                            JSONArray m_jArry = new JSONArray(obj.getString( String.valueOf( obj.names().get(0) ) ));
                            int count = m_jArry.length();
                            // Every element needs all ten string fields; getString throws on a
                            // missing key, which ends the loop at that element.
                            for (int i=0;i<count;i++) {
                                JSONObject vObj = m_jArry.getJSONObject(i);
                                bplSchedule vd = new bplSchedule();
                                vd.setteam1Name(vObj.getString("team1Name"));
                                vd.setteam2Name(vObj.getString("team2Name"));
                                vd.setteam1Id(vObj.getString("team1Id"));
                                vd.setteam2Id(vObj.getString("team2Id"));
                                vd.setstartDate(vObj.getString("startDate"));
                                vd.setmatchDesc(vObj.getString("matchDesc"));
                                vd.setground(vObj.getString("ground"));
                                vd.setcity(vObj.getString("city"));
                                vd.setstatus(vObj.getString("status"));
                                vd.setlive(vObj.getString("live"));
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
     * The only call shown passes a non-null list, so a failed or empty parse shows an empty list
     * rather than the alert.
     */
    public void dataCollection(List<bplSchedule> matches) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        if (matches != null) {
            for (bplSchedule vd : matches) {
                HashMap h = new HashMap();
                h.put("team1Name", "" + vd.getteam1Name());
                h.put("team2Name", "" + vd.getteam2Name());
                h.put("team1Id", "" + vd.getteam1Id());
                h.put("team2Id", "" + vd.getteam2Id());
                h.put("startDate", "" + vd.getstartDate());
                // The match description is stored under the key "matchNum", which the adapter
                // reads.
                h.put("matchNum", "" + vd.getmatchDesc());
                // Ground and city are joined with a comma, so ground "Mirpur" and city "Dhaka"
                // give "Mirpur,Dhaka".
                h.put("ground", "" + vd.getground()+","+vd.getcity());
                h.put("status", "" + vd.getstatus());
                h.put("live", "" + vd.getlive());

                list.add(h);
            }
            showChannelData(list);
        } else {

            AlertMessage.showMessage(con, con.getString(R.string.app_name), "No data available ....");
        }

    }

    /**
     * The adapter must be created and set before getLiveData runs, because getLiveData passes the
     * live indices to _adapter_channel.
     */
    private void showChannelData(final ArrayList<HashMap<String, String>> list) {
        allChannel_listview = findViewById(R.id.scheduleList);

        _adapter_channel = new imageAdapter(this.con, list, 14);
        allChannel_listview.setAdapter(_adapter_channel);

        // Multiple choice lets the adapter mark several live matches at once.
        allChannel_listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        getLiveData(list);
        allChannel_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,long arg3) {

            }



        });
    }


    // Scrolls to and highlights the matches that are currently live
    private void getLiveData(final ArrayList<HashMap<String, String>> list) {

            // Collects the index of every row whose "live" text equals "true" in any letter case.
            // With five rows where rows 2 and 3 are live, this gives [2, 3] and the list scrolls
            // to row 2. The value is never null, because dataCollection builds it with "" +.
            ArrayList<Integer> arrayList = new ArrayList<Integer>();
            arrayList.clear();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).get("live").equalsIgnoreCase("true"))
                    arrayList.add(i);
            }
            if (arrayList.size() > 0) {
                // The scroll is posted so that it runs after the list has handled the layout
                // queued by setAdapter.
                allChannel_listview.post(new Runnable() {
                    public void run() {
                        allChannel_listview.smoothScrollToPosition(arrayList.get(0));
                    }
                });
                allChannel_listview.setSelected(true);
                // The adapter receives all live indices to highlight; when no match is live,
                // neither the adapter nor the scroll position changes.
                _adapter_channel.setSelectedArrayIndex(arrayList);
            }

    }

}
