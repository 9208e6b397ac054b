/*
 * Drives one ad request from load to display. load looks up or creates the stored AdEntity for a
 * place id on the I/O executor, and downloadConfig fetches its config on the network executor.
 * processConfig then parses the config, checks caps, saves the entity, builds an AdInfo and makes
 * sure its media file is on disk, downloading it if needed. Every outcome ends in notifyLoaded or
 * notifyLoadFailed, which post the listener callback to the main thread. show registers the
 * controller in AdManager under its requestId and starts AdActivity, and internalListener passes
 * activity events on while counting clicks and impressions.
 */
package ad.core;

import android.content.Context;
import android.text.TextUtils;

import app.config.xml.XmlConfigParser;
import app.config.AdConfig;
import app.config.AdDownloadTask;
import app.resource.ResourceManager;
import app.storage.PromoteFiles;
import app.util.DisplayUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galritra.sdk.db.AdDatabase;
import com.galritra.sdk.db.cache.AdEntity;
import com.galritra.sdk.db.cache.ResourceEntity;
import com.galritra.sdk.view.AdActivity;

import java.io.FileInputStream;
import java.util.Map;
import java.util.UUID;

public class AdController {

	private Context context;
	
	/**
	 * Random for each instance; it is the key under which show registers this controller in
	 * AdManager, and it is passed to createAd.
	 */
	private final String requestId = UUID.randomUUID().toString();
	private AdType adType;
	/**
	 * Set by notifyLoaded; a non-null value makes isLoaded true and lets show proceed. Only
	 * destroy clears it.
	 */
	private AdInfo adInfo;
	private AdListener listener;
	/**
	 * Stored by load before its background task is queued, because that task and the click and
	 * impression counters read it later.
	 */
	private String placeId;
	/**
	 * Handed out through getInternalListener. Each callback forwards to the user listener when one
	 * is set; the opened and clicked callbacks first update the stored counters.
	 */
	private AdListener internalListener = new AdListener() {

		@Override
		public void onAdClicked() {
            reportClick();

			if (listener != null) {
				listener.onAdClicked();
			}
		}

		@Override
		public void onAdClosed() {
			if (listener != null) {
				listener.onAdClosed();
			}
		}
		
		@Override
		public void onAdLoadFailed() {
			if (listener != null) {
				listener.onAdLoadFailed();
			}
		}
		
		@Override
		public void onAdLoaded() {
			if (listener != null) {
				listener.onAdLoaded();
			}
		}

		@Override
		public void onAdOpened() {
            reportImpression();

			if (listener != null) {
				listener.onAdOpened();
			}
		}
		
		@Override
		public void onAdShowFailed() {
			if (listener != null) {
				listener.onAdShowFailed();
			}
		}

		@Override
		public void onAdVideoCompleted() {
			if (listener != null) {
				listener.onAdVideoCompleted();
			}
		}
		
	};
	
	public AdController(Context context, AdType adType) {
		this.context = context;
		this.adType = adType;
	}
		
