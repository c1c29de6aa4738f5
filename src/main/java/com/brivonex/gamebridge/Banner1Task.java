/*
 * A Runnable that showBanner posts to the UI thread. When it runs, it asks SDKMgr to show the
 * first banner in the container that init1 stored.
 */
package com.brivonex.gamebridge;

import com.brivonex.base.SDKMgr;

class Banner1Task implements Runnable {
    final LLWGameEvent gameEvent;
    final String param;

    Banner1Task(final LLWGameEvent _gameEvent, final String _param)
    {
        gameEvent = _gameEvent;
        param = _param;
    }

    @Override
    public void run()
    {
        // The container field is read at run time, not at construction, so it is whatever init1
        // last stored, or null if init1 was never called.
        SDKMgr.getInstance().showBanner(new Banner1Callback(this), gameEvent.mBanner1ViewGroup, param);
    }
}
