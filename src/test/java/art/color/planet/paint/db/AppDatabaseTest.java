package art.color.planet.paint.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.db.dao.ChannelDao;
import art.color.planet.paint.db.model.PaintDataEntity;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void paintDataStoredThroughDaoIsFoundById() throws Exception {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        ChannelDao dao = db.getPaintDataDao();
        PaintDataEntity entity = new PaintDataEntity();
        entity.setItemId("item-1");
        entity.setTotalPath(12);
        entity.setFinishPath(2);
        entity.addPaintData("path-3");
        entity.addPaintData("path-7");

        // Room refuses queries on the main thread, so the DAO runs on a worker as in the app.
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            io.submit(() -> dao.insertPaintData(entity)).get();
            PaintDataEntity found = io.submit(() -> dao.findById("item-1")).get();
            PaintDataEntity missing = io.submit(() -> dao.findById("item-2")).get();

            assertEquals("item-1", found.getItemId());
            assertEquals(12, found.getTotalPath());
            assertEquals(2, found.getFinishPath());
            assertEquals(Arrays.asList("path-3", "path-7"), found.getPaintData());
            assertNull(missing);
        } finally {
            io.shutdown();
        }
    }
}
