/*
 * Hosts QueryQuestionByMediaFragment in fl_content, passing it the id and show-question-button
 * flag taken from intent extras. In onCreate it saves the current GSY video player and cache
 * managers, then switches both factories to SystemPlayerManager and ProxyCacheManager. onPause
 * pauses video, and onDestroy releases all videos and restores the saved manager classes. The
 * factories are set through static calls, so the swap applies to every player created while this
 * activity is alive.
 */
package com.dravator.basic.subscribe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.FragmentUtils;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.QueryQuestionByMediaFragment;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;

@Route(path = "/subscribe/QueryQuestionByMediaActivity")
public class QueryQuestionByMediaActivity extends BaseActivity {

    /**
     * Extra keys read in initData; callers must use these names.
     */
    public static final String ID = "id";
    public static final String IS_SHOW_QUESTION_BTN = "isShowQuestionBtn";
    FrameLayout fl_content;
    private ICacheManager iCacheManager;
    private IPlayerManager iPlayerManager;

    @Override
    public int getContentView() {
        return R.layout.activity_question_by_media;
    }

    @Override
    public void initData() {
        initToolbar();

        fl_content = findViewById(R.id.fl_content);

        String id = "";
        boolean isShowQuestionBtn = false;
        // Without extras, the fragment gets an empty id and a hidden question button.
        if (getIntent() != null && getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString(ID, "");
            isShowQuestionBtn = getIntent().getExtras().getBoolean(IS_SHOW_QUESTION_BTN, false);
        }

        QueryQuestionByMediaFragment fragment = QueryQuestionByMediaFragment.newInstance(111, id, isShowQuestionBtn);
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.fl_content);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The managers saved here are what revertVideoManager restores in onDestroy.
        changeVideoManager();
    }

    /**
     * 更换视频管理类
     */
    private void changeVideoManager() {
        // Keeps the current instances before overwriting them; only their classes are used later.
        iPlayerManager = PlayerFactory.getPlayManager();
        iCacheManager = CacheFactory.getCacheManager();
        PlayerFactory.setPlayManager(SystemPlayerManager.class);
        CacheFactory.setCacheManager(ProxyCacheManager.class);
    }

    private void initToolbar() {
        View ibBack = findViewById(R.id.left_btn);
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.question_at_me);
        ibBack.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        // Runs after all videos are released, returning both factories to the classes saved in
        // onCreate.
        revertVideoManager();
    }

    /**
     * 返回视频管理类
     */
    private void revertVideoManager() {
        // Depends on changeVideoManager having stored both fields; if either is null, getClass
        // throws NullPointerException.
        PlayerFactory.setPlayManager(iPlayerManager.getClass());
        CacheFactory.setCacheManager(iCacheManager.getClass());
    }
}
