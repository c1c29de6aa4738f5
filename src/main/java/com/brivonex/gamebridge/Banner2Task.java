/*
 * A Runnable that showBanner2 posts to the UI thread. It shows the second banner in the container
 * stored by init2, reading that field when it runs.
 */
package com.brivonex.gamebridge;

import com.brivonex.base.SDKMgr;

class Banner2Task implements Runnable{
    final LLWGameEvent gameEvent;
    final String param;

    Banner2Task(final LLWGameEvent _gameEvent, final String _param)
    {
        gameEvent = _gameEvent;
        param = _param;
    }

    @Override
    public void run()
    {
        SDKMgr.getInstance().showBanner2(new Banner2Callback(this), gameEvent.mBanner2ViewGroup, param);
    }
}
