/*
 * Contract for rendering a list of ad data into a given parent view.
 */
package com.yd.saas.core;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public interface AdViewRenderer {
    void render(Context context, ViewGroup root, List adDataList);
}
