/*
 * Static helpers for joining values into strings, reading phone contacts, collecting alarm and
 * ringtone audio from MediaStore or from a folder tree, resolving a content URI to a file path,
 * sending an SMS and deleting files recursively. The folder scan runs from fetchAllRecordedMusic
 * into fetchAllMediaInDirectory, which filters each directory with audioFilter and recurses
 * through folderFilter. FILE_EXTENSION is static state: fetchAllRecordedMusic overwrites it and
 * audioFilter reads it, so the last folder scan decides what every later scan accepts. The methods
 * using managedQuery need an Activity as the Context.
 */
package com.VALLETIA.MSPC.CustomLibraries;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

public class DataHelper
{
    public static int RECORDING_REQUEST_CODE = 2;
    public static int SNOOZE_REQUEST_CODE = 1;
    public static String ALARM_ID_INTENT_NAME = "alarmId";
    public static String SNOOZE_TIME_KEY = "snooze";
    public static Typeface GILL_SANS_BOLD, GILL_SANS_NORMAL;
    public static final Object lock = new Lock();
    private static DataHelper instance;
    /**
     * Read by audioFilter on each accept; a non-null folder passed to fetchAllRecordedMusic
     * replaces it, and the new value persists for later scans.
     */
    public static String FILE_EXTENSION = "mp3";
    static FileFilter audioFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            // In the default "mp3" mode three suffixes count as audio: a path ending in 3ga, mp3
            // or 3gpp passes.
            if ("mp3".equals(FILE_EXTENSION))
            {
                if (
                        file.getAbsolutePath().endsWith("3ga") ||
                                file.getAbsolutePath().endsWith("mp3") ||
                                file.getAbsolutePath().endsWith("3gpp")
                        ) {
                    return true;
                }
            }
            else
            {
                // Any other value is matched as a bare suffix of the full path, so "wav" accepts
                // "/rec/a.wav".
                if (
                        file.getAbsolutePath().endsWith(FILE_EXTENSION)
                        ) {
                    return true;
                }
            }
            return false;
        }
    };
    public static FileFilter folderFilter = new FileFilter() {

        @Override
        public boolean accept(File file) {
            // Hidden entries, whose names begin with a dot, are skipped before the directory test.
            if (file.getName().startsWith(".")) {
                return false;
            }

            return (file.isDirectory());
        }
    };
    private DataHelper() {
    }

    /**
     * Creates the instance on first call and returns that same object afterwards; sendSMS and
     * deleteRecursive are instance methods, so callers need an instance.
     */
    public static DataHelper getInstance() {
        if (instance == null) {
            instance = new DataHelper();
        }
        return instance;
    }
    /**
     * Nulls are skipped without leaving an empty slot, so ["a", null, "b"] with "," gives "a,b";
     * an empty or all-null iterable gives "". The delimiter's toString is taken once up front.
     */
    public static final <T> String implode(Iterable<T> data, Object delimiter)
    {
        String delim = delimiter.toString();
        StringBuilder sbStr = new StringBuilder();
        // flag used to check if we are in the first item of the iterable
        // if this is true, we not append the the delimiter to the string
        // from the second, we append per item.
        boolean firstItem = true;
        for (T datum : data) {
            if (datum == null) {
                continue;
            }
            if (firstItem)
                firstItem = false;
            else
                sbStr.append(delim);
            sbStr.append(datum);
        }
        return sbStr.toString();
    }
    /**
     * Wraps the array with Arrays.asList and delegates to the Iterable version.
     */
    public static CharSequence implode(Object[] objects, String string)
    {
        return implode(Arrays.asList(objects), string);
    }
    public static ArrayList<UserContacts> fetchAllContacts(Context context){
        ArrayList<UserContacts> userContactsList = new ArrayList<UserContacts>();
        ContentResolver cr =context.getContentResolver();
        // Queries every phone-number row, so a contact with two numbers yields two UserContacts
        // entries.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);

        if (cursor != null) {
            while (cursor.moveToNext()) {

                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String columnID = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

                // The row id is parsed as an int; a value outside int range would throw
                // NumberFormatException.
                userContactsList.add(new UserContacts(Integer.parseInt(columnID), name, number));
            }

            cursor.close();
        }
        return userContactsList;
    }

    public static void fetchAllExternalMusic(ArrayList<Object> alarmItemList,Context context){

        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
        };
        String selection = MediaStore.Audio.Media.IS_ALARM + " != 0 " +
                "OR " +
                MediaStore.Audio.Media.IS_RINGTONE + " != 0 ";
        Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        // The Context is cast to Activity for managedQuery, which ties the cursor to that
        // activity; one placeholder Object is added per matching row.
        Cursor cursor = ((Activity)context).managedQuery(uri, projection, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                alarmItemList.add(new Object());
            }
        }
    }

    public static void fetchAllRecordedMusic(ArrayList<Object> alarmItemList,Context context,String folder,String extension)
    {
        File rootDirectory;

        // With no folder the scan starts at external storage, and FILE_EXTENSION keeps its current
        // value.
        if(folder == null)
            rootDirectory = Environment.getExternalStorageDirectory();
        else
        {
            Log.v("RECORDING_FOLDER", folder);
            Log.v("RECORDING_EXTENSION", extension);
            // Set before the scan because audioFilter reads this static field while files are
            // listed.
            FILE_EXTENSION = extension;
            rootDirectory = new File(folder);
        }
        fetchAllMediaInDirectory(rootDirectory,alarmItemList);

    }
    /**
     * Matching files of a directory are added before its subfolders are searched, depth-first.
     * listFiles returns null for an unreadable path, which the hasFiles and hasFolders checks
     * absorb.
     */
    public static void fetchAllMediaInDirectory(File dirToBeSearched,ArrayList<Object> alarmItemsList)
    {
        if (dirToBeSearched != null) {
            File allFiles[] = dirToBeSearched.listFiles(audioFilter);
            boolean hasFiles = (allFiles != null) && (allFiles.length > 0);
            if (hasFiles) {
                for (File file : allFiles) {

                    alarmItemsList.add(new Object());
                }
            }
            File allFolders[] = dirToBeSearched.listFiles(folderFilter);
            boolean hasFolders = (allFolders != null) && (allFolders.length > 0);

            if (hasFolders) {
                for (File fold : allFolders) {
                    fetchAllMediaInDirectory(fold,alarmItemsList);
                }
            }
        }
    }
    //Converting an absolute uri of a file and to path using the cursor
    public static String getRealPathFromURI(Uri contentUri,Context context) {

        String[] proj = {MediaStore.Images.Media.DATA};
        // Needs an Activity context for managedQuery; the path is read from the first row of the
        // DATA column.
        Cursor cursor = ((Activity)context).managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    public static CharSequence getSong(String songStringID,Context context)
    {
        //Look up the file path of an internal audio entry by its id

        String selection = MediaStore.Audio.Media._ID + " = " + songStringID;

        // DATA sits at index 3 of this projection, which is the index read below.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
        };
        ContentResolver mContentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        Cursor cursor = mContentResolver.query(uri, projection, selection, null, null);
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                // The first matching row wins; the cursor is closed here because the return leaves
                // the loop.
                String path = cursor.getString(3);
                cursor.close();
                return path;
            }
            cursor.close();
        }
        // Null when the query returns no cursor or no row matches the id.
        return null;
    }

    public void sendSMS(String phoneNo, String msg,Context context) {

        Log.v("phoneNumber",phoneNo);
        Log.v("MEssage",msg);
        SmsManager _sms = SmsManager.getDefault();
        // Sends one plain text message via the default SmsManager, with no sent or delivery
        // callbacks.
        _sms.sendTextMessage(phoneNo, null, msg, null, null);
    }

    public void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete removes a directory only when it is
        // empty; delete results are not checked.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }
    /**
     * Empty type whose only use here is the lock object.
     */
    public static final class Lock {

    }


}
