/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls.
 */
package cn.brasavik.sdk.core.taskcenter;

/**
 * One task of the task center (open an app for a reward), handed back to the page as JSON. The
 * stand-in's task center has no tasks, so it carries no fields.
 */
public class TaskInfo {
}
