package com.fenrelor.myworld.standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the phone's contacts: a content provider on the contacts authority that answers
 * every query with the name/number pairs given to add(), in whatever columns are asked for
 * (display name and phone number; others are null). register() puts it in place under Robolectric.
 */
public class ContactsStandin extends ContentProvider {
    private static final List<String[]> CONTACTS = new ArrayList<>();

    /** Installs the provider; call it in each Robolectric run that reads contacts. */
    public static void register() {
        Robolectric.setupContentProvider(ContactsStandin.class, ContactsContract.AUTHORITY);
    }

    public static void add(String name, String number) {
        CONTACTS.add(new String[]{name, number});
    }

    public static void clear() {
        CONTACTS.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] cols = projection != null ? projection : new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        MatrixCursor c = new MatrixCursor(cols);
        for (String[] contact : CONTACTS) {
            Object[] row = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) {
                if (cols[i].equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
                    row[i] = contact[0];
                } else if (cols[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER)) {
                    row[i] = contact[1];
                }
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
