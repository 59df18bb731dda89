/*
 * Lets the user pick a reading font, text size, line spacing and day or night colours, previews
 * each change on a sample text view, and persists the choices. onCreate looks up the views, then
 * load_settings restores the stored values from the "setting_activity" preferences into the
 * preview and the controls. After that, the listeners update the preview and the pending sfont and
 * mode fields. Save writes everything back to preferences and into MenuActivity's static fields,
 * then opens MenuActivity. Cancel closes the screen without writing anything.
 */
package com.welvanor.khanedary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class Setting_Activity extends Activity {
	private RadioButton font1, font2, font3, font4, day_, night_;
	private TextView test_txt, select_font, size_txt, space_line, select_mode;
	private SeekBar sbsize_txt, sbspace_txt;
	private ImageView save, cancel;
	/**
	 * sfont and mode hold the pending choice. load_settings seeds them, the radio button listeners
	 * change them, and only the save listener reads them.
	 */
	private String sfont, mode;
	private Typeface font;
	/**
	 * Reassigned by both load_settings and the save listener. Each time it opens the same
	 * preference file.
	 */
	private SharedPreferences sp;
	private Boolean aBoolean = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_activity);
		// find_views must run first, because load_settings and every listener below use the views it
		// looks up.
		find_views();
		// This runs before the seek bar listeners are attached, so load_settings styles the preview
		// itself instead of relying on onProgressChanged.
		load_settings();
		// Each font radio button is drawn in the face it selects, so font1 to font4 correspond to
		// system, nazanin, homa and koodak.
		font1.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/system.ttf"));
		font2.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/nazanin.ttf"));
		font3.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/homa.ttf"));
		font4.setTypeface(Typeface
				.createFromAsset(getAssets(), "font/koodak.ttf"));
		select_font.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/homa.ttf"));
		size_txt.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/homa.ttf"));
		space_line.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/homa.ttf"));
		select_mode.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/homa.ttf"));
		day_.setTypeface(Typeface
				.createFromAsset(getAssets(), "font/homa.ttf"));
		night_.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/homa.ttf"));
		sbsize_txt
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// The single-argument setTextSize is in scaled pixels, so a progress of 18
						// makes the sample text 18sp.
						test_txt.setTextSize(progress);
					}
				});
		sbspace_txt
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// The first argument is extra pixels added between lines, and the
						// multiplier 1 keeps the normal line height. For example, progress 2 adds
						// 2 pixels per line.
						test_txt.setLineSpacing(progress, 1);
					}
				});
		font1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null typeface restores the default face, which is why the "system" choice
				// needs no asset file.
				test_txt.setTypeface(null);
				// Each sfont value except "system" must match an asset name, because save and
				// load_settings build the path as "font/" + sfont + ".ttf".
				sfont = "system";
			}
		});
		font2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				font = Typeface.createFromAsset(getAssets(),
						"font/nazanin.ttf");
				test_txt.setTypeface(font);
				sfont = "nazanin";
			}
		});

		font3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				font = Typeface.createFromAsset(getAssets(), "font/homa.ttf");
				test_txt.setTypeface(font);
				sfont = "homa";
			}
		});

		font4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				font = Typeface.createFromAsset(getAssets(),
						"font/koodak.ttf");
				test_txt.setTypeface(font);
				sfont = "koodak";
			}
		});

		day_.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					// The day and night buttons change only the preview and mode. Nothing is
					// stored until save is pressed.
					@SuppressWarnings("deprecation")
					Drawable dr = getResources().getDrawable(
							R.drawable.matn_back_light);

					test_txt.setBackgroundDrawable(dr);
					test_txt.setTextColor(Color.BLACK);
					mode = "day";
			}
		});

		night_.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				@SuppressWarnings("deprecation")
				Drawable dr = getResources().getDrawable(
						R.drawable.matn_back_dark);

				test_txt.setBackgroundDrawable(dr);
				test_txt.setTextColor(Color.WHITE);
				mode = "night";
			}
		});

		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The file name and keys must match those read in load_settings, or saved values
				// will not come back on the next visit.
				sp = getApplicationContext().getSharedPreferences(
						"setting_activity", Context.MODE_PRIVATE);
				SharedPreferences.Editor se = sp.edit();
				se.putString("font", sfont);
				if (sfont.equals("system")) {

					// A null MenuActivity.fonts makes Whole_SectionList's rows fall back to the
					// default typeface.
					MenuActivity.fonts = null;
				} else {
					MenuActivity.fonts = Typeface.createFromAsset(
							getAssets(), "font/" + sfont + ".ttf");
				}
				se.putInt("size", sbsize_txt.getProgress());
				// The static fields let other screens use the new values straight away without
				// rereading preferences.
				MenuActivity.size_txt = sbsize_txt.getProgress();
				se.putInt("space", sbspace_txt.getProgress());
				MenuActivity.space_txt = sbspace_txt.getProgress();
				se.putString("mode", mode);
				MenuActivity.mode_apps = mode;
				// commit writes synchronously, so the values are on disk before the confirmation
				// toast and the new MenuActivity.
				se.commit();
				Toast.makeText(getApplicationContext(),
						"تنظیمات با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
				// A new MenuActivity is started without finishing this one, so this screen stays
				// on the back stack.
				startActivity(new Intent(Setting_Activity.this,
						MenuActivity.class));
				overridePendingTransition(R.anim.in, R.anim.out);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing has been written at this point, so closing here discards every preview
				// change.
				finish();
				overridePendingTransition(R.anim.in, R.anim.out);
			}
		});
	}

	private void load_settings() {
		sp = getApplicationContext().getSharedPreferences("setting_activity",
				Context.MODE_PRIVATE);
		// With nothing saved yet, the font defaults to homa, which previews homa and checks font3.
		sfont = sp.getString("font", "homa");
		if (sfont.equals("system")) {
			test_txt.setTypeface(null);
			font1.setChecked(true);
		} else {
			// The asset path is built from the stored name. A name other than nazanin, homa or
			// koodak leaves every font radio button unchecked.
			font = Typeface.createFromAsset(getAssets(), "font/" + sfont
					+ ".ttf");
			test_txt.setTypeface(font);
			if (sfont.equals("nazanin")) {
				font2.setChecked(true);
			}
			if (sfont.equals("homa")) {
				font3.setChecked(true);
			}
			if (sfont.equals("koodak")) {
				font4.setChecked(true);
			}
		}
			// The defaults are size 18 and spacing 2. The text view and the seek bar are both set
			// here because the seek bar listeners are not attached yet.
			int size = sp.getInt("size", 18);
			test_txt.setTextSize(size);
			sbsize_txt.setProgress(size);
			int space = sp.getInt("space", 2);
			test_txt.setLineSpacing(space, 1);
			sbspace_txt.setProgress(space);
			mode = sp.getString("mode", "day");
			// Any stored mode other than "day" is shown as night and reset to "night", so save
			// only ever writes one of these two values.
			if (mode.equals("day")) {
				@SuppressWarnings("deprecation")
				Drawable dr = getResources().getDrawable(
						R.drawable.matn_back_light);

				test_txt.setBackgroundDrawable(dr);
				test_txt.setTextColor(Color.BLACK);
				day_.setChecked(true);
				mode = "day";
			} else {
				@SuppressWarnings("deprecation")
				Drawable dr = getResources().getDrawable(
						R.drawable.matn_back_dark);

				test_txt.setBackgroundDrawable(dr);
				test_txt.setTextColor(Color.WHITE);
				night_.setChecked(true);
				mode = "night";
			}
	}

	private void find_views() {
		font1 = findViewById(R.id.font1);
		font2 = findViewById(R.id.font2);
		font3 = findViewById(R.id.font3);
		font4 = findViewById(R.id.font4);
		day_ = findViewById(R.id.day_mode);
		night_ = findViewById(R.id.night_mode);
		test_txt = findViewById(R.id.testtxt);
		select_font = findViewById(R.id.select_font);
		size_txt = findViewById(R.id.size_txt);
		space_line = findViewById(R.id.space_line);
		select_mode = findViewById(R.id.select_mode);
		sbsize_txt = findViewById(R.id.setting_sb_size);
		sbspace_txt = findViewById(R.id.setting_sb_space);
		save = findViewById(R.id.setting_save);
		cancel = findViewById(R.id.setting_cancel);
	}
}
