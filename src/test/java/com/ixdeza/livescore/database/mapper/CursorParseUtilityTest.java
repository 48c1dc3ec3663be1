/*
 * Robolectric tests of CursorParseUtility's typed reads against a real in-memory SQLite database.
 * They check the values read for each type, that only the integer 1 reads as true, and that a null
 * cursor, a null or empty column name, a missing column or a NULL value all give "", false or 0.
 */
package com.ixdeza.livescore.database.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Typed reads by column name from an SQLite cursor, with the defaults the comment gives. */
@RunWith(RobolectricTestRunner.class)
public class CursorParseUtilityTest {

    /**
     * Deletes and reinserts, so the table always holds exactly one row, and moves the cursor to
     * that row before returning it.
     */
    private static Cursor row(SQLiteDatabase db, Object s, Object b, Object d, Object i) {
        db.execSQL("DELETE FROM t");
        db.execSQL("INSERT INTO t (s, b, d, i) VALUES (?, ?, ?, ?)", new Object[]{s, b, d, i});
        Cursor cursor = db.rawQuery("SELECT s, b, d, i FROM t", null);
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void readsEachTypeFromARealCursor() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Column b has no declared type, so SQLite keeps each value in the storage class it is
        // given ("true" and "2" stay text, 0 stays an integer).
        db.execSQL("CREATE TABLE t (s TEXT, b, d REAL, i INTEGER)");

        Cursor cursor = row(db, "Arsenal", 1, 2.5, 7);
        assertEquals("Arsenal", CursorParseUtility.getString(cursor, "s"));
        assertTrue(CursorParseUtility.getBoolean(cursor, "b"));
        assertEquals(2.5, CursorParseUtility.getDouble(cursor, "d"), 0);
        assertEquals(7, CursorParseUtility.getInt(cursor, "i"));
        cursor.close();
        db.close();
    }

    @Test
    public void onlyOneIsTrueAndNullsGiveDefaults() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (s TEXT, b, d REAL, i INTEGER)");

        // The text values "true" and "2" and the integer 0 must all read as false; the first test
        // shows that integer 1 reads as true.
        for (Object notOne : new Object[]{"true", "2", 0}) {
            Cursor cursor = row(db, null, notOne, null, null);
            assertFalse(String.valueOf(notOne), CursorParseUtility.getBoolean(cursor, "b"));
            cursor.close();
        }
        // A row of all NULLs gives false for the boolean and an empty string, not null, for the
        // text.
        Cursor nulls = row(db, null, null, null, null);
        assertFalse(CursorParseUtility.getBoolean(nulls, "b"));
        assertEquals("", CursorParseUtility.getString(nulls, "s"));
        nulls.close();
        db.close();
    }

    @Test
    public void nullCursorEmptyNameAndMissingColumnGiveDefaults() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (s TEXT, b, d REAL, i INTEGER)");
        Cursor cursor = row(db, "x", 1, 2.5, 7);

        // A null cursor is tried with every real column name; the live cursor is tried with an
        // empty name, a null name and an unknown name, and each read must give its default.
        for (Cursor c : new Cursor[]{null, cursor}) {
            for (String name : c == null ? new String[]{"s", "b", "d", "i"} : new String[]{"", null, "missing"}) {
                assertEquals("", CursorParseUtility.getString(c, name));
                assertFalse(CursorParseUtility.getBoolean(c, name));
                assertEquals(0, CursorParseUtility.getDouble(c, name), 0);
                assertEquals(0, CursorParseUtility.getInt(c, name));
            }
        }
        cursor.close();
        db.close();
    }
}
