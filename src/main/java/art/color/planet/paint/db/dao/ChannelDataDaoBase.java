/*
 * Declares the table operations a concrete DAO must supply and builds replaceAll from them: clear
 * every row first, then insert the given list.
 */
package art.color.planet.paint.db.dao;

import art.color.planet.paint.db.model.ChannelDataEntity;

import java.util.List;

public abstract class ChannelDataDaoBase {

    abstract public void insertAll(ChannelDataEntity... repos);

    abstract public List<ChannelDataEntity> getAll();

    abstract protected void deleteAll();

    public void replaceAll(List<ChannelDataEntity> list) {
        deleteAll();
        insertAll(list.toArray(new ChannelDataEntity[list.size()]));
    }

}
