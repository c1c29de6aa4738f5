/*
 * Receives the result of a second-banner request and passes only its return code to onBanner2Ret.
 * The response body is not read.
 */
package com.brivonex.gamebridge;

import com.brivonex.commonlib.LLWApi;

import org.json.JSONObject;

class Banner2Callback implements LLWApi.LLWCallback {
    final Banner2Task task;

    Banner2Callback(final Banner2Task _task)
    {
        task = _task;
    }

    @Override
    public void onFinished(int ret, JSONObject response) {
        task.gameEvent.onBanner2Ret(ret);
    }

    @Override
    public void onError(String errMsg) {

    }
}
