/*
 * Looks up resource ids by name and type in the context's own package through
 * Resources.getIdentifier, which returns 0 when nothing matches. getXmlPullParser reuses the
 * layout lookup and opens that layout as an XML parser.
 */
package com.yd.saas.core.util;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

public class ResourcesUtils {
    public static int getLayoutId(Context context, String layoutName) { //通过组件的名称来获取组件的id
        // A 0 result means the name was not found. Callers must check for it before using the id.
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String id) { //通过id
        return context.getResources().getIdentifier(id, "id", context.getPackageName());
    }

    public static int getStringId(Context context, String id) {
        return context.getResources().getIdentifier(id, "string", context.getPackageName());
    }

    public static int getDrawableId(Context context, String drawableName) {//通过图片名称获取
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static int getAttrId(Context context, String attrName) {
        return context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
    }

    public static int getStyleId(Context context, String attrName) {
        return context.getResources().getIdentifier(attrName, "style", context.getPackageName());
    }

    public static int getDimenId(Context context, String attrName) {
        return context.getResources().getIdentifier(attrName, "dimen", context.getPackageName());
    }

    //获取布局文件的 xml 解析器
    public static XmlPullParser getXmlPullParser(Context context, String xmlName) {
        // A missing layout gives id 0, and getLayout(0) throws Resources.NotFoundException instead
        // of returning null.
        int id = context.getResources().getIdentifier(xmlName, "layout", context.getPackageName());
        return context.getResources().getLayout(id);
    }


}
