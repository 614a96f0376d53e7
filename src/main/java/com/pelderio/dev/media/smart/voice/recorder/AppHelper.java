/*
 * Keeps the default shared preferences and the recordings folder path in static fields that
 * screens read after constructing an instance, and offers the theme, font, toast and
 * progress-dialog helpers they call. The statics stay null until the constructor has run once, so
 * applyTheme and any reader of recordingsPath rely on some earlier construction. The progress
 * dialog belongs to the instance: hideProgress dismisses only the dialog that the same instance's
 * showProgress opened.
 */
package com.pelderio.dev.media.smart.voice.recorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Settings and screen helpers shared by the activities and adapters. Creating an instance loads
 * the preferences and the recordings folder into the static fields.
 */
public class AppHelper {

	public static final String RECORDINGS_PATH_KEY = "recordingsPath";

	public static SharedPreferences preferences;
	public static String recordingsPath;

	private ProgressDialog progress;

	public AppHelper(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Each construction reloads the saved path, so a folder stored by FolderChooser is picked
		// up; with nothing saved the folder is Recordings directly under the external storage
		// root.
		recordingsPath = preferences.getString(RECORDINGS_PATH_KEY,
				Environment.getExternalStorageDirectory().getAbsolutePath() + "/Recordings");
	}

	/**
	 * Creates a new Typeface from the app's assets on every call rather than reusing one.
	 */
	public static void applyFont(Context context, TextView textView) {
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"fonts/Sansation_Bold.ttf"));
	}

	/**
	 * Theme 7 is light, so its screens carry black text; every other theme is dark.
	 */
	public static void applyTheme(Activity activity, ActionBar actionBar, View layout) {
		// The theme is stored as a string and "1" is read when nothing is saved; "7" gives a light
		// grey background (238) and a light blue bar, while "1" or "3" give dark grey (33) and
		// dark blue, and a saved value that is not a number makes parseInt throw.
		boolean light = Integer.parseInt(preferences.getString("savedTheme", "1")) == 7;
		layout.setBackgroundColor(light ? Color.rgb(238, 238, 238) : Color.rgb(33, 33, 33));
		// A screen without a support action bar gets only its background colour.
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(light ? Color.rgb(144, 202, 249)
					: Color.rgb(13, 71, 161)));
		}
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public void showProgress(Context context, String message) {
		// A second call replaces the reference without dismissing the dialog already shown, so
		// each showProgress needs its hideProgress before the next.
		progress = ProgressDialog.show(context, null, message, true);
	}

	public void hideProgress() {
		if (progress != null) {
			progress.dismiss();
		}
	}
}
