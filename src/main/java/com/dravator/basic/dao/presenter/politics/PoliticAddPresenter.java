/*
 * Connects a PoliticAddWrapper view to four request logics. Each public request method hands its
 * params and a logic class to the inherited request call. Replies come back through
 * handleSuccessReply, which picks the view callback by comparing the class name with each logic
 * class's name. Errors and upload progress are passed on to the view as they arrive.
 */
package com.dravator.basic.dao.presenter.politics;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.dao.logic.politics.AddQaLogic;
import com.dravator.basic.dao.logic.politics.AddQuestionLogic;
import com.dravator.basic.dao.logic.politics.GetCodeListLogic;
import com.dravator.basic.dao.logic.politics.GetUnitListLogic;
import com.dravator.basic.dao.model.params.politics.AddQaParams;
import com.dravator.basic.dao.model.params.politics.AddQuestionParams;
import com.dravator.basic.dao.model.params.politics.GetCodeListParams;
import com.dravator.basic.dao.model.params.politics.GetUnitListParams;
import com.dravator.basic.dao.model.response.politics.GetCodeListResponse;
import com.dravator.basic.dao.model.response.politics.GetUnitListResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.politics.PoliticAddWrapper;

public class PoliticAddPresenter extends BasePresenter<PoliticAddWrapper.View> implements PoliticAddWrapper.Presenter {

    public PoliticAddPresenter(Context context, PoliticAddWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void addQa(AddQaParams params) {
        // handleSuccessReply recognises this reply by the fully qualified name of AddQaLogic, so
        // the class passed here and the one compared there must stay the same.
        request(params, AddQaLogic.class);
    }

    @Override
    public void addQuestion(AddQuestionParams params) {
        request(params, AddQuestionLogic.class);
    }

    @Override
    public void getCodeList(GetCodeListParams params) {
        request(params, GetCodeListLogic.class);
    }

    @Override
    public void getUnitList(GetUnitListParams params) {
        request(params, GetUnitListLogic.class);
    }

    @Override
    public void handleError(boolean isRefresh, String classname, int errCode, String msg) {
        // Every error is forwarded as is; the class name lets the view tell which request failed.
        mView.handleError(isRefresh, classname, errCode, msg);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String classname, T result, P data) {
        // Matches on the full class name, and a name that matches none of the four branches is
        // dropped without any callback. The cast in each branch relies on that logic returning the
        // stated response type. Both add calls reply with a plain CommonResponse.
        if (GetUnitListLogic.class.getName().equals(classname)) {
            mView.handleGetUnitList((GetUnitListResponse) result);
        } else if (AddQaLogic.class.getName().equals(classname)) {
            mView.handleAddQa((CommonResponse) result);
        } else if (AddQuestionLogic.class.getName().equals(classname)) {
            mView.handleAddQuestion((CommonResponse) result);
        } else if (GetCodeListLogic.class.getName().equals(classname)) {
            mView.handleGetCodeList((GetCodeListResponse) result);
        }
    }


    @Override
    public void handleUploadProcess(String tag, long currentSize, long totalSize, boolean isComplete) {
        // The tag is not used; progress is logged, then passed on only while a view is attached.
        LogUtils2.log("PoliticAddPresenter" + ",currentSize:" + currentSize + ",totalSize:" + totalSize + ",isComplete:" + isComplete);
        if (mView != null) {
            mView.handleUploadProcess(currentSize, totalSize, isComplete);
        }
    }
}
