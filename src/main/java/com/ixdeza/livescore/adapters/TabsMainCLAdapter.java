package com.ixdeza.livescore.adapters;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Tabs of a cup other than the English cups: the same matches and settings tabs as a league.
 */
public class TabsMainCLAdapter extends TabsMainAdapter {

    public TabsMainCLAdapter(FragmentManager fm, AppCompatActivity activity) {
        super(fm, activity);
    }
}
