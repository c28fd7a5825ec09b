/*
 * Singleton that owns the SQLite database and hands out one DbManager per entity table. init()
 * must run before any other call: it opens the named file, and OpenHelper creates all four tables
 * the first time that file is opened. Each DbManager pairs a table with a mapper that converts an
 * entity to ContentValues and back, storing booleans as 0/1 and the subject's option list as JSON
 * text. Only the subject manager gets key columns, so storing the same question again reuses its
 * row, while exams and texts add a row per insert.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnevio.xkkmtc.entity.ExamsEntity;
import com.velnevio.xkkmtc.entity.OptionEntity;
import com.velnevio.xkkmtc.entity.SubjectEntity;
import com.velnevio.xkkmtc.entity.SubjectTextEntity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The app's SQLite database: answered questions (with their options), finished exams, the cached
 * question list, and the collected questions (kept by com.leon.core.utils.DBUtils).
 */
public class DbHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which changes nothing, so schema changes
     * need upgrade steps there.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_SUBJECT = "subject";
    public static final String TABLE_EXAMS = "exams";
    public static final String TABLE_SUBJECT_TEXT = "subject_text";
    /**
     * 收藏的题目: titleCode, examinationType, json (the question as JSON)
     */
    public static final String TABLE_COLLECT = "collect_subject";

    /**
     * Created eagerly but unusable until init(): the managers are null and getDatabase needs the
     * helper.
     */
    private static final DbHelper INSTANCE = new DbHelper();
    private static final Gson GSON = new Gson();
    /**
     * The anonymous TypeToken subclass keeps the element type, which a plain List class could not
     * express, so Gson rebuilds OptionEntity objects rather than maps.
     */
    private static final Type OPTION_LIST_TYPE = new TypeToken<List<OptionEntity>>() {
    }.getType();

    private SQLiteOpenHelper mOpenHelper;
    private DbManager<SubjectEntity> mSubjectDbManager;
    private DbManager<ExamsEntity> mExamsDbManager;
    private DbManager<SubjectTextEntity> mSubjectTextDbManager;

    private DbHelper() {
    }

    public static DbHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Opens (creating on first use) the database file dbName.
     */
    public void init(Context context, String dbName) {
        // Calling init again closes the previous helper and replaces all three managers.
        if (mOpenHelper != null) {
            mOpenHelper.close();
        }
        mOpenHelper = new OpenHelper(context, dbName);
        // The key columns match the table's UNIQUE (titleCode, examinationType), which lets
        // DbManager.insert find an existing row for the same question.
        mSubjectDbManager = new DbManager<>(mOpenHelper, TABLE_SUBJECT, new String[]{"titleCode", "examinationType"}, new SubjectMapper());
        // With no key columns, every insert of an entity without an id adds a new row.
        mExamsDbManager = new DbManager<>(mOpenHelper, TABLE_EXAMS, null, new ExamsMapper());
        mSubjectTextDbManager = new DbManager<>(mOpenHelper, TABLE_SUBJECT_TEXT, null, new SubjectTextMapper());
    }

    public DbManager<SubjectEntity> getSubjectDbManager() {
        return mSubjectDbManager;
    }

    public DbManager<ExamsEntity> getExamsDbManager() {
        return mExamsDbManager;
    }

    public DbManager<SubjectTextEntity> getSubjectTextDbManager() {
        return mSubjectTextDbManager;
    }

    public SQLiteDatabase getDatabase() {
        // getWritableDatabase opens or creates the file on first use, so the first call may do
        // disk work and run onCreate.
        return mOpenHelper.getWritableDatabase();
    }

    private static final class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context, String name) {
            super(context, name, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The UNIQUE pair makes CONFLICT_REPLACE inserts replace an existing question instead
            // of failing; booleans are INTEGER columns holding 0 or 1.
            db.execSQL("CREATE TABLE " + TABLE_SUBJECT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " titleCode INTEGER NOT NULL, examinationType TEXT, subjectMatter TEXT, answer TEXT, type TEXT,"
                    + " optionContent TEXT, fileUrl TEXT, explains TEXT, reply TEXT, isWrongSubject INTEGER NOT NULL DEFAULT 0,"
                    + " optionEntity TEXT, UNIQUE (titleCode, examinationType))");
            db.execSQL("CREATE TABLE " + TABLE_EXAMS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " date TEXT, score INTEGER NOT NULL DEFAULT 0, isEligible INTEGER NOT NULL DEFAULT 0,"
                    + " examinationType TEXT, duration TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_SUBJECT_TEXT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, str TEXT)");
            // No DbManager is built for this table; it holds a question as JSON, keyed by the same
            // pair as the subject table.
            db.execSQL("CREATE TABLE " + TABLE_COLLECT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " titleCode INTEGER NOT NULL, examinationType TEXT, json TEXT, UNIQUE (titleCode, examinationType))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // only version 1 exists
        }
    }

    private static String getString(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is missing from
        // the cursor, so any query read through these helpers must include it.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    private static final class SubjectMapper implements DbManager.RowMapper<SubjectEntity> {

        @Override
        public ContentValues toValues(SubjectEntity entity) {
            ContentValues values = new ContentValues();
            values.put("titleCode", entity.getTitleCode());
            values.put("examinationType", entity.getExaminationType());
            values.put("subjectMatter", entity.getSubjectMatter());
            values.put("answer", entity.getAnswer());
            values.put("type", entity.getType());
            values.put("optionContent", entity.getOptionContent());
            values.put("fileUrl", entity.getFileUrl());
            values.put("explains", entity.getExplains());
            values.put("reply", entity.getReply());
            values.put("isWrongSubject", entity.getIsWrongSubject() ? 1 : 0);
            // The list is stored as JSON text, and a null list stays NULL so fromCursor returns
            // null rather than an empty list.
            values.put("optionEntity", entity.getOptionEntity() == null ? null : GSON.toJson(entity.getOptionEntity(), OPTION_LIST_TYPE));
            return values;
        }

        @Override
        public SubjectEntity fromCursor(Cursor cursor) {
            SubjectEntity entity = new SubjectEntity();
            entity.setId(getLong(cursor, "_id"));
            entity.setTitleCode(getLong(cursor, "titleCode"));
            entity.setExaminationType(getString(cursor, "examinationType"));
            entity.setSubjectMatter(getString(cursor, "subjectMatter"));
            entity.setAnswer(getString(cursor, "answer"));
            entity.setType(getString(cursor, "type"));
            entity.setOptionContent(getString(cursor, "optionContent"));
            entity.setFileUrl(getString(cursor, "fileUrl"));
            entity.setExplains(getString(cursor, "explains"));
            entity.setReply(getString(cursor, "reply"));
            // Any non-zero value reads as true.
            entity.setIsWrongSubject(getLong(cursor, "isWrongSubject") != 0);
            String options = getString(cursor, "optionEntity");
            entity.setOptionEntity(options == null ? null : GSON.fromJson(options, OPTION_LIST_TYPE));
            return entity;
        }

        @Override
        public Long getId(SubjectEntity entity) {
            // A null id marks an entity not yet stored; DbManager then looks the row up by its key
            // columns.
            return entity.getId();
        }

        @Override
        public void setId(SubjectEntity entity, Long id) {
            // Receives the row id from insertWithOnConflict, which is -1 when the insert fails.
            entity.setId(id);
        }
    }

    private static final class ExamsMapper implements DbManager.RowMapper<ExamsEntity> {

        @Override
        public ContentValues toValues(ExamsEntity entity) {
            ContentValues values = new ContentValues();
            values.put("date", entity.getDate());
            values.put("score", entity.getScore());
            values.put("isEligible", entity.getIsEligible() ? 1 : 0);
            values.put("examinationType", entity.getExaminationType());
            values.put("duration", entity.getDuration());
            return values;
        }

        @Override
        public ExamsEntity fromCursor(Cursor cursor) {
            ExamsEntity entity = new ExamsEntity();
            entity.setId(getLong(cursor, "_id"));
            entity.setDate(getString(cursor, "date"));
            // The column holds a 64-bit integer, and the cast keeps the low 32 bits.
            entity.setScore((int) getLong(cursor, "score"));
            entity.setIsEligible(getLong(cursor, "isEligible") != 0);
            entity.setExaminationType(getString(cursor, "examinationType"));
            entity.setDuration(getString(cursor, "duration"));
            return entity;
        }

        @Override
        public Long getId(ExamsEntity entity) {
            return entity.getId();
        }

        @Override
        public void setId(ExamsEntity entity, Long id) {
            entity.setId(id);
        }
    }

    private static final class SubjectTextMapper implements DbManager.RowMapper<SubjectTextEntity> {

        @Override
        public ContentValues toValues(SubjectTextEntity entity) {
            ContentValues values = new ContentValues();
            values.put("str", entity.getStr());
            return values;
        }

        @Override
        public SubjectTextEntity fromCursor(Cursor cursor) {
            SubjectTextEntity entity = new SubjectTextEntity();
            entity.setId(getLong(cursor, "_id"));
            entity.setStr(getString(cursor, "str"));
            return entity;
        }

        @Override
        public Long getId(SubjectTextEntity entity) {
            return entity.getId();
        }

        @Override
        public void setId(SubjectTextEntity entity, Long id) {
            entity.setId(id);
        }
    }
}
