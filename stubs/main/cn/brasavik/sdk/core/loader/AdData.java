/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core.loader;

/** The server data of a loaded ad. */
public interface AdData {
    /** The price, as text. */
    String getEcpm();
}
