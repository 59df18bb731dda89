/*
 * Starts MenuActivity once through Robolectric and checks what its start-up leaves behind. It
 * checks the book database file on disk and the static text settings, which with no saved
 * preferences are 18, 1 and day. It also checks the banner view and the four tabs, with Season
 * current and listing three seasons in order.
 */
package com.welvanor.khanedary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.TabHost;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void startCopiesTheBookLoadsSettingsAndListsSeasons() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);

        // A length above zero shows the book was copied to path_db plus name_db, not just that an
        // empty file was created.
        assertTrue(new File(DbBook.path_db + DbBook.name_db).length() > 0);
        assertNotNull(MenuActivity.fonts);
        assertEquals(18, MenuActivity.size_txt);
        assertEquals(1, MenuActivity.space_txt);
        assertEquals("day", MenuActivity.mode_apps);
        assertTrue(menu.findViewById(R.id.adView) instanceof AdView);

        TabHost tabs = menu.getTabHost();
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals("Season", tabs.getCurrentTabTag());
        // The Season activity can be fetched by its tag because the tab host has already started
        // the current tab's content.
        Season_Activity season = (Season_Activity) menu.getLocalActivityManager().getActivity("Season");
        ListAdapter seasons = season.getListAdapter();
        assertEquals(3, seasons.getCount());
        assertEquals("فصل اول", seasons.getItem(0));
        assertEquals("فصل سوم", seasons.getItem(2));
    }
}
