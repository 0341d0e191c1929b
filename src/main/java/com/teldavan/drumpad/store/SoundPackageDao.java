/*
 * Reads and updates rows of tbl_soundpackage, addressed by soundpackage_id. openDatabase must run
 * first, because every other method uses the database field.
 */
package com.teldavan.drumpad.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teldavan.drumpad.database.DatabaseHelper;
import com.teldavan.drumpad.model.SoundPackage;

public class SoundPackageDao {
    DatabaseHelper helper;
    SQLiteDatabase database;


    public void openDatabase() {
        database = helper.getWritableDatabase();
    }

    public SoundPackageDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Counts the rows of tbl_soundpackage by running a full select and taking the cursor's row
     * count.
     */
    public int getSoundPackageCount(){
        String query = "select * from tbl_soundpackage";
        Cursor cursor = database.rawQuery(query,null);
        cursor.moveToFirst();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Loads the row with this id into a new SoundPackage. The row must exist: with no match the
     * first cursor read throws, and the finally block still closes the cursor.
     */
    public SoundPackage getSoundPackage(int packageId){
        String query = "select * from tbl_soundpackage where soundpackage_id = "+packageId;
        Cursor cursor = database.rawQuery(query,null);
        try {
            cursor.moveToFirst();
            SoundPackage soundPackage = new SoundPackage();
            soundPackage.setId(cursor.getInt(cursor.getColumnIndex("soundpackage_id")));
            soundPackage.setName(cursor.getString(cursor.getColumnIndex("soundpackage_name")));
            soundPackage.setContent(cursor.getString(cursor.getColumnIndex("soundpackage_content")));
            soundPackage.setUnlock(cursor.getString(cursor.getColumnIndex("soundpackage_unlock")));
            return soundPackage;
        } finally {
            cursor.close();
        }
    }



    /**
     * Writes the given status text into soundpackage_unlock for this id. The number of rows
     * changed is not returned, so an unknown id changes nothing and gives no sign of it.
     */
    public void updateUnlock(int packageId, String status){
        ContentValues values = new ContentValues();
        values.put("soundpackage_unlock",status);
        database.update("tbl_soundpackage",values,"soundpackage_id='"+packageId+"'",null);
    }


}
