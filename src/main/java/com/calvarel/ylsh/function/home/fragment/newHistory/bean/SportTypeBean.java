/*
 * Maps a workout's integer mode to display resources: one static method picks an R.mipmap constant
 * and the other an R.string constant, each through a switch over the value from getMode. The class
 * holds no state, so both can be called in any order and give the same result for the same mode.
 * The two tables list the same mode values but do not pair up one to one: some modes share an icon
 * while keeping separate names. An unmatched mode gives 0 from the icon lookup but the generic
 * R.string.sport_title from the name lookup.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory.bean;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.databaseMoudle.workout.WorkoutEntity;

/**
 * Has no fields; both lookups depend only on the mode of the entity passed in.
 */
public class SportTypeBean {


    /**
     * Returns the R.mipmap constant for the entity's mode, or 0 when no case matches. Modes 1 to
     * 63 map to icon_device_sport_N with the same N, and 64 to 68 get their own named constants.
     * Three extra values reuse existing constants: 98 takes the one for 19, 0x45 (69) the one for
     * 15, and 109 the one for 25. A null entity throws NullPointerException at the getMode call,
     * since nothing checks it first.
     */
    public static int getSportType(WorkoutEntity historyBean){
        // Starts at 0 so that modes with no case, such as 0, 70, 99 or any negative value, fall
        // through the switch and return 0 instead of an R.mipmap constant.
        int sportType=0;
        switch (historyBean.getMode()){
            // 98 and 19 share icon_device_sport_19, so the two modes look the same as icons.
            // getSportName gives 98 device_sport_run instead, which keeps them apart in text.
            case 98:
                sportType = R.mipmap.icon_device_sport_19;
                break;
            // For 1 to 63 each label N picks icon_device_sport_N, so mode 7 returns
            // icon_device_sport_7 and mode 63 returns icon_device_sport_63.
            case 1:
                sportType = R.mipmap.icon_device_sport_1;
                break;
            case 2:
                sportType = R.mipmap.icon_device_sport_2;
                break;
            case 3:
                sportType = R.mipmap.icon_device_sport_3;
                break;
            case 4:
                sportType = R.mipmap.icon_device_sport_4;
                break;
            case 5:
                sportType = R.mipmap.icon_device_sport_5;
                break;
            case 6:
                sportType = R.mipmap.icon_device_sport_6;
                break;
            case 7:
                sportType = R.mipmap.icon_device_sport_7;
                break;
            case 8:
                sportType = R.mipmap.icon_device_sport_8;
                break;
            case 9:
                sportType = R.mipmap.icon_device_sport_9;
                break;
            case 10:
                sportType = R.mipmap.icon_device_sport_10;
                break;
            case 11:
                sportType = R.mipmap.icon_device_sport_11;
                break;
            case 12:
                sportType = R.mipmap.icon_device_sport_12;
                break;
            case 13:
                sportType = R.mipmap.icon_device_sport_13;
                break;
            case 14:
                sportType = R.mipmap.icon_device_sport_14;
                break;
            // 15 and 0x45 share this branch and so the same icon, while getSportName gives 0x45
            // its own R.string.device_sport_treadmill.
            case 15:
            case 0x45://69
                sportType = R.mipmap.icon_device_sport_15;
                break;
            case 16:
                sportType = R.mipmap.icon_device_sport_16;
                break;
            case 17:
                sportType = R.mipmap.icon_device_sport_17;
                break;
            case 18:
                sportType = R.mipmap.icon_device_sport_18;
                break;
            // Returns the same constant chosen for 98 at the top of the switch.
            case 19:
                sportType = R.mipmap.icon_device_sport_19;
                break;
            case 20:
                sportType = R.mipmap.icon_device_sport_20;
                break;
            case 21:
                sportType = R.mipmap.icon_device_sport_21;
                break;
            case 22:
                sportType = R.mipmap.icon_device_sport_22;
                break;
            case 23:
                sportType = R.mipmap.icon_device_sport_23;
                break;
            case 24:
                sportType = R.mipmap.icon_device_sport_24;
                break;
            // 109 falls through to the 25 branch; switch labels match by value, so listing 109
            // before 25 changes nothing. A label that already appears elsewhere in this switch
            // would not compile, which keeps one mode from being mapped twice.
            case 109:
            case 25:
                sportType = R.mipmap.icon_device_sport_25;
                break;
            case 26:
                sportType = R.mipmap.icon_device_sport_26;
                break;
            case 27:
                sportType = R.mipmap.icon_device_sport_27;
                break;
            case 28:
                sportType = R.mipmap.icon_device_sport_28;
                break;
            case 29:
                sportType = R.mipmap.icon_device_sport_29;
                break;
            case 30:
                sportType = R.mipmap.icon_device_sport_30;
                break;
            case 31:
                sportType = R.mipmap.icon_device_sport_31;
                break;
            case 32:
                sportType = R.mipmap.icon_device_sport_32;
                break;
            case 33:
                sportType = R.mipmap.icon_device_sport_33;
                break;
            case 34:
                sportType = R.mipmap.icon_device_sport_34;
                break;
            case 35:
                sportType = R.mipmap.icon_device_sport_35;
                break;
            case 36:
                sportType = R.mipmap.icon_device_sport_36;
                break;
            case 37:
                sportType = R.mipmap.icon_device_sport_37;
                break;
            case 38:
                sportType = R.mipmap.icon_device_sport_38;
                break;
            case 39:
                sportType = R.mipmap.icon_device_sport_39;
                break;
            case 40:
                sportType = R.mipmap.icon_device_sport_40;
                break;
            case 41:
                sportType = R.mipmap.icon_device_sport_41;
                break;
            case 42:
                sportType = R.mipmap.icon_device_sport_42;
                break;
            case 43:
                sportType = R.mipmap.icon_device_sport_43;
                break;
            case 44:
                sportType = R.mipmap.icon_device_sport_44;
                break;
            case 45:
                sportType = R.mipmap.icon_device_sport_45;
                break;
            case 46:
                sportType = R.mipmap.icon_device_sport_46;
                break;
            case 47:
                sportType = R.mipmap.icon_device_sport_47;
                break;
            case 48:
                sportType = R.mipmap.icon_device_sport_48;
                break;
            case 49:
                sportType = R.mipmap.icon_device_sport_49;
                break;
            case 50:
                sportType = R.mipmap.icon_device_sport_50;
                break;
            case 51:
                sportType = R.mipmap.icon_device_sport_51;
                break;
            case 52:
                sportType = R.mipmap.icon_device_sport_52;
                break;
            case 53:
                sportType = R.mipmap.icon_device_sport_53;
                break;
            case 54:
                sportType = R.mipmap.icon_device_sport_54;
                break;
            case 55:
                sportType = R.mipmap.icon_device_sport_55;
                break;
            case 56:
                sportType = R.mipmap.icon_device_sport_56;
                break;
            case 57:
                sportType = R.mipmap.icon_device_sport_57;
                break;
            case 58:
                sportType = R.mipmap.icon_device_sport_58;
                break;
            case 59:
                sportType = R.mipmap.icon_device_sport_59;
                break;
            case 60:
                sportType = R.mipmap.icon_device_sport_60;
                break;
            case 61:
                sportType = R.mipmap.icon_device_sport_61;
                break;
            case 62:
                sportType = R.mipmap.icon_device_sport_62;
                break;
            case 63:
                sportType = R.mipmap.icon_device_sport_63;
                break;

            // The five modes 0x40 to 0x44 (64 to 68) each use a named constant instead of the
            // icon_device_sport_N pattern used for 1 to 63.
            case 0x40://健身体操 64
                sportType = R.mipmap.icon_device_gymnastics;
                break;
            case 0x41://街舞 65
                sportType = R.mipmap.icon_device_hip_hop;
                break;
            case 0x42://室内滑轮
                //66
                sportType = R.mipmap.icon_device_indoor_skating;
                break;
            // Hex 0x43 is mode 67; 0x44 below is 68.
            case 0x43://登山
                sportType = R.mipmap.icon_device_mountain_climbing;
                break;
            // 0x44 (68) is the last named icon; 0x45 is handled together with 15 above.
            case 0x44://踏步机
                //68
                sportType = R.mipmap.icon_device_stepper;
                break;
        }
        // With no default branch, an unmatched mode reaches here with the initial 0 still set.
        return sportType;
    }


