package com.brirolor.skin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the current skin (light or dark). Screens read it with getCurSkinType() and pick their
 * theme, layout and colours from it. The skin is kept in SharedPreferences, so it survives a
 * restart even before the app sets it again from its own settings.
 */
public class SkinManager {
    private static final String PREF_NAME = "skin_manager";
    private static final String KEY_SKIN_NAME = "skin_name";

    private static volatile SkinManager instance;

    private Context context;
    private SkinType curSkinType;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    /**
     * The application context is kept, never an activity.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The current skin. Until one is set it is the saved skin, or light if none was saved.
     */
    public synchronized SkinType getCurSkinType() {
        if (curSkinType == null) {
            curSkinType = readSavedSkin();
        }
        return curSkinType;
    }

    public synchronized void setCurSkinType(SkinType skinType) {
        curSkinType = skinType == null ? SkinType.SKIN_LIST_LIGHT : skinType;
        saveSkin(curSkinType);
    }

    /**
     * Switches to the skin of this name ("" light, "dark" dark), saves it and applies its theme to
     * the activity, so views the activity inflates from now on use the new skin's attributes.
     * Views already on screen are redrawn by the SkinChangeHelper listeners.
     */
    public void changeSkin(Activity activity, String skinName) {
        SkinType type = SkinType.fromSkinName(skinName == null ? "" : skinName);
        setCurSkinType(type);
        if (activity != null) {
            activity.setTheme(type == SkinType.SKIN_LIST_LIGHT ? R.style.ThemeListLight : R.style.ThemeListDark);
        }
    }

    private SkinType readSavedSkin() {
        if (context == null) {
            return SkinType.SKIN_LIST_LIGHT;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return SkinType.fromSkinName(sp.getString(KEY_SKIN_NAME, ""));
    }

    private void saveSkin(SkinType type) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_SKIN_NAME, type.getSkinName())
                .apply();
    }
}
