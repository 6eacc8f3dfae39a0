/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core.loader;

/** An error reported by the ad platform: its code and message. */
public class AdPlatformError {
    public final Integer code;
    public final String message;

    public AdPlatformError(Integer code, String message) {
        this.code = code;
        this.message = message;
    }
}
