/*
 * Hosts a single-image editor. It reads an image reference and tool flags from the launching
 * Intent, loads the image asynchronously, and shows it between a top and a bottom toolbar. Each
 * tool button opens a fragment in frameLayout, passing the current bitmap as a Uri and the
 * activity as edit listener, and hides the toolbars while the tool is open. A finished edit
 * returns through bitmapEditFinish, which appends to bitmapHistory and advances currentStep, the
 * cursor that undo and redo move along. Saving writes the current bitmap as a PNG and returns its
 * path; onDestroy recycles the bitmaps and passes every recorded Uri to AdLoader.deleteUri.
 */
package com.lantavel.picture_edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantavel.picture_edit.fragment.PictureAddImageFragment;
import com.lantavel.picture_edit.fragment.PictureAddTextFragment;
import com.lantavel.picture_edit.fragment.PictureAdjustFragment;
import com.lantavel.picture_edit.fragment.PictureCropFragment;
import com.lantavel.picture_edit.fragment.PictureDoodleFragment;
import com.lantavel.picture_edit.fragment.PictureFilterFragment;
import com.lantavel.picture_edit.fragment.PictureMosaicFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ls.ChannelTypeUtils;
import ls.LoadCallback;

import ss.AdvertExposureReporter;

import ts.AdLoader;

/**
 * Besides the click listener, it implements the bitmapEditFinish and bitmapEditCancel callbacks,
 * and each tool fragment is handed the activity through setEditListener.
 */
public class PictureEditActivity extends FragmentActivity implements View.OnClickListener, AdvertExposureReporter {


    /**
     * onCreate reads this Intent extra as a String. The same key is reused as the Bundle key under
     * which each tool fragment receives the current bitmap as a Uri.
     */
    public static final String EXTRA_IMAGE_URI = "EXTRA_PIC_EDIT_IMAGE_URI";


    /**
     * Result extra key. After a successful save it holds the saved PNG's absolute path, returned
     * together with RESULT_OK.
     */
    public static final String PICTURE_EDIT_PATH = "XY_PICTURE_EDIT_RESULT";
    public static final int PICTURE_EDIT_REQUEST = 388;
    public static final int PICTURE_EDIT_RESULT = 388;


    /**
     * Boolean Intent extras, one per tool button. A missing flag defaults to false, so that button
     * is GONE (see updateButtonVisibility).
     */
    public static final String PICTURE_EDIT_ADJUST = "PICTURE_EDIT_ADJUST";
    public static final String PICTURE_EDIT_WATERMARK = "PICTURE_EDIT_WATERMARK";
    public static final String PICTURE_EDIT_MOSAIC = "PICTURE_EDIT_MOSAIC";
    public static final String PICTURE_EDIT_ADDTEXT = "PICTURE_EDIT_ADDTEXT";
    public static final String PICTURE_EDIT_CROP = "PICTURE_EDIT_CROP";
    public static final String PICTURE_EDIT_FILTER = "PICTURE_EDIT_FILTER";
    public static final String PICTURE_EDIT_DOODLE = "PICTURE_EDIT_DOODLE";

    public View statusBarView;
    public RelativeLayout topContainer;
    public LinearLayout bottomContainer;

    public FrameLayout frameLayout;
    public ImageView pictureView;//编辑后的图片

    public ImageButton cancelButton;//取消
    public ImageButton saveButton;//保存

    public ImageButton backButton;//撤销
    public ImageButton forwardButton;//恢复

    public ImageButton adjustButton;//调节
    public ImageButton watermarkButton;//水印
    public ImageButton mosaicButton;//马赛克
    public ImageButton doodleButton;//涂鸦
    public ImageButton textButton;//文字
    public ImageButton cropButton;//裁剪
    public ImageButton filterButton;//滤镜

    public Bitmap currentBitmap;//当前正在编辑的图片

