/*
 * Team ranking tab. It turns each team into a row in the same shape as player rows and hands the
 * rows to RankingListFragment for imageAdapter page 10.
 */
package com.alnera.fragment;

import com.alnera.jsonData.myjsonObjectTeamRanking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ranking_team extends RankingListFragment {

    public void setData(List<myjsonObjectTeamRanking.Team> list) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (list != null) {
            for (myjsonObjectTeamRanking.Team team : list) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Id", team.id);
                map.put("name", team.name);
                // Teams carry no country, so the key holds an empty string.
                map.put("country", "");
                map.put("currentRank", team.rank);
                map.put("currentPoint", team.points);
                // The team's own rating, in place of the "empty" that player rows use to hide it.
                map.put("currentRating", team.rating);
                rows.add(map);
            }
        }
        show(rows);
    }
}
