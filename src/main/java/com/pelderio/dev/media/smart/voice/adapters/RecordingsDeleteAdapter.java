/*
 * Lists recordings on the delete screen. Each row shows a Recording's name in upper case, without
 * its extension, and a check box that mirrors the Recording's checked flag. The rows only display
 * state: the activity changes the flags on the Recording objects and calls notifyDataSetChanged,
 * and getView copies those flags back onto recycled check boxes. Text color follows the saved
 * theme value.
 */
package com.pelderio.dev.media.smart.voice.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelderio.dev.media.smart.voice.recorder.AppHelper;
import com.pelderio.dev.media.smart.voice.recorder.DeleteRecordings;
import com.pelderio.dev.media.smart.voice.recorder.R;
import com.pelderio.dev.media.smart.voice.recorder.Recording;

import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class RecordingsDeleteAdapter extends BaseAdapter {

	/**
	 * This is the same list object the activity edits, so any removal there must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<Recording> recordings;
	private LayoutInflater inflater;
	private DeleteRecordings activity;

	public RecordingsDeleteAdapter(DeleteRecordings activity,
			ArrayList<Recording> data) {
		super();

		this.activity = activity;
		this.recordings = data;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return recordings.size();
	}

	@Override
	public Object getItem(int position) {
		return recordings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DeleteItemHolder holder;

		// Any exception while building or filling a row is printed, and the view is returned as it
		// stands.
		try {
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.recordings_list_item, null);
				holder = new DeleteItemHolder();
				holder.name = convertView.findViewById(R.id.name);
				AppHelper.applyFont(activity, holder.name);
				holder.checkBox = convertView
						.findViewById(R.id.checkBox);
				
				convertView.setTag(holder);
			} else {
				holder = (DeleteItemHolder) convertView.getTag();
			}

			// Setup
			holder.position = position;
			// Example: "Meeting 01.wav" shows as "MEETING 01". Only the last extension is removed.
			String baseName = FilenameUtils.removeExtension(recordings
					.get(position).getName());
			holder.name.setText(baseName.toUpperCase());
			// Set on every bind, because a recycled row still carries the previous row's check
			// state.
			holder.checkBox.setChecked(recordings.get(position).isChecked());

			if (Integer.parseInt(AppHelper.preferences.getString(
					"savedTheme", "1")) == 7) {
				holder.name.setTextColor(Color.BLACK);
			} else {
				holder.name.setTextColor(Color.WHITE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Attached as the row's tag so reused rows keep their name and check box references.
	 */
	private static class DeleteItemHolder {
		int position;
		TextView name;
		CheckBox checkBox;
	}
}
