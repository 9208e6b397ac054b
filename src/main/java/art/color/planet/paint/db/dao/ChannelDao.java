package art.color.planet.paint.db.dao;

import androidx.lifecycle.LiveData;

import art.color.planet.paint.db.model.PaintDataEntity;

import java.util.List;

public interface ChannelDao {

    void insertChannel(PaintDataEntity repo);

    List<PaintDataEntity> getAllChannels();

    LiveData<List<PaintDataEntity>> observeChannelList();

    LiveData<List<PaintDataEntity>> observeAllChannels();

    PaintDataEntity findById(String id);

    void deleteChannels(PaintDataEntity... repos);

    /**
     * Takes the same arguments as deleteChannels but returns an int to the caller.
     */
    int removeChannels(PaintDataEntity... repos);

}
