/*
 * Holds a folder row's views and position, stored as the row's tag.
 */
package com.pelderio.dev.media.smart.voice.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
	int position;
	TextView label;
	ImageView icon;	
}
