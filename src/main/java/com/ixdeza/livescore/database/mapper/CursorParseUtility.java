/*
 * Reads typed values from the current row of an Android Cursor by column name, so callers never
 * handle column indexes. Each getter returns a fixed default (empty string, false or 0) and logs
 * through SmartLog when the cursor is null, the name is null or empty, or getColumnIndex reports
 * the column as absent (-1).
 */
package com.ixdeza.livescore.database.mapper;

import android.database.Cursor;

import com.ixdeza.livescore.utilities.SmartLog;

public class CursorParseUtility {
	private static String TAG = "CursorParseUtility";

	/**
	 * Never returns null. A SQL NULL in the column also comes back as "", so callers cannot tell
	 * an empty value from a missing one.
	 */
	public static String getString(Cursor _cursor, String _columnName) {
		String result = "";
		if (_cursor != null && _columnName != null && !_columnName.equalsIgnoreCase("")) {
			if (_cursor.getColumnIndex(_columnName) != -1) {
				result = _cursor.getString(_cursor.getColumnIndex(_columnName)) != null ? _cursor.getString(_cursor.getColumnIndex(_columnName)) : result;
			} else {
				SmartLog.logDB(TAG, "No ColumnName found :" + _columnName);
				result = "";
			}
		} else {
			SmartLog.logDB(TAG, "No ColumnName found :" + _columnName);
			result = "";
		}
		return result;
	}

	/**
	 * Only the stored text "1" counts as true. "0", "true", "yes" and NULL all give false, so a
	 * column holding "true" reads as false here.
	 */
	public static boolean getBoolean(Cursor _cursor, String _columnName) {
		Boolean result = false;

		if (_cursor != null && _columnName != null && !_columnName.equalsIgnoreCase("")) {
			if (_cursor.getColumnIndex(_columnName) != -1) {
				if (_cursor.getString(_cursor.getColumnIndex(_columnName)) != null) {
					result = _cursor.getString(_cursor.getColumnIndex(_columnName)).equalsIgnoreCase("1");
				} else {
					result = false;
				}
			} else {
				SmartLog.logDB(TAG, "No ColumnName found :" + _columnName);
				result = false;
			}
		} else {
			SmartLog.logDB(TAG, "No ColumnName found :" + _columnName);
			result = false;
		}
		return result;
	}

	/**
	 * Unlike getString and getBoolean, there is no null check, so a NULL cell yields whatever the
	 * cursor's own getDouble returns for it.
	 */
	public static double getDouble(Cursor _cursor, String _columnName) {
		double result = 0;

		if (_cursor != null && _columnName != null && !_columnName.equalsIgnoreCase("")) {
			if (_cursor.getColumnIndex(_columnName) != -1) {
				result = _cursor.getDouble(_cursor.getColumnIndex(_columnName));
			} else {
				SmartLog.logDB(TAG, "No ColumnName found :" + _columnName);
				result = 0;
			}
		} else {
			SmartLog.logDB(TAG, "No ColumnName found :" + _columnName);
			result = 0;
		}
		return result;
	}

	/**
	 * As with getDouble, the value is the cursor's own conversion of the cell, with no separate
	 * handling for NULL.
	 */
	public static int getInt(Cursor _cursor, String _columnName) {
		int result = 0;

		if (_cursor != null && _columnName != null && !_columnName.equalsIgnoreCase("")) {
			if (_cursor.getColumnIndex(_columnName) != -1) {
				result = _cursor.getInt(_cursor.getColumnIndex(_columnName));
			} else {
				SmartLog.logDB(TAG, "No ColumnName found :" + _columnName);
				result = 0;
			}
		} else {
			SmartLog.logDB(TAG, "No ColumnName found :" + _columnName);
			result = 0;
		}
		return result;
	}
}
