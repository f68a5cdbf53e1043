package com.jaldeza.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseManagerPrehitCopyDB extends SQLiteAssetHelper{

	private static final String DATABASE_NAME = "Jaldeza.db";

	private static final int DATABASE_VERSION = 7;

	public static SQLiteDatabase mSQLDatabase=null;
    public DataBaseManagerPrehitCopyDB(Context a_context)
	{
		super(a_context, DATABASE_NAME, null, DATABASE_VERSION);
	  // Opened during construction. Each new instance overwrites the shared static handle, which
	  // starts as null.
	  mSQLDatabase = getWritableDatabase();
      
   }
 
}
