/*
 * Stores promocodes in a local SQLite table keyed by event id and exposes reads and writes as
 * RxJava Observables. The constructor opens a writable database through the nested open helper.
 * The helper creates the table on first use and drops and recreates it when the version rises. One
 * database handle is shared by all calls until close() or finalization. Each Observable does its
 * database work when subscribed, on the subscribing thread, and passes any thrown error to
 * onError.
 */
package ru.vellanix.apps.khl.model.promocode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.vellanix.apps.khl.utils.Utils;

import rx.Emitter;
import rx.Observable;

public final class PromocodeRepository implements PromocodeDataSource {

    private static final String TAG = Utils.tag(PromocodeDataSource.class);
    private static final String DB_NAME = TAG;
    private static final int DB_VERSION = 1;

    private static final String EVENT_ID = "event_id";
    private static final String PROMOCODE = "promocode";

    private static final String TABLE_NAME = "promocodes";
    private static final String SELECT_BY_EVENT_ID_WHERE_CLAUSE = EVENT_ID + " = ?";
    private final SQLiteDatabase mDatabase;

    public PromocodeRepository(Context context) {
        // The application context is used so the helper holds no reference to a shorter-lived
        // context passed in.
        mDatabase = new DbOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION).getWritableDatabase();
    }

    private void addPromocodeInternal(int eventId, String promocode) {
        ContentValues values = new ContentValues();
        values.put(EVENT_ID, eventId);
        values.put(PROMOCODE, promocode);
        // event_id is the primary key, so saving for an existing event replaces the earlier row
        // and each event keeps at most one code.
        mDatabase.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private String getPromocodeInternal(int eventId) {
        String[] columns = {PROMOCODE};
        String[] selectionArgs = {String.valueOf(eventId)};
        Cursor cursor = mDatabase.query(TABLE_NAME, columns, SELECT_BY_EVENT_ID_WHERE_CLAUSE, selectionArgs, null, null, null);
        String promocode = null;
        // With no matching row the method returns null.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Only the first row is read; the primary key allows at most one per event id.
            promocode = cursor.getString(0);
        }
        cursor.close();
        return promocode;
    }

    @Override
    public Observable<Void> addPromocode(int eventId, String promocode) {
        return Observable.<Void>create(emitter -> {
            try {
                addPromocodeInternal(eventId, promocode);
                // A single null item is emitted before completion, so subscribers can react in
                // onNext as well as in onCompleted.
                emitter.onNext(null);
                emitter.onCompleted();
            } catch (Throwable e) {
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.NONE);
    }

    @Override
    public Observable<String> getPromocode(int evendId) {
        return Observable.<String>create(emitter -> {
            try {
                // For an event with no stored code this emits null rather than an empty sequence.
                emitter.onNext(getPromocodeInternal(evendId));
                emitter.onCompleted();
            } catch (Throwable e) {
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.NONE);
    }

    @Override
    public void close() {
        mDatabase.close();
    }

    @Override
    protected void finalize() throws Throwable {
        mDatabase.close();
        super.finalize();
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        private static final String DATABASE_CREATE = "create table promocodes("
                + EVENT_ID + " integer," + PROMOCODE + " text,primary key (" + EVENT_ID + "));";

        DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change discards every stored promocode.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
