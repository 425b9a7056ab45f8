/*
 * Helpers for android Cursor: a column lookup that also tries a backtick-quoted name, a variant
 * that throws with the list of available columns, and a copy of the remaining rows into an
 * in-memory MatrixCursor that closes the source. getColumnIndexOrThrow builds on getColumnIndex,
 * which ends in fallbackColumnIndex.
 */
package db.cursor;

import android.database.Cursor;
import android.database.MatrixCursor;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

public abstract class CursorUtilKt {
    
    /**
     * Returns -1 for any input, so a name missing both plainly and quoted ends as not found.
     */
    private static final int fallbackColumnIndex(Cursor cursor, String str) {
        return -1;
    }

    public static final int getColumnIndex(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        // Tries the name as given, then wrapped in backticks: a miss on "id" leads to a lookup of
        // "`id`", and the fallback decides only if both are negative.
        return (columnIndex >= 0 || (columnIndex = cursor.getColumnIndex("`" + str + "`")) >= 0) ? columnIndex : fallbackColumnIndex(cursor, str);
    }

    public static final int getColumnIndexOrThrow(Cursor cursor, String str) {
        int columnIndex = getColumnIndex(cursor, str);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        // Stays "unknown" when reading or joining the column names throws; limit -1 in
        // joinToString lists every name with no truncation.
        String str2 = "unknown";
        try {
            String[] columnNames = cursor.getColumnNames();
            str2 = ArraysKt.joinToString(columnNames, ", ", "", "", -1, "...", null);
        } catch (Exception unused) {
        }
        throw new IllegalArgumentException("column '" + str + "' does not exist. Available columns: " + str2);
    }

    /**
     * Copies the rows after the current position into an in-memory MatrixCursor. A fresh cursor
     * sits before the first row, so all rows are copied. CloseableKt.closeFinally receives the source on success, and
     * together with the error on failure.
     */
    public static final Cursor copyCursor(Cursor cursor) {
        MatrixCursor matrixCursor;
        try {
            // The source row count serves only as the initial capacity of the matrix.
            matrixCursor = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
            while (cursor.moveToNext()) {
                Object[] objArr = new Object[cursor.getColumnCount()];
                int columnCount = cursor.getColumnCount();
                for (int i10 = 0; i10 < columnCount; i10++) {
                    // Types: 0 null, 1 integer, 2 float, 3 string, 4 blob
                    int type = cursor.getType(i10);
                    if (type != 0) {
                        if (type == 1) {
                            objArr[i10] = Long.valueOf(cursor.getLong(i10));
                        } else if (type == 2) {
                            objArr[i10] = Double.valueOf(cursor.getDouble(i10));
                        } else if (type == 3) {
                            objArr[i10] = cursor.getString(i10);
                        } else if (type == 4) {
                            objArr[i10] = cursor.getBlob(i10);
                        } else {
                            // A type code outside 0 to 4 aborts the copy, and the catch below
                            // still closes the source.
                            throw new IllegalStateException();
                        }
                    } else {
                        objArr[i10] = null;
                    }
                }
                matrixCursor.addRow(objArr);
            }
        } catch (Throwable th) {
            try {
                // Rethrows the original throwable unchanged, while closeFinally in the finally
                // closes the source and adds any close failure to it as suppressed.
                throw th;
            } finally {
                CloseableKt.closeFinally(cursor, th);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        return matrixCursor;
    }
}
