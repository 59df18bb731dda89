/*
 * Lets the user search the book by title or by text as they type, and opens Display_Activity at a
 * match's page when it is tapped. A TextWatcher calls refresh on every edit. refresh queries
 * DbBook, rebuilds the parallel arrays and installs a new SearchResultAdapter over them. Name, Sea
 * and cPage share indexes, so list position x means the same match in each array. About one tap in
 * three also shows an interstitial, which is reloaded each time it closes.
 */
package com.welvanor.khanedary;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Search_Activity extends ListActivity {

	private DbBook db;
	private EditText word;
	private RadioButton rbname, rbmatn;
	private Typeface fonts;
	private String[] Name;
	private String[] Sea;
	private String[] cPage;
	private String[] Page;
	private TextView status;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_activity);

		// The same extras bundle caps the ad content rating at T and is reused for the first load
		// and for every reload in the listener below.
		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "T");

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.admob_fullscreen_banner));
		mInterstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(
				AdMobAdapter.class, extras).build());

		db = new DbBook(this);
		word = findViewById(R.id.search_word);
		rbname = findViewById(R.id.serach_rb_name);
		rbmatn = findViewById(R.id.serach_rb_matn);
		status = findViewById(R.id.serach_status);

		fonts = Typeface.createFromAsset(getAssets(), "font/homa.ttf");
		word.setTypeface(fonts);
		rbname.setTypeface(fonts);
		rbmatn.setTypeface(fonts);
		status.setTypeface(fonts);

		refresh(word.getText().toString(), "Title");

		// Re-run the search on every change, by title or by text
		word.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// If neither radio button is checked, no search runs and the previous list stays
				// on screen.
				if (rbname.isChecked())
					refresh(word.getText().toString(), "Title");

				else if (rbmatn.isChecked())
					refresh(word.getText().toString(), "Des");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
						.build());
			}
		});
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(Search_Activity.this, Display_Activity.class);
		// Sea, Name and cPage are indexed alike, so these extras all describe the tapped match;
		// cPage already holds the page number as a string.
		i.putExtra("sea", this.Sea[position]);
		i.putExtra("name", this.Name[position]);
		i.putExtra("page", this.cPage[position]);
		startActivity(i);

		Random rnd = new Random();
		// nextInt(3) yields 0 to 2, so r is 1, 2 or 3, and only r equal to 1 passes, which shows
		// the ad on about one tap in three.
		int r = 1 + rnd.nextInt(3);
		Log.i("rrrr", "" + r);
		if (r < 2) {
			Log.i("rrrr", "" + r);
			mInterstitialAd.show();
		}

		overridePendingTransition(R.anim.in, R.anim.out);
	}

	/**
	 * choice names the searched field ("Title" or "Des"). An empty field forces the count to 0, so
	 * the arrays are empty even if the database reports matches.
	 */
	private void refresh(String query, String choice) {
		db.open();
		int i = db.Counting_Search(query, choice);
		// The test reads the EditText rather than query; from onCreate and from the watcher both
		// hold the same text.
		if (word.getText().toString().equals("")) {
			i = 0;
			status.setText("لطفا کلمه مورد جستجو را وارد نمایید");
		} else {
			status.setText("تعداد " + i + " نتیجه یافت شد");
		}
		Name = new String[i];
		Sea = new String[i];
		cPage = new String[i];
		Page = new String[i];
		// Each match x costs three database calls: Search with field selectors 1 and 4, then a
		// page-number lookup keyed by that section and name.
		for (int x = 0; x < i; x++) {
			Name[x] = db.Search(x, 1, query, choice);
			Sea[x] = db.Search(x, 4, query, choice);
			cPage[x] = db.Section_PageNumber("book", Sea[x], Name[x]) + "";

		}
		// A new adapter is needed because the arrays were just replaced, while the old adapter
		// still wraps the previous Name array.
		setListAdapter(new SearchResultAdapter());
		db.close();
	}

	class SearchResultAdapter extends ArrayAdapter<String> {
		public SearchResultAdapter() {
			super(Search_Activity.this, R.layout.item_season, Name);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Getting the layout from XML
			View root = getLayoutInflater().inflate(R.layout.item_season,
					parent, false);

			TextView Name_tv = root.findViewById(R.id.row_season_name);
			// The row text comes from two arrays, not from the adapter's item, so Sea "A" and Name
			// "B" show as "A: B". convertView is ignored, so every row is inflated fresh.
			Name_tv.setText(Sea[position] + ": " + Name[position]);

			Name_tv.setTypeface(MenuActivity.fonts);

			return root;
		}
	}
}
