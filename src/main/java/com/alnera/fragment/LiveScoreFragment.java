/*
 * Loads a list of matches from the URL given to newInstance and shows them in a ListView of the
 * hosting activity. initialize reads the URL back from the arguments and calls loadUrl, whose
 * callback hands the parsed array to dataCollection; that flattens each match into a string map
 * and passes the rows to showChannelData, which binds them and handles taps. Pull-to-refresh
 * repeats the same load after a short delay. A tap on a started match, when levelSheet.status is
 * 1, plays a rewarded video and then opens the full score screen. showad separately decides
 * whether to show an interstitial behind a loading dialog.
 */
package com.alnera.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Constant;
import com.cytalin.live.HomeActivity;
import com.cytalin.live.LiveFullScoreActivity;
import com.cytalin.live.MyApplication;
import com.cytalin.live.R;
import com.alnera.adapter.imageAdapter;
import com.alnera.add.AdCloseListener;
import com.alnera.add.AdControllerPanel_test;
import com.alnera.jsonData.myjsonArray;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.levelSheet;
import com.alnera.utils.print;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveScoreFragment extends Fragment {
    public String url_main;
    public MyApplication apps;
    public SwipeRefreshLayout mSwipeRefLayout;
    Dialog dialog;
    /**
     * The URL goes into the arguments bundle under "url" because initialize reads it from there; a
     * fragment built with the plain constructor has no arguments to read.
     */
    public static LiveScoreFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        LiveScoreFragment fragment = new LiveScoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_score, container, false);
        initialize(view);
        // The dialog is built after initialize and is used only by showad.
        dialog = new Dialog(getContext());
        return view;
    }

    private void initialize(View view) {
        // The cast requires the application class to be MyApplication.
        apps = (MyApplication) getActivity().getApplication();

        // Built before any row can be tapped, because the item click handler uses this controller.
        adControllerPanel_test = new AdControllerPanel_test(getActivity());
        mSwipeRefLayout = view.findViewById(R.id.shortscore_swipe_refresh_layout);
        // Fetch arguments from bundle
        url_main = getArguments().getString("url");
        loadUrl(url_main);
        mSwipeRefLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                print.message("swipe refresh");
                refreshContent();
            }
        });
    }
    /**
     * Waits 200 ms through a Handler on the calling thread's looper, then reloads and hides the
     * spinner. The spinner is cleared right after the load starts, not when its data arrives.
     */
    public void refreshContent(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUrl(url_main);
                mSwipeRefLayout.setRefreshing(false);
            }
        },200);
    }
    /**
     * The callback reads the outcome and the parsed array through the PromptRunnable getters. Rows
     * are rebuilt only when status is true and apps.isRunning returns true; otherwise the list
     * keeps what it showed before.
     */
    public void loadUrl(String url){
        apps.data_load(getContext(), url, 2, new PromptRunnable() {
            @Override
            public void run() {
                boolean status = getValue();
                myjsonArray[] arydata = getArydata();

                if (status && apps.isRunning(getContext())) {
                    dataCollection(arydata);
                }
            }
        });
    }
    /**
     * Builds one map per array element, in array order. A null array leaves the list untouched,
     * while an empty array binds an empty adapter.
     */
    public void dataCollection(myjsonArray[] array) {
        ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
        if (array != null) {
            for (myjsonArray jsondata : array) {
                HashMap<String, String> content = new HashMap<>();
                content.put("matchId", "" + jsondata.getMatchId());
                content.put("datapath", "" + jsondata.getDatapath());
                // For example, mnum "3rd Match", vcity "Pune" and a startdt value give "3rd Match
                // at Pune, " followed by that value. The map key is spelled vanuleTime, so readers
                // of the map must use that spelling.
                String vanueTime = jsondata.getHeader().getMnum() + " at " + jsondata.getHeader().getVcity() + ", " +
                        jsondata.getHeader().getStartdt();
                content.put("vanuleTime", vanueTime);
                // The "" + prefix turns a null field into the text "null" rather than leaving a
                // null map value.
                content.put("status", "" + jsondata.header.getStatus());
                content.put("mchState", "" + jsondata.header.getMchState());
                content.put("mom", "" + jsondata.header.getMOM());
                print.message("miniscore" + jsondata.getMiniscore());
                // Without a miniscore, Team1 and Team2 come from team1 and team2 and the score and
                // over fields are blank. With one, the batting team fills the Team1 slots and the
                // bowling team the Team2 slots, so slot order follows who is batting. Overs get an
                // "ov : " prefix, so 12.3 becomes "ov : 12.3".
                if (jsondata.getMiniscore() == null) {
                    content.put("Team1ID", "" + jsondata.getTeam1().getId());
                    content.put("Team2ID", "" + jsondata.getTeam2().getId());
                    content.put("Team1Name", "" + jsondata.getTeam1().getsName());
                    content.put("Team2Name", "" + jsondata.getTeam2().getsName());
                    content.put("Team1Score", "");
                    content.put("Team2Score", "");
                    content.put("Team1Over", "");
                    content.put("Team2Over", "");
                } else {
                    content.put("Team1ID", "" + jsondata.getBatTeam().getId());
                    content.put("Team2ID", "" + jsondata.getBowlTeam().getId());
                    content.put("Team1Name", "" + jsondata.getBatTeam().getsName());
                    content.put("Team2Name", "" + jsondata.getBowlTeam().getsName());

                    content.put("Team1Score", "" + jsondata.miniscore.getBatteamscore());
                    content.put("Team2Score", "" + jsondata.miniscore.getBowlteamscore());
                    content.put("Team1Over", "ov : " + jsondata.miniscore.getOvers());
                    content.put("Team2Over", "ov : " + jsondata.miniscore.getBowlteamovers());
                }
                dataList.add(content);
            }

            showChannelData(dataList);
        }

    }

    /**
     * The ListView is looked up in the activity, not in this fragment's view. Each load sets a new
     * adapter and listener. The click handler captures this same list, so a position indexes the
     * row that was tapped.
     */
    private void showChannelData(final ArrayList<HashMap<String, String>> chanllist) {
        ListView liveTV = getActivity().findViewById(R.id.shortDescList);
        imageAdapter listLoader = new imageAdapter(getContext(),
                chanllist, 4);
        liveTV.setAdapter(listLoader);
        liveTV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        liveTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                String chState = chanllist.get(position).get("mchState");
                // The comparison ignores case, so "Preview" and "PREVIEW" also only raise the
                // toast.
                if(chState.equalsIgnoreCase("preview")){
                    apps.showToast(getContext(), "Yet Not Start Playing.");
                }else{
                    // Taps do nothing unless levelSheet.status is 1. The full score screen opens
                    // inside onAdClosed whatever status flag it receives, and it gets the row's
                    // datapath under "url_".
                    if (levelSheet.status==1){
                        adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                            @Override
                            public void onAdClosed(boolean status) {
                                Intent mintent = new Intent(getContext(), LiveFullScoreActivity.class);
                                mintent.putExtra("url_",chanllist.get(position).get("datapath"));
                                startActivity(mintent);
                                MyApplication.showad();

                            }
                        });
                    }
                }

            }
        });
    }
    AdControllerPanel_test adControllerPanel_test;
    /**
     * The counter check in HomeActivity gates everything. The AdMob branch is tested first, so the
     * Facebook path runs only when admob_enabled is false. If the chosen interstitial is not
     * loaded, nothing happens. Otherwise a worker thread posts the loading dialog to the UI
     * thread, dismisses it, then posts the interstitial's show.
     */
    public void showad(){
        if (HomeActivity.showAdOrIncreaseCounter()){
            if (Constant.admob_enabled){
                if (HomeActivity.mInterstitialAd.isLoaded()){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.loading_ad);
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dialog.show();
                                }
                            });
                            dialog.dismiss();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HomeActivity.mInterstitialAd.show();
                                }
                            });
                        }
                    }).start();
                }
            }else if (Constant.facebook_enabled){
                if (HomeActivity.fbinterstitialAd.isAdLoaded()){
                    Log.i("counters",Constant.AD_COUNT_Clicked+"in fb");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.loading_ad);
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dialog.show();
                                }
                            });
                            dialog.dismiss();
                            getActivity().runOnUiThread(new Runnable() {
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
