// Stand-in for OkGo's StringCallback: onSuccess gets a 2xx answer's body, onError any other
// answer or a network failure.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
