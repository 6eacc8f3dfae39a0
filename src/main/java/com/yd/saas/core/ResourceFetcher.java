package com.yd.saas.core;

import android.content.Context;

public class ResourceFetcher implements DataSource {
    public final Context context;
    public final int resId;

    public ResourceFetcher(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public InputStreamProvider open2() {
        // Each call opens a fresh stream for the stored resource id.
        return new InputStreamImageSource(context.getResources().openRawResource(resId));
    }

    public static class ResourceFetcherFactory implements DataSourceFactory {
        public final Context context;

        public ResourceFetcherFactory(Context context) {
            this.context = context;
        }

        @Override
        public DataSource create(String resId) {
            try {
                if (resId != null && resId.startsWith("resid://")) {
                    int id = Integer.parseInt(resId.substring(8));
                    return new ResourceFetcher(context, id);
                }
            } catch (Exception e) {
                // A non-numeric id makes parseInt throw, which is logged here before null is
                // returned.
                SurfLog.logErrorDetail("image", "ResourceFetcher","create" , e.getMessage());
            }
            return null;
        }
    }
}
