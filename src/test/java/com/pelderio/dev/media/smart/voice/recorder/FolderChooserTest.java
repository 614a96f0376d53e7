/*
 * Tests FolderChooser against real folders made under Robolectric's external storage: the first
 * walks into a nested folder, back up and in again, selects it, and checks that the choice reaches
 * AppHelper and DeleteRecordings; the second checks that a folder deleted after being listed is
 * not entered. Rows are read by name from the visible list after idling the main looper, and click
 * finds a name's position in those rows.
 */
package com.pelderio.dev.media.smart.voice.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderChooserTest {

	private FolderChooser activity;
	private ListView listView;

	private void start() {
		activity = Robolectric.setupActivity(FolderChooser.class);
		listView = activity.findViewById(R.id.folderList);
	}

	private static List<String> rows(ListView listView) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < listView.getChildCount(); i++) {
			rows.add(((TextView) listView.getChildAt(i).findViewById(R.id.folder_name)).getText()
					.toString());
		}
		return rows;
	}

	private static void click(ListView listView, String folder) {
		int position = rows(listView).indexOf(folder);
		listView.performItemClick(listView.getChildAt(position), position, position);
	}

	@Test
	public void chosenFolderBecomesTheRecordingsFolder() throws Exception {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		File voice = new File(root, "Notes/Voice");
		voice.mkdirs();
		new File(root, "Music").mkdirs();
		start();
		// Folders are listed by name, and the storage root has no ".." row.
		assertEquals(Arrays.asList("Music", "Notes"), rows(listView));

		click(listView, "Notes");
		click(listView, "Voice");
		// Voice holds no folders, so only the ".." row leading up is shown, and the title carries
		// the full path.
		assertEquals(Arrays.asList(".."), rows(listView));
		assertEquals(voice.getPath(), activity.getTitle().toString());
		click(listView, "..");
		// Back in Notes, ".." comes first, then the folder's children.
		assertEquals(Arrays.asList("..", "Voice"), rows(listView));
		click(listView, "Voice");

		// The select button, below the list
		((ViewGroup) activity.findViewById(R.id.folderLayout)).getChildAt(1).performClick();
		assertTrue(activity.isFinishing());
		// A recording in the chosen folder lets the new DeleteRecordings screen show one row,
		// proving it reads the saved path; constructing AppHelper reloads the preference as a
		// fresh start would.
		new File(voice, "memo.wav").createNewFile();
		new AppHelper(RuntimeEnvironment.getApplication());
		assertEquals(voice.getPath(), AppHelper.recordingsPath);
		ListView recordings = Robolectric.setupActivity(DeleteRecordings.class)
				.findViewById(R.id.listView);
		assertEquals(1, recordings.getCount());
	}

	@Test
	public void folderThatCannotBeListedIsNotEntered() throws Exception {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		File gone = new File(root, "Gone");
		gone.mkdirs();
		new File(root, "Music").mkdirs();
		start();
		assertEquals(Arrays.asList("Gone", "Music"), rows(listView));

		// Removed after it was listed, so it can no longer be listed.
		gone.delete();
		click(listView, "Gone");
		// The click leaves the path at the root and the reloaded rows drop the removed folder,
		// while clicks on the remaining rows still work.
		assertEquals(root, activity.getTitle().toString());
		assertEquals(Arrays.asList("Music"), rows(listView));
		click(listView, "Music");
		assertEquals(new File(root, "Music").getPath(), activity.getTitle().toString());
	}
}
