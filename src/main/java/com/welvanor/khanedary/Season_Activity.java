/*
 * Lists the book's seasons from DbBook and leads either into a chosen season's sections or to the
 * last saved reading position. onCreate loads an interstitial, fills Name through refresh, and
 * only then wraps that array in SeasonAdapter. Tapping a row opens Sections_Activity with that
 * season's name. The image button reads the stored position from the "user" preferences and opens
 * Display_Activity there. Both paths show the interstitial on about one use in three.
 */
package com.welvanor.khanedary;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class Season_Activity extends ListActivity {
	private String[] Name;
	private String[] Tedad;
	private DbBook db;
	private ImageView Last_read;
	private SharedPreferences sp;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.season_activity);

		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "T");

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.admob_fullscreen_banner));
		mInterstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(
				AdMobAdapter.class, extras).build());

		db = new DbBook(this);

		// refresh must fill Name before the adapter is created, because SeasonAdapter passes that
		// array to ArrayAdapter.
		refresh();

		setListAdapter(new SeasonAdapter());

		Last_read = findViewById(R.id.last_read_imv);
		Last_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sp = getApplicationContext().getSharedPreferences("user",
						MODE_PRIVATE);
				// The "*" default marks that no name has been saved; in that case the else branch
				// shows a toast instead.
				if (sp.getString("name", "*") != "*") {
					Intent i = new Intent(Season_Activity.this,
							Display_Activity.class);
					i.putExtra("name", sp.getString("name", "*"));
					i.putExtra("sea", sp.getString("sea", "*"));
					// The page is stored as an int but sent as a string, matching the string
					// "page" extras that the other screens send.
					i.putExtra("page", "" + sp.getInt("page", 0));
					startActivity(i);
					Random rnd = new Random();
					int r = 1 + rnd.nextInt(3);
					Log.i("rrrr", "" + r);
					if (r < 2) {
						Log.i("rrrr", "" + r);
						mInterstitialAd.show();
					}

					overridePendingTransition(R.anim.in, R.anim.out);
				} else {
					Toast.makeText(getApplicationContext(),
							"هیچ نقطه پایانی ذخیره نشده است",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Loading a fresh ad after each close keeps one ready for the next random show.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
						.build());
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onBackPressed() {
		super.onBackPressed();
		// overridePendingTransition follows finish so that the given animations apply to this
		// activity's exit.
		finish();
		overridePendingTransition(R.anim.in, R.anim.out);
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(Season_Activity.this, Sections_Activity.class);
		// Sections_Activity reads this value back as its "sea" extra and uses it to query that
		// season's sections.
		i.putExtra("sea", this.Name[position]);
		startActivity(i);

		Random rnd = new Random();
		int r = 1 + rnd.nextInt(3);
		Log.i("rrrr", "" + r);
		if (r < 2) {
			Log.i("rrrr", "" + r);
			mInterstitialAd.show();
		}

	}

	private void refresh() {
		db.open();
		// Each season x supplies a name from Sea_Show and a section count from Section_count,
		// which is stored as a string in Tedad.
		int i = db.Sea_count("book", "Sea");
		Name = new String[i];
		Tedad = new String[i];
		for (int x = 0; x < i; x++) {
			Name[x] = db.Sea_Show("book", x);
			Tedad[x] = db.Section_count("book", Name[x]) + "";
		}
		db.close();
	}

	class SeasonAdapter extends ArrayAdapter<String> {
		public SeasonAdapter() {
			super(Season_Activity.this, R.layout.item_season, Name);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Getting the layout from XML
			View root = getLayoutInflater().inflate(R.layout.item_season,
					parent, false);

			TextView Name_tv = root.findViewById(R.id.row_season_name);
			// Each row is inflated fresh and shows only the season name, in the shared font from
			// MenuActivity.
			Name_tv.setText(Name[position]);

			Name_tv.setTypeface(MenuActivity.fonts);

			return root;

		}

	}

}
