/*
 * Supplies a two-page pager, timeline then lineups, with titles read from string resources once in
 * the constructor. getItem builds each fragment new and without arguments; FragmentPagerAdapter
 * keeps fragments it has already added and calls getItem only for a position that has none.
 * getCount follows TITLES.length, so adding a page means growing the array and adding a getItem
 * case together, or getItem throws IllegalArgumentException.
 */
package com.ixdeza.livescore.adapters;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cytalin.live.R;
import com.ixdeza.livescore.fragments.LineupsFragment;
import com.ixdeza.livescore.fragments.TimeLineFragment;

public class TabsMatchDetailAdapter extends FragmentPagerAdapter {
    private String[] TITLES = new String[2];

    public TabsMatchDetailAdapter(FragmentManager fm,AppCompatActivity  activity) {
        super(fm);
        this.TITLES[0] = activity.getResources().getString(R.string.text_timeline);
        this.TITLES[1] = activity.getResources().getString(R.string.text_lineups);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new TimeLineFragment();
            case 1:
                return new LineupsFragment();
            default:
                throw new IllegalArgumentException("The item position should be less: "+TITLES.length);
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
