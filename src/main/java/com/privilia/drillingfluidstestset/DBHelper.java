/*
 * Puts the prebuilt SQLite file from the assets in the place where the framework looks for the
 * app's database. createDataBase copies it byte for byte, and only when no file is there yet, so
 * it has to run before the first open. openDataBase opens the copy read-write and closes it
 * straight away, to check that it opens. Because the helper is built with the same name, a later
 * getWritableDatabase finds the copied file; the empty onCreate and onUpgrade leave its tables as
 * they are.
 */
package com.privilia.drillingfluidstestset;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the question database that ships in assets. createDataBase copies it into the app's
 * database path on the first run; getWritableDatabase then opens that same file.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "drillingfluids.db";
	// 与assets中数据库的user_version一致，打开时不会重建
	private static final int DB_VERSION = 1;
	private Context myContext;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		myContext = context;
	}

	// 数据库不存在时从assets复制
	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		// The parent is the app's databases directory, which may not exist before any database has
		// been opened, and FileOutputStream cannot create it.
		dbFile.getParentFile().mkdirs();
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		OutputStream myOutput = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1 KB chunks until read returns -1 at the end of the asset.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.close();
		myInput.close();
	}

	// 检查复制的数据库能否打开
	public void openDataBase() throws SQLException {
		SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE).close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
