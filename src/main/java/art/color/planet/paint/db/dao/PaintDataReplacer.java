/*
 * Abstract base for list-entry storage whose replaceAll combines the subclass's deleteBy and
 * insertAll, keyed by channel id.
 */
package art.color.planet.paint.db.dao;

import art.color.planet.paint.db.model.PaintListDataEntity;

import java.util.List;

public abstract class PaintDataReplacer {
    public abstract List<PaintListDataEntity> queryByKey(String listId);

    public abstract void insertAll(PaintListDataEntity... entities);

    protected abstract void deleteBy(String listId);

    // Replaces all entries of the list that the first element belongs to.
    public void replaceAll(List<PaintListDataEntity> dataEntityList) {
        // An empty list does nothing; otherwise only the first element's channel id is cleared
        // before every element is inserted.
        if (dataEntityList.size() > 0) {
            deleteBy(dataEntityList.get(0).getChannelId());
            insertAll(dataEntityList.toArray(new PaintListDataEntity[0]));
        }
    }
}
