/*
 * Persists download task records in one SQLite table keyed by task id, reached through a lazily
 * created process-wide instance. saveInfo writes a whole DownloadInfo by updating its row or
 * inserting one. updateState, updateProgress and updateError change only a few columns of an
 * existing row. queryByUrl reads back the most recently updated row matching a link, converting it
 * through cursorToInfo, the mirror of buildValues. Time columns hold System.currentTimeMillis
 * values.
 */
package com.yd.saas.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

/**
 * 下载信息数据库操作类
 * 提供插入、查询、更新等功能
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "DownloadDBHelper";

    // 数据库版本
    private static final int DB_VERSION = 1;

    // 表名
    private static final String TABLE_NAME = "download_info";

    // 列名常量
    public static final String COLUMN_TASK_ID = "task_id";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_REAL_URL = "real_url";
    public static final String COLUMN_FILE_NAME = "file_name";
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN_DOWNLOAD_DIR = "download_dir";
    public static final String COLUMN_TOTAL_SIZE = "total_size";
    public static final String COLUMN_DOWNLOADED_SIZE = "downloaded_size";
    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_MIME_TYPE = "mime_type";
    public static final String COLUMN_APP_NAME = "md5";
    public static final String COLUMN_CREATE_TIME = "create_time";
    public static final String COLUMN_UPDATE_TIME = "update_time";
    public static final String COLUMN_COMPLETED_TIME = "completed_time";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_ERROR_CODE = "error_code";
    public static final String COLUMN_ERROR_MESSAGE = "error_message";

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built helper to
     * other threads.
     */
    public static volatile DownloadDbHelper instance;

    /**
     * Uses the file download_new.db at schema version 1. The database is only opened on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DownloadDbHelper(Context context) {
        super(context, "download_new.db", null, DB_VERSION);
    }

    /**
     * 获取单例实例
     *
     * @return DownloadDBHelper 实例
     */
    public static DownloadDbHelper getInstance() {
        // The unlocked check keeps later calls cheap. The second check inside the lock stops two
        // threads that both saw null from creating two helpers.
        if (instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    // Needs the tracker to already hold the Application. Keeping the application
                    // context means the helper does not hold on to an activity.
                    Context context = ActivityTracker.getInstance().getApplication();
                    instance = new DownloadDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "Creating database...");

        // 创建表
        String createTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                COLUMN_TASK_ID + " TEXT PRIMARY KEY, " +
                COLUMN_URL + " TEXT NOT NULL, " +
                COLUMN_REAL_URL + " TEXT, " +
                COLUMN_FILE_NAME + " TEXT, " +
                COLUMN_FILE_PATH + " TEXT, " +
                COLUMN_DOWNLOAD_DIR + " TEXT, " +
                COLUMN_TOTAL_SIZE + " INTEGER DEFAULT 0, " +
                COLUMN_DOWNLOADED_SIZE + " INTEGER DEFAULT 0, " +
                COLUMN_PACKAGE_NAME + " TEXT, " +
                COLUMN_MIME_TYPE + " TEXT, " +
                COLUMN_APP_NAME + " TEXT, " +
                COLUMN_CREATE_TIME + " INTEGER DEFAULT 0, " +
                COLUMN_UPDATE_TIME + " INTEGER DEFAULT 0, " +
                COLUMN_COMPLETED_TIME + " INTEGER DEFAULT 0, " +
                COLUMN_STATE + " TEXT, " +
                COLUMN_ERROR_CODE + " INTEGER DEFAULT 0, " +
                COLUMN_ERROR_MESSAGE + " TEXT" +
                ")";
        // task_id is the primary key, so two rows can never share an id. url is NOT NULL, so the
        // insert in saveInfo needs info.getUrl() to be set.
        db.execSQL(createTable);
        // 创建索引
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_url ON " + TABLE_NAME + "(" + COLUMN_URL + ")");

        Log.d(TAG, "Database created successfully");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs the version change; the existing table and its rows are kept as they are.
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
    }

    /**
     * 插入或更新下载信息
     *
     * @param info DownloadInfo对象
     */
    public void saveInfo(DownloadInfo info) {
        // A record without a task id could never be matched later, so it is dropped with a warning
        // instead of being written.
        if (info == null || TextUtils.isEmpty(info.getTaskId())) {
            Log.w(TAG, "Cannot insert/update: info or taskId is null");
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        // The update and the possible insert run as one transaction. If anything throws,
        // endTransaction rolls both back, because setTransactionSuccessful is never reached.
        db.beginTransaction();
        try {
            ContentValues values = buildValues(info);
            // update_time is refreshed on every save, while create_time is added only on the
            // insert path. A second save of task "t1" therefore keeps its first create_time and
            // moves only update_time.
            values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis());
            // 先尝试更新
            int updateRows = db.update(
                    TABLE_NAME,
                    values,
                    COLUMN_TASK_ID + " = ?",
                    new String[]{info.getTaskId()}
            );
            // 如果更新影响行数为0，则插入
            if (updateRows == 0) {
                // Zero affected rows means the task id is new. buildValues never includes
                // create_time or completed_time, so updates leave those columns untouched.
                values.put(COLUMN_CREATE_TIME, System.currentTimeMillis());
                db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
            Log.d(TAG, "Insert or update success: " + info.getTaskId());
        } catch (Exception e) {
            Log.e(TAG, "Insert or update failed: " + info.getTaskId(), e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 根据URL查询下载信息（通常取最新的一条）
     *
     * @param url 原始URL或实际URL
     * @return DownloadInfo对象，不存在则返回null
     */
    public DownloadInfo queryByUrl(String url) {
        // An empty or null link returns null without opening the database.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            // 按更新时间降序，取最新的一条
            cursor = db.query(TABLE_NAME,null,COLUMN_URL + " = ? OR " + COLUMN_REAL_URL + " = ?",new String[] {url, url},null,null,COLUMN_UPDATE_TIME + " DESC","1");
            // The query matches the link against url or real_url, newest update_time first,
            // limited to one row. With two matching tasks, the one saved last is returned; no row
            // or any exception gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursorToInfo(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Query by URL failed: " + url, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 从Cursor构建DownloadInfo对象
     */
    public final DownloadInfo cursorToInfo(Cursor c) {
        try {
            // getColumnIndex returns -1 for a column missing from the result, which is why each
            // optional field below checks for an index of 0 or more first.
            int idxTaskId = c.getColumnIndex(COLUMN_TASK_ID);
            int idxUrl = c.getColumnIndex(COLUMN_URL);
            int idxRealUrl = c.getColumnIndex(COLUMN_REAL_URL);
            int idxFileName = c.getColumnIndex(COLUMN_FILE_NAME);
            int idxFilePath = c.getColumnIndex(COLUMN_FILE_PATH);
            int idxDownloadDir = c.getColumnIndex(COLUMN_DOWNLOAD_DIR);
            int idxTotalSize = c.getColumnIndex(COLUMN_TOTAL_SIZE);
            int idxDownloadedSize = c.getColumnIndex(COLUMN_DOWNLOADED_SIZE);
            int idxPackageName = c.getColumnIndex(COLUMN_PACKAGE_NAME);
            int idxMimeType = c.getColumnIndex(COLUMN_MIME_TYPE);
            int idxAppName = c.getColumnIndex(COLUMN_APP_NAME);
            int idxCreateTime = c.getColumnIndex(COLUMN_CREATE_TIME);
            int idxUpdateTime = c.getColumnIndex(COLUMN_UPDATE_TIME);
            int idxCompletedTime = c.getColumnIndex(COLUMN_COMPLETED_TIME);
            int idxState = c.getColumnIndex(COLUMN_STATE);
            int idxErrorCode = c.getColumnIndex(COLUMN_ERROR_CODE);
            int idxErrorMessage = c.getColumnIndex(COLUMN_ERROR_MESSAGE);

            // task_id and url are read without that check, so they must be in the projection;
            // queryByUrl selects all columns.
            DownloadInfo info = new DownloadInfo(c.getString(idxTaskId), c.getString(idxUrl));

            // Each column is read back into the same DownloadInfo property that buildValues wrote
            // it from, so a change to one mapping must be mirrored in the other.
            if (idxRealUrl >= 0 && !c.isNull(idxRealUrl)) {
                info.setIconUrl(c.getString(idxRealUrl));
            }
            if (idxFileName >= 0 && !c.isNull(idxFileName)) {
                info.setFileName(c.getString(idxFileName));
            }
            if (idxFilePath >= 0 && !c.isNull(idxFilePath)) {
                info.setFilePath(c.getString(idxFilePath));
            }
            if (idxDownloadDir >= 0 && !c.isNull(idxDownloadDir)) {
                info.setDirectory(c.getString(idxDownloadDir));
            }
            if (idxTotalSize >= 0) {
                info.setTotalBytes(c.getLong(idxTotalSize));
            }
            if (idxDownloadedSize >= 0) {
                info.setDownloadedBytes(c.getLong(idxDownloadedSize));
            }
            if (idxPackageName >= 0 && !c.isNull(idxPackageName)) {
                info.setMimeType(c.getString(idxPackageName));
            }
            if (idxMimeType >= 0 && !c.isNull(idxMimeType)) {
                info.setAppName(c.getString(idxMimeType));
            }
            if (idxAppName >= 0 && !c.isNull(idxAppName)) {
                info.setPackageName(c.getString(idxAppName));
            }
            if (idxCreateTime >= 0) {
                info.setCreateTime(c.getLong(idxCreateTime));
            }
            if (idxUpdateTime >= 0) {
                info.setUpdateTime(c.getLong(idxUpdateTime));
            }
            if (idxCompletedTime >= 0) {
                // completed_time is written only by updateState, never by buildValues.
                info.setSpeed(c.getLong(idxCompletedTime));
            }
            if (idxState >= 0 && !c.isNull(idxState)) {
                // State is stored by enum name. A stored string that no longer matches a
                // DownloadStatus constant makes valueOf throw, and the whole row then comes back
                // as null.
                info.setState(DownloadStatus.valueOf(c.getString(idxState)));
            }
            if (idxErrorCode >= 0) {
                info.setPriority(c.getInt(idxErrorCode));
            }
            if (idxErrorMessage >= 0 && !c.isNull(idxErrorMessage)) {
                info.setChecksum(c.getString(idxErrorMessage));
            }
            return info;
        } catch (Exception e) {
            // Any failure gives null instead of a partly filled info.
            Log.e(TAG, "cursorToInfo failed", e);
            return null;
        }
    }

    /**
     * 构建ContentValues
     */
    public final ContentValues buildValues(DownloadInfo info) {
        // Covers every column except create_time, update_time and completed_time, which the
        // callers stamp themselves.
        ContentValues values = new ContentValues();
        values.put(COLUMN_TASK_ID, info.getTaskId());
        values.put(COLUMN_URL, info.getUrl());
        values.put(COLUMN_REAL_URL, info.getIconUrl());
        values.put(COLUMN_FILE_NAME, info.getFileName());
        values.put(COLUMN_FILE_PATH, info.getFilePath());
        values.put(COLUMN_DOWNLOAD_DIR, info.getDirectory());
        values.put(COLUMN_TOTAL_SIZE, info.getTotalBytes());
        values.put(COLUMN_DOWNLOADED_SIZE, info.getDownloadedBytes());
        values.put(COLUMN_PACKAGE_NAME, info.getMimeType());
        values.put(COLUMN_MIME_TYPE, info.getAppName());
        values.put(COLUMN_APP_NAME, info.getPackageName());
        // A null state is saved as PENDING, so rows written here never hold a null state.
        DownloadStatus state = info.getState() != null ? info.getState() : DownloadStatus.PENDING;
        values.put(COLUMN_STATE,  state.name());
        values.put(COLUMN_ERROR_CODE,  info.getPriority());
        values.put(COLUMN_ERROR_MESSAGE, info.getChecksum());
        return values;
    }

    /**
     * 更新下载状态
     */
    public void updateState(String taskId, DownloadStatus state) {
        // Neither checks the task id nor inserts. With no matching row nothing changes, and the
        // affected-row count is discarded. state must not be null, since name() is called on it.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATE, state.name());
        values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis());

        // Only a move to COMPLETED stamps completed_time; other states leave any earlier value in
        // place.
        if (state == DownloadStatus.COMPLETED) {
            values.put(COLUMN_COMPLETED_TIME, System.currentTimeMillis());
        }

        db.update(TABLE_NAME, values, COLUMN_TASK_ID + " = ?", new String[]{taskId});
    }

    /**
     * 更新下载进度
     */
    public void updateProgress(String taskId, long downloadedSize, long totalSize) {
        // Overwrites both sizes together, for example (5242880, 10485760) for a download half
        // done. Like updateState, it quietly does nothing for an unknown task id.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_DOWNLOADED_SIZE, downloadedSize);
        values.put(COLUMN_TOTAL_SIZE, totalSize);
        values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis());

        db.update(TABLE_NAME, values, COLUMN_TASK_ID + " = ?", new String[]{taskId});
    }

    /**
     * 更新错误信息
     */
    public void updateError(String taskId, int errorCode, String errorMessage) {
        // Recording an error also moves the row to FAILED in the same update, so code and state
        // always change together here.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_ERROR_CODE, errorCode);
        values.put(COLUMN_ERROR_MESSAGE, errorMessage);
        values.put(COLUMN_STATE,  DownloadStatus.FAILED.name());
        values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis());

        db.update(TABLE_NAME, values, COLUMN_TASK_ID + " = ?", new String[]{taskId});
    }
}
