/*
 * Lets the user build a grid of local images and upload them one at a time, returning the server
 * paths to the caller. Image URLs from the "list" extra are downloaded on a background thread into
 * local files. The handler adds each saved path to bendiimag, the list the grid adapter mirrors.
 * New picks from PhotoPicker are compressed on mHandler and appended, and the gallery screen can
 * return a replacement list. Tapping tv_cancel uploads bendiimag in order through loadImage,
 * collects server paths in serviceList, and finishes with RESULT_OK once every upload has
 * succeeded.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.UpLoadImageParams;
import com.obveren.businesssecretary.domain.result.UpLoadImageResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.FileUtil;
import com.obveren.myutils.tool.PictureCompressionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PictureSelectionActivity extends CustomBaseActivity{
    @BindView(R.id.add_certificate_photos)
    EasyRecylerView addCertificatePhotos;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private MyViewAdapter adapter;
    private static final int PICK_PHOTO = 1;
    private static final String PHOTOS = "photos";
    private static final int DELETE_PHOTO = 2;
    /**
     * Local file paths shown in the grid, in display order. The adapter keeps its own copy, so
     * every change here is pushed back into the adapter, and after a delete this list is rebuilt
     * from the adapter.
     */
    private ArrayList<String> bendiimag = new ArrayList<>();
    /**
     * Remote image URLs passed in under "list". initViews copies them with addAll, which needs a
     * non-null list.
     */
    private List<String> list;
    private String type;
    /**
     * Its size is the number of downloads expected; the handler compares bendiimag against it to
     * tell when the initial load is finished.
     */
    private ArrayList<String> introductionImages=new ArrayList<>();
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.load_pop)
    RelativeLayout load_pop;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.id_tv_loadingmsg)
    TextView id_tv_loadingmsg;


    @Override
    public void initVariables() {
        list = (List<String>) getIntent().getSerializableExtra("list");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("添加图片");
        introductionImages.addAll(list);
        // An empty click listener makes the overlay clickable, so while it is shown during an
        // upload it absorbs taps instead of letting them reach the grid beneath.
        load_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Downloads start before the adapter exists. Their results are applied only when handler
        // processes its messages on the main thread's looper, which cannot happen until this
        // method returns and the adapter below is assigned.
        seturlimage();
        adapter=new MyViewAdapter(this);
        addCertificatePhotos.setLayoutManager(new GridLayoutManager(this,3));
        addCertificatePhotos.setAdapter(adapter);
        adapter.setOnClickLisener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // The last cell is the add tile, except when the adapter reports exactly 10 cells;
                // then it is treated like a photo and opens the gallery. For example, with 4
                // photos there are 5 cells, and position 4 opens the picker.
                if(position==adapter.getItemCount()-1){
                    if(adapter.getItemCount()==10){
                        imageBrower(position,bendiimag);
                        return;
                    }
                    chooseAddImages();
                }else{
                    imageBrower(position,bendiimag);
                }
            }
        });
        adapter.setOnCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // After a removal the adapter's list is authoritative, so bendiimag is rebuilt
                // from it to keep both in step for later uploads and browsing.
                adapter.remove(position);
                List<String> photo = adapter.getList();
                bendiimag.clear();
                bendiimag.addAll(photo);
            }
        });
        // Downloads run in the background, so bendiimag is normally still empty here and the grid
        // starts with only the add tile.
        adapter.addData(bendiimag);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Server paths from an earlier, interrupted attempt are discarded, so the returned
                // list holds only this attempt's uploads.
                serviceList.clear();
                if (bendiimag.size() != 0) {
                    load_pop.setVisibility(View.VISIBLE);
                    iv_loading.setImageResource(R.drawable.progress_drawable_white);
                    AnimationDrawable background = (AnimationDrawable) iv_loading.getDrawable();
                    background.start();
                    // Uploads start at index 0 and chain onward through the callbacks in
                    // loadImage.
                    loadImage(bendiimag, 0);

                } else {
                    showToast("请选择图片");
                }
            }
        });

    }
    /**
     * Server-side image paths in upload order. Entry k matches benlist entry k because each upload
     * starts only after the previous one succeeded.
     */
    List<String> serviceList = new ArrayList<>();
    /**
     * Uploads benlist[i], and on success calls itself with i + 1 from the callback, so only one
     * request is in flight at a time. i must be a valid index and the file must decode. The label
     * shows finished/total, e.g. "(0/3)" before the first of three.
     */
    private void loadImage(final List<String> benlist, final int i) {
        id_tv_loadingmsg.setText("上传图片("+i+"/"+benlist.size()+")..");
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapFactory.decodeFile(benlist.get(i));
        // Each file is re-encoded as PNG; the quality argument has no effect for PNG, so the bytes
        // are lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        UpLoadImageParams params=new UpLoadImageParams();
        params.set_t(getToken());
        params.setImage(stream.toByteArray());
        RetrofitManger.initRetrofit().create(HomePageReposition.class).upLoadImage(params).enqueue(new Callback<UpLoadImageResult>() {
            @Override
            public void onResponse(Call<UpLoadImageResult> call, Response<UpLoadImageResult> response) {
                UpLoadImageResult upLoadImageResult = response.body();
                // A missing body is routed through onFailure, so the overlay is hidden and the
                // network-error toast appears.
                if (upLoadImageResult == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (upLoadImageResult.getFlag().equals("0")){
                    serviceList.add(upLoadImageResult.getData().getImage());
                    // done counts the successful uploads. For example, 3 files give "已添加3张" once
                    // done == 3.
                    int done = i + 1;
                    if (done == benlist.size()) {
                        // serviceList goes back under "list" as a Serializable, with a count label
                        // under "name".
                        Intent intent = new Intent();
                        intent.putExtra("name", "已添加" + done + "张");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", (Serializable) serviceList);
                        intent.putExtras(bundle);
                        PictureSelectionActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        loadImage(benlist, done);
                    }
                }else {
                    // A server-side rejection stops the chain. Paths already collected stay in
                    // serviceList until the next tap on tv_cancel clears them.
                    showToast(upLoadImageResult.getMsg());
                    load_pop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<UpLoadImageResult> call, Throwable t) {
                // A transport error also stops the chain at the current index; the next tap on
                // tv_cancel starts again from the first image.
                load_pop.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });

    }
    private void chooseAddImages() {
        // The picker is limited to the slots left out of nine; e.g. 4 photos already shown leave
        // 5.
        int selectedcount=9-bendiimag.size();
        PhotoPicker.builder()
                .setPhotoCount(selectedcount)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PICK_PHOTO);
    }
    /**
     * Grid adapter over its own copy of the photo paths plus one trailing add tile. Clicks are
     * reported as adapter positions to the two listeners set in initViews.
     */
    public class MyViewAdapter extends RecyclerView.Adapter<MyViewAdapter.MyViewHolder> {
        Context mContext;
        private List<String> photos = new ArrayList<>();
        private OnClickListener onClickLisener;

        private OnClickListener onCloseClickListener;

        public void setOnCloseClickListener(OnClickListener onCloseClickListener) {
            this.onCloseClickListener = onCloseClickListener;
        }

        /**
         * Returns the backing list itself, so a caller sees later removals.
         */
        public List<String> getList() {
            return photos;
        }

        /**
         * notifyDataSetChanged rebinds every cell, which also moves the add tile and updates its
         * visibility.
         */
        public void remove(int position) {
            photos.remove(position);
            notifyDataSetChanged();
        }

        public void setOnClickLisener(OnClickListener onClickLisener) {
            this.onClickLisener = onClickLisener;
        }

        public MyViewAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Appends rather than replaces; callers that want the grid to match bendiimag call clear
         * first.
         */
        public void addData(List<String> photos) {
            this.photos.addAll(photos);
            notifyDataSetChanged();
        }

        private List<String> list=new ArrayList<String>();

        public void addDatas(List<String> photos) {
            this.list.addAll(photos);
            notifyDataSetChanged();
        }

        public void clear() {
            photos.clear();
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_personal_introduction, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // video_play is hidden first so a recycled holder that showed it never keeps it on the
            // add tile.
            holder.video_play.setVisibility(View.GONE);
            // The cell just past the last photo is the add tile; with 9 photos it is hidden, so no
            // more can be added from the grid.
            if (position == photos.size()) {
                holder.iv_close.setVisibility(View.GONE);
                holder.iv.setBackground(mContext.getResources().getDrawable(R.mipmap.addphoto3x));
                if (photos.size() == 9) {
                    holder.iv.setVisibility(View.GONE);
                }
            } else {
                holder.iv_close.setVisibility(View.VISIBLE);
                // Only the first photo cell shows the video_play label.
                if (position == 0) {
                    holder.video_play.setVisibility(View.VISIBLE);
                } else {
                    holder.video_play.setVisibility(View.GONE);
                }
                // Visibility is restored because a recycled holder may have been the hidden add
                // tile.
                holder.iv.setVisibility(View.VISIBLE);
                // The bitmap is applied as a background when Glide delivers it. Until then a
                // recycled holder keeps its previous background.
                Glide.with(mContext).load(photos.get(position)).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                        holder.iv.setBackground(bitmapDrawable);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One extra cell for the add tile, e.g. 3 photos give 4 cells; at exactly 10 photos no
            // extra cell is added.
            if (photos.size() == 10) {
                return 10;
            } else {
                return photos.size() + 1;
            }

        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView iv, iv_close;
            TextView video_play;

            public MyViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
                video_play = (TextView) itemView.findViewById(R.id.video_play);
                iv.setBackground(mContext.getResources().getDrawable(R.mipmap.addphoto3x));
                // getAdapterPosition is read at click time, so the index reflects removals made
                // since the cell was bound. Both listeners must be set before the first click.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickLisener.onClick(getAdapterPosition());
                    }
                });
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCloseClickListener.onClick(getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * The full path list and the tapped index go to the gallery; its result comes back under
     * DELETE_PHOTO with a replacement list.
     */
    protected void imageBrower(int position, ArrayList<String> paths) {
        Intent intent = new Intent(this, PhotosGalleryActivity.class);
        // 图片浏览模式，查看图片
        // 传入原序列图数据
        intent.putExtra("image_urls", paths);
        // 传入当前点击的图片位置
        intent.putExtra("image_index", position);
        intent.putExtra("select", "");
        startActivityForResult(intent, DELETE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked paths are handed to mHandler, which compresses them before they enter the grid.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            Message message = new Message();
            message.obj = selectedPhotos;
            message.what = 0;
            mHandler.sendMessage(message);
        }
        // Any gallery result that carries data replaces the grid with the list under "photos",
        // whatever the resultCode.
        if (requestCode == DELETE_PHOTO && data != null) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra(PHOTOS);
            bendiimag.clear();
            bendiimag.addAll(selectedPhotos);
            adapter.clear();
            adapter.addData(bendiimag);
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Written by the download thread. Each message carries its own path in obj, so the handler
     * never reads this field.
     */
    String imagpath = "";
    /**
     * Collects the downloaded file paths in order. The grid is filled and the loading dialog
     * dismissed when their count matches the number of incoming URLs, or after the last download
     * if one of them failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String messagepath = (String) msg.obj;
                    bendiimag.add(messagepath);
                    if (introductionImages.size() == bendiimag.size()) {
                        adapter.addData(bendiimag);
                        DialogManager.dimissDialog();
                    }
                    break;
                case 1:
                    // Sent after the last download: if one failed, the grid shows what arrived.
                    if (introductionImages.size() != bendiimag.size()) {
                        adapter.addData(bendiimag);
                        DialogManager.dimissDialog();
                        showToast("图片加载失败");
                    }
                    break;
            }
        }
    };
    private void seturlimage() {
        // With no incoming URLs nothing is downloaded and no loading dialog is shown.
        if (introductionImages.size()!=0){
            DialogManager.showLoading(this);
            // Network and file I/O run on a plain thread; results reach the UI only through
            // handler messages.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < introductionImages.size(); i++) {
                        String path_img = introductionImages.get(i);
                        try {
                            //创建URL
                            URL url = new URL(path_img);
                            //通过url得到conn
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.connect();
                            // Only HTTP 200 responses are saved. Any other code sends no message,
                            // as an exception does, which leaves the count short for the final
                            // check.
                            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                InputStream is = conn.getInputStream();
                                //通过文件路径和时间戳来创建文件对象
                                imagpath = FileUtil.projectPath + System.currentTimeMillis() + "_" + i + ".png";
                                //通过文件路径创建对象
                                FileOutputStream fos = new FileOutputStream(imagpath);
                                // Copies the body in 1 KB chunks; writing only len bytes keeps a
                                // short final read from adding stale buffer data.
                                byte[] buffer = new byte[1024];
                                int len = 0;
                                while ((len = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                                fos.flush();
                                fos.close();
                                is.close();
                                //创建一个message对象，传递标记
                                Message msg = handler.obtainMessage();
                                msg.what = 0;
                                msg.obj = imagpath;
                                handler.sendMessage(msg);
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This is queued after every what-0 message from the loop, so the handler has
                    // counted all successes before this check runs.
                    handler.sendEmptyMessage(1);
                }
            }).start();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_personal_introduction;
    }
    /**
     * Appends the compressed paths and rebuilds the adapter from bendiimag; the size check uses
     * the count before appending.
     */
    private void setImages2Local(final  ArrayList<String> selectedPhotos) {
        if (bendiimag.size() <= 9) {
            bendiimag.addAll(selectedPhotos);
            adapter.clear();
            adapter.addData(bendiimag);
            addCertificatePhotos.setAdapter(adapter);
        } else {
            showToast("最多添加2张图片");
        }
    }
    /**
     * Runs on the main thread. Case 0 compresses freshly picked images into new local files before
     * they are added.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ArrayList<String> pickedPhotos = (ArrayList<String>) msg.obj;
                    List<String> compressedPhotos=new ArrayList<>();
                    for (int i=0;i<pickedPhotos.size();i++){
                        // Each pick is decoded with a 450×450 target and re-encoded as JPEG at
                        // quality 30.
                        Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(pickedPhotos.get(i), 450, 450);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
                        File savedImagePath=null;
                        // Names combine the current time with the loop index, so two picks saved
                        // in the same millisecond still get different files.
                        savedImagePath = FileUtil.getFile(System.currentTimeMillis() + "_" + i + ".png");
                        String imagePath = savedImagePath.getAbsolutePath();
                        try {
                            FileOutputStream fos = new FileOutputStream(imagePath);
                            fos.write(bos.toByteArray(), 0, bos.toByteArray().length);
                            fos.flush();
                            // A path is added only after its bytes were written, so a pick that
                            // fails to save is dropped with only a stack trace.
                            compressedPhotos.add(imagePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    setImages2Local((ArrayList<String>) compressedPhotos);
                    break;
                case 2:
                    DialogManager.dimissDialog();
                    break;
            }
        }
    };
}
