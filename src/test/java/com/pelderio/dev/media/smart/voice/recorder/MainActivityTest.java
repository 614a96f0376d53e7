/*
 * Checks that MainActivity shows the three menu titles in order, that each row starts the matching
 * screen as recorded by Robolectric, and that the saved theme picks the row text colour: white by
 * default, black for theme 7.
 */
package com.pelderio.dev.media.smart.voice.recorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static TextView rowText(ListView menu, int position) {
		return menu.getChildAt(position).findViewById(R.id.itemText);
	}

	@Test
	public void menuRowsOpenTheirScreens() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView menu = activity.findViewById(R.id.menuList);
		String[] titles = { "Recordings", "Delete recordings", "Recordings folder" };
		Class<?>[] screens = { PlayMedia.class, DeleteRecordings.class, FolderChooser.class };

		assertEquals(3, menu.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], rowText(menu, i).getText().toString());
			menu.performItemClick(menu.getChildAt(i), i, i);
			// getNextStartedActivity removes the intent it returns, so each loop step sees only
			// what its own click started.
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void themeSevenGivesBlackTextAndOthersWhite() {
		ListView menu = Robolectric.setupActivity(MainActivity.class)
				.findViewById(R.id.menuList);
		// Nothing saved means theme "1", a dark theme.
		assertEquals(Color.WHITE, rowText(menu, 0).getCurrentTextColor());

		// commit() stores the theme before the second activity is created, so its rows are drawn
		// with it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("savedTheme", "7").commit();
		menu = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.menuList);
		assertEquals(Color.BLACK, rowText(menu, 0).getCurrentTextColor());
	}
}
