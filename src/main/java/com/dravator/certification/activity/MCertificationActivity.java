/*
 * Hosts one certification fragment, chosen through ARouter by the "authenticate_type" extra, and
 * titles the screen from the "title" extra. The fragment is added under a fixed tag so that
 * onActivityResult can find it and pass results on to it.
 */
package com.dravator.certification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.modle_media_certification.R;

/**
 * 媒体认证
 */
@Route(path = "/mc/activity/MCertificationActivity")
public class MCertificationActivity extends BaseActivity {

    /**
     * Tag for the hosted fragment; onActivityResult looks the fragment up by it.
     */
    private static final String fragment_tag = "fragment_tag";

    public static final long INTERVAL = 1000;
    /**
     * INTERVAL times 60, i.e. 60000.
     */
    public static final long DURATION = INTERVAL * 60;
    public static final int ID_CARD_LENGTH = 18;

    private ImageView left_btn;
    private TextView tvTitle;
    private View mLeftBtn;

    private void bindView(View view) {
        left_btn =  view.findViewById(R.id.left_btn);
        tvTitle =  view.findViewById(R.id.title_tv);
        mLeftBtn = view.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(view1 -> onClick(view1));
    }

    private void onClick(View view) {
        int id = view.getId();
        if (R.id.left_btn == id) {
            finish();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_media_certification;
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        left_btn.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        Fragment fragment = null;
        if (null != bundle) {
            tvTitle.setText(bundle.getString("title"));
            // getInt returns 0 for a missing key; that value and any other outside 1 to 3 leave
            // fragment null and the container empty.
            switch (bundle.getInt("authenticate_type")) {
                case 1:
                    // For a fragment route ARouter's navigation() returns a new fragment instance
                    // carrying the given bundle, hence the cast.
                    fragment = (Fragment) ARouter.getInstance().build("/mc/activity/McCompanyFragment").with(bundle).navigation();
                    break;
                case 2:
                    fragment = (Fragment) ARouter.getInstance().build("/mc/activity/McPersonalFragment").with(bundle).navigation();
                    break;
                case 3:
                    fragment = (Fragment) ARouter.getInstance().build("/mc/activity/McGovernmentFragment").with(bundle).navigation();
                    break;
            }
            if (null != fragment) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fl_container, fragment, fragment_tag);
                // commitAllowingStateLoss does not throw if the activity's state has already been
                // saved.
                transaction.commitAllowingStateLoss();
                transaction.show(fragment);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from requests that the hosted fragment started are passed on to it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragment_tag);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
