/*
 * Binds a list of matches to rows that show team names, logos, scores, a status time and the
 * league name, and supplies day headers plus fast-scroll sections to a sticky-header list. The
 * constructor computes the section start indices from arrMatch once, then derives one day key per
 * section from those indices, so both arrays describe the list as it was when the adapter was
 * built. getView, getHeaderView and getHeaderId read arrMatch live, while getSections,
 * getPositionForSection and getSectionForPosition use only the stored arrays. A team logo is
 * loaded from a cached file when CacheManager returns one, and otherwise Picasso loads the image
 * address with a default drawable.
 */
package com.ixdeza.livescore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytalin.live.R;
import com.ixdeza.livescore.caches.CacheManager;
import com.ixdeza.livescore.configs.GlobalValue;
import com.ixdeza.livescore.image.utils.ImageLoader;
import com.ixdeza.livescore.objects.LeagueObj;
import com.ixdeza.livescore.objects.MatchObj;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ixdeza.livescore.utilities.DateTimeUtility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Row adapter for matches whose sticky headers and fast-scroll sections both group consecutive
 * matches by DateTimeUtility.startOfDay of their time. Equal values must sit next to each other in
 * arrMatch, since every change between neighbours opens a new section.
 */
public class StickyDashboardAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private ImageLoader mImageLoader;
    private AppCompatActivity activity;
    private LayoutInflater mInflate;
    private ArrayList<MatchObj> arrMatch;
    /**
     * Start positions of each day run in arrMatch, in ascending order, with the first entry always
     * 0; filled once by the constructor.
     */
    private int[] mSectionIndices;
    /**
     * Same length as mSectionIndices: entry k is the day key of the section that starts at
     * mSectionIndices[k].
     */
    private Long[] mSectionLetters;


    public StickyDashboardAdapter(AppCompatActivity activity, ArrayList<MatchObj> arrMatch) {
        this.activity = activity;
        this.arrMatch = arrMatch;
        this.mImageLoader = new ImageLoader(this.activity.getApplicationContext());
        this.mInflate = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // arrMatch must be non-null and hold at least one match here, because getSectionIndices
        // reads index 0. The indices must be set before the next line, which sizes and fills the
        // letters from mSectionIndices.
        this.mSectionIndices = getSectionIndices();
        this.mSectionLetters = getSectionLetters();
    }

    @Override
    public int getCount() {
        int size = 0;
        // A null arrMatch makes size() throw; the catch turns that into a count of 0 instead of a
        // crash.
        try {
            size = arrMatch.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the MatchObj, so callers that need the
        // match must index arrMatch themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder = null;
        // A recycled row already carries its HolderView tag, so the findViewById lookups run only
        // once per inflated row.
        if (convertView == null) {
            holder = new HolderView();
            convertView = mInflate.inflate(R.layout.item_match, null);
            holder.logoT1 = convertView.findViewById(R.id.img_logo_team1);
            holder.logoT2 = convertView.findViewById(R.id.img_logo_team2);
            holder.lblHomeScore = convertView.findViewById(R.id.lbl_home_score);
            holder.lblAwayScore = convertView.findViewById(R.id.lbl_away_score);
            holder.lblDate = convertView.findViewById(R.id.lbl_date_match);
            holder.lblTeamName1 = convertView.findViewById(R.id.lbl_name_team1);
            holder.lblTeamName2 = convertView.findViewById(R.id.lbl_name_team2);
            holder.lblTime = convertView.findViewById(R.id.lbl_time_match);
            holder.lblVs = convertView.findViewById(R.id.lbl_vs);
            holder.img_bell = convertView.findViewById(R.id.img_bell);
            holder.llScores = convertView.findViewById(R.id.llScores);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        try {
            MatchObj matchObj = arrMatch.get(position);
            if (matchObj != null) {
                String scoreH = "-";
                String scoreA = "-";

                // Scores are shown only for status "1" or "2"; any other status leaves both labels
                // at "-".
                if (matchObj.getmMatchStatus().equals("1") || matchObj.getmMatchStatus().equals("2")) {
                    scoreH = matchObj.getmHomeScore();
                    scoreA = matchObj.getmAwayScore();
                }


                holder.lblTeamName1.setText(matchObj.getmHomeName());
                holder.lblTeamName2.setText(matchObj.getmAwayName());


                // A cached file from CacheManager takes priority; only when it returns null is the
                // image address loaded through Picasso, with teamdefaut shown while loading and on
                // error.
                File f1 = CacheManager.getCacheFile(this.activity, matchObj.getmHomeImage());
                if (f1 == null) {
                    Picasso.get().load(matchObj.getmHomeImage()).
                            placeholder(R.drawable.teamdefaut).
                            error(R.drawable.teamdefaut).into(holder.logoT1);
                }else {
                    Picasso.get().load(f1).into(holder.logoT1);
                }

                File f2 = CacheManager.getCacheFile(this.activity, matchObj.getmAwayImage());
                if (f2 == null) {
                    Picasso.get().load(matchObj.getmAwayImage()).
                            placeholder(R.drawable.teamdefaut).
                            error(R.drawable.teamdefaut).into(holder.logoT2);
                }else {
                    Picasso.get().load(f2).into(holder.logoT2);
                }

                // Selecting the labels lets a marquee ellipsize, if the layout sets one, scroll
                // long names.
                holder.lblTeamName1.setSelected(true);
                holder.lblTeamName2.setSelected(true);
                holder.lblHomeScore.setText(scoreH);
                holder.lblAwayScore.setText(scoreA);


                // Recycled rows keep whatever the previous match left, so each status branch sets
                // the properties it relies on. A status other than "0", "1" or "2" gets an empty
                // time in black and keeps the bell and score visibility of the recycled row.
                String time = "";
                int timeColor = this.activity.getResources().getColor(R.color.black);
                if (matchObj.getmMatchStatus().equals("0")) {
                    time = DateTimeUtility.convertTimeStampToDate(matchObj.getmTime(), "HH:mm");
                    timeColor = this.activity.getResources().getColor(R.color.black);
                    holder.img_bell.setVisibility(View.VISIBLE);
                    // Status "0" hides the score block, so the score colours are not reset in this
                    // branch.
                    holder.llScores.setVisibility(View.GONE);

                } else if (matchObj.getmMatchStatus().equals("1")) {
                    time = parent.getContext().getString(R.string.live);
                    timeColor = this.activity.getResources().getColor(R.color.material_green_500);
                    holder.img_bell.setVisibility(View.GONE);
                    holder.llScores.setVisibility(View.VISIBLE);
                    holder.lblHomeScore.setTextColor(this.activity.getResources().getColor(R.color.material_green_500));
                    holder.lblAwayScore.setTextColor(this.activity.getResources().getColor(R.color.material_green_500));

                } else if (matchObj.getmMatchStatus().equals("2")) {
                    time = parent.getContext().getString(R.string.final_text);
                    timeColor = this.activity.getResources().getColor(R.color.red);
                    holder.img_bell.setVisibility(View.GONE);
                    holder.llScores.setVisibility(View.VISIBLE);
                    holder.lblHomeScore.setTextColor(this.activity.getResources().getColor(R.color.red));
                    holder.lblAwayScore.setTextColor(this.activity.getResources().getColor(R.color.red));
                }

                holder.lblTime.setText(time);
                holder.lblTime.setTextColor(timeColor);

                // The league is looked up by its id as a string; when none is found, lblDate keeps
                // the text of the recycled row.
                LeagueObj league = GlobalValue.getInstance().getLeaguesById("" + matchObj.getLeagueId());
                if (league != null) {
                    holder.lblDate.setText(league.getmName(this.activity));
                }

                holder.lblVs.setText(matchObj.getmStadium());
                holder.lblVs.setSelected(true);
            }
        } catch (Exception e) {

            // Any failure while binding, such as a null status, is printed and the row is returned
            // partly bound instead of crashing the list.
            e.printStackTrace();
        }
        return convertView;
    }


    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getPositionForSection(int i) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range sections are clamped: with indices [0, 2, 5], section 7 becomes section 2
        // and returns position 5, and section -1 becomes 0 and returns position 0.
        if (i >= mSectionIndices.length) {
            i = mSectionIndices.length - 1;
        } else if (i < 0) {
            i = 0;
        }
        return mSectionIndices[i];
    }

    @Override
    public int getSectionForPosition(int i) {
        // Finds the first section that starts after position i and returns the one before it. With
        // [0, 2, 5], position 3 stops at j = 2 and gives 1, position 0 stops at j = 1 and gives 0,
        // and position 6 finds none and falls through to the last section, 2.
        for (int j = 0; j < mSectionIndices.length; j++) {
            if (i < mSectionIndices[j]) {
                return j - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            // Inflating with the parent and attachToRoot false applies the layout params of
            // item_league_header without adding the view to the parent.
            convertView = mInflate.inflate(R.layout.item_league_header, parent, false);
            holder.lblHeader = convertView.findViewById(R.id.lblHeader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header text is formatted from the time of the match at this position.
        holder.lblHeader.setText(DateTimeUtility.convertTimeStampToDate(arrMatch.get(position).getmTime(), "EEE, MMM dd, yyyy"));

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose startOfDay values are equal share one sticky header.
        return DateTimeUtility.startOfDay(arrMatch.get(position).getmTime());
    }


    private int[] getSectionIndices() {
        // Records index 0 and each index whose startOfDay value differs from the row before it.
        // Values [a, a, b, b, b, c] give [0, 2, 5].
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        long lastDay = DateTimeUtility.startOfDay(arrMatch.get(0).getmTime());
        sectionIndices.add(0);
        for (int i = 1; i < arrMatch.size(); i++) {
            if (DateTimeUtility.startOfDay(arrMatch.get(i).getmTime()) != lastDay) {
                lastDay = DateTimeUtility.startOfDay(arrMatch.get(i).getmTime());
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    private Long[] getSectionLetters() {
        // One entry per section, holding the startOfDay value of that section's first row.
        // getSections returns these.
        Long[] letters = new Long[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = DateTimeUtility.startOfDay(arrMatch.get(mSectionIndices[i]).getmTime());
        }
        return letters;
    }

    class HeaderViewHolder {
        TextView lblHeader;
    }

    /**
     * Holds a row's child views so getView can rebind a recycled row without searching its view
     * tree again.
     */
    public class HolderView {
        public ImageView logoT1;
        public ImageView logoT2;
        public TextView lblHomeScore;
        public TextView lblAwayScore;
        public TextView lblDate;
        public ImageView img_bell;
        public TextView lblTeamName1;
        public TextView lblTeamName2;
        public TextView lblTime;
        public TextView lblVs;
        public LinearLayout llScores;
    }

}
