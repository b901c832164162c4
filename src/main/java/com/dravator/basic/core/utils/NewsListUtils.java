/*
 * Turns a news content result into two string lists for display. One list holds the item titles
 * and the other holds the carousel image URLs.
 */
package com.dravator.basic.core.utils;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

public class NewsListUtils {

    public static List<String> getTitles(NewsContentResult newsContentResult) {
        List<String> titles = new ArrayList<>();
        for (NewsItemBean bean : newsContentResult.getList()) {
            // Null items are skipped, so the title list can be shorter than the item list. When
            // that happens its indexes no longer line up with the list returned by
            // getCarouselImgUrls.
            if (bean == null) {
                continue;
            }
            titles.add(bean.getTitle());
        }
        return titles;
    }

    public static List<String> getCarouselImgUrls(NewsContentResult newsContentResult) {
        List<String> titles = new ArrayList<>();
        for (NewsItemBean bean : newsContentResult.getList()) {
            titles.add(bean.getCarouselImgUrl());
        }
        return titles;
    }

}
