/*
 * Shows one football match: a header with team names, logos, stadium, score and status, above a
 * tab strip bound to a pager. onCreate takes the match from saved state first, then from the
 * "matchObj" extra, and only when neither gives one asks ModelManager for it by the "matchId"
 * extra. showMatch fills the header and only then sets the pager adapter, so the tab pages, which
 * read the public matchObj field, find it set. onSaveInstanceState stores the match again, so a
 * recreated activity skips the network load.
 */
package com.ixdeza.livescore.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cytalin.live.R;
import com.ixdeza.livescore.adapters.TabsMatchDetailAdapter;
import com.ixdeza.livescore.json.utils.ParserUtils;
import com.ixdeza.livescore.modelmanager.ModelManager;
import com.ixdeza.livescore.modelmanager.ModelManagerListener;
import com.ixdeza.livescore.objects.MatchObj;
import com.ixdeza.livescore.pagerslidingstabstrip.PagerSlidingTabStrip;
import com.ixdeza.livescore.utilities.DateTimeUtility;
import com.ixdeza.livescore.utilities.NetworkUtility;
import com.squareup.picasso.Picasso;

/**
 * Detail of a played or live match: the score header, then the timeline and line-ups tabs. The
 * match comes as the "matchObj" extra, or is loaded from the server by the "matchId" extra. The
 * tab pages read the match from this activity.
 */
public class MatchDetailActivity extends AppCompatActivity {

    public MatchObj matchObj;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private TextView lblNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);

        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        lblNoData = findViewById(R.id.lbl_no_data);

        if (savedInstanceState != null && savedInstanceState.containsKey("matchObj")) {
            matchObj = (MatchObj) savedInstanceState.getSerializable("matchObj");
        } else if (getIntent().hasExtra("matchObj")) {
            matchObj = (MatchObj) getIntent().getSerializableExtra("matchObj");
        }

        if (matchObj != null) {
            showMatch();
        } else {
            loadMatch(getIntent().getStringExtra("matchId"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (matchObj != null) {
            outState.putSerializable("matchObj", matchObj);
        }
    }

    private void loadMatch(String matchId) {
        // Without a network no request is made; a toast is shown and the screen ends at the
        // no-data label.
        if (!NetworkUtility.getInstance(this).isNetworkAvailable()) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            showNoData();
            return;
        }
        ModelManager.getMatch(this, matchId, true, new ModelManagerListener() {
            @Override
            public void onSuccess(Object object) {
                // parserMatchDetail returns null when the body has no parsable "match" object.
                // That case and onError both end at the no-data label, and the pager then gets no
                // adapter.
                matchObj = ParserUtils.parserMatchDetail((String) object);
                if (matchObj != null) {
                    showMatch();
                } else {
                    showNoData();
                }
            }

            @Override
            public void onError() {
                showNoData();
            }
        });
    }

    private void showNoData() {
        lblNoData.setVisibility(View.VISIBLE);
    }

    private void showMatch() {
        // Hides the no-data label in case an earlier state showed it.
        lblNoData.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.lbl_home_name)).setText(matchObj.getmHomeName());
        ((TextView) findViewById(R.id.lbl_away_name)).setText(matchObj.getmAwayName());
        ((TextView) findViewById(R.id.lbl_stadium)).setText(matchObj.getmStadium());
        // Picasso shows the default team drawable while the logo loads and keeps it if the load
        // fails.
        Picasso.get().load(matchObj.getmHomeImage()).placeholder(R.drawable.teamdefaut)
                .error(R.drawable.teamdefaut).into((ImageView) findViewById(R.id.img_home));
        Picasso.get().load(matchObj.getmAwayImage()).placeholder(R.drawable.teamdefaut)
                .error(R.drawable.teamdefaut).into((ImageView) findViewById(R.id.img_away));

        String score = "-";
        // The status starts as the formatted kick-off time and the score as "-". Status "1"
        // replaces them with the live text and "home - away", status "2" with the final text and
        // the same score, and any other status keeps both defaults.
        String status = DateTimeUtility.convertTimeStampToDate(matchObj.getmTime(), "EEE, MMM dd, yyyy HH:mm");
        if (matchObj.getmMatchStatus().equals("1")) {
            score = matchObj.getmHomeScore() + " - " + matchObj.getmAwayScore();
            status = getString(R.string.live);
        } else if (matchObj.getmMatchStatus().equals("2")) {
            score = matchObj.getmHomeScore() + " - " + matchObj.getmAwayScore();
            status = getString(R.string.final_text);
        }
        ((TextView) findViewById(R.id.lbl_score)).setText(score);
        ((TextView) findViewById(R.id.lbl_status)).setText(status);

        // The adapter is given this activity, from which the tab pages take matchObj; setting it
        // only here means the tabs exist only once a match is in hand.
        pager.setAdapter(new TabsMatchDetailAdapter(getSupportFragmentManager(), this));
        tabs.setViewPager(pager);
    }
}
