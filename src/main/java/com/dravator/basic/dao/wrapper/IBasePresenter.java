package com.dravator.basic.dao.wrapper;

/**
 * The presenter half of a wrapper; the hosting screen starts it once its view is ready and
 * destroys it with the screen.
 */
public interface IBasePresenter {

    void start();

    void destroy();
}
