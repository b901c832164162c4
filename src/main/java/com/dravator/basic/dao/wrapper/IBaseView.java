package com.dravator.basic.dao.wrapper;

/**
 * The view half of a wrapper: the presenter hands itself over through setPresenter, and reports
 * a failed request through handleError.
 */
public interface IBaseView<P> {

    void setPresenter(P presenter);

    void handleError(boolean netError, String logic, int code, String msg);
}
