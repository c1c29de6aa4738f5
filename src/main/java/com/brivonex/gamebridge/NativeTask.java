/*
 * A Runnable that showNative posts to the UI thread. It shows the native ad in the container
 * stored by init3, reading that field when it runs.
 */
package com.brivonex.gamebridge;

import com.brivonex.base.SDKMgr;

class NativeTask implements Runnable {
    final LLWGameEvent gameEvent;
    final String param;

    NativeTask(final LLWGameEvent _gameEvent, final String _param)
    {
        gameEvent = _gameEvent;
        param = _param;
    }

    @Override
    public void run()
    {
        SDKMgr.getInstance().showNative(new NativeCallback(this), gameEvent.mNativeViewGroup, param);
    }
}
