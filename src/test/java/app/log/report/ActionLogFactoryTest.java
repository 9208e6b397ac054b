/*
 * Builds a completed-painting ActionLog, wraps it in an EventLog, and checks that serializing it
 * and parsing it back gives an equal message whose event case is the painting log.
 */
package app.log.report;

import static org.junit.Assert.assertEquals;

import app.action.ActionLog;
import app.action.EventLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import art.color.planet.paint.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ActionLogFactoryTest {

    @Test
    public void paintingEventLogReadsBackEqualFromItsBytes() throws Exception {
        ActionLog complete = PaintingLogFactory.createCompleteLog("item-7", PaintingLogFactory.EventType.COMPLETE,
                "action-1", 95, 3, "topic-2", true, "extra");
        EventLog log = ActionLogFactory.createPaintingLog(complete);

        // Round-trips the message through its serialized bytes.
        EventLog read = EventLog.parseFrom(log.toByteArray());

        assertEquals(log, read);
        assertEquals(EventLog.EventCase.PAINTING_LOG, read.getEventCase());
    }
}
