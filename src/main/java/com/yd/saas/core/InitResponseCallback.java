/*
 * Receives the result of the init-config request and applies it to SDK state. It passes the result
 * to the device packages handler, then saves the app id, crash switch and uid. It also loads
 * tasks, stores the real-time event list and saves the log configuration.
 */
package com.yd.saas.core;

/**
 * 初始化响应回调
 */
public class InitResponseCallback implements AdLoadCallback {
    public final SdkManager manager;
    
    public InitResponseCallback(SdkManager manager) {
        this.manager = manager;
    }
    /**
     * The steps run in order inside one try, so an exception in any step skips the rest; the
     * exception is logged and reported as a warning, not rethrown.
     */
    public void handleInitResponse(ApiResponse2 result) {
        try {
            DevicePackagesManager.handleInitResponse(result);
            if (result != null && result.getData() != null) {
                // 保存 EAppId
                RemoteConfig initResponse = result.getData();
                String eAppId = initResponse.getEAppId();
                SdkManager.delegateSaveAppId(manager, eAppId);
                // 保存崩溃信息统计的开关设置值
                int crashEnable = initResponse.getCrashCollectEnable();
                // A value of 1 disables crash reporting; any other value, including 0, enables it.
                // The raw value is also persisted, so SdkManager.init applies the same rule on the
                // next launch.
                CrashReporter.getInstance().setEnabled(crashEnable != 1);
                FlowNetPrefs.getInstance().putInt2(SdkManager.CRASH_COLLECT_KEY, crashEnable);

                // uid 保存
                SdkManager.setUid(manager, initResponse.getUid());

                // 状态为1时加载TrickManager任务
                if (initResponse.getRtaStatus() == 1) {
                    TrickManager.getInstance().loadTasks();
                }

                // 配置立即上报事件
                EventCode.saveImmediateList(initResponse.getRealTimeEvents());

                SdkManager.delegateSaveLogConfig(manager, initResponse.getExt());
            }
        } catch (Exception e) {
            SurfLog.logErrorDetail("init", "SDKManager", "requestInitConfig-onSuccess error", e.getMessage());
            ErrorReporter.reportWarning(e, "SDKManager", "handleInitResponse");
        }
    }
    
    @Override
    public void onSuccess(Object result) {
        // Unchecked cast: a result that is not an ApiResponse2 throws here, outside
        // handleInitResponse's catch.
        ApiResponse2 apiResponse = (ApiResponse2) result;
        handleInitResponse(apiResponse);
    }
    
    /**
     * Failures are ignored, which leaves values saved by earlier responses in place.
     */
    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }
}
