/*
 * Opens a question-bank screen for an exam type and a question type passed as intent extras, and
 * during setup posts both as JSON to the getQList endpoint. The response is parsed only to read
 * its code and message, and the message is logged when the code is not 1. A failed request is
 * shown as a toast.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.https.EasyHttp;
import com.base.https.Logger;
import com.base.https.listener.OnHttpListener;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.api.JkApi;
import com.velnevio.xkkmtc.base.MActivity;
import com.velnevio.xkkmtc.helper.HttpCallback;

import java.util.HashMap;
import java.util.Map;

public class QuestionBankActivity extends MActivity {

    /**
     * A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added for Android
     * to start the activity.
     */
    public static void start(Context context, String examinationType, String questType) {
        Intent it = new Intent(context, QuestionBankActivity.class);
        it.putExtra("examinationType", examinationType);
        it.putExtra("questType", questType);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_bank;
    }

    String examinationType;
    String questType;

    @Override
    protected void initData() {
        examinationType = getIntent().getStringExtra("examinationType");
        questType = getIntent().getStringExtra("questType");

        // The extras are read first so that the request carries them; either one is null when the
        // activity is started without them.
        getQList();
    }

    private void getQList() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("examinationType", examinationType);
        requestMap.put("questType", questType);
        EasyHttp.post(this).api(JkApi.getQList).json(requestMap).request(new HttpCallback<Object>(new OnHttpListener<Object>() {
            @Override
            public void onSucceed(Object result) {
                Logger.d(result.toString());
                // The result is turned into text and parsed again as JSON; a code of 1 counts as
                // success.
                JSONObject object = JSON.parseObject(result.toString());
                int code = object.getIntValue("code");
                String msg = object.getString("msg");
                if (1 != code) {
                    Logger.d(msg);
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
            }
        }));
    }
}
