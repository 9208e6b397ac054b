/*
 * Builds ActionLog messages that describe painting actions. Each public create method fills a
 * PaintingLogData with the item id, event type and action id from its constructor, plus the fields
 * for one kind of detail, tags it with an InfoType and passes it to buildLog. buildLog writes a
 * debug trace, converts the local EventType to the message's event type and copies the non-empty
 * ids. It then uses the InfoType to pick one private build*Info helper, which assembles the
 * matching sub-message. The nested enums translate local values into the message's own enum types,
 * name for name.
 */
package app.log.report;

import app.action.ActionLog;
import logging.core.AppLog;

public class PaintingLogFactory {

    /**
     * Copies the name into colorName and the int into colorIndex; buildLog passes the data's
     * duration as that int.
     */
    private static ActionLog.ColorInfo buildColorInfo(String colorName, int duration) {
        ActionLog.ColorInfo.Builder builder = ActionLog.ColorInfo.newBuilder();
        builder.setColorName(colorName);
        builder.setColorIndex(duration);
        return builder.build();
    }

    /**
     * Maps duration to score, hintCount to count, the flag to completed and the extra text to
     * note; for example duration 30 and hintCount 2 give score 30 and count 2.
     */
    private static ActionLog.CompleteInfo buildCompleteInfo(
            int duration, int hintCount, boolean isTest, String extra) {
        ActionLog.CompleteInfo.Builder builder = ActionLog.CompleteInfo.newBuilder();
        builder.setScore(duration);
        builder.setCount(hintCount);
        builder.setCompleted(isTest);
        builder.setNote(extra);
        return builder.build();
    }

    /**
     * Stores the path id as text, the level converted by toEventType as hintType, hints left as
     * position and colors left as count. hintLevel must be non-null, because toEventType is called
     * on it.
     */
    private static ActionLog.HintInfo buildHintInfo(
            String pathId, HintLevel hintLevel, int hintLeft, int colorLeft) {
        ActionLog.HintInfo.Builder builder = ActionLog.HintInfo.newBuilder();
        builder.setText(pathId);
        builder.setHintType(hintLevel.toEventType());
        builder.setPosition(hintLeft);
        builder.setCount(colorLeft);
        return builder.build();
    }

    /**
     * buildLog passes the path id as the paint name and the duration as the paint index.
     */
    private static ActionLog.PaintInfo buildPaintInfo(String colorName, int duration) {
        ActionLog.PaintInfo.Builder builder = ActionLog.PaintInfo.newBuilder();
        builder.setPaintName(colorName);
        builder.setPaintIndex(duration);
        return builder.build();
    }

    /**
     * The word field holds the source, index holds the position, visible holds the flag and
     * audioUrl holds the extra string.
     */
    private static ActionLog.PositionInfo buildPositionInfo(
            String source, int position, boolean isTest, String extra) {
        ActionLog.PositionInfo.Builder builder = ActionLog.PositionInfo.newBuilder();
        builder.setWord(source);
        builder.setIndex(position);
        builder.setVisible(isTest);
        builder.setAudioUrl(extra);
        return builder.build();
    }

    /**
     * The single int is stored in the reason field; buildLog passes the data's duration here.
     */
    private static ActionLog.QuitInfo buildQuitInfo(int quitDuration) {
        ActionLog.QuitInfo.Builder builder = ActionLog.QuitInfo.newBuilder();
        builder.setReason(quitDuration);
        return builder.build();
    }

    private static ActionLog.TopicInfo buildTopicInfo(int topicThumb) {
        ActionLog.TopicInfo.Builder builder = ActionLog.TopicInfo.newBuilder();
        builder.setTopicIndex(topicThumb);
        return builder.build();
    }