    /**
     * Returns the R.string constant naming the entity's mode, falling back to R.string.sport_title
     * when no case matches. Labels are written in hex from 0x1 up: 0xa is 10 and maps to
     * device_sport_10, and 0x2a is 42 and maps to device_sport_42. For 1 to 63 the number in each
     * constant name equals the label's value.
     */
    public static int getSportName(WorkoutEntity historyBean){
        // Preset to the generic title, so an unknown mode such as 70 or 0 still yields a string
        // constant, rather than the 0 that getSportType returns.
        int name =R.string.sport_title;
        // Read once into a local and switched on; a null entity throws NullPointerException here.
        int type = historyBean.getMode();
        // Labels mix decimal (98, 109) and hex; only the value matters, so 0x19 and 25 are the
        // same case.
        switch (type) {
            // 98 gets device_sport_run here, although its icon is the one for 19, whose name below
            // is device_sport_19.
            case 98 :
                name = R.string.device_sport_run;
                break;
            // For 0x1 to 0x18 (1 to 24) the number in the name constant matches the mode, as in
            // the icon table.
            case 0x1 :
                name = R.string.device_sport_1;
                break;
            case 0x2 :
                name = R.string.device_sport_2;
                break;
            case 0x3:
                name = R.string.device_sport_3;
                break;
            case 0x4:
                name = R.string.device_sport_4;
                break;
            case 0x5:
                name = R.string.device_sport_5;
                break;
            case 0x6:
                name = R.string.device_sport_6;
                break;
            case 0x7:
                name = R.string.device_sport_7;
                break;
            case 0x8:
                name = R.string.device_sport_8;
                break;
            case 0x9:
                name = R.string.device_sport_9;
                break;
            // 0xa is 10; from here the hex labels read as decimal 10 and up, for example 0xf is 15
            // and 0x18 is 24.
            case 0xa:
                name = R.string.device_sport_10;
                break;
            case 0xb:
                name = R.string.device_sport_11;
                break;
            case 0xc:
                name = R.string.device_sport_12;
                break;
            case 0xd:
                name = R.string.device_sport_13;
                break;
            case 0xe:
                name = R.string.device_sport_14;
                break;
            case 0xf:
                name = R.string.device_sport_15;
                break;
            case 0x10:
                name = R.string.device_sport_16;
                break;
            case 0x11:
                name = R.string.device_sport_17;
                break;
            case 0x12:
                name = R.string.device_sport_18;
                break;
            case 0x13:
                name = R.string.device_sport_19;
                break;
            case 0x14:
                name = R.string.device_sport_20;
                break;
            case 0x15:
                name = R.string.device_sport_21;
                break;
            case 0x16:
                name = R.string.device_sport_22;
                break;
            case 0x17:
                name = R.string.device_sport_23;
                break;
            case 0x18:
                name = R.string.device_sport_24;
                break;
            // 109 has its own string, device_sport_climb_stairs, even though getSportType draws it
            // with the icon for 25; unlike there, it does not share the 0x19 branch.
            case 109:
                name = R.string.device_sport_climb_stairs;
                break;
            case 0x19 :
                name = R.string.device_sport_25;
                break;

            // The numbered names resume at 0x1a (26) and run unbroken to 0x3f (63).
            case 0x1a:
                name = R.string.device_sport_26;
                break;
            case 0x1b:
                name = R.string.device_sport_27;
                break;
            case 0x1c:
                name = R.string.device_sport_28;
                break;
            case 0x1d:
                name = R.string.device_sport_29;
                break;
            case 0x1e:
                name = R.string.device_sport_30;
                break;
            case 0x1f:
                name = R.string.device_sport_31;
                break;
            case 0x20:
                name = R.string.device_sport_32;
                break;
            case 0x21:
                name = R.string.device_sport_33;
                break;
            case 0x22:
                name = R.string.device_sport_34;
                break;
            case 0x23:
                name = R.string.device_sport_35;
                break;
            case 0x24:
                name = R.string.device_sport_36;
                break;
            case 0x25:
                name = R.string.device_sport_37;
                break;
            case 0x26:
                name = R.string.device_sport_38;
                break;

            case 0x27:
                name = R.string.device_sport_39;
                break;

            case 0x28:
                name = R.string.device_sport_40;
                break;

            case 0x29:
                name = R.string.device_sport_41;
                break;

            case 0x2a:
                name = R.string.device_sport_42;
                break;

            case 0x2b:
                name = R.string.device_sport_43;
                break;

            case 0x2c:
                name = R.string.device_sport_44;
                break;

            case 0x2d:
                name = R.string.device_sport_45;
                break;

            case 0x2e:
                name = R.string.device_sport_46;
                break;

            case 0x2f:
                name = R.string.device_sport_47;
                break;

            case 0x30:
                name = R.string.device_sport_48;
                break;

            case 0x31:
                name = R.string.device_sport_49;
                break;

            case 0x32:
                name = R.string.device_sport_50;
                break;
            case 0x33:
                name = R.string.device_sport_51;
                break;
            case 0x34:
                name = R.string.device_sport_52;
                break;
            case 0x35:
                name = R.string.device_sport_53;
                break;
            case 0x36:
                name = R.string.device_sport_54;
                break;
            case 0x37:
                name = R.string.device_sport_55;
                break;
            case 0x38:
                name = R.string.device_sport_56;
                break;
            case 0x39:
                name = R.string.device_sport_57;
                break;

            case 0x3a:
                name = R.string.device_sport_58;
                break;

            case 0x3b:
                name = R.string.device_sport_59;
                break;
            case 0x3c:
                name = R.string.device_sport_60;
                break;
            case 0x3d:
                name = R.string.device_sport_61;
                break;
            case 0x3e:
                name = R.string.device_sport_62;
                break;
            case 0x3f:
                name = R.string.device_sport_63;
                break;


            // 0x40 to 0x44 pair with the named icons chosen for the same modes in getSportType, so
            // adding one of these modes means updating both switches together.
            case 0x40://健身体操 64
                name = R.string.device_sport_gymnastics;
                break;
            case 0x41://街舞 65
                name = R.string.device_sport_hip_hop;
                break;
            case 0x42://室内滑轮  66
                name = R.string.device_sport_indoor_skating;
                break;
            case 0x43://登山
                name = R.string.device_sport_mountain_climbing;
                break;
            // 0x43 is 67 and 0x44 is 68, matching the last two named icons in getSportType.
            case 0x44://踏步机
                name = R.string.device_sport_stepper;
                break;
            // 0x45 (69) gets device_sport_treadmill, while getSportType shows it with the icon for
            // 15, so 15 and 69 differ in text but not in icon.
            case 0x45://跑步机
                name = R.string.device_sport_treadmill;
                break;
        }
        // Both switches list exactly the same modes, 1 to 69 plus 98 and 109, so a mode gets
        // either both an icon and a specific name or neither.
        return name;
    }
}
