package com.calvara.app.poseidon;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.ids.common.util.DeviceUtils;
import app.ids.common.util.TimeUtils;
import app.tools.PrefStore;

import com.calvara.app.framework.net.NetworkClient;
import com.calvara.app.framework.net.UserRequest;
import com.calvara.app.framework.network.model.ResultData;
import com.calvara.app.framework.network.model.StatusResponse;
import com.calvara.app.poseidon.db.EventDatabase;
import com.calvara.app.poseidon.db.model.ClickInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import retrofit2.Response;

/**
 * Keeps the poseidon "apple" state: the ad clicks of the last hour (stored through EventDatabase)
 * and the server's verdict from verifyApple, which can grant an ad-free period. The ReportingHook
 * supplies the vendors whose clicks count (getKeys), the VIP state (isReady), the action to take
 * when the verdict changes (setEnabled) and where errors go.
 */
public class PoseidonAppleManager {
    private static final String PREF_AD_FREE_UNTIL = "poseidon_apple_ad_free_until";
    private static volatile PoseidonAppleManager instance;

    private ReportingHook hook;
    private final Handler handler;

    private PoseidonAppleManager() {
        HandlerThread thread = new HandlerThread("PoseidonApple");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static PoseidonAppleManager getInstance() {
        if (instance == null) {
            synchronized (PoseidonAppleManager.class) {
                if (instance == null) {
                    instance = new PoseidonAppleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Installs the hook and asks the server for its verdict.
     */
    public void setReportingHook(ReportingHook hook) {
        this.hook = hook;
        verify();
    }

    /**
     * True while an ad-free period granted by the server lasts.
     */
    public boolean isAdFree() {
        return TimeUtils.now() < PrefStore.getInstance().getLong(PREF_AD_FREE_UNTIL, 0L);
    }

    /**
     * True for a non-VIP user who clicked an ad of one of the hook's vendors within the last hour:
     * that user is offered the subscription instead of a rewarded ad. The offer is reported with
     * the matching and the total click counts.
     */
    public boolean shouldShowSubscribe() {
        ReportingHook h = hook;
        if (h == null || h.isReady()) {
            return false;
        }
        List<ClickInfo> clicks = EventDatabase.getInstance().queryClicks();
        int matching = countMatching(h, clicks);
        if (matching == 0) {
            return false;
        }
        EventTracker.getInstance().reportApple(matching, clicks.size());
        return true;
    }

    /**
     * A purchase or a refund changes what the server decides, so the verdict is asked for again.
     */
    public void onVipStatusChanged() {
        verify();
    }

    public void recordClick(String placement, String vendor) {
        EventDatabase.getInstance().insertClickAsync(placement, vendor, TimeUtils.now());
    }

    private int countMatching(ReportingHook h, List<ClickInfo> clicks) {
        List<String> keys = h.getKeys();
        int count = 0;
        for (ClickInfo click : clicks) {
            if (keys != null && keys.contains(click.getVendor())) {
                count++;
            }
        }
        return count;
    }

    private void verify() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ReportingHook h = hook;
                if (h == null) {
                    return;
                }
                try {
                    JSONObject body = new JSONObject();
                    body.put("muid", DeviceUtils.getMuid());
                    body.put("vip", h.isReady());
                    body.put("clicks", countMatching(h, EventDatabase.getInstance().queryClicks()));
                    Response<ResultData<StatusResponse>> response = NetworkClient.getInstance().getApiService()
                            .verifyApple(UserRequest.create(body.toString())).execute();
                    ResultData<StatusResponse> result = response.body();
                    if (!response.isSuccessful() || result == null || result.data == null) {
                        h.onFailure(new IllegalStateException("verifyApple: HTTP " + response.code()));
                        return;
                    }
                    applyVerdict(h, result.data);
                } catch (JSONException | java.io.IOException | RuntimeException e) {
                    h.onError(e);
                }
            }
        });
    }

    /**
     * status 1 grants an ad-free period of duration seconds from now; any other status ends it.
     * The hook is told only when the ad-free state changes.
     */
    private void applyVerdict(ReportingHook h, StatusResponse status) {
        boolean wasAdFree = isAdFree();
        long until = status.status == 1 ? TimeUtils.now() + status.duration * 1000L : 0L;
        PrefStore.getInstance().putLong(PREF_AD_FREE_UNTIL, until);
        EventTracker.getInstance().reportLeppa(status.count, status.abCount);
        boolean adFree = isAdFree();
        if (adFree != wasAdFree) {
            // Ads are set up again on the main thread, as at start-up.
            new Handler(Looper.getMainLooper()).post(() -> h.setEnabled(!adFree));
        }
    }
}