    public FragmentManager fragmentManager;//fragment 容器
    public PictureAdjustFragment adjustFragment;//调节
    public PictureAddImageFragment addImageFragment;//添加水印
    public PictureMosaicFragment mosaicFragment;//马赛克
    public PictureDoodleFragment doodleFragment;//涂鸦
    public PictureAddTextFragment addTextFragment;//添加文字
    public PictureCropFragment cropFragment;//裁剪
    public PictureFilterFragment filterFragment;// 滤镜

    /**
     * The undo chain. The entry at index currentStep is the bitmap on screen, and entries after it
     * are redo steps until the next finished edit truncates them.
     */
    public List<Bitmap> bitmapHistory;
    /**
     * Collects the Uri of the loaded file and every Uri returned by bitmapToUri, so that onDestroy
     * can delete all of them.
     */
    public List<Uri> uriHistory;

    public Context context;
    /**
     * Starts at -1 so that the first loaded image, after the increment in loadBitmapFromFile, sits
     * at index 0 of bitmapHistory.
     */
    public int currentStep = -1;
    /**
     * Crop options read from the Intent in onCreate and forwarded unchanged to the crop fragment
     * under the same keys. The ratio defaults to 0f.
     */
    public boolean freeStyleCropEnabled = true;
    public float ratio = 0f;
    public String imageUri;

    /**
     * Static helpers that the anonymous LoadCallback in loadImage uses to reach this activity's
     * members.
     */
    public static void loadImageFile(PictureEditActivity activity, File file) {
        activity.loadBitmapFromFile(file);
    }

    public static RelativeLayout getTopContainer(PictureEditActivity activity) {
        return activity.topContainer;
    }

    public static LinearLayout getBottomContainer(PictureEditActivity activity) {
        return activity.bottomContainer;
    }

    // 初始化布局控件、按钮点击事件和状态栏高度
    private void initViews() {
        //状态栏、顶部容器、底部容器、显示图片控件
        statusBarView = findViewById(R.id.bg_status_bar);
        topContainer = (RelativeLayout) findViewById(R.id.top_container);
        bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        pictureView = (ImageView) findViewById(R.id.iv_picture_edit);
        //取消、保存、撤销、恢复
        cancelButton = (ImageButton) findViewById(R.id.ib_picture_edit_cancel);
        saveButton = (ImageButton) findViewById(R.id.ib_picture_edit_save);
        backButton = (ImageButton) findViewById(R.id.ib_picture_edit_back);
        forwardButton = (ImageButton) findViewById(R.id.ib_picture_edit_forward);

        // Undo and redo start disabled because there is no history yet. After each history change,
        // updateUndoRedoButtons sets them.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
        //调节、水印、马赛克、涂鸦、文字、裁剪、滤镜
        adjustButton = (ImageButton) findViewById(R.id.ib_picture_edit_adjust);
        watermarkButton = (ImageButton) findViewById(R.id.ib_picture_edit_watermark);
        mosaicButton = (ImageButton) findViewById(R.id.ib_picture_edit_mosaic);
        textButton = (ImageButton) findViewById(R.id.ib_picture_edit_text);
        cropButton = (ImageButton) findViewById(R.id.ib_picture_edit_crop);
        filterButton = (ImageButton) findViewById(R.id.ib_picture_edit_filter);
        doodleButton = (ImageButton) findViewById(R.id.ib_picture_edit_doodle);

        //按钮的点击事件
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);

        adjustButton.setOnClickListener(this);
        watermarkButton.setOnClickListener(this);
        mosaicButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        doodleButton.setOnClickListener(this);

