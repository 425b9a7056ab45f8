/*
 * Keeps java.net cookies in a SQLite table, one row per cookie, keyed by uri, domain, name and
 * path, so they survive process restarts. add writes a row with the URI cut down to scheme and
 * authority and stamps its creation time. get and getCookies read rows back through getCookie,
 * which turns the stored max age into the time remaining, and they drop expired cookies from the
 * result. One instance per application context is cached weakly in INSTANCES, and each instance
 * holds a writable database opened in its constructor and closed in finalize.
 */
package ru.vellanix.apps.khl.network.cookie;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.ref.WeakReference;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Implementation of CookieStore in which each Cookie is represented as
 * one row in SQLite database
 */
public class PersistentCookieStore implements CookieStore {
    private final static String COOKIES_TABLE = "cookies";
    private static final String DB_NAME = "CookieDb";
    /**
     * Raising this value makes onUpgrade drop and recreate the table, losing all stored cookies.
     */
    private static final int DB_VERION = 2;
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_COMMENT_URL = "comment_url";
    private static final String KEY_CREATED = "created";
    private static final String KEY_DISCARD = "discard";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_MAX_AGE = "max_age";
    private static final String KEY_NAME = "name";
    private static final String KEY_PATH = "path";
    private static final String KEY_PORTLIST = "portlist";
    private static final String KEY_SECURE = "secure";
    private static final String KEY_URI = "uri";
    private static final String KEY_VALUE = "value";
    private static final String KEY_VERSION = "version";
    /**
     * Matches rows by the scheme-and-authority form that getEffectiveURI produces, the same form
     * add stores.
     */
    private static final String SELECT_BY_URI_WHERE_CLAUSE = KEY_URI + " = ?";
    /**
     * Domain, name and path are matched but uri is not, so remove deletes a cookie under every URI
     * it was stored for.
     */
    private static final String DELETE_WHERE_CLAUSE = "(" + KEY_DOMAIN + "= ?) and ("
                                                      + KEY_NAME + "= ?) and ("
                                                      + KEY_PATH + "= ?)";

    /**
     * Both keys and values are weak, so a store nobody references can be collected; a later
     * getInstance then opens a fresh one over the same database file.
     */
    private static final WeakHashMap<Context, WeakReference<PersistentCookieStore>> INSTANCES
            = new WeakHashMap<>();

    /**
     * The order must match the indices read in getCookie: 0 is name, 1 value, 2 comment, and so on
     * through 10 version and 11 created.
     */
    private static final String[] COOKIE_COLUMNS =
            {
                    KEY_NAME,
                    KEY_VALUE,
                    KEY_COMMENT,
                    KEY_COMMENT_URL,
                    KEY_DISCARD,
                    KEY_DOMAIN,
                    KEY_MAX_AGE,
                    KEY_PATH,
                    KEY_PORTLIST,
                    KEY_SECURE,
                    KEY_VERSION,
                    KEY_CREATED,
            };

    /**
     * Opened once per instance and shared by every operation; closed only in finalize.
     */
    private final SQLiteDatabase mDatabase;

    private PersistentCookieStore(Context context) {
        // SQLiteOpenHelper runs onCreate when the file is new and onUpgrade when the file's
        // version is lower than this one.
        DbOpenHelper openHelper = new DbOpenHelper(context, DB_NAME, null, DB_VERION);
        mDatabase = openHelper.getWritableDatabase();
    }

