/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), written for this project: only the members
 * the project calls. Ad networks are not rebuilt: there are no network calls, and every load ends
 * in a no-fill error on the main thread.
 */
package com.qumeng.advlib.core;

import android.content.Context;

/** SDK configuration: the host-supplied android id and the privacy controls. */
public class QMConfig {
    private final Context context;
    private final String androidId;
    private final QMCustomControl customControl;

    private QMConfig(Builder b, Context context) {
        this.context = context;
        this.androidId = b.androidId;
        this.customControl = b.customControl;
    }

    public Context getContext() {
        return context;
    }

    public String getAndroidId() {
        return androidId;
    }

    public QMCustomControl getCustomControl() {
        return customControl;
    }

    public static class Builder {
        private String androidId;
        private QMCustomControl customControl;

        public Builder androidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder customControl(QMCustomControl control) {
            this.customControl = control;
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig(this, context);
        }
    }
}
