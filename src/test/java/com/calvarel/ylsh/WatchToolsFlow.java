package com.calvarel.ylsh;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;


import com.calvarel.ylsh.function.home.fragment.MyFragment;
import com.calvarel.ylsh.watch.StandInWatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Steps the watch-tool tests share: a "me" page row, a watch's features, an address book. */
final class WatchToolsFlow {
    private WatchToolsFlow() {
    }

    /** Clicks a row of the "me" page (MyFragment) of the main screen. */
    static void clickOnMe(Activity main, int rowId) {
        AppFlow.myPage(main).findViewById(rowId).performClick();
    }

    /** A stand-in watch whose feature bitmap has the given bits set: byte index, then mask, in pairs. */
    static StandInWatch watchWith(int... indexAndMask) {
        StandInWatch watch = StandInWatch.install(RuntimeEnvironment.getApplication());
        for (int i = 0; i < indexAndMask.length; i += 2) {
            watch.setFeatureBits(indexAndMask[i], indexAndMask[i + 1], true);
        }
        return watch;
    }

    /** Runs the app and the watch until {@code done} holds (up to 30 s of looper time). */
    static void await(String what, BooleanSupplier done) {
        if (!StandInWatch.loopUntil(done, 100, 30_000)) {
            throw new AssertionError("never: " + what);
        }
    }

    /**
     * Puts an address book on the phone: rows of {contact id, name, number}. It answers the phone-number list
     * (ContactsContract Phone.CONTENT_URI) and the lookup of a number (PhoneLookup.CONTENT_FILTER_URI).
     */
    static void addressBook(Object[]... rows) {
        AddressBook.rows = rows;
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
    }

    /** The phone's contacts provider as {@link #addressBook} fills it. */
    public static class AddressBook extends ContentProvider {
        static Object[][] rows = new Object[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean lookup = uri.getPath().startsWith("/phone_lookup/");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                if (!lookup || row[2].equals(uri.getLastPathSegment())) {
                    cursor.addRow(lookup ? new Object[]{row[1]} : row);
                }
            }
            return cursor;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
