/*
 * Binds the league list to drawer rows, one TextView per row, reusing convertView when the list
 * view passes one. Each row shows the league's name from getmName(activity). The row whose
 * position equals currentIndex is drawn bold in blue, and every other row normal in black.
 * setCurrentIndex only stores the index; the rows change at the next bind, for example after
 * notifyDataSetChanged.
 */
package com.ixdeza.livescore.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytalin.live.R;
import com.ixdeza.livescore.objects.LeagueObj;

import java.util.ArrayList;

/**
 * Rows of the league drawer: each league's name in the chosen language, the current league in
 * bold blue. The list is the caller's own and is read at every bind.
 */
public class LeagueDrawerAdapter extends BaseAdapter {
    private AppCompatActivity activity;
    private LayoutInflater mInflate;
    private ArrayList<LeagueObj> arrLeague;
    /**
     * -1 matches no position, so no row is highlighted until setCurrentIndex is called.
     */
    private int currentIndex = -1;

    public LeagueDrawerAdapter(AppCompatActivity activity, ArrayList<LeagueObj> arrLeague) {
        this.activity = activity;
        this.arrLeague = arrLeague;
        this.mInflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view then asks for no items.
        return arrLeague == null ? 0 : arrLeague.size();
    }

    @Override
    public Object getItem(int position) {
        return arrLeague.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.football_item_league_drawer, parent, false);
        }
        TextView lblName = convertView.findViewById(R.id.football_lbl_league_name);
        lblName.setText(arrLeague.get(position).getmName(activity));

        boolean current = position == currentIndex;
        // Typeface and colour are both set on every bind, since a reused row may still carry the
        // highlight of another position.
        lblName.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        lblName.setTextColor(activity.getResources().getColor(current ? R.color.blue : R.color.black));
        return convertView;
    }
}
