/*
 * Supplies a two-page pager, with the FaEndlishCupFragment page first and the SettingsFragment
 * page second, and titles read from string resources in the constructor. TITLES.length drives
 * getCount, so the getItem cases and the title array must cover the same positions, and any other
 * position makes getItem throw IllegalArgumentException. FragmentStatePagerAdapter can drop a page
 * it no longer shows and ask getItem for it again later.
 */
package com.ixdeza.livescore.adapters;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cytalin.live.R;
import com.ixdeza.livescore.fragments.FaEndlishCupFragment;
import com.ixdeza.livescore.fragments.SettingsFragment;

public class TabsMainEnglishCupAdapter extends FragmentStatePagerAdapter {
    private String[] TITLES = new String[2];
    private AppCompatActivity act;

    public TabsMainEnglishCupAdapter(FragmentManager fm, AppCompatActivity activity) {
        super(fm);

        act = activity;

        this.TITLES[0] = this.act.getResources().getString(R.string.text_schedule);
        this.TITLES[1] = this.act.getResources().getString(R.string.text_settings);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return FaEndlishCupFragment.getInstance(act);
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
