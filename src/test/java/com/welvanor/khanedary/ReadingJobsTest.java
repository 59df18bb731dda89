/*
 * Drives the reading screens the way a reader reaches them. Each test starts MenuActivity fresh
 * and takes the Season tab's activity. It then taps rows and controls, and builds each next screen
 * from the intent the previous one started. The helpers chain the path from season to sections to
 * display. A direct read of the copied book database checks favourite marks. The assertions cover
 * the extras passed along (sea, name, page), list contents, display settings, share and store
 * intents, and the saved last-read title.
 */
package com.welvanor.khanedary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs 2 to 7 and 11, each run from MenuActivity as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {
    private MenuActivity menu;
    private Season_Activity season;

    @Before
    public void start() {
        menu = Robolectric.setupActivity(MenuActivity.class);
        // Season is the tab shown at start-up, so its activity already exists in the local
        // activity manager when this cast runs.
        season = (Season_Activity) menu.getLocalActivityManager().getActivity("Season");
    }

    private Intent started() {
        // Taps in the sections screen and the tab activities are also read here, so the
        // started-intent queue is shared rather than kept per activity. getNextStartedActivity
        // removes what it returns, so each intent is seen once, and null means nothing was
        // started.
        return shadowOf((Activity) menu).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the intent names another class, before any activity is built from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the activity from the intent exactly as it was started and runs setup's full
        // lifecycle, so onCreate reads the same extras the app passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the control that shows word, as a person would. */
    private static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view in the window whose text contains word, ignoring
        // case, searching from the decor view down.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is clicked. With no match, get(0) throws IndexOutOfBoundsException
        // and the test fails there.
        found.get(0).performClick();
    }

    private Sections_Activity openFirstSeason() {
        // Taps the first season row; the intent it starts carries that season to
        // Sections_Activity.
        shadowOf(season.getListView()).performItemClick(0);
        return open(Sections_Activity.class, started());
    }

    private Display_Activity openFirstTitle() {
        Sections_Activity sections = openFirstSeason();
        // Taps the first title of the first season, which the display test shows is a
        // one-page-text title opened at its first page.
        shadowOf(sections.getListView()).performItemClick(0);
        return open(Display_Activity.class, started());
    }

    private int favouritePages(String title) {
        // Opens the copied book file read-only, apart from the app's own DbBook connection, so the
        // count sees what the star click wrote to that file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DbBook.path_db + DbBook.name_db, null,
                SQLiteDatabase.OPEN_READONLY);
        // Counts the title's rows whose Favs column is 1. A marked title gives one count per row,
        // so a two-row title gives 2.
        Cursor c = db.rawQuery("select count(*) from book where Title=? and Favs=1", new String[]{title});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    @Test
    public void seasonTapListsThatSeasonsTitles() {
        shadowOf(season.getListView()).performItemClick(1);
        Intent intent = started();
        // The season reaches Sections_Activity by its displayed name, not by its row index.
        assertEquals("فصل دوم", intent.getStringExtra("sea"));
        ListAdapter titles = open(Sections_Activity.class, intent).getListAdapter();
        assertEquals(2, titles.getCount());
        assertEquals("نان تازه", titles.getItem(0));
        assertEquals("چای عصر", titles.getItem(1));
    }

    @Test
    public void sectionTapOpensTheTitleAndBackButtonGoesBack() {
        Sections_Activity sections = openFirstSeason();
        shadowOf(sections.getListView()).performItemClick(1);
        Intent intent = started();
        assertEquals(Display_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("فصل اول", intent.getStringExtra("sea"));
        assertEquals("باغ انار", intent.getStringExtra("name"));
        // The back control is found by its label. Clicking it must finish the sections screen.
        click(sections, "بازگشت");
        assertTrue(sections.isFinishing());
    }

    @Test
    public void starMarksAndClearsEveryPageOfTheTitle() {
        Sections_Activity sections = openFirstSeason();
        // getView with a null convertView builds one fresh row outside the list, so its star's
        // click handler can be run directly.
        View row = sections.getListAdapter().getView(0, null, sections.getListView());
        ImageView star = row.findViewById(R.id.row_story_fav);
        // getCreatedFromResId tells which drawable resource the star was built from, here favoff
        // before any mark.
        assertEquals(R.drawable.favoff, shadowOf(star.getDrawable()).getCreatedFromResId());

        // The first click marks every row of the title, so the direct count is 2 and the image
        // becomes favon. The second click clears them back to 0 and restores favoff.
        star.performClick();
        assertEquals(2, favouritePages("آغاز راه"));
        assertEquals(R.drawable.favon, shadowOf(star.getDrawable()).getCreatedFromResId());

        star.performClick();
        assertEquals(0, favouritePages("آغاز راه"));
        assertEquals(R.drawable.favoff, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void displayShowsPageOneInTheSavedSettings() {
        Display_Activity display = openFirstTitle();
        TextView title = display.findViewById(R.id.title);
        TextView des = display.findViewById(R.id.des);
        assertEquals("آغاز راه", title.getText().toString());
        assertEquals("خانه کوچک بود و پنجره ای رو به باغ داشت.", des.getText().toString());
        // getTextSize returns pixels. It equals the start-up size_txt of 18 because at
        // Robolectric's default mdpi density one sp is one pixel.
        assertEquals(18f, des.getTextSize(), 0.01f);
        // Black text on matn_back_light is what day mode, the start-up mode_apps, gives.
        assertEquals(Color.BLACK, des.getCurrentTextColor());
        View page = display.findViewById(R.id.main_matn_layout);
        assertEquals(R.drawable.matn_back_light, shadowOf(page.getBackground()).getCreatedFromResId());
    }

    @Test
    public void displayActionsShareRateOpenPrivacyAndGoBack() {
        Display_Activity display = openFirstTitle();
        // The app's store page, which both the share-the-app text and the rating dialog's market
        // intent must carry.
        String store = "https://play.google.com/store/apps/details?id=com.welvanor.khanedary";

        display.findViewById(R.id.share_txt).performClick();
        // share_txt starts a chooser, and the page text travels inside it under EXTRA_INTENT, not
        // on the chooser itself.
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("خانه کوچک بود و پنجره ای رو به باغ داشت.", text.getStringExtra(Intent.EXTRA_TEXT));

        click(display, "معرفی");
        // The app-introduction control also starts a chooser; only its wrapped intent's text is
        // checked, for the store link.
        Intent app = shadowOf(display).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(app.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        click(display, "امتیاز");
        // The rating control opens a dialog, and its neutral button is the one that leads to the
        // store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The dialog's button click is handled through a posted message. Idling the main looper
        // runs it, so the market intent is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(store, market.getDataString());

        click(display, "حریم خصوصی");
        assertEquals(display.getString(R.string.myaddress),
                shadowOf(display).getNextStartedActivity().getDataString());

        click(display, "تبلیغ");
        // The ad control starts no activity here, so the queue is empty and gives null.
        assertNull(shadowOf(display).getNextStartedActivity());

        click(display, "بازگشت");
        assertTrue(display.isFinishing());
        // Going back stores the open title and season in the user preferences. The star default
        // would show up only if nothing had been saved.
        SharedPreferences user = display.getSharedPreferences("user", 0);
        assertEquals("آغاز راه", user.getString("name", "*"));
        assertEquals("فصل اول", user.getString("sea", "*"));
    }

    @Test
    public void lastReadImageReopensTheLastTitle() {
        View lastRead = season.findViewById(R.id.last_read_imv);
        // Before any title has been read, the image only shows a toast and starts nothing.
        lastRead.performClick();
        assertEquals("هیچ نقطه پایانی ذخیره نشده است", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // Opening a title and leaving it saves that title as last read, so the same image now
        // reopens it.
        click(openFirstTitle(), "بازگشت");
        lastRead.performClick();
        Intent intent = started();
        assertEquals(Display_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("فصل اول", intent.getStringExtra("sea"));
        assertEquals("آغاز راه", intent.getStringExtra("name"));
    }

    @Test
    public void wholeSectionListListsEveryTitleInIdOrder() {
        // Whole_SectionList is started on its own rather than from a tab.
        Whole_SectionList whole = Robolectric.setupActivity(Whole_SectionList.class);
        ListAdapter titles = whole.getListAdapter();
        // The list runs in id order across every season, so the first season's first title comes
        // first.
        assertEquals(6, titles.getCount());
        assertEquals("آغاز راه", titles.getItem(0));
        assertEquals("بازگشت", titles.getItem(5));

        shadowOf(whole.getListView()).performItemClick(0);
        Intent intent = shadowOf(whole).getNextStartedActivity();
        assertEquals(Display_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("فصل اول", intent.getStringExtra("sea"));
        assertEquals("آغاز راه", intent.getStringExtra("name"));
        // page is read with getStringExtra, which returns null if the extra was put as an int, so
        // this also checks that it was put as a String.
        assertEquals("2", intent.getStringExtra("page"));

        click(whole, "بازگشت");
        assertTrue(whole.isFinishing());
    }
}
