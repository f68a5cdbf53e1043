package com.jaldeza.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;

public class DataBaseManagerPrehitCopyDB extends SQLiteAssetHelper{

	private static final String DATABASE_NAME = "JaldezaPrehit.db";

	private static final int DATABASE_VERSION = 7;

	public static SQLiteDatabase mSQLDatabase=null;
    public DataBaseManagerPrehitCopyDB(Context a_context)
	{
		super(a_context, DATABASE_NAME, null, DATABASE_VERSION);
	  // Opened during construction. Each new instance overwrites the shared static handle, which
	  // starts as null.
	  mSQLDatabase = getWritableDatabase();
      
   }
 

	// The copy only feeds the migrations: once they have run it is closed and its file removed,
	// so that a later migration copies it from the assets again.
	public void checkAndClearDataBaseFile() {
		if (mSQLDatabase != null) {
			File file = new File(mSQLDatabase.getPath());
			close();
			mSQLDatabase = null;
			SQLiteDatabase.deleteDatabase(file);
		}
	}
}
