/*
 * Fills three ListViews from one scorecard response: batting rows with imageAdapter page 6,
 * bowling with page 7 and fall of wickets with page 8. setData converts each Batsman, Bowler and
 * Wicket into a map of string values, then binds all three lists if the view already exists.
 * Otherwise onCreateView binds them once the layout is inflated.
 */
package com.alnera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cytalin.live.R;
import com.alnera.adapter.imageAdapter;
import com.alnera.jsonData.myjsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Score tab of the full scorecard: batting, bowling and fall of wickets lists.
 */
public class fullScore_score extends Fragment {

    private ArrayList<HashMap<String, String>> batting, bowling, wickets;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fullscore_score, container, false);
        // Checking batting alone is enough, because setData assigns all three lists before filling
        // any of them.
        if (batting != null) {
            bind(view);
        }
        return view;
    }

    public void setData(myjsonObject obj) {
        batting = new ArrayList<>();
        bowling = new ArrayList<>();
        wickets = new ArrayList<>();
        // A missing section becomes an empty list, so its ListView still gets an adapter, with no
        // rows.
        if (obj.batsmen != null) {
            for (myjsonObject.Batsman b : obj.batsmen) {
                HashMap<String, String> map = new HashMap<>();
                map.put("batsmanId", b.id);
                map.put("batsmanName", b.name);
                // Values are copied as stored, with no formatting: a batsman with run "45" and
                // ball "30" gives a row with run "45" and ball "30", and a null field stays null
                // in the map.
                map.put("run", b.run);
                map.put("ball", b.ball);
                map.put("four", b.four);
                map.put("six", b.six);
                map.put("outdescription", b.outDesc);
                batting.add(map);
            }
        }
        if (obj.bowlers != null) {
            for (myjsonObject.Bowler b : obj.bowlers) {
                HashMap<String, String> map = new HashMap<>();
                map.put("bowlingID", b.id);
                map.put("bowlingName", b.name);
                map.put("bowlingOver", b.over);
                map.put("bowlingMadain", b.maiden);
                map.put("bowlingRun", b.run);
                map.put("bowlingWicket", b.wicket);
                map.put("bowlingWd", b.wide);
                map.put("bowlingNb", b.noBall);
                bowling.add(map);
            }
        }
        if (obj.fow != null) {
            for (myjsonObject.Wicket w : obj.fow) {
                HashMap<String, String> map = new HashMap<>();
                map.put("wicketID", w.id);
                map.put("wicketName", w.name);
                // The score at the fall goes under wicketRunTime, and the over goes under
                // wicketBolingTime.
                map.put("wicketRunTime", w.score);
                map.put("wicketBolingTime", w.over);
                wickets.add(map);
            }
        }
        if (getView() != null) {
            bind(getView());
        }
    }

    /**
     * Each call builds fresh adapters, so a later setData replaces all three lists together.
     */
    private void bind(View view) {
        ((ListView) view.findViewById(R.id.fullScoreBattingList)).setAdapter(new imageAdapter(getContext(), batting, 6));
        ((ListView) view.findViewById(R.id.fullScoreBowlingList)).setAdapter(new imageAdapter(getContext(), bowling, 7));
        ((ListView) view.findViewById(R.id.fullScoreWicketList)).setAdapter(new imageAdapter(getContext(), wickets, 8));
    }
}
