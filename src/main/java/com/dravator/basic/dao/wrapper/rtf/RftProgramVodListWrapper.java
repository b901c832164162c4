package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.model.params.rft.RftProgramAddCommentParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.params.rft.VodSnippetListParams;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface RftProgramVodListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleAddProgramComment(BaseResponse response);

        default void handleDelVodProgramComment(int position) {}

        void handleVodProgramCommentList(RftProgramCommentResult result);

        void handleVodProgramList(VodProgramListResult result);

        void handleVodProgramSnippetList(VodProgramListResult result);

        default void handleVodSnippetData(VodProgramBean vodProgramBean) {}
    }

    interface Presenter extends IBasePresenter {

        void deleteVodProgramComment(String id, int position);

        void requestAddProgramComment(RftProgramAddCommentParams params);

        void requestVodAndSnippetDetail(VodIdParams params);

        void requestVodProgramCommentList(BaseListParam param);

        void requestVodProgramList(VodProgramListParams params);

        void requestVodProgramSnippetList(VodSnippetListParams params);
    }
}
