/*
 * Shows one page of a section chosen on another screen and lets the reader share it, with a banner
 * and an interstitial ad. onCreate reads "sea" and "name" from the launching intent, styles the
 * text from the static settings MenuActivity loaded, picks a day or dark look and calls load for
 * the first page. load opens the DbBook, reads the page text into des and closes it again. onPause
 * and onBackPressed both store the section and current page in the "user" preferences, and the
 * remaining public methods handle view clicks for the ad, app sharing, rating and an external
 * page.
 */
package com.welvanor.khanedary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Display_Activity extends Activity {
    /**
     * Every launch starts at this page; the intent's "page" extra is not read here.
     */
    private int firstPage = 1;
    /**
     * Set by load and written to preferences on pause and on back.
     */
    private int currentPage;
    private TextView title;
    private TextView des;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private SharedPreferences sp;
    private DbBook dbBook;
    private ImageView share_txt;

    private String sea_;
    private String title_;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.display_activity);
        mAdView = findViewById(R.id.adView);
        Bundle extras = new Bundle();
        // Caps the ad content rating at "T"; the same bundle is reused for the banner, the
        // interstitial and every reload.
        extras.putString("max_ad_content_rating","T");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());
        dbBook = new DbBook(this);
        share_txt=findViewById(R.id.share_txt);
        title = findViewById(R.id.title);
        des = findViewById(R.id.des);
        // The launching intent must carry extras holding "sea" and "name".
        Bundle ex = this.getIntent().getExtras();
        sea_ = ex.getString("sea");
        title_ = ex.getString("name");

        // These statics are set by MenuActivity.load, so MenuActivity must have run its onCreate
        // in this process first.
        des.setTypeface(MenuActivity.fonts);
        des.setTextSize(MenuActivity.size_txt);
        des.setLineSpacing(MenuActivity.space_txt, 1);
        title.setTypeface(MenuActivity.fonts);
        title.setTextSize(MenuActivity.size_txt);
        title.setLineSpacing(MenuActivity.space_txt, 1);

        Drawable dr=null;
        RelativeLayout rl=findViewById(R.id.main_matn_layout);
        // Any mode other than "day" gets the dark background with white text.
        if(MenuActivity.mode_apps.equals("day"))
        {
            dr=this.getResources().getDrawable(R.drawable.matn_back_light);

            rl.setBackgroundDrawable(dr);
            des.setTextColor(Color.BLACK);
            title.setTextColor(Color.BLACK);

        }else
        {
            dr=this.getResources().getDrawable(R.drawable.matn_back_dark);
            rl.setBackgroundDrawable(dr);
            des.setTextColor(Color.WHITE);
            title.setTextColor(Color.WHITE);
        }



        // Runs after the view lookups because load writes into title and des.
        this.load(this.sea_, this.title_, this.firstPage);

        share_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharing = new Intent(Intent.ACTION_SEND);
                sharing.setType("text/plain");
                // Shares whatever is on screen at click time: the title as subject and the page
                // text as body.
                sharing.putExtra(Intent.EXTRA_SUBJECT, ""+title.getText().toString());
                sharing.putExtra(Intent.EXTRA_TEXT, des.getText().toString());
                startActivity(Intent.createChooser(sharing, "اشتراک گذاری با"));

            }
        });
        // Loads a new ad after each close so the next show has one ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());
            }
        });

    }

    /**
     * Opens and closes the database around a single read so no handle stays open between pages;
     * the shown title comes from the title_ field, while Name only selects the row.
     */
    private void load(String sea, String Name, int page) {
        this.dbBook.open();
        this.currentPage = page;
        this.title.setText(title_);
        this.des.setText(this.dbBook.Display("book", sea, Name, "" + page));
        this.dbBook.close();


    }

    /**
     * Saves title, sea and currentPage to the "user" preferences before finishing. commit writes
     * synchronously.
     */
    @Override
    public void onBackPressed() {
        // Mode 0 is private to this app; the same keys are written in onPause.
        sp = getApplicationContext().getSharedPreferences("user", 0);
        SharedPreferences.Editor saveset = sp.edit();
        saveset.putString("name", this.title_);
        saveset.putString("sea", this.sea_);
        saveset.putInt("page", this.currentPage);
        saveset.commit();
        this.finish();
    }

    @Override
    protected void onPause() {
        // Runs on every pause, including the one that follows finish in onBackPressed, so the
        // state is stored however the screen is left.
        sp = getApplicationContext().getSharedPreferences("user", 0);
        SharedPreferences.Editor saveset = sp.edit();
        saveset.putString("name", this.title_);
        saveset.putString("sea", this.sea_);
        saveset.putInt("page", this.currentPage);
        saveset.commit();
        super.onPause();
    }

    public void back_(View v) {
        this.onBackPressed();
    }
    public void adview(View view){
        mInterstitialAd.show();
    }

    public void share(View v) {

        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        // Subject is a single space; the body is a fixed message followed by the store page
        // address built from this package name.
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, " ");
        String sAux = "\n من این برنامه را نصب کردم ... شما هم امتحان کنید \n\n";
        sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
        i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "choose one"));
    }

    public void rate(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.titr);
        builder.setMessage(R.string.txt);
        builder.setNeutralButton("بله حتما", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Opens the store page for this app's package name.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goMarket);


            }
        });
        builder.create().show();


    }

    public void prive(View v) {
        // The target address comes from the myaddress string resource.
        String url = getString(R.string.myaddress);
        Intent i1 = new Intent(Intent.ACTION_VIEW);
        i1.setData(Uri.parse(url));
        startActivity(i1);
    }
}
