/*
 * Supplies rows to an Android list or grid from a list of string maps, or, for one layout, from a
 * list of plain strings. The integer page chosen at construction decides which layout each row
 * inflates and which keys fill it. Both constructors set up the shared Universal Image Loader
 * singleton and build display options. getView then uses the loader to fetch channel images, team
 * logos and player photos, building most URLs from stored settings when levelSheet.status is 1.
 * Selection state set through setSelectedIndex or setSelectedArrayIndex takes effect on the redraw
 * those setters trigger. Two layouts put an AdMob or Facebook banner into every third row after
 * the first and hide its container when loading fails.
 */
package com.alnera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cytalin.live.MyApplication;
import com.cytalin.live.R;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.levelSheet;
import com.alnera.utils.print;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Extends BaseAdapter, so the hosting view drives it through getCount and getView. Besides its own
 * fields, rows also depend on static flags read from MyApplication and levelSheet, so the same
 * data can render differently when those change.
 */
public class imageAdapter extends BaseAdapter {
    private Context context;

    /**
     * Layout selector read on every getView call. The values 2 to 15 each have a branch. Any other
     * value matches none, so getView hands back convertView unchanged.
     */
    private int page = 0;

    /**
     * Row data for every page except 5; each map holds one row's string fields under keys such as
     * "channel_name" or "Team1Name". When non-null it decides getCount even if listArray is also
     * set.
     */
    public ArrayList<HashMap<String, String>> list;

    /**
     * Button labels for page 5, filled by the four-argument constructor; getCount reads it only
     * when list is null.
     */
    public ArrayList<String> listArray;
    /**
     * Row positions highlighted on the page 14 schedule. setSelectedArrayIndex stores the caller's
     * list object itself, so changes the caller makes to it later show up on the next redraw.
     */
    ArrayList<Integer> matchScheduleList = new ArrayList<Integer>();

    /**
     * Row background and text colors in #AARRGGBB form, with the alpha byte first; #00000000 is
     * fully transparent.
     */
    private int selectedColor_blackhalka = Color.parseColor("#80000000");
    private int selectedColor_null = Color.parseColor("#00000000");
    /**
     * Index highlighted on pages 2, 3 and 5. A value of -1 means nothing is selected; both the -1
     * check and the position match must pass before the selected style applies.
     */
    private int selectedIndex = -1;
    private int selectedTextColor_appbar = Color.parseColor("#504662A2");
    private int selectedTextColor_halkared = Color.parseColor("#e1b0b0");
    private int selectedTextColor_hover = Color.parseColor("#DF0101");

    private AdView adView;
    /**
     * Built once per constructor and passed to every displayImage call. It sets the placeholder
     * drawable shown while loading, for an empty URI and on failure.
     */
    DisplayImageOptions options;


