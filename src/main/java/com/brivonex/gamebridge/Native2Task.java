/*
 * A Runnable that showNative2 posts to the UI thread. It shows the second native ad in the
 * container stored by init4, reading that field when it runs.
 */
package com.brivonex.gamebridge;

import com.brivonex.base.SDKMgr;

class Native2Task implements Runnable {
    final LLWGameEvent gameEvent;
    final String param;

    Native2Task(final LLWGameEvent _gameEvent, final String _param)
    {
        gameEvent = _gameEvent;
        param = _param;
    }

    @Override
    public void run()
    {
        SDKMgr.getInstance().showNative2(new Native2Callback(this), gameEvent.mNative2ViewGroup, param);
    }
}
