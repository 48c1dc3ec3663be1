/*
 * Binds matches to rows of a sticky-header list whose headers follow league ids, and puts an ad
 * banner row at position 4. getViewTypeCount and getItemViewType declare the banner as its own
 * view type, so the list recycles banner rows and match rows separately. The inflater is fetched
 * inside getView, and getHeaderView inflates with the same field, so headers depend on getView
 * having run first. Header text comes from a linear search of GlobalValue's league list for the
 * row's league id. Rows of one league should sit together, because a header is keyed by
 * getHeaderId.
 */
package com.ixdeza.livescore.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cytalin.live.MyApplication;
import com.cytalin.live.R;
import com.ixdeza.livescore.caches.CacheManager;
import com.ixdeza.livescore.configs.GlobalValue;
import com.ixdeza.livescore.objects.MatchObj;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ixdeza.livescore.utilities.DateTimeUtility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class StickyMainDashboardAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private AppCompatActivity activity;
    private LayoutInflater mInflate;
    private ArrayList<MatchObj> arrMatch;
    private int[] mSectionIndices;
    private Integer[] mSectionLetters;

    /**
     * The list is stored as a raw ArrayList without checks, so its elements must be MatchObj or
     * later reads throw ClassCastException.
     */
    public StickyMainDashboardAdapter(AppCompatActivity activity, ArrayList arrMatch) {
        this.activity = activity;
        this.arrMatch = arrMatch;
    }

    @Override
    public int getCount() {
        int size = 0;
        try {
            // A null arrMatch makes size() throw; the catch logs it and reports 0 rows.
            size = arrMatch.size();
        } catch (Exception e) {
            Log.e("StickyMainDshAdptr", "Error : " + e.getMessage());
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the MatchObj.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, here 0 and 1, because
        // the list sizes its recycling by this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 4 is the only banner row, so a list of fewer than five matches shows no banner.
        return position == 4 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderView holder = null;
        // mInflate is assigned only here, on every call; getHeaderView inflates with the same
        // field and therefore needs getView to have run at least once.
        mInflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new HolderView();
            // Only a newly created view at position 4 gets the banner layout. getItemViewType
            // keeps the list from recycling it into another position, or a match row into 4.
            if (position == 4) {
                    // The root of the banner layout must be a RelativeLayout, because both ad
                    // branches cast convertView to one outside the try block.
                    convertView = mInflate.inflate(R.layout.admob_small_banner, null);


                // AdMob comes first: the Facebook banner is used only when admob_banner is false
                // and fb_banner is true, and with both false no ad view is added.
                if (MyApplication.admob_banner){

                    // Each newly inflated banner row builds and loads its own AdView; a recycled
                    // banner row keeps the one already attached.
                    AdView mAdView = new AdView(activity);
                    mAdView.setAdSize(AdSize.LARGE_BANNER);
                    mAdView.setAdUnitId(MyApplication.admob_small_banner);
                    RelativeLayout relativeLayout = (RelativeLayout) convertView;
                    relativeLayout.addView(mAdView);

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mAdView.loadAd(adRequest);
                }else if (MyApplication.fb_banner){

                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, MyApplication.fb_small_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                    // Add the ad view to the banner row layout
                    RelativeLayout adContainer = (RelativeLayout) convertView;
                    adContainer.addView(adView);

                    // Request an ad
                    adView.loadAd();

                }

                // The match ids are also looked up in the banner layout, and the match at index 4
                // is bound through this holder below; if the banner layout lacks an id, that field
                // is null and its first use throws inside the try, ending the binding for that
                // row.
                holder.logoT1 = convertView.findViewById(R.id.img_logo_team1);
                holder.logoT2 = convertView.findViewById(R.id.img_logo_team2);
                holder.lblHomeScore = convertView.findViewById(R.id.lbl_home_score);
                holder.lblAwayScore = convertView.findViewById(R.id.lbl_away_score);
                holder.lblDate = convertView.findViewById(R.id.lbl_date_match);
                holder.lblTeamName1 = convertView.findViewById(R.id.lbl_name_team1);
                holder.lblTeamName2 = convertView.findViewById(R.id.lbl_name_team2);
                holder.lblTime = convertView.findViewById(R.id.lbl_time_match);
                holder.imgBell = convertView.findViewById(R.id.img_bell);
                holder.lblVs = convertView.findViewById(R.id.lbl_vs);

                convertView.setTag(holder);
            } else {
                convertView = mInflate.inflate(R.layout.item_match, null);
                holder.logoT1 = convertView.findViewById(R.id.img_logo_team1);
                holder.logoT2 = convertView.findViewById(R.id.img_logo_team2);
                holder.lblHomeScore = convertView.findViewById(R.id.lbl_home_score);
                holder.lblAwayScore = convertView.findViewById(R.id.lbl_away_score);
                holder.lblDate = convertView.findViewById(R.id.lbl_date_match);
                holder.lblTeamName1 = convertView.findViewById(R.id.lbl_name_team1);
                holder.lblTeamName2 = convertView.findViewById(R.id.lbl_name_team2);
                holder.lblTime = convertView.findViewById(R.id.lbl_time_match);
                holder.imgBell = convertView.findViewById(R.id.img_bell);
                holder.lblVs = convertView.findViewById(R.id.lbl_vs);

                convertView.setTag(holder);
            }
        } else {
            // A recycled view comes back with the same view type, so its tag is the HolderView
            // stored when it was inflated.
            holder = (HolderView) convertView.getTag();
        }
        try {
            MatchObj matchObj = arrMatch.get(position);
            if (matchObj != null) {
                String scoreH = "-";
                String scoreA = "-";
                String date_match = "";
                String time = "";
                // Defaults for a status other than "0", "1" or "2": empty date and time, a black
                // time and a blue date, while the bell keeps the visibility of the recycled row.
                int timeColor = this.activity.getResources().getColor(R.color.black);
                int dateColor = this.activity.getResources().getColor(R.color.blue);

                // Scores are shown only for status "1" or "2"; otherwise both labels stay "-".
                if (matchObj.getmMatchStatus().equals("1") || matchObj.getmMatchStatus().equals("2")) {
                    scoreH = matchObj.getmHomeScore();
                    scoreA = matchObj.getmAwayScore();
                }


                holder.lblTeamName1.setText(matchObj.getmHomeName());
                holder.lblTeamName2.setText(matchObj.getmAwayName());


                // A cached file from CacheManager takes priority; only when it returns null is the
                // image address loaded through Picasso, with teamdefaut while loading and on
                // error.
                File f1 = CacheManager.getCacheFile(this.activity, matchObj.getmHomeImage());
                if (f1 == null) {
                    Picasso.get().load(matchObj.getmHomeImage()).
                            placeholder(R.drawable.teamdefaut)
                            .error(R.drawable.teamdefaut).into(holder.logoT1);
                }else {
                    Picasso.get().load(f1).into(holder.logoT1);
                }

                File f2 = CacheManager.getCacheFile(this.activity, matchObj.getmAwayImage());
                if (f2 == null) {
                    Picasso.get().load(matchObj.getmAwayImage()).
                            placeholder(R.drawable.teamdefaut)
                            .error(R.drawable.teamdefaut).into(holder.logoT2);
                }else {
                Picasso. get().load(f2).into(holder.logoT2);
            }

                holder.lblTeamName1.setSelected(true);
                holder.lblTeamName2.setSelected(true);
                holder.lblHomeScore.setText(scoreH);
                holder.lblAwayScore.setText(scoreA);

                // Status "0" shows the full date, the HH:mm start time and the bell; "1" puts the
                // stadium in the date slot and the live text in green; "2" shows the date with the
                // final text in red.
                if (matchObj.getmMatchStatus().equals("0")) {
                    date_match = DateTimeUtility.convertTimeStampToDate(matchObj.getmTime(), "EEE, MMM dd, yyyy");
                    time = DateTimeUtility.convertTimeStampToDate(matchObj.getmTime(), "HH:mm");
                    timeColor = this.activity.getResources().getColor(R.color.black);
                    dateColor = this.activity.getResources().getColor(R.color.blue);
                    holder.imgBell.setVisibility(View.VISIBLE);
                } else if (matchObj.getmMatchStatus().equals("1")) {
                    date_match = matchObj.getmStadium();
                    time = parent.getContext().getString(R.string.live);
                    timeColor = this.activity.getResources().getColor(R.color.material_green_500);
                    dateColor = this.activity.getResources().getColor(R.color.black);
                    holder.imgBell.setVisibility(View.GONE);
                } else if (matchObj.getmMatchStatus().equals("2")) {
                    date_match = DateTimeUtility.convertTimeStampToDate(matchObj.getmTime(), "EEE, MMM dd, yyyy");
                    time = parent.getContext().getString(R.string.final_text);
                    timeColor = this.activity.getResources().getColor(R.color.red);
                    dateColor = this.activity.getResources().getColor(R.color.blue);
                    holder.imgBell.setVisibility(View.GONE);
                }

                holder.lblDate.setText(date_match);
                holder.lblDate.setTextColor(dateColor);
                holder.lblTime.setText(time);
                holder.lblTime.setTextColor(timeColor);

                // lblVs gets the stadium for every status, so a status "1" row shows it both here
                // and in lblDate.
                holder.lblVs.setText(matchObj.getmStadium());
                holder.lblVs.setSelected(true);
            }
        } catch (Exception e) {

            // A failure while binding, such as a null status, is printed and the row is returned
            // partly bound.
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

        if (i >= mSectionIndices.length) {
            i = mSectionIndices.length - 1;
        } else if (i < 0) {
            i = 0;
        }
        return mSectionIndices[i];
    }

    @Override
    public int getSectionForPosition(int i) {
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
            // Inflating with the parent and attachToRoot false applies the header layout params
            // without adding the view to the parent.
            convertView = mInflate.inflate(R.layout.item_league_header, parent, false);
            holder.lblHeader = convertView.findViewById(R.id.lblHeader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The league id is compared as a string with each league's getmId; the first match sets
        // the header and ends the loop, and with no match the header keeps the recycled text.
        String idleague = "" + arrMatch.get(position).getLeagueId();
        for (int i = 0; i < GlobalValue.getInstance().getArrLeagues().size(); i++) {
            if (idleague.equals(GlobalValue.getInstance().getArrLeagues().get(i).getmId())) {
                String name = GlobalValue.getInstance().getArrLeagues().get(i).getmName(this.activity);
                holder.lblHeader.setText(name);
                break;
            }

        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows of the same league share one sticky header.
        return arrMatch.get(position).getLeagueId();
    }


    private int[] getSectionIndices() {
        mSectionIndices = getSectionIndices();
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        int lastLeague = arrMatch.get(0).getLeagueId();
        sectionIndices.add(0);
        for (int i = 1; i < arrMatch.size(); i++) {
            if (arrMatch.get(i).getLeagueId() != lastLeague) {
                lastLeague = arrMatch.get(i).getLeagueId();
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    private Integer[] getSectionLetters() {
        mSectionLetters = getSectionLetters();
        Integer[] letters = new Integer[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = arrMatch.get(mSectionIndices[i]).getLeagueId();
        }
        return letters;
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
        public ImageView imgBell;
        public TextView lblTeamName1;
        public TextView lblTeamName2;
        public TextView lblTime;
        public TextView lblVs;
    }

    class HeaderViewHolder {
        TextView lblHeader;
    }
}
