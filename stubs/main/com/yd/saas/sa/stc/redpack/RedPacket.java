/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.redpack.RedPacket, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.redpack;

/** One falling red packet of the red-packet rain: position, size, swing angle. */
public class RedPacket {

    public float x;
    public float y;
    public float width;
    public float height;
    public float screenHeight;
    public float rotation;

    public RedPacket(float x, float y, float width, float height, float screenHeight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.screenHeight = screenHeight;
    }
}
