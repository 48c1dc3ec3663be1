/*
 * Robolectric tests for the category and ads JSON parsers, the category grid adapter and the
 * interstitial pacing in AdsController. Each test gets a bare Activity from setUp, which serves as
 * the context for the DAOs, as the grid's host and as the activity the controller navigates from.
 * Ads values are static, and the pacing counter lives in PrefUtils under "cou15", with the limit
 * under "ads_interval".
 */
package com.rennodex.glsp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.live.AppHost;
import com.cytalin.live.R;
import com.cytalin.live.StartAct;
import com.rennodex.glsp.adapter.CategoryAdapter;
import com.rennodex.glsp.adscontroller.AdsController;
import com.rennodex.glsp.dao.ICategoryDao;
import com.rennodex.glsp.dao.imp.AdsDao;
import com.rennodex.glsp.dao.imp.CategoryListDao;
import com.rennodex.glsp.model.Ads;
import com.rennodex.glsp.model.Category;
import com.rennodex.glsp.utils.PrefUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category and ads parsers, the category grid and the ad pacing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallsTest {

    /**
     * JUnit wraps each test and setUp in the rule returned by AppHost.settle().
     */
    @Rule
    public final TestRule settle = AppHost.settle();

    // The second entry has a mistyped id and no sub; the fifth has no "type", which ends the list.
    private static final String POSTS = "{\"posts\":["
            + "{\"data\":[{\"id\":1,\"title\":\"A\",\"sub\":\"a\",\"image\":\"ia\",\"videoID\":\"v\",\"playertype\":2,\"type\":1},"
            + "{\"id\":\"x\",\"title\":\"B\",\"image\":\"ib\",\"type\":2}]},"
            + "{\"data\":[{\"id\":3,\"title\":\"C\",\"sub\":\"c\",\"type\":1},{\"id\":4,\"title\":\"D\"},{\"id\":5,\"title\":\"E\",\"type\":1}]}]}";

    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so it can take a content
        // view and start activities.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<String> titles(List<Category> list) {
        List<String> out = new ArrayList<>();
        for (Category c : list) {
            out.add(c.getTitle());
        }
        return out;
    }

    /**
     * The result is A, B, C. Entries from both posts are flattened in order. B is kept despite its
     * text id. D has no "type", which stops the parse, so E never appears even though it has one.
     */
    @Test
    public void categoryDaoFlattensPostsInOrderUntilAnEntryLacksType() throws Exception {
        ICategoryDao dao = new CategoryListDao(activity);
        ArrayList<Category> list = dao.GetAllSpeakingAudioFromJSONObject(new JSONObject(POSTS), activity);

        assertEquals(Arrays.asList("A", "B", "C"), titles(list));
        assertEquals("a", list.get(0).getSub());
        assertEquals("ia", list.get(0).getImageURL());
        // B has no "sub" key, so its sub stays null, while its image is still read.
        assertNull(list.get(1).getSub());
        assertEquals("ib", list.get(1).getImageURL());
        // JSON without a "posts" key gives an empty list, not an exception.
        assertTrue(dao.GetAllSpeakingAudioFromJSONObject(new JSONObject("{}"), activity).isEmpty());
    }

    @Test
    public void categoryDaoStringObjectReadsNeitherSubNorImage() throws Exception {
        // Same input as above: the string-object variant yields the same titles but fills neither
        // sub nor image.
        ArrayList<Category> list = new CategoryListDao(activity)
                .GetAllSpeakingAudioFromStringObject(new JSONObject(POSTS), activity);

        assertEquals(Arrays.asList("A", "B", "C"), titles(list));
        assertNull(list.get(0).getSub());
        assertNull(list.get(0).getImageURL());
    }

    @Test
    public void adsDaoAddsOneAdsPerEntryAndSkipsOnlyMissingKeys() throws Exception {
        // The Ads getters are static, so values last across tests; this clears fb_banner so the
        // null check below does not depend on test order.
        new Ads().setFb_banner(null);
        String json = "{\"ads\":[{\"enable_admob\":\"true\",\"enable_fb\":\"false\",\"admob_inter\":\"ai\","
                + "\"fb_inter\":\"fi\",\"admob_banner\":\"ab\"},{\"admob_inter\":\"ai2\"}]}";
        // One Ads object is made per entry. The second entry has only admob_inter, so it
        // overwrites that value ("ai2") and leaves the first entry's other values in place.
        ArrayList<Ads> ads = new AdsDao(activity).getAllAdsFromJson(new JSONObject(json), activity);

        assertEquals(2, ads.size());
        assertEquals("ai2", Ads.getAdmob_inter());
        assertEquals("true", Ads.getEnable_admob());
        assertEquals("fi", Ads.getFb_inter());
        assertEquals("ab", Ads.getAdmob_banner());
        assertNull(Ads.getFb_banner());
        // An "ads" value that is an object rather than an array gives an empty list.
        assertTrue(new AdsDao(activity).getAllAdsFromJson(new JSONObject("{\"ads\":{}}"), activity).isEmpty());
    }

    @Test
    public void categoryGridShowsEachCellAndReportsTheBoundCategory() throws Exception {
        // An 8×8 blue PNG is written to the cache directory, and its path replaces "ia", so the
        // first cell loads a local image.
        File png = new File(activity.getCacheDir(), "cell.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<Category> list = new CategoryListDao(activity).GetAllSpeakingAudioFromJSONObject(new JSONObject(
                POSTS.replace("\"ia\"", JSONObject.quote(png.getAbsolutePath()))), activity);
        final List<Category> tapped = new ArrayList<>();
        final RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        CategoryAdapter adapter = new CategoryAdapter(list, activity, new CategoryAdapter.onSelectedPlaceListener() {
            public void onClick(Category category) {
                tapped.add(category);
            }
        });
        grid.setAdapter(adapter);
        activity.setContentView(grid);

        // Waits until the first cell's ImageView has a drawable; the message is shown if the image
        // never loads.
        assertTrue("the image never showed", AppHost.idleUntil(new AppHost.Condition() {
            public boolean holds() {
                RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
                return cell != null && ((ImageView) cell.itemView.findViewById(R.id.image)).getDrawable() != null;
            }
        }));
        AppHost.show(activity, "category_grid");
        CategoryAdapter.MyViewHolder first = (CategoryAdapter.MyViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals("A", first.title.getText().toString());
        assertEquals("a", first.sub.getText().toString());
        first.itemView.performClick();
        // Rebinds the first holder to position 2 before the second click. tapped then holds A and
        // C, so the click reports the category bound at click time, not the one it was created
        // with.
        adapter.bindViewHolder(first, 2);
        first.itemView.performClick();
        assertEquals(Arrays.asList(list.get(0), list.get(2)), tapped);
    }

    @Test
    public void showInterstitial1CountsToTheIntervalThenStartsAgainAndAlwaysNavigates() {
        // With an interval of 3, the four calls leave the counter at 1, 2, 3 and then 0: it climbs
        // to the interval and then starts again.
        PrefUtils.writeInteger(activity, "ads_interval", 3);
        AdsController.interstitalcode(activity);
        ShadowActivity shadow = shadowOf(activity);
        int[] counts = new int[4];
        for (int i = 0; i < 4; i++) {
            AdsController.showInterstitial1(new Intent(activity, StartAct.class).putExtra("n", i), activity);
            // Every call starts the given intent whatever the count is; the "n" extra ties each
            // started intent to its call.
            assertEquals(i, shadow.getNextStartedActivity().getIntExtra("n", -1));
            counts[i] = PrefUtils.readInteger(activity, "cou15", -1);
        }
        assertTrue(Arrays.equals(new int[]{1, 2, 3, 0}, counts));
        // The last pending enter transition is the left-swipe one.
        assertEquals(R.anim.bungee_swipe_left_enter, shadow.getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void showInterstitialAlwaysNavigatesAndLeavesTheCount() {
        // The counter is set to 5, above the interval of 1, to show that showInterstitial neither
        // reads nor resets it.
        PrefUtils.writeInteger(activity, "ads_interval", 1);
        PrefUtils.writeInteger(activity, "cou15", 5);
        AdsController.interstitalcode1(activity);
        Intent intent = new Intent(activity, StartAct.class);
        AdsController.showInterstitial(intent, activity);
        // filterEquals compares action, data, type, class and categories but not extras, which is
        // enough to match this extra-less intent.
        assertTrue(intent.filterEquals(shadowOf(activity).getNextStartedActivity()));
        assertEquals(5, PrefUtils.readInteger(activity, "cou15", -1));
    }
}