    /**
     * Binds row maps for the map-based pages. Page 2 uses live_thum as its placeholder and every
     * other page uses final_icon. Both option sets cache in memory and on disk, apply EXIF
     * orientation and decode as RGB_565, which stores two bytes per pixel instead of the four of
     * ARGB_8888.
     */
    public imageAdapter(Context context,
                        ArrayList<HashMap<String, String>> list, int page) {
        super();
        this.context = context;
        this.list = list;
        this.page = page;
        // getInstance returns the process-wide loader, so every adapter shares its memory and disk
        // caches; init is then called with a default configuration built from this context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        if (page == 2) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.live_thum)
                    .showImageForEmptyUri(R.drawable.live_thum)
                    .showImageOnFail(R.drawable.live_thum)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        } else {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.final_icon)
                    .showImageForEmptyUri(R.drawable.final_icon)
                    .showImageOnFail(R.drawable.final_icon)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }


    /**
     * Binds plain strings, which page 5 reads through listArray. list stays null here, so getCount
     * falls through to listArray. The options always use the final_icon placeholder, whatever page
     * is passed.
     */
    public imageAdapter(Context context,
                        ArrayList<String> list, int page, int privateuseless) {
        super();
        this.context = context;
        this.listArray = list;
        this.page = page;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.final_icon)
                .showImageForEmptyUri(R.drawable.final_icon)
                .showImageOnFail(R.drawable.final_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    /**
     * Replaces the row data without calling notifyDataSetChanged. The caller must notify
     * afterwards, or the view keeps the old count and rows until something else triggers a redraw.
     */
    public void setDataNe(
            ArrayList<HashMap<String, String>> pagItems) {
        list = pagItems;
    }


    /**
     * Stores the highlighted index and redraws at once; pass -1 to clear the highlight. Pages
     * other than 2, 3 and 5 don't read it.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }


    /**
     * Stores the schedule highlight positions and redraws. getView checks each row position
     * against this list, so with [0, 2] rows 0 and 2 are highlighted and row 1 is not.
     */
    public void setSelectedArrayIndex(ArrayList<Integer> index) {
        matchScheduleList = index;
        notifyDataSetChanged();
    }


    /**
     * list takes precedence over listArray. An adapter built with strings that later receives maps
     * through setDataNe counts the maps. With both null the view shows no rows.
     */
    public int getCount() {
        if (list != null) {
            return list.size();
        } else if (listArray != null) {
            return listArray.size();
        } else {
            return 0;
        }
    }


    /**
     * Returns null for every position; callers that need a row's data read list or listArray
     * directly.
     */
    public Object getItem(int position) {
        return null;
    }


    /**
     * Returns 0 for every row, so item ids don't tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * One holder type serves every layout. Each page fills only the fields its layout has and
     * leaves the rest null. It is stored as the row view's tag so a recycled row can skip
     * findViewById.
     */
    private class ViewHolder {
        TextView channelName, channeldesc, name1, name2, rating, points, name, id;
        ImageView image, Team1Icon, Team2Icon;
        LinearLayout fullList;
        TextView vanueTime, status, matchStatus, Team1Name, Team1Score, Team1Over, vanue, Team2Name, Team2Score, Team2Over;
        LinearLayout TitleBar;
        TextView wicketName, wicketRunTime, wicketBolingTime, PlayerName, movieName, movieDirector;
        TextView batingName, batingRun, batingBall, bating4s, bating6s, batingStatus;
        TextView bowlingName, bowlingOver, bowlingMadain, bowlingRun, bowlingWicket, bowlingWd, bowlingNb, path;
    }

    /**
     * Set in both constructors. getView calls getInstance again through this field, which reaches
     * the same singleton.
     */
    protected ImageLoader imageLoader;


    /**
     * Builds or recycles one row by branching on page. Pages 2, 3, 5 to 13 and 15 inflate only
     * when no view is handed in; otherwise they read the holder back from the tag. Pages 4 and 14
     * inflate a fresh row on every call. Once the holder is ready, texts come from the entry at
     * position and image requests are queued on the loader, which fills the image view when
     * loading finishes.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        print.message("position" + position);
        ViewHolder holder = null;
        HashMap<String, String> map;
        View vi = convertView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (page == 2) {
            //AllChannel List
            if (convertView == null) {

                vi = inflater.inflate(R.layout.all_channel_listview, null);

                holder = new ViewHolder();
                holder.fullList = vi.findViewById(R.id.channelviewBackground);
                holder.image = vi.findViewById(R.id.channelImage);
                holder.channelName = vi.findViewById(R.id.channelName);
                holder.channeldesc = vi.findViewById(R.id.channelDesc);

                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            if (selectedIndex != -1 && position == selectedIndex) {
                holder.fullList.setBackgroundColor(selectedColor_null);
            } else {
                holder.fullList.setBackgroundColor(selectedColor_null);
            }
            map = list.get(position);


            holder.channelName.setText(map.get("channel_name"));
            holder.channeldesc.setText(map.get("channel_subTitle"));

            print.message("imageURL" + map.get("image"));
            // When levelSheet.status is not 1, the row returns with its texts set but no image
            // request. A recycled row therefore keeps whatever its image view last showed.
            if (levelSheet.status != 1) return vi;

            // Channel images use the map's full "image" URL, unlike the cricket pages, which build
            // URLs from stored prefixes.
            imageLoader.getInstance().displayImage(map.get("image"), holder.image, options, animateFirstListener);


        } else if (page == 3) {
            //Movie list
            if (convertView == null) {

                vi = inflater.inflate(R.layout.movie_listview, null);

                holder = new ViewHolder();
                holder.fullList = vi.findViewById(R.id.channelviewBackground);
                holder.image = vi.findViewById(R.id.moviePoster);
                holder.movieName = vi.findViewById(R.id.movieName);

                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            // The selected movie row gets the translucent appbar tint and every other row is reset
            // to transparent. The reset matters because a recycled view keeps its old background.
            if (selectedIndex != -1 && position == selectedIndex) {
                holder.fullList.setBackgroundColor(selectedTextColor_appbar);
            } else {
                holder.fullList.setBackgroundColor(selectedColor_null);
            }
            map = list.get(position);

            holder.movieName.setText(map.get("channel_name"));
            // Same early return as page 2 when levelSheet.status is not 1, leaving the poster
            // untouched.
            if (levelSheet.status != 1) return vi;
            imageLoader.getInstance().displayImage(map.get("image"), holder.image, options, animateFirstListener);

        } else if (page == 4) {
            //Crickent list, with an ad row at every third position
            map = list.get(position);

            holder = new ViewHolder();
            // Every third position after the first becomes an ad row: positions 3, 6 and 9
            // qualify, 0 does not. The row carries a banner in place of that position's match.
            if (position != 0 && position % 3 == 0) {
                vi = inflater.inflate(R.layout.admob_native, null);
                // Held in a final local so the ad listeners can show or hide the whole ad row.
                final View contanier = vi;

                // AdMob takes priority. Facebook is tried only when the AdMob flag is off, and
                // with both flags off the row stays an empty ad layout.
                if (MyApplication.admob_banner) {
                    // A new AdView is created on each call because this page never reuses
                    // convertView. The row is cast to RelativeLayout, so admob_native must have
                    // one at its root.
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(MyApplication.admob_big_banner);
                    ((RelativeLayout) vi).addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    // On a load failure the whole row is set to GONE; on success it is set back to
                    // VISIBLE.
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            contanier.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            contanier.setVisibility(View.GONE);
                        }
                    });

                } else if (MyApplication.fb_banner) {
                    // A Facebook rectangle 250 high using MyApplication's big-banner placement.
                    // Its listener mirrors the AdMob one, hiding the row on error and showing it
                    // once loaded.
                    final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, MyApplication.fb_big_banner, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                    ((RelativeLayout) vi).addView(adView);
                    adView.loadAd();

                    adView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            contanier.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            contanier.setVisibility(View.VISIBLE);
                        }

                        // Clicks and logged impressions need no handling here.
                        @Override
                        public void onAdClicked(Ad ad) {
                        }


                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                }

                // The ad row is tagged with an empty holder. This page always inflates a new row,
                // so the tag is never read back.
                vi.setTag(holder);
            } else {
                // Match summary row: venue and time, status, and each team's name, score, overs
                // and logo.
                vi = inflater.inflate(R.layout.crick_shortlistview, null);

                holder.vanueTime = vi.findViewById(R.id.vanue);
                holder.status = vi.findViewById(R.id.status);

                holder.Team1Name = vi.findViewById(R.id.team1Name);
                holder.Team1Score = vi.findViewById(R.id.team1Score);
                holder.Team1Over = vi.findViewById(R.id.team1Over);

                holder.Team2Name = vi.findViewById(R.id.team2Name);
                holder.Team2Score = vi.findViewById(R.id.team2Score);
                holder.Team2Over = vi.findViewById(R.id.team2Over);
                holder.Team1Icon = vi.findViewById(R.id.team1Icon);
                holder.Team2Icon = vi.findViewById(R.id.team2Icon);

                vi.setTag(holder);
            }

            // Any exception while filling the row is printed and swallowed, so getView still
            // returns the inflated view.
            try {
                holder.vanueTime.setText(map.get("vanuleTime"));
                holder.status.setText(map.get("status"));

                holder.Team1Name.setText(map.get("Team1Name"));
                holder.Team1Score.setText(map.get("Team1Score"));
                // Overs are wrapped in parentheses. A missing key shows as "(null)", because
                // string concatenation turns null into that text.
                holder.Team1Over.setText("(" + map.get("Team1Over") + ")");

                holder.Team2Name.setText(map.get("Team2Name"));
                holder.Team2Score.setText(map.get("Team2Score"));
                holder.Team2Over.setText("(" + map.get("Team2Over") + ")");

                if (levelSheet.status == 1) {
                    // Each logo URL is the stored "teamurl" setting followed by the team id and
                    // ".png". With a prefix P and a Team1ID of 12, the request is P12.png.
                    imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "teamurl") + map.get("Team1ID") + ".png", holder.Team1Icon, options, animateFirstListener);
                    imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "teamurl") + map.get("Team2ID") + ".png", holder.Team2Icon, options, animateFirstListener);
                } else {
                    // With levelSheet.status not 1, an empty URI is still passed, so each image
                    // view gets the options' empty-URI placeholder.
                    imageLoader.getInstance().displayImage("", holder.Team1Icon, options, animateFirstListener);
                    imageLoader.getInstance().displayImage("", holder.Team2Icon, options, animateFirstListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (page == 5) {
            //CrickentSorise Buttons
            if (convertView == null) {
                vi = inflater.inflate(R.layout.crick_btn_listview, null);
                holder = new ViewHolder();
                holder.fullList = vi.findViewById(R.id.seriesBtnlayout);
                holder.name = vi.findViewById(R.id.seriesBtn);

                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            // The selected series button gets the rounded_corner drawable and green text. Others
            // get a transparent background and the translucent black text, which clears any state
            // a recycled row carried.
            if (selectedIndex != -1 && position == selectedIndex) {
                holder.fullList.setBackgroundResource(R.drawable.rounded_corner);
                holder.name.setTextColor(context.getResources().getColor(R.color.appColorgreen));
            } else {
                holder.fullList.setBackgroundColor(selectedColor_null);
                holder.name.setTextColor(context.getResources().getColor(R.color.colorTransBlack_));
            }
            // Reads listArray, so this page expects the four-argument constructor; the map
            // constructor leaves listArray null.
            holder.name.setText(listArray.get(position));


        } else if (page == 6) {
            //Cricket FullScore Batting list
            if (convertView == null) {
                vi = inflater.inflate(R.layout.crick_fullscore_batting_listview, null);

                holder = new ViewHolder();
                holder.batingName = vi.findViewById(R.id.batingName);
                holder.batingRun = vi.findViewById(R.id.batingRun);
                holder.batingBall = vi.findViewById(R.id.batingBall);
                holder.bating4s = vi.findViewById(R.id.bating4s);
                holder.bating6s = vi.findViewById(R.id.bating6s);
                holder.batingStatus = vi.findViewById(R.id.batingStatus);
                holder.image = vi.findViewById(R.id.battingIcon);

                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            map = list.get(position);

            holder.batingName.setText(map.get("batsmanName"));
            holder.batingRun.setText(map.get("run"));
            holder.batingBall.setText(map.get("ball"));
            holder.bating4s.setText(map.get("four"));
            holder.bating6s.setText(map.get("six"));
            holder.batingStatus.setText(map.get("outdescription"));

            // The batsman photo URL is the "faceurl" setting plus batsmanId and ".jpg". Otherwise
            // an empty URI is passed, so the view gets the placeholder instead of keeping a
            // recycled row's old photo.
            if (levelSheet.status == 1)
                imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "faceurl") + map.get("batsmanId") + ".jpg", holder.image, options, animateFirstListener);
            else imageLoader.getInstance().displayImage("", holder.image, options, animateFirstListener);

        } else if (page == 7) {
            //Cricent FullScore Bowling List
            if (convertView == null) {
                vi = inflater.inflate(R.layout.crick_fullscore_bowling_listview, null);

                holder = new ViewHolder();
                holder.bowlingName = vi.findViewById(R.id.bowlingName);
                holder.bowlingOver = vi.findViewById(R.id.bowlingOver);
                holder.bowlingMadain = vi.findViewById(R.id.bowlingMadain);
                holder.bowlingRun = vi.findViewById(R.id.bowlingRun);
                holder.bowlingWicket = vi.findViewById(R.id.bowlingWicket);
                holder.bowlingWd = vi.findViewById(R.id.bowlingWd);
                holder.bowlingNb = vi.findViewById(R.id.bowlingNb);
                holder.image = vi.findViewById(R.id.bowlingIcon);

                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            map = list.get(position);

            holder.bowlingName.setText(map.get("bowlingName"));
            holder.bowlingOver.setText(map.get("bowlingOver"));
            holder.bowlingMadain.setText(map.get("bowlingMadain"));
            holder.bowlingRun.setText(map.get("bowlingRun"));
            holder.bowlingWicket.setText(map.get("bowlingWicket"));
            holder.bowlingWd.setText(map.get("bowlingWd"));
            holder.bowlingNb.setText(map.get("bowlingNb"));

            // Same faceurl scheme as the batting list, keyed by bowlingID.
            if (levelSheet.status == 1)
                imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "faceurl") + map.get("bowlingID") + ".jpg", holder.image, options, animateFirstListener);
            else imageLoader.getInstance().displayImage("", holder.image, options, animateFirstListener);

        } else if (page == 8) {
            //Crickent FullScore Wicket List
            if (convertView == null) {
                vi = inflater.inflate(R.layout.crick_fullscore_wickets_listview, null);

                holder = new ViewHolder();
                holder.wicketName = vi.findViewById(R.id.wicketName);
                holder.wicketRunTime = vi.findViewById(R.id.wicketRunTime);
                holder.wicketBolingTime = vi.findViewById(R.id.wicketBolingTime);
                holder.image = vi.findViewById(R.id.wicketIcon);

                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            map = list.get(position);
            holder.wicketName.setText(map.get("wicketName"));
            holder.wicketRunTime.setText(map.get("wicketRunTime"));
            holder.wicketBolingTime.setText(map.get("wicketBolingTime"));

            if (levelSheet.status == 1)
                imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "faceurl") + map.get("wicketID") + ".jpg", holder.image, options, animateFirstListener);
            else imageLoader.getInstance().displayImage("", holder.image, options, animateFirstListener);

        } else if (page == 9) {
            //Crickent FullScore Players List
            if (convertView == null) {
                vi = inflater.inflate(R.layout.crick_fullscore_players_listview, null);

                holder = new ViewHolder();
                holder.PlayerName = vi.findViewById(R.id.playerName);
                holder.image = vi.findViewById(R.id.playerIcon);

                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            map = list.get(position);
            holder.PlayerName.setText(map.get("PlayerName"));
            // Same faceurl scheme, keyed by PlayerID, with the same empty-URI fallback.
            if (levelSheet.status == 1)
                imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "faceurl") + map.get("PlayerID") + ".jpg", holder.image, options, animateFirstListener);
            else imageLoader.getInstance().displayImage("", holder.image, options, animateFirstListener);

        } else if (page == 10) {
            //Crickent Ranking List
            if (convertView == null) {
                vi = inflater.inflate(R.layout.crick_ranking_listview, null);

                holder = new ViewHolder();
                holder.id = vi.findViewById(R.id.rankID);
                holder.name1 = vi.findViewById(R.id.team1);
                holder.name2 = vi.findViewById(R.id.team2);
                holder.rating = vi.findViewById(R.id.rating);
                holder.points = vi.findViewById(R.id.points);
                holder.image = vi.findViewById(R.id.teamIcon);

                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            map = list.get(position);
            holder.name1.setText(map.get("name"));
            holder.name2.setText(map.get("country"));
            holder.rating.setText(map.get("currentRating"));
            holder.points.setText(map.get("currentPoint"));
            holder.id.setText(map.get("currentRank"));

            // A rating of "empty", in any letter case, hides the rating cell and takes the image
            // from faceurl as a .jpg. Any other value shows the rating and takes a teamurl .png.
            // Visibility is set in both branches because a recycled row may carry the other state.
            if (map.get("currentRating").equalsIgnoreCase("empty")) {
                holder.rating.setVisibility(View.GONE);
                if (levelSheet.status == 1)
                    imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "faceurl") + map.get("Id") + ".jpg", holder.image, options, animateFirstListener);
                else
                    imageLoader.getInstance().displayImage("", holder.image, options, animateFirstListener);
            } else {
                holder.rating.setVisibility(View.VISIBLE);
                if (levelSheet.status == 1)
                    imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "teamurl") + map.get("Id") + ".png", holder.image, options, animateFirstListener);
                else
                    imageLoader.getInstance().displayImage("", holder.image, options, animateFirstListener);
            }

        } else if (page == 11) {
            //Cricent Pointtble Series List
            if (vi == null) {
                vi = inflater.inflate(R.layout.crick_pointtable_source_listview, null);

                holder = new ViewHolder();
                holder.name = vi.findViewById(R.id.pointtableName);

                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            map = list.get(position);
            holder.name.setText(map.get("seriesName"));


        } else if (page == 12) {
            //Cricket BPL Team Squard
            if (vi == null) {
                vi = inflater.inflate(R.layout.crick_bplteamsquard_listview, null);

                holder = new ViewHolder();
                holder.name = vi.findViewById(R.id.bplTeamName);
                holder.image = vi.findViewById(R.id.teamIcon);

                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            map = list.get(position);
            holder.name.setText(map.get("teamname"));
            // Team logo keyed by teamID under the teamurl prefix, as on the match pages.
            if (levelSheet.status == 1)
                imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "teamurl") + map.get("teamID") + ".png", holder.image, options, animateFirstListener);
            else imageLoader.getInstance().displayImage("", holder.image, options, animateFirstListener);


        } else if (page == 13) {
            //Cricket BPL Player Squard
            if (vi == null) {
                vi = inflater.inflate(R.layout.crick_bplplayersquard_listview, null);

                holder = new ViewHolder();
                holder.name = vi.findViewById(R.id.bplPlayerName);
                holder.image = vi.findViewById(R.id.teamIcon);

                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            map = list.get(position);
            holder.name.setText(map.get("playername"));
            if (levelSheet.status == 1)
                imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "faceurl") + map.get("ID") + ".jpg", holder.image, options, animateFirstListener);
            else imageLoader.getInstance().displayImage("", holder.image, options, animateFirstListener);


        } else if (page == 14) {
            //Cricket BPL list
            holder = new ViewHolder();
            // Always inflates a new schedule row, so any banner added below belongs to a row
            // created in this call and can't pile up on a recycled one.
            vi = inflater.inflate(R.layout.crick_bplschedule_listview, null);

            holder.TitleBar = vi.findViewById(R.id.TitleBar);
            holder.vanueTime = vi.findViewById(R.id.Matchtime);

            holder.Team1Name = vi.findViewById(R.id.team1Name);
            holder.Team2Name = vi.findViewById(R.id.team2Name);
            holder.status = vi.findViewById(R.id.StatusNumber);
            holder.vanue = vi.findViewById(R.id.matchVanule);
            holder.matchStatus = vi.findViewById(R.id.matchstatus);
            holder.Team1Icon = vi.findViewById(R.id.team1Icon);
            holder.Team2Icon = vi.findViewById(R.id.team2Icon);

            // Positions 3, 6, 9 and so on also get a banner inside the row's adView container,
            // which the listener hides on failure. Unlike page 4, the match fields below are still
            // filled for these rows.
            if (position > 0 && position % 3 == 0) {
                if (MyApplication.admob_banner) {
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(MyApplication.admob_big_banner);
                    // Captured by the anonymous listener, which is allowed because the local is
                    // never reassigned.
                    RelativeLayout relativeLayout = vi.findViewById(R.id.adView);
                    relativeLayout.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            relativeLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            relativeLayout.setVisibility(View.GONE);
                        }
                    });
                } else if (MyApplication.fb_banner) {
                    final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, MyApplication.fb_big_banner, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                    RelativeLayout relativeLayout = vi.findViewById(R.id.adView);
                    relativeLayout.addView(adView);
                    adView.loadAd();

                    adView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            relativeLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            relativeLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }


                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                }

            }
            vi.setTag(holder);

            map = list.get(position);
            holder.Team1Name.setText(map.get("team1Name"));
            holder.Team2Name.setText(map.get("team2Name"));
            holder.status.setText(map.get("matchNum"));
            holder.vanue.setText(map.get("ground"));
            holder.matchStatus.setText(map.get("status"));

            holder.vanueTime.setText(map.get("startDate"));

            // Rows whose position is in matchScheduleList get the point_topbarb title bar,
            // appColor team names and the red-black match number. All others get point_topbar,
            // green names and black, so recycled state never leaks, although this page always
            // inflates anew.
            if (matchScheduleList.contains(position)) {
                holder.TitleBar.setBackgroundResource(R.drawable.point_topbarb);
                holder.Team1Name.setTextColor(ContextCompat.getColor(context, R.color.appColor));
                holder.Team2Name.setTextColor(ContextCompat.getColor(context, R.color.appColor));
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.colorRedBlack));
            } else {
                holder.TitleBar.setBackgroundResource(R.drawable.point_topbar);
                holder.Team1Name.setTextColor(ContextCompat.getColor(context, R.color.appColorgreen));
                holder.Team2Name.setTextColor(ContextCompat.getColor(context, R.color.appColorgreen));
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.colorBlack_));
            }


            // Both logos follow the teamurl plus id plus ".png" scheme, read from the keys team1Id
            // and team2Id.
            if (levelSheet.status == 1) {
                imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "teamurl") + map.get("team1Id") + ".png", holder.Team1Icon, options, animateFirstListener);
                imageLoader.getInstance().displayImage(PMSharedPrefUtil.getSetting(context.getApplicationContext(), "teamurl") + map.get("team2Id") + ".png", holder.Team2Icon, options, animateFirstListener);
            } else {
                imageLoader.getInstance().displayImage("", holder.Team1Icon, options, animateFirstListener);
                imageLoader.getInstance().displayImage("", holder.Team2Icon, options, animateFirstListener);
            }


        } else if (page == 15) {
            //photogallery
            if (convertView == null) {
                vi = inflater.inflate(R.layout.photogalleryview, null);
                holder = new ViewHolder();
                holder.name = vi.findViewById(R.id.pointtableName);
                holder.image = vi.findViewById(R.id.team1Icon);
                vi.setTag(holder);
            } else holder = (ViewHolder) vi.getTag();

            map = list.get(position);
            holder.name.setText(map.get("shortdesc"));
            // Gallery images load straight from the map's "img" URL, with no levelSheet.status
            // check, unlike the other image pages.
            imageLoader.getInstance().displayImage(map.get("img"), holder.image, options, animateFirstListener);
        }


        return vi;
    }


    // Fades an image in the first time its URI is displayed
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so one record is shared by every adapter instance, and wrapped as a synchronized
         * list to guard concurrent access. Entries are only ever added, so each URI fades in just
         * once while the class stays loaded.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap leaves nothing to animate, and its URI isn't recorded, so a later
            // successful load still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains walks the linked list, so each lookup's cost grows with the number of
                // distinct URIs already shown.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade lasts 500 ms. A second display of the same URI, such as a row
                    // scrolled back into view, appears without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }


    /**
     * One listener instance per adapter, passed to every displayImage call. What it records about
     * shown URIs lives in the static list above.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

}
