/*
 * Turns the SDK response for the second native ad into a fixed-shape JSON string and sends it to
 * the game through onNative2Ret. The payload carries ret plus title, desc, imgUrl, brand and
 * iconUrl, in the same shape NativeCallback builds.
 */
package com.brivonex.gamebridge;

import com.brivonex.commonlib.LLWApi;
import com.brivonex.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class Native2Callback implements LLWApi.LLWCallback {
    final Native2Task task;

    Native2Callback(final Native2Task _task)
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
            // optString gives an empty string for a missing key, so all five fields are present.
            // For example, ret 0 with only a title gives
            // {"ret":0,"title":"T","desc":"","imgUrl":"","brand":"","iconUrl":""}.
            object.putOpt("title", response.optString("title"));
            object.putOpt("desc", response.optString("desc"));
            object.putOpt("imgUrl", response.optString("imgUrl"));
            object.putOpt("brand", response.optString("brand"));
            object.putOpt("iconUrl", response.optString("iconUrl"));

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        task.gameEvent.onNative2Ret(String.valueOf(object));
    }

    @Override
    public void onError(String errMsg) {

    }
}
