package com.dravator.basic.main.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.utils.FileDownloader;
import com.dravator.basic.main.R;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows an office document ("officeUrl": doc, xls, ppt, pdf, txt) in the X5 document reader: the
 * file is downloaded to the cache first, then opened by its extension.
 */
@Route(path = "/main/TbsReaderurl")
public class TbsReaderActivity extends AppCompatActivity {

    private TbsReaderView readerView;
    private Disposable download;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_tbs_reader);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        String officeUrl = getIntent().getStringExtra("officeUrl");
        String fileName = FileDownloader.extractFileName(officeUrl);
        ((TextView) findViewById(R.id.tv_title)).setText(fileName);
        if (TextUtils.isEmpty(fileName)) {
            ((TextView) findViewById(R.id.tv_status)).setText(R.string.url_empty);
            return;
        }
        File dir = new File(getCacheDir(), "office");
        download = Observable.fromCallable(() -> {
                    File file = new FileDownloader(this).downloadFile(officeUrl, dir.getPath(), fileName);
                    return file == null ? new File("") : file;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openFile, error -> ((TextView) findViewById(R.id.tv_status)).setText(R.string.main_document_failed));
    }

    private void openFile(File file) {
        TextView status = findViewById(R.id.tv_status);
        String name = file.getName();
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        if (!file.exists() || extension.isEmpty()) {
            status.setText(R.string.main_document_failed);
            return;
        }
        readerView = new TbsReaderView(this, (actionType, args, result) -> {
        });
        ((FrameLayout) findViewById(R.id.fl_reader)).addView(readerView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (readerView.preOpen(extension, false)) {
            Bundle bundle = new Bundle();
            bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getPath());
            bundle.putString(TbsReaderView.KEY_TEMP_PATH, getCacheDir().getPath());
            readerView.openFile(bundle);
            status.setText(null);
        } else {
            status.setText(R.string.main_document_failed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (download != null) {
            download.dispose();
        }
        if (readerView != null) {
            readerView.onStop();
        }
    }
}
