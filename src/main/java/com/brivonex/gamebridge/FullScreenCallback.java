/*
 * Receives the full-screen ad result, logs the code together with the response text, and passes
 * only the code to LLWGameEvent.onFullScreenRet.
 */
package com.brivonex.gamebridge;

import com.brivonex.commonlib.LLWApi;
import com.brivonex.utils.LogUtil;

import org.json.JSONObject;

class FullScreenCallback implements LLWApi.LLWCallback {
    final FullScreenTask task;

    FullScreenCallback(final FullScreenTask _task)
    {
        task = _task;
    }

    @Override
    public void onFinished(int ret, JSONObject response) {
        LogUtil.d(LLWGameEvent.TAG, "LLWGameEvent showFullScreen callback ret: " + ret + " response: " + response.toString());
        task.gameEvent.onFullScreenRet(ret);
    }

    @Override
    public void onError(String errMsg) {

    }
 }
