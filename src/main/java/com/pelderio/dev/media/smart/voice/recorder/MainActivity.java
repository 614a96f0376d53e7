/*
 * Builds the three menu rows, each a title string and icon, hands them to MenuListAdapter and, on
 * a click, starts the screen class at the same position in SCREENS. The row order in onCreate and
 * the order of SCREENS must agree: the second row, the delete entry, opens DeleteRecordings
 * because both hold it at index 1. The theme is re-applied in onResume so a change made on another
 * screen shows when the menu comes back.
 */
package com.pelderio.dev.media.smart.voice.recorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelderio.dev.media.smart.voice.adapters.MenuItemData;
import com.pelderio.dev.media.smart.voice.adapters.MenuListAdapter;

import java.util.ArrayList;

/**
 * The launcher: a menu whose rows open the screens in the order of SCREENS.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * Indexed by list position, so a new menu row needs its class at the same index; a click
	 * beyond the array's length would throw.
	 */
	private static final Class<?>[] SCREENS = { PlayMedia.class, DeleteRecordings.class,
			FolderChooser.class };

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ArrayList<MenuItemData> menuItems = new ArrayList<MenuItemData>();
		menuItems.add(new MenuItemData(getString(R.string.recordings_text),
				ContextCompat.getDrawable(this, R.drawable.menu_play)));
		menuItems.add(new MenuItemData(getString(R.string.delete_recordings_text),
				ContextCompat.getDrawable(this, R.drawable.menu_delete)));
		menuItems.add(new MenuItemData(getString(R.string.recordings_folder_text),
				ContextCompat.getDrawable(this, R.drawable.menu_folder)));

		listView = findViewById(R.id.menuList);
		listView.setAdapter(new MenuListAdapter(this, menuItems));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
		startActivity(new Intent(this, SCREENS[position]));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list itself is the themed layout, so its background takes the theme colour.
		AppHelper.applyTheme(this, getSupportActionBar(), listView);
	}
}
