/*
 * Lists the sections marked as favourite and opens one in Display_Activity when tapped. refresh
 * rebuilds four parallel arrays, indexed by list position, from DbBook and sets a new adapter; it
 * runs on create, on each resume and after each delete. The delete icon in a row clears Favs for
 * that section and refreshes, so the list follows the database. A tap may also show an
 * interstitial ad.
 */
package com.welvanor.khanedary;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Fav_Activity extends ListActivity{
    /**
     * Name, Fav, Tedad and Sea are parallel: index i in each describes the same list row.
     */
    private String[] Name;
    private String[] Fav;
    private String[] Tedad;
    private String sea;
    private String[] Sea;
    private DbBook db;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fav_activity);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating","T");
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));

        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());
        this.db=new DbBook(this);
        refresh();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());
            }
        });


    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i=new Intent(this,Display_Activity.class);
        i.putExtra("sea",Sea[position]);
        i.putExtra("name",Name[position]);
        // Passes the section's page count, as a string, under "page".
        i.putExtra("page",Tedad[position]);

        startActivity(i);
        Random r = new Random();
        // nextInt(3)+1 yields 1, 2 or 3 and only 1 passes the check, so about one tap in three
        // shows the ad.
        int random_middle = r.nextInt(3)+1;
        Log.i("rrrr",""+random_middle);
        if(random_middle<2){
            Log.i("rrrr",""+random_middle);
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds the list so favourites changed on other screens show when this tab returns.
        refresh();
        super.onResume();
    }

    private void refresh() {
        this.db.open();
        int size=this.db.Count_Favs("book");
        // An empty list still gets an adapter below, so old rows are cleared after the toast.
        if(size==0){
            Toast.makeText(getApplicationContext(),"لیست علاقه مندیهای شما خالی است",Toast.LENGTH_LONG).show();
        }
        this.Name=new String[size];
        this.Tedad = new String[size];
        this.Fav=new String[size];
        this.Sea=new String[size];
        for(int i=0;i<size;i++)
        {
           // Columns 1, 5 and 4 are read as title, Favs and Sea; each call reruns the full query,
           // so n favourites cost 3n queries plus n page counts.
           this.Name[i]=this.db.Favs_Show("book",i,1);
            this.Fav[i]=this.db.Favs_Show("book",i,5);
           this.Sea[i]=this.db.Favs_Show("book",i,4);
            this.Tedad[i] = "" + this.db.Section_PageNumber("book", this.Sea[i], this.Name[i]);
        }
        // The adapter wraps the new Name array, so its row count matches the arrays just filled.
        setListAdapter(new FavListAdapter());
        this.db.close();
    }
    class FavListAdapter extends ArrayAdapter<String> {

        public FavListAdapter() {
            super(Fav_Activity.this,R.layout.item_fav,Name);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call rather than reusing convertView.
            View row = getLayoutInflater().inflate(R.layout.item_fav,parent,false);
            TextView name=row.findViewById(R.id.row_fav_name);
            ImageView del=row.findViewById(R.id.row_fav_del);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fav_Activity.this.db.open();
                    // Sets Favs to "0" on every page of this section; refresh then rebuilds arrays
                    // and adapter so remaining positions stay in step.
                    Fav_Activity.this.db.Updating_Favs("book",Fav_Activity.this.Sea[position],Fav_Activity.this.Name[position],"0");
                    Fav_Activity.this.db.close();
                    refresh();
                }
            });
            name.setText(Fav_Activity.this.Name[position]);
            name.setTypeface(MenuActivity.fonts);
            return row;
        }
    }
}
