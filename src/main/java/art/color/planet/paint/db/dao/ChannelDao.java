/*
 * Declares the operations on PaintDataEntity records: varargs insert and update, single delete,
 * lookup by id, a one-shot list query, and two LiveData queries for observing results.
 */
package art.color.planet.paint.db.dao;

import androidx.lifecycle.LiveData;

import art.color.planet.paint.db.model.PaintDataEntity;

import java.util.List;

public interface ChannelDao {

    void insertPaintData(PaintDataEntity... paintData);

    List<PaintDataEntity> loadFinishedOrUnstarted();

    LiveData<List<PaintDataEntity>> observeStarted();

    LiveData<List<PaintDataEntity>> observeAll();

    PaintDataEntity findById(String id);

    void deletePaintData(PaintDataEntity paintData);

    /**
     * Returns the number of rows changed.
     */
    int updatePaintData(PaintDataEntity... paintData);

}