	private void reportClick() {
        // The I/O executor runs one task at a time, so this read-increment-write cannot interleave
        // with other database work submitted through it. For example, a stored click count of 2
        // becomes 3.
        AdManager.getInstance().getExecutors().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // placeId is read when the task runs, so if destroy has already cleared it the
                // update is skipped.
                if (TextUtils.isEmpty(placeId)) {
                    return;
                }

                AdDatabase db = AdManager.getInstance().getDatabase();
                if (db != null) {
                    AdEntity entity = db.getAdDao().getAdByUrl(placeId);
                    entity.setClickCap(entity.getClickCap() + 1);
                    db.getAdDao().insertAd(entity);
                }
            }
        });
	}
	
	private void reportImpression() {
        AdManager.getInstance().getExecutors().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placeId)) {
                    return;
                }

                AdDatabase db = AdManager.getInstance().getDatabase();
                if (db != null) {
                    // Same scheme as reportClick, but it raises the impression count when the ad
                    // opens.
                    AdEntity entity = db.getAdDao().getAdByUrl(placeId);
                    entity.setImpressionCap(entity.getImpressionCap() + 1);
                    db.getAdDao().insertAd(entity);
                }
            }
        });
	}

    private AdConfig parseConfig(AdEntity entity) {
        // Any failure here is caught and turned into null: a missing file, a parse error, a result
        // that is not a map, or a failing AdConfig constructor. processConfig reports the null as
        // a load failure.
        try (FileInputStream in = new FileInputStream(PromoteFiles.configFile(entity.getFileName()))) {
            Map<String, Object> map = (Map) XmlConfigParser.parse(in);
            return new AdConfig(map);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void downloadResource(ResourceEntity res, AdInfo info) {
        ResourceManager.getInstance().requestResource(res, new ResourceManager.Listener() {
            @Override
            public void onResult(boolean success, String file) {
                // The file path in the result is ignored; on success the AdInfo built by
                // processConfig is published.
                if (success) {
                    notifyLoaded(info);
                } else {
                    notifyLoadFailed("Resource download failed.");
                }
            }
        });
    }

    private void downloadConfig(AdEntity adEntity) {
        // The download runs on the network executor; a successful result moves the work back onto
        // the I/O executor through processConfig.
        AdManager.getInstance().getExecutors().getNetworkExecutor().execute(new AdDownloadTask(adEntity, new AdDownloadTask.Callback() {
            @Override
            public void onError(String message) {
                notifyLoadFailed(message);
            }

            @Override
            public void onSuccess(AdEntity result) {
                if (result != null) {
                    AdLog.log("Config download succeed.");
                    processConfig(result);
                } else {
                    notifyLoadFailed("Download exception, AdEntity is null.");
                }
            }
        }));
    }

    private void processConfig(AdEntity adEntity) {
        AdManager.getInstance().getExecutors().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 1.Parse config
                AdConfig config = parseConfig(adEntity);
                if (config == null) {
                    notifyLoadFailed("AdConfig parse error.");
                    return;
                }

                // 2.Check cap
                if (!adEntity.tryAcquire(config)) {
                    notifyLoadFailed("Check cap failed.");
                    return;
                }

                // 3.Read database
                AdDatabase db = AdManager.getInstance().getDatabase();
                if (db == null) {
                    notifyLoadFailed("Read database error.");
                    return;
                }

                // The entity is updated by touch and saved before the AdInfo checks, so this write
                // happens even when a later step fails the load.
                adEntity.touch();
                db.getAdDao().insertAd(adEntity);

                // 4.Create ad
                AdInfo info = config.createAd(requestId);
                if (info == null) {
                    notifyLoadFailed("AdInfo is null.");
                    return;
                }
                // Rejects a config whose ad type differs from this controller's; for example, a
                // config that yields REWARDED_VIDEO fails an InterstitialAd load. A null type,
                // left by an unrecognised format string, also fails here.
                if (info.getAdType() == null || !info.getAdType().equals(adType)) {
                    notifyLoadFailed("AdFormat error.");
                    return;
                }
                // After this check the format is IMAGE or VIDEO, so the switch below always
                // assigns a resource type.
                if (!info.isMediaType()) {
                    notifyLoadFailed("SourceType error.");
                    return;
                }
                // The URL is the extras entry for the device language, or the en entry as a
                // fallback.
                String url = info.getLocalizedValue();
                if (TextUtils.isEmpty(url)) {
                    notifyLoadFailed("Resource url error.");
                    return;
                }

                // 5.Read resource
                ResourceEntity res = db.getAdDao().getResourceByUrl(url);
                // A resource not yet in the database gets a new entity. Its type is 0 for IMAGE or
                // 1 for VIDEO, and its file name is the MD5 of the URL.
                if (res == null) {
                    res = new ResourceEntity(url);

                    String type = info.getFormat();
                    switch (type) {
                        case "IMAGE":
                            res.setResourceType(0);
                            break;
                        case "VIDEO":
                            res.setResourceType(1);
                            break;
                    }

                    String fileName = DisplayUtils.md5(url);
                    if (TextUtils.isEmpty(fileName)) {
                        notifyLoadFailed("File name create exception.");
                        return;
                    }
                    res.setFileName(fileName);
                }

                // A file already on disk skips the download and publishes the ad at once.
                if (PromoteFiles.resourceFile(res.getFileName()).exists()) {
                    AdLog.log("Resource file exists.");
                    notifyLoaded(info);
                } else {
                    downloadResource(res, info);
                }
            }
        });
    }

    private void notifyLoadFailed(String message) {
        AdLog.log(message);

        // The listener is read when the posted task runs, so a listener cleared by destroy before
        // then receives nothing.
        AdManager.getInstance().getExecutors().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed();
                }
            }
        });
    }

    private void notifyLoaded(AdInfo info) {
	    // adInfo is set on the calling background thread before the post, so isLoaded already
	    // returns true when onAdLoaded runs.
	    adInfo = info;

        AdManager.getInstance().getExecutors().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public AdListener getInternalListener() {
		return internalListener;
	}

	public boolean isLoaded() {
		return adInfo != null;
	}

	public void load(String placeId) {
		// Fails at once, through the main thread, if AdSdk.init has not run yet.
		if (!AdManager.getInstance().isInitialized()) {
            notifyLoadFailed("GalriTraManager not initialized.");
		    return;
        }
		this.placeId = placeId;

        AdManager.getInstance().getExecutors().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AdDatabase db = AdManager.getInstance().getDatabase();
                if (db == null) {
                    notifyLoadFailed("Read database error.");
                    return;
                }
                AdEntity adEntity = db.getAdDao().getAdByUrl(AdController.this.placeId);
                // A place id with no stored entry starts from a new AdEntity, so a first load
                // still downloads its config.
                if (adEntity == null) {
                    adEntity = new AdEntity(AdController.this.placeId);
                }
                downloadConfig(adEntity);
            }
        });
	}

	public void destroy() {
		// Removes the registration first, then drops the references; callbacks still queued for
		// the main thread then find no listener to call.
		AdManager.getInstance().unregisterController(requestId);
		context = null;
        placeId = null;
		adInfo = null;
		listener = null;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void show() {
		// This branch is also taken after destroy, because destroy clears both context and adInfo.
		if (context == null || adInfo == null) {
			if (listener != null)
				listener.onAdShowFailed();
			return;
		}

		try {
            // Registered before the activity starts; the catch below removes the entry again if
            // starting it throws.
            AdManager.getInstance().registerController(requestId, this);

            // Start AdActivity
            AdActivity.start(context, adInfo, new AdActivity.OnFailedListener() {
                @Override
                public void onFailed() {
                    AdLog.log("AdActivity create failed.");
                    // Besides the debug log, the failure is recorded as a non-fatal exception in
                    // Crashlytics.
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("AdActivity create failed."));

                    if (listener != null) {
                        listener.onAdShowFailed();
                    }
                }
            });
        } catch (Exception e) {
            AdManager.getInstance().unregisterController(requestId);

            if (listener != null) {
                listener.onAdShowFailed();
            }
        }
	}
}
