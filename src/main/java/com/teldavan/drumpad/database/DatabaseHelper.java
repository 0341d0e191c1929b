/*
 * Sets up the SQLite database "db_pitch" at schema version 1 with three tables: pitch settings,
 * preset names keyed by record, and sound packages. onCreate builds the tables and seeds them.
 * onUpgrade drops all three tables and calls onCreate to rebuild them.
 */
package com.teldavan.drumpad.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Database Helper
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The cursor factory is null and the version is 1. Raising this number makes SQLiteOpenHelper
     * call onUpgrade on existing installs.
     */
    public DatabaseHelper(Context context) {
        super(context, "db_pitch", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each pitch row is keyed by its name and holds 24 text values, twelve "a" columns and
        // twelve "b" columns.
        db.execSQL("create table tbl_pitch " +
                "( pitchname text primary key, pitcha1 text, pitcha2 text, pitcha3 text, " +
                "pitcha4 text, pitcha5 text, pitcha6 text, pitcha7 text, pitcha8 text, pitcha9 text, " +
                "pitcha10 text, pitcha11 text, pitcha12 text, " +
                "pitchb1 text, pitchb2 text, pitchb3 text, pitchb4 text, pitchb5 text, pitchb6 text, " +
                "pitchb7 text, pitchb8 text, pitchb9 text, pitchb10 text, pitchb11 text, pitchb12 text )");
        db.execSQL("create table preset ( record_name text primary key, preset_name text )");
        db.execSQL("create table tbl_soundpackage ( soundpackage_id integer primary key," +
                                                    "soundpackage_name text, " +
                                                    "soundpackage_content text, " +
                                                    "soundpackage_unlock text )");
        // Seeds one row named 'Default' with every pitch value set to '0'.
        db.execSQL("insert into tbl_pitch values ( 'Default', '0', '0',  '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' )");
        // The seeded packages use ids 0 to 2. Every name ends with a newline. Only package 0
        // starts with unlock set to 'yes'.
        db.execSQL("insert into tbl_soundpackage values ( 0, 'Package 1: TRAP DRUM PAD\n', 'Creat trap beats and music easily!\nProfessional studio sounds \nMake your music performance sound like a popular Trap producer\n', 'yes')");
        db.execSQL("insert into tbl_soundpackage values ( 1, 'Package 2: NEON HIP HOP\n', 'Create music with your own style.\nMake people go crazy on the dance floors\nSo easy to play!\nStudio audio quality\n', 'no')");
        db.execSQL("insert into tbl_soundpackage values ( 2, 'Package 3: DJ EDM FIRE\n', 'Like a real DJ Pads\nFor DJs and amateurs\nBurn the stage with DJ EDM Fire', 'no')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change discards all stored rows, including saved presets and unlock flags,
        // before the seed data is written again.
        db.execSQL("drop table if exists tbl_pitch");
        db.execSQL("drop table if exists preset");
        db.execSQL("drop table if exists tbl_soundpackage");
        onCreate(db);
    }
}
