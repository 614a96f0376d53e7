/*
 * Each call constructs an AppHelper so the path follows whatever is saved, creates the folder if
 * missing, writes a three-byte file and sets its modification time in ms, which fixes the order
 * the screens list it in.
 */
package com.pelderio.dev.media.smart.voice.recorder;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes files into the recordings folder, as a recorder would have left them. */
class Recordings {

	static File write(String name, long modified) throws IOException {
		new AppHelper(RuntimeEnvironment.getApplication());
		File folder = new File(AppHelper.recordingsPath);
		folder.mkdirs();
		File file = new File(folder, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		file.setLastModified(modified);
		return file;
	}
}
