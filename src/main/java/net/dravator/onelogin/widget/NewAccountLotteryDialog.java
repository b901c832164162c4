/*
 * Shows a full-width dialog with a remote cover image that opens a stored link when tapped. The
 * constructor sets the layout, a transparent background and the dim level, then setupViews loads
 * the image and wires the close and cover taps. The close button is made visible only after the
 * image has loaded. Tapping the cover hands link to O2ONavigator and then dismisses the dialog.
 */
package net.dravator.onelogin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import net.dravator.onelogin.R;

import app.o2o.O2ONavigator;

public class NewAccountLotteryDialog extends AppCompatDialog {
    /**
     * The field is read when the cover is tapped, not at construction, so changing it before the
     * tap changes where the cover leads.
     */
    public String link;

    public NewAccountLotteryDialog(Context context, String link) {
        super(context);
        this.link = link;
        Window window = getWindow();
        window.setContentView(R.layout.dialog_new_account_lottery_onelogin);
        setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The value comes from getDimAmount, which subclasses can override. It is called inside
        // this constructor, so an override cannot rely on the subclass's own fields being set yet.
        attributes.dimAmount = getDimAmount();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        setupViews();
    }

    @FloatRange(from = 0.0, to = 1.0)
    public float getDimAmount() {
        return 0.4f;
    }

    public void setupViews() {
        ImageView cover = findViewById(R.id.iv_cover);
        ImageView close = findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // DiskCacheStrategy.NONE keeps the cover out of Glide's disk cache, so it is fetched again
        // unless the memory cache still holds it.
        Glide.with(getContext())
                .load("https://cdn.example/image/newUserLotteryCover.png")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide apply its normal failure handling. After a
                        // failed load, the close button keeps whatever visibility the layout gives
                        // it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide still place the image into cover. The close
                        // button appears only at this point, together with the image.
                        close.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(cover);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                O2ONavigator.openUrl(v.getContext(), link);
                // The link is opened from the view's context first; only then is the dialog
                // dismissed.
                dismiss();
            }
        });
    }
}
