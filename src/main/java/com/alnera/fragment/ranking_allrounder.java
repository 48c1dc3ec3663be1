/*
 * All-rounder ranking tab. It shows player rows now or when its view is created.
 */
package com.alnera.fragment;

import com.alnera.jsonData.myjsonObjectPlayerRanking;

import java.util.List;

public class ranking_allrounder extends RankingListFragment {

    public void setData(List<myjsonObjectPlayerRanking.Player> list) {
        show(playerRows(list));
    }
}
