/*
 * Holds UUID strings for one BLE service and its notify and write characteristics, as mutable
 * fields.
 */
package com.brirolor.blelib;

public class BleConfig {
  public String SERVICE_UUID1 ="6E400001-B5A3-F393-E0A9-E50E24DCCA9F";
  //这里用于接收serve发来的数据
  public String CHA_NOTIFY = "6E400003-B5A3-F393-E0A9-E50E24DCCA9F";
  //这是用来向serve发数据
  public String CHA_WRITE = "6E400002-B5A3-F393-E0A9-E50E24DCCA9F";
}
