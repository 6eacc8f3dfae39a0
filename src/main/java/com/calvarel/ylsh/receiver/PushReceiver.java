/*
 * Empty class that declares no fields, methods or behavior.
 */
package com.calvarel.ylsh.receiver;

public class PushReceiver {
}
