package com.brirolor.skin;

/**
 * The app's two skins. attrType is the skin's saved code ("key_skin_code") and its index in the
 * skin picker: 0 for light, 1 for dark.
 */
public enum SkinType {
    SKIN_LIST_LIGHT(0, ""),
    SKIN_LIST_DARK(1, "dark");

    private final int attrType;
    /**
     * Name of the skin as SkinManager.changeSkin receives it: empty for light, "dark" for dark.
     */
    private final String skinName;

    SkinType(int attrType, String skinName) {
        this.attrType = attrType;
        this.skinName = skinName;
    }

    public int getAttrType() {
        return attrType;
    }

    String getSkinName() {
        return skinName;
    }

    /**
     * The skin with this code; an unknown code gives the light skin, the default.
     */
    public static SkinType valueOf(int attrType) {
        for (SkinType type : values()) {
            if (type.attrType == attrType) {
                return type;
            }
        }
        return SKIN_LIST_LIGHT;
    }

    static SkinType fromSkinName(String skinName) {
        for (SkinType type : values()) {
            if (type.skinName.equals(skinName)) {
                return type;
            }
        }
        return SKIN_LIST_LIGHT;
    }
}
