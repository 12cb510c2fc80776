package com.quarirex.apply;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarirex.apply.constant.SPConstant;
import com.quarirex.apply.util.SPUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StubServer;

/** Starts the server stand-in on a free port and points SPConstant.URL at it. */
public class Backend extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Exception {
        server = new StubServer(0);
        SPUtils.put(RuntimeEnvironment.getApplication(), SPConstant.URL, "http://127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Logs in as the server's seeded user with a live token, stored as LoginActivity stores it. */
    public void loggedIn(String token) {
        server.tokens.put(token, "13800000000");
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "token", token);
        SPUtils.put(app, "user_info", "{\"code\":0,\"data\":{\"token\":\"" + token + "\",\"phone\":\"13800000000\"}}");
        SPUtils.put(app, "is_login", true);
    }

    /** The text in that view of each row of the list, "-" where it is hidden. */
    public static List<String> column(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            TextView tv = lv.getAdapter().getView(i, null, lv).findViewById(id);
            out.add(tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "-");
        }
        return out;
    }

    /** Lets answers to requests already sent arrive and be handled, for checks that nothing came. */
    public static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }

    /** Runs the main looper, advancing its clock, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met");
    }
}
