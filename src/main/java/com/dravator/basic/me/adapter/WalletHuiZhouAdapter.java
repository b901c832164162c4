/*
 * Binds wallet entries to item_wallet rows, deciding from the item name how the amount is shown
 * and which page a tap opens. Each bind first resets the amount view's size, padding and
 * background, because rows recycle and only one branch applies pill styling. The three open
 * methods pass fixed URLs to NavigationUtils with the adapter's context.
 */
package com.dravator.basic.me.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.subscribe.WalletBean;
import com.dravator.basic.me.R;

import java.util.List;

public class WalletHuiZhouAdapter extends BaseQuickAdapter<WalletBean, XYBaseViewHolder> {


    public WalletHuiZhouAdapter(@Nullable List<WalletBean> data) {
        super(R.layout.item_wallet, data);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, WalletBean item) {
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_content = helper.getView(R.id.tv_content);
        // The reset runs before the switch so a row that last showed the pill-styled prompt
        // returns to plain 20sp text.
        tv_money.setTextSize(20);
        tv_money.setPadding(0, 0, 0, 0);
        tv_money.setBackgroundResource(0);

        tv_content.setText(item.getName());
        // A switch on a String throws on null, so every item needs a non-null name.
        switch (item.getName()) {
            case "余额":
                // A payType other than 6 shows an open prompt as a pill with 8dp horizontal and
                // 3dp vertical padding; payType 6 shows the amount.
                if (item.getPayType() != 6) {
                    tv_money.setTextSize(12);
                    tv_money.setPadding(SizeUtils.dp2px(8f), SizeUtils.dp2px(3f), SizeUtils.dp2px(8f), SizeUtils.dp2px(3f));
                    tv_money.setBackgroundResource(R.drawable.bg_gradient_radius11);
                    tv_money.setText("去开通");
                } else {
                    // "0.00" and "0.0" both display as "0", and other amounts such as "12.50"
                    // display as given.
                    if (item.getMoney().equals("0.00") || item.getMoney().equals("0.0")) {
                        tv_money.setText("0");
                    } else {
                        tv_money.setText(item.getMoney());
                    }
                }
                // The click listener is set again on every bind, so a recycled row opens the page
                // for its current item.
                helper.itemView.setOnClickListener(v -> openWalletHome(v));
                break;
            case "卡券":
                // This case shows the amount as given, with no zero rewriting.
                tv_money.setText(item.getMoney());
                helper.itemView.setOnClickListener(v -> openCouponHome(v));
                break;
            default:
                // This case rewrites "0.0" and "0" to "0", but "0.00" is not matched and displays
                // as given.
                if (item.getMoney().equals("0.0") || item.getMoney().equals("0")) {
                    tv_money.setText("0");
                } else {
                    tv_money.setText(item.getMoney());
                }
                helper.itemView.setOnClickListener(v -> openCoinsPage(v));
                break;
        }
    }

    public final void openWalletHome(View v) {
        String url = "https://shop.example/wallet/home?hideTopView=1&isFullScreen=1";
        NavigationUtils.openUrl(getContext(), url);
    }

    public final void openCouponHome(View v) {
        String url = "https://shop.example/coupon/types/?hideTopView=1&isFullScreen=1";
        NavigationUtils.openUrl(getContext(), url);
    }

    public final void openCoinsPage(View v) {
        String url = "https://promo.example/coins/#/?appId=YOUR_APP_ID&hideTopView=1&showstatusbar=0&isFullScreen=1";
        NavigationUtils.openUrl(getContext(), url);
    }
}
