// Stand-in for the Kochava tracker SDK (com.kochava.base, Kochava 3.x), not served by the package
// registries here: only the members the app calls. Offline: there is no attribution server.
package com.kochava.base;

public interface ConsentStatusChangeListener {
    void onConsentStatusChange();
}