    /**
     * Returns the instance of current class shared per application context.
     *
     * @param context context
     * @return instance of {@link PersistentCookieStore}
     */
    public static PersistentCookieStore getInstance(Context context) {
        // Keying by the application context makes every Activity or Service context map to one
        // store.
        context = context.getApplicationContext();
        // Holding the lock makes look-up-and-create atomic, so two threads cannot open two stores
        // for one context.
        synchronized (INSTANCES) {
            WeakReference<PersistentCookieStore> instanceReference = INSTANCES.get(context);
            // The collector may clear the reference while the map entry still exists, so a null
            // here also means create anew.
            PersistentCookieStore instance = instanceReference == null ? null : instanceReference.get();
            if (instance == null) {
                instance = new PersistentCookieStore(context);
                INSTANCES.put(context, new WeakReference<>(instance));
            }
            return instance;
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_URI, getEffectiveURI(uri).toString());
        contentValues.put(KEY_COMMENT, cookie.getComment());
        contentValues.put(KEY_COMMENT_URL, cookie.getCommentURL());
        contentValues.put(KEY_DISCARD, cookie.getDiscard());
        contentValues.put(KEY_DOMAIN, cookie.getDomain());
        contentValues.put(KEY_MAX_AGE, cookie.getMaxAge());
        contentValues.put(KEY_NAME, cookie.getName());
        contentValues.put(KEY_PATH, cookie.getPath());
        contentValues.put(KEY_PORTLIST, cookie.getPortlist());
        contentValues.put(KEY_SECURE, cookie.getSecure());
        contentValues.put(KEY_VALUE, cookie.getValue());
        contentValues.put(KEY_VERSION, cookie.getVersion());
        // Milliseconds since the epoch; getCookie counts max age down from this instant.
        contentValues.put(KEY_CREATED, System.currentTimeMillis());
        // CONFLICT_REPLACE makes a cookie with the same uri, domain, name and path overwrite the
        // old row, which also resets its created time.
        mDatabase.insertWithOnConflict(COOKIES_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Reads the row the cursor currently points at; the caller is responsible for moving the
     * cursor.
     */
    private static HttpCookie getCookie(Cursor cursor) {
        HttpCookie cookie = new HttpCookie(cursor.getString(0), cursor.getString(1));
        cookie.setComment(cursor.getString(2));
        cookie.setCommentURL(cursor.getString(3));
        // add binds booleans as 1 or 0, so only 1 reads back as true.
        cookie.setDiscard(cursor.getInt(4) == 1);
        cookie.setDomain(cursor.getString(5));
        // A positive max age counts from when the cookie was stored; what is left of it is given,
        // and 0 once it has run out.
        long maxAge = cursor.getLong(6);
        // For max age 3600 stored 1,500,400 ms ago: 1,500,400 / 1000 = 1500 in integer division,
        // leaving 2100 seconds; after 4,000,000 ms the result 3600 - 4000 is clamped to 0. Values
        // of 0 or below pass through unchanged.
        cookie.setMaxAge(maxAge > 0 ? Math.max(0, maxAge - (System.currentTimeMillis() - cursor.getLong(11)) / 1000) : maxAge);
        cookie.setPath(cursor.getString(7));
        cookie.setPortlist(cursor.getString(8));
        cookie.setSecure(cursor.getInt(9) == 1);
        cookie.setVersion(cursor.getInt(10));
        return cookie;
    }

    private static List<HttpCookie> getCookiesFromCursor(Cursor cursor) {
        // getCount presizes the list; rows are then read from the first onward.
        List<HttpCookie> cookieList = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            cookieList.add(getCookie(cursor));
            while (cursor.moveToNext()) {
                cookieList.add(getCookie(cursor));
            }
        }
        // Expired cookies, and those the server deleted with max age 0, are not returned.
        for (Iterator<HttpCookie> iterator = cookieList.iterator(); iterator.hasNext(); ) {
            // HttpCookie.hasExpired is never true for a negative max age, so such cookies are
            // returned across restarts; expired rows are left in the table and only left out of
            // the list.
            if (iterator.next().hasExpired()) {
                iterator.remove();
            }
        }
        return cookieList;
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        // The lookup key is trimmed the same way add trims it, so any path on the same scheme and
        // authority finds the same cookies.
        Cursor cursor = mDatabase.query(COOKIES_TABLE, COOKIE_COLUMNS, SELECT_BY_URI_WHERE_CLAUSE, new String[]{
                getEffectiveURI(uri).toString()
        }, null, null, null);
        List<HttpCookie> cookieList = getCookiesFromCursor(cursor);
        // The cursor can be closed here because getCookie has already copied each value into its
        // own HttpCookie.
        cursor.close();
        return cookieList;
    }

    @Override
    public List<HttpCookie> getCookies() {
        // No where clause: rows for every URI, filtered for expiry exactly as in get.
        Cursor cursor = mDatabase.query(COOKIES_TABLE, COOKIE_COLUMNS, null, null, null, null, null);
        List<HttpCookie> cookieList = getCookiesFromCursor(cursor);
        cursor.close();
        return cookieList;
    }

    @Override
    public List<URI> getURIs() {
        // distinct = true lists each URI once however many cookies it has; there is no expiry
        // check, so a URI whose cookies have all expired is still listed.
        Cursor cursor = mDatabase.query(true, COOKIES_TABLE, new String[]{KEY_URI}, null, null, null, null, null, null);
        List<URI> uriList = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            uriList.add(URI.create(cursor.getString(0)));
            while (cursor.moveToNext()) {
                uriList.add(URI.create(cursor.getString(0)));
            }
        }
        cursor.close();
        return uriList;
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // True when at least one row was deleted; the uri argument plays no part in the match.
        return mDatabase.delete(COOKIES_TABLE, DELETE_WHERE_CLAUSE, new String[]{
                cookie.getDomain(),
                cookie.getName(),
                cookie.getPath()}) > 0;
    }

    @Override
    public boolean removeAll() {
        // True only if the table held at least one row.
        return mDatabase.delete(COOKIES_TABLE, null, null) > 0;
    }

    @Override
    protected void finalize() throws Throwable {
        // The database belongs to this instance, so it is closed when the collector finalizes the
        // store.
        mDatabase.close();
        super.finalize();
    }

    private static URI getEffectiveURI(URI uri) {
        try {
            uri = new URI(uri.getScheme(), uri.getAuthority(), null, null, null);
        } catch (URISyntaxException ignored) {
        }
        return uri;
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        /**
         * The composite primary key is what CONFLICT_REPLACE in add checks. Column order here need
         * not match COOKIE_COLUMNS, since queries select columns by name.
         */
        private static final String DATABASE_CREATE = "create table " + COOKIES_TABLE + "(" + KEY_URI + " text,"
                                                      + KEY_NAME + " text,"
                                                      + KEY_VALUE + " text,"
                                                      + KEY_COMMENT + " text,"
                                                      + KEY_COMMENT_URL + " text,"
                                                      + KEY_DISCARD + " integer,"
                                                      + KEY_DOMAIN + " text,"
                                                      + KEY_MAX_AGE + " integer,"
                                                      + KEY_PATH + " text,"
                                                      + KEY_PORTLIST + " text,"
                                                      + KEY_SECURE + " integer,"
                                                      + KEY_VERSION + " integer,"
                                                      + KEY_CREATED + " integer,"
                                                      + "primary key (" + KEY_URI + "," + KEY_DOMAIN + ", "
                                                      + KEY_NAME + "," + KEY_PATH + "));";

        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // On an upgrade every stored cookie is dropped and an empty table is recreated.
            db.execSQL("DROP TABLE IF EXISTS " + COOKIES_TABLE);
            onCreate(db);
        }
    }
}
