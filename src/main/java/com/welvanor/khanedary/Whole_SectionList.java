/*
 * Lists every section of the "book" table and opens Display_Activity for the tapped one.
 * refresh_data copies each section's title, sea value and page count into three arrays, closes the
 * database, and hands the titles to a custom adapter. The adapter draws each row in MenuActivity's
 * chosen font. An interstitial ad is loaded at start and reloaded after each close. Tapping an
 * item may show that ad at random.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Whole_SectionList extends ListActivity {
	private DbBook dbBook;
	private String[] Title_, Tedad_, Sea_;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.whole_section);
		dbBook = new DbBook(this);
		refresh_data();
		final Bundle extras = new Bundle();
		// "T" caps the content rating of served ads. The same bundle is reused for every reload.
		extras.putString("max_ad_content_rating", "T");
		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.admob_fullscreen_banner));

		mInterstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(
				AdMobAdapter.class, extras).build());

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Reloading after each close keeps a fresh ad ready for the next random show.
				mInterstitialAd
						.loadAd(new AdRequest.Builder()
								.addNetworkExtrasBundle(AdMobAdapter.class,
										extras).build());
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, Display_Activity.class);
		// Title_, Sea_ and Tedad_ are parallel arrays indexed by list position.
		intent.putExtra("sea", Sea_[position]);
		intent.putExtra("name", Title_[position]);
		intent.putExtra("page", Tedad_[position]);
		startActivity(intent);
		// nextInt(3)+1 yields 1, 2 or 3, and only 1 passes the test below, so about one tap in
		// three shows the ad.
		int random_middle = new Random().nextInt(3) + 1;
		Log.i("rrrr", "" + random_middle);
		if (random_middle < 2) {
			Log.i("rrrr", "" + random_middle);
			mInterstitialAd.show();

		}

	}

	private void refresh_data() {
		dbBook.open();
		// The count sizes all three arrays. Column 1 supplies the title and column 4 the sea value
		// passed to Display_Activity.
		int s = dbBook.Whole_SectionCount("book");
		Title_ = new String[s];
		Tedad_ = new String[s];
		Sea_ = new String[s];

		int i = 0;
		for (i = 0; i < s; i++) {
			Title_[i] = dbBook.Whole_SectionShow("book", i, 1);
			Sea_[i] = dbBook.Whole_SectionShow("book", i, 4);
			Tedad_[i] = "" + dbBook.Section_PageNumber("book", Sea_[i], Title_[i]);

		}

		setListAdapter(new SectionAdapter());
		// Closing is safe here because the adapter reads only the filled arrays, never the
		// database.
		dbBook.close();
	}

	class SectionAdapter extends ArrayAdapter<String> {
		public SectionAdapter() {
			super(Whole_SectionList.this, R.layout.item_section, Title_);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated on every call, and the recycled view is ignored.
			View sectionView = getLayoutInflater().inflate(R.layout.item_section, parent, false);
			TextView section = sectionView.findViewById(R.id.section);
			section.setText(Title_[position]);
			// A null MenuActivity.fonts, saved for the system choice, gives the default typeface.
			section.setTypeface(MenuActivity.fonts);

			return sectionView;

		}
	}

	public void back_btn(View v) {
		onBackPressed();
	}
}
