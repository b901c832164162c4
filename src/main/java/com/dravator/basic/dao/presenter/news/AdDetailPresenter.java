package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The presenter type of a live room's advert pages (pictures, video): they show the advert they
 * are handed and request nothing of their own.
 */
public class AdDetailPresenter extends BasePresenter<IBaseView> {

    public AdDetailPresenter(Context context, IBaseView view) {
        super(context, view);
    }
}
