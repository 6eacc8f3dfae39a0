package com.yd.saas.core;

import android.content.Context;

import java.io.IOException;

/**
 * Asset 文件数据源 & 工厂
 */
public class AssetDataSource implements DataSource {

    public final Context context;
    public final String assetPath;

    public AssetDataSource(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    @Override
    public InputStreamProvider open2() throws IOException {
        // Every call opens a fresh stream for the same path, so a source can be read more than
        // once.
        return new InputStreamImageSource(context.getAssets().open(assetPath));
    }

    public static class AssetDataSourceFactory implements DataSourceFactory {

        public final Context context;

        public AssetDataSourceFactory(Context context) {
            this.context = context;
        }

        @Override
        public DataSource create(String data) {
            try {
                if (data != null && data.startsWith("asset://")) {
                    String assetPath = data.substring(8);
                    return new AssetDataSource(context, assetPath);
                }
            } catch (Exception e) {
                ErrorLogger.logErrorDetail("image", "Factory", "create", e.getMessage());
            }
            // Reached for null input, for other schemes, or after an exception.
            return null;
        }
    }
}
