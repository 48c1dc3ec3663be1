/*
 * Contract for turning a parsed JSON response into a list of Category items.
 */
package com.rennodex.glsp.dao;

import android.content.Context;

import com.rennodex.glsp.model.Category;

import java.util.ArrayList;

import org.json.JSONObject;

public interface ICategoryDao {

    public ArrayList<Category> GetAllSpeakingAudioFromJSONObject(JSONObject jsonObject, Context context);

}
