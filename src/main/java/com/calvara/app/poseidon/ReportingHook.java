/*
 * Declares only abstract protected hooks and no state, so a subclass supplies readiness, keys,
 * message types, enabling and two exception callbacks.
 */
package com.calvara.app.poseidon;

import java.util.List;

public abstract class ReportingHook {
    abstract protected boolean isReady();
    abstract protected List<String> getKeys();
    abstract protected Class<?> getRequestType();
    abstract protected Class<?> getResponseType();
    abstract protected void setEnabled(boolean enabled);
    abstract protected void onError(Exception e);
    abstract protected void onFailure(Exception e);
}
