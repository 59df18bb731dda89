/*
 * Hosts the app's four tabs after preparing what the other screens rely on. onCreate first calls
 * useable so the database file exists, then load reads the "setting_activity" preferences into
 * static fields that Display_Activity and Fav_Activity read for font, size, spacing and day or
 * dark mode. Only after both does it build the Season, Favorite, Setting and Search tabs with
 * icon-only indicators and select the first.
 */
package com.welvanor.khanedary;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MenuActivity extends TabActivity {
    /**
     * Static so other activities read them without a reference; they are set only by load and hold
     * null or zero until this activity's onCreate runs.
     */
    public static String mode_apps;
    public static Typeface fonts;
    public static int size_txt;
    public static int space_txt;
    private DbBook Mydb;
    private SharedPreferences sp;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu_activity);
        mAdView = findViewById(R.id.adView);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "T");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
        Mydb = new DbBook(this);
        // Runs before any tab is created so the tab activities find the copied database when they
        // query it.
        Mydb.useable();
        // Also precedes tab creation, since tab screens read fonts and sizes from these statics.
        load();
        Resources resources = getResources();
        TabHost tabHost = getTabHost();
        Intent Season_intent = new Intent().setClass(this, Season_Activity.class);
        TabHost.TabSpec tabSeason = tabHost
                .newTabSpec("Season")
                .setIndicator("", resources.getDrawable(R.drawable.content_tab))
                .setContent(Season_intent);


        Intent Fav_intent = new Intent().setClass(this, Fav_Activity.class);
        TabHost.TabSpec tabFav = tabHost
                .newTabSpec("Favorite")
                .setIndicator("", resources.getDrawable(R.drawable.fav_tab))
                .setContent(Fav_intent);

        Intent Setting_intent = new Intent().setClass(this, Setting_Activity.class);
        TabHost.TabSpec tabSetting = tabHost
                .newTabSpec("Setting")
                .setIndicator("", resources.getDrawable(R.drawable.setting_tab))
                .setContent(Setting_intent);


        Intent Search_intent = new Intent().setClass(this, Search_Activity.class);
        TabHost.TabSpec tabSearch = tabHost
                .newTabSpec("Search")
                .setIndicator("", resources.getDrawable(R.drawable.search_tab))
                .setContent(Search_intent);


        tabHost.addTab(tabSeason);
        tabHost.addTab(tabFav);
        tabHost.addTab(tabSetting);
        tabHost.addTab(tabSearch);
        tabHost.setCurrentTab(0);
    }

    private void load() {
        sp = getApplicationContext().getSharedPreferences("setting_activity", 0);
        String fonts_name = sp.getString("font", "nazanin");
        // Builds the asset path from the stored name, e.g. the default gives "font/nazanin.ttf".
        fonts = Typeface.createFromAsset(this.getAssets(), "font/" + fonts_name + ".ttf");
        // Defaults when nothing is stored: size 18, spacing 1 and mode "day".
        size_txt = sp.getInt("size", 18);
        space_txt = sp.getInt("space", 1);
        mode_apps = sp.getString("mode", "day");

    }

}
