/*
 * Holds channel state for a screen in three parts. The first is a LiveData of channel rows loaded
 * on demand. The second is a cached name-to-paint map, filled as the observed project map changes.
 * The third is a one-shot channel sync with the server: it sends the stored version code, and when
 * the server reports changes it rebuilds the channel table on the disk executor, keeping paging
 * data from matching local rows, then saves the new version code on the main thread. channelSynced
 * stops repeat syncs until resetSyncFlag, and channelSync marks a request in flight.
 */
package app.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.model.ChannelDataEntity;
import art.color.planet.paint.db.model.PaintDataEntity;

import app.network.ChannelListRequest;
import app.paint.data.PaintChannelItemData;
import app.paint.data.PaintChannelListData;
import app.paint.data.PaintItem;
import app.repository.PaintRepository;
import app.util.ResultCallback;
import app.tools.PrefStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelViewModel2 extends BaseViewModel {

    /**
     * Filled only by refreshItems, which posts from a background thread; it has no value until
     * then.
     */
    private final MutableLiveData<List<ChannelDataEntity>> paintsLiveData = new MutableLiveData<>();
    /**
     * Set true after a successful sync; only resetSyncFlag clears it again.
     */
    private boolean channelSynced = false;

    public ChannelViewModel2(Application application, PaintRepository repository) {
        super(application, repository);
    }

    public LiveData<List<ChannelDataEntity>> getItems() {
        return paintsLiveData;
    }

    public LiveData<List<PaintItem>> getChannels() {
        return repository.loadChannels();
    }

    /**
     * Filled only while the LiveData from getPaintMap is observed, since its map function runs on
     * each emission; null before the first one.
     */
    private Map<String, PaintDataEntity> paintsByName;

    /**
     * Returns null both when no map has arrived yet and when the name is not in it.
     */
    public PaintDataEntity getPaintByName(String itemName){
        return paintsByName != null ? paintsByName.get(itemName) : null;
    }

    /**
     * Each call builds a new LiveData, and every emission replaces paintsByName, so the last map
     * seen by any observer wins.
     */
    public LiveData<Map<String, PaintDataEntity>> getPaintMap() {
        LiveData<Map<String, PaintDataEntity>> dbPaints = repository.observeProjectsById();
        LiveData<Map<String, PaintDataEntity>> itemsMap = Transformations.map(dbPaints, new Function<Map<String, PaintDataEntity>, Map<String, PaintDataEntity>>() {
            @Override
            public Map<String, PaintDataEntity> apply(Map<String, PaintDataEntity> input) {
               paintsByName = input;
               return paintsByName;
            }
        });
        return itemsMap;
    }

    /**
     * The request in flight. While it is non-null, a second syncChannels call does nothing; every
     * outcome path of the callback sets it back to null.
     */
    private ChannelListRequest channelSync;

    public void syncChannels() {
        if (channelSynced) {
            return;
        }
        if (channelSync != null) {
            return;
        }
        // Sends the stored version code, 0 on first run, so the server can answer that nothing has
        // changed.
        channelSync = new ChannelListRequest(PrefStore.getInstance().getLong("channel_version_code", 0L), new ResultCallback<PaintChannelListData>() {
            @Override
            public void onResult(boolean success, PaintChannelListData result) {
                if (success && result != null) {
                    // isUpdate 0 means no change: only the flag and version code are stored, and
                    // the channel table is left as it is.
                    if (result.isUpdate == 0) {
                        channelSynced = true;
                        PrefStore.getInstance().putLong("channel_version_code", result.channelVersionCode);
                        channelSync = null;
                    } else {
                        OilApplication.getExecutors().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Indexes local rows by channel id so server rows can inherit
                                // their paging state; with duplicate ids the last row wins.
                                Map<String, ChannelDataEntity> channelMap = new HashMap<>();
                                List<ChannelDataEntity> channels = repository.getChannelsWithDefault();
                                for(ChannelDataEntity channel : channels) {
                                    channelMap.put(channel.getChannelId(), channel);
                                }
                                List<ChannelDataEntity> serverChannels = new ArrayList<>();
                                for (int i = 0; i < result.channels.size(); i++) {
                                    PaintChannelItemData item = result.channels.get(i);
                                    ChannelDataEntity channel = new ChannelDataEntity();
                                    channel.setChannelId(item.channelId);
                                    channel.setChannelData(item);
                                    // The server's list order becomes the display order, starting
                                    // at 0.
                                    channel.setOrderId(i);
                                    // A channel already stored keeps its data version, cursor and
                                    // request date, so its paging carries over; a new channel
                                    // starts with the entity's defaults.
                                    ChannelDataEntity dbChannel = channelMap.get(channel.getChannelId());
                                    if (dbChannel != null) {
                                        channel.setDataVersionCode(dbChannel.getDataVersionCode());
                                        channel.setCursor(dbChannel.getCursor());
                                        channel.setRequestDate(dbChannel.getRequestDate());
                                    }
                                    serverChannels.add(channel);
                                }
                                // Written before the flag and version code change on the main
                                // thread, so the saved code is only updated after this replace
                                // call returns.
                                repository.replaceChannels(serverChannels);
                                OilApplication.getExecutors().mainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        channelSynced = true;
                                        PrefStore.getInstance().putLong("channel_version_code", result.channelVersionCode);
                                        channelSync = null;
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // On failure or a null result, only the pending marker is cleared, so a later
                    // call can retry.
                    channelSync = null;
                }
            }
        });
        // fetch is called after the field is assigned, so the callback, even if it arrives during
        // fetch, clears the same request.
        channelSync.fetch();
    }

    /**
     * Never returns null: a read error is printed and, like a null read, gives an empty list.
     */
    public List<PaintItem> loadChannels() {
        List<PaintItem> channels = null;
        try {
            channels = repository.readChannelList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (channels == null) {
            channels = new ArrayList<>();
        }
        return channels;
    }

    public void resetSyncFlag() {
        channelSynced = false;
    }

    /**
     * Reads on the disk executor and posts the result, so observers get it later on the main
     * thread.
     */
    public void refreshItems() {
        OilApplication.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                paintsLiveData.postValue(repository.getChannelsWithDefault());
            }
        });
    }

}
