package app.ui.viewmodel;

import android.app.Application;
import android.os.Looper;

import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.model.PaintDataEntity;

import app.repository.PaintRepository;

public class PaintStoreViewModel extends BaseViewModel {

    public PaintStoreViewModel(Application application, PaintRepository repository) {
        super(application, repository);
    }

    public PaintDataEntity getPaint(String id) {
        return repository.findProjectById(id);
    }

    public void deletePaint(String paintId) {
        repository.recordUsage(paintId);
    }

    /**
     * On the main thread the update is queued on the disk executor and this returns before it
     * finishes; on any other thread it runs synchronously.
     */
    public void savePaint(final PaintDataEntity data) {
        // Threads are compared by id to detect the main looper thread.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            OilApplication.getExecutors().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    repository.updateProjects(data);
                }
            });
        } else {
            repository.updateProjects(data);
        }
    }

}
