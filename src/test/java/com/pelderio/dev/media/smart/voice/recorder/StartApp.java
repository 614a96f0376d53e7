/*
 * Prints each menu row's title and the recordings folder once setupActivity has shown
 * MainActivity; it asserts nothing, so it fails only if starting the activity throws.
 */
package com.pelderio.dev.media.smart.voice.recorder;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what the launcher shows: run it with
 * mvn -q test -Dtest=StartApp (its name keeps it out of a plain mvn test).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView menu = activity.findViewById(R.id.menuList);
		for (int i = 0; i < menu.getChildCount(); i++) {
			System.out.println("menu row: "
					+ ((TextView) menu.getChildAt(i).findViewById(R.id.itemText)).getText());
		}
		System.out.println("recordings folder: " + AppHelper.recordingsPath);
	}
}
