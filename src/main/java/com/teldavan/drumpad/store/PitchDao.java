/*
 * Reads and writes named sets of twenty-four slot values in the tbl_pitch table, and
 * record-to-preset name pairs in the preset table, through one SQLiteDatabase obtained from
 * DatabaseHelper. The constructor only builds the helper, so openDatabase must run before any
 * other method; each of them uses the database field, which is null until then. Rows of tbl_pitch
 * are keyed by pitchname: insertPitch adds one, updatePitch rewrites its slots, and getPitchByName
 * and isPitchNameAvailable look it up. findPitchName works the other way, from slot values to a
 * name.
 */
package com.teldavan.drumpad.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teldavan.drumpad.database.DatabaseHelper;
import com.teldavan.drumpad.model.Pitch;
import com.teldavan.drumpad.model.Preset;

import java.util.ArrayList;
import java.util.List;

public class PitchDao {
    /**
     * Created in the constructor and used only by openDatabase to obtain the database.
     */
    DatabaseHelper helper;
    /**
     * Set by openDatabase and shared by every query and write below; calling any of them before
     * openDatabase fails with a NullPointerException.
     */
    SQLiteDatabase database;


    /**
     * Only builds the helper; no database work happens until openDatabase is called.
     */
    public PitchDao(Context context){
        helper = new DatabaseHelper(context);
    }

    /**
     * Adds one row holding the name and all twenty-four slots, and returns false when the insert
     * fails. It does not check for an existing row with the same name; isPitchNameAvailable does
     * that lookup when it is called first.
     */
    public boolean insertPitch(Pitch pitch){
        boolean result = true;
        ContentValues values = new ContentValues();
        values.put("pitchname",pitch.getPitchName());
        values.put("pitcha1",pitch.getPitchA1());
        values.put("pitcha2",pitch.getPitchA2());
        values.put("pitcha3",pitch.getPitchA3());
        values.put("pitcha4",pitch.getPitchA4());
        values.put("pitcha5",pitch.getPitchA5());
        values.put("pitcha6",pitch.getPitchA6());
        values.put("pitcha7",pitch.getPitchA7());
        values.put("pitcha8",pitch.getPitchA8());
        values.put("pitcha9",pitch.getPitchA9());
        values.put("pitcha10",pitch.getPitchA10());
        values.put("pitcha11",pitch.getPitchA11());
        values.put("pitcha12",pitch.getPitchA12());
        values.put("pitchb1",pitch.getPitchB1());
        values.put("pitchb2",pitch.getPitchB2());
        values.put("pitchb3",pitch.getPitchB3());
        values.put("pitchb4",pitch.getPitchB4());
        values.put("pitchb5",pitch.getPitchB5());
        values.put("pitchb6",pitch.getPitchB6());
        values.put("pitchb7",pitch.getPitchB7());
        values.put("pitchb8",pitch.getPitchB8());
        values.put("pitchb9",pitch.getPitchB9());
        values.put("pitchb10",pitch.getPitchB10());
        values.put("pitchb11",pitch.getPitchB11());
        values.put("pitchb12",pitch.getPitchB12());
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so any result of zero or
        // below counts as a failure.
        if(database.insert("tbl_pitch",null,values)<=0){
            result =false;
        }
        return result;
    }