    /**
     * data's action must be non-null, since both logPaintingData and the event-type line call a
     * method on it. The trace is written before the message is built.
     */
    private static ActionLog buildLog(PaintingLogFactory.PaintingLogData data) {
        logPaintingData(data);

        ActionLog.Builder builder = ActionLog.newBuilder();
        builder.setEventType(data.getAction().toLogEventType());

        // A null or empty id is skipped and the name field keeps its builder default; target and
        // detail below follow the same rule.
        String itemId = data.getItemId();
        if (null != itemId && !itemId.isEmpty()) {
            builder.setName(itemId);
        }

        String actionId = data.getActionId();
        if (null != actionId && !actionId.isEmpty()) {
            builder.setTarget(actionId);
        }

        String topicId = data.getTopicId();
        if (null != topicId && !topicId.isEmpty()) {
            builder.setDetail(topicId);
        }

        // A null InfoType, as createTopicLog leaves it, yields a message with only the event type
        // and ids. Otherwise exactly one detail sub-message is set. pathId feeds both the HintInfo
        // text and the PaintInfo paint name, and duration feeds the complete, color, paint and
        // quit sub-messages.
        PaintingLogFactory.InfoType infoType = data.getInfoType();
        if (null != infoType) {
            switch (infoType) {
                case POSITION_INFO:
                    builder.setPositionInfo(buildPositionInfo(
                            data.getSource(),
                            data.getPosition(),
                            data.isTest(),
                            data.getExtra()));
                    break;
                case COMPLETE_INFO:
                    builder.setCompleteInfo(buildCompleteInfo(
                            data.getDuration(),
                            data.getHintCount(),
                            data.isTest(),
                            data.getExtra()));
                    break;
                case HINT_INFO:
                    builder.setHintInfo(buildHintInfo(data.getPathId(),
                            data.getHintType(),
                            data.getHintLeft(),
                            data.getColorLeft()));
                    break;
                case COLOR_INFO:
                    // COLOR_INFO reads colorName for the name, while the trace in logPaintingData
                    // prints the path id under its color_name label.
                    builder.setColorInfo(buildColorInfo(data.getColorName(), data.getDuration()));
                    break;
                case PAINT_INFO:
                    builder.setPaintInfo(buildPaintInfo(data.getPathId(), data.getDuration()));
                    break;
                case QUIT_INFO:
                    builder.setQuitInfo(buildQuitInfo(data.getDuration()));
                    break;
                case TOPIC_INFO:
                    builder.setTopicInfo(buildTopicInfo(data.getTopicThumb()));
                    break;
                default:
                    break;
            }
        }

        return builder.build();
    }

    /**
     * Builds a COMPLETE_INFO log. isTest travels through setHasExtra into the test flag, which
     * buildCompleteInfo writes to completed; topicId reaches only the detail field, and only when
     * it is non-empty.
     */
    public static ActionLog createCompleteLog(String itemId, PaintingLogFactory.EventType action, String actionId, int duration, int hintCount, String topicId, boolean isTest, String extra) {
        PaintingLogFactory.PaintingLogData data = new PaintingLogFactory.PaintingLogData(itemId, action, actionId);
        data.setInfoType(InfoType.COMPLETE_INFO)
                .setDuration(duration)
                .setHintCount(hintCount)
                .setTopicId(topicId)
                .setHasExtra(isTest)
                .setExtra(extra);
        return buildLog(data);
    }

    /**
     * Builds a HINT_INFO log: path id, level, hints left and colors left go into HintInfo, and
     * topicId reaches only the detail field. hintLevel must be non-null for buildHintInfo.
     */
    public static ActionLog createHintLog(String itemId, PaintingLogFactory.EventType action, String actionId, String pathId, PaintingLogFactory.HintLevel hintLevel, int hintLeft, int colorLeft, String topicId) {
        PaintingLogFactory.PaintingLogData data = new PaintingLogFactory.PaintingLogData(itemId, action, actionId);
        data.setInfoType(InfoType.HINT_INFO)
                .setPathId(pathId)
                .setHintType(hintLevel)
                .setHintLeft(hintLeft)
                .setColorLeft(colorLeft)
                .setTopicId(topicId);
        return buildLog(data);
    }

    /**
     * No InfoType is set, so the message carries the event type plus whichever of name, target and
     * detail are non-empty, and no detail sub-message.
     */
    public static ActionLog createTopicLog(String itemId, PaintingLogFactory.EventType action, String actionId, String topicId) {
        PaintingLogFactory.PaintingLogData data = new PaintingLogFactory.PaintingLogData(itemId, action, actionId);
        data.setTopicId(topicId);
        return buildLog(data);
    }

    /**
     * Builds a POSITION_INFO log. isTest reaches the visible field through the test flag, and
     * extra becomes the audioUrl.
     */
    public static ActionLog createPositionLog(String itemId, PaintingLogFactory.EventType action, String actionId, String source, int position, boolean isTest, String topicId, String extra) {
        PaintingLogFactory.PaintingLogData data = new PaintingLogFactory.PaintingLogData(itemId, action, actionId);
        data.setInfoType(InfoType.POSITION_INFO)
                .setSource(source)
                .setPosition(position)
                .setHasExtra(isTest)
                .setTopicId(topicId)
                .setExtra(extra);
        return buildLog(data);
    }

