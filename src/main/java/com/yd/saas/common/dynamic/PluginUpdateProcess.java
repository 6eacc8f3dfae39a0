package com.yd.saas.common.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.common.dynamic.util.FileUtil;
import com.yd.saas.common.dynamic.util.NetworkUtil;
import com.yd.saas.common.report.Reporter;
import com.yd.saas.config.utils.ConfigParseUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the plugin list and installs, reloads or removes local plugins accordingly.
 */
public class PluginUpdateProcess implements Runnable {

    private static final String TAG = "PluginUpdateProcess";

    private final Context mContext;
    private final File mSdkDir;
    private final PluginDb mPluginDb;

    public PluginUpdateProcess(final Context context) {
        // The application context is kept so this long-running task does not hold on to an
        // Activity passed in.
        mContext = context.getApplicationContext();
        mPluginDb = PluginDb.getInstance(context);
        mSdkDir = new File(mContext.getFilesDir(), "md_dy_d");
    }

    /** Reuses the local plugin if it matches the remote one, otherwise downloads and loads it. */
    private void handleUpgrade(final PluginInfo newPluginInfo, final DynamicResultCollector collector) {
        try {
            //Get local database information
            final PluginInfo localPluginInfo = mPluginDb.getPluginByID(newPluginInfo.key);

            //Local and remote are of the same version and can be directly loaded
            if (localPluginInfo != null
                    && TextUtils.equals(newPluginInfo.versionName, localPluginInfo.versionName)
                    && TextUtils.equals(newPluginInfo.apkMd5, localPluginInfo.apkMd5)) {

                // A failed reload falls through to a fresh download of the same key, so one bad
                // local copy costs only a redownload.
                try {
                    //Attempting to reload local plugins
                    PluginParseUtil.loadExists(mContext, localPluginInfo);
                    //Record Load Success
                    collector.recordPlugin(newPluginInfo.key, newPluginInfo.versionName,
                            "scs", "lcl", "", null, localPluginInfo.initOk);
                    // Returning here skips the download; the local record is kept as is.
                    return;
                } catch (Throwable plTh) {
                    Reporter.reportThrowable(plTh);
                    //If reloading a local plugin fails, delete the local database record and physical files
                    removeLocalPlugin(localPluginInfo);
                    //Continue downloading the plugin
                }
            } else if (localPluginInfo != null) {
                //If the local version is different from the remote version, the local version plugin is removed first and then the remote version is downloaded
                removeLocalPlugin(localPluginInfo);
            }

            //Requesting Plugin Body Details
            final String pluginJsonStr = PluginUpdateEngine.requestPluginContent(newPluginInfo.key, newPluginInfo.apkMd5);

            // An empty body is turned into an exception so the outer catch records the failure and
            // removes any partial files for this key.
            if (TextUtils.isEmpty(pluginJsonStr)) {
                throw new RuntimeException("requestPluginContent returned empty, key=" + newPluginInfo.key);
            }

            //Parsing and persisting dynamically packaged products
            final PluginInfo parsedPluginInfo = PluginParseUtil.parseAndPersistContent(mContext, pluginJsonStr, newPluginInfo);

            // Persist the processed plugin record
            if (mPluginDb.insertOrUpdatePluginRecord(parsedPluginInfo) <= 0) {
                // A record that was not written is treated as a failure, which sends it through
                // the outer catch and removes the files already persisted.
                throw new RuntimeException("insertOrUpdatePluginRecord failed, key=" + newPluginInfo.key);
            }

            try {
                //Start loading plugin
                PluginParseUtil.loadPlugin(mContext, parsedPluginInfo);
                //Record downloads and loads successfully
                collector.recordPlugin(newPluginInfo.key, newPluginInfo.versionName,
                        "scs", "dld", "", null, parsedPluginInfo.initOk);
            } catch (Throwable loadTh) {
                //Load failed, remove database record and physical file
                Reporter.reportThrowable(loadTh);
                // A load failure is recorded here and the files are removed, but the exception is
                // not rethrown, so the outer catch never records this key twice.
                collector.recordPlugin(newPluginInfo.key, newPluginInfo.versionName,
                        "fail", "dld", DynamicResultCollector.reasonOf(loadTh), loadTh);
                removeLocalPluginByKey(newPluginInfo.key);
            }
        } catch (Throwable th) {
            //Download or parse failure, remove database record and physical file
            Reporter.reportThrowable(th);
            // Any failure before loading, including the content request or parsing, ends here; the
            // key is left with no record and no directory.
            collector.recordPlugin(newPluginInfo.key, newPluginInfo.versionName,
                    "fail", "dld", DynamicResultCollector.reasonOf(th), th);
            removeLocalPluginByKey(newPluginInfo.key);
        }
    }

