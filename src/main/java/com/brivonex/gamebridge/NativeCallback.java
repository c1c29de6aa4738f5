/*
 * Turns the SDK response for the first native ad into a fixed-shape JSON string and sends it
 * through onNativeRet. The payload carries ret plus title, desc, imgUrl, brand and iconUrl.
 */
package com.brivonex.gamebridge;

import com.brivonex.commonlib.LLWApi;
import com.brivonex.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class NativeCallback implements LLWApi.LLWCallback {
    final NativeTask task;

    NativeCallback(final NativeTask _task)
    {
        task = _task;
    }

    @Override
    public void onFinished(int ret, JSONObject response) {
        LogUtil.d(LLWGameEvent.TAG, "LLWGameEvent showNative callback ret: " + ret + " response: " + response.toString());
        JSONObject object = new JSONObject();
        try
        {
            object.putOpt("ret", ret);
            object.putOpt("title", response.optString("title"));
            object.putOpt("desc", response.optString("desc"));
            object.putOpt("imgUrl", response.optString("imgUrl"));
            object.putOpt("brand", response.optString("brand"));
            object.putOpt("iconUrl", response.optString("iconUrl"));

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        task.gameEvent.onNativeRet(String.valueOf(object));
    }

    @Override
    public void onError(String errMsg) {

    }
}
