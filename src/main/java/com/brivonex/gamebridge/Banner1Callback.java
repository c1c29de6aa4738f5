/*
 * Receives the result of a first-banner request and passes only its return code to the task's
 * LLWGameEvent. The response body is not read.
 */
package com.brivonex.gamebridge;

import com.brivonex.commonlib.LLWApi;

import org.json.JSONObject;

class Banner1Callback implements LLWApi.LLWCallback {
    final Banner1Task task;

    Banner1Callback(final Banner1Task _task)
    {
        task = _task;
    }

    @Override
    public void onFinished(int ret, JSONObject response) {
        task.gameEvent.onBanner1Ret(ret);
    }

    @Override
    public void onError(String errMsg) {

    }
}
