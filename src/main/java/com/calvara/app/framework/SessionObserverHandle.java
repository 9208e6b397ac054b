package com.calvara.app.framework;

import android.content.Context;

/**
 * A class the user can hold on to which they can register and unregister from app's session lifecycle.
 */
public class SessionObserverHandle {
    private SessionListener listener;

    /**
     * Instantiates a new Session observer handle.
     */
    public SessionObserverHandle(Context context, SessionListener listener) {
        this.listener = listener;
    }

    /**
     * 监听游戏会话开始和结束事件,
     * 一次会话是指从app开始显示（切出后台后重新进入也归为一次开始）到被切出后台时
     */
    public void register() {
        // Registering the same handle twice adds its listener twice, and every start and end then
        // reaches it twice. unregister removes only one copy.
        GVSessionMgr.getInstance().addListener(listener);
    }

    /**
     * Unregister.
     */
    public void unregister() {
        GVSessionMgr.getInstance().removeListener(listener);
    }

    /**
     * The interface Session listener.
     */
    public interface SessionListener {
        /**
         * On session start.
         */
        void onSessionStart(int sesssionId);

        /**
         * On session end.
         */
        void onSessionEnd(int sessionId);
    }
}
