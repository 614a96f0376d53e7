/*
 * Lets the user walk the folder tree through FolderListAdapter, which owns the current path and
 * its rows, and keeps the screen title equal to adapter.currentPath after every move. onCreate
 * must construct AppHelper before anything else reads its statics, and must set inflater before
 * the adapter is built. OnSelect writes the preference and the static recordingsPath together, so
 * screens opened later in this process and after a restart see the same folder.
 */
package com.pelderio.dev.media.smart.voice.recorder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelderio.dev.media.smart.voice.adapters.FolderListAdapter;

/**
 * Browses the folders below external storage and stores the chosen one as the recordings folder.
 */
public class FolderChooser extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/** Read by FolderListAdapter's constructor, so it is set first. */
	public LayoutInflater inflater;
	private FolderListAdapter adapter;
	private View folderLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_chooser);
		// Fills AppHelper.preferences and recordingsPath, which the adapter's start path, OnSelect
		// and onResume all read.
		new AppHelper(this);

		inflater = getLayoutInflater();
		adapter = new FolderListAdapter(this);
		// Stays at the storage root when the recordings folder cannot be listed.
		adapter.setCurrentPath(AppHelper.recordingsPath);
		adapter.notifyDataSetChanged();
		setTitle(adapter.currentPath);

		folderLayout = findViewById(R.id.folderLayout);
		ListView listView = findViewById(R.id.folderList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
		// Moves into the clicked folder, or up for the ".." row; when the clicked folder cannot be
		// listed the path stays put and only the rows are reloaded, as FolderChooserTest shows.
		adapter.onFolderSelected(position);
		setTitle(adapter.currentPath);
	}

	public void OnSelect(View view) {
		// The View argument is not used; apply() saves the preference asynchronously.
		AppHelper.preferences.edit().putString(AppHelper.RECORDINGS_PATH_KEY, adapter.currentPath)
				.apply();
		// Updating the static too keeps screens that read it without building a new AppHelper in
		// step with the saved value.
		AppHelper.recordingsPath = adapter.currentPath;
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Run on every resume so a theme changed elsewhere shows when this screen returns.
		AppHelper.applyTheme(this, getSupportActionBar(), folderLayout);
	}
}
