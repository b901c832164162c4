/*
 * Hosts the news list fragment under a back button and passes activity results down to it.
 * initData gets the fragment from NavigationUtils by its route and adds it to fl_container under
 * fragment_tag. onActivityResult later finds the fragment again by that same tag.
 */
package com.dravator.certification.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.certification.fragment.AuthInfoFragment;
import com.dravator.modle_media_certification.R;

@Route(path = "/mc/activity/AuthInfoActivity")
public class AuthInfoActivity extends BaseActivity {
    private ImageButton left_btn;
    private TextView title_tv;
    /**
     * The add in initData and the lookup in onActivityResult share this tag; results reach the
     * fragment only because both use it.
     */
    private static final String fragment_tag = "fragment_tag";
    private View mLeftBtn;

    @Override
    public int getContentView() {
        return R.layout.activity_auth_info;
    }

    private void bindView(View view) {
        left_btn = view.findViewById(R.id.left_btn);
        title_tv = view.findViewById(R.id.title_tv);

        mLeftBtn = view.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        int id = v.getId();
        if (R.id.left_btn == id) {
            finish();
        }
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);

        left_btn.setVisibility(View.VISIBLE);

        title_tv.setText(getString(R.string.mc_news_list));

        AuthInfoFragment fragment = (AuthInfoFragment) NavigationUtils.getFragment("/mc/activity/AuthInfoFragment");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_container, fragment, fragment_tag);
        // commitAllowingStateLoss lets the add go through even if the activity's state was already
        // saved, at the cost that such a commit can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentTransaction.show(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result received here is relayed to the fragment found by tag, after the base class
        // has handled it.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag(fragment_tag);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
