/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.logging.ConsoleLogTree, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.logging;

/** Logcat destination of the Stars SDK (planted when logging is on). */
public class ConsoleLogTree extends LogTrees.DebugTree {
}
