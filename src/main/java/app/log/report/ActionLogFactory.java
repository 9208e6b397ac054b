/*
 * Wraps an in-app purchase event or a painting action log into an EventLog stamped with the
 * current wall-clock time. Each public creator splits System.currentTimeMillis() into whole
 * seconds and a millisecond remainder. It stores them, with the body and its type tag, in an
 * ActionRecord and passes that to buildEventLog. buildEventLog first writes a debug trace through
 * AppLog, then copies the time pair and the body that matches the type into a new EventLog.
 */
package app.log.report;

import app.action.ActionLog;
import app.action.ClickEvent;
import app.action.EventLog;
import app.action.TransactionEvent;
import logging.core.AppLog;

public class ActionLogFactory {

    public static EventLog createIapLog(TransactionEvent transactionEvent) {
        long time = System.currentTimeMillis();
        // Whole seconds since the epoch, cast to int, plus a remainder in 0..999; for example time
        // = 12345 gives seconds 12 and millis 345.
        int seconds = (int)(time/1000);
        int millis = (int)(time%1000);
        ActionLogFactory.ActionRecord record = new ActionLogFactory.ActionRecord(seconds, millis);
        // The type must be set before buildEventLog runs, because both of its switches read it and
        // a switch on a null enum throws NullPointerException.
        record.setIapBody(transactionEvent)
                .setType(LogType.IAP_LOG);
        return buildEventLog(record);
    }

    public static EventLog createPaintingLog(ActionLog paintingLog) {
        long time = System.currentTimeMillis();
        int seconds = (int)(time/1000);
        int millis = (int)(time%1000);
        ActionLogFactory.ActionRecord record = new ActionLogFactory.ActionRecord(seconds, millis);
        record.setPaintingBody(paintingLog)
                .setType(LogType.PAINTING_LOG);
        return buildEventLog(record);
    }

    /**
     * Seconds go into the sequence field and millis into offset. Only the body that matches the
     * record's type is copied, so every other body on the builder stays unset.
     */
    private static EventLog buildEventLog(ActionLogFactory.ActionRecord record) {
        logRecord(record);

        EventLog.Builder builder = EventLog.newBuilder();
        builder.setSequence(record.getSeconds());
        builder.setOffset(record.getMillis());
        ActionLogFactory.LogType type = record.getType();
        switch (type) {
            case IAP_LOG:
                builder.setIapLog(record.getIapBody());
                break;
            case PAINTING_LOG:
                builder.setPaintingLog(record.getPaintingBody());
                break;
            case PUSH_LOG:
                builder.setPushLog(record.getPushBody());
                break;
            default:
                break;
        }

        return builder.build();
    }

    /**
     * Writes one AppLog line naming the type, then a multi-line entry with the seconds value and
     * the typed body's string form, then a separator line; the millisecond part is not printed.
     */
    private static void logRecord(ActionLogFactory.ActionRecord record) {
        StringBuilder sb = new StringBuilder();
        sb.append("action_time = ");
        sb.append(record.getSeconds());

        ActionLogFactory.LogType logType = record.getType();
        switch (logType) {
            case IAP_LOG:
                AppLog.log("getActionLog: type = IAP_LOG");
                sb.append("\nbody = ");
                sb.append(record.getIapBody());
                break;
            case PAINTING_LOG:
                AppLog.log("getActionLog: type = PAINTING_LOG");
                sb.append("\nbody = ");
                sb.append(record.getPaintingBody());
                break;
            case PUSH_LOG:
                AppLog.log("getActionLog: type = PUSH_LOG" );
                sb.append("\nbody = ");
                sb.append(record.getPushBody());
                break;
            default:
                break;
        }
        AppLog.log("getActionLog: " + sb);
        AppLog.log("++++++++++++++++++++++++++++++++++++++++++++++++");
    }

    public enum LogType {

        IAP_LOG,
        PAINTING_LOG,
        PUSH_LOG,
    }

    /**
     * Mutable holder for the timestamp pair, a type tag and the body for that type, passed from
     * the public creators to buildEventLog. Its setters return this so calls can be chained.
     */
    private static class ActionRecord {

        private int seconds;
        private int millis;

        private LogType type;
        private TransactionEvent iapBody;
        private ActionLog paintingBody;
        private ClickEvent pushBody;

        public ActionRecord(int seconds, int millis) {
            this.seconds = seconds;
            this.millis = millis;
        }

        public int getMillis() {
            return millis;
        }

        public int getSeconds() {
            return seconds;
        }

        public LogType getType() {
            return type;
        }

        public TransactionEvent getIapBody() {
            return iapBody;
        }

        public ActionLog getPaintingBody() {
            return paintingBody;
        }

        public ClickEvent getPushBody() {
            return pushBody;
        }

        public ActionLogFactory.ActionRecord setType(LogType type) {
            this.type = type;
            return this;
        }

        public ActionRecord setIapBody(TransactionEvent iapBody) {
            this.iapBody = iapBody;
            return this;
        }

        public ActionRecord setPaintingBody(ActionLog paintingBody) {
            this.paintingBody = paintingBody;
            return this;
        }
    }
}
