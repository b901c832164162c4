package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The confirm dialog tells its callback what the user chose, with the typed text before the confirm. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private final List<String> events = new ArrayList<>();

    private ShareDialog.ActionCallback recorder() {
        return new ShareDialog.ActionCallback() {
            @Override
            public void onConfirm() {
                events.add("confirm");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onInput(String text) {
                events.add("input:" + text);
            }
        };
    }

    private static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof EditText) {
            return out;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static View find(ShareDialog dialog, String text) {
        for (TextView view : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no view with text " + text);
    }

    @Test
    public void confirmHandsOverTheTypedTextThenConfirms_cancelOnlyCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog.DialogBuilder(activity)
                .setTitle("修改昵称").setHint("昵称").setConfirmText("保存").setNegativeText("否")
                .setActionCallback(recorder()).show();
        EditText input = findInput(dialog.getWindow().getDecorView());
        input.setText("新名字");
        find(dialog, "保存").performClick();
        assertEquals(List.of("input:新名字", "confirm"), events);
        assertFalse(dialog.isShowing());

        events.clear();
        ShareDialog second = new ShareDialog.DialogBuilder(activity).setMessage("确认退出登录吗？")
                .setCallback(recorder()).show();
        find(second, "取消").performClick();
        assertEquals(List.of("cancel"), events);
    }

    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
