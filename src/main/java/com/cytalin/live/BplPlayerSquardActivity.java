/*
 * Shows the player list for one team. onCreate reads the "team" and "id" extras, builds the
 * request URL from the stored "bplPlayerUrl" setting plus the id, and hands it to the
 * application's data_load. The callback passes the parsed squad object to dataCollection, which
 * flattens each player into a string map and gives the list to imageAdapter. A single banner,
 * AdMob or Facebook, fills the ad layout at the bottom of the same onCreate.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alnera.adapter.imageAdapter;
import com.alnera.add.AdControllerPanel_test;
import com.alnera.jsonData.PlayerSqard_bpl;
import com.alnera.jsonData.myjsonObjectBplPlayerSquard;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.NetInfo;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.print;
import com.alnera.view.AlertMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class BplPlayerSquardActivity extends AppCompatActivity {

    private LinearLayout add_lay;
    public MyApplication apps;
    Context con;
    private TextView toolbar_title;
    AdControllerPanel_test adControllerPanel_test;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen awake for as long as this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // On Lollipop and later, the status bar is tinted green; older versions hide it by going
        // fullscreen instead.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            Window window=getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.appColorgreen));
        }else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.crick_bpl_playersquard);
        // This permissive thread policy lets main-thread disk or network work run without
        // StrictMode flagging it, and it applies to the whole thread, not only this screen.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        con = this;
        add_lay=findViewById(R.id.layout_adview);
        // Requires the manifest's application class to be MyApplication; any other class makes
        // this cast throw.
        apps = (MyApplication) getApplication();
        toolbar_title =findViewById(R.id.toolbar_title) ;
        adControllerPanel_test = new AdControllerPanel_test(BplPlayerSquardActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        NetInfo.isOnline(con);

        Bundle extras = getIntent().getExtras();
        // Without extras no title is set and no request is made, so the list stays empty and only
        // the banner loads.
        if (getIntent().getExtras() != null) {
            String path_title = (String) extras.get("team");
            // A team extra of "Tigers" shows "Tigers -> Player Sqard".
            toolbar_title.setText(path_title+" -> "+"Player Sqard");

            getSupportActionBar().setTitle(null);
            // The team id is appended to the stored base URL as is, so a base of ".../squad/" and
            // id "7" requests ".../squad/7"; a missing id appends the text "null".
            loadUrl(PMSharedPrefUtil.getSetting(con.getApplicationContext(), "bplPlayerUrl")+(String) extras.get("id"));
        }
        loadBanner();
    }

    /**
     * AdMob wins when both flags are set; when neither is set the ad layout is left untouched.
     */
    public void loadBanner() {


        if (MyApplication.admob_banner) {

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);

            adView.setAdUnitId(MyApplication.admob_small_banner);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adView.loadAd(adRequest.build());
            // The layout is cleared first so that calling this again replaces the banner instead
            // of stacking a second one.
            add_lay.removeAllViews();
            add_lay.addView(adView);
        } else if (MyApplication.fb_banner) {

            Log.i("Data","in FB");
            AdSettings.addTestDevice("12be2b58-e9ea-47fa-bc79-f5fca50c5368");

            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, MyApplication.fb_small_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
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
        // Request code 7 is passed to data_load, which runs this callback with a success flag and
        // the parsed squad object held on the PromptRunnable.
        apps.data_load(con, string, 7, new PromptRunnable() {
            @Override
            public void run() {
                boolean success = getValue();
                myjsonObjectBplPlayerSquard objdata = getObjdataBplPlayer();
                print.message("val" + success);
                if (success) {
                    // Rows are built only when apps.isRunning reports this context still running,
                    // so a reply that arrives after the screen is gone does not touch its views.
                    if (apps.isRunning(con)) {
                        dataCollection(objdata);
                    }
                }
            }
        });

    }

    /**
     * A null squad shows the "No data available" alert, while an empty team list gives an empty
     * list and no alert. A player with id 12 and first name "Ali" becomes the row {ID:"12",
     * playername:"Ali"}; the "" + turns a null field into the text "null".
     */
    public void dataCollection(myjsonObjectBplPlayerSquard squad) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        if (squad != null) {
            for (PlayerSqard_bpl vd : squad.getTeamsList()) {
                HashMap h = new HashMap();
                h.put("ID", "" + vd.getid());
                h.put("playername", "" + vd.getf_name());

                list.add(h);
            }
            showChannelData(list);
        } else {

            AlertMessage.showMessage(con, con.getString(R.string.app_name), "No data available ....");
        }

    }

    private void showChannelData(ArrayList<HashMap<String, String>> list) {
        ListView allChannel_listview = findViewById(R.id.bplPlayerList);

        // View type 13 is passed to the shared imageAdapter; the team and schedule screens pass 12
        // and 14 to the same class.
        final imageAdapter _adapter_team = new imageAdapter(this.con, list, 13);
        allChannel_listview.setAdapter(_adapter_team);

        allChannel_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Taps on a player row have no effect.
        allChannel_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,long arg3) {

            }



        });


    }


}
