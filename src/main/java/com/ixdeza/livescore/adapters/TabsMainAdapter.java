package com.ixdeza.livescore.adapters;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdeza.livescore.configs.GlobalValue;
import com.ixdeza.livescore.fragments.DashboardChildFragment;

/**
 * Two-tab pager of a league: the English cup adapter's tabs, with the league's matches
 * (GlobalValue.leagueId, set before this adapter is made) as the first page.
 */
public class TabsMainAdapter extends TabsMainEnglishCupAdapter {
    private AppCompatActivity act;

    public TabsMainAdapter(FragmentManager fm, AppCompatActivity activity) {
        super(fm, activity);
        act = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return DashboardChildFragment.newInstance(act, GlobalValue.leagueId);
        }
        return super.getItem(position);
    }
}
