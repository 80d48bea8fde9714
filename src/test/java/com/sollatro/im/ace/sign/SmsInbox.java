package com.sollatro.im.ace.sign;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's SMS inbox (content://sms), where an SMS the server stand-in sent arrives; the app's
 * SmsContent observer reads it from there.
 */
public class SmsInbox extends ContentProvider {
    private final List<String> bodies = new ArrayList<String>();

    static SmsInbox install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "sms";
        return Robolectric.buildContentProvider(SmsInbox.class).create(info).get();
    }

    /** An SMS arrives: stored, and the inbox's watchers are told. */
    void receive(String body) {
        bodies.add(body);
        getContext().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
        // Walks the list backwards so the newest body comes out as the first row.
        for (int i = bodies.size() - 1; i >= 0; i--) {
            // The first selection argument is used as a plain substring with its % signs removed,
            // so %1234% matches any body containing 1234; the selection text itself is ignored,
            // and with null arguments the empty string matches every body.
            String like = args == null ? "" : args[0].replace("%", "");
            if (bodies.get(i).contains(like)) {
                cursor.addRow(new Object[]{bodies.get(i)});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
