/*
 * Browser screen reused for agreement and policy pages by renaming its launch extras.
 */
package com.leon.test.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnevio.xkkmtc.ui.activity.CommonBrowserActivity;

/**
 * 协议/政策网页，附加参数 "title"、"url"。与 CommonBrowserActivity 是同一个页面：
 * 在创建前把参数转成 CommonBrowserActivity 读取的 "commonTitle"、"commonUrl"。
 */
public class WebActivity extends CommonBrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("commonTitle", intent.getStringExtra("title"));
        intent.putExtra("commonUrl", intent.getStringExtra("url"));
        // Called after the copy so the parent's onCreate already sees the renamed extras. A
        // missing title or url is copied as null.
        super.onCreate(savedInstanceState);
    }
}
