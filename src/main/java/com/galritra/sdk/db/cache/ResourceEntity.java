/*
 * Describes one cached resource file: the URL it came from, an integer type code, its size and
 * local file name, plus creation and update times stamped by CacheEntry.touch. The URL constructor
 * leaves every other field at its default, so size and both times are 0 until they are set, and
 * the first touch then fills createTime.
 */
package com.galritra.sdk.db.cache;

public class ResourceEntity extends CacheEntry {

    private String resourceUrl;
    private int resourceType;
    private long resourceSize;
    private String fileName;
    private long createTime;
    private long updateTime;

    public ResourceEntity() {
    }

    public ResourceEntity(String resourceUrl) {
        this.resourceUrl = resourceUrl;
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

    public String getFileName() {
        return fileName;
    }

    public long getResourceSize() {
        return resourceSize;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * Not part of the CacheEntry contract, which reads back only the create time.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setResourceSize(long resourceSize) {
        this.resourceSize = resourceSize;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    @Override
    public String toString() {
        return "ResourceEntity{" +
                "resourceUrl='" + resourceUrl + '\'' +
                ", resourceType=" + resourceType +
                ", resourceSize=" + resourceSize +
                ", fileName='" + fileName + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
