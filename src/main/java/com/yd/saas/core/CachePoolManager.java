/*
 * Keeps, per slot id, an in-memory list of cached ad responses loaded from JSON files under the
 * app's files directory, and picks one to serve. The single shared instance owns cacheMap;
 * readCachedAd fills a slot's list from disk the first time that slot is asked for, then returns
 * the highest-priced entry that is neither exposed nor expired. Callers mark a served ad with
 * setAdToExpose or drop it with deleteCacheAd, and expired entries remove their own file and list
 * entry through removeCacheAdByRequestId while being checked.
 */
package com.yd.saas.core;

import android.app.Application;
import android.content.Context;

import com.yd.saas.sd.api.param.AdParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class CachePoolManager {

    public static volatile CachePoolManager instance;

    /**
     * Raw map from slot id to CopyOnWriteArrayList<CacheEntry>; readers cast values back to that
     * type, and the copy-on-write lists let loops walk a snapshot while entries are removed.
     */
    public ConcurrentHashMap cacheMap;

    /**
     * Built once when the class is initialized, so it keeps whatever app id SdkManager reports at
     * that moment for the rest of the process; initCacheList appends the slot id to it.
     */
    public static final String cacheDir = "innoflowadn/cachepool/"+ SdkManager.getInstance().getAppId()+"/";

    /**
     * Returns the valid, unexposed entry with the highest price, or null when the list is null,
     * empty or has no candidate. Because the comparison is strict, a tie keeps the earlier entry:
     * prices 3.0, 5.0, 5.0 pick the second element.
     */
    public final CacheEntry selectBestEntry(List<CacheEntry> list) {
        try {
            if(list==null || list.isEmpty()) {
                return null;
            }
            CacheEntry bidEntry = null;
            //选出价格最高的
            for(CacheEntry entry : list) {
                // isValid() has a side effect: an expired entry is removed from its list and its
                // file deleted. The loop still continues because it walks the snapshot taken when
                // it began.
                if(entry==null || entry.exposed || !entry.isValid()) {
                    continue;
                }
                if(bidEntry == null) {
                    bidEntry = entry;
                    continue;
                }
                if(entry.price > bidEntry.price) {
                    bidEntry = entry;
                }
            }
            return bidEntry;

        } catch (Exception e) {
            SurfLog.logErrorDetail("download", "CachePoolManager", "fileToJsonObject error", e.getMessage());
        }
        return null;
    }

    public static class CacheEntry {
        public ApiResponse ad;
        public String filePath;
        public String slotId;
        public String requestId = "";
        public double price = 0;
        public boolean exposed = false;

        public CacheEntry(ApiResponse ad, String filePath, String slotId) {
            this.ad = ad;
            this.filePath = filePath;
            this.slotId = slotId;
            // Price comes from the first ad in the response's list, so a null or empty list throws
            // here; initCacheList catches that per file and skips the file.
            this.price = ((AdItem) ad.getData().getAdList().get(0)).getPrice();
            this.requestId = ad.getData().getRequestId();
        }

        public void delete() {
            try {
                CachePoolManager.getInstance().removeCacheAdByRequestId(requestId);
            }catch (Exception e){
                SurfLog.logErrorDetail("download", "CachePoolManager", "delete error", e.getMessage());
            }
        }

        public boolean isValid() {
            try {
                long now = System.currentTimeMillis();
                // Compares whole seconds against expireTime: at 5,000,999 ms now is 5000, so
                // expireTime 4999 is expired while 5000 is still valid. A failure reading the
                // response counts as invalid but deletes nothing.
                if (now / 1000 > ad.getData().getExpireTime()) {
                    delete();
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                SurfLog.logErrorDetail("download", "CachePoolManager", "isValid error", e.getMessage());
                return false;
            }
        }
    }

    public static CachePoolManager getInstance() {
        if (instance == null) {
            synchronized (CachePoolManager.class) {
                if (instance == null) {
                    instance = new CachePoolManager();
                }
            }
        }
        return instance;
    }


    /**
     * Reads the whole file as UTF-8 and joins lines without separators, which leaves valid JSON
     * intact because JSON strings cannot hold raw line breaks; returns null on any read or parse
     * error.
     */
    public final JSONObject readJsonFile(File file) {
        try {
            StringBuilder jsonStr = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                jsonStr.append(line);
            }
            reader.close();
            String finalJsonStr = jsonStr.toString();
            return new JSONObject(finalJsonStr);
        } catch (Exception e) {
            SurfLog.logErrorDetail("download", "CachePoolManager", "fileToJsonObject error", e.getMessage());
            return null;
        }
    }

    public CachePoolManager() {
        cacheMap = new ConcurrentHashMap<>();
    }

    /**
     * Builds the slot's list from every file in its directory, keeping only entries that parse and
     * have not expired, and stores the list even when empty so later reads skip the scan. A
     * missing directory is created and yields an empty list; a failing file only skips itself.
     */
    public final void initCacheList(Context context, String slotId){
        try {
            SurfLog.logMessage("request", "CachePoolManager", "初始化缓存广告可用队列，" + slotId);
            CopyOnWriteArrayList<CacheEntry> list = new CopyOnWriteArrayList<>();

            File filesDir = new File(context.getFilesDir(), cacheDir+slotId);
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            } else {
                if(filesDir.isDirectory()){
                    File[] files = filesDir.listFiles();
                    if(files!=null){
                        for(File file : files){
                            try {
                                JSONObject jsonObject = readJsonFile(file);
                                ApiResponse data = ApiResponse.fromJson(jsonObject);
                                if(data!=null){
                                    // An expired entry is left out; its delete() searches only
                                    // lists already in cacheMap, which do not yet include this
                                    // slot's list.
                                    CacheEntry entry = new CacheEntry(data,file.getAbsolutePath(),slotId);
                                    //验证有效期
                                    if(entry.isValid())
                                        list.add(entry);
                                }
                            } catch (Exception e) {
                                SurfLog.logErrorDetail("download", "CachePoolManager", "initList entry error", e.getMessage());
                            }
                        }
                    }
                }
            }
            cacheMap.put(slotId,list);
        }catch (Exception e){
            SurfLog.logErrorDetail("download", "CachePoolManager", "initList error", e.getMessage());
        }
    }

    /**
     * Synchronized, so two first readCachedAd calls for one slot cannot both scan its directory;
     * the lock is reentrant, so expired entries can call removeCacheAdByRequestId from inside.
     * Returning an ad does not mark it exposed: it keeps coming back until setAdToExpose or
     * deleteCacheAd is called for its requestId.
     */
    public synchronized ApiResponse readCachedAd(AdParams params) {
        try {
            //判断缓存可用广告
            String slotId = params.getSlotId();
            Application context = ActivityTracker.getInstance().getApplication();
            if(!cacheMap.containsKey(slotId)){
                //初始化缓存目录
                initCacheList(context,slotId);
            }

            //选择缓存广告
            SurfLog.logMessage("request", "CachePoolManager", "读取缓存广告");
            CopyOnWriteArrayList<CacheEntry> list = (CopyOnWriteArrayList<CacheEntry>)cacheMap.get(slotId);
            CacheEntry entry = selectBestEntry(list);

            //读取缓存广告
            if(entry!=null){
                return entry.ad;
            }

        }catch (Exception e){
            SurfLog.logErrorDetail("download", "CachePoolManager", "readCacheAd error", e.getMessage());
        }
        return null;
    }

    /**
     * Scans every slot's list for the first entry with this requestId, deletes its file if present
     * while ignoring file errors, removes the entry and stops; removing inside the for-each is
     * allowed because it iterates a snapshot.
     */
    public synchronized void removeCacheAdByRequestId(String requestId) {
        if(requestId==null) return;
        try {
            Set<Map.Entry<String,CopyOnWriteArrayList<CacheEntry>>> set = cacheMap.entrySet();
            Iterator<Map.Entry<String,CopyOnWriteArrayList<CacheEntry>>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String,CopyOnWriteArrayList<CacheEntry>> entry = iterator.next();
                CopyOnWriteArrayList<CacheEntry> list = entry.getValue();
                if(list==null) continue;
                for(CacheEntry cacheEntry : list) {
                    if(cacheEntry ==null) continue;
                    if(requestId.equals(cacheEntry.requestId)) {
                        try {
                            if(cacheEntry.filePath!=null) {
                                File file = new File(cacheEntry.filePath);
                                if(file.exists()){
                                    file.delete();
                                }
                            }
                        }catch (Exception e) {

                        }
                        list.remove(cacheEntry);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            SurfLog.logErrorDetail("download", "CachePoolManager", "removeCacheAdByRequestId error", e.getMessage());
        }
    }

    public void deleteCacheAd(String slotId,String requestId) {
        try {
            CopyOnWriteArrayList<CacheEntry> list = (CopyOnWriteArrayList<CacheEntry>)cacheMap.get(slotId);
            Iterator<CacheEntry> iterator = list.iterator();
            while (iterator.hasNext()) {
                CacheEntry entry = iterator.next();
                if(entry.requestId.equals(requestId)) {
                    // delete() already removes the file and the first entry with this requestId
                    // across all slots; the following remove then drops this exact entry if it is
                    // still present. An unknown slot id yields a null list, and the exception is
                    // only logged.
                    entry.delete();
                    ((CopyOnWriteArrayList<CacheEntry>)cacheMap.get(slotId)).remove(entry);
                    return;
                }
            }
        } catch (Exception e) {
            SurfLog.logErrorDetail("download", "CachePoolManager", "deleteCacheAd error", e.getMessage());
        }
    }

    /**
     * Marks the first matching entry exposed so selectBestEntry skips it from then on; the flag
     * lives only in memory and the file stays, so entries rebuilt by initCacheList start unexposed
     * again.
     */
    public void setAdToExpose(String slotId,String requestId) {
        try {
            CopyOnWriteArrayList<CacheEntry> list = (CopyOnWriteArrayList<CacheEntry>)cacheMap.get(slotId);
            Iterator<CacheEntry> iterator = list.iterator();
            while (iterator.hasNext()) {
                CacheEntry entry = iterator.next();
                if(entry.requestId.equals(requestId)) {
                    entry.exposed = true;
                    return;
                }
            }
        } catch (Exception e) {
            SurfLog.logErrorDetail("download", "CachePoolManager", "setAdToExpose error", e.getMessage());
        }
    }
}
