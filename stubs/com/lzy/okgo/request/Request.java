// Stand-in for OkGo's request base: collects params, then sends the call through OkHttp and hands
// the answer to the callback on the main thread. Nothing here cancels by tag, so tag keeps none.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request<T, R>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        return (R) this;
    }

    /** Builds the OkHttp request; throws IllegalArgumentException for a malformed url. */
    protected abstract okhttp3.Request build();

    public void execute(final StringCallback callback) {
        Call call;
        try {
            call = OkGo.CLIENT.newCall(build());
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> callback.onError(new Response<>(null)));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(new Response<>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                boolean ok = response.isSuccessful();
                Response<String> result = new Response<>(body);
                MAIN.post(() -> {
                    if (ok) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                });
            }
        });
    }
}