    /**
     * Parsing plugin details from JSON
     *{
     * Plugin Type
     *"pluginType":12,
     * Plugin Version
     *"pluginVersion":"1.0.0.0",
     * Plugin APK MD5
     * "contentKey": "eFedfi492dd339ee0e99b98bb256d587",
     * Plug-in extension information
     * "extraJson": "{}"
     *}
     * Returns null if the type, version or content key is missing.
     **/
    private PluginInfo parsePluginInfo(final JSONObject jsonObject) {
        //Convert to Dynamically Packaged Product Information Objects
        final PluginInfo tempInfo = new PluginInfo();
        // A missing or non-numeric type becomes 0, which the check below rejects.
        tempInfo.key = jsonObject.optInt("pluginType", 0);
        tempInfo.versionName = jsonObject.optString("pluginVersion", "");
        tempInfo.apkMd5 = jsonObject.optString("contentKey", "");
        tempInfo.extraJson = jsonObject.optString("extraJson", "");

        // Entries lacking a positive type, a version or a content key are dropped, so they neither
        // install nor protect a local plugin from removal.
        if (tempInfo.key <= 0 || TextUtils.isEmpty(tempInfo.versionName) || TextUtils.isEmpty(tempInfo.apkMd5)) {
            //Parsing Failure
            return null;
        }
        return tempInfo;
    }

    /** Remove local plugins, delete physical files, and delete database records. */
    private void removeLocalPlugin(final PluginInfo removePluginInfo) {
        removeLocalPluginByKey(removePluginInfo.key);
    }

    private void removeLocalPluginByKey(final int pluginKey) {
        // Each plugin lives in its own directory named by key, e.g. key 12 maps to ".md_pl_12"
        // under the SDK directory.
        final File pluginDir = new File(mSdkDir, ".md_pl_" + pluginKey);
        FileUtil.deleteDirectory(pluginDir);
        mPluginDb.deletePluginByID(pluginKey);
    }

    /**
     * Clear local plug-ins that are not returned in the interface response
     */
    private void removeUninstalledPlugins(final Set<Integer> returnedKeys, final DynamicResultCollector collector) {
        // Runs before any upgrade, so a plugin whose list entry failed to parse is removed here as
        // well.
        final List<PluginInfo> localPluginList = mPluginDb.getAllPlugins();
        for (final PluginInfo localPluginInfo : localPluginList) {
            if (!returnedKeys.contains(localPluginInfo.key)) {
                // The version is read before removal so the report still carries it.
                final String localVersion = localPluginInfo.versionName;
                removeLocalPlugin(localPluginInfo);
                collector.recordPlugin(localPluginInfo.key, localVersion, "rmd", "none", "", null);
            }
        }
    }

    @Override
    public synchronized void run() {
        final DynamicResultCollector resultCollector = DynamicManager.getOrCreateInstance(mContext).getResultCollector();
        resultCollector.begin("init");
        try {
            //Start Up Clear Expiration Configuration
            ConfigParseUtil.delete();

            //Is the network available?
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                resultCollector.setResult("sk_n_nwk");
                return;
            }

            //Request the plugin list
            final JSONArray pluginInfoArray = PluginUpdateEngine.requestPluginList(mContext);

            // A null list means no answer; nothing local is removed. An empty array, by contrast,
            // removes every local plugin below.
            if (pluginInfoArray == null) {
                //No plugin list returned, skip plugin updates
                resultCollector.setResult("sk_n_lt");
                return;
            }

            //Data collection of plugins returned by interface
            final List<PluginInfo> returnedPluginList = new ArrayList<>();
            //Collection of plugin IDs returned by interface
            final Set<Integer> returnedPluginKeys = new HashSet<>();

            // getJSONObject throws on a non-object entry, which aborts the whole run through the
            // outer catch.
            for (int i = 0; i < pluginInfoArray.length(); i++) {
                final PluginInfo tempInfo = parsePluginInfo(pluginInfoArray.getJSONObject(i));
                if (tempInfo != null) {
                    returnedPluginList.add(tempInfo);
                    returnedPluginKeys.add(tempInfo.key);
                }
            }

            //Remove local plugins that are not specified in the interface
            removeUninstalledPlugins(returnedPluginKeys, resultCollector);

            // Reached after removal on purpose: an empty list still clears plugins the server no
            // longer lists.
            if (returnedPluginList.isEmpty()) {
                //No Next Plugin Update List
                return;
            }

            //Traverse and handle the version upgrades of each plug-in.
            for (final PluginInfo newPluginInfo : returnedPluginList) {
                // Each call catches its own failures, so one bad plugin does not stop the rest.
                handleUpgrade(newPluginInfo, resultCollector);
            }
        } catch (Throwable th) {
            Reporter.reportThrowable(th);
            resultCollector.setResult("fld");
            resultCollector.attachThrowable(th);
        } finally {
            // The result is reported on every path, including the early returns for no network and
            // no list.
            resultCollector.report(mContext);
        }
    }
}
