/*
 * Reads the stampList rows that match a stampUid through StampDbHelper and turns each into a
 * StampItem; the helper creates the table when the database is first opened.
 */
package kr.cyvavan.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import kr.cyvavan.Object.StampItem;

public final class StampDao {

	public StampDbHelper helper;
	
	public StampDao(Context context)
	{
		this.helper = new StampDbHelper(context);
	}
	
	public final ArrayList findByStampUid(String stampUid)
	{
		SQLiteDatabase db = this.helper.getReadableDatabase();
		
		// The ? binding keeps stampUid out of the SQL text; an unmatched stampUid yields an empty
		// list.
		final Cursor cursor = db.rawQuery("SELECT * FROM stampList "+
                				"WHERE stampUid=?;", new String[]{stampUid});
		
		ArrayList stampItems = new ArrayList();
		
		while (cursor.moveToNext())
		{
			StampItem stampItem = new StampItem();
			// Indexes follow the helper's schema: 0 id, 1 stampUid, 2 contentUid, 3 stamp.
			stampItem.stampUid = cursor.getString(1);
			stampItem.contentUid = cursor.getString(2);
			// parseBoolean gives true only for the text "true", ignoring case.
			stampItem.stamped = Boolean.parseBoolean(cursor.getString(3));
			
			stampItems.add(stampItem);
		}
		cursor.close();

		return stampItems;
	}
}
