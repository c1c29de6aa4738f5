// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final View mView;
    private ExpressAdInteractionListener mListener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        final String codeId = slot.getCodeId();
        mView = solidView(context, slot, Color.rgb(0xfb, 0x8c, 0x00));
        // 广告view加入窗口即算展示
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                Log.i(TTAdSdk.TAG, "show banner " + codeId);
                if (mListener != null) {
                    mListener.onAdShow(view, 1);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    // 纯色占位广告view，大小取代码位请求的尺寸
    static View solidView(Context context, AdSlot slot, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        int width = slot.getImgAcceptedWidth() > 0 ? slot.getImgAcceptedWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = slot.getImgAcceptedHeight() > 0 ? slot.getImgAcceptedHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The body is empty, so the callback is never kept or called. The SDK keeps it for its dislike
     * dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public View getExpressAdView() {
        return mView;
    }
}
