/*
 * Builds an expandable list with a single group, keyed by the recordings folder's name, whose
 * children are the full paths of that folder's wav and mp3 files, and plays a file when its child
 * row is clicked. listRecordings supplies the children; onChildClick asks the adapter for the path
 * at the clicked position and hands it to a MediaPlayer. Only one player exists at a time: each
 * click releases the previous one before making a new one, and onDestroy releases the last.
 */
package com.pelderio.dev.media.smart.voice.recorder;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;

import com.pelderio.dev.media.smart.voice.adapters.RecordingsExpandableAdapter;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Plays recordings: one group, named after the recordings folder, holds its wav and mp3 files
 * newest first, and a click on one plays it.
 */
public class PlayMedia extends AppCompatActivity implements ExpandableListView.OnChildClickListener {

	private ExpandableListView listView;
	private RecordingsExpandableAdapter recordingsAdapter;
	private MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_media);
		// Loads AppHelper.recordingsPath, which is read on the next line.
		new AppHelper(this);

		File folder = new File(AppHelper.recordingsPath);
		List<String> groups = new ArrayList<String>();
		// The same name is both the group title and the map key, so the adapter finds the children
		// through the title; the default folder gives the group "Recordings".
		groups.add(folder.getName());
		HashMap<String, List<String>> children = new HashMap<String, List<String>>();
		children.put(folder.getName(), listRecordings(folder));

		listView = findViewById(R.id.expandableListView);
		recordingsAdapter = new RecordingsExpandableAdapter(this, groups, children);
		listView.setAdapter(recordingsAdapter);
		listView.setOnChildClickListener(this);
	}

	private List<String> listRecordings(File folder) {
		List<String> paths = new ArrayList<String>();
		File[] files = folder.listFiles();
		// listFiles gives null when the folder is missing or cannot be read, which leaves the
		// group with no children instead of failing.
		if (files == null) {
			return paths;
		}
		// Newest first
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File file1, File file2) {
				// The arguments are reversed for a descending sort: files modified at 3000000 and
				// 1000000 ms come out in that order, and Long.compare avoids the overflow a
				// subtraction of longs narrowed to int could hit.
				return Long.compare(file2.lastModified(), file1.lastModified());
			}
		});
		for (File f : files) {
			String extension = FilenameUtils.getExtension(f.getName());
			// Filtering after sorting keeps the newest-first order; directories and files with
			// other or no extension are skipped, and the case-insensitive match also accepts names
			// such as A.WAV.
			if (f.isFile() && (extension.equalsIgnoreCase("wav")
					|| extension.equalsIgnoreCase("mp3"))) {
				paths.add(f.getPath());
			}
		}
		return paths;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View itemClicked, int groupPosition,
			int childPosition, long id) {
		// Releasing the previous player also stops it.
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			// The child is the path string stored by listRecordings; prepare() blocks until the
			// file is ready, and a file that cannot be opened lands in the catch and is reported
			// in a toast.
			player.setDataSource((String) recordingsAdapter.getChild(groupPosition, childPosition));
			player.prepare();
			player.start();
		} catch (IOException e) {
			AppHelper.showMessage(this, e.getMessage());
		}
		// Returning true marks the click as handled by this listener.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppHelper.applyTheme(this, getSupportActionBar(), listView);
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			// Frees the last player's native resources when the screen goes away.
			player.release();
		}
		super.onDestroy();
	}
}
