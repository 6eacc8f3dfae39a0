/*
 * Empty class with no members or behaviour.
 */
package com.calvarel.ylsh.databaseMoudle.bp;

public class BpUtils {
}
