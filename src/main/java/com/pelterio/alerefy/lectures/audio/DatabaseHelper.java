package com.pelterio.alerefy.lectures.audio;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the lecture list from the database that ships in assets. The first run copies it to the
 * app's database path; later runs open that copy.
 */
public class DatabaseHelper {

	private static final String DB_NAME = "lectures.db";

	private final Context context;
	private SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		this.context = context;
	}

	/**
	 * Copies the bundled database unless a copy is already there, which is left alone.
	 */
	public void createDatabase() throws IOException {
		File file = context.getDatabasePath(DB_NAME);
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME)) {
			Files.copy(in, file.toPath());
		}
	}

	public void openDataBase() {
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Every lecture in table order, with its title (audio) and url.
	 */
	public List<Utility> getAudioList() {
		List<Utility> list = new ArrayList<Utility>();
		try (Cursor cursor = database.rawQuery("SELECT audio, url FROM lectures ORDER BY _id", null)) {
			while (cursor.moveToNext()) {
				Utility lecture = new Utility();
				lecture.setAudio(cursor.getString(0));
				lecture.setUrl(cursor.getString(1));
				list.add(lecture);
			}
		}
		return list;
	}

	public void close() {
		if (database != null) {
			database.close();
		}
	}
}
