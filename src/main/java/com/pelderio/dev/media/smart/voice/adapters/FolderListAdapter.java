/*
 * Backs a folder-picking list. It lists the subdirectories of currentPath, starting at the
 * external storage root and sorted by name, with a ".." row added whenever currentPath is below
 * the root. onFolderSelected turns a tap into a move to the parent or a step into the chosen
 * child; both reload the list and notify the view. setCurrentPath jumps to a given path but does
 * not notify. getView shows each name in a recycled row whose text color follows the saved theme
 * setting.
 */
package com.pelderio.dev.media.smart.voice.adapters;

import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelderio.dev.media.smart.voice.recorder.AppHelper;
import com.pelderio.dev.media.smart.voice.recorder.FolderChooser;
import com.pelderio.dev.media.smart.voice.recorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FolderListAdapter extends BaseAdapter {
	
	/**
	 * Holds names only, not paths. loadFolders rebuilds it, and getCount, getItem, getView and
	 * onFolderSelected read it by position.
	 */
	private ArrayList<String> folders = new ArrayList<String>();
	private LayoutInflater inflater;
	private String rootPath;
	/**
	 * Public, so callers can read the folder currently shown. It must stay in step with folders,
	 * because onFolderSelected joins it with a name taken from that list.
	 */
	public String currentPath;
	
	public FolderListAdapter(FolderChooser folderChooser) {
		inflater = folderChooser.inflater;
		String dest = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (dest.length() > 0) {
			rootPath = dest;
		}
		currentPath = rootPath;
		loadFolders();
	}

	private void loadFolders() {
		
		File[] files = new File(currentPath).listFiles();
		
		// listFiles returns null for a path that is unreadable or not a directory; in that case
		// the previous list is kept, not cleared.
		if (files != null) {
			folders.clear();
			// onFolderSelected treats position 0 as this entry whenever currentPath differs from
			// rootPath.
			if (!currentPath.equals(rootPath)) {
				folders.add("..");
			}

			for (File f : files) {
				if (f.isDirectory()) {
					folders.add(f.getName());
				}
			}

			// Uses case-sensitive String order: for example "Music" sorts before "alarms", because
			// uppercase letters come before lowercase ones.
			Collections.sort(folders);
		}
	}

	private void goUp() {
		File currentFile = new File(currentPath);
		File parentFile = currentFile.getParentFile();
		currentPath = parentFile.getAbsolutePath();
		loadFolders();
		notifyDataSetChanged();
	}

	private void enterFolder(String folder) {
		// Child paths are built by joining strings with '/'. A folder that cannot be listed is not
		// entered, so currentPath keeps matching the list.
		String parentPath = currentPath;
		currentPath += "/";
		currentPath += folder;
		if (new File(currentPath).listFiles() == null) {
			currentPath = parentPath;
		}
		loadFolders();
		notifyDataSetChanged();
	}

	public void onFolderSelected(int position) {
		// Position 0 is the ".." row only below the root. At the root it is a real folder and is
		// entered like any other, by joining its name to currentPath.
		if (position == 0 && !currentPath.equals(rootPath)) {
			// Go Up
			goUp();
		} else {
			String selectedFolder = folders.get(position);
			enterFolder(selectedFolder);
		}
	}
	
	public void setCurrentPath(String path) {
		// A path that cannot be listed leaves currentPath as it is.
		if (new File(path).listFiles() != null) {
			currentPath = path;
		}
		// Reloads even when the path was rejected, but never calls notifyDataSetChanged, so an
		// attached list view redraws only when the caller notifies it.
		loadFolders();
	}
	
	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ListItemHolder holder;

		if (convertView == null) {			
			// The holder created below saves repeated findViewById lookups when the list recycles
			// this row.
			convertView = inflater.inflate(R.layout.list_item_folder_chooser, parent, false);

			holder = new ListItemHolder();
			holder.label = convertView.findViewById(R.id.folder_name);
			holder.icon = convertView.findViewById(R.id.folder);
			convertView.setTag(holder);

		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		holder.position = position;

		// A position outside the current folders list leaves the row's old text in place.
		if (holder.label != null && position >= 0 && folders.size() > position) {
			holder.label.setText(folders.get(position));
			 // A theme value of 7 gives black text and any other value gives white; with nothing
			 // saved, the default "5" gives white. A stored value that is not an integer makes
			 // parseInt throw.
			 if (Integer.parseInt(AppHelper.preferences.getString(
						"savedTheme", "5")) == 7) {
					holder.label.setTextColor(Color.BLACK);
				} else {
					holder.label.setTextColor(Color.WHITE);
				}
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	
}
