package com.leon.core.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.db.DbHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnevio.xkkmtc.entity.SubjectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目收藏, kept in DbHelper's database. A question is identified by its titleCode and
 * examinationType; it is stored as JSON without the answer state (row key, reply, wrong flag,
 * options), so a collected question comes back unanswered.
 */
public class DBUtils {

    private static final DBUtils INSTANCE = new DBUtils();

    private static final String WHERE_SUBJECT = "titleCode=? AND examinationType=?";

    private final Gson mGson = new Gson();

    private DBUtils() {
    }

    public static DBUtils getInstance() {
        return INSTANCE;
    }

    public boolean isCollect(SubjectEntity entity) {
        return DatabaseUtils.queryNumEntries(DbHelper.getInstance().getDatabase(), DbHelper.TABLE_COLLECT,
                WHERE_SUBJECT, whereArgs(entity)) > 0;
    }

    /**
     * Collects the question, or removes it when it is collected already.
     */
    public void collect(SubjectEntity entity) {
        if (isCollect(entity)) {
            DbHelper.getInstance().getDatabase().delete(DbHelper.TABLE_COLLECT, WHERE_SUBJECT, whereArgs(entity));
            return;
        }
        JsonObject json = mGson.toJsonTree(entity).getAsJsonObject();
        json.remove("id");
        json.remove("reply");
        json.remove("isWrongSubject");
        json.remove("optionEntity");
        ContentValues values = new ContentValues();
        values.put("titleCode", entity.getTitleCode());
        values.put("examinationType", entity.getExaminationType());
        values.put("json", json.toString());
        DbHelper.getInstance().getDatabase().insert(DbHelper.TABLE_COLLECT, null, values);
    }

    /**
     * The collected questions of one examinationType, in the order they were collected.
     */
    public List<SubjectEntity> collectList(String examinationType) {
        List<SubjectEntity> list = new ArrayList<>();
        try (Cursor cursor = DbHelper.getInstance().getDatabase().query(DbHelper.TABLE_COLLECT, new String[]{"json"},
                "examinationType=?", new String[]{examinationType}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(mGson.fromJson(cursor.getString(0), SubjectEntity.class));
            }
        }
        return list;
    }

    private static String[] whereArgs(SubjectEntity entity) {
        return new String[]{String.valueOf(entity.getTitleCode()), entity.getExaminationType()};
    }
}
