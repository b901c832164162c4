package mvp;

/**
 * A presenter that its screen releases when the screen goes away.
 */
public interface BasePresenter2 {

    void onDestroy();
}
