/*
 * Startup screen that fetches a remote config object, saves its URLs to shared preferences and
 * opens StartAct. onCreate starts the config load through loadUrl (step 1) and also asks
 * ModelManager for the football leagues list, which is stored in GlobalValue. When the config
 * callback succeeds, pullData accepts status "1" or "2", saves it in levelSheet.status and hands
 * off to dataCollectionHome, which writes the URL settings, passes URLs and labels as extras and
 * finishes the splash. Any other status shows a message that closes the activity. GetLatestVersion
 * compares a store-page version with the installed versionCode and either asks the user to update
 * or runs the same config load.
 */
package com.cytalin.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alnera.jsonData.myjsonObject;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.BusyDialog;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.levelSheet;
import com.alnera.utils.print;
import com.alnera.view.AlertMessage;
import com.ixdeza.livescore.activities.MainActivityFootball;
import com.ixdeza.livescore.configs.GlobalValue;
import com.ixdeza.livescore.json.utils.ParserUtils;
import com.ixdeza.livescore.modelmanager.ModelManager;
import com.ixdeza.livescore.modelmanager.ModelManagerListener;

import org.jsoup.Jsoup;

public class SplashScreenActivity extends Activity {
    public BusyDialog busy;
    private MyApplication apps;
    private String decoded="";
    private AlertDialog alertDialog_show;
    /**
     * Replaced in onCreate by the running package name, which is then used for the store lookup
     * and the update prompt.
     */
    public String pacName="com.tsports.official";
    Context con;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.screen);
        con = SplashScreenActivity.this;
        busy = new BusyDialog(con, true);
        apps = (MyApplication) getApplication();
        pacName=getApplicationContext().getPackageName();
        ImageView myImage = findViewById(R.id.SplashImageView);
        myImage.setBackgroundResource(R.drawable.flag);
        // The config URL is levelSheet.url joined with the setting saved under the key ".".
        loadUrl(levelSheet.url + PMSharedPrefUtil.getSetting(getApplicationContext(), "."));
        // The leagues request is issued right after the config load, and neither waits for the
        // other's result in this class.
        getLeaguesList();
    }

    public void getLeaguesList(){
        ModelManager.getLeagues(this, true, new ModelManagerListener() {
            @Override
            public void onSuccess(Object object) {
                // Parsing waits 1000 ms after success; the listener delivers the response as a
                // String, which is cast before parsing into GlobalValue.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GlobalValue.getInstance().setArrLeagues(ParserUtils.parserLeagues((String) object));
                        if(GlobalValue.getInstance().getArrLeagues().size()>0) {
                            Intent intentFISHome = new Intent(SplashScreenActivity.this, MainActivityFootball.class);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onError() {
                Log.e("TAG","Football Loading Error ");
            }
        });

    }

    public void onPause() {
        super.onPause();
        System.gc();
    }

    /**
     * Dismissing the busy dialog here keeps its window from outliving the activity.
     */
    public void onDestroy() {
        super.onDestroy();
        if(busy!=null)
        {
            busy.dismis();
        }
        finish();
        System.gc();
    }

    /**
     * A null object is ignored. Only status "1" or "2" (any case) moves on; for "2",
     * levelSheet.status becomes 2 and dataCollectionHome runs. A null status field throws
     * NullPointerException.
     */
    public void pullData(myjsonObject objdata) {
        if (objdata == null) return;

        if (objdata.status.equalsIgnoreCase("1")||objdata.status.equalsIgnoreCase("2")) {
            levelSheet.status = Integer.parseInt(objdata.status);
            dataCollectionHome(objdata);
        }
        else {
            String title_name=getString(R.string.app_name);
            String msg="Sorry.";
            AlertMessage.showMessage_closeActivity(con,
                    SplashScreenActivity.this, title_name, msg);

        }

    }

    /**
     * Other screens read these keys later; RankingActivity, for example, reads "playerrankurl" and
     * "teamrankurl". objdata.playerRanking is both stored under "playerrankurl" and passed as the
     * "playerRanking" extra.
     */
    private void dataCollectionHome(myjsonObject objdata) {

        if (objdata != null) {

            PMSharedPrefUtil.setSetting(getApplicationContext(), "suburl", objdata.suburl);
            PMSharedPrefUtil.setSetting(getApplicationContext(), "faceurl", objdata.faceurl);
            PMSharedPrefUtil.setSetting(getApplicationContext(), "teamurl", objdata.teamurl);
            PMSharedPrefUtil.setSetting(getApplicationContext(), "teamrankurl", objdata.teamrankurl);
            PMSharedPrefUtil.setSetting(getApplicationContext(), "playerrankurl", objdata.playerRanking);
            PMSharedPrefUtil.setSetting(getApplicationContext(), "pointTableUrl", objdata.pointTableUrl);
            PMSharedPrefUtil.setSetting(getApplicationContext(), "bplTeamUrl", objdata.bplTeamUrl);
            PMSharedPrefUtil.setSetting(getApplicationContext(), "bplPlayerUrl", objdata.bplPlayerUrl);
            PMSharedPrefUtil.setSetting(getApplicationContext(), "bplScheduleUrl", objdata.bplScheduleUrl);
            Intent iHome = new Intent();
            iHome.setClass(SplashScreenActivity.this, StartAct.class);
            iHome.putExtra("liveScore", objdata.liveScore);
            iHome.putExtra("liveTv", objdata.liveTv);
            iHome.putExtra("playerRanking", objdata.playerRanking);
            iHome.putExtra("pointTable", objdata.pointTableUrl);
            iHome.putExtra("bplTeamUrl", objdata.bplTeamUrl);
            iHome.putExtra("bplScheduleUrl", objdata.bplScheduleUrl);

            iHome.putExtra("liveScoreText", objdata.liveScoreText);
            iHome.putExtra("liveTvText", objdata.liveTvText);
            iHome.putExtra("playerRankingText", objdata.playerRankingText);
            iHome.putExtra("pointTableText", objdata.pointTableText);
            iHome.putExtra("bplTeamText", objdata.bplTeamText);
            iHome.putExtra("bplScheduleText", objdata.bplScheduleText);
            startActivity(iHome);
            // Finishing after startActivity removes the splash from the back stack.
            finish();

        } else {
            String title_name=getString(R.string.app_name);
            String msg="No data available ....";
            AlertMessage.showMessage(con,
                    title_name, msg);

        }
    }

    /**
     * Step 1 makes the callback read the general config through getObjdata. When getValue is false
     * nothing else happens, so the splash stays on screen.
     */
    public void loadUrl(String url) {
        apps.data_load(con, url, 1, new PromptRunnable() {

            @Override
            public void run() {
                boolean val = getValue();
                myjsonObject objdata = getObjdata();
                print.message("val" + val);
                if (val) {
                    pullData(objdata);
                }
            }
        });
    }

    /**
     * Shows the busy dialog, scrapes the version text from the store page in the background, then
     * either asks for an update or runs the normal config load.
     */
    private class GetLatestVersion extends AsyncTask<Void, String, String> {
        @Override
        public void onPreExecute() {
            if(busy!=null) {
                busy.show();
            }
        }
        @Override
        public String doInBackground(Void... voids) {
            String newVersion = null;
            // Any exception returns null, including a page where the selector matches nothing,
            // because Jsoup's first() then returns null and ownText throws.
            try {
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + pacName +"&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div[itemprop=softwareVersion]")
                        .first()
                        .ownText();
                return newVersion;
            } catch (Exception e) {
                return newVersion;
            }
        }

        @Override
        public void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            if(busy!=null)
            {
                busy.dismis();
            }

            // A null or empty version skips the check and goes straight to the config load.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {

                // The text is read as a float and rounded, so "3.0" becomes 3 and "2.6" becomes 3
                // before it is compared with the integer versionCode.
                int onlineVersionCode = Math.round(Float.valueOf(onlineVersion));

                print.message("onlineVersion"+onlineVersion);

                try {
                    // A higher online version shows the update prompt and skips the config load;
                    // an equal or lower one loads the config. NameNotFoundException only prints a
                    // trace, and no load follows.
                    if (onlineVersionCode > getPackageManager().getPackageInfo(
                            pacName, 0).versionCode) {
                        String title_name=con.getString(R.string.app_name);
                        String msg="A new version is available.";
                        String msg1="Please update now.";
                        alartboxCommon(title_name, msg+" "+msg1,
                                pacName,"VERSION");

                    }
                    else
                    {
                        loadUrl(levelSheet.url + PMSharedPrefUtil.getSetting(getApplicationContext(), "."));

                    }
                } catch (PackageManager.NameNotFoundException e) {

                    e.printStackTrace();
                }

            }
            else
            {

                loadUrl(levelSheet.url + PMSharedPrefUtil.getSetting(getApplicationContext(), "."));
            }

        }

    }


    /**
     * The dialog cannot be cancelled, and OK only acts when type is "VERSION": it opens the store
     * app's market URI and falls back to the web store page when no activity handles it. Any
     * exception from builder.show is swallowed, leaving alertDialog_show unchanged.
     */
    public void alartboxCommon(String title, String msg, final String pacname, final String type) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Setting Dialog Title
        builder.setTitle(title);

        // Setting Dialog Message
        builder.setMessage(msg);

        // Setting Icon to Dialog
        builder.setIcon(R.drawable.icon);

        // Setting "OK" Button
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        if (type.equalsIgnoreCase("VERSION")) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=" + pacname)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                + pacname)));
                            }
                        }

                    }
                });

        builder.setCancelable(false);
        try {
            alertDialog_show = builder.show();
        } catch (Exception e) {
        }
    }
}