        //设置为状态栏高度
        statusBarView.getLayoutParams().height = getStatusBarHeight();
    }


    // 根据intent参数设置各工具按钮是否显示
    public final void updateButtonVisibility() {
        // Each button is tied to its own flag. An Intent with none of the seven flags leaves every
        // tool button hidden.
        adjustButton.setVisibility(getIntent().getBooleanExtra(PICTURE_EDIT_ADJUST, false) ? View.VISIBLE : View.GONE);
        watermarkButton.setVisibility(getIntent().getBooleanExtra(PICTURE_EDIT_WATERMARK, false) ? View.VISIBLE : View.GONE);
        mosaicButton.setVisibility(getIntent().getBooleanExtra(PICTURE_EDIT_MOSAIC, false) ? View.VISIBLE : View.GONE);
        textButton.setVisibility(getIntent().getBooleanExtra(PICTURE_EDIT_ADDTEXT, false) ? View.VISIBLE : View.GONE);
        cropButton.setVisibility(getIntent().getBooleanExtra(PICTURE_EDIT_CROP, false) ? View.VISIBLE : View.GONE);
        filterButton.setVisibility(getIntent().getBooleanExtra(PICTURE_EDIT_FILTER, false) ? View.VISIBLE : View.GONE);
        doodleButton.setVisibility(getIntent().getBooleanExtra(PICTURE_EDIT_DOODLE, false) ? View.VISIBLE : View.GONE);
    }

    /**
     * The tool fragment now on screen, or null when the toolbars are showing. onBackPressed checks
     * it to decide between closing the tool and leaving the activity.
     */
    public Fragment currentFragment;

    //fragment 相关操作：添加、显示、隐藏

    /**
     * 添加水印(添加图片)
     */
    public final void showAddImageFragment() {
        // The manager is fetched lazily here as well as in onCreate, so the method does not depend
        // on call order.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Dropping the old reference only clears the field. Each opening builds a new fragment and
        // adds it to the container.
        if (addImageFragment != null) {
            addImageFragment = null;
        }
        addImageFragment = new PictureAddImageFragment();
        addImageFragment.setEditListener(this);
        Bundle bundle = new Bundle();
        // bitmapToUri gets a Uri from AdLoader.saveBitmap and records it in uriHistory, so every
        // opening of this tool adds one more Uri for onDestroy to delete.
        bundle.putParcelable(EXTRA_IMAGE_URI, bitmapToUri(currentBitmap));
        addImageFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameLayout, addImageFragment);
        currentFragment = addImageFragment;
        fragmentTransaction.commit();
        // The toolbars stay hidden until bitmapEditCancel, bitmapEditFinish or a back press makes
        // them visible again.
        setToolsVisible(false);
    }

    /**
     * 添加文字
     */
    public final void showAddTextFragment() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (addTextFragment != null) {
            addTextFragment = null;
        }
        addTextFragment = new PictureAddTextFragment();
        addTextFragment.setEditListener(this);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_IMAGE_URI, bitmapToUri(currentBitmap));
        addTextFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameLayout, addTextFragment);
        currentFragment = addTextFragment;
        fragmentTransaction.commit();
        setToolsVisible(false);
    }

    /**
     * 显示调节fragment
     */
    public final void showAdjustFragment() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Unlike most tools, adjust keeps one instance. The first opening adds it with a Uri
        // argument. Later openings show the hidden instance again and pass currentBitmap through
        // setBitmap, so no new Uri is recorded.
        if (adjustFragment == null) {
            adjustFragment = new PictureAdjustFragment();
            adjustFragment.setEditListener(this);
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_IMAGE_URI, bitmapToUri(currentBitmap));
            adjustFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.frameLayout, adjustFragment);
        } else {
            adjustFragment.setBitmap(currentBitmap);
            fragmentTransaction.show(adjustFragment);
        }
        currentFragment = adjustFragment;
        fragmentTransaction.commit();
        setToolsVisible(false);
    }

    /**
     * 显示裁剪
     */
    public final void showCropFragment() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (cropFragment != null) {
            cropFragment = null;
        }
        cropFragment = new PictureCropFragment();
        cropFragment.setEditListener(this);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_IMAGE_URI, bitmapToUri(currentBitmap));
        // These keys match the Intent extras read in onCreate, so the caller's crop settings reach
        // the crop fragment as they were passed.
        bundle.putBoolean("freeStyleCropEnabled", freeStyleCropEnabled);
        bundle.putFloat("USE_RATION", ratio);
        cropFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameLayout, cropFragment);
        currentFragment = cropFragment;
        fragmentTransaction.commit();
        setToolsVisible(false);
    }

    /**
     * 显示涂鸦
     */
    public final void showDoodleFragment() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (doodleFragment != null) {
            doodleFragment = null;
        }
        doodleFragment = new PictureDoodleFragment();
        doodleFragment.setEditListener(this);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_IMAGE_URI, bitmapToUri(currentBitmap));
        doodleFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameLayout, doodleFragment);
        currentFragment = doodleFragment;
        fragmentTransaction.commit();
        setToolsVisible(false);
    }

    /**
     * 显示滤镜
     */
    public final void showFilterFragment() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Same reuse pattern as the adjust tool: created and added once, then shown again with the
        // latest bitmap through setBitmap.
        if (filterFragment == null) {
            filterFragment = new PictureFilterFragment();
            filterFragment.setEditListener(this);
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_IMAGE_URI, bitmapToUri(currentBitmap));
            filterFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.frameLayout, filterFragment);
        } else {
            filterFragment.setBitmap(currentBitmap);
            fragmentTransaction.show(filterFragment);
        }
        currentFragment = filterFragment;
        fragmentTransaction.commit();
        setToolsVisible(false);
    }

    /**
     * 显示马赛克
     */
    public final void showMosaicFragment() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (mosaicFragment != null) {
            mosaicFragment = null;
        }
        mosaicFragment = new PictureMosaicFragment();
        mosaicFragment.setEditListener(this);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_IMAGE_URI, bitmapToUri(currentBitmap));
        mosaicFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameLayout, mosaicFragment);
        currentFragment = mosaicFragment;
        fragmentTransaction.commit();
        setToolsVisible(false);
    }


    // 设置顶部和底部的容器是否显示
    public final void setToolsVisible(boolean visible) {
        if (visible) {//显示
            topContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
        } else {//隐藏
            topContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
        }
    }


    /**
     * A cancelled edit leaves bitmapHistory and currentStep untouched and only restores the
     * toolbars.
     */
    @Override
    public void bitmapEditCancel() {
        //显示工具栏
        setToolsVisible(true);
    }

    @Override
    public void bitmapEditFinish(Bitmap editBitmap) {
        //显示工具栏
        setToolsVisible(true);
        // A null result means there is nothing to record. Getting back the same instance as
        // currentBitmap means the image did not change, so no history step is added.
        if (editBitmap == null) return;
        if (editBitmap == currentBitmap) return;

        //先删除撤销链上不要的后面部分
        bitmapHistory = truncateList(bitmapHistory, currentStep);

        //将新图片设为当前图片并显示
        this.currentBitmap = editBitmap;
        pictureView.setImageBitmap(currentBitmap);


        // Example: with history [A,B,C] and currentStep 1 after one undo, the truncate leaves
        // [A,B]. The new bitmap D is added at index 2 and currentStep becomes 2, so C can no
        // longer be reached by redo.
        currentStep++;
        bitmapHistory.add(currentBitmap);
        // Records a Uri for the new bitmap in uriHistory, so it is also deleted in onDestroy.
        bitmapToUri(currentBitmap);
        //更新撤销和恢复按钮
        updateUndoRedoButtons();


        Log.d("yyq", "mCurrentStep : " + currentStep + "           mBitmapListsize : " + bitmapHistory.size());
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the system dimension named status_bar_height in the android package. The result
        // sizes statusBarView, which is needed because onCreate makes the status bar translucent
        // and the layout draws underneath it.
        Resources resources = getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    @Override
    public void onBackPressed() {//used for backkey
        // With a tool open, back hides that fragment rather than removing it, restores the
        // toolbars and clears currentFragment. Only when no tool is open does the activity close
        // through super.
        if (currentFragment != null) {
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            hideFragment(currentFragment);
            currentFragment = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_picture_edit_cancel) {//取消
            finish();
        } else if (id == R.id.ib_picture_edit_save) {//保存
            // With no image loaded yet there is nothing to save, so the click does nothing.
            if(currentBitmap ==null)return;
            // On a write failure saveImage returns null and the activity stays open.
            File file = saveImage(currentBitmap);
            if (file == null) return;
            //保存并返回
            Intent intent = new Intent();
            // The caller receives the file path, not a Uri, under PICTURE_EDIT_PATH.
            intent.putExtra(PICTURE_EDIT_PATH, file.getAbsolutePath());
            setResult(RESULT_OK, intent);
            Log.d("picture_edit","file path : "+file.getAbsolutePath());
            finish();
        } else if (id == R.id.ib_picture_edit_back) {//撤销
            // Undo only moves the cursor back one step and shows the stored bitmap, so nothing is
            // added to the history. The buttons' enabled state from updateUndoRedoButtons decides
            // when this branch can be reached.
            currentStep--;
            this.currentBitmap = bitmapHistory.get(currentStep);
            pictureView.setImageBitmap(currentBitmap);
            updateUndoRedoButtons();
        } else if (id == R.id.ib_picture_edit_forward) {//恢复
            // Redo moves the cursor forward one step into entries that are kept until the next
            // finished edit truncates them.
            currentStep++;
            this.currentBitmap = bitmapHistory.get(currentStep);
            pictureView.setImageBitmap(currentBitmap);
            updateUndoRedoButtons();
        } else if (id == R.id.ib_picture_edit_adjust) {//调节
            showAdjustFragment();
        } else if (id == R.id.ib_picture_edit_watermark) {//水印
            showAddImageFragment();
        } else if (id == R.id.ib_picture_edit_mosaic) {//马赛克
            showMosaicFragment();
        } else if (id == R.id.ib_picture_edit_doodle) {//涂鸦
            showDoodleFragment();
        } else if (id == R.id.ib_picture_edit_text) {//添加文字
            showAddTextFragment();
        } else if (id == R.id.ib_picture_edit_crop) {//裁剪
            showCropFragment();
        } else if (id == R.id.ib_picture_edit_filter) {//滤镜
            showFilterFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window flag is set before super.onCreate and setContentView, so the first layout
        // already draws under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_edit);
        // When the extras are absent, free-style crop stays on and the ratio is 0f.
        freeStyleCropEnabled = getIntent().getBooleanExtra("freeStyleCropEnabled", true);
        ratio = getIntent().getFloatExtra("USE_RATION", 0f);
        imageUri = getIntent().getStringExtra(EXTRA_IMAGE_URI);

        // Both lists must exist before initViews and loadImage, because the load callback appends
        // to them.
        bitmapHistory = new ArrayList<>();
        uriHistory = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        context = PictureEditActivity.this;
        initViews();
        // Loading is asynchronous. The image and its first history step appear only when the
        // callback's onSuccess runs.
        loadImage();//回显,加载图片
        updateButtonVisibility();//根据intent参数设置工具按钮的显示
    }

    @Override
    public void onDestroy() {
        // The isRecycled checks matter because currentBitmap is normally also an entry of
        // bitmapHistory, so the same object is reached twice here.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        if (bitmapHistory != null) {
            for (Bitmap bm : bitmapHistory) {
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            }
        }
        // Deletes the loaded file's Uri and every Uri recorded by bitmapToUri once the editor goes
        // away.
        if (uriHistory != null && !uriHistory.isEmpty()) {
            deleteUris(uriHistory, getApplicationContext());
        }
        super.onDestroy();
    }

    /**
     * Sets undo and redo from the cursor position. Example with three entries: at step 2 redo is
     * off and undo is on, at step 0 undo is off and redo is on, and at step 1 both are on.
     */
    public final void updateUndoRedoButtons() {
        if (bitmapHistory == null && bitmapHistory.size() == 1) return;
        //currentStep 当前图片编辑为第几个图片
        if (currentStep == bitmapHistory.size() - 1) {//最后一个
            forwardButton.setEnabled(false);
            backButton.setEnabled(true);
        } else if (currentStep == 0) {//第一个
            forwardButton.setEnabled(true);
            backButton.setEnabled(false);
        } else {
            forwardButton.setEnabled(true);
            backButton.setEnabled(true);
        }
        Log.d("yyq", "mCurrentStep : " + currentStep + "           mBitmapListsize : " + bitmapHistory.size());
    }

    /** 保存图片 */
    @SuppressLint("WrongThread")
    public File saveImage(Bitmap bitmap) {
        // The millisecond timestamp makes the name; any file of the same name is deleted first.
        // The file goes in the app-specific external Pictures directory.
        String name = "picture_" + new Date().getTime() + ".png";
        File file = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        if(file.exists())file.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 is ignored. A false return is turned
            // into an IOException so that it takes the same catch path and returns null.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
            out.close();
            // Clearing the reference after a successful close keeps the finally block from closing
            // the stream a second time. The finally block therefore closes only on failure paths.
            out = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Reached from loadImage's onSuccess through loadImageFile. The loaded bitmap becomes a new
     * history step, and the file's Uri is recorded so that onDestroy deletes it with the rest.
     */
    public final void loadBitmapFromFile(File file) {
        currentBitmap = AdLoader.loadBitmap(file);
        currentStep++;
        bitmapHistory.add(currentBitmap);
        pictureView.setImageBitmap(currentBitmap);
        uriHistory.add(Uri.fromFile(file));
        Log.d("yyq", "mCurrentStep : " + currentStep + "           mBitmapListsize : " + bitmapHistory.size());
    }

    /**
     * Passes each Uri in turn to AdLoader.deleteUri with the context that onDestroy supplies,
     * which is the application context.
     */
    public final void deleteUris(List<Uri> uris, Context context) {
        if (uris != null || uris.size() > 0) {
            for (Uri uri : uris) {
                AdLoader.deleteUri(uri, context);
            }
        }
    }

    /**
     * Hiding keeps the fragment attached to the manager, which is what lets the adjust and filter
     * tools be brought back later with show.
     */
    public final void hideFragment(Fragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
        setToolsVisible(true);
    }

    /**
     * 将bitmap转化为uri,并将uri添加到链表中
     */
    public final Uri bitmapToUri(Bitmap bitmap) {
        // A null bitmap yields a null Uri, which is then stored as the fragment's image argument.
        // The list is recreated if it is null, so the method can run before onCreate sets it up.
        if (bitmap == null) return null;
        if (uriHistory == null) {
            uriHistory = new ArrayList<>();
        }
        // Only non-null Uris returned by AdLoader.saveBitmap are recorded for deletion. The Uri is
        // returned either way.
        Uri uri = AdLoader.saveBitmap(context, bitmap);
        if (uri != null) {
            uriHistory.add(uri);
        }
        return uri;
    }

    /**
     * Without an EXTRA_IMAGE_URI nothing is loaded and the editor stays empty. Otherwise
     * ChannelTypeUtils resolves the string to a File; onSuccess loads it and makes both toolbars
     * visible, and onCompletion does nothing.
     */
    public final void loadImage() {
        if (imageUri == null) return;
        ChannelTypeUtils.INSTANCE.load(this, imageUri, new LoadCallback() {
            @Override
            public void onCompletion() {
            }

            @Override
            public void onSuccess(@NonNull File file) {
                loadImageFile(PictureEditActivity.this, file);
                if (getTopContainer(PictureEditActivity.this) != null) {
                    getTopContainer(PictureEditActivity.this).setVisibility(View.VISIBLE);
                }
                if (getBottomContainer(PictureEditActivity.this) != null) {
                    getBottomContainer(PictureEditActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 裁剪掉list大于index的部分
     */
    public final <T> List<T> truncateList(List<T> list, int index) {
        // Removes every element past index, working from the end so that removals do not shift the
        // indices still to be visited. Example: size 4 with index 1 removes positions 3 and then
        // 2, leaving 2 elements. A null list, a negative index or a list no longer than index+1 is
        // returned as it is, and the same list instance is always returned.
        if (list != null && index >= 0 && list.size() > index) {
            for (int i = list.size() - 1; i > index; i--) {
                list.remove(i);
            }
        }
        return list;
    }


}
