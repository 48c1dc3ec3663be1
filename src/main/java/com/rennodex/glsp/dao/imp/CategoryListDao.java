/*
 * Flattens a JSON object shaped as a "posts" array, each holding a "data" array, into one Category
 * list that keeps post order and then data order. Optional fields are each guarded, so a missing
 * one is simply left unset. The "type" and "data" reads are not guarded, so a failure there ends
 * all parsing and returns only the items added before it. For example, posts
 * [{data:[a,b]},{data:[c]}] gives [a,b,c], but if b lacks "type" the result is [a]. The second
 * method walks the same structure but fills fewer fields.
 */
package com.rennodex.glsp.dao.imp;

import android.content.Context;

import com.rennodex.glsp.dao.ICategoryDao;
import com.rennodex.glsp.model.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListDao implements ICategoryDao {

    public CategoryListDao(Context context) {


    }

    @Override
    public ArrayList<Category> GetAllSpeakingAudioFromJSONObject(JSONObject jsonObject, Context context) {
        ArrayList<Category> playlist = new ArrayList<Category>();
        try {
            // A missing or non-array "posts" key jumps straight to the catch and yields an empty
            // list.
            JSONArray getarray = jsonObject.getJSONArray("posts");
            for (int i = 0, size = getarray.length(); i < size; i++) {

                JSONObject jsonObject1 = getarray.getJSONObject(i);
                // A post without a "data" array throws here, stopping processing of that post and
                // of all posts after it.
                JSONArray datarray = jsonObject1.getJSONArray("data");
                if (datarray != null && !datarray.equals("")) {

                    for (int j = 0, count = datarray.length(); j < count; j++) {

                        JSONObject dataobject = datarray.getJSONObject(j);
                        Category dw = new Category();

                        // Each optional field has its own try block, so one bad value does not
                        // stop the rest of the item from filling in.
                        try {
                            dw.setId(dataobject.getInt("id"));
                        } catch (Exception e) {
                        }
                        try {
                            dw.setTitle(dataobject.getString("title"));
                        } catch (Exception e) {
                        }
                        try {
                            dw.setSub(dataobject.getString("sub"));
                        } catch (Exception e) {
                        }
                        try {
                            dw.setImageURL(dataobject.getString("image"));
                        } catch (Exception e) {
                        }
                        try {
                            dw.setVideoID(dataobject.getString("videoID"));
                        } catch (Exception e) {
                        }
                        try {
                            dw.setPlayertype(dataobject.getInt("playertype"));
                        } catch (Exception e) {
                        }

                        // Unguarded, unlike the fields above: a missing or non-integer "type"
                        // aborts the whole parse at this item.
                        dw.setType(dataobject.getInt("type"));

                        playlist.add(dw);

                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return playlist;
    }

    /**
     * Same traversal and failure behaviour as GetAllSpeakingAudioFromJSONObject, but only id,
     * title, videoID, playertype and type are set, leaving sub and the image URL unset.
     */
    public ArrayList<Category> GetAllSpeakingAudioFromStringObject(JSONObject jsonObject, Context context) {
        ArrayList<Category> playlist = new ArrayList<Category>();
        try {
            JSONArray getarray = jsonObject.getJSONArray("posts");
            for (int i = 0, size = getarray.length(); i < size; i++) {

                JSONObject jsonObject1 = getarray.getJSONObject(i);
                JSONArray datarray = jsonObject1.getJSONArray("data");
                if (datarray != null && !datarray.equals("")) {

                    for (int j = 0, count = datarray.length(); j < count; j++) {

                        JSONObject dataobject = datarray.getJSONObject(j);
                        Category dw = new Category();

                        try {
                            dw.setId(dataobject.getInt("id"));
                        } catch (Exception e) {
                        }
                        try {
                            dw.setTitle(dataobject.getString("title"));
                        } catch (Exception e) {
                        }

                        try {
                            dw.setVideoID(dataobject.getString("videoID"));
                        } catch (Exception e) {
                        }
                        try {
                            dw.setPlayertype(dataobject.getInt("playertype"));
                        } catch (Exception e) {
                        }

                        // As in the first method, a missing "type" ends parsing and returns only
                        // the earlier items.
                        dw.setType(dataobject.getInt("type"));

                        playlist.add(dw);

                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return playlist;
    }
}
