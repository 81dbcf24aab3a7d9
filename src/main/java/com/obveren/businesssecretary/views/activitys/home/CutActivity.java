package com.obveren.businesssecretary.views.activitys.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.tool.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows the image whose file path arrives as the "path" extra, and lets the user pan or zoom it.
 * Tapping tv_cancel crops whatever currently shows inside llCut, saves it as PNG and returns the
 * saved path as the activity result.
 */
public class CutActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    private String image;
    @BindView(R.id.ll_cut)
    LinearLayout llCut;

    @Override
    public void initVariables() {
        image = getIntent().getStringExtra("path");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("图片裁剪");
        // The attacher makes ivBg zoomable, so the crop captures the current pan and zoom rather
        // than the whole source image.
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(ivBg);

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
            }
             @Override
            public void onOutsidePhotoTap() {
            }
        });
        // decodeFile returns null when the path cannot be decoded, and ivBg is then left empty.
        Bitmap bm = BitmapFactory.decodeFile(image);
        ivBg.setImageBitmap(bm);
        // Called after the bitmap is set so the attacher recomputes its matrix for the new
        // drawable.
        mAttacher.update();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSaveImg(CutActivity.this, llCut);
            }
        });

    }

    // Crops the on-screen area of the given view out of the window's drawing cache
    private void getSaveImg(Activity context, View view) {
        View decorView = context.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap cacheBitmap = decorView.getDrawingCache();
        Rect outRect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int[] location = new int[2];
        // Screen coordinates are used as offsets into the decor view's cache. These match only
        // while the decor view starts at the screen origin.
        view.getLocationOnScreen(location);
        try {
            myCaptureFile = FileUtil.getFile("cut.png");
            // createBitmap throws if the llCut rectangle runs past the cache bounds. The catch
            // below then tells the user, nothing is saved and the activity stays open.
            Bitmap bitmap = Bitmap.createBitmap(cacheBitmap, location[0], location[1], view.getWidth(), view.getHeight());
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            saveImageToGallery(CutActivity.this, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("保存失败");
        } finally {
            // Released in finally so the cache is dropped whether or not the crop succeeded.
            decorView.destroyDrawingCache();
        }
    }

    private File file;
    private File myCaptureFile;
    /**
     * Writes the crop to a new timestamped PNG, then returns its path under "image" and finishes.
     * If the write fails the user is told and no result is set.
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp, so each save gets a fresh name unless two saves fall in the
        // same millisecond.
        String fileName = System.currentTimeMillis() + ".png";
        file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // compress reports a failed write by returning false, not by throwing
            boolean written = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            if (!written) throw new IOException("PNG not written: " + file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            showToast("保存失败");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("image", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();


    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cut;
    }


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
