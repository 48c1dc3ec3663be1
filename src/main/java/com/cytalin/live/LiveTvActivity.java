package com.cytalin.live;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alnera.adapter.imageAdapter;
import com.alnera.add.AdControllerPanel_test;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.print;
import com.alnera.view.AlertMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Lists the live TV channels from the "url_" extra, or, when that is missing or empty (as from the
 * football drawer), from the liveTv address kept in StartAct.map. A tap plays the channel through
 * MyApplication.videoClasscall according to its "type".
 */
public class LiveTvActivity extends AppCompatActivity {

    Context con;
    MyApplication apps;
    AdControllerPanel_test adControllerPanel_test;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.appColorgreen));
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_tv);
        con = this;
        apps = (MyApplication) getApplication();
        adControllerPanel_test = new AdControllerPanel_test(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Live TV");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String url = getIntent().getStringExtra("url_");
        if (apps.isEmptyString(url) && StartAct.map != null) {
            url = (String) StartAct.map.get("liveTv");
        }
        if (apps.isEmptyString(url)) {
            AlertMessage.showMessage(con, con.getString(R.string.app_name), "No data available ....");
        } else {
            loadUrl(url);
        }
    }

    /**
     * The response is an object whose "channels" array holds one object per channel; every key of
     * a channel becomes a row key (channel_name, channel_subTitle, image, channel_link, type, ...).
     */
    private void loadUrl(String url) {
        apps.data_load(con, url, 5, new PromptRunnable() {
            @Override
            public void run() {
                boolean val = getValue();
                print.message("val" + val);
                if (val && apps.isRunning(con)) {
                    ArrayList<HashMap<String, String>> list = rows(getStr_data(), "channels");
                    showChannelData(list);
                }
            }
        });
    }

    /**
     * One row per object of the response's array under arrayKey, every key of the object a row
     * key. Rows read before a parse error are kept.
     */
    static ArrayList<HashMap<String, String>> rows(String body, String arrayKey) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            JSONArray items = new JSONObject(body).getJSONArray(arrayKey);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, item.getString(key));
                }
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private void showChannelData(final ArrayList<HashMap<String, String>> list) {
        ListView listView = findViewById(R.id.liveTvList);
        listView.setAdapter(new imageAdapter(con, list, 2));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                apps.videoClasscall(adControllerPanel_test, list.get(position).get("type"), position, con, list);
            }
        });
    }
}
