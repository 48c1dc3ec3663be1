package com.ixdeza.livescore.adapters;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cytalin.live.R;
import com.ixdeza.livescore.configs.GlobalValue;
import com.ixdeza.livescore.fragments.DashboardChildFragment;
import com.ixdeza.livescore.fragments.SettingsFragment;

/**
 * Two-tab pager of a league: its matches (GlobalValue.leagueId, set before this adapter is made)
 * and the settings. TITLES order must match getItem.
 */
public class TabsMainAdapter extends FragmentStatePagerAdapter {
    private String[] TITLES = new String[2];
    private AppCompatActivity act;

    public TabsMainAdapter(FragmentManager fm, AppCompatActivity activity) {
        super(fm);

        act = activity;

        this.TITLES[0] = this.act.getResources().getString(R.string.text_schedule);
        this.TITLES[1] = this.act.getResources().getString(R.string.text_settings);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return DashboardChildFragment.newInstance(act, GlobalValue.leagueId);
            case 1:
                return SettingsFragment.getInstance(act);
            default:
                throw new IllegalArgumentException("The item position should be less: "+TITLES.length);
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
