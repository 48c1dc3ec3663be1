/*
 * Start screen with two image buttons: cricket opens HomeActivity and football opens
 * MainActivityFootball. onCreate copies twelve string extras from the launch intent into the
 * static map, and the cricket button forwards them to HomeActivity under the same keys. It shows a
 * non-cancelable update dialog when MyApplication's force-update flag is set and versionCode is
 * above 2. onResume shows that dialog again unless the current one is still showing, and onDestroy
 * dismisses it. It also places one banner ad, chosen by MyApplication's flags.
 */
package com.cytalin.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixdeza.livescore.activities.MainActivityFootball;

import java.util.HashMap;

public class StartAct extends AppCompatActivity {

    AppCompatImageButton cricket;
    AppCompatImageButton football;
    private Intent intent;
    /**
     * Static, so it outlives this activity instance for as long as the process lives. It stays
     * null until a launch arrives with extras; a later launch without extras keeps the earlier
     * values.
     */
    public static HashMap map;
    private LinearLayout adview;
    MyApplication app;
    /**
     * Kept so onResume can skip a duplicate while this dialog is showing, and so onDestroy can
     * dismiss it.
     */
    AlertDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_act);
        Toolbar toolbar = findViewById(R.id.toolbarStart);
        setSupportActionBar(toolbar);

        cricket = findViewById(R.id.cricket);
        football = findViewById(R.id.football);

        if (MyApplication.isForceUpdate){
            // The dialog appears only when versionCode is above 2: a value of 2 shows nothing,
            // while 3 shows it. Because onResume runs right after onCreate and sees this dialog
            // showing, the screen ends up with one copy, not two.
            if (MyApplication.versionCode>2  ) {
                AlertDialog.Builder alert = new AlertDialog.Builder(StartAct.this);
                alert.setTitle(MyApplication.forceTitle);
                alert.setMessage(MyApplication.forceMessage);
                alert.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(MyApplication.updateUrl)));
                        }
                });
                // Not cancelable, so the back key and outside taps leave it open. Its only exit is
                // the Update button, which opens updateUrl with ACTION_VIEW.
                alert.setCancelable(false);
                updateDialog = alert.show();
            }
        }
        // Clips each button's drawing to its view outline, so the content follows the background
        // shape.
        cricket.setClipToOutline(true);
        football.setClipToOutline(true);
        adview =findViewById(R.id.adView);
        // The AdMob banner takes precedence; the Facebook banner is used only when admob_banner is
        // false. With neither flag set, the container stays empty.
        if(MyApplication.admob_banner){
            AdView mAdView = new AdView(StartAct.this);
            mAdView.setAdUnitId(MyApplication.admob_big_banner);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.addView(mAdView);
            mAdView.loadAd(adRequest);
        }else if (MyApplication.fb_banner){
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(StartAct.this, MyApplication.fb_big_banner, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
            adview.addView(adView);
            adView.loadAd();
            // The listener is attached after loadAd is called, and only errors are logged.
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("TAG", "Ad error : "+adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
        app = (MyApplication)getApplication();
        // Runs on every creation of this activity.
        app.loadAds();
        // Keep the launch extras so they can be passed on to the cricket screen
        if(getIntent().getExtras() != null) {
            map = new HashMap();
            // Each value is cast to String. A missing key stores null, and an extra of another
            // type fails the cast.
            map.put("liveScore", (String) getIntent().getExtras().get("liveScore"));
            map.put("liveTv", (String) getIntent().getExtras().get("liveTv"));
            map.put("playerRanking", (String) getIntent().getExtras().get("playerRanking"));
            map.put("pointTable", (String) getIntent().getExtras().get("pointTable"));
            map.put("bplTeamUrl", (String) getIntent().getExtras().get("bplTeamUrl"));
            map.put("bplScheduleUrl", (String) getIntent().getExtras().get("bplScheduleUrl"));
            map.put("liveScoreText", (String) getIntent().getExtras().get("liveScoreText"));
            map.put("liveTvText", (String) getIntent().getExtras().get("liveTvText"));
            map.put("playerRankingText", (String) getIntent().getExtras().get("playerRankingText"));
            map.put("pointTableText", (String) getIntent().getExtras().get("pointTableText"));
            map.put("bplTeamText", (String) getIntent().getExtras().get("bplTeamText"));
            map.put("bplScheduleText", (String) getIntent().getExtras().get("bplScheduleText"));
        }
        cricket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null map means no launch has supplied extras yet, so only a toast is shown.
                // Otherwise keys whose values are null are passed on as null extras.
                if (map!=null){
                    intent = new Intent(StartAct.this, HomeActivity.class);
                    intent.putExtra("liveScore", (String) map.get("liveScore"));
                    intent.putExtra("liveTv", (String) map.get("liveTv"));
                    intent.putExtra("playerRanking", (String) map.get("playerRanking"));
                    intent.putExtra("pointTable", (String) map.get("pointTable"));
                    intent.putExtra("bplTeamUrl", (String) map.get("bplTeamUrl"));
                    intent.putExtra("bplScheduleUrl", (String) map.get("bplScheduleUrl"));
                    intent.putExtra("liveScoreText", (String) map.get("liveScoreText"));
                    intent.putExtra("liveTvText", (String) map.get("liveTvText"));
                    intent.putExtra("playerRankingText", (String) map.get("playerRankingText"));
                    intent.putExtra("pointTableText", (String) map.get("pointTableText"));
                    intent.putExtra("bplTeamText", (String) map.get("bplTeamText"));
                    intent.putExtra("bplScheduleText", (String) map.get("bplScheduleText"));
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(),"Check the connection please! or restart the app.",
                            Toast.LENGTH_LONG).show();
                }

            }
        });
        football.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The football screen gets no extras from this screen.
                startActivity(new Intent(StartAct.this, MainActivityFootball.class));
            }
        });
    }

    /**
     * This check runs again on every resume, so coming back from the update page with the flag
     * still set shows the dialog again, unless it is still showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.isForceUpdate && (updateDialog == null || !updateDialog.isShowing())){
            if (MyApplication.versionCode>2  ) {
                AlertDialog.Builder alert = new AlertDialog.Builder(StartAct.this);
                alert.setTitle(MyApplication.forceTitle);
                alert.setMessage(MyApplication.forceMessage);
                alert.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(MyApplication.updateUrl)));
                    }
                });
                alert.setCancelable(false);
                updateDialog = alert.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its activity window.
        super.onDestroy();
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }
}
