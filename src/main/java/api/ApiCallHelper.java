package api;

import com.ex.videosdk.base.BCApplication;
import com.ex.videosdk.bean.TokenBean;
import com.ex.videosdk.service.listener.OnApiCallbackListener;
import com.ex.videosdk.ui.viewmodel.AppViewModel;
import com.talledor.common.network.base.AppException;

import app.home.state.GlobalViewModels;

/**
 * Runs a server call once the SDK is signed in: with a token the listener gets it at once;
 * without one the SDK signs in first (AppViewModel.loginSDK) and then hands on the new token. Before
 * BCVideoSDK.initApplication has run, the listener gets an error.
 */
public final class ApiCallHelper {
    private ApiCallHelper() {
    }

    public static void execute(OnApiCallbackListener<String> listener) {
        if (!BCApplication.checkAppViewModelInitialization()) {
            listener.onError(new AppException(10000, "application未初始化，请先调用 BCVideoSDK.initApplication", ""));
            return;
        }
        AppViewModel appViewModel = GlobalViewModels.getAppViewModel();
        String token = appViewModel.getToken().getValue();
        if (token != null && !token.isEmpty()) {
            listener.onSuccess(token);
            return;
        }
        appViewModel.loginSDK(new OnApiCallbackListener<TokenBean>() {
            @Override
            public void onSuccess(TokenBean result) {
                listener.onSuccess(result.getToken());
            }

            @Override
            public void onError(AppException e) {
                listener.onError(e);
            }
        });
    }

    public static void call(OnApiCallbackListener<String> listener) {
        execute(listener);
    }

    public static void request(OnApiCallbackListener<String> listener) {
        execute(listener);
    }

    public static void load(OnApiCallbackListener<String> listener) {
        execute(listener);
    }
}
