/*
 * Sends the entry-detail and vote-timestamp requests through the base presenter, each paired with
 * a logic class. handleReply then tells the two replies apart by comparing the tag with each logic
 * class's name. Good replies go to the matching view handler, and failures go to the view's
 * handleError.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.news.RequestEntryDetailLogic;
import com.dravator.basic.dao.logic.news.RequestEntryTimeStampLogic;
import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.EntryDetailWrapper;

import app.ui.common.ApiResponse;

public class EntryDetailPresenter extends BasePresenter<EntryDetailWrapper.View> implements EntryDetailWrapper.Presenter
{

    public EntryDetailPresenter(Context context, EntryDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestEntryDetailResult(EntryDetailParams params) {
        request(params, RequestEntryDetailLogic.class);
    }

    @Override
    public void requestVoteTimeStamp() {
        request(RequestEntryTimeStampLogic.class);
    }

    @Override
    public void handleError(boolean fromCache, String requestTag, int respCode, String respString) {
        mView.handleError(fromCache, requestTag, respCode, respString);
    }

    @Override
    public <T extends ApiResponse, P extends Parcelable> void handleReply(String requestTag, T result, P params) {
        if (RequestEntryDetailLogic.class.getName().equals(requestTag)) {
            EntryDetailResult reply = (EntryDetailResult) result;

            // Detail replies need both the transport flag and a status of 200. If the transport
            // succeeds with status 500 or 404, that status and the server's msg are reported. Any
            // other failure reports the raw response code and body instead.
            if (reply._success && reply.status == 200) {
                mView.handleEntryDetailResult(reply);
            } else {
                int code = reply.status;
                if(code == 500 || code == 404){
                    mView.handleError(false, requestTag, code, reply.msg);
                }else{
                    mView.handleError(false, requestTag, reply._responseCode, reply._response);

                }
            }
        }else if(RequestEntryTimeStampLogic.class.getName().equals(requestTag)){

            // Timestamp replies check only the transport flag and never look at status.
            if(result._success)
            {
                mView.handleEntryTimeStamp((TimeStampResult)result);
            }
            else
            {
                mView.handleError(false,requestTag, result._responseCode, result._response);
            }
        }
    }
}
