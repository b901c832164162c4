/*
 * Bottom sheet that lists shop items. initWidget tints the title with a theme color string and
 * sets up a LiveBusinessAdapter whose item clicks open the item URL. It then fills the adapter
 * with two LiveBusinessData entries built in code. rootView and context are inherited from
 * BaseBottomSheetDialog.
 */
package com.dravator.basic.news.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseBottomSheetDialog;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.live.LiveBusinessData;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.LiveBusinessAdapter;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 直播
 * 商家
 */
public class LiveBusinessDialog extends BaseBottomSheetDialog {

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        ((TextView) rootView.findViewById(R.id.tvTitle)).setTextColor(Color.parseColor(getString(R.string.o2o_theme_color)));
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        LiveBusinessAdapter businessAdapter = new LiveBusinessAdapter();
        businessAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position is resolved against businessAdapter, the adapter that received the
                // click, so the URL belongs to the tapped row.
                NavigationUtils.openUrl(context, businessAdapter.getItem(position).getUrl());
            }
        });
        recyclerView.setAdapter(businessAdapter);

        // Each entry holds a name, shop, detail URL, picture URL and two price strings in prize
        // and prizeFake; every value is plain text.
        LiveBusinessData data1 = new LiveBusinessData();
        data1.setName("今日特惠文具");
        data1.setShop("样例商铺");
        data1.setUrl("https://shop.example/statics/cloud-application-o2o-user-h5/pages/goods/goodsDetail/goodsDetail?goodsId=2318&goodsSn=10230323150800002&isShare=2&shareAppId=YOUR_SHARE_APP_ID");
        data1.setPic("https://images.example/goods/6a2121cb35884317a919314031b925c0/2023/03/23/29aee62bc3c84eb5a244a31784ad0158.jpg");
        data1.setPrize("0.01");
        data1.setPrizeFake("10");

        LiveBusinessData data2 = new LiveBusinessData();
        data2.setName("成人票一张（节假日通用）");
        data2.setShop("示例景区");
        data2.setUrl("https://shop.example/statics/cloud-application-o2o-user-h5/pages/goods/goodsDetail/goodsDetail?goodsId=1669&goodsSn=10230112141800003&isShare=2&shareAppId=YOUR_SHARE_APP_ID");
        data2.setPic("https://images.example/goods/f3c152fadc3a407fa0b494a3cc5c2a56/2023/01/12/f4f5b0ecaedc4467b4259e0aa6e8319d.jpg");
        data2.setPrize("9.0");
        data2.setPrizeFake("30");

        // setList replaces the adapter data with exactly these two entries, in this order.
        List<LiveBusinessData> data = new ArrayList<>();
        data.add(data1);
        data.add(data2);
        businessAdapter.setList(data);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_live_business;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.white;
    }

    @Override
    public int getPeekHeight() {
        // Returns 0 as the peek height; how that value is applied is up to BaseBottomSheetDialog.
        return 0;
    }
}
