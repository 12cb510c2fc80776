package com.quarirex.apply.util;

import static com.quarirex.apply.Backend.settle;
import static com.quarirex.apply.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quarirex.apply.Backend;
import com.quarirex.apply.constant.SPConstant;
import com.quarirex.apply.inter.RequestCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    @Rule
    public Backend backend = new Backend();

    private final Map<String, String> seen = new ConcurrentHashMap<>();

    private RequestCallBack record(String name) {
        return new RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                seen.put(name, "success");
            }

            @Override
            public void onFail(String data) {
                seen.put(name, "fail");
            }

            @Override
            public void onError() {
                seen.put(name, "error");
            }
        };
    }

    @Test
    public void dispatchesEachKindOfAnswer() throws Exception {
        HttpUtil.goodsList("no-such-token", record("code 1000"));
        HttpUtil.getUpdateVersion(record("code 0"));
        HttpUtil.getLogout("no-such-token", record("code 1000 via getRequests"));
        HttpUtil.postLogin("13800000000", "wrong-pwd", record("other code"));
        waitFor(() -> seen.size() == 3);
        settle();

        assertEquals("success", seen.get("code 0"));
        assertEquals("fail", seen.get("code 1000 via getRequests"));
        assertEquals("fail", seen.get("other code"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(seen.containsKey("code 1000"));

        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        SPUtils.put(RuntimeEnvironment.getApplication(), SPConstant.URL, "http://127.0.0.1:" + closed);
        HttpUtil.getHot("kk", record("refused"));
        waitFor(() -> seen.containsKey("refused"));
        assertEquals("error", seen.get("refused"));
    }
}
