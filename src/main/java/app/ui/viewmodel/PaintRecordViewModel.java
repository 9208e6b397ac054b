/*
 * Looks up a project by id, and hands a project to the repository's saveProject; both run on the
 * caller's thread with no executor.
 */
package app.ui.viewmodel;

import android.app.Application;

import art.color.planet.paint.db.model.PaintDataEntity;

import app.repository.PaintRepository;

public class PaintRecordViewModel extends BaseViewModel {

    public PaintRecordViewModel(Application application, PaintRepository repository) {
        super(application, repository);
    }

    public PaintDataEntity getPaint(String id) {
        return repository.findProjectById(id);
    }

    public void removePaint(PaintDataEntity data) {
        repository.saveProject(data);
    }

}
