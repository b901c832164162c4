package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.rft.AddRTFCommandParams;
import com.dravator.basic.dao.model.params.rft.MessageListParams;
import com.dravator.basic.dao.model.params.rft.NewMessageListParams;
import com.dravator.basic.dao.model.response.rtf.MessageListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface RftChatListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleAddRTFComment(CommonResponse response);

        void handleDelRTFComment(int position);

        void handleMessageList(MessageListResult messageResult);

        void handleNewMessageList(MessageListResult messageResult);
    }

    interface Presenter extends IBasePresenter {

        void addRTFComment(AddRTFCommandParams params);

        void delRFTComment(String id, int position);

        void requestMessageList(MessageListParams params);

        void requestNewMessageList(NewMessageListParams params);
    }
}
