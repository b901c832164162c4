package com.dravator.basic.dao.wrapper.politics;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.politics.AddQaParams;
import com.dravator.basic.dao.model.params.politics.AddQuestionParams;
import com.dravator.basic.dao.model.params.politics.GetCodeListParams;
import com.dravator.basic.dao.model.params.politics.GetUnitListParams;
import com.dravator.basic.dao.model.response.politics.GetCodeListResponse;
import com.dravator.basic.dao.model.response.politics.GetUnitListResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The page that puts a new question: its units and codes to choose from, and the sending.
 */
public interface PoliticAddWrapper {

    interface View extends IBaseView<Presenter> {

        void handleGetUnitList(GetUnitListResponse response);

        void handleGetCodeList(GetCodeListResponse response);

        void handleAddQa(CommonResponse response);

        void handleAddQuestion(CommonResponse response);

        void handleUploadProcess(long currentSize, long totalSize, boolean isComplete);
    }

    interface Presenter extends IBasePresenter {

        void addQa(AddQaParams params);

        void addQuestion(AddQuestionParams params);

        void getCodeList(GetCodeListParams params);

        void getUnitList(GetUnitListParams params);
    }
}
