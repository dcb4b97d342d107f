/*
 * Static helpers that store NewsNotice rows through LitePal and read the whole table back, either
 * as a list of titles or copied into NewsNoticeEntity objects.
 */
package com.ixleza.zqsnews.manage;

import android.util.Log;

import com.ixleza.zqsnews.entity.NewsNotice;
import com.ixleza.zqsnews.entity.NewsNoticeEntity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class DBManager {
    public static void insert(List<NewsNotice> newsNotices) {
        // A null or empty list is a no-op. Each notice is saved on its own, and the save results
        // are discarded.
        if (newsNotices != null && newsNotices.size() > 0) {
            for (int i = 0; i < newsNotices.size(); i++) {
                newsNotices.get(i).save();
            }
        }
    }

    public static void insertOne(NewsNotice newsNotice) {
        // The save result is only logged at error level, not returned, so callers cannot tell if
        // it failed.
        boolean save = newsNotice.save();
        Log.e("saveState", "insertOne: " + save);
    }

    public static List<String> getNewsTitle() {
        List<String> result = new ArrayList<>();
        // Loads every stored notice with no filter or paging, then keeps just the titles.
        List<NewsNotice> newsNotices = LitePal.findAll(NewsNotice.class);
        for (NewsNotice newsNotice : newsNotices) {
            result.add(newsNotice.getTitle());
        }
        return result;
    }

    public static List<NewsNoticeEntity> getAllNews() {
        List<NewsNoticeEntity> result = new ArrayList<>();
        List<NewsNotice> newsNotices = LitePal.findAll(NewsNotice.class);
        for (NewsNotice newsNotice : newsNotices) {
            // Only content, time and title are copied into the entity. Any other NewsNotice fields
            // are dropped.
            NewsNoticeEntity newsNoticeEntity = new NewsNoticeEntity();
            newsNoticeEntity.setContent(newsNotice.getContent());
            newsNoticeEntity.setTime(newsNotice.getTime());
            newsNoticeEntity.setTitle(newsNotice.getTitle());
            result.add(newsNoticeEntity);
        }
        return result;
    }
}
