// Stand-in for LuaView (com.core.taobao.luaview, not published): the image view that LuaView's image
// widgets are built on.
package com.core.taobao.luaview.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BaseImageView extends AppCompatImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
