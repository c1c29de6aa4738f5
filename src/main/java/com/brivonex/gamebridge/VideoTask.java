/*
 * A Runnable that showVideo posts to the UI thread. It passes the parameter and a VideoCallback
 * bound to this task to SDKMgr.
 */
package com.brivonex.gamebridge;

import com.brivonex.base.SDKMgr;

class VideoTask implements Runnable {
    final LLWGameEvent gameEvent;
    final String param;

    VideoTask(final LLWGameEvent _gameEvent, final String _param)
    {
        gameEvent = _gameEvent;
        param = _param;
    }

    @Override
    public void run()
    {
        SDKMgr.getInstance().showVideo(new VideoCallback(this), param);
    }
}
