/*
 * Passes each call straight to the repository on the caller's thread, with no executor;
 * getRepository also hands out the repository itself. removePaint forwards to saveProject, and
 * addGroup forwards to updateRecord.
 */
package app.ui.viewmodel;

import android.app.Application;

import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.db.model.RecommendDataEntity;

import app.repository.PaintRepository;

import java.util.List;

public class DatabaseViewModel extends BaseViewModel {

    public DatabaseViewModel(Application application, PaintRepository repository) {
        super(application, repository);
    }

    public PaintRepository getRepository() {
        return repository;
    }

    public PaintDataEntity getPaint(String id) {
        return repository.findProjectById(id);
    }

    public void addGroup(RecommendDataEntity group) {
        repository.updateRecord(group);
    }

    public void removePaint(PaintDataEntity data) {
        repository.saveProject(data);
    }

    public List<RecommendDataEntity> getGroups() {
        return repository.getAllRecords();
    }

    /**
     * Returns the repository's priority records, whereas getGroups returns all records.
     */
    public List<RecommendDataEntity> getEligibleGroups() { return repository.getPriorityRecords(); }

}
