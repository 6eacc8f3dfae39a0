/*
 * Read-only view of one ad's content for rendering: texts, image URLs, six-element info, video,
 * deep link and an untyped item list.
 */
package com.yd.saas.core;

import com.yd.saas.sd.api.bean.AppSixElement;

import java.util.List;

public interface AdDataSource {
    String getTitle();
    String getDescription();
    String getIconUrl();
    String getImageUrl();
    AppSixElement getSixElement();
    AdElementView getVideoInfo();
    String getDeepLink();
    List getItems();
}
