/*
 * Chooses theme-coloured UI resources: a blue progress bar drawable when the theme reports
 * blue-or-solemn home, and red otherwise. The same test picks the cursor colour applied to an
 * EditText. Android 10 and above use the public cursor setter; older releases write TextView's
 * internal editor fields by reflection.
 */
package com.dravator.basic.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import java.lang.reflect.Field;

/**
 * 统一处理主题相关的UI资源类
 * 管理进度条drawable、光标drawable等主题适配
 */

public class ThemeCursorHelper {
    //根据主题获取进度条drawable
    public static Drawable getProgressBarDrawable(Context context) {
        if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
            return ContextCompat.getDrawable(context, R.drawable.blue_progress_bar);
        }
        return ContextCompat.getDrawable(context, R.drawable.red_progress_bar);
    }

    public static void applyCursorTheme(Context context, EditText editText) {
        // The resource must inflate to a GradientDrawable for this cast. Its colour and its 4 by
        // 20 pixel size are set before it is installed.
        GradientDrawable customCursor = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.edittext_cursor_drawable);
        int color = AppThemeInstance.getInstance().isBlueOrSolemnHome() ? ContextCompat.getColor(context, R.color.color_theme_blue) : ContextCompat.getColor(context, R.color.color_theme_red);
        customCursor.setColor(color);
        customCursor.setSize(4, 20);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(customCursor);
            return;
        }
        try {
            // Reflection on TextView's private editor fields. Any failure is swallowed, leaving the
            // default cursor in place.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);
            // Android 9 stores a single cursor drawable. Earlier releases keep an array, which is
            // filled here with the same drawable twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Field field = editor.getClass().getDeclaredField("mDrawableForCursor");
                field.setAccessible(true);
                field.set(editor, customCursor);
            } else {
                Field field = editor.getClass().getDeclaredField("mCursorDrawable");
                field.setAccessible(true);
                field.set(editor, new Drawable[]{customCursor, customCursor});
            }
        } catch (Exception e) {
        }
    }
}
