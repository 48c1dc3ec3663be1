package com.alnera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cytalin.live.R;
import com.alnera.adapter.imageAdapter;
import com.alnera.jsonData.myjsonObjectPlayerRanking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One ranking tab: a list of rows drawn by imageAdapter page 10. Rows given before the view
 * exists are shown once it is created.
 */
public abstract class RankingListFragment extends Fragment {

    private ArrayList<HashMap<String, String>> rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_list, container, false);
        if (rows != null) {
            bind(view);
        }
        return view;
    }

    protected void show(ArrayList<HashMap<String, String>> rows) {
        this.rows = rows;
        if (getView() != null) {
            bind(getView());
        }
    }

    private void bind(View view) {
        ListView list = view.findViewById(R.id.rankingList);
        list.setAdapter(new imageAdapter(getContext(), rows, 10));
    }

    /**
     * Player rows carry currentRating "empty", which makes imageAdapter hide the rating and draw
     * the player's face instead of a team flag.
     */
    protected static ArrayList<HashMap<String, String>> playerRows(List<myjsonObjectPlayerRanking.Player> players) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (players != null) {
            for (myjsonObjectPlayerRanking.Player player : players) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Id", player.id);
                map.put("name", player.name);
                map.put("country", player.country);
                map.put("currentRank", player.rank);
                map.put("currentPoint", player.points);
                map.put("currentRating", "empty");
                rows.add(map);
            }
        }
        return rows;
    }
}
