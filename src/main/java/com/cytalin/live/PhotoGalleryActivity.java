/*
 * Screen that lists gallery entries fetched from a URL passed in the intent. onCreate sets up the
 * window, the toolbar and a banner, then loadUrl fetches the data through MyApplication.data_load
 * with set code 1. The callback turns each Gallery entry into a map with id, shortdesc, img and
 * link, which showChannelData shows in a ListView. Tapping a row opens its link through the same
 * webtube action MyApplication uses. The banner network follows MyApplication's static flags, so
 * it reflects the remote config only if that response arrived before this screen opened.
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
import android.view.ViewGroup;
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
import com.alnera.jsonData.Gallery;
import com.alnera.jsonData.myjsonObject;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.print;
import com.alnera.view.AlertMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoGalleryActivity extends AppCompatActivity {

    Context con;
    public MyApplication apps;
    Dialog dialog;

    private LinearLayout add_lay;

    AdControllerPanel_test adControllerPanel_test;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is called further down.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // From Lollipop on, the status bar is tinted; on older versions the window goes fullscreen
        // instead. The screen is kept on in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.appColorgreen));

        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.crick_pointtable_source);
        dialog = new Dialog(this);
        // permitAll drops StrictMode checks for the current thread, here the main thread, and the
        // policy stays in effect after this activity finishes.
        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        con = this;
        add_lay=findViewById(R.id.layout_adview);
        // The cast holds only while the manifest names MyApplication as the application class.
        apps = (MyApplication) getApplication();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Point Table");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();


            }
        });

        adControllerPanel_test = new AdControllerPanel_test(this);

        // The title and URL come from the "photoGalleryText" and "photoGallery" extras; without
        // extras the title stays "Point Table" and nothing is loaded.
        Bundle b = getIntent().getExtras();
        if (getIntent().getExtras() != null) {
            getSupportActionBar().setTitle((String) b.get("photoGalleryText"));
            loadUrl((String) b.get("photoGallery"));

        }
        //loading banner ads
        loadBanner();
    }

    /**
     * Puts at most one banner in add_lay: AdMob when admob_banner is true, otherwise a Facebook
     * Audience Network banner when fb_banner is true. removeAllViews keeps repeated calls from
     * stacking banners.
     */
    public void loadBanner() {
        if (MyApplication.admob_banner) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(MyApplication.admob_small_banner);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            add_lay.removeAllViews();
            add_lay.addView(mAdView);
        } else if (MyApplication.fb_banner) {

            Log.i("Data", "in FB");
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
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

    /**
     * dataAdd runs this callback after the fetch with set code 1. It fills the list only when the
     * flag is set and isRunning still finds the app's task.
     */
    private void loadUrl(String url) {
        apps.data_load(con, url, 1, new PromptRunnable() {
            @Override
            public void run() {
                boolean val = getValue();
                myjsonObject obj = getObjdata();

                print.message("val" + val);
                if (val && apps.isRunning(con)) {
                    dataCollection(obj);
                }

            }
        });
    }

    /**
     * Appending each field to "" turns a null field into the text "null" rather than leaving a
     * null in the map. getGallery must return a non-null list, and a null holder shows an alert
     * instead.
     */
    public void dataCollection(myjsonObject dataHolder) {

        if (dataHolder != null) {
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
            for (Gallery data : dataHolder.getGallery()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", data.getId() + "");
                map.put("shortdesc", data.getShortdesc() + "");
                map.put("img", data.getImg() + "");
                map.put("link", data.getLink() + "");

                arrayList.add(map);
            }
            showChannelData(arrayList);
        } else
            AlertMessage.showMessage(con, con.getString(R.string.app_name),
                    "No data available ....");
    }

    /**
     * arrayList is final so the click listener can read the row at the tapped position; that row's
     * link is sent as url and its shortdesc as title, with tag "gallery".
     */
    private void showChannelData(final ArrayList<HashMap<String, String>> arrayList) {
        ListView listitem = findViewById(R.id.pointTableList);
        listitem.setAdapter(new imageAdapter(con, arrayList, 15));
        listitem.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent("com.cytalin.banglaentertainment1.webtube");
                intent.putExtra("url", arrayList.get(position).get("link"));
                intent.putExtra("title", arrayList.get(position).get("shortdesc"));
                intent.putExtra("tag", "gallery");
                startActivity(intent);
            }
        });
    }

    /**
     * Uses the same counter gate as MyApplication.showad but reads HomeActivity's interstitial
     * fields, which must be non-null for the enabled network. A worker thread posts the loading_ad
     * dialog to the UI thread, calls dismiss, then posts the interstitial show. Nothing happens if
     * the counter check fails or the ad has not loaded.
     */
    public void showad() {
        if (HomeActivity.showAdOrIncreaseCounter()) {
            if (MyApplication.enable_admob) {
                if (HomeActivity.mInterstitialAd.isLoaded()) {
                    new Thread(new Runnable() {
                        public void run() {
                            PhotoGalleryActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.loading_ad);
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dialog.show();

                                }
                            });

                            dialog.dismiss();
                            PhotoGalleryActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    HomeActivity.mInterstitialAd.show();
                                }
                            });
                        }
                    }).start();

                }
            } else if (MyApplication.enable_fb) {
                if (HomeActivity.fbinterstitialAd.isAdLoaded()) {

                    Log.i("counters", Constant.AD_COUNT_Clicked + "in fb");
                    new Thread(new Runnable() {
                        public void run() {
                            PhotoGalleryActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.loading_ad);
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dialog.show();

                                }
                            });

                            dialog.dismiss();
                            PhotoGalleryActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    HomeActivity.fbinterstitialAd.show();
                                }
                            });
                        }
                    }).start();


                }
            }
        }
    }


}
