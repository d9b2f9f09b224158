/*
 * Opens the "alnevel" SQLite database and, when the file is first made, builds the biopsy table
 * and seeds it with two rows. SQLiteOpenHelper decides which callback runs: onCreate when no
 * database exists yet, and onUpgrade when the requested version is above the stored one.
 */
package alnevel.components.widget.Biopsy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据库，并初始化biopsy表
 */
public class BiopsyDatabaseHelper extends SQLiteOpenHelper {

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

    public BiopsyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                int version) {
        super(context, name, factory, version);
    }

    public BiopsyDatabaseHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    /**
     * 每次创建数据库，则执行这个。在这里建表并写入初始数据
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_DB_TABLE);
        // Both seed rows start with orign and angle '0.0'. In a fresh table AUTOINCREMENT gives A
        // id 1 and B id 2.
        sqLiteDatabase.execSQL(" insert into biopsy(name,orign,angle) values('A','0.0','0.0');");
        sqLiteDatabase.execSQL(" insert into biopsy(name,orign,angle) values('B','0.0','0.0');");
    }

    //升级数据库：删除旧表后重建
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping the table discards every saved row, so after an upgrade only the two default
        // rows remain.
        sqLiteDatabase.execSQL("drop table if exists " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
}
