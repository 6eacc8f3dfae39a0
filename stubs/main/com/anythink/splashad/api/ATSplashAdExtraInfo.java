/*
 * Stand-in for the TopOn / AnyThink ad SDK (com.anythink), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.anythink.splashad.api;

/** Extra details passed with a splash dismissal. */
public class ATSplashAdExtraInfo {
}
