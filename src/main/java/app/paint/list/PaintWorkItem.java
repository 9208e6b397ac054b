/*
 * Holds one painting's identity, thumbnail choice and progress for the list screen, and converts
 * to and from the database record. It can be built from catalogue data, where on Android 11 and
 * later a segment-specific thumbnail may replace the default one, or from a stored record.
 * copyFrom refreshes progress from that record. The class and its nested BehaviorData are
 * Serializable so the whole item can be passed as one serialized object.
 */
package app.paint.list;

import app.paint.data.PaintItem;
import app.util.SystemCompat;
import art.color.planet.paint.db.model.PaintDataEntity;

import java.io.Serializable;
import java.util.List;

public class PaintWorkItem implements Serializable {
    private String itemId;
    private String thumbUrl;
    private int thumbSegment;
    private String url;
    private long duration;
    private boolean finished;
    private int hintTimes;
    private int paintFinishTimes;
    private int totalPath;
    private int finishPath;
    private int imageSource;
    private String imageSourceItemId;
    private boolean isNew;
    private boolean showLoading;
    /**
     * Starts as an empty string rather than null, so getSource returns non-null until a caller
     * passes null.
     */
    private String source = "";
    private BehaviorData behaviorData;

    /**
     * Converts the integer isNew flag, where only 1 means true. On Android 11 and later, a valid
     * 1-based segment index picks the custom thumbnail, for example index 2 of three thumbnails
     * uses customThumbnails.get(1). An index of 0 or less, or beyond the list, returns early, so
     * the default thumbUrl stays and thumbSegment remains 0.
     */
    public PaintWorkItem(PaintItem item) {
        itemId = item.itemId;
        thumbUrl = item.thumbUrl;
        url = item.url;
        isNew = item.isNew == 1 ? true : false;
        if (SystemCompat.isAboveAndroid11()) {
            // Swap in the thumbnail of the selected segment when one is available
            List<String> customThumbnails = item.customThumbnails;
            if (customThumbnails != null && !customThumbnails.isEmpty()) {
                int segment = SystemCompat.getThumbIndex();
                if (segment <= 0 || segment > customThumbnails.size()) {
                    return;
                }
                thumbSegment = segment;
                thumbUrl = customThumbnails.get(segment - 1);
            }
        }
    }

    /**
     * Everything comes from the stored record; isNew keeps its default of false because copyFrom
     * only ever clears it.
     */
    public PaintWorkItem(PaintDataEntity item) {
        copyFrom(item);
    }

    /**
     * Only the identity, URL, thumbnail segment and source fields are passed into the record;
     * progress counters are not set here.
     */
    public PaintDataEntity toRecord() {
        PaintDataEntity entity = new PaintDataEntity(itemId, thumbUrl, url, thumbSegment);
        entity.setSource(getImageSource());
        entity.setRecommendItemId(getImageSourceItemId());
        return entity;
    }

    public BehaviorData getBehaviorData() {
        return behaviorData;
    }

    public long getDuration() {
        return duration;
    }

    public int getFinishPath() {
        return finishPath;
    }

    public int getHintTimes() {
        return hintTimes;
    }

    public int getImageSource() {
        return imageSource;
    }

    public String getImageSourceItemId() {
        return imageSourceItemId;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Integer division truncates, so small progress rounds up to "1" to show that painting has
     * started, for example 1 of 300 paths gives 0 and returns "1", while 150 of 300 returns "50".
     * It returns "" when either count is zero or negative.
     */
    public String getProgressPercent() {
        if (finishPath <= 0 || totalPath <= 0) {
            return "";
        }
        int percent = finishPath * 100 / totalPath;
        return percent > 0 ? String.valueOf(percent) : "1";
    }

    public int getPaintFinishTimes() {
        return paintFinishTimes;
    }

    public String getSource() {
        return source;
    }

    public int getThumbSegment() {
        return thumbSegment;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setBehaviorData(BehaviorData behaviorData) {
        this.behaviorData = behaviorData;
    }

    public void setImageSource(int imageSource) {
        this.imageSource = imageSource;
    }

    public void setImageSourceItemId(String imageSourceItemId) {
        this.imageSourceItemId = imageSourceItemId;
    }

    @Override
    public String toString() {
        return "PaintWorkItem{" +
                "itemId='" + itemId + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", thumbSegment=" + thumbSegment +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", finished=" + finished +
                ", hintTimes=" + hintTimes +
                ", paintFinishTimes=" + paintFinishTimes +
                ", totalPath=" + totalPath +
                ", finishPath=" + finishPath +
                ", imageSource=" + imageSource +
                ", imageSourceItemId='" + imageSourceItemId + '\'' +
                ", isNew=" + isNew +
                ", showLoading=" + showLoading +
                ", source='" + source + '\'' +
                ", behaviorData=" + behaviorData +
                '}';
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * A null record resets only the progress counters and leaves the identity, URLs and source
     * fields unchanged. A non-null record overwrites all of those fields, but isNew only changes
     * from true to false, never back.
     */
    public void copyFrom(PaintDataEntity history) {
        if (history == null) {
            duration = 0;
            finished = false;
            hintTimes = 0;
            paintFinishTimes = 0;
            totalPath = 0;
            finishPath = 0;
            return;
        }
        this.itemId = history.getItemId();
        thumbUrl = history.getThumbUrl();
        thumbSegment = history.getThumbSegment();
        url = history.getUrl();
        duration = history.getDuration();
        finished = history.isFinished();
        hintTimes = history.getHintTimes();
        paintFinishTimes = history.getPaintFinishTimes();
        totalPath = history.getTotalPath();
        finishPath = history.getFinishPath();
        imageSource = history.getSource();
        imageSourceItemId = history.getRecommendItemId();
        // Once painting has started the item no longer counts as new
        if (history.getFinishPath() > 0 || history.getPaintFinishTimes() > 0) {
            isNew = false;
        }
    }

    public static class BehaviorData implements Serializable {
        private int index;
        private boolean enabled;

        public BehaviorData(int index, boolean enabled) {
            this.index = index;
            this.enabled = enabled;
        }

        public int getIndex() {
            return index;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
