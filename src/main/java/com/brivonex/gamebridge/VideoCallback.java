/*
 * Turns a video ad result into the game's video event, choosing between a bare return code and a
 * JSON payload. The choice depends on the IDDefine.isMI flag and on whether the SDK response has
 * any keys.
 */
package com.brivonex.gamebridge;

import com.brivonex.commonlib.IDDefine;
import com.brivonex.commonlib.LLWApi;

import org.json.JSONException;
import org.json.JSONObject;

class VideoCallback implements LLWApi.LLWCallback {
    final VideoTask task;

    VideoCallback(final VideoTask _task)
    {
        task = _task;
    }

    @Override
    public void onFinished(int ret, JSONObject response) {
        // When IDDefine.isMI is set, only the return code is sent, and the response is never read.
        if (IDDefine.isMI) {
            //小米到返回参数就不做处理了
            task.gameEvent.onVideoRet(ret);
        }else {
            // A response with at least one key becomes JSON with ret, plus AdID and ecpm only when
            // AdID is non-empty. For example, ret 1, AdID x and ecpm 12 give
            // {"ret":1,"AdID":"x","ecpm":"12"}; an AdID without ecpm sends ecpm as an empty
            // string.
            if (response != null && response.length() > 0) {

                String token = response.optString("AdID");
                String ecpm = response.optString("ecpm");
                JSONObject object = new JSONObject();
                try {
                    object.putOpt("ret", ret);
                    if (!token.isEmpty()) {
                        object.putOpt("AdID", token);
                        object.putOpt("ecpm", ecpm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String ans = String.valueOf(object);
                task.gameEvent.onVideoRet(ans);
            }
            // This test is the exact complement of the one above, so exactly one onVideoRet call
            // happens for each result.
            if (response == null || response.length() < 1){
                task.gameEvent.onVideoRet(ret);
            }
        }
    }

    @Override
    public void onError(String errMsg) {

    }
}
