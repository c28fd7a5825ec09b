package com.velnevio.xkkmtc;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.db.DbHelper;
import com.sun.net.httpserver.HttpServer;
import com.velnevio.xkkmtc.entity.SubjectEntity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server replacement on a free localhost port, the app pointed at it
 * before AppApplication starts, and helpers to run the main looper while the app's requests come back.
 * Each test class runs in a fresh JVM (surefire reuseForks=false), since the app keeps state in statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("xkkmtc.host", server.getBaseUrl());
        }
    }

    /** Points the app at a server that answers every request 300 ms late with the given JSON. */
    protected static HttpServer lateServer(String json) throws IOException {
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        late.createContext("/", ex -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        late.start();
        System.setProperty("xkkmtc.host", "http://127.0.0.1:" + late.getAddress().getPort() + "/");
        return late;
    }

    /** A practice answer stored as the practice screen stores it: answer A, replied B when wrong. */
    protected static void storeAnswer(long titleCode, String type, boolean wrong) {
        SubjectEntity entity = new SubjectEntity();
        entity.setTitleCode(titleCode);
        entity.setExaminationType(type);
        entity.setAnswer("A");
        entity.setReply(wrong ? "B" : "A");
        entity.setIsWrongSubject(wrong);
        DbHelper.getInstance().getSubjectDbManager().insert(entity);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (network answers arrive from okhttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }

    /** The text of every shown TextView of the activity, one per line. */
    protected static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    protected static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
