package app.ui.viewmodel;

import android.app.Application;

import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.model.PaintDataEntity;

import app.common.PaintFileStore;
import app.repository.PaintRepository;

import java.io.File;
import java.util.List;

/**
 * Measures and clears on-disk files of known projects; work runs on the disk executor and
 * callbacks are posted to the main thread.
 */
public class CacheViewModel extends BaseViewModel {

    public interface ClearCallback {
        void onComplete();
    }

    public interface SizeCallback {
        void onSize(long size);
    }

    public CacheViewModel(Application application, PaintRepository repository) {
        super(application, repository);
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory.
     */
    private void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                deleteRecursively(f);
            }
        }
        file.delete();
    }

    /**
     * A missing path is neither a file nor listable, so it counts as 0 bytes.
     */
    private long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private List<PaintDataEntity> getPaints() {
        return repository.getAllProjects();
    }

    public void clearCache(ClearCallback callback) {
        OilApplication.getExecutors().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<PaintDataEntity> projects = getPaints();
                for (PaintDataEntity project : projects) {
                    File projectDir = PaintFileStore.getPaintDir(project.getItemId());
                    deleteRecursively(projectDir);
                }
                // The share directory is cleared here, but computeCacheSize counts project
                // directories only, so the reported size excludes it.
                deleteRecursively(PaintFileStore.getShareDir());
                OilApplication.getExecutors().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the clearing still happens.
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
            }
        });
    }

    public void computeCacheSize(SizeCallback callback) {
        OilApplication.getExecutors().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<PaintDataEntity> projects = getPaints();
                long size = 0;
                for (PaintDataEntity project : projects) {
                    File projectDir = PaintFileStore.getPaintDir(project.getItemId());
                    size += getFolderSize(projectDir);
                }
                // Copied to a final local so the main-thread Runnable can capture it.
                final long totalSize = size;
                OilApplication.getExecutors().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSize(totalSize);
                        }
                    }
                });
            }
        });
    }

}
