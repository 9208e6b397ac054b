/*
 * Mutable record of one picture's painting progress, with one field for each column the migrations
 * give paint_data: timing, path counts, hints, the list of paint steps, source, and the like and
 * reward flags. Progress is advanced in place through addDuration, incrementFinishPath,
 * incrementHintTimes and addPaintData. reset returns the progress fields to a fresh start while
 * keeping the picture's identity and URLs.
 */
package art.color.planet.paint.db.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PaintDataEntity {
    private long createTime;
    private long duration;
    private int finishPath;
    private boolean finished;
    private String itemId;
    private boolean isLike;
    private String recommendItemId;
    private boolean rewarded;
    /**
     * source defaults to 0, the same value the 1-to-2 migration writes for every migrated row.
     */
    private int source = 0;
    private int thumbSegment;
    private String thumbUrl;
    private int totalPath;
    private long updateTime;
    private String url;
    /**
     * Starts as an empty list, and setPaintData ignores null, so getPaintData never returns null.
     */
    private List<String> paintData = new ArrayList();
    private int hintTimes = 0;
    private int paintFinishTimes = 0;

    public PaintDataEntity() {
    }

    /**
     * Adds delta to the running duration with no bounds check; a negative delta reduces it.
     */
    public void addDuration(long delta) {
        this.duration += delta;
    }

    public void incrementFinishPath() {
        this.finishPath++;
    }

    public void incrementHintTimes() {
        this.hintTimes++;
    }

    /**
     * Null or empty strings are dropped, so the list grows only with non-empty entries.
     */
    public void addPaintData(String data) {
        if (!TextUtils.isEmpty(data)) {
            this.paintData.add(data);
        }
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getFinishPath() {
        return this.finishPath;
    }

    public int getHintTimes() {
        return this.hintTimes;
    }

    public String getItemId() {
        return this.itemId;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller affect this entity.
     */
    public List<String> getPaintData() {
        return this.paintData;
    }

    public int getPaintFinishTimes() {
        return this.paintFinishTimes;
    }

    public String getRecommendItemId() {
        return this.recommendItemId;
    }

    public int getSource() {
        return this.source;
    }

    public int getThumbSegment() {
        return this.thumbSegment;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public int getTotalPath() {
        return this.totalPath;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Lists every field; string fields are single-quoted, so a null one shows as 'null'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PaintDataEntity{itemId='");
        sb.append(this.itemId);
        sb.append('\'');
        sb.append(", createTime=");
        sb.append(this.createTime);
        sb.append(", updateTime=");
        sb.append(this.updateTime);
        sb.append(", thumbUrl='");
        sb.append(this.thumbUrl);
        sb.append('\'');
        sb.append(", url='");
        sb.append(this.url);
        sb.append('\'');
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", finished=");
        sb.append(this.finished);
        sb.append(", hintTimes=");
        sb.append(this.hintTimes);
        sb.append(", paintFinishTimes=");
        sb.append(this.paintFinishTimes);
        sb.append(", totalPath=");
        sb.append(this.totalPath);
        sb.append(", finishPath=");
        sb.append(this.finishPath);
        sb.append(", paintData=");
        sb.append(this.paintData);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", recommendItemId='");
        sb.append(this.recommendItemId);
        sb.append('\'');
        sb.append(", isLike=");
        sb.append(this.isLike);
        sb.append(", thumbSegment=");
        sb.append(this.thumbSegment);
        sb.append(", rewarded=");
        sb.append(this.rewarded);
        sb.append('}');
        return sb.toString();
    }

    public boolean isLike() {
        return this.isLike;
    }

    public boolean isRewarded() {
        return this.rewarded;
    }

    /**
     * Clears duration, finished, hintTimes, finishPath, rewarded and the paint steps. It keeps
     * itemId, the URLs, totalPath, paintFinishTimes, both times, source, like and thumbSegment, so
     * the same picture can be painted again from empty. paintData is cleared in place, which also
     * empties any list a caller passed to setPaintData.
     */
    public void reset() {
        this.duration = 0;
        this.finished = false;
        this.hintTimes = 0;
        this.finishPath = 0;
        this.rewarded = false;
        this.paintData.clear();
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFinishPath(int finishPath) {
        this.finishPath = finishPath;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setHintTimes(int hintTimes) {
        this.hintTimes = hintTimes;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLike(boolean like) {
        this.isLike = like;
    }

    /**
     * A null list is ignored and the current list kept; a non-null list is stored by reference, so
     * later addPaintData and reset calls act on the caller's list.
     */
    public void setPaintData(List<String> list) {
        if (list != null) {
            this.paintData = list;
        }
    }

    public void setPaintFinishTimes(int paintFinishTimes) {
        this.paintFinishTimes = paintFinishTimes;
    }

    public void setRecommendItemId(String recommendItemId) {
        this.recommendItemId = recommendItemId;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setThumbSegment(int thumbSegment) {
        this.thumbSegment = thumbSegment;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTotalPath(int totalPath) {
        this.totalPath = totalPath;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets only the identity, the URLs and thumbSegment; progress fields keep their defaults of
     * zero, false and an empty paintData list.
     */
    public PaintDataEntity(String itemId, String thumbUrl, String url, int thumbSegment) {
        this.itemId = itemId;
        this.thumbUrl = thumbUrl;
        this.url = url;
        this.thumbSegment = thumbSegment;
    }
}
