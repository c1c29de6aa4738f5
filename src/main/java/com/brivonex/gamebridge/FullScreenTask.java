/*
 * A Runnable that showFullScreen posts to the UI thread. It hands the game's parameter and a
 * FullScreenCallback bound to this task to SDKMgr.
 */
package com.brivonex.gamebridge;

import com.brivonex.base.SDKMgr;

class FullScreenTask implements Runnable
{
    final LLWGameEvent gameEvent;
    final String param;

    FullScreenTask(final LLWGameEvent _gameEvent, final String _param)
    {
        gameEvent = _gameEvent;
        param = _param;
    }

    @Override
    public void run()
    {
        SDKMgr.getInstance().showFullScreen(new FullScreenCallback(this), param);
    }
}
