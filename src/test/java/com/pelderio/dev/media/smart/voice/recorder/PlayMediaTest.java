/*
 * Writes three recordings and a text file with spaced timestamps, opens PlayMedia, and checks the
 * single group's title and arrow icon, that expanding it lists the recordings newest first without
 * extensions, and that clicking one starts the player on that file. The player is read from the
 * activity's private field, and ShadowMediaPlayer reports its state and data source.
 */
package com.pelderio.dev.media.smart.voice.recorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlayMediaTest {

	private static int arrow(ExpandableListView listView) {
		// Returns the drawable resource the group row's indicator was created from, telling the
		// down arrow of a collapsed group from the up arrow of an expanded one.
		ImageView indicator = listView.getChildAt(0).findViewById(R.id.groupIndicator);
		return shadowOf(indicator.getBackground()).getCreatedFromResId();
	}

	@Test
	public void expandedGroupListsRecordingsNewestFirstAndPlaysTheClickedOne() throws Exception {
		Recordings.write("first.wav", 1000000);
		File second = Recordings.write("second.mp3", 2000000);
		Recordings.write("third.wav", 3000000);
		Recordings.write("notes.txt", 4000000);
		// The device's decoder would read the file's length; here it is registered for it.
		DataSource secondSource = DataSource.toDataSource(second.getPath());
		// Registers a 1000 ms clip that prepares with no delay.
		ShadowMediaPlayer.addMediaInfo(secondSource, new ShadowMediaPlayer.MediaInfo(1000, 0));

		PlayMedia activity = Robolectric.setupActivity(PlayMedia.class);
		ExpandableListView listView = activity
				.findViewById(R.id.expandableListView);
		assertEquals(1, listView.getCount());
		assertEquals("Recordings",
				((TextView) listView.getChildAt(0).findViewById(R.id.lblListHeader)).getText());
		assertEquals(R.drawable.down, arrow(listView));

		listView.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.up, arrow(listView));
		String[] names = { "third", "second", "first" };
		for (int i = 0; i < 3; i++) {
			// Position 0 is the group header, so child i sits at list position i + 1.
			assertEquals(names[i], ((TextView) listView.getChildAt(i + 1)
					.findViewById(R.id.lblListItem)).getText().toString());
		}

		// Position 2 is the second child, second.mp3, whose time lies between the other two.
		listView.performItemClick(listView.getChildAt(2), 2, listView.getItemIdAtPosition(2));
		MediaPlayer player = ReflectionHelpers.getField(activity, "player");
		// STARTED shows that setDataSource, prepare and start all ran.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertEquals(secondSource, shadowOf(player).getDataSource());
	}
}
