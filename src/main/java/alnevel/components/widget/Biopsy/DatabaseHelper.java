/*
 * Uses the same database name, version, table schema and two seed rows as BiopsyDatabaseHelper, so
 * with the same context both helpers open the same "alnevel" database file. Whichever helper opens
 * it first runs onCreate, and the other then finds the table already there.
 */
package alnevel.components.widget.Biopsy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据库，并初始化biopsy表
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "alnevel";
    //'biopsy'为表格名
    static final String TABLE_NAME = "biopsy";
    static final int DATABASE_VERSION = 1;
    //建表的指令
    static final String CREATE_DB_TABLE
            = " CREATE TABLE " + TABLE_NAME
            + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " name TEXT NOT NULL, "
            + " orign TEXT NOT NULL,"
            + " angle TEXT NOT NULL );";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context) {
        // Passing no CursorFactory makes queries return the default cursor type.
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_DB_TABLE);
        sqLiteDatabase.execSQL(" insert into biopsy(name,orign,angle) values('A','0.0','0.0');");
        sqLiteDatabase.execSQL(" insert into biopsy(name,orign,angle) values('B','0.0','0.0');");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drop-and-recreate resets the table to just rows A and B, with orign and angle '0.0'.
        sqLiteDatabase.execSQL("drop table if exists " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
}
