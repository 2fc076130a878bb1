/*
 * Keeps the app's SQLite database as a file on external storage, filled from a bundled asset. The
 * constructor looks at whether that file exists and at the login state from
 * Methods.isLoginFirstTime. From these it either overwrites the file with the asset copy or opens
 * it and adds the three children tables if they are absent. SQLiteOpenHelper then serves that same
 * file path to callers, while onCreate and onUpgrade only ever add one table.
 */
package com.VALLETIA.MSPC.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.Methods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PolioDBHelper extends SQLiteOpenHelper {

    private static final String DATABASENAME = "polio.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Computed once when the class loads; the super call, checkDataBase and copyDataBase all
     * append DATABASENAME to it, so all three point at one file.
     */
    private static String DB_PATH = Environment.getExternalStorageDirectory() + Constants.APP_STORAGE_PATH;
    private Context context;

    public PolioDBHelper(Context context) {

        // Passing a full path instead of a bare name makes SQLiteOpenHelper open this
        // external-storage file rather than one in the app's private database folder.
        super(context, DB_PATH + DATABASENAME, null, DATABASE_VERSION);
        this.context = context;
        // Existing file: when isLoginFirstTime is false the asset copy replaces it, otherwise the
        // file is kept and the extra tables are created in place. Missing file: the asset is
        // copied. IOExceptions are only printed or dropped, so the constructor never throws them.
        if (checkDataBase()) {
            if (!Methods.isLoginFirstTime(context)) {
                try {
                    copyDataBase(context);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                SQLiteDatabase db = this.getReadableDatabase();
                creatNewTables(db);
                db.close();
            }
        } else {
            try {
                copyDataBase(context);
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    private boolean checkDataBase() {

        File dbFile = new File(DB_PATH + DATABASENAME);
        return dbFile.exists();
    }

    /**
     * Reads the asset named polio.db and writes it over the target file; FileOutputStream
     * truncates an existing file, so the result is a byte-for-byte copy of the asset.
     */
    private void copyDataBase(Context ctx) throws IOException {

        // Open your local db as the input stream

        InputStream myInput;
        myInput = ctx.getAssets().open(DATABASENAME);
        // Path to the db file in external storage
        String outFileName = DB_PATH + DATABASENAME;
        File dir = new File(DB_PATH);

        // mkdirs also creates any missing parent folders; its result is only logged.
        if (!dir.exists()) {
            Log.v("MSPC", "Directory Created =" + dir.mkdirs());
        }

        // Open the db file as the output stream
        File file = new File(outFileName);

        if (!file.exists()) {
            Log.v("MSPC", "File created =" + file.createNewFile());

        } else {
            // When isLoginFirstTime is false the file is deleted and recreated, and
            // changeApplicationStatus(true) is recorded before the copy.
            if (!Methods.isLoginFirstTime(context)) {
                if (file.exists()) {
                    file.delete();
                }
                Log.v("MSPC", "File deleted and File created =" + file.createNewFile());
                Methods.changeApplicationStatus(true, context);
            }
        }

        OutputStream myOutput = new FileOutputStream(file);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
        // actually read, up to 1024.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();

        myInput.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only NA_RefusalChildren is created here; the other two tables come from creatNewTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS NA_RefusalChildren (child_id VARCHAR ,team_number VARCHAR" +
                " ,day_number VARCHAR, area VARCHAR, house_number VARCHAR, child_name VARCHAR, father_name VARCHAR, address VARCHAR" +
                ", no_team VARCHAR, expected_date_return VARCHAR, vaccination_status VARCHAR)");
    }

    private void creatNewTables(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this harmless on repeat, since the constructor runs it on every
        // construction that takes the first-login branch.
        db.execSQL("CREATE TABLE IF NOT EXISTS NA_RefusalChildren (child_id VARCHAR ,team_number VARCHAR" +
                " ,day_number VARCHAR, area VARCHAR, house_number VARCHAR, child_name VARCHAR, father_name VARCHAR, address VARCHAR" +
                ", no_team VARCHAR, expected_date_return VARCHAR, vaccination_status VARCHAR)");

        db.execSQL("CREATE TABLE IF NOT EXISTS RefusalChildrenStillMissing (child_id VARCHAR ,team_number VARCHAR" +
                " ,day_number VARCHAR, area VARCHAR, house_number VARCHAR, child_name VARCHAR, father_name VARCHAR, address VARCHAR" +
                ", no_team VARCHAR, expected_date_return VARCHAR, vaccination_status VARCHAR)");

        db.execSQL("CREATE TABLE IF NOT EXISTS DoorLockedMissedChildren (house_id VARCHAR ,team_number VARCHAR" +
                " ,day_number VARCHAR, area VARCHAR, house_number VARCHAR, vaccination_status VARCHAR)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only adds a missing NA_RefusalChildren table; existing tables and their rows
        // are left as they are.
        onCreate(db);
    }
}
