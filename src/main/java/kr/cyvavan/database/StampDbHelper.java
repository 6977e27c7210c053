/*
 * Opens camino.db at schema version 1 and defines the stampList table that StampDao reads. A new
 * database gets the table; a version change drops and recreates it, so stored stamps are lost.
 */
package kr.cyvavan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StampDbHelper extends SQLiteOpenHelper{

	/**
	 * The constructor is package-private, so only classes in this package can build the helper.
	 */
	StampDbHelper(Context context) {
		super(context, "camino.db", null, 1);
	}

	@Override
    public final void onCreate(SQLiteDatabase db)
	{
		db.execSQL("Create TABLE" + " stampList ("+
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "stampUid TEXT," +
                "contentUid TEXT," +
                "stamp TEXT" +
                ");");
	}
	
	
	@Override
    public final void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
	}
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// The drop must come first, because creating an existing stampList table fails.
		db.execSQL("Drop" + " TABLE stampList;");
        db.execSQL("Create TABLE" + " stampList ("+
                " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "stampUid TEXT," +
                "contentUid TEXT," +
                "stamp TEXT" +
                ");");		
	}

}
