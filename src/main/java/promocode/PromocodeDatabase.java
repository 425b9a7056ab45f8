/*
 * Reads promo codes from a local SQLite table keyed by event id and exposes each lookup as an
 * RxJava 1 Observable. The constructor opens the database once, and the same handle serves every
 * query until close().
 */
package promocode;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.vellanix.apps.khl.model.promocode.PromocodeDataSource;
import ru.vellanix.apps.khl.utils.AppUtils;

import rx.Emitter;
import rx.Observable;

public final class PromocodeDatabase implements PromocodeSource {

    // The same database the promo-code screen stores activated codes in (PromocodeRepository).
    private static final String tag = AppUtils.simpleNameOf(PromocodeDataSource.class);
    private static final String databaseName = tag;

    private final SQLiteDatabase database;

    public PromocodeDatabase(Context context) {
        // Uses the application context so the helper keeps no shorter-lived context.
        // getWritableDatabase creates the file through onCreate on first use, or runs onUpgrade if
        // the stored version differs from 1.
        database = new PromocodeDbHelper(context.getApplicationContext(), databaseName, null, 1).getWritableDatabase();
    }

    /**
     * Returns the code for eventId, or null when no row exists. For eventId 42 the query binds
     * "42" to event_id = ?. Because event_id is the primary key, at most one row matches.
     */
    private String queryPromocode(int eventId) {
        final String tableName = "promocodes";
        final String selection = "event_id = ?";
        final String[] selectionArgs = new String[]{ String.valueOf(eventId) };
        final String[] columns = new String[]{ "promocode" };
        final Cursor cursor = database.query(tableName, columns, selection, selectionArgs, null, null, null);
        String result = null;
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }

    @Override
    public Observable<String> getPromocode(final int eventId) {
        // The query runs on the subscribing thread at each subscription. A missing code is emitted
        // as null before completion, and any exception goes to onError. NONE is used because only
        // one item is ever emitted.
        return Observable.create(cb -> {
            try {
                cb.onNext(queryPromocode(eventId));
                cb.onCompleted();
            } catch(Throwable t) {
                cb.onError(t);
            }
        }, Emitter.BackpressureMode.NONE);
    }

    @Override
    public void close() {
        database.close();
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes the handle during garbage collection even when close() was already called.
        database.close();
        super.finalize();
    }

    private static class PromocodeDbHelper extends SQLiteOpenHelper {

        PromocodeDbHelper(Context context,
                                     String name,
                                     SQLiteDatabase.CursorFactory factory,
                                     int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // event_id as primary key allows only one stored code per event.
            final String sql = "create table promocodes("
                    + "event_id integer,"
                    + "promocode text,"
                    + "primary key (event_id)"
                    + ");";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change discards every stored code and recreates the empty table.
            final String sql = "DROP TABLE IF EXISTS promocodes";
            db.execSQL(sql);
            onCreate(db);
        }

    }

}
