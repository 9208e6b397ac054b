// Stand-in for the MoPub SDK (com.mopub.common.MoPub): offline, no ad server. Initialisation starts
// the adapter configurations named in the SdkConfiguration and then reports finished on the main
// thread. setAdsFill(false) lets a test make every MoPub ad load fail with NO_FILL.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

public class MoPub {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean adsFill = true;
    private static PersonalInfoManager personalInfoManager;

    /** Test switch of the stand-in: false makes every ad load report NO_FILL. */
    public static void setAdsFill(boolean fill) {
        adsFill = fill;
    }

    public static boolean isAdsFill() {
        return adsFill;
    }

    /** Posts to the main thread, where MoPub delivers its callbacks. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
        if (personalInfoManager == null) {
            personalInfoManager = new PersonalInfoManager();
        }
        for (String name : configuration.getAdditionalNetworks()) {
            try {
                Object adapter = Class.forName(name).newInstance();
                if (adapter instanceof BaseAdapterConfiguration) {
                    Map<String, String> settings = configuration.getMediatedNetworkConfigurations().get(name);
                    ((BaseAdapterConfiguration) adapter).initializeNetwork(context, settings, new OnNetworkInitializationFinishedListener() {
                        @Override
                        public void onNetworkInitializationFinished(Class<?> clazz, MoPubErrorCode code) {
                            Log.d("MoPub", clazz.getSimpleName() + " initialised: " + code);
                        }
                    });
                }
            } catch (Exception e) {
                Log.d("MoPub", "adapter configuration " + name + " not started: " + e);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static boolean canCollectPersonalInformation() {
        return personalInfoManager != null && personalInfoManager.canCollectPersonalInformation();
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
