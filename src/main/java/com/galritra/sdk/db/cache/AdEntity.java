/*
 * Holds one cached ad record: the config URL it came from, the eTag and lastModified strings, the
 * stored file name, and a pair of per-day impression and click counters with the day they belong
 * to. tryAcquire rolls the counters over when the day changes and answers whether either has
 * reached its limit in the given AdConfig. It never raises the counters, so callers must set them
 * after an impression or click. CacheEntry.touch stamps createTime once and updateTime on every
 * call.
 */
package com.galritra.sdk.db.cache;

import app.config.AdConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdEntity extends CacheEntry {
    private String configUrl;
    private String eTag;
    private String lastModified;
    private String fileName;
    /**
     * Used as today's impression count, not as a limit: tryAcquire compares it with
     * AdConfig.getImpressionCap().
     */
    private int impressionCap;
    private int clickCap;
    /**
     * Day stamp in yyyyMMdd form, in the device's default time zone, that both counters belong to;
     * it stays null until the first tryAcquire.
     */
    private String capDate;
    private long createTime;
    private long updateTime;

    public AdEntity() {
    }

    public AdEntity(String configUrl) {
        this.configUrl = configUrl;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Resets both counters whenever the stamp differs from today, including the null stamp of a
     * new entity, and stores today's stamp; then it refuses once either count reaches its limit.
     * Example: a clickCap of 2 with a config click cap of 2 gives false even with 0 impressions.
     * Any exception, such as a null adConfig, also gives false, and a reset already made stays in
     * the object.
     */
    public boolean tryAcquire(AdConfig   adConfig) {
        try {
            final String formattedDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
            if (!formattedDate.equals(getCapDate())) {
                setImpressionCap(0);
                setClickCap(0);
                setCapDate(formattedDate);
            }
            if (getImpressionCap() >= adConfig.getImpressionCap() || getClickCap() >= adConfig.getClickCap()) {
                return false;
            }
        } catch (Exception ignore) {
            return false;
        }
        return true;
    }

    public String getCapDate() {
        return capDate;
    }

    public int getClickCap() {
        return clickCap;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getETag() {
        return eTag;
    }

    public String getFileName() {
        return fileName;
    }

    public int getImpressionCap() {
        return impressionCap;
    }

    public String getLastModified() {
        return lastModified;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCapDate(String capDate) {
        this.capDate = capDate;
    }

    public void setClickCap(int clickCap) {
        this.clickCap = clickCap;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImpressionCap(int impressionCap) {
        this.impressionCap = impressionCap;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String toString() {
        return "AdEntity{" +
                "configUrl='" + configUrl + '\'' +
                ", eTag='" + eTag + '\'' +
                ", lastModified='" + lastModified + '\'' +
                ", fileName='" + fileName + '\'' +
                ", impressionCap=" + impressionCap +
                ", clickCap=" + clickCap +
                ", capDate='" + capDate + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
