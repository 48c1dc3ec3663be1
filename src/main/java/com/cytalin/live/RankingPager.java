/*
 * Supplies the four ranking tabs to a ViewPager. getItem builds a new fragment for each position,
 * getPageTitle labels it from TITLES, and the length of TITLES sets getCount.
 */
package com.cytalin.live;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alnera.fragment.ranking_allrounder;
import com.alnera.fragment.ranking_batsmen;
import com.alnera.fragment.ranking_bowler;
import com.alnera.fragment.ranking_team;

/**
 * The four ranking tabs, in the order RankingActivity.dataLoad reads them back: batsmen, bowlers,
 * all-rounders, teams.
 */
public class RankingPager extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Batsmen", "Bowlers", "All-Rounders", "Teams"};

    public RankingPager(FragmentManager fm) {
        // With this behaviour only the visible tab reaches the resumed state; the other loaded
        // tabs stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ranking_batsmen();
            case 1:
                return new ranking_bowler();
            case 2:
                return new ranking_allrounder();
            // Position 3 and any position outside 0 to 2 give the teams fragment, so the case
            // order must stay in step with TITLES.
            default:
                return new ranking_team();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 3 are valid here, which the count taken from the same array keeps
        // the pager within.
        return TITLES[position];
    }
}
