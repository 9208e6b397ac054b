/*
 * Base for cached rows that carry timestamps: subclasses store the two times and touch stamps them
 * from the wall clock.
 */
package com.galritra.sdk.db.cache;

public abstract class CacheEntry {

    public abstract long getCreateTime();

    public abstract void setCreateTime(long time);

    public abstract void setUpdateTime(long time);

    public void touch() {
        final long time = System.currentTimeMillis();
        // A create time of 0 or less means never stamped, so only the first touch sets it.
        if (getCreateTime() <= 0) {
            setCreateTime(time);
        }
        setUpdateTime(time);
    }
}
