/*
 * Reads and writes the app's stored records through one SQLiteDatabase obtained from
 * PolioDBHelper. These records are unsent form records with their images, location JSON, and the
 * refusal and door-locked children tables. Callers must call open() before any other method, since
 * every query goes through the database field set there, and close() releases the helper. Most
 * reads and writes hold Constants.lock, so they run one at a time with other code using that lock.
 * The unsent_data, images and LatLongData tables used here are not among those PolioDBHelper
 * creates.
 */
package com.VALLETIA.MSPC.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.VALLETIA.MSPC.Model.DoorLockedMissedChildrenRecModel;
import com.VALLETIA.MSPC.Model.ImagesDetail;
import com.VALLETIA.MSPC.Model.NA_RefusalChildRec;
import com.VALLETIA.MSPC.Model.UnsentRec;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Utils.Methods;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class UnsentDataDataSource {

    // Database fields
    private SQLiteDatabase sqLiteDataBase;
    private PolioDBHelper dbHelper;

    /**
     * Constructing the helper may already copy over or alter the database file, before open() is
     * ever called.
     */
    public UnsentDataDataSource(Context context) {
        dbHelper = new PolioDBHelper(context);
    }

    /**
     * Sets the database used by every later call; until this runs that field is null.
     */
    public void open() throws SQLException {
        synchronized (Constants.lock) {
            sqLiteDataBase = dbHelper.getWritableDatabase();
        }
    }

    public void close() {
        synchronized (Constants.lock) {
            dbHelper.close();
        }
    }

    /**
     * delete returns the number of rows removed, so this and the next two methods return true also
     * when no row matched.
     */
    public boolean deleteImage(String id) {
        long key = sqLiteDataBase.delete("images", "activity_id=?", new String[]{String.valueOf(id)});
        return key >= 0;
    }

    public boolean deleteUnSaveRec(String id) {
        long key = sqLiteDataBase.delete("unsent_data", "id=?", new String[]{String.valueOf(id)});
        return key >= 0;
    }

    public boolean deleteLatLongData(String id) {
        long key = sqLiteDataBase.delete("LatLongData", "id=?", new String[]{String.valueOf(id)});
        return key >= 0;
    }

    public int getCount() {
        synchronized (Constants.lock) {
            int count = 0;
            // Counts rows by loading the whole result into a cursor.
            Cursor cursor = sqLiteDataBase.rawQuery("SELECT * FROM unsent_data", null);
            if (cursor != null && !cursor.isClosed()) {
                count = cursor.getCount();
                cursor.close();
            }
            return count;
        }
    }

    public ArrayList<UnsentRec> getAllRecords() {
        ArrayList<UnsentRec> records = new ArrayList<>();
        synchronized (Constants.lock) {
            // For each unsent_data row a second query gathers the images whose activity_id matches
            // the row's id. LIKE without wildcards compares as equality ignoring ASCII case, and
            // the images are ordered by image_type.
            Cursor cursor = sqLiteDataBase.rawQuery("SELECT * FROM unsent_data", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                UnsentRec record = cursorToRec(cursor);
                Cursor subCursor = sqLiteDataBase.rawQuery("SELECT * FROM images"
                        + " WHERE activity_id like ? order by image_type", new String[]{String.valueOf(record.getId())});
                subCursor.moveToFirst();
                while (!subCursor.isAfterLast()) {
                    ImagesDetail images = cursorToImageRec(subCursor);
                    record.images.add(images);
                    subCursor.moveToNext();
                }
                subCursor.close();
                cursor.moveToNext();
                records.add(record);
            }
            cursor.close();
            return records;
        }
    }

    public ArrayList<UnsentRec> getAllLatLongsData() {
        ArrayList<UnsentRec> records = new ArrayList<>();
        synchronized (Constants.lock) {
            // LatLongData rows go through cursorToRec, so their first five columns are read by the
            // same positions as unsent_data's.
            Cursor cursor = sqLiteDataBase.rawQuery("SELECT * FROM LatLongData", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                UnsentRec record = cursorToRec(cursor);
                cursor.moveToNext();
                records.add(record);
            }
            cursor.close();
            return records;
        }
    }

    /**
     * Reads by column position (0 id, 1 user_id, 2 json, 3 date_created, 4 date_modify), so it
     * depends on the table's column order. The images list starts empty for getAllRecords to fill.
     */
    private UnsentRec cursorToRec(Cursor cursor) {
        UnsentRec record = new UnsentRec();
        record.id = cursor.getString(0);
        record.user_id = cursor.getString(1);
        record.json = cursor.getString(2);
        record.date_created = cursor.getString(3);
        record.date_modify = cursor.getString(4);
        record.images = new ArrayList<>();
        record.images_id = "";
        return record;
    }

    /**
     * Also positional: columns 0 to 6 are taken as id, user_id, activity_id, image_type, image,
     * date_created, date_modify.
     */
    private ImagesDetail cursorToImageRec(Cursor cursor) {
        ImagesDetail imagRec = new ImagesDetail();
        imagRec.id = cursor.getString(0);
        imagRec.user_id = cursor.getString(1);
        imagRec.activity_id = cursor.getString(2);
        imagRec.image_type = cursor.getString(3);
        imagRec.imageEncodedBase64 = cursor.getString(4);
        imagRec.date_created = cursor.getString(5);
        imagRec.date_modify = cursor.getString(6);
        return imagRec;
    }


    /**
     * Returns the new row id cast to int, or -1 when the insert fails.
     */
    public int imageSaving(ImagesDetail images) {
        synchronized (Constants.lock) {
            ContentValues values = new ContentValues();
            values.put("id", images.getId());
            values.put("user_id", images.getUser_id());
            values.put("image", images.getImageEncodedBase64());
            return (int) sqLiteDataBase.insert("images", null, values);
        }
    }

    /**
     * Gives every image the value an AUTOINCREMENT table hands out next, read from sqlite_sequence
     * as seq + 1. For example, with seq 41 every image gets "42", and with no unsent_data entry
     * they get "1". The query runs once per image without the lock, and saveRec calls this before
     * it takes the lock.
     */
    private UnsentRec setActivityID(UnsentRec rec) {
        for (ImagesDetail image : rec.getImages()) {
            image.setActivity_id(DatabaseUtils.longForQuery(sqLiteDataBase,
                    "SELECT IFNULL(MAX(seq), 0) + 1 FROM sqlite_sequence WHERE name = ?", new String[]{"unsent_data"}) + "");
        }
        return rec;
    }

    public int saveRec(UnsentRec rec, int methodCall) throws JSONException {
        rec = setActivityID(rec);
        synchronized (Constants.lock) {
            ContentValues values = new ContentValues();
            values.put("user_id", rec.getUser_id());
            values.put("json", rec.getJson());
            values.put("date_modify", rec.getDate_modify());
            values.put("date_created", rec.getDate_created());
            // Images are written first, so a failure returns -1 before any unsent_data row exists.
            // Deleting by the first image's activity_id removes the images already stored, since
            // setActivityID gave all of them the same value.
            if (rec.getImages().size() > 0) {
                if (!saveImageInDB(rec)) {
                    deleteImage(rec.getImages().get(0).getActivity_id());
                    return -1;
                }
            }
            int key;
            // methodCall 0 inserts and returns the new row id, or -1. Any other value updates
            // every unsent_data row whose user_id matches and returns how many rows changed.
            // Images are still inserted on the update path.
            if (methodCall == 0) {
                key = (int) sqLiteDataBase.insert("unsent_data", null, values);
            } else {
                String where = "user_id like ?";
                key = sqLiteDataBase.update("unsent_data", values, where, new String[]{String.valueOf(rec.user_id)});
            }
            return key;
        }
    }

    /**
     * key keeps only the result for the last record, and an empty list returns 0. methodCall works
     * as in saveRec, with updates matching on child_id. tableName must name a table with these
     * columns, such as NA_RefusalChildren or RefusalChildrenStillMissing.
     */
    public int saveNA_RefusalRecords(ArrayList<NA_RefusalChildRec> na_refusalChildRec,
                                     int methodCall, String tableName) throws JSONException {
        synchronized (Constants.lock) {
            int key = 0;
            for (NA_RefusalChildRec rec : na_refusalChildRec) {
                ContentValues values = new ContentValues();
                values.put("child_id", rec.getChild_id());
                values.put("team_number", rec.getTeam_number());
                values.put("day_number", rec.getDay_number());
                values.put("area", rec.getArea());
                values.put("house_number", rec.getHouse_number());
                values.put("child_name", rec.getChild_name());
                values.put("father_name", rec.getFather_name());
                values.put("address", rec.getAddress());
                values.put("no_team", rec.getNo_team());
                values.put("expected_date_return", rec.getExpected_date_return());
                values.put("vaccination_status", rec.getVaccination_status());

                if (methodCall == 0) {
                    key = (int) sqLiteDataBase.insert(tableName, null, values);
                } else {
                    String where = "child_id like ?";
                    key = sqLiteDataBase.update(tableName, values, where, new String[]{String.valueOf(rec.getChild_id())});
                }
            }
            return key;
        }
    }

    public ArrayList<NA_RefusalChildRec> getAllNA_RefusalChildren(String tableName) {
        ArrayList<NA_RefusalChildRec> na_refusalChildRec = new ArrayList<>();

        synchronized (Constants.lock) {
            // tableName is placed into the query text as is, not bound as an argument.
            Cursor cursor = sqLiteDataBase.rawQuery("SELECT * FROM " + tableName, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NA_RefusalChildRec rec = cursorToRecForNARefusal(cursor);
                cursor.moveToNext();
                na_refusalChildRec.add(rec);
            }
            cursor.close();
            return na_refusalChildRec;
        }
    }

    /**
     * Looks each column up by name, so their order in the table does not matter.
     */
    private NA_RefusalChildRec cursorToRecForNARefusal(Cursor cursor) {

        NA_RefusalChildRec rec = new NA_RefusalChildRec();

        rec.setChild_id(cursor.getString(cursor.getColumnIndex("child_id")));
        rec.setTeam_number(cursor.getString(cursor.getColumnIndex("team_number")));
        rec.setDay_number(cursor.getString(cursor.getColumnIndex("day_number")));
        rec.setArea(cursor.getString(cursor.getColumnIndex("area")));
        rec.setHouse_number(cursor.getString(cursor.getColumnIndex("house_number")));
        rec.setChild_name(cursor.getString(cursor.getColumnIndex("child_name")));
        rec.setFather_name(cursor.getString(cursor.getColumnIndex("father_name")));
        rec.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        rec.setNo_team(cursor.getString(cursor.getColumnIndex("no_team")));
        rec.setExpected_date_return(cursor.getString(cursor.getColumnIndex("expected_date_return")));
        rec.setVaccination_status(cursor.getString(cursor.getColumnIndex("vaccination_status")));

        return rec;
    }

    /**
     * Same pattern as saveNA_RefusalRecords on the fixed DoorLockedMissedChildren table, with
     * updates matching on house_id; only the last record's result is returned.
     */
    public int saveDoorLockedMissedChildrenRecords(ArrayList<DoorLockedMissedChildrenRecModel>
                                                           doorLockedMissedChildrenRecModels,
                                                   int methodCall) throws JSONException {
        synchronized (Constants.lock) {
            int key = 0;
            for (DoorLockedMissedChildrenRecModel rec : doorLockedMissedChildrenRecModels) {
                ContentValues values = new ContentValues();
                values.put("house_id", rec.getHouse_id());
                values.put("team_number", rec.getTeam_number());
                values.put("day_number", rec.getDay_number());
                values.put("area", rec.getArea());
                values.put("house_number", rec.getHouse_number());
                values.put("vaccination_status", rec.getVaccination_status());

                if (methodCall == 0) {
                    key = (int) sqLiteDataBase.insert("DoorLockedMissedChildren", null, values);
                } else {
                    String where = "house_id like ?";
                    key = sqLiteDataBase.update("DoorLockedMissedChildren", values, where, new String[]{String.valueOf(rec.getHouse_id())});
                }
            }
            return key;
        }
    }

    public ArrayList<DoorLockedMissedChildrenRecModel> getAllByDoorLockedMissedChildren() {
        ArrayList<DoorLockedMissedChildrenRecModel> doorLockedMissedChildrenRecModels = new ArrayList<>();

        synchronized (Constants.lock) {
            Cursor cursor = sqLiteDataBase.rawQuery("SELECT * FROM DoorLockedMissedChildren", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DoorLockedMissedChildrenRecModel rec = cursorToDoorLockedMissedChildrenRecModel(cursor);
                cursor.moveToNext();
                doorLockedMissedChildrenRecModels.add(rec);
            }
            cursor.close();
            return doorLockedMissedChildrenRecModels;
        }
    }

    private DoorLockedMissedChildrenRecModel cursorToDoorLockedMissedChildrenRecModel(Cursor cursor) {

        DoorLockedMissedChildrenRecModel rec = new DoorLockedMissedChildrenRecModel();

        rec.setHouse_id(cursor.getString(cursor.getColumnIndex("house_id")));
        rec.setTeam_number(cursor.getString(cursor.getColumnIndex("team_number")));
        rec.setDay_number(cursor.getString(cursor.getColumnIndex("day_number")));
        rec.setArea(cursor.getString(cursor.getColumnIndex("area")));
        rec.setHouse_number(cursor.getString(cursor.getColumnIndex("house_number")));
        rec.setVaccination_status(cursor.getString(cursor.getColumnIndex("vaccination_status")));

        return rec;
    }

    /**
     * methodCall is not read, so every call inserts. Both dates come from one Calendar reading
     * converted to seconds, so they are equal.
     */
    public int SaveLatLongData(String rec, int methodCall) throws JSONException {
        synchronized (Constants.lock) {

            Calendar calendar = Calendar.getInstance();
            ContentValues values = new ContentValues();
            values.put("json", rec);
            values.put("date_modify", Methods.formattedDateTime((calendar.getTimeInMillis() / 1000)));
            values.put("date_created", Methods.formattedDateTime((calendar.getTimeInMillis() / 1000)));

            return (int) sqLiteDataBase.insert("LatLongData", null, values);
        }
    }

    /**
     * Stops at the first failed insert and returns false, leaving the record's earlier images
     * stored; an empty image list returns true.
     */
    public Boolean saveImageInDB(UnsentRec rec) throws JSONException {
        synchronized (Constants.lock) {
            int key;
            for (ImagesDetail images : rec.getImages()) {
                ContentValues values = new ContentValues();
                values.put("user_id", images.getUser_id());
                values.put("activity_id", images.getActivity_id());
                values.put("image_type", images.getImage_type());
                values.put("image", images.getImageEncodedBase64());
                values.put("date_modify", rec.getDate_modify());
                values.put("date_created", rec.getDate_created());
                key = (int) sqLiteDataBase.insert("images", null, values);
                if (key < 0) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * The insert path writes id "1" every time. Any other methodCall updates all images rows whose
     * user_id matches, and neither result is returned.
     */
    public void saveImage(ImagesDetail rec, int methodCall) throws JSONException {
        synchronized (Constants.lock) {
            ContentValues values = new ContentValues();

            values.put("id", "1");
            values.put("user_id", rec.getUser_id());
            values.put("image", rec.getImageEncodedBase64());

            if (methodCall == 0) {
                sqLiteDataBase.insert("images", null, values);
            } else {
                String where = "user_id like ?";
                sqLiteDataBase.update("images", values, where, new String[]{String.valueOf(rec.user_id)});
            }
        }
    }

    /**
     * A null where clause deletes every row; the same holds for the two deleteAll methods below.
     */
    public void delLatLongData() {
        sqLiteDataBase.delete("LatLongData", null, null);
    }

    public void deleteAllNA_RefusalChildren(String tableName) {
        sqLiteDataBase.delete(tableName, null, null);
    }

    /**
     * Returns the number of rows removed; a % or _ in childId acts as a LIKE wildcard and can
     * match more than one child.
     */
    public int deleteNA_RefusalChildByID(String childId, String tableName) {
        String where = "child_id like ?";

        return sqLiteDataBase.delete(tableName, where, new String[]{String.valueOf(childId)});
    }

    public void deleteAllDoorLockedMissedChildren() {
        sqLiteDataBase.delete("DoorLockedMissedChildren", null, null);
    }

    /**
     * Returns the number of rows removed, matching house_id with LIKE as in
     * deleteNA_RefusalChildByID.
     */
    public int deleteDoorLockedMissedChildrenByID(String houseId) {
        String where = "house_id like ?";

        return sqLiteDataBase.delete("DoorLockedMissedChildren", where, new String[]{String.valueOf(houseId)});
    }
}
