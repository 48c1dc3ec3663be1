/*
 * Turns the "ads" array of a JSON object into a list of Ads objects, one per element, in order,
 * copying six string settings from each. Every field is read in its own try block, so a missing
 * key leaves that field at its default while the others still fill in. If "ads" is absent or is
 * not an array, the outer catch returns whatever the list holds so far.
 */
package com.rennodex.glsp.dao.imp;

import android.content.Context;

import com.rennodex.glsp.model.Ads;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsDao {

    public AdsDao(Context context) {
    }


    public ArrayList<Ads> getAllAdsFromJson(JSONObject jsonObject, Context context) {
        ArrayList<Ads> playlist = new ArrayList<Ads>();
        try {

            // Throws if the key is missing or not an array, which skips the loop and returns an
            // empty list.
            JSONArray getarray = jsonObject.getJSONArray("ads");
            for (int i = 0, size = getarray.length(); i < size; i++) {

                // An element that is not an object throws to the outer catch, ending parsing with
                // the entries already added.
                JSONObject jsonObject1 = getarray.getJSONObject(i);
                Ads ads = new Ads();
                try {
                    ads.setEnable_admob(jsonObject1.getString("enable_admob"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    ads.setEnable_fb(jsonObject1.getString("enable_fb"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    ads.setAdmob_inter(jsonObject1.getString("admob_inter"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    ads.setFb_inter(jsonObject1.getString("fb_inter"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    ads.setAdmob_banner(jsonObject1.getString("admob_banner"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    ads.setFb_banner(jsonObject1.getString("fb_banner"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Added even when every field failed, so the result always has one entry per
                // object element read.
                playlist.add(ads);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playlist;
    }
}
