/*
 * A Runnable that showInter posts to the UI thread. It gives the parameter to SDKMgr and, unlike
 * the other task classes, registers no result callback.
 */
package com.brivonex.gamebridge;

import com.brivonex.base.SDKMgr;

class InterTask implements Runnable {
    final LLWGameEvent gameEvent;
    final String param;

    InterTask(final LLWGameEvent _gameEvent, final String _param)
    {
        gameEvent = _gameEvent;
        param = _param;
    }

    @Override
    public void run()
    {
        SDKMgr.getInstance().showInter(param);

    }
}
