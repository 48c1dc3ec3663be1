/*
 * Shows a list of series and opens the tapped one's page in another screen. onCreate sets up the
 * window, keeps the screen on and wires the toolbar's up arrow to back. It then reads the
 * "pointTableUrl" setting, hands it to loadUrl and shows a banner. loadUrl fetches through the
 * application's data_load and, from its callback, passes the rows of the "series" array to
 * showChannelData. showChannelData binds those rows to the list and starts the web screen for a
 * tapped row. The fields con, apps and add_lay are set in onCreate before either loader runs, and
 * both loaders read them.
 */
package com.cytalin.live;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alnera.adapter.imageAdapter;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.print;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the series whose point tables are available, from the "pointTableUrl" setting. Tapping a
 * series opens its point table page in the webtube screen, as the photo gallery opens its links.
 */
public class PointTableSource extends AppCompatActivity {

    Context con;
    public MyApplication apps;
    private LinearLayout add_lay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this has to stay ahead
        // of setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from Lollipop on; older devices get a full-screen window
        // instead, which hides the status bar altogether.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.appColorgreen));
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Keep-screen-on is set outside the version check, so it applies on every device for as
        // long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.crick_pointtable_source);
        // con and apps must be assigned before loadUrl runs, since both the fetch and its callback
        // use them; the cast fails unless the application class is MyApplication.
        con = this;
        add_lay = findViewById(R.id.layout_adview);
        apps = (MyApplication) getApplication();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar once setSupportActionBar has run on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Point Table");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The URL is read from the stored settings each time the screen is created, and the banner
        // request that follows does not wait for the list.
        loadUrl(PMSharedPrefUtil.getSetting(con.getApplicationContext(), "pointTableUrl"));
        loadBanner();
    }

    /**
     * AdMob first, then Facebook, as in PhotoGalleryActivity.
     */
    public void loadBanner() {
        // At most one banner is shown: the AdMob flag wins when both flags are set, and with
        // neither set the banner container is left untouched.
        if (MyApplication.admob_banner) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(MyApplication.admob_small_banner);
            mAdView.loadAd(new AdRequest.Builder().build());
            // Clearing the container first means a repeated call replaces the banner instead of
            // stacking a second one.
            add_lay.removeAllViews();
            add_lay.addView(mAdView);
        } else if (MyApplication.fb_banner) {
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, MyApplication.fb_small_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            add_lay.removeAllViews();
            add_lay.addView(adView);
            adView.loadAd();
        }
    }

    /**
     * The response is an object whose "series" array holds one object per series with its
     * "seriesName" and the "link" of its point table page.
     */
    private void loadUrl(String url) {
        apps.data_load(con, url, 5, new PromptRunnable() {
            @Override
            public void run() {
                // The list is built only when the callback's value is true and apps.isRunning(con)
                // also holds; otherwise the list view is left without an adapter.
                boolean val = getValue();
                print.message("val" + val);
                if (val && apps.isRunning(con)) {
                    // Each row is a map read from the "series" array of the fetched text; the
                    // click handler below reads its "link" and "seriesName" keys.
                    ArrayList<HashMap<String, String>> list = LiveTvActivity.rows(getStr_data(), "series");
                    showChannelData(list);
                }
            }
        });
    }

    private void showChannelData(final ArrayList<HashMap<String, String>> list) {
        ListView listitem = findViewById(R.id.pointTableList);
        // The adapter and the click listener share the same list, so the position of a tapped row
        // indexes the entry that row shows.
        listitem.setAdapter(new imageAdapter(con, list, 11));
        listitem.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "gallery" tag is what the webtube screen gets for a plain page, as from the
                // photo gallery, rather than a player.
                Intent intent = new Intent("com.cytalin.banglaentertainment1.webtube");
                // A row whose map lacks "link" or "seriesName" gives a null from HashMap.get, and
                // that null is passed on as the extra.
                intent.putExtra("url", list.get(position).get("link"));
                intent.putExtra("title", list.get(position).get("seriesName"));
                intent.putExtra("tag", "gallery");
                startActivity(intent);
            }
        });
    }
}