    /**
     * Collects the non-empty ids, the converted event type and the fields of the chosen InfoType.
     * item_id and topic_id are appended with no line break between them. A line naming the
     * InfoType is logged before the collected text, which is followed by a separator line.
     */
    private static void logPaintingData(PaintingLogFactory.PaintingLogData data) {
        StringBuilder sb = new StringBuilder();
        String itemId = data.getItemId();
        if (null != itemId && !itemId.isEmpty()) {
            sb.append("item_id = ");
            sb.append(itemId);
        }

        String topicId = data.getTopicId();
        if (null != topicId && !topicId.isEmpty()) {
            sb.append("topic_id = ");
            sb.append(topicId);
        }

        PaintingLogFactory.EventType eventType = data.getAction();
        sb.append("\naction_type = ");
        // Converting here means a null action throws before any trace line is written.
        sb.append(eventType.toLogEventType());
        PaintingLogFactory.InfoType infoType = data.getInfoType();
        if (null != infoType) {
            switch (infoType) {
                case POSITION_INFO:
                    AppLog.log("get: type = POSITION_INFO");
                    sb.append("\nsrc = ");
                    sb.append(data.getSource());
                    sb.append("\nposition = ");
                    sb.append(data.getPosition());
                    sb.append("\nis_test = ");
                    sb.append(data.isTest());
                    break;
                case COMPLETE_INFO:
                    AppLog.log("get: type = COMPLETE_INFO");
                    sb.append("\nduration = ");
                    sb.append(data.getDuration());
                    sb.append("\nhintCount = ");
                    sb.append(data.getHintCount());
                    break;
                case HINT_INFO:
                    AppLog.log("get: type = HINT_INFO");
                    sb.append("\npath_id = ");
                    sb.append(data.getPathId());
                    sb.append("\nhint_type = ");
                    sb.append(data.getHintType());
                    sb.append("\nhint_left = ");
                    sb.append(data.getHintLeft());
                    sb.append("\ncolor_left = ");
                    sb.append(data.getColorLeft());
                    break;
                case COLOR_INFO:
                    AppLog.log("get: type = COLOR_INFO");
                    sb.append("\ncolor_name = ");
                    sb.append(data.getPathId());
                    sb.append("\nduration = ");
                    sb.append(data.getDuration());
                    break;
                case PAINT_INFO:
                    AppLog.log("get: type = PAINT_INFO");
                    sb.append("\npath_id = ");
                    sb.append(data.getPathId());
                    sb.append("\nduration = ");
                    sb.append(data.getDuration());
                    break;
                case QUIT_INFO:
                    AppLog.log("get: type = QUIT_INFO");
                    sb.append("\nduration = ");
                    sb.append(data.getDuration());
                    break;
                case TOPIC_INFO:
                    AppLog.log("get: type = TOPIC_INFO");
                    sb.append("\nthumb_id = ");
                    sb.append(data.getTopicThumb());
                    break;
                default:
                    break;
            }
        }


        AppLog.log("getPaintingLog: " + sb);
        AppLog.log("++++++++++++++++++++++++++++++++++++++++++++++++");
    }

    /**
     * Local hint levels passed into HintInfo by buildHintInfo.
     */
    public enum HintLevel {
        UNKNOWN,
        NORMAL,
        SPECIAL
        ;

        /**
         * Maps each constant to the HintInfo.HintType of the same name; no current constant
         * reaches the null default.
         */
        public ActionLog.HintInfo.HintType toEventType() {
            switch (this) {
                case UNKNOWN:
                    return ActionLog.HintInfo.HintType.UNKNOWN;
                case NORMAL:
                    return ActionLog.HintInfo.HintType.NORMAL;
                case SPECIAL:
                    return ActionLog.HintInfo.HintType.SPECIAL;
                default:
                    return null;
            }
        }
    }

    /**
     * Local action kinds that buildLog converts into the message's event type.
     */
    public enum EventType {

        UNKOWN,
        BEGIN,
        COMPLETE,
        REPLAY,
        SHOW,
        HINT,
        COLOR_BEGIN,
        COLOR_COMPLETE,
        PAINT,
        QUIT,
        SPECIAL_HINT_SHOW,
        TOPIC_SHOW,
        TOPIC_CLICK,
        TOPIC_UNLOCK
        ;

        /**
         * UNKOWN maps to ActionLog.EventType.UNKNOWN and every other constant maps to the value of
         * the same name; no current constant reaches the null default.
         */
        public ActionLog.EventType toLogEventType() {
            switch (this) {
                case UNKOWN:
                    return ActionLog.EventType.UNKNOWN;
                case BEGIN:
                    return ActionLog.EventType.BEGIN;
                case COMPLETE:
                    return ActionLog.EventType.COMPLETE;
                case REPLAY:
                    return ActionLog.EventType.REPLAY;
                case SHOW:
                    return ActionLog.EventType.SHOW;
                case HINT:
                    return ActionLog.EventType.HINT;
                case COLOR_BEGIN:
                    return ActionLog.EventType.COLOR_BEGIN;
                case COLOR_COMPLETE:
                    return ActionLog.EventType.COLOR_COMPLETE;
                case PAINT:
                    return ActionLog.EventType.PAINT;
                case QUIT:
                    return ActionLog.EventType.QUIT;
                case SPECIAL_HINT_SHOW:
                    return ActionLog.EventType.SPECIAL_HINT_SHOW;
                case TOPIC_SHOW:
                    return ActionLog.EventType.TOPIC_SHOW;
                case TOPIC_CLICK:
                    return ActionLog.EventType.TOPIC_CLICK;
                case TOPIC_UNLOCK:
                    return ActionLog.EventType.TOPIC_UNLOCK;
                default:
                    return null;
            }
        }
    }

