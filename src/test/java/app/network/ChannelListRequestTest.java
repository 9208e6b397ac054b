/*
 * Fetches the channel list and checks what the stub server answers. The callback stores the data
 * only on success, and the test polls for it for up to ten seconds before checking the update
 * flag, the version code, the channel order and one localized name.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.paint.data.PaintChannelItemData;
import app.paint.data.PaintChannelListData;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;

/** The app's channel-list request, signed and sent by its own client, answered by the stub server. */
@RunWith(AppTestRunner.class)
public class ChannelListRequestTest {

    @Test
    public void channelListComesBackFromTheServer() {
        AtomicReference<PaintChannelListData> result = new AtomicReference<>();
        // The AtomicReference carries the result from the callback to the test thread that polls
        // it.
        new ChannelListRequest(0L, (success, data) -> {
            if (success) {
                result.set(data);
            }
        }).fetch();
        // A failed request leaves the reference null, so the wait times out and the assertion
        // fails with "no answer".
        assertTrue("no answer", AppDriver.waitFor(() -> result.get() != null, 10000));

        List<String> ids = new ArrayList<>();
        for (PaintChannelItemData c : result.get().channels) {
            ids.add(c.channelId);
        }
        assertEquals(1, result.get().isUpdate);
        assertEquals(3, result.get().channelVersionCode);
        assertEquals(List.of("paint_channel_wZY5qWO3RQ", "paint_channel_animals", "paint_channel_flowers"), ids);
        // name maps a language code to the text; index 1 is the animals channel, as the order
        // asserted above shows.
        assertEquals("Animals", result.get().channels.get(1).name.get("en"));
    }
}
