/*
 * Robolectric tests of DeleteRecordings: each writes files into the recordings folder with
 * Recordings.write before start() creates the screen, so the list is built from them. Rows are
 * read and clicked through the ListView after idling the main looper, and pressDelete drives the
 * confirm dialog and then waits for the background delete to finish. The tests cover row order,
 * the count on the delete button, the select-all checkbox, the toasts for nothing checked and
 * nothing to delete, and that only checked wav and mp3 files leave the disk.
 */
package com.pelderio.dev.media.smart.voice.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeleteRecordingsTest {

	private DeleteRecordings activity;
	private ListView listView;

	private void start() {
		// setupActivity runs create, start and resume, so the list is filled when it returns.
		activity = Robolectric.setupActivity(DeleteRecordings.class);
		listView = activity.findViewById(R.id.listView);
	}

	private String rowName(int position) {
		// Runs pending main-thread work so the list has laid out its child views; getChildAt
		// counts visible rows only.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) listView.getChildAt(position).findViewById(R.id.name)).getText()
				.toString();
	}

	private void clickRow(int position) {
		// Lets the list lay out its rows anew, as it does before a user's next touch.
		shadowOf(Looper.getMainLooper()).idle();
		listView.performItemClick(listView.getChildAt(position), position, position);
	}

	private String buttonText() {
		return ((Button) activity.findViewById(R.id.btn_delete)).getText().toString();
	}

	private void pressDelete(int dialogButton) throws InterruptedException {
		activity.findViewById(R.id.btn_delete).performClick();
		// dialogButton is an AlertDialog button constant, positive to confirm or negative to
		// cancel.
		ShadowAlertDialog.getLatestAlertDialog().getButton(dialogButton).performClick();
		// The delete runs on a worker thread, which posts the list changes and then hides the
		// progress dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		// Polls at most 500 times at 10 ms, about five seconds, idling the looper each time so the
		// worker's posted changes run; it stops as soon as the progress dialog is gone.
		for (int i = 0; i < 500 && progress.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void checkedRecordingIsDeletedAfterConfirming() throws Exception {
		File a = Recordings.write("a.wav", 1000000);
		File b = Recordings.write("b.mp3", 2000000);
		File notes = Recordings.write("notes.txt", 3000000);
		start();
		assertEquals(2, listView.getCount());
		// b.mp3 carries the later time, 2000000 ms against 1000000, so it is the first row, shown
		// capitalised and without its extension.
		assertEquals("B", rowName(0));
		assertEquals("A", rowName(1));
		// notes.txt is not a recording and gets no row; the button counts checked rows, starting
		// at zero.
		assertEquals("Delete recordings: 0", buttonText());

		clickRow(0);
		assertEquals("Delete recordings: 1", buttonText());
		pressDelete(AlertDialog.BUTTON_POSITIVE);

		assertFalse(b.exists());
		assertTrue(a.exists() && notes.exists());
		assertEquals(1, listView.getCount());
		assertEquals("A", rowName(0));
	}

	@Test
	public void selectAllChecksEveryRowAndDeletesThemAll() throws Exception {
		File a = Recordings.write("a.wav", 1000000);
		File b = Recordings.write("b.mp3", 2000000);
		start();
		CheckBox selectAll = activity.findViewById(R.id.selectAllCheckBox);

		selectAll.performClick();
		assertEquals("Delete recordings: 2", buttonText());
		clickRow(1);
		// Unchecking one of two checked rows clears select all and drops the count to 1; checking
		// it again makes every row checked, which sets select all back.
		assertFalse(selectAll.isChecked());
		assertEquals("Delete recordings: 1", buttonText());
		clickRow(1);
		assertTrue(selectAll.isChecked());

		pressDelete(AlertDialog.BUTTON_POSITIVE);
		assertFalse(a.exists() || b.exists());
		assertEquals(0, listView.getCount());
	}

	@Test
	public void nothingCheckedAsksToSelectAndCancelKeepsAll() throws Exception {
		File a = Recordings.write("a.wav", 1000000);
		start();
		activity.findViewById(R.id.btn_delete).performClick();
		// With no row checked the button shows a toast instead of the confirm dialog.
		assertEquals("Select the recordings to delete", ShadowToast.getTextOfLatestToast());

		clickRow(0);
		activity.findViewById(R.id.btn_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE)
				.performClick();
		// Runs anything the cancel posted before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.exists());
		assertEquals(1, listView.getCount());
	}

	@Test
	public void emptyFolderSaysNothingToDeleteAndCloses() throws Exception {
		// Only a non-recording file exists, so the screen has no rows to show.
		Recordings.write("notes.txt", 1000000);
		start();
		assertEquals("Nothing to delete", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void folderThatCannotBeListedSaysNothingToDeleteAndCloses() throws Exception {
		// A parent of the folder is missing, so the screen cannot create it.
		new AppHelper(RuntimeEnvironment.getApplication());
		// commit() stores the path before start(), so the screen's own AppHelper loads it instead
		// of the default folder.
		AppHelper.preferences.edit().putString(AppHelper.RECORDINGS_PATH_KEY,
				new File(AppHelper.recordingsPath, "missing/Recordings").getPath()).commit();
		start();
		assertEquals("Nothing to delete", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void upClosesTheScreen() throws Exception {
		Recordings.write("a.wav", 1000000);
		start();
		// Simulates the action bar's up button.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
