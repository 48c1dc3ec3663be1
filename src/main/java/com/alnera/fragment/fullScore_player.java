/*
 * Shows the match's players in a ListView drawn by imageAdapter page 9. setData turns each Player
 * into a row keyed PlayerID and PlayerName. It binds the rows at once if the view exists;
 * otherwise onCreateView binds them when the view is made.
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
 * Players tab of the full scorecard.
 */
public class fullScore_player extends Fragment {

    private ArrayList<HashMap<String, String>> players;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fullscore_players, container, false);
        // players stays null until setData runs, so a view created first has no adapter until the
        // data arrives.
        if (players != null) {
            bind(view);
        }
        return view;
    }

    public void setData(myjsonObject obj) {
        players = new ArrayList<>();
        // A response without players gives an empty list rather than null, so binding still sets
        // an adapter.
        if (obj.players != null) {
            for (myjsonObject.Player p : obj.players) {
                HashMap<String, String> map = new HashMap<>();
                map.put("PlayerID", p.id);
                map.put("PlayerName", p.name);
                players.add(map);
            }
        }
        if (getView() != null) {
            bind(getView());
        }
    }

    private void bind(View view) {
        ((ListView) view.findViewById(R.id.fullScorePlayerList)).setAdapter(new imageAdapter(getContext(), players, 9));
    }
}