    /**
     * Builds one Pitch per row, in the order the query returns the rows, copying the name and all
     * twenty-four slots. On an empty table the cursor is already after the last row, so the loop
     * never runs and an empty list is returned.
     */
    public List<Pitch> getAllPitches(){
        List<Pitch> pitches = new ArrayList<Pitch>();
        String selectQuery = "select * from tbl_pitch" ;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Pitch pitch = new Pitch();
            pitch.setPitchName(cursor.getString(cursor.getColumnIndex("pitchname")));
            pitch.setPitchA1(cursor.getString(cursor.getColumnIndex("pitcha1")));
            pitch.setPitchA2(cursor.getString(cursor.getColumnIndex("pitcha2")));
            pitch.setPitchA3(cursor.getString(cursor.getColumnIndex("pitcha3")));
            pitch.setPitchA4(cursor.getString(cursor.getColumnIndex("pitcha4")));
            pitch.setPitchA5(cursor.getString(cursor.getColumnIndex("pitcha5")));
            pitch.setPitchA6(cursor.getString(cursor.getColumnIndex("pitcha6")));
            pitch.setPitchA7(cursor.getString(cursor.getColumnIndex("pitcha7")));
            pitch.setPitchA8(cursor.getString(cursor.getColumnIndex("pitcha8")));
            pitch.setPitchA9(cursor.getString(cursor.getColumnIndex("pitcha9")));
            pitch.setPitchA10(cursor.getString(cursor.getColumnIndex("pitcha10")));
            pitch.setPitchA11(cursor.getString(cursor.getColumnIndex("pitcha11")));
            pitch.setPitchA12(cursor.getString(cursor.getColumnIndex("pitcha12")));
            pitch.setPitchB1(cursor.getString(cursor.getColumnIndex("pitchb1")));
            pitch.setPitchB2(cursor.getString(cursor.getColumnIndex("pitchb2")));
            pitch.setPitchB3(cursor.getString(cursor.getColumnIndex("pitchb3")));
            pitch.setPitchB4(cursor.getString(cursor.getColumnIndex("pitchb4")));
            pitch.setPitchB5(cursor.getString(cursor.getColumnIndex("pitchb5")));
            pitch.setPitchB6(cursor.getString(cursor.getColumnIndex("pitchb6")));
            pitch.setPitchB7(cursor.getString(cursor.getColumnIndex("pitchb7")));
            pitch.setPitchB8(cursor.getString(cursor.getColumnIndex("pitchb8")));
            pitch.setPitchB9(cursor.getString(cursor.getColumnIndex("pitchb9")));
            pitch.setPitchB10(cursor.getString(cursor.getColumnIndex("pitchb10")));
            pitch.setPitchB11(cursor.getString(cursor.getColumnIndex("pitchb11")));
            pitch.setPitchB12(cursor.getString(cursor.getColumnIndex("pitchb12")));
            pitches.add(pitch);
            // Advancing after the add is what ends the loop: once the cursor is past the last row,
            // isAfterLast becomes true.
            cursor.moveToNext();
        }
        cursor.close();
        return pitches;
    }

    /**
     * Must run before any other method here; calling it again just sets the field to the helper's
     * writable database once more.
     */
    public void openDatabase() {
        database = helper.getWritableDatabase();
    }

    /**
     * Rewrites the twenty-four slots of the row whose pitchname equals the given set's name, and
     * returns false if no row matched. The name is not among the written values, so this method
     * never renames a row. String.valueOf passes a null name as the text "null", so it only
     * matches a row with that literal name.
     */
    public boolean updatePitch(Pitch pitch){
        boolean result = true;
        ContentValues values = new ContentValues();
        values.put("pitcha1",pitch.getPitchA1());
        values.put("pitcha2",pitch.getPitchA2());
        values.put("pitcha3",pitch.getPitchA3());
        values.put("pitcha4",pitch.getPitchA4());
        values.put("pitcha5",pitch.getPitchA5());
        values.put("pitcha6",pitch.getPitchA6());
        values.put("pitcha7",pitch.getPitchA7());
        values.put("pitcha8",pitch.getPitchA8());
        values.put("pitcha9",pitch.getPitchA9());
        values.put("pitcha10",pitch.getPitchA10());
        values.put("pitcha11",pitch.getPitchA11());
        values.put("pitcha12",pitch.getPitchA12());
        values.put("pitchb1",pitch.getPitchB1());
        values.put("pitchb2",pitch.getPitchB2());
        values.put("pitchb3",pitch.getPitchB3());
        values.put("pitchb4",pitch.getPitchB4());
        values.put("pitchb5",pitch.getPitchB5());
        values.put("pitchb6",pitch.getPitchB6());
        values.put("pitchb7",pitch.getPitchB7());
        values.put("pitchb8",pitch.getPitchB8());
        values.put("pitchb9",pitch.getPitchB9());
        values.put("pitchb10",pitch.getPitchB10());
        values.put("pitchb11",pitch.getPitchB11());
        values.put("pitchb12",pitch.getPitchB12());
        // update returns the number of rows changed, so zero means the name was not found.
        if(database.update("tbl_pitch",values,"pitchname=?",new String[]{String.valueOf(pitch.getPitchName())})<=0){
            result = false;
        }
        return result;
    }

    /**
     * Returns true when no row has exactly this name and false when one or more rows do. Only the
     * row count is used; no row is ever read.
     */
    public boolean isPitchNameAvailable(String pitchName){
        String query= "select * from tbl_pitch where pitchname = ?";
        Cursor cursor = database.rawQuery(query,new String[]{String.valueOf(pitchName)});
        cursor.moveToFirst();
        boolean available = true;
        if(cursor.getCount()!=0)
            available = false;
        cursor.close();
        return available;
    }

    /**
     * Returns the preset name stored for this record name, or an empty string when there is none.
     * If several rows share the record name, the value comes from the first row the cursor
     * returns.
     */
    public String getPresetName(String recordName){
        String query= "select * from preset where record_name = ?";
        Cursor cursor = database.rawQuery(query,new String[]{String.valueOf(recordName)});
        // Moves the cursor to the first row so the following read can use it; when nothing
        // matches, the count check skips that read.
        cursor.moveToFirst();
        String presetName = "";
        if(cursor.getCount()!=0)
            presetName = cursor.getString(cursor.getColumnIndex("preset_name"));
        cursor.close();
        return presetName;
    }


    /**
     * Counts all rows of tbl_pitch and reports whether there are at least five. Four rows give
     * false and five or more give true; an empty table counts as zero and also gives false.
     */
    public boolean hasEnoughPitches(){
        String query= "select * from tbl_pitch";
        Cursor cursor = database.rawQuery(query,null);
        cursor.moveToFirst();
        int count = cursor.getCount();
        cursor.close();
        if(count<5)
            return false;
        else
            return true;
    }

    /**
     * Loads the set with this exact name. The caller must know the row exists, for example because
     * isPitchNameAvailable returned false; with no match, moveToFirst fails and the first
     * getString throws. The finally block closes the cursor whether the method returns or throws.
     */
    public Pitch getPitchByName(String pitchName){
        String query= "select * from tbl_pitch where pitchname = ?";
        Cursor cursor = database.rawQuery(query,new String[]{String.valueOf(pitchName)});
        try {
            cursor.moveToFirst();
            Pitch pitch = new Pitch();
            pitch.setPitchName(cursor.getString(cursor.getColumnIndex("pitchname")));
            pitch.setPitchA1(cursor.getString(cursor.getColumnIndex("pitcha1")));
            pitch.setPitchA2(cursor.getString(cursor.getColumnIndex("pitcha2")));
            pitch.setPitchA3(cursor.getString(cursor.getColumnIndex("pitcha3")));
            pitch.setPitchA4(cursor.getString(cursor.getColumnIndex("pitcha4")));
            pitch.setPitchA5(cursor.getString(cursor.getColumnIndex("pitcha5")));
            pitch.setPitchA6(cursor.getString(cursor.getColumnIndex("pitcha6")));
            pitch.setPitchA7(cursor.getString(cursor.getColumnIndex("pitcha7")));
            pitch.setPitchA8(cursor.getString(cursor.getColumnIndex("pitcha8")));
            pitch.setPitchA9(cursor.getString(cursor.getColumnIndex("pitcha9")));
            pitch.setPitchA10(cursor.getString(cursor.getColumnIndex("pitcha10")));
            pitch.setPitchA11(cursor.getString(cursor.getColumnIndex("pitcha11")));
            pitch.setPitchA12(cursor.getString(cursor.getColumnIndex("pitcha12")));
            pitch.setPitchB1(cursor.getString(cursor.getColumnIndex("pitchb1")));
            pitch.setPitchB2(cursor.getString(cursor.getColumnIndex("pitchb2")));
            pitch.setPitchB3(cursor.getString(cursor.getColumnIndex("pitchb3")));
            pitch.setPitchB4(cursor.getString(cursor.getColumnIndex("pitchb4")));
            pitch.setPitchB5(cursor.getString(cursor.getColumnIndex("pitchb5")));
            pitch.setPitchB6(cursor.getString(cursor.getColumnIndex("pitchb6")));
            pitch.setPitchB7(cursor.getString(cursor.getColumnIndex("pitchb7")));
            pitch.setPitchB8(cursor.getString(cursor.getColumnIndex("pitchb8")));
            pitch.setPitchB9(cursor.getString(cursor.getColumnIndex("pitchb9")));
            pitch.setPitchB10(cursor.getString(cursor.getColumnIndex("pitchb10")));
            pitch.setPitchB11(cursor.getString(cursor.getColumnIndex("pitchb11")));
            pitch.setPitchB12(cursor.getString(cursor.getColumnIndex("pitchb12")));
            return pitch;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds one record-to-preset row. It does not check the insert result or look for an existing
     * row with the same record name; getPresetName then reads whichever matching row comes first.
     */
    public void insertPreset(Preset preset){
        ContentValues values = new ContentValues();
        values.put("record_name",preset.getRecordName());
        values.put("preset_name",preset.getPresetName());
        database.insert("preset",null,values);
    }

    /**
     * Finds the name of a stored set whose twenty-four slots all equal those of the given set,
     * ignoring the given set's name. The row named 'default' is left out of the search, and
     * "default" is also the result when nothing else matches, so a caller cannot tell a match on
     * the default row from no match. For example, if a row named rock holds exactly these slots,
     * the result is rock.
     */
    public String findPitchName(Pitch pitch){
        String query = "select * from tbl_pitch where pitcha1 = ?"+
                " and pitcha2 = ?"+
                " and pitcha3 = ?"+
                " and pitcha4 = ?"+
                " and pitcha5 = ?"+
                " and pitcha6 = ?"+
                " and pitcha7 = ?"+
                " and pitcha8 = ?"+
                " and pitcha9 = ?"+
                " and pitcha10 = ?"+
                " and pitcha11 = ?"+
                " and pitcha12 = ?"+

                " and pitchb1 = ?"+
                " and pitchb2 = ?"+
                " and pitchb3 = ?"+
                " and pitchb4 = ?"+
                " and pitchb5 = ?"+
                " and pitchb6 = ?"+
                " and pitchb7 = ?"+
                " and pitchb8 = ?"+
                " and pitchb9 = ?"+
                " and pitchb10 = ?"+
                " and pitchb11 = ?"+
                " and pitchb12 = ?"+
                " and pitchname !='default'";
        // Placeholders bind in order, so this array must list A1 to A12 and then B1 to B12,
        // exactly as the query does. String.valueOf turns a null slot into the text "null", which
        // matches only a stored "null" string and never a SQL NULL.
        String[] args = {
                String.valueOf(pitch.getPitchA1()),
                String.valueOf(pitch.getPitchA2()),
                String.valueOf(pitch.getPitchA3()),
                String.valueOf(pitch.getPitchA4()),
                String.valueOf(pitch.getPitchA5()),
                String.valueOf(pitch.getPitchA6()),
                String.valueOf(pitch.getPitchA7()),
                String.valueOf(pitch.getPitchA8()),
                String.valueOf(pitch.getPitchA9()),
                String.valueOf(pitch.getPitchA10()),
                String.valueOf(pitch.getPitchA11()),
                String.valueOf(pitch.getPitchA12()),
                String.valueOf(pitch.getPitchB1()),
                String.valueOf(pitch.getPitchB2()),
                String.valueOf(pitch.getPitchB3()),
                String.valueOf(pitch.getPitchB4()),
                String.valueOf(pitch.getPitchB5()),
                String.valueOf(pitch.getPitchB6()),
                String.valueOf(pitch.getPitchB7()),
                String.valueOf(pitch.getPitchB8()),
                String.valueOf(pitch.getPitchB9()),
                String.valueOf(pitch.getPitchB10()),
                String.valueOf(pitch.getPitchB11()),
                String.valueOf(pitch.getPitchB12())
        };
        Cursor cursor = database.rawQuery(query,args);
        cursor.moveToFirst();
        String pitchName = "default";
        // With two or more matching rows, the first row the cursor returns supplies the name.
        if(cursor.getCount()>=1)
            pitchName = cursor.getString(cursor.getColumnIndex("pitchname"));
        cursor.close();
        return pitchName;
    }

}