    /**
     * Selects which detail sub-message buildLog attaches and which fields logPaintingData prints;
     * leaving it null attaches none.
     */
    public enum InfoType {
        POSITION_INFO,
        COMPLETE_INFO,
        HINT_INFO,
        COLOR_INFO,
        PAINT_INFO,
        QUIT_INFO,
        TOPIC_INFO
        ;
    }

    /**
     * Mutable parameter bag. The constructor fixes the item id, action and action id, and chained
     * setters fill only the fields that the chosen InfoType reads. Fields that are not set keep
     * the Java defaults null, 0 or false, and those defaults are what buildLog copies.
     */
    public static class PaintingLogData {

        private String itemId;
        private PaintingLogFactory.EventType action;

        private PaintingLogFactory.InfoType infoType;

        private String actionId;
        private String topicId;
        private String extra;

        private String source;
        private int position;
        private int hintLeft;
        private String pathId;
        private int duration;
        private int hintCount;
        private boolean test;
        private int topicThumb;

        private int colorLeft;
        private String colorName;
        private HintLevel hintType;

        public PaintingLogData(String itemId, PaintingLogFactory.EventType action, String actionId) {
            this.itemId = itemId;
            this.action = action;
            this.actionId = actionId;
        }

        public PaintingLogFactory.InfoType getInfoType() {
            return infoType;
        }

        public int getPosition() {
            return position;
        }

        public String getExtra() {
            return extra;
        }

        public String getTopicId() {
            return topicId;
        }

        public boolean isTest() {
            return test;
        }

        public String getSource() {
            return source;
        }

        public int getHintLeft() {
            return hintLeft;
        }

        public int getHintCount() {
            return hintCount;
        }

        public int getDuration() {
            return duration;
        }

        public PaintingLogFactory.EventType getAction() {
            return action;
        }

        public String getActionId() {
            return actionId;
        }

        public String getPathId() {
            return pathId;
        }

        public int getColorLeft() {
            return colorLeft;
        }

        public String getColorName() {
            return colorName;
        }

        public PaintingLogFactory.HintLevel getHintType() {
            return hintType;
        }

        public int getTopicThumb() {
            return topicThumb;
        }

        public String getItemId() {
            return itemId;
        }


        public PaintingLogFactory.PaintingLogData setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public PaintingLogData setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Writes the test flag read by isTest, which becomes completed in CompleteInfo or visible
         * in PositionInfo.
         */
        public PaintingLogData setHasExtra(boolean hasExtra) {
            this.test = hasExtra;
            return this;
        }

        public PaintingLogFactory.PaintingLogData setHintCount(int hintCount) {
            this.hintCount = hintCount;
            return this;
        }

        public PaintingLogFactory.PaintingLogData setHintLeft(int hintLeft) {
            this.hintLeft = hintLeft;
            return this;
        }

        /**
         * The level stored here is passed to toEventType in buildHintInfo, so a HINT_INFO record
         * needs it non-null.
         */
        public PaintingLogFactory.PaintingLogData setHintType(PaintingLogFactory.HintLevel hintType) {
            this.hintType = hintType;
            return this;
        }

        /**
         * Read by both buildLog and logPaintingData, so it controls the built sub-message and the
         * printed trace together.
         */
        public PaintingLogFactory.PaintingLogData setInfoType(PaintingLogFactory.InfoType infoType) {
            this.infoType = infoType;
            return this;
        }

        public PaintingLogFactory.PaintingLogData setPathId(String pathId) {
            this.pathId = pathId;
            return this;
        }

        public PaintingLogFactory.PaintingLogData setPosition(int position) {
            this.position = position;
            return this;
        }

        public PaintingLogFactory.PaintingLogData setSource(String source) {
            this.source = source;
            return this;
        }

        public PaintingLogFactory.PaintingLogData setColorLeft(int colorLeft) {
            this.colorLeft = colorLeft;
            return this;
        }

        public PaintingLogFactory.PaintingLogData setTopicId(String topicId) {
            this.topicId = topicId;
            return this;
        }
    }
}
