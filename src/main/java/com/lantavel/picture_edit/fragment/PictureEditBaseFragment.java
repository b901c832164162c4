package com.lantavel.picture_edit.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantavel.picture_edit.PictureEditActivity;
import com.lantavel.picture_edit.R;

import java.io.File;

import ss.AdvertExposureReporter;
import ts.AdLoader;

/**
 * One tool of the picture editor. It shows the picture named by the EXTRA_IMAGE_URI argument with
 * the tool's options below it; "done" hands the edited picture back through the listener the
 * activity passes, "cancel" hands back that nothing changed, and either closes the tool.
 */
public abstract class PictureEditBaseFragment extends Fragment {

    public AdvertExposureReporter editListener;
    /** The picture the tool edits; edit() never changes it. */
    public Bitmap bitmap;
    public ImageView imageView;
    public LinearLayout optionsLayout;
    /** The finger's track on the picture, in the picture's pixels, for the tools that draw. */
    public final Path path = new Path();

    public void setEditListener(AdvertExposureReporter editListener) {
        this.editListener = editListener;
    }

    /** Starts the tool over on another picture: a tool shown again gets the editor's current one. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        path.reset();
        onBitmapChanged();
        refresh();
    }

    /** The picture with the tool's edit applied, or the picture itself when the edit changes nothing. */
    protected abstract Bitmap edit(Bitmap source);

    /** Adds the tool's options (seek bars, buttons, a text field) to the options area. */
    protected abstract void createOptions(LinearLayout options);

    protected void onBitmapChanged() {
    }

    /** What the picture view shows while editing; the edited picture unless a tool shows more. */
    protected Bitmap preview(Bitmap source) {
        return edit(source);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture_edit_tool, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        imageView = view.findViewById(R.id.iv_picture_edit_tool);
        optionsLayout = view.findViewById(R.id.ll_picture_edit_tool_options);
        view.findViewById(R.id.btn_picture_edit_tool_cancel).setOnClickListener(v -> {
            if (editListener != null) {
                editListener.bitmapEditCancel();
            }
            close();
        });
        view.findViewById(R.id.btn_picture_edit_tool_ok).setOnClickListener(v -> {
            if (editListener != null) {
                editListener.bitmapEditFinish(bitmap == null ? null : edit(bitmap));
            }
            close();
        });
        if (bitmap == null && getArguments() != null) {
            Uri uri = getArguments().getParcelable(PictureEditActivity.EXTRA_IMAGE_URI);
            if (uri != null && uri.getPath() != null) {
                bitmap = AdLoader.loadBitmap(new File(uri.getPath()));
            }
        }
        createOptions(optionsLayout);
        onBitmapChanged();
        refresh();
    }

    public final void refresh() {
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(preview(bitmap));
        }
    }

    /** Closes the tool as the editor's back does: it hides the tool on screen and shows the toolbars. */
    public final void close() {
        if (isAdded() && !isHidden()) {
            requireActivity().onBackPressed();
        }
    }

    /** Lets the finger draw path on the picture; each move shows the edit again. */
    protected final void trackPath() {
        imageView.setOnTouchListener((v, event) -> {
            if (bitmap == null) {
                return false;
            }
            float[] point = toBitmapPoint(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                path.moveTo(point[0], point[1]);
                // A tap leaves a dot where the finger went down.
                path.lineTo(point[0] + 0.1f, point[1]);
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                path.lineTo(point[0], point[1]);
            }
            refresh();
            return true;
        });
    }

    /** Where the touch falls on the picture, in the picture's pixels. */
    protected final float[] toBitmapPoint(MotionEvent event) {
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        float[] point = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
        inverse.mapPoints(point);
        return point;
    }

    protected static Bitmap applyColorMatrix(Bitmap source, ColorMatrix matrix) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** The picture with path drawn over it in paint; the picture itself while nothing is drawn. */
    protected final Bitmap drawPath(Bitmap source, Paint paint) {
        if (path.isEmpty()) {
            return source;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawPath(path, paint);
        return result;
    }
}
