/*
 * Pager adapter for the two full scorecard tabs. It creates fullScore_score at position 0 and
 * fullScore_player at any other position. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the
 * visible page to the resumed state.
 */
package com.cytalin.live;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alnera.fragment.fullScore_player;
import com.alnera.fragment.fullScore_score;

/**
 * The two full scorecard tabs, in the order LiveFullScoreActivity.loadUrl reads them back: score,
 * then players.
 */
public class FullScorePager extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Score", "Players"};

    public FullScorePager(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new fullScore_score();
        }
        return new fullScore_player();
    }

    @Override
    public int getCount() {
        // TITLES fixes the count at two, so the valid positions are 0 and 1.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
