/*
 * Path and name are fixed at construction while checked alone can change, so a list of these
 * tracks which files are marked for deletion without rebuilding entries.
 */
package com.pelderio.dev.media.smart.voice.recorder;

/**
 * One recording file in DeleteRecordings' list, with the state of its row's checkbox.
 */
public class Recording {

	private String path;
	private String name;
	private boolean checked;

	public Recording(String path, String name, boolean checked) {
		this.path = path;
		this.name = name;
		this.checked = checked;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
