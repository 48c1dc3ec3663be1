/*
 * Fills a fixed layout with a scheduled match taken from the "matchObj" extra: the team names, the
 * stadium, and team logos loaded by Picasso with a default drawable. The kick-off timestamp is
 * formatted twice through DateTimeUtility, once as the date and once as hour and minute in 24-hour
 * form.
 */
package com.ixdeza.livescore.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytalin.live.R;
import com.ixdeza.livescore.objects.MatchObj;
import com.ixdeza.livescore.utilities.DateTimeUtility;
import com.squareup.picasso.Picasso;

/**
 * A match not played yet (extra "matchObj"): the two teams, the date and kick-off time, and the
 * stadium.
 */
public class MatchDetailNotPlayedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail_not_played);

        // Every view below is filled from this one object, so the screen has to be started with an
        // intent carrying it.
        MatchObj matchObj = (MatchObj) getIntent().getSerializableExtra("matchObj");

        ((TextView) findViewById(R.id.lbl_home_name)).setText(matchObj.getmHomeName());
        ((TextView) findViewById(R.id.lbl_away_name)).setText(matchObj.getmAwayName());
        ((TextView) findViewById(R.id.lbl_date)).setText(DateTimeUtility.convertTimeStampToDate(matchObj.getmTime(), "EEE, MMM dd, yyyy"));
        ((TextView) findViewById(R.id.lbl_time)).setText(DateTimeUtility.convertTimeStampToDate(matchObj.getmTime(), "HH:mm"));
        ((TextView) findViewById(R.id.lbl_stadium)).setText(matchObj.getmStadium());
        // The default team drawable stands in while each logo loads and stays if the load fails.
        Picasso.get().load(matchObj.getmHomeImage()).placeholder(R.drawable.teamdefaut)
                .error(R.drawable.teamdefaut).into((ImageView) findViewById(R.id.img_home));
        Picasso.get().load(matchObj.getmAwayImage()).placeholder(R.drawable.teamdefaut)
                .error(R.drawable.teamdefaut).into((ImageView) findViewById(R.id.img_away));
    }
}
