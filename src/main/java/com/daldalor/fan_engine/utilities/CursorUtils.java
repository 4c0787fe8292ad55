/*
 * Static helpers that read named columns from an Android Cursor, with defaults when a column is
 * absent, and render the current row as a readable string for logging. Each reader looks up the
 * column index by name on every call. The readers work on the row the cursor currently points at,
 * so the caller must position the cursor first.
 */
package com.daldalor.fan_engine.utilities;

import android.database.Cursor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CursorUtils {

    private static  final Logger log = LoggerFactory.getLogger(CursorUtils.class);

    public static String getString(Cursor cursor, String columnName) {
        return getString(cursor, columnName, null);
    }

    /**
     * The default applies only when the column name is not found; a present column holding NULL
     * returns whatever cursor.getString gives for it.
     */
    public static String getString(Cursor cursor, String columnName, String defaultValue) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex == -1) {
            return defaultValue;
        }
        return cursor.getString(columnIndex);
    }

    /**
     * A missing column gives -1 and so false; only a stored 1 is true, so 0 and 2 are both false.
     */
    public static boolean getBoolean(Cursor cursor, String columnName) {
        int value = getInt(cursor, columnName, -1);
        return value == 1;
    }

    /**
     * -1 is the missing-column default, so a stored -1 cannot be told apart from an absent column.
     */
    public static int getInt(Cursor cursor, String columnName) {
        return getInt(cursor, columnName, -1);
    }

    public static int getInt(Cursor cursor, String columnName, int defaultValue) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex == -1) {
            return defaultValue;
        }
        return cursor.getInt(columnIndex);
    }

    /**
     * Builds a JSON-like line such as { "id" : 3, "name" : "x" }. Strings are quoted without
     * escaping, floats and nulls show only a type name, and blobs show only their size.
     */
    public static String rowToString(Cursor cursor) {
        StringBuilder buffer = new StringBuilder(" { ");
        String [] columnNames = cursor.getColumnNames();
        for (int i = 0; i < columnNames.length; i++) {
            String columnName = columnNames[i];
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append("\"" + columnName + "\"").append(" : ");
            // Types are read by position, which matches the order of getColumnNames.
            int type = cursor.getType(i);
            switch(type) {
                case Cursor.FIELD_TYPE_NULL:
                    buffer.append("FIELD_TYPE_NULL");
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    buffer.append("\"" + cursor.getString(i) + "\"");
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    buffer.append(cursor.getInt(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB: {
                    byte[] data = cursor.getBlob(i);
                    buffer.append("FIELD_TYPE_BLOB").append(" (size=" + data.length + ")");
                    break;
                }
                case Cursor.FIELD_TYPE_FLOAT:
                    buffer.append("FIELD_TYPE_FLOAT");
                    break;
                default:
                    buffer.append("TYPE=" + type);
                    break;
            }
        }
        buffer.append(" } ");
        return buffer.toString();
    }
}
