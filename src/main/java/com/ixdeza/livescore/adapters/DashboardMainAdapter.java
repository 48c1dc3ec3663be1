package com.ixdeza.livescore.adapters;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixdeza.livescore.fragments.DashboardFragment;

/**
 * One-page pager showing the dashboard of all leagues. It is a state adapter like the tab
 * adapters, so swapping adapters on the same pager removes the old pages.
 */
public class DashboardMainAdapter extends FragmentStatePagerAdapter {
    private AppCompatActivity act;
    private CharSequence title;

    public DashboardMainAdapter(AppCompatActivity activity, FragmentManager fm, CharSequence title) {
        super(fm);
        this.act = activity;
        this.title = title;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        return DashboardFragment.newInstance(act);
    }

    @Override
    public int getCount() {
        return 1;
    }
}
