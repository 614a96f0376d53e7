/*
 * Holds one menu row's title and icon, fixed at construction since nothing sets them afterwards;
 * MainActivity builds one per menu row.
 */
package com.pelderio.dev.media.smart.voice.adapters;

import android.graphics.drawable.Drawable;

/**
 * One menu row of MenuListAdapter: its title and icon.
 */
public class MenuItemData {

	private String title;
	private Drawable icon;

	public MenuItemData(String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
