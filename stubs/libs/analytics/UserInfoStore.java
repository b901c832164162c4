/*
 * Stand-in for the user-action-report module's reporter (not in the tree; an analytics service,
 * which is not rebuilt). It accepts every report without sending it.
 */
package analytics;

import com.dravator.module_uar.bean.param.PageInfoBean;

public class UserInfoStore {

    public static void reportPage(PageInfoBean pageInfoBean) {
    }

    public static void reportPageState(boolean isStart, PageInfoBean pageInfoBean) {
    }

    public static void reportMarkedPages() {
    }

    public static void reportReadDuration(PageInfoBean pageInfoBean, double pageReadTime, double duration) {
    }

    public static void reportPageVisit(PageInfoBean pageInfoBean) {
    }

    public static void reportPageChange(PageInfoBean current, PageInfoBean marked) {
    }

    public static void reportEvent(boolean isUp, int type, String data) {
    }

    public static void reportBuriedPoint(String name) {
    }

    public static void setUserInfo(String id, String name, String phone, int sex) {
    }

    public static void recordPushOpen(boolean isOpen, String pushId, String title) {
    }
}
