/*
 * Turns painting-item actions (begin, show, completion, hints, taps, likes, recommendations and
 * purchases) into one readable AppLog line plus a matching EventReporter call. Each public method
 * is a stateless static wrapper. The item-based methods read the id, source, behavior data and
 * thumb segment from a PaintWorkItem, and the others take plain values. Every reporter call except
 * the purchase one also passes an empty-string argument.
 */
package app.common;

import android.text.TextUtils;

import app.action.ActionLog;
import app.action.EventReporter;
import app.log.report.PaintingLogFactory;
import logging.core.AppLog;
import app.paint.list.PaintWorkItem;

public class EventTracker {
    /**
     * The log line and the report carry the same fields. With no behavior data, position falls
     * back to -1 and the test flag to false. Apart from the BEGIN event type this matches logShow.
     */
    public static void logBegin(PaintWorkItem paintItem) {
        String itemId = paintItem.getItemId();
        PaintWorkItem.BehaviorData data = paintItem.getBehaviorData();
        StringBuilder builder = new StringBuilder();
        builder.append("itemId = ").append(itemId);
        builder.append("   actionType = ").append(PaintingLogFactory.EventType.BEGIN);
        builder.append("   src = ").append(paintItem.getSource());
        builder.append("   position = ").append(data != null ? data.getIndex() : -1);
        builder.append("   isTest = ").append(data != null && data.isEnabled());
        builder.append("   cover_test = ").append(paintItem.getThumbSegment());
        AppLog.log(builder.toString());

        EventReporter.reportEvent(
                itemId,
                PaintingLogFactory.EventType.BEGIN,
                "",
                paintItem.getSource(),
                data != null ? data.getIndex() : -1,
                data != null && data.isEnabled(),
                null,
                String.valueOf(paintItem.getThumbSegment()));
    }

    /**
     * The duration is divided by 1000 in long arithmetic and truncated before the int cast, so
     * 65,999 becomes 65; the log line and the report get the same number.
     */
    public static void logDuration(PaintWorkItem paintItem) {
        String itemId = paintItem.getItemId();
        PaintWorkItem.BehaviorData data = paintItem.getBehaviorData();
        StringBuilder builder = new StringBuilder();
        builder.append("itemId = ").append(itemId);
        builder.append("   duration = ").append((int)(paintItem.getDuration() / 1000L));
        builder.append("   hintCount = ").append(paintItem.getHintTimes());
        builder.append("   isTest = ").append(data != null && data.isEnabled());
        builder.append("   cover_test = ").append(paintItem.getThumbSegment());
        AppLog.log(builder.toString());

        EventReporter.reportComplete(
                itemId,
                "",
                (int)(paintItem.getDuration() / 1000L),
                paintItem.getHintTimes(),
                null,
                data != null && data.isEnabled(),
                String.valueOf(paintItem.getThumbSegment()));
    }

    /**
     * Shared by logNormalHint and logSpecialHint, which differ only in the HintLevel they pass;
     * the remaining hint and color counts are forwarded unchanged.
     */
    private static void logHint(String itemId, PaintingLogFactory.HintLevel hintType, int hintLeft, int colorLeft) {
        AppLog.log("ItemId: " + itemId + " HintType: " + hintType + " HintLeft: " + hintLeft + " ColorLeft: " + colorLeft);
        EventReporter.reportHint(itemId, "", "", hintType, hintLeft, colorLeft);
    }

    public static void logItemId(String itemId) {
        AppLog.log("ItemId: %s", itemId);
        EventReporter.reportLike(itemId, "");
    }

    public static void logNormalHint(String itemId, int hintLeft, int colorLeft) {
        logHint(itemId, PaintingLogFactory.HintLevel.NORMAL, hintLeft, colorLeft);
    }

    /**
     * Purchase details are logged and forwarded unchanged; this is the only reporter call here
     * with no empty-string argument.
     */
    public static void logPurchase(String productId, String position, float price, String currency) {
        AppLog.log("productId = " + productId + "   position = " + position + "   productPrice = " + price + " currency = " + currency);
        EventReporter.reportPaySuccess(productId, position, price, currency);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so without a recommended item nothing is logged
     * or reported at all.
     */
    public static void logRecommend(String itemId, ActionLog.EventType actionType, String coverItemId) {
        if (TextUtils.isEmpty(coverItemId)) {
            return;
        }
        AppLog.log("itemId = " + itemId + "   actionType = " + actionType + "   recommendItemId = " + coverItemId);
        EventReporter.reportAction(itemId, actionType, "", coverItemId);
    }

    /**
     * Identical to logBegin except for the SHOW event type, so keep the two in step when changing
     * the reported fields.
     */
    public static void logShow(PaintWorkItem paintItem) {
        String itemId = paintItem.getItemId();
        PaintWorkItem.BehaviorData data = paintItem.getBehaviorData();
        StringBuilder builder = new StringBuilder();
        builder.append("itemId = ").append(itemId);
        builder.append("   actionType = ").append(PaintingLogFactory.EventType.SHOW);
        builder.append("   src = ").append(paintItem.getSource());
        builder.append("   position = ").append(data != null ? data.getIndex() : -1);
        builder.append("   isTest = ").append(data != null && data.isEnabled());
        builder.append("   cover_test = ").append(paintItem.getThumbSegment());
        AppLog.log(builder.toString());

        EventReporter.reportEvent(
                itemId,
                PaintingLogFactory.EventType.SHOW,
                "",
                paintItem.getSource(),
                data != null ? data.getIndex() : -1,
                data != null && data.isEnabled(),
                null,
                String.valueOf(paintItem.getThumbSegment()));
    }

    public static void logSpecialHint(String itemId, int hintLeft, int colorLeft) {
        logHint(itemId, PaintingLogFactory.HintLevel.SPECIAL, hintLeft, colorLeft);
    }

    /**
     * Logs the id and reports it through reportSpecialHint, with the same empty second argument
     * that logItemId passes.
     */
    public static void logTap(String itemId) {
        AppLog.log("ItemId: %s", itemId);
        EventReporter.reportSpecialHint(itemId, "");
    }
}
