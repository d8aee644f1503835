/*
 * Content provider that exposes login state and user id to other processes through call(), reading
 * both from CommunicationSp. The CRUD methods hold no data: query, getType and insert return null,
 * and delete and update report 0 rows. call() is therefore the only path that yields values.
 */
package com.allenex.kaoqian.lib.communication.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.L;

public class AppContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.allenex.kaoqian.phone.comm_provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    private static final String TAG = AppContentProvider.class.getSimpleName();

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Bundle b = new Bundle();
        try {
            // Each known method fills one key with the same name as the method. Any other name
            // leaves the bundle empty.
            switch (method) {
                case "isLogin":
                    b.putBoolean("isLogin", CommunicationSp.isLogin());
                    break;
                case "userId":
                    b.putString("userId", CommunicationSp.getUserId());
                    break;
            }
        } catch (Exception e) {
            // Errors, including a null method reaching the switch, are logged. The empty or partly
            // filled bundle is still returned, so callers never get null.
            L.e(TAG,e);
        }

        return b;
    }

}
