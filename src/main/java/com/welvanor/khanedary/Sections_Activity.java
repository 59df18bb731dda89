/*
 * Shows the sections of one season, passed in as the "sea" extra, each with a favourite toggle,
 * and opens Display_Activity at a section's page when it is tapped. refresh reads names, page
 * numbers and favourite flags from DbBook into three parallel arrays before SectionAdapter wraps
 * Name. The favourite icon writes the new flag both to the database and to the Fav array, so the
 * list stays in step without a reload. A banner ad loads once, and an interstitial shows on about
 * one tap in three and is reloaded after each close.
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

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Sections_Activity extends ListActivity {
	private String[] Name;
	private String[] Tedad;
	private String[] Fav;
	private DbBook db;
	private String sea;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.whole_section);

		mAdView = findViewById(R.id.adView);
		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "T");

		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.admob_fullscreen_banner));
		mInterstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(
				AdMobAdapter.class, extras).build());

		db = new DbBook(this);
		Bundle bundle = getIntent().getExtras();
		// The activity expects to be started with a "sea" extra, as Season_Activity does; refresh
		// and every favourite update are keyed by it.
		sea = bundle.getString("sea");

		refresh();

		setListAdapter(new SectionAdapter());

		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
						.build());
			}
		});
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(Sections_Activity.this, Display_Activity.class);
		i.putExtra("sea", sea);
		i.putExtra("name", this.Name[position]);
		// Tedad holds each section's page number as a string, and it becomes the "page" extra.
		i.putExtra("page", this.Tedad[position]);

		startActivity(i);

		Random rnd = new Random();
		int r = 1 + rnd.nextInt(3);
		Log.i("rrrr", "" + r);
		// r runs from 1 to 3 and only 1 passes, so the interstitial appears on about one tap in
		// three.
		if (r < 2) {
			Log.i("rrrr", "" + r);
			mInterstitialAd.show();
		}
	}

	private void refresh() {
		db.open();
		int i = db.Section_count("book", sea);
		Name = new String[i];
		Tedad = new String[i];
		Fav = new String[i];
		for (int x = 0; x < i; x++) {

			// For the x-th section of sea, selector 1 gives the section name and selector 5 gives
			// its favourite flag; the page number is looked up by season and name.
			Name[x] = db.Section_Show("book", x, sea, 1);
			Tedad[x] = db.Section_PageNumber("book", sea, Name[x])
					+ "";
			Fav[x] = db.Section_Show("book", x, sea, 5);
		}
		db.close();
	}

	class SectionAdapter extends ArrayAdapter<String> {

		public SectionAdapter() {
			super(Sections_Activity.this, R.layout.item_season, Name);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Getting the layout from XML
			View root = getLayoutInflater().inflate(R.layout.item_section,
					parent, false);

			TextView Name_tv = root.findViewById(R.id.section);

			final ImageView fav = root.findViewById(R.id.row_story_fav);
			// Only the exact string "1" counts as a favourite; any other value shows the off icon.
			if (Fav[position].equals("1"))
				fav.setImageResource(R.drawable.favon);
			else
				fav.setImageResource(R.drawable.favoff);

			// Toggle the favourite flag in the database and the icon
			fav.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					db.open();
					// The database is opened and closed around each single update. Fav[position]
					// is flipped as well, so a redrawn row and the next tap both see the new
					// state.
					if (Fav[position].equals("1")) {
						db.Updating_Favs("book", sea, Name[position], "0");
						fav.setImageResource(R.drawable.favoff);
						Fav[position] = "0";
					} else {
						db.Updating_Favs("book", sea, Name[position], "1");
						fav.setImageResource(R.drawable.favon);
						Fav[position] = "1";
					}
					db.close();
				}
			});

			Name_tv.setText(Name[position]);

			Name_tv.setTypeface(MenuActivity.fonts);

			return root;
		}
	}

	public void back_btn(View v) {
		// Delegates to onBackPressed, so this closes the screen the same way the system back key
		// does.
		onBackPressed();
	}
}
