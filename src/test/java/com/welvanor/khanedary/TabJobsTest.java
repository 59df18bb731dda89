/*
 * Exercises the Favorite, Search and Setting tabs inside a freshly started MenuActivity. Each test
 * switches the tab host to a tag and takes that tab's activity from the local activity manager. It
 * then drives the activity's views and reads results from list adapters, toasts, shared
 * preferences, MenuActivity's static settings and the started-intent queue. The favourites test
 * writes through DbBook directly and revisits the tab so the list reloads. The settings tests open
 * Display_Activity or a fresh MenuActivity to see saved values take effect.
 */
package com.welvanor.khanedary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 10, each run from MenuActivity's tabs as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class TabJobsTest {
    private MenuActivity menu;

    @Before
    public void start() {
        menu = Robolectric.setupActivity(MenuActivity.class);
    }

    private Activity tab(String tag) {
        // Switching tabs starts that tab's activity on first use, so getActivity must come after
        // it; asked first, it gives null for a tab never shown.
        menu.getTabHost().setCurrentTabByTag(tag);
        return menu.getLocalActivityManager().getActivity(tag);
    }

    private Intent started() {
        return shadowOf((Activity) menu).getNextStartedActivity();
    }

    @Test
    public void favouritesListOpenAndDelete() {
        Fav_Activity fav = (Fav_Activity) tab("Favorite");
        // Opening Favorite with no marks shows a toast saying the list is empty, and the adapter
        // is empty too.
        assertEquals("لیست علاقه مندیهای شما خالی است", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fav.getListAdapter().getCount());

        // Marks a title as favourite straight through DbBook, bypassing the UI; the connection is
        // opened before the update and closed after.
        DbBook db = new DbBook(menu);
        db.open();
        db.Updating_Favs("book", "فصل دوم", "نان تازه", "1");
        db.close();
        // Leaving the tab and coming back reruns the tab's refresh. The same fav instance now
        // shows the new mark, so the tab activity was not recreated.
        tab("Season");
        tab("Favorite");
        ListAdapter list = fav.getListAdapter();
        assertEquals(1, list.getCount());
        assertEquals("نان تازه", list.getItem(0));

        shadowOf(fav.getListView()).performItemClick(0);
        Intent intent = started();
        assertEquals(Display_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("فصل دوم", intent.getStringExtra("sea"));
        assertEquals("نان تازه", intent.getStringExtra("name"));

        // The row's delete button empties the adapter and also clears the mark in the database, as
        // Count_Favs confirms below.
        list.getView(0, null, fav.getListView()).findViewById(R.id.row_fav_del).performClick();
        assertEquals(0, fav.getListAdapter().getCount());
        db.open();
        assertEquals(0, (int) db.Count_Favs("book"));
        db.close();
    }

    @Test
    public void searchByTitleByTextAndEmpty() {
        Search_Activity search = (Search_Activity) tab("Search");
        EditText word = search.findViewById(R.id.search_word);
        TextView status = search.findViewById(R.id.serach_status);
        assertEquals("لطفا کلمه مورد جستجو را وارد نمایید", status.getText().toString());

        // Setting the text runs the search at once, with no submit step. Before any radio is
        // checked, the word is matched against titles.
        word.setText("آغاز");
        ListAdapter hits = search.getListAdapter();
        assertEquals(1, hits.getCount());
        assertEquals("تعداد 1 نتیجه یافت شد", status.getText().toString());
        // Each hit row shows the season and the title joined by a colon.
        TextView row = (TextView) hits.getView(0, null, search.getListView());
        assertEquals("فصل اول: آغاز راه", row.getText().toString());

        ((RadioButton) search.findViewById(R.id.serach_rb_matn)).setChecked(true);
        // With the text radio checked, the same field now searches page text, and each hit is one
        // page.
        word.setText("خانه");
        assertEquals(3, search.getListAdapter().getCount());
        assertEquals("تعداد 3 نتیجه یافت شد", status.getText().toString());

        // A text hit also carries the page it was found on, as a string extra.
        shadowOf(search.getListView()).performItemClick(2);
        Intent intent = started();
        assertEquals("فصل سوم", intent.getStringExtra("sea"));
        assertEquals("بازگشت", intent.getStringExtra("name"));
        assertEquals("1", intent.getStringExtra("page"));

        // Clearing the field empties the results and restores the prompt instead of listing
        // everything.
        word.setText("");
        assertEquals(0, search.getListAdapter().getCount());
        assertEquals("لطفا کلمه مورد جستجو را وارد نمایید", status.getText().toString());
    }

    @Test
    public void settingsSaveStoresRestartsAndShowsInDisplay() {
        Setting_Activity setting = (Setting_Activity) tab("Setting");
        // font4 is stored as koodak, as the preference check below shows.
        setting.findViewById(R.id.font4).performClick();
        ((SeekBar) setting.findViewById(R.id.setting_sb_size)).setProgress(24);
        ((SeekBar) setting.findViewById(R.id.setting_sb_space)).setProgress(5);
        setting.findViewById(R.id.night_mode).performClick();
        // Save writes all four values to the setting_activity preferences, updates MenuActivity's
        // statics, shows a toast and starts MenuActivity again, all checked below.
        setting.findViewById(R.id.setting_save).performClick();

        SharedPreferences sp = menu.getSharedPreferences("setting_activity", 0);
        assertEquals("koodak", sp.getString("font", null));
        assertEquals(24, sp.getInt("size", 0));
        assertEquals(5, sp.getInt("space", 0));
        assertEquals("night", sp.getString("mode", null));
        assertEquals(24, MenuActivity.size_txt);
        assertEquals(5, MenuActivity.space_txt);
        assertEquals("night", MenuActivity.mode_apps);
        assertEquals("تنظیمات با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        assertEquals(MenuActivity.class.getName(), started().getComponent().getClassName());

        // A Display_Activity built straight from an intent picks up the saved night mode: white
        // text at size 24.
        Display_Activity display = Robolectric.buildActivity(Display_Activity.class,
                new Intent().putExtra("sea", "فصل سوم").putExtra("name", "سفر")).setup().get();
        TextView des = display.findViewById(R.id.des);
        assertEquals(Color.WHITE, des.getCurrentTextColor());
        assertEquals(24f, des.getTextSize(), 0.01f);
    }

    @Test
    public void savingTwiceWithTheSystemFontKeepsSizeAndMode() {
        Setting_Activity setting = (Setting_Activity) tab("Setting");
        // font1 is stored as system. Saving once with it, then again in a fresh MenuActivity
        // without touching anything, must keep the start-up size and mode.
        setting.findViewById(R.id.font1).performClick();
        setting.findViewById(R.id.setting_save).performClick();

        // A new MenuActivity reloads the saved preferences into the statics, as a real restart
        // would.
        menu = Robolectric.setupActivity(MenuActivity.class);
        setting = (Setting_Activity) tab("Setting");
        setting.findViewById(R.id.setting_save).performClick();
        SharedPreferences sp = menu.getSharedPreferences("setting_activity", 0);
        assertEquals("system", sp.getString("font", null));
        assertEquals(18, sp.getInt("size", 0));
        assertEquals("day", MenuActivity.mode_apps);
    }

    @Test
    public void settingsCancelCloses() {
        Activity setting = tab("Setting");
        // Cancel finishes the setting tab's own activity, which is why isFinishing is checked on
        // it.
        setting.findViewById(R.id.setting_cancel).performClick();
        assertTrue(setting.isFinishing());
    }
}
