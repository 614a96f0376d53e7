/*
 * Shows recordings as an expandable list. Each group is a name from groups, and its children are
 * the file paths that children maps to that name. getChild and getChildrenCount both look up the
 * group name first, so every group name needs a list in the map. Group rows show the name in bold
 * with an up or down indicator that follows the expansion state. Child rows show the file name
 * without its folder or extension. Both kinds of row use one holder class, and their label color
 * follows the saved theme setting.
 */
package com.pelderio.dev.media.smart.voice.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderio.dev.media.smart.voice.recorder.AppHelper;
import com.pelderio.dev.media.smart.voice.recorder.PlayMedia;
import com.pelderio.dev.media.smart.voice.recorder.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

@SuppressLint("InflateParams")
public class RecordingsExpandableAdapter extends BaseExpandableListAdapter {

	private List<String> groups;
	/**
	 * Keyed by the same strings as groups; the values are full file paths.
	 */
	private HashMap<String, List<String>> children;
	private LayoutInflater inflater;
	private PlayMedia playMedia;

	public RecordingsExpandableAdapter(PlayMedia playMedia, List<String> groups,
			HashMap<String, List<String>> children) {
		this.playMedia = playMedia;
		this.groups = groups;
		this.children = children;
		
		inflater = (LayoutInflater) playMedia
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A two-step lookup: the position gives the group name, and the name gives its list of
		// paths.
		return children.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only unique within a group. hasStableIds returns false, so the list does
		// not rely on these ids across data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ExpandableViewHolder holder;

		if (convertView == null) {
			
			// Child rows fill only childLabel in the shared holder; group rows fill groupLabel and
			// indicator.
			convertView = inflater.inflate(R.layout.list_item, null);

			holder = new ExpandableViewHolder();
			holder.childLabel = convertView
					.findViewById(R.id.lblListItem);
			AppHelper.applyFont(playMedia, holder.childLabel);
			convertView.setTag(holder);
			
		} else {
			holder = (ExpandableViewHolder) convertView.getTag();
		}

		holder.position = childPosition;
		String path = (String) getChild(groupPosition, childPosition);

		// Example: "/sdcard/rec/Talk.mp3" becomes "Talk". getName drops the folder and
		// removeExtension drops ".mp3".
		String filename = FilenameUtils.removeExtension(new File(path)
				.getName());
		holder.childLabel.setText(filename);
		if (Integer.parseInt(AppHelper.preferences.getString(
				"savedTheme", "1")) == 7) {
			holder.childLabel.setTextColor(Color.BLACK);
			} else {
				holder.childLabel.setTextColor(Color.WHITE);
			}		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		ExpandableViewHolder holder;

		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.list_group, null);

			holder = new ExpandableViewHolder();
			holder.groupLabel = convertView
					.findViewById(R.id.lblListHeader);
			// Bold is set first, and then applyFont runs on the same label.
			holder.groupLabel.setTypeface(null, Typeface.BOLD);
			AppHelper.applyFont(playMedia, holder.groupLabel);

			holder.indicator = convertView
					.findViewById(R.id.groupIndicator);
			convertView.setTag(holder);
			
		} else {
			holder = (ExpandableViewHolder) convertView.getTag();
		}

		String playlistName = (String) getGroup(groupPosition);

		// Set on every bind, because a recycled group view may come from a row in the other state.
		if (isExpanded) {
			holder.indicator.setBackgroundResource(R.drawable.up);
		} else {
			holder.indicator.setBackgroundResource(R.drawable.down);
		}

		holder.groupLabel.setText(playlistName);
		if (Integer.parseInt(AppHelper.preferences.getString(
				"savedTheme", "1")) == 7) {
			holder.groupLabel.setTextColor(Color.BLACK);
			} else {
				holder.groupLabel.setTextColor(Color.WHITE);
			}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so child clicks reach the list's child click listener.
		return true;
	}
	
	private static class ExpandableViewHolder {
		int position;
		TextView childLabel;
		TextView groupLabel;
		ImageView indicator;

	}
}
