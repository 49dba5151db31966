/*
 * Loads the region tree from the API, keeps the root in memory and indexes every node by id for
 * lookups. requestRegions answers from the cached root when it can. Otherwise a background task
 * holding LOCK asks the API for the tree with parameter 0, stores the root on success, and posts
 * the callback to the calling thread's Handler. cacheRegionTree then rebuilds the id map on
 * another background task, so getRegion can return null until that finishes.
 */
package com.ixrivo.ezu.manager;

import android.os.Handler;

import com.ixrivo.ezu.dataobject.Region;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.dataobject.request.TreeDataParam;
import com.ixrivo.ezu.http.dataobject.response.BaseEntity;
import com.ixrivo.ezu.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RegionManager {

    /**
     * Receives the root region on the thread that called requestRegions.
     */
    public interface RegionCallback {
        void onRegionLoaded(Region region);
    }

    private final static String TAG = "RegionManager";

    /**
     * Flat index from region id to node, refilled by cacheRegionTree. It is a concurrent map
     * because it is written on an executor thread and read by any caller.
     */
    private static ConcurrentHashMap<Integer, Region> regionMap = new ConcurrentHashMap<Integer, Region>();
    static final Object LOCK = new Object();
    /**
     * Root of the last successfully loaded tree. It is volatile so the fast path in requestRegions
     * sees a value written on another thread.
     */
    static volatile Region cachedRegion;

    /**
     * Returns null for unknown ids and before the map is built. A null code throws, because
     * ConcurrentHashMap rejects null keys.
     */
    public static Region getRegion(Integer code) {
        return regionMap.get(code);
    }

    public static void requestRegions() {
        requestRegions(null);
    }

    public static void requestRegions(final RegionCallback callback) {
        // Fast path: when a tree is cached, the callback runs at once on the caller's thread. With
        // no callback, the call falls through to the background path.
        if (cachedRegion != null && callback != null) {
            callback.onRegionLoaded(cachedRegion);
            return;
        }
        // Created on the calling thread, so that thread needs a Looper. Every callback on the
        // background path is posted back through it.
        final Handler handler = new Handler();
        AsyncExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Re-checks under LOCK, so a caller that queued behind a finished load reuses its
                // result.
                synchronized (LOCK) {
                    if (cachedRegion != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onRegionLoaded(cachedRegion);
                                }
                            }
                        });
                        return;
                    }
                    TreeDataParam requestEntity = new TreeDataParam(0);
                    ApiClient.getApi().treeData(requestEntity).subscribe(new Observer<BaseEntity<Region>>() {

                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable value) {
                            this.disposable = value;
                        }

                        @Override
                        public void onNext(BaseEntity<Region> entity) {
                            // Disposes on the first item, so only one response is handled.
                            disposable.dispose();
                            // On a response that is not ok, or on an error, nothing is cached and
                            // the callback is not invoked.
                            if (entity.isOk()) {
                                cachedRegion = entity.getResult();
                                cacheRegionTree(cachedRegion);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onRegionLoaded(cachedRegion);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Rebuilds the index asynchronously: clears the map, then walks the tree depth-first from the
     * root. Example: root 0 has children 1 and 2, and child 1 holds 3. The ids go in as 0, 1, 3,
     * 2, giving size 4. A repeated id keeps the last node visited, and callers of getRegion during
     * the walk see only the ids added so far.
     */
    static void cacheRegionTree(final Region region) {
        AsyncExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (region != null) {
                    long begin = System.currentTimeMillis();
                    regionMap.clear();
                    List<Region> list = new ArrayList<Region>();
                    list.add(region);
                    putRegions(list);
                    long end = System.currentTimeMillis();
                    LogUtil.debug(TAG, "cacheRegionMap size:" + regionMap.size() + " take:" + (end - begin));
                }
            }

            private void putRegions(List<Region> list) {
                // A null sublist ends the recursion at a leaf.
                if (list != null) {
                    for (Region region : list) {
                        regionMap.put(region.getId(), region);
                        putRegions(region.getSublist());
                    }
                }
            }
        });
    }
}
