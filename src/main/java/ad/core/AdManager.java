/*
 * A lazily created, process-wide singleton that holds the state every AdController shares. That
 * state is the database, the executors, the view factory and a map of controllers being shown,
 * keyed by request id. The database stays unavailable until initDatabase runs, and that call also
 * marks the SDK as initialized.
 */
package ad.core;

import android.content.Context;

import com.galritra.sdk.db.AdDatabase;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AdManager instance;
    private Map<String, AdController> controllers = new HashMap<>();
    private AdDatabase database;
    private boolean initialized = false;
    private ExecutorHolder executors = new ExecutorHolder();
    private AdViewFactory viewFactory;

    private AdManager() {}

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null before initDatabase has run; callers report that as a load failure.
     */
    public AdDatabase getDatabase() {
        if (isInitialized()) {
            return database;
        }
        return null;
    }

    public AdController getController(String requestId) {
        return controllers.get(requestId);
    }

    public AdViewFactory getViewFactory() {
        return viewFactory;
    }

    public ExecutorHolder getExecutors() {
        return executors;
    }

    public void initDatabase(Context context) {
        this.database = AdDatabase.getInstance(context);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Package-private, so only classes in this package, such as AdController.show, can add
     * entries.
     */
    void registerController(String requestId, AdController controller) {
        controllers.put(requestId, controller);
    }

    public void unregisterController(String requestId) {
        controllers.remove(requestId);
    }

    public void setViewFactory(AdViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }
}
