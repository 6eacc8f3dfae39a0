package com.yd.saas.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 摇一摇配置类
 * 用于存储摇一摇相关的配置参数
 */
public class ShakeConfig {
    // 是否需要重置摇一摇累计次数
    public int resetShake = 0;

    // 模板类型
    public int template = 0;

    // 摇一摇按钮展示时间
    public int operationTime = 0;

    // 摇一摇要求次数
    public int shakeCount = 0;

    // 摇一摇手机加速度阈值
    public double acceleration = 0;

    // 摇一摇手机旋转角度阈值
    public double rotationAngle = 0;

    // 手势类型
    public List<Integer> interactionTypes = new ArrayList<>();

    // 手势动作配置
    public GestureConfig macro;
    
    /**
     * 获取模板类型
     * @return template
     */
    public int getTemplate() {
        return template;
    }
    
    /**
     * 获取摇一摇按钮展示时间
     * @return operationTime
     */
    public int getOperationTime() {
        return operationTime;
    }
    
    /**
     * 获取摇一摇手机加速度阈值
     * @return acceleration
     */
    public double getAcceleration() {
        return acceleration;
    }
    
    /**
     * 获取摇一摇手机旋转角度阈值
     * @return rotationAngle
     */
    public double getRotationAngle() {
        return rotationAngle;
    }

    /**
     * 获取手势类型列表
     * @return interactionTypes
     */
    public List<Integer> getInteractionTypes() {
        return interactionTypes;
    }
    
    /**
     * 获取手势执行序列配置
     * @return macro
     */
    public GestureConfig getMacro() {
        return macro;
    }
    
    /**
     * 解析shake配置
     * @param shakeJson shake数据
     * @return 解析后的ShakeConfig对象
     */
    public static ShakeConfig parse(JSONObject shakeJson) {
        // Returns null for null input. Keys that are missing or malformed keep their zero
        // defaults, and any parse error returns a partly filled config rather than throwing.
        if (shakeJson == null) {
            return null;
        }
        ShakeConfig config = new ShakeConfig();
        try {
            config.resetShake = shakeJson.optInt("resetShake", config.resetShake);
            config.template = shakeJson.optInt("template", config.template);
            config.operationTime = shakeJson.optInt("operationTime", config.operationTime);
            config.shakeCount = shakeJson.optInt("shakeCount", config.shakeCount);
            config.acceleration = shakeJson.optDouble("acceleration", config.acceleration);
            config.rotationAngle = shakeJson.optDouble("rotationAngle", config.rotationAngle);
            
            // 处理interactionType，支持单值和数组两种格式
            if (shakeJson.has("interactionType")) {
                // 清空原有数据
                config.interactionTypes.clear();
                
                // optJSONArray returns null for a plain number and does not throw, so a single
                // integer value is read when no array is found. The catch path runs only if reading the array
                // throws.
                try {
                    // 尝试作为数组处理
                    org.json.JSONArray interactionTypeArray = shakeJson.optJSONArray("interactionType");
                    if (interactionTypeArray != null) {
                        for (int i = 0; i < interactionTypeArray.length(); i++) {
                            config.interactionTypes.add(interactionTypeArray.optInt(i));
                        }
                    } else {
                        int singleValue = shakeJson.optInt("interactionType", -1);
                        if (singleValue != -1) {
                            config.interactionTypes.add(singleValue);
                        }
                    }
                } catch (Exception e) {
                    // 如果数组解析失败，尝试作为单个整数处理
                    int singleValue = shakeJson.optInt("interactionType", -1);
                    // -1 is the "absent" marker, so a real value of -1 is dropped.
                    if (singleValue != -1) {
                        config.interactionTypes.add(singleValue);
                    }
                }
            }
            JSONObject sldMacro = shakeJson.optJSONObject("sldMacro");
            // Runs even without "sldMacro", passing null to GestureConfig.parse.
            config.macro = GestureConfig.parse(sldMacro);
        } catch (Exception ignored) {
        }
        return config;
    }
}
