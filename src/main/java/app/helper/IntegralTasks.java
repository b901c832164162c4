/*
 * Decides whether a points task should run for a news item and, if so, fetches the remote rule
 * list to find the enabled rule for that task type. runIntegralTask ties the two steps together.
 * needsIntegralTask reads the signed-in user and a cached AddIntegralResponse per task type
 * through LocalDataManager, and fetchIntegralRule loads the rule file from the theme's base URL.
 * Results reach the caller only through the callback; network results arrive on the main thread.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.integral.IntegralTaskData;
import com.dravator.basic.dao.model.response.integral.IntegralTaskResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.api.MainApi;

public class IntegralTasks {

    /**
     * Returns false when there is no user id. A cached response counts only when its time string
     * shares its first ten characters with DateUtils2.getNowTime(). With no cache, an empty time
     * or a different prefix, the answer is true so the rules get fetched.
     */
    public static boolean needsIntegralTask(String newsId, String taskType){
        if (!UserManager2.getInstance().hasUserId()) {
            return false;
        }
        LocalDataManager localDataManager = new LocalDataManager(AppContextProvider.getContext());
        AddIntegralResponse addIntegralResponse = localDataManager.getIntegralResponse(taskType);
        // 存在缓存数据并且是当天的数据
        if (addIntegralResponse != null && !TextUtils.isEmpty(addIntegralResponse.getTime()) && DateUtils2.getNowTime().substring(0, 10).equals(addIntegralResponse.getTime().substring(0, 10))) {
            if (addIntegralResponse.getPower() == 0) {//关闭积分总开关
                return false;
            } else if (TextUtils.equals(taskType, "watchShortVideo") || TextUtils.equals(taskType, "read")) {
                Object integralListRecord = new LocalDataManager(AppContextProvider.getContext()).queryIntegralRecord(newsId, taskType);
                boolean success =  integralListRecord == null;
                if (success) {//可以继续添加积分
                    return true;
                }
            } else {//其他类型的积分
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * When no task is needed, the callback gets null at once and no network call is made.
     */
    public static void runIntegralTask(Context context, String newsId, String taskType, Function1<IntegralTaskData, ?> callback){
        if (needsIntegralTask(newsId, taskType)) {
            fetchIntegralRule(context, taskType, callback);
        } else {
            callback.invoke(null);
        }
    }

    public static void fetchIntegralRule(Context context, String taskType, Function1<IntegralTaskData, ?> callback){
        RetrofitManager.getInstance()
                .create(MainApi.class)
                .getIntegralRule(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/integral/rule.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindContext(context))
                .subscribe(new Observer<IntegralTaskResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IntegralTaskResponse integralTaskResponse) {
                        if (integralTaskResponse != null) {
                            List<IntegralTaskData> datas = integralTaskResponse.getList();
                            if (datas != null) {
                                for (IntegralTaskData data : datas) {
                                    // Every entry that matches the task code and has power 1
                                    // triggers the callback. It can therefore fire several times,
                                    // or never when no entry matches or the list is null.
                                    if (TextUtils.equals(taskType, data.getCode()) && data.getPower() == 1) {
                                        callback.invoke(data);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.invoke(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
