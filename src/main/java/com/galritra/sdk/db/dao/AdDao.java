/*
 * Declares the storage operations for cached ads and downloaded resources, and adds a routine that
 * trims the resource cache. cleanUpFiles is built on getAllResources and deleteResource, which
 * AdDaoImpl implements.
 */
package com.galritra.sdk.db.dao;

import com.galritra.sdk.db.cache.AdEntity;
import com.galritra.sdk.db.cache.ResourceEntity;

import ad.core.AdSdk;
import app.storage.PromoteFiles;

import java.io.File;
import java.util.List;

public abstract class AdDao {

    public abstract void insertAd(AdEntity adEntity);

    public abstract void insertResource(ResourceEntity adResource);

    public abstract void deleteResource(ResourceEntity adResource);


    public abstract AdEntity getAdByUrl(String url);


    public abstract ResourceEntity getResourceByUrl(String url);

    public abstract List<ResourceEntity> getAllResources();


    // Resources come newest first; everything past the cache limit is removed with its file.
    public void cleanUpFiles() {
        List<ResourceEntity> resources = getAllResources();
        // Example: with six resources and a limit of four, indices 4 and 5, the two oldest by
        // update_time, are removed. A limit equal to or above the list size removes nothing.
        int cacheLimit = AdSdk.getCacheLimit();
        for (int i = cacheLimit; i < resources.size(); i++) {
            ResourceEntity resource = resources.get(i);
            File file = PromoteFiles.resourceFile(resource.getFileName());
            if (file.exists()) {
                if (file.delete()) {
                    deleteResource(resource);
                }
            } else {
                deleteResource(resource);
            }
        }
    }
}
