/*
 * Bottom dialog that lists five fixed search-feedback reasons in a grid. Tapping a reason at once
 * posts type 3 feedback: the constructor prefix followed by the reason text. The dialog is
 * dismissed on success or failure. tvSuggest hands over to FeedbackSuggestDialog for free text and
 * passes this dialog, so that dialog can show it again when it closes; tvCancel just dismisses.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseBottomDialog;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.dao.model.params.user.FeedBackParams;
import com.dravator.basic.main.R;

import app.api.UserApiService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FeedbackDialog extends BaseBottomDialog {

    public final String contentPrefix;
    public OptionAdapter optionAdapter;
    /**
     * Runs only after a successful grid-tap submit, not on failure, on cancel or on the free-text
     * path.
     */
    public Function0<Unit> submitCallback;

    public FeedbackDialog(String prefix, Function0<Unit> submitCallback) {
        this.contentPrefix = prefix;
        this.submitCallback = submitCallback;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.layout_feedback_dialog;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.white;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        GridView gridView = rootView.findViewById(R.id.tagview);
        TextView tvSuggest = rootView.findViewById(R.id.tvSuggest);
        TextView tvCancel = rootView.findViewById(R.id.tvCancel);
        // The list order is the grid order, and a grid position indexes straight into this list.
        List<FeedbackOption> options = new ArrayList<>();
        options.add(new FeedbackOption("没找到想要的内容"));
        options.add(new FeedbackOption("出现不相关内容"));
        options.add(new FeedbackOption("找到的内容排序靠后"));
        options.add(new FeedbackOption("搜索功能缺失，不好用"));
        options.add(new FeedbackOption("搜索结果太少"));
        optionAdapter = new OptionAdapter(getContext(), options);
        gridView.setAdapter(optionAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onOptionClick(parent, view, position, id));
        tvSuggest.setOnClickListener(v -> {
            // The context passed here must be a FragmentActivity, because FeedbackSuggestDialog
            // casts it to show this dialog again when it is dismissed.
            new FeedbackSuggestDialog(context, this).show();
            dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        // With cancelling off, this dialog closes through its own dismiss calls: tvCancel,
        // tvSuggest and the submit result.
        setCancelable(false);
    }

    public final void onOptionClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Example: with prefix P, tapping the third cell sends P followed by 找到的内容排序靠后.
        FeedbackOption option = (FeedbackOption) optionAdapter.getItem(pos);
        FeedBackParams params = new FeedBackParams();
        // Type 3 is also what the free-text dialog sends.
        params.setType(3);
        params.setContent(contentPrefix + option.text);
        submitFeedback(params);
    }

    /**
     * The request is subscribed on the io scheduler and its result is delivered on the main
     * thread, where the toast and dismiss run. subscribeOn acts on the upstream subscription
     * wherever it sits in the chain, so its place after observeOn does not move result handling
     * off the main thread.
     */
    public final void submitFeedback(FeedBackParams params) {
        RetrofitManager.getInstance().create(UserApiService.class)
                .doFeedback(params.getMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        ToastUtils2.showText("提交成功");
                        dismiss();
                        if (submitCallback != null) {
                            submitCallback.invoke();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure also dismisses, so a retry cannot start from this dialog.
                        ToastUtils2.showText("提交失败");
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static class OptionAdapter extends BaseAdapter {
        public final List<FeedbackOption> options;
        public final Context context;

        public OptionAdapter(Context context, List<FeedbackOption> options) {
            this.context = context;
            this.options = options;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int pos) {
            return options.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and fills its text from the option at pos.
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.tv);
            FeedbackOption feedbackOption = options.get(pos);
            holder.textView.setText(feedbackOption.text);
            return convertView;
        }

        public static class ViewHolder {
            public TextView textView;
        }
    }

    /**
     * Plain label holder; its text is shown in the grid and appended to the prefix on submit.
     */
    public static class FeedbackOption {
        public final String text;

        public FeedbackOption(String text) {
            this.text = text;
        }
    }
}
