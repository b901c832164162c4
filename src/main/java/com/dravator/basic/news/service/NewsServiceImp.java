/*
 * Implements the news module service, registered with ARouter under /news/newsService, by routing
 * its calls to news screens. openComment either asks an open NewsDetailActivity to show its
 * comments or opens the comment list built from an article JSON. commentReply forwards to the
 * hosting activity's comment input.
 */
package com.dravator.basic.news.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.dravator.basic.common.service.NewsModuleService;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.news.detail.NewsDetailActivity;

import org.json.JSONObject;

@Route(path = "/news/newsService")
public class NewsServiceImp implements NewsModuleService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void openComment(Context context, JSONObject json) {
        // Opening a screen needs an Activity, so other contexts are ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        if (context instanceof NewsDetailActivity) {
            ((NewsDetailActivity) context).gotoCommentDetail();
            return;
        }
        // Outside the detail screen the article must sit under "data". Gson maps it to
        // ArticleDetailResult, whose comment count and page info seed the comment list, and a
        // parse failure is only logged.
        if (!json.has("data")) {
            return;
        }
        try {
            Gson gson = new Gson();
            ArticleDetailResult articleDetailResult = gson.fromJson(json.get("data").toString(), ArticleDetailResult.class);
            if (articleDetailResult == null) {
                return;
            }
            CommentActionBean replyResult = new CommentActionBean();
            replyResult.setArticleDetailResult(articleDetailResult);
            replyResult.setCommentTotal(articleDetailResult.getCommentCount());
            NavigationUtils.openNewsComments(replyResult, (Activity) context, articleDetailResult.getPageInfo());
        } catch (Exception e) {
            Log.e("OpenComment", "JSON parse error", e);
        }
    }

    @Override
    public void commentReply(Context context, String commentId, String floor, String chineseNumber) {
        // Only a BaseActivity host is used, so null and other contexts are ignored. floor is
        // passed in two argument positions.
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).showCommentView(chineseNumber, floor, floor, commentId);
        }
    }


}
