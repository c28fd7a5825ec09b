package com.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to one entity table of DbHelper's database. Every table has the row key "_id"; the
 * RowMapper turns entities into rows and back.
 */
public class DbManager<T> {

    /**
     * Row mapping of one entity type.
     */
    interface RowMapper<T> {

        /**
         * The entity's columns, without "_id".
         */
        ContentValues toValues(T entity);

        T fromCursor(Cursor cursor);

        Long getId(T entity);

        void setId(T entity, Long id);
    }

    private final SQLiteOpenHelper mOpenHelper;
    private final String mTable;
    /**
     * Columns that identify an entity besides "_id" (a UNIQUE set in the table), or null.
     */
    private final String[] mKeyColumns;
    private final RowMapper<T> mMapper;

    DbManager(SQLiteOpenHelper openHelper, String table, String[] keyColumns, RowMapper<T> mapper) {
        mOpenHelper = openHelper;
        mTable = table;
        mKeyColumns = keyColumns;
        mMapper = mapper;
    }

    /**
     * All rows in insertion order; empty, never null, when there are none.
     */
    public List<T> loadAll() {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = mOpenHelper.getReadableDatabase().query(mTable, null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(mMapper.fromCursor(cursor));
            }
        }
        return list;
    }

    /**
     * Inserts the entity and sets its row key. A row that already holds the same key columns is
     * replaced in place and keeps its row key, so storing a question again does not add a row.
     */
    public long insert(T entity) {
        ContentValues values = mMapper.toValues(entity);
        Long id = mMapper.getId(entity);
        if (id == null && mKeyColumns != null) {
            id = findId(values);
        }
        if (id != null) {
            values.put("_id", id);
        }
        long rowId = mOpenHelper.getWritableDatabase().insertWithOnConflict(mTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        mMapper.setId(entity, rowId);
        return rowId;
    }

    /**
     * Writes the entity over its row (found by its row key).
     */
    public void update(T entity) {
        mOpenHelper.getWritableDatabase().update(mTable, mMapper.toValues(entity), "_id=?",
                new String[]{String.valueOf(mMapper.getId(entity))});
    }

    public void deleteAll() {
        mOpenHelper.getWritableDatabase().delete(mTable, null, null);
    }

    private Long findId(ContentValues values) {
        StringBuilder selection = new StringBuilder();
        String[] args = new String[mKeyColumns.length];
        for (int i = 0; i < mKeyColumns.length; i++) {
            if (i > 0) {
                selection.append(" AND ");
            }
            selection.append(mKeyColumns[i]).append("=?");
            args[i] = values.getAsString(mKeyColumns[i]);
        }
        try (Cursor cursor = mOpenHelper.getReadableDatabase().query(mTable, new String[]{"_id"}, selection.toString(), args, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }
}
