/*
 * Shows a swipeable, zoomable full-screen viewer over image URLs passed in the launching intent,
 * with optional delete and save-to-storage actions. initViews binds the views and reads the extras
 * into photos, pagerPosition, extra and select. It then wires the click listeners and builds one
 * ImageView per URL, with Glide loading each bitmap asynchronously and a PhotoViewAttacher adding
 * pinch zoom. The photos and views lists stay index-aligned, and position tracks the page on
 * screen so delete and save act on the shown image. Back, ok, the back key, a tap on the pager or
 * photo, and deleting the last image all return the remaining URL list under the key photos with
 * result code DELETE_PHOTO.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obveren.businesssecretary.R;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.FileUtil;
import com.obveren.myutils.widght.MutipleTouchViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotosGalleryActivity extends CustomBaseActivity implements View.OnClickListener {


    /**
     * Intent extra keys read by initVariable: the start page, the URL list, and a marker whose
     * presence hides the delete button.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_TYPES = "image_urls_types";

    /**
     * Key under which every exit puts the remaining URL list in the result intent.
     */
    private static final String PHOTOS = "photos";
    private static final String STATE_POSITION = "STATE_POSITION";


    /**
     * Replaced by the intent's URL list in initVariable; entry i is the URL shown by views entry
     * i.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private ArrayList<ImageView> views = new ArrayList<>();


    /**
     * Page opened first, from EXTRA_IMAGE_INDEX, defaulting to 0.
     */
    private int pagerPosition;
    private ImagePagerAdapter mAdapter;
    private TextView indicator;

    Intent intent;
    private Intent mIntent;
    /**
     * Index of the page on screen, set by onPageSelected; delete and save both index photos with
     * it.
     */
    private int position;

    LayoutInflater inflater;
    /**
     * Non-null when EXTRA_IMAGE_TYPES was passed, which hides the delete button.
     */
    private String extra;
    /**
     * Non-null when the "select" extra was passed, which hides the save label.
     */
    private String select;

    @BindView(R.id.photos_viewPage)
    MutipleTouchViewPager photosViewPage;
    @BindView(R.id.photos_page)
    TextView photos_page;
    @BindView(R.id.gallery_back)
    ImageView galleryBack;
    @BindView(R.id.gallery_delete)
    ImageView galleryDelete;
    @BindView(R.id.gallery_ok)
    ImageView galleryOk;


    @Override
    public void initViews() {
        // Must run first, because initEvent and initView use the bound fields.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        // Fills photos before initView iterates over it to build the pages.
        initVariable();
        initEvent();
        initView();
        if (select != null) {
            photos_page.setVisibility(View.GONE);
        }
        // Tapping the page label saves the image on screen to local storage.
        photos_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = photos.get(position);
                // Glide fetches the URL again as a Bitmap and delivers it asynchronously to
                // onResourceReady.
                Glide.with(PhotosGalleryActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        // Encodes the bitmap as JPEG at quality 100 into memory before writing it
                        // out.
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, os);
                        // The file is named after the current time in milliseconds, so each save
                        // creates a new file.
                        String path = FileUtil.getFile(System.currentTimeMillis() + ".png").getAbsolutePath();
                        FileOutputStream fo = null;
                        try {
                            fo = new FileOutputStream(path);
                            fo.write(os.toByteArray(), 0, os.toByteArray().length);
                            fo.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Asks the media scanner to index the new file so it appears in gallery
                        // apps.
                        Intent intent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(path));
                        intent.setData(uri);
                        sendBroadcast(intent);
                        Toast.makeText(getApplicationContext(), "保存成功!", Toast.LENGTH_SHORT).show();

                    }
                });


            }

        });

    }

    /**
     * All four views route to the shared onClick switch.
     */
    private void initEvent() {
        galleryBack.setOnClickListener(this);
        galleryDelete.setOnClickListener(this);
        galleryOk.setOnClickListener(this);
        photosViewPage.setOnClickListener(this);
    }

    /**
     * Removes the shown image from both lists and refreshes the pager. With only one image left,
     * it clears the list and exits with the empty list instead.
     */
    private void deletePhotos() {
        if (views.size() == 1) {
            photos.clear();
            intent = new Intent();
            intent.putStringArrayListExtra(PHOTOS, photos);
            setResult(DELETE_PHOTO, intent);
            finish();
            return;
        }
        // Detaches every page so the adapter re-adds the remaining views on the refresh that
        // follows.
        photosViewPage.removeAllViews();
        // Example: with three photos and position 1, entry 1 leaves both lists, the count becomes
        // 2, and the indicator is formatted with 2 and 2.
        photos.remove(position);
        views.remove(views.get(position));
        mAdapter.setListViews(views);
        mAdapter.notifyDataSetChanged();
        String buff = getString(R.string.viewpager_indicator, position + 1, photosViewPage.getAdapter().getCount());
        indicator.setText(buff);
    }

    /**
     * 初始化图片控件
     */
    private void initView() {
        // 初始化图片
        for (int i = 0; i < photos.size(); i++) {
            // Views are added in loop order, so views index i displays photos index i.
            final ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The attacher adds zoom, pan and tap detection to the plain ImageView.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(view);
            attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    // A tap on the photo returns the current list, like the other exits.
                    intent = new Intent();
                    intent.putStringArrayListExtra(PHOTOS, photos);
                    setResult(DELETE_PHOTO, intent);
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });

            // A final copy of i is captured by the inner classes below.
            final int finalI = i;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The load is asynchronous; the view stays empty until onResourceReady sets
                    // the bitmap.
                    Glide.with(PhotosGalleryActivity.this).load(photos.get(finalI)).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                    view.setImageDrawable(bitmapDrawable);
                                    // Recomputes the attacher's zoom state for the new drawable's
                                    // size.
                                    attacher.update();
                                }
                            });
                }
            });
            views.add(view);
        }


        // 初始化indicator
        mAdapter = new ImagePagerAdapter(views);
        photosViewPage.setAdapter(mAdapter);

        // The indicator is not bound through ButterKnife, so it is looked up by id here.
        indicator = (TextView) findViewById(R.id.indicator);

        if (extra != null) {
            galleryDelete.setVisibility(View.GONE);
        } else {
            galleryDelete.setVisibility(View.VISIBLE);
        }
        // The initial text shows page 1 of the count, formatted by the viewpager_indicator string.
        String text = getString(R.string.viewpager_indicator, 1, photosViewPage.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        photosViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Keeps position in step with the visible page for deletePhotos and the save
                // handler.
                position = arg0;
                String text = getString(R.string.viewpager_indicator, arg0 + 1, photosViewPage.getAdapter().getCount());
                indicator.setText(text);

            }
        });


        // Jumps to the requested start page once the adapter is set.
        photosViewPage.setCurrentItem(pagerPosition);

    }

    /**
     * Left empty; the extras are read by initVariable, which initViews calls.
     */
    @Override
    public void initVariables() {

    }

    private void initVariable() {
        mIntent = getIntent();
        if (mIntent != null) {
            photos = mIntent.getStringArrayListExtra(PhotosGalleryActivity.EXTRA_IMAGE_URLS);
            pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
            extra = getIntent().getStringExtra(EXTRA_IMAGE_TYPES);
            select = getIntent().getStringExtra("select");

        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.photos_gallery;
    }


    /**
     * 适配器
     */
    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * Holds the same list object as views after construction and after each setListViews call.
         */
        public ArrayList<ImageView> fileList;
        /**
         * Cached count used as the modulo divisor in instantiateItem and destroyItem; setListViews
         * refreshes it.
         */
        private int size;

        public ImagePagerAdapter(ArrayList<ImageView> fileList) {
            this.fileList = fileList;
            size = fileList == null ? 0 : fileList.size();
        }

        public void setListViews(ArrayList<ImageView> fileList) {
            this.fileList = fileList;
            size = fileList == null ? 0 : fileList.size();
        }

        @Override
        public int getCount() {
            // Uses the live list size rather than the cached size.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The modulo keeps the index inside the list; for example, with size 3, position 4
            // maps to view 1.
            container.removeView(fileList.get(position % size));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Any exception from addView is ignored, and the same view is still returned as the
            // page key.
            try {
                container.addView(fileList.get(position % size), 0);
            } catch (Exception e) {
            }
            return fileList.get(position % size);

        }

        @Override
        public int getItemPosition(Object object) {

            // Marks every page as changed, so notifyDataSetChanged rebuilds all pages after a
            // delete.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the ImageView itself.
            return arg0 == arg1;
        }

    }

    @Override
    public void onClick(View v) {
        // Back, ok and a pager click all exit the same way; delete asks for confirmation first.
        switch (v.getId()) {
            case R.id.photos_viewPage:
                intent = new Intent();
                intent.putStringArrayListExtra(PHOTOS, photos);
                setResult(DELETE_PHOTO, intent);
                finish();
                break;
            case R.id.gallery_back:
                intent = new Intent();
                intent.putStringArrayListExtra(PHOTOS, photos);
                setResult(DELETE_PHOTO, intent);
                finish();
                break;

            case R.id.gallery_delete:
                // Confirming runs deletePhotos; cancelling just dismisses the dialog.
                DialogManager.showConfirmDialog(PhotosGalleryActivity.this, "确认删除", "", "删除", "取消", new DialogManager.OnConfirmListener() {

                    @Override
                    public void Ok() {
                        deletePhotos();

                    }

                    @Override
                    public void cancel() {
                        DialogManager.dimissDialog();
                    }
                });


                break;
            case R.id.gallery_ok:
                intent = new Intent();
                intent.putStringArrayListExtra(PHOTOS, photos);
                setResult(DELETE_PHOTO, intent);
                finish();
                break;
        }

    }

    /**
     * The result code under which every exit returns the current list.
     */
    public static final int DELETE_PHOTO = 2;

    /**
     * The back key exits like the back button, returning the current list.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Other keys fall through but are still consumed by the return value.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            intent = new Intent();
            intent.putStringArrayListExtra(PHOTOS, photos);
            setResult(DELETE_PHOTO, intent);
            finish();

        }


        return true;
    }

}
