/*
 * Declares reads, inserts and a table-wide delete for recommended items, and builds replaceAll
 * from deleteAll followed by insert.
 */
package art.color.planet.paint.db.dao;

import art.color.planet.paint.db.model.RecommendDataEntity;

import java.util.List;

public abstract class RecommendDao {
    public abstract List<RecommendDataEntity> getAll();

    public abstract List<RecommendDataEntity> getPaged();

    // Priority: page_id asc > show_count asc > order_id asc. And show_count < 3
    public abstract List<RecommendDataEntity> getPriority();

    public abstract RecommendDataEntity getById(String key);

    public abstract void insert(RecommendDataEntity... entity);

    protected abstract void deleteAll();

    /**
     * Deletes first, then inserts the list as an array; an empty list leaves the table empty, and
     * RecommendDaoImpl wraps both steps in one transaction.
     */
    public void replaceAll(List<RecommendDataEntity> tmp) {
        deleteAll();
        insert(tmp.toArray(new RecommendDataEntity[0]));
    }
}
