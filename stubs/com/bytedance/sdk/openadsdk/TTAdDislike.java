// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): see TTAdSdk.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
