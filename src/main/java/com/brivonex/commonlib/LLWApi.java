package com.brivonex.commonlib;

import org.json.JSONObject;

/**
 * Holds the callback through which the modules answer the calls that SDKMgr passes on.
 */
public class LLWApi {

    /**
     * One callback per request: onFinished carries a code and a JSON response, onError only a
     * message.
     */
    public interface LLWCallback {
        void onFinished(int ret, JSONObject response);

        void onError(String errMsg);
    }
}
