package com.calvarel.ylsh.function.userinfo.util;

import com.ys.module.utils.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 体脂计算工具
 *
 */
public class WeightUtils {

    /**
     * 格式化bmi
     *
     * @param height cm
     * @param weight kg
     */
    public static String formatBMI(double height, double weight) {
        // For example, 170 cm and 65 kg give 65 / 1.7² = 22.49, shown as "22.5".
        return String.format("%.1f",Double.valueOf(getBMI(height,weight)).floatValue());

    }
    /**
     * 格式化体脂
     *
     * @param bmi
     * @param sex 1=男
     * @param birthday yyyy-MM-dd
     */
    public static String formatBFP(double bmi, double sex, String birthday) {
        // Rounds to a whole number, so 17.7 is shown as "18".
        return String.format("%.0f",Double.valueOf(getBodyFatRate(bmi,sex,birthday)).floatValue());
    }

    /**
     * 计算体脂率
     * @param bmi
     * @param sex 1=男
     * @param birthday string yyyy-MM-dd
     */
    public static double getBodyFatRate(double bmi, double sex, String birthday) {

        // Age comes from a yyyy-MM-dd birthday string.
        int age = DateUtils.getAge(birthday,"yyyy-MM-dd");
        // Any sex value other than 1 uses the female constants.
        double isMan = sex == 1 ? 1 : 0;
        // Age 18 uses the adult formula here, while the age-as-double overload uses the under-18
        // formula for 18.
        if (age < 18) {
            return 1.51 * bmi - 0.7 * age + (isMan == 1 ? -2.2 : 1.4);
        } else {
            // For example, BMI 22.5, age 30, male gives 27 + 6.9 - 5.4 - 10.8 = 17.7.
            return 1.2 * bmi + 0.23 * age - 5.4 - 10.8 * isMan;
        }
    }

    /**
     * 计算体脂率
     * @param sex 1=男
     * @param age
     * @param height  cm
     * @param weight kg
     */
    public static double getBodyFatRate(double sex, double age, double height, double weight) {
        double bmi = getBMI(height,weight);
        // Calls the age-as-double overload, so the result is already rounded up to two decimals.
        double bodyFatRate = getBodyFatRate(bmi,sex,age);
        BigDecimal b = new BigDecimal(bodyFatRate);
        double retRate = b.setScale(2, RoundingMode.UP).doubleValue();
        return retRate;
    }

    /**
     * 计算体脂率
     *
     * @param bmi bmi数值
     * @param sex 1=男，2=女
     * @param age
     */
    public static double getBodyFatRate(double bmi, double sex, double age) {
        // 1=男，2=女
        double isMan = sex == 1 ? 1 : 0;
        double bodyFatRate;

        if (age <= 18) {
            bodyFatRate = 1.51 * bmi - 0.7 * age + (isMan == 1 ? -2.2 : 1.4);
        } else {
            bodyFatRate = 1.2 * bmi + 0.23 * age - 5.4 - 10.8 * isMan;
        }

        BigDecimal b = new BigDecimal(bodyFatRate);
        // RoundingMode.UP rounds away from zero, so 17.701 becomes 17.71 and -0.001 becomes -0.01.
        double retRate = b.setScale(2, RoundingMode.UP).doubleValue();
        return retRate;
    }

    /**
     *strHeight= 身高 cm
     *strWeight= 体重 kg
     * return bmi
     */
    public static double getBMI(double strHeight, double strWeight) {
        double weight = strWeight;
        // Converts cm to metres; a height of 0 makes the result Infinity or NaN.
        double height = strHeight / 100;
        return weight / (height * height);
    }


}
