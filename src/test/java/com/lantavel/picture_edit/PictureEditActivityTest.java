package com.lantavel.picture_edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.lantavel.picture_edit.fragment.PictureFilterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The picture editor as a caller opens it (nothing in the app does yet): the picture named by the
 * intent loads, only the tools the intent asks for show, a tool's edit becomes a new undo step, and
 * save hands back the path of the edited picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<PictureEditActivity> controller;
    private File saved;

    @After
    public void closeTheEditor() {
        if (controller != null) {
            controller.destroy();
        }
        if (saved != null) {
            saved.delete();
        }
    }

    private static boolean isGray(int pixel) {
        return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
    }

    @Test
    public void filteredPictureIsAnUndoStepAndTheSavedResult() throws Exception {
        File source = new File(app.getCacheDir(), "picture_edit_source.png");
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, PictureEditActivity.class)
                .putExtra(PictureEditActivity.EXTRA_IMAGE_URI, source.getAbsolutePath())
                .putExtra(PictureEditActivity.PICTURE_EDIT_FILTER, true);
        controller = Robolectric.buildActivity(PictureEditActivity.class, intent).setup();
        PictureEditActivity activity = controller.get();

        long deadline = System.currentTimeMillis() + 10_000;
        while (activity.currentBitmap == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the picture loads", activity.currentBitmap);
        assertEquals(Color.RED, activity.currentBitmap.getPixel(5, 5));
        assertEquals(View.VISIBLE, activity.bottomContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.filterButton.getVisibility());
        assertEquals(View.GONE, activity.cropButton.getVisibility());

        activity.filterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PictureFilterFragment filter = activity.filterFragment;
        assertEquals(View.GONE, activity.bottomContainer.getVisibility());
        filter.buttons[PictureFilterFragment.FILTER_GRAY].performClick();
        filter.requireView().findViewById(R.id.btn_picture_edit_tool_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(filter.isHidden());
        assertNull("the tool is closed, so back leaves the editor", activity.currentFragment);
        assertEquals(View.VISIBLE, activity.bottomContainer.getVisibility());
        assertEquals(1, activity.currentStep);
        Bitmap shown = ((BitmapDrawable) activity.pictureView.getDrawable()).getBitmap();
        assertTrue(isGray(shown.getPixel(5, 5)));
        assertTrue(activity.backButton.isEnabled());
        assertFalse(activity.forwardButton.isEnabled());

        activity.backButton.performClick();
        assertEquals(Color.RED, activity.currentBitmap.getPixel(5, 5));
        activity.forwardButton.performClick();
        activity.saveButton.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        saved = new File(shadow.getResultIntent().getStringExtra(PictureEditActivity.PICTURE_EDIT_PATH));
        Bitmap result;
        try (FileInputStream in = new FileInputStream(saved)) {
            result = BitmapFactory.decodeStream(in);
        }
        assertEquals(40, result.getWidth());
        assertTrue(isGray(result.getPixel(5, 5)));
        assertTrue(activity.isFinishing());

        controller.destroy();
        controller = null;
        assertTrue("the editor deletes only its own copies", source.exists());
        source.delete();
    }
}
