/*
 * Supplies the LandingPage implementation, a new IntentLandingPage on each call.
 */
package com.miui.zeus.mimo.sdk.landingpage;

public class LandingPageFactory {
    public static LandingPage create() {
        return new IntentLandingPage();
    }
}
