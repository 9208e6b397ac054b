/*
 * Central data access for paint channels, projects, item lists and recommendation records, over
 * the app database, cached JSON files and a bundled asset. One instance is created from the first
 * database passed to getInstance. The editor channel list is kept in three places: the
 * cachedChannels field, an optional LiveData created by loadChannels, and a JSON file written by
 * cacheChannelList; setCachedChannels updates the first two. The write helpers move to the disk IO
 * executor, while the plain query and replace methods run on the calling thread.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.common.EditorListLoader;
import app.common.PaintFileStore;
import app.paint.data.PaintChannelItemData;
import app.paint.data.PaintItem;
import app.paint.data.PaintRequestData;
import app.util.FileUtils;

import art.color.planet.paint.R;
import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.AppDatabase;
import art.color.planet.paint.db.model.ChannelDataEntity;
import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.db.model.PaintListDataEntity;
import art.color.planet.paint.db.model.RecommendDataEntity;

import com.calvara.app.framework.GVApplication;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaintRepository {
    private static volatile PaintRepository instance;
    private final AppDatabase database;
    /**
     * Stays null until loadChannels is first called, and setCachedChannels posts nothing before
     * then.
     */
    private MutableLiveData<List<PaintItem>> channelsLiveData = null;
    /**
     * In-memory channel list. readChannelList returns a copy of it, not the list itself.
     */
    private List<PaintItem> cachedChannels;

    private PaintRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Cuts the list to whole grid rows by dropping the remainder. With a span count of 3, ten
     * items give 3 rows and keep the first 9; a list shorter than one row becomes empty. Null or
     * empty input is returned unchanged, and the result is a subList view of the input.
     */
    public static List<PaintItem> trimToGridSize(List<PaintItem> list) {
        if (list != null && !list.isEmpty()) {
            // integer resource holding the grid span count
            int spanCount = GVApplication.getAppContext().getResources()
                    .getInteger(R.integer.paint_grid_span_count);
            int rows = list.size() / spanCount;
            list = list.subList(0, rows * spanCount);
        }
        return list;
    }

    /**
     * The database argument is used only on the first call; later calls return the existing
     * instance whatever they pass.
     */
    public static PaintRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (PaintRepository.class) {
                if (instance == null) {
                    instance = new PaintRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the saved editor list file. A missing file, or any read or parse error, gives null.
     */
    private List<PaintItem> loadCachedChannels() {
        File file = PaintFileStore.getEditorListDataFile();
        if (file.exists()) {
            try {
                String cachedText = FileUtils.readText(file);
                return new Gson().fromJson(cachedText, new com.google.gson.reflect.TypeToken<List<PaintItem>>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Runs on the calling thread. When the table is empty, it appends one built-in default
     * channel, parsed from inline JSON, to the list the DAO returned, without saving it to the
     * database.
     */
    public List<ChannelDataEntity> getChannelsWithDefault() {
        List<ChannelDataEntity> channels = database.getChannelDataDao().getAll();
        if (channels.isEmpty()) {
            ChannelDataEntity defaultChannel = new ChannelDataEntity();
            defaultChannel.setChannelId("paint_channel_wZY5qWO3RQ");
            PaintChannelItemData channelData = new Gson().fromJson(
                    "{\"channel_id\":\"paint_channel_wZY5qWO3RQ\",\"name\":{\"de\":\"Alle\",\"en\":\"All\",\"es\":\"T3\",\"fr\":\"Tout\",\"it\":\"Tutto\",\"ja\":\"すべて\",\"ko\":\"모두\",\"pt\":\"Todos\",\"ru\":\"Все\",\"zh-cn\":\"全部\"}}",
                    PaintChannelItemData.class
            );
            defaultChannel.setChannelData(channelData);
            channels.add(defaultChannel);
        }
        return channels;
    }

    /**
     * Only the first call starts loading, and later calls get the same LiveData. The file is read
     * on the disk executor. Then, on the main thread, a non-empty cache is published; otherwise
     * the list is fetched through EditorListLoader and cut to whole grid rows before publishing.
     */
    public LiveData<List<PaintItem>> loadChannels() {
        if (channelsLiveData == null) {
            channelsLiveData = new MutableLiveData<>();

            OilApplication.getExecutors().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    List<PaintItem> items = loadCachedChannels();
                    OilApplication.getExecutors().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (items != null && !items.isEmpty()) {
                                setCachedChannels(items);
                            } else {
                                EditorListLoader.loadEditorList(new EditorListLoader.EditorListCallback() {
                                    @Override
                                    public void onResult(List<PaintItem> channelList) {
                                        setCachedChannels(trimToGridSize(channelList));
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
        return channelsLiveData;
    }

    /**
     * Returns from the first source that applies, in this order: nothing when editor-list querying
     * is off, then the head list file, the in-memory cache, the editor list file, and last the
     * bundled asset. Files are read on the calling thread, and the asset read can throw
     * IOException to the caller.
     */
    public List<PaintItem> readChannelList() throws IOException {
        if (!EditorListLoader.shouldQueryEditorList()) {
            return null;
        }

        File file = PaintFileStore.getHeadListDataFile();
        // If the head list file exists, it decides the result alone: data with no categories
        // returns null without trying the later sources.
        if (file.exists()) {
            String cachedText = FileUtils.readText(file);
            PaintRequestData cachedData = new Gson().fromJson(cachedText, PaintRequestData.class);
            if (cachedData != null && cachedData.categories != null && !cachedData.categories.isEmpty()) {
                // Only the first category's paint list is used.
                return cachedData.categories.get(0).paintList;
            }
            return null;
        }

        if (cachedChannels != null && !cachedChannels.isEmpty()) {
            // A copy, so the caller can change it without touching the cache.
            List<PaintItem> cachedList = new ArrayList<>();
            cachedList.addAll(cachedChannels);
            return cachedList;
        }

        List<PaintItem> items = loadCachedChannels();
        if (items != null) {
            return items;
        }

        StringBuilder builder = new StringBuilder();
        InputStream inputStream = GVApplication.getAppContext().getAssets().open(EditorListLoader.ASSET_LIST_PATH);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        reader.close();

        String cachedText = builder.toString();
        PaintRequestData assetData = new Gson().fromJson(cachedText, PaintRequestData.class);
        if (assetData != null && assetData.categories != null && !assetData.categories.isEmpty()) {
            return assetData.categories.get(0).paintList;
        }
        return null;
    }

    public List<PaintListDataEntity> queryByChannel(String channelId) {
        return database.getPaintListDao().queryByKey(channelId);
    }

    /**
     * On the disk executor, raises the show count and sets the last show time of an existing
     * recommendation record. An unknown id is ignored, and a null id returns at once.
     */
    public void recordUsage(String itemId) {
        if (itemId == null) {
            return;
        }

        OilApplication.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                RecommendDataEntity dataEntity = database.getRecommendDao().getById(itemId);
                if (dataEntity != null) {
                    dataEntity.setShowCount(dataEntity.getShowCount() + 1);
                    dataEntity.setLastShowTime(System.currentTimeMillis());
                    database.getRecommendDao().insert(dataEntity);
                }
            }
        });
    }

    public void insertChannels(final ChannelDataEntity... channels) {
        OilApplication.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                database.getChannelDataDao().insertAll(channels);
            }
        });
    }

    /**
     * Saves on the disk executor and sets the times first: the create time only while it is zero
     * or negative, the update time on every save.
     */
    public void saveProject(final PaintDataEntity project) {
        OilApplication.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (project.getCreateTime() <= 0) {
                    project.setCreateTime(now);
                }
                project.setUpdateTime(now);
                database.getPaintDataDao().insertPaintData(project);
            }
        });
    }

    public void updateRecord(RecommendDataEntity entity) {
        database.getRecommendDao().insert(entity);
    }

    /**
     * On each database change, rebuilds a map keyed by item id; if two rows share an id, the later
     * one in the list wins.
     */
    public LiveData<Map<String, PaintDataEntity>> observeProjectsById() {
        return Transformations.map(database.getPaintDataDao().observeAll(),
                new androidx.arch.core.util.Function<List<PaintDataEntity>, Map<String, PaintDataEntity>>() {
                    @Override
                    public Map<String, PaintDataEntity> apply(List<PaintDataEntity> paintDataEntities) {
                        Map<String, PaintDataEntity> map = new HashMap<>();
                        for (PaintDataEntity project : paintDataEntities) {
                            map.put(project.getItemId(), project);
                        }
                        return map;
                    }
                });
    }

    public List<RecommendDataEntity> getRecords() {
        return database.getRecommendDao().getPaged();
    }

    public LiveData<List<PaintDataEntity>> observeProjects() {
        return database.getPaintDataDao().observeStarted();
    }

    public List<RecommendDataEntity> getAllRecords() {
        return database.getRecommendDao().getAll();
    }

    public List<RecommendDataEntity> getPriorityRecords() {
        return database.getRecommendDao().getPriority();
    }

    public PaintDataEntity findProjectById(String id) {
        return database.getPaintDataDao().findById(id);
    }

    public List<PaintDataEntity> getAllProjects() {
        return database.getPaintDataDao().loadFinishedOrUnstarted();
    }

    /**
     * Ignores null or empty lists, so an empty list never replaces the cache. The memory copy and
     * the LiveData update at once; the file is written later on the disk executor, and write
     * errors are dropped.
     */
    public void cacheChannelList(final List<PaintItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        setCachedChannels(items);
        OilApplication.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = PaintFileStore.getEditorListDataFile();
                    FileUtils.writeText(file, new Gson().toJson(items));
                } catch (Exception e) {
                }
            }
        });
    }

    public void replaceRecords(List<RecommendDataEntity> recommends) {
        database.getRecommendDao().replaceAll(recommends);
    }

    /**
     * Sets the field even to null, but posts only non-null lists, and only once loadChannels has
     * created the LiveData. postValue can be called from any thread.
     */
    public void setCachedChannels(List<PaintItem> items) {
        cachedChannels = items;
        if (items != null && channelsLiveData != null) {
            channelsLiveData.postValue(items);
        }
    }

    public void replaceChannels(List<ChannelDataEntity> channels) {
        database.getChannelDataDao().replaceAll(channels);
    }

    public int updateProjects(PaintDataEntity... projects) {
        return database.getPaintDataDao().updatePaintData(projects);
    }

    public void saveItems(List<PaintListDataEntity> items) {
        database.getPaintListDao().replaceAll(items);
    }
}
