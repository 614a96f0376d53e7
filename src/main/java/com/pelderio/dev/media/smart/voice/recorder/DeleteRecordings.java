/*
 * Screen for deleting recordings. It lists the .wav and .mp3 files in AppHelper.recordingsPath,
 * newest first, lets the user tick rows one at a time or all at once, and deletes the ticked files
 * after a confirmation dialog. The checked flags live on Recording objects shared with
 * RecordingsDeleteAdapter. onItemClick and onCheckedChanged change them, and updateSelectionState
 * keeps the select-all box and the button's count in step. deleteChecked runs on a background
 * thread while a progress indicator shows, and it posts row removals and view updates through
 * runOnUiThread. An ad banner is requested only when Google Play services report success, and it
 * follows the activity's pause, resume and destroy.
 */
package com.pelderio.dev.media.smart.voice.recorder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.pelderio.dev.media.smart.voice.adapters.RecordingsDeleteAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class DeleteRecordings extends AppCompatActivity implements AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {
	
	private AppHelper helper;
	private Button deleteButton;
	private ArrayList<Recording> recordings;
	private RecordingsDeleteAdapter recordingsAdapter;
	private RelativeLayout deleteLayout;    
    private ActionBar actionBar;
    private CheckBox selectAllCheckBox;
    private TextView selectAllText;
    /**
     * Chooses which path deleteChecked takes. onCheckedChanged and updateSelectionState set it to
     * record whether every row is ticked.
     */
    private boolean selectAllChecked = false;
    /**
     * Set just before updateSelectionState changes the select-all box itself, so the listener call
     * that follows does not tick or untick every row. onCheckedChanged clears it afterwards.
     */
    private boolean ignoreCheckChange = false;
    /**
     * Reset by OnDelete before each run. If it is still false at the end of deleteChecked, the
     * select-to-delete message is shown.
     */
    private boolean somethingDeleted = false;
	private AdView adView;
	
	/**
	 * Called from onResume, so the current theme is applied each time the screen comes to the
	 * front. The adapter is notified so that its rows re-read the color.
	 */
	private void applyTheme() {
		AppHelper.applyTheme(this, actionBar, deleteLayout);
		if (Integer.parseInt(AppHelper.preferences.getString(
				"savedTheme", "1")) == 7) {
			selectAllText.setTextColor(Color.BLACK);
		} else {
			selectAllText.setTextColor(Color.WHITE);
		}
		
		if (recordingsAdapter != null) {
			recordingsAdapter.notifyDataSetChanged();
		}
	}
	
	private void setupFonts() {
		 
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Sansation_Bold.ttf");
		TextView textSelectAll = findViewById(R.id.textSelectAll);
		textSelectAll.setTypeface(font, Typeface.NORMAL);
		Button textDelete = findViewById(R.id.btn_delete);
		textDelete.setTypeface(font, Typeface.NORMAL);
		
	}
	
	private void loadAd() {
		try {
			// The ad view is looked up and requested only on SUCCESS. Any other result, or an
			// exception, leaves adView null, and the lifecycle methods check for that.
			int response = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

			if (response == ConnectionResult.SUCCESS) {
				
				adView = this.findViewById(R.id.adView);
				
				AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
				
				AdListener listener = new AdListener() {
					
					@Override
					public void onAdLoaded() {
						// The banner becomes visible only once an ad has loaded.
						adView.setVisibility(View.VISIBLE);
						super.onAdLoaded();
					}
				};
				
				adView.setAdListener(listener);
				adView.loadAd(adRequest);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	@SuppressLint("SetTextI18n")
	private void loadRecordings() {
		// A new list on each call; the adapter created below receives this same object.
		recordings = new ArrayList<Recording>();

		final ListView listView = findViewById(R.id.listView);
		deleteButton = findViewById(R.id.btn_delete);

		File path = new File(AppHelper.recordingsPath);
		// mkdir creates only the last folder level. If it fails, listFiles returns null and the
		// list comes out empty.
		if (!path.exists()) path.mkdir();

		List<String> filenames = new ArrayList<String>();
		List<String> paths = new ArrayList<String>();

		File[] files = path.listFiles();
		// A folder that cannot be listed holds no recordings.
		if (files == null) {
			files = new File[0];
		}
		// Newest first
		Arrays.sort(files, new Comparator<File>() {
			public int compareByDate(File file1, File file2) {
				long lastModified1 = file1.lastModified();
				long lastModified2 = file2.lastModified();
				// Sorts by lastModified, descending: a file modified at 2000 ms sorts before one
				// modified at 1000 ms. Arrays.sort on objects is stable, so equal times keep their
				// listing order.
				return lastModified1 < lastModified2 ? 1 : lastModified1 > lastModified2 ? -1 : 0;
			}

			public int compare(File o1, File o2) {
				return compareByDate(o1, o2);
			}
		});

		for (File f : files) {
			if (f.isFile()) {
				String extension = FilenameUtils.getExtension(f.toString());
				// The match ignores case, so "A.WAV" and "b.Mp3" are both listed; every other file
				// is skipped.
				if (extension.equalsIgnoreCase("wav")
						|| extension.equalsIgnoreCase("mp3")) {
					filenames.add(f.getName());
					paths.add(f.toString());
				}
			}
		}

		if (filenames.size() > 0) {

			int r = 0;
			// filenames and paths are filled in step, so index r pairs each name with its path.
			// Each Recording starts unchecked.
			for (String filename : filenames) {
				String filePath = paths.get(r);

				File recording = new File(filePath);
				if (recording.exists())
					recordings.add(new Recording(filePath, filename, false));
				r++;
			}

		} else {
			AppHelper.showMessage(DeleteRecordings.this,
					getString(R.string.nothing_to_delete_text));
			// finish() does not stop this method. The adapter is still built below, and
			// isFinishing() then skips the second message.
			finish();
		}

		recordingsAdapter = new RecordingsDeleteAdapter(DeleteRecordings.this,
				recordings);
		listView.setAdapter(recordingsAdapter);
		listView.setOnItemClickListener(this);
		// The count starts at 0 because every Recording is created unchecked.
		deleteButton.setText(getString(R.string.delete_recordings_text)
				+ ": 0");

		// Skipped when the empty-folder branch above has already said so and finished.
		if (listView.getCount() <= 0 && !isFinishing()) {
			AppHelper.showMessage(DeleteRecordings.this,
					getString(R.string.nothing_to_delete_text));
			finish();
		}
	}

	/**
	 * Runs on the worker thread started by OnDelete. Files are deleted here, while list edits and
	 * view updates are posted to the UI thread.
	 */
	private void deleteChecked() {
		if (!selectAllChecked) {
		// Walks backwards, so the posted remove(position) calls run in descending order and no
		// removal shifts an index still to come. Example: with rows 1 and 3 checked, row 3 is
		// removed first and index 1 still points at the right item.
		for (int i = recordings.size() - 1; i >= 0; i--) {
			Recording item = recordings.get(i);
			if (item.isChecked()) {
				boolean success = false;
				File file = new File(item.getPath());
				if (file.exists()) {
					// A file that is already gone counts as deleted, so its row is removed too.
					// somethingDeleted is set for every checked item, whatever the result.
					success = file.delete();
				} else {
					success = true;
				}
				if (success) {
					final int position = i;
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								recordings.remove(position);
								recordingsAdapter.notifyDataSetChanged();
								selectAllCheckBox.setChecked(false);
							} catch (Exception e) {
							}
						}

					});
				}
				somethingDeleted = true;
			}
		}
		} else {
			// With select-all on, every checked file is deleted, and only the rows of files that
			// are gone are removed from the list.
			final ArrayList<Recording> deleted = new ArrayList<Recording>();
			for (int i = 0; i < recordings.size(); i++) {
				Recording item = recordings.get(i);
				if (item.isChecked()) {
					File file = new File(item.getPath());
					if (file.exists()) {
						file.delete();
					}
					if (!file.exists()) {
						deleted.add(item);
					}
				}
			}
			
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						// removeAll matches with equals; the entries are the same objects taken
						// from the list above.
						recordings.removeAll(deleted);
					recordingsAdapter.notifyDataSetChanged();
					selectAllCheckBox.setChecked(false);
					} catch (Exception e) {
					}
				}

			});
			// Set on this path whatever the deletes returned, so the select-to-delete message is
			// not shown here.
			somethingDeleted = true;
		}
		
		// Posted after the row removals, so updateSelectionState counts the list as it stands once
		// they have run.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					updateSelectionState();
					if (!somethingDeleted) {
						AppHelper.showMessage(DeleteRecordings.this,
								getString(R.string.select_to_delete_text));
					}
				} catch (Exception e) {
				}
			}

		});
	}
	
	/**
	 * Stops at the first checked item; the direction of the walk does not change the result.
	 */
	private boolean hasCheckedItems() {
		boolean checked = false;
		for (int i = recordings.size() - 1; i >= 0; i--) {
			Recording item = recordings.get(i);
			if (item.isChecked()) {
				checked = true;
				break;
			}
		}

		return checked;
	}
	
	/**
	 * Confirms there are rows and that at least one is ticked, then asks for confirmation. Only
	 * the positive button starts the deletion thread.
	 */
	public void OnDelete(View view) {
		// Cleared before each attempt so the check at the end of deleteChecked reflects only this
		// run.
		somethingDeleted = false;
		if (recordings.size() > 0) {
			if (!hasCheckedItems()) {
				Toast.makeText(this, getString(R.string.select_to_delete_text),
						Toast.LENGTH_LONG).show();
			} else {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:

							try {
								helper.showProgress(DeleteRecordings.this, getString(R.string.please_wait_text));
								Thread thread = new Thread(new Runnable() {
									public void run() {
										android.os.Process
												.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
										try {
											// deleteChecked posts its own UI work first, so
											// hideProgress is queued behind those updates.
											deleteChecked();
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													try {
														helper.hideProgress();
													} catch (Exception e) {
													}
												}
											});
										} catch (Exception e2) {
											// This call runs on the worker thread, not on the UI
											// thread.
											helper.hideProgress();
										}
									}

								});

								thread.start();
							} catch (Exception e1) {
							}

							break;

						case DialogInterface.BUTTON_NEGATIVE:
							// No button clicked
							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dim));
				builder.setTitle(getString(R.string.delete_recordings_text))
						.setMessage(getString(R.string.alert_text))
						.setIcon(android.R.drawable.ic_delete)
						.setPositiveButton(getString(R.string.delete), dialogClickListener)
						.setNegativeButton(getString(R.string.cancel),
								dialogClickListener);
				Dialog dialog = builder.create();
				// getWindow can return null, so the animation style is set only when a window
				// exists.
				if (dialog.getWindow() != null) {
					dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
				}
				dialog.show();
			}
		} else {
			AppHelper.showMessage(DeleteRecordings.this,
					getString(R.string.nothing_to_delete_text));
		}
	}

	/**
	 * Counts the checked rows, brings the select-all box in line with that count and writes the
	 * count onto the delete button. Example: if 3 of 5 rows are checked and the box is ticked, the
	 * box is unticked and the three rows stay ticked. Ticking the last of 5 rows ticks the box
	 * without running the check-all loop again.
	 */
	public void updateSelectionState() {

		if (deleteButton != null) {
			int totalItems = recordings.size();
			int itemsChecked = 0;
			for (int i = 0; i < recordings.size(); i++) {
				if (recordings.get(i).isChecked()) {
					itemsChecked++;
				}
			}
			if (totalItems > 0) {
				if (selectAllCheckBox.isChecked()) {
					if (itemsChecked == 0) {
						selectAllChecked = false;
						// Setting the flag before setChecked makes the listener call this triggers
						// skip the untick-all loop, so the rows keep their flags.
						ignoreCheckChange = true;
						selectAllCheckBox.setChecked(false);
					} else if (itemsChecked != totalItems && !ignoreCheckChange) {
						selectAllChecked = false;
						ignoreCheckChange = true;
						selectAllCheckBox.setChecked(false);
					} else if (itemsChecked == totalItems) {
						selectAllChecked = true;
						ignoreCheckChange = false;
						selectAllCheckBox.setChecked(true);
					}
				} else {
					if (itemsChecked == totalItems) {
						selectAllChecked = true;
						// All rows are already checked, so the flag stops the listener from
						// running the check-all loop again.
						ignoreCheckChange = true;
						selectAllCheckBox.setChecked(true);
					}
				}
			}
			deleteButton.setText(getString(R.string.delete_recordings_text)
					+ ": " + itemsChecked);
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Requests a 32-bit RGBA surface for this window.
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Skips the tick-all and untick-all loops when the change came from updateSelectionState.
		if (!ignoreCheckChange) {
			if (isChecked) {
				if (recordings != null) {
					for (int i = 0; i < recordings.size(); i++) {
						Recording item = recordings.get(i);
						item.setChecked(true);
					}
					selectAllChecked = true;
					// Notify the adapter about the underlying data-set change.
					if (recordingsAdapter != null)
						recordingsAdapter.notifyDataSetChanged();
				}
			} else {
				for (int i = 0; i < recordings.size(); i++) {
					Recording item = recordings.get(i);
					item.setChecked(false);
				}
				selectAllChecked = false;
				// Notify the adapter about the underlying data-set change.
				if (recordingsAdapter != null)
					recordingsAdapter.notifyDataSetChanged();
			}
		}
		// Always runs. The flag is cleared afterwards so the user's next change to the box applies
		// to every row.
		this.updateSelectionState();
		ignoreCheckChange = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
		
		setContentView(R.layout.delete_listview);
		
		helper = new AppHelper(this);
		deleteLayout = findViewById(R.id.deleteLayout);
		selectAllText = findViewById(R.id.textSelectAll);
		actionBar = getSupportActionBar();
		selectAllCheckBox = findViewById(R.id.selectAllCheckBox);
		selectAllCheckBox.setOnCheckedChangeListener(this);

		// loadRecordings sets deleteButton, which updateSelectionState needs before it does
		// anything.
		loadRecordings();
		
		setupFonts();
		
		loadAd();
	}
	
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View itemClicked,
			int position, long id) {

		// Toggles the row's own check box and copies its new state into the Recording, so the flag
		// and the visible box agree before updateSelectionState counts.
		CheckBox checkBox = itemClicked
				.findViewById(R.id.checkBox);
		if (checkBox != null) {
			checkBox.toggle();
			Recording selectedCheck = (Recording) recordingsAdapter
					.getItem(position);
			if (selectedCheck != null) {
				selectedCheck.setChecked(checkBox.isChecked());
				updateSelectionState();
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final int itemId = item.getItemId();
		switch (itemId) {
		// The action bar's home button closes the screen; every item is reported as handled by
		// returning true.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return true;
	}
	
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Applied on every resume, after onCreate has set up the layout, selectAllText and the
		// list.
		applyTheme();
		
		if (adView != null) {
			adView.resume();
		}
	}
}
