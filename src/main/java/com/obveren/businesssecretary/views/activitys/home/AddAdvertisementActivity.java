/*
 * Lets the user build and publish an advertisement: pick a category, a cover image, a title, and
 * either image-and-text content or a link. The category screen (request 256) sets modle, and modle
 * unlocks the cover picker. A camera or gallery cover goes through CutActivity (request 258) and
 * is uploaded at once, which sets guangBg. Detail photos come from PhotoPicker and are compressed
 * on mHandler before the grid adapter shows them. On confirm, the inputs are checked and a loading
 * overlay is shown; any detail photos are uploaded one after another into serviceList, and then
 * release() posts the whole ad.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obveren.businesssecretary.domain.event.GGClassMsg;
import com.obveren.businesssecretary.domain.params.AddadvertReleaseParams;
import com.obveren.businesssecretary.domain.params.UpLoadImageParams;
import com.obveren.businesssecretary.domain.result.AddadvertReleaseResult;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.domain.result.UpLoadImageResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.me.AdvertisementPayActivity;
import com.obveren.businesssecretary.views.widght.ContainsEmojiEditText;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.DiaLogUtils;
import com.obveren.myutils.tool.FileUtil;
import com.obveren.myutils.tool.PictureCompressionUtils;
import com.obveren.myutils.tool.choosebirthday.MyPopUpWindowSex;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The request codes 0, 1, 3, 4, 256 and 258 are all different, so onActivityResult can tell each
 * flow apart by request code alone.
 */
public class AddAdvertisementActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.id_tv_loadingmsg)
    TextView id_tv_loadingmsg;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.ed_title)
    ContainsEmojiEditText ed_title;
    @BindView(R.id.iv_gunggaobg)
    ImageView ivGunggaobg;
    @BindView(R.id.iv_gunggaobg2)
    ImageView iv_gunggaobg2;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_leixing)
    TextView tvLeixing;
    @BindView(R.id.tv_contentleixing)
    TextView tvContentleixing;
    /**
     * Category id sent to the server as sortid. It comes from the "id" extra and is replaced
     * whenever a GGClassMsg arrives.
     */
    private String id;
    private MyViewAdapter adapter;
    private static final int REQUEST_TAKE_PICTURE1 = 0;
    private static final int REQUEST_SELECT_ALBUM1 = 1;
    private String tempName;
    /**
     * Local file paths of the detail photos. This list is the source of truth, and the adapter is
     * cleared and refilled from it after every change.
     */
    private ArrayList<String> benlist = new ArrayList<>();
    private String content;
    /**
     * Layout params of the photo grid, read once in initTuWenView.
     */
    private LinearLayout.LayoutParams params;
    private int height;
    /**
     * Built from the application context in initViews; both swappable content views are inflated
     * with it.
     */
    private LayoutInflater inflater;
    private View TuWenView;
    /**
     * Text field of the image-and-text view. It is read only when type is "1".
     */
    private ContainsEmojiEditText TuWenViewEdContent;
    private EasyRecylerView TuwenViewmEasyRecylerView;
    /**
     * Stays "" until a content type is picked from the popup. "1" means image-and-text and "2"
     * means link; validation and release() branch on it.
     */
    private String type = "";//广告简介类型
    private View LinkView;
    /**
     * Link field of the link view. It is read only when type is not "1".
     */
    private ContainsEmojiEditText LinkViewEd;
    /**
     * Server-side image values returned by each detail upload, in upload order. release() sends
     * them as the images list.
     */
    private ArrayList<String> serviceList=new ArrayList<>();
    /**
     * Server value of the uploaded cover. It is set only when a "bg" upload succeeds and reset to
     * "" on every category change; confirm refuses to publish while it is empty.
     */
    private String guangBg="";
    /**
     * Recreated on every tap of the content-type row. The listener inside it closes this same
     * instance.
     */
    private MyPopUpWindowSex myPopUpWindowSex;
    private static final int PICK_PHOTO = 3;
    /**
     * City code that is only passed on to ServiceListActivity after a successful publish.
     */
    private String citycode;
    /**
     * Read from the "type" extra, the same extra as guanggaotype, and never reassigned. When it is
     * null, release() opens ServiceListActivity after success.
     */
    private String addtype;
    private String guanggaotype;
    @BindView(R.id.lladdview)
    LinearLayout lladdview;
    /**
     * Crop mode taken from the category screen's "typeint" result. While it is "" the cover views
     * refuse taps; "1" shows iv_gunggaobg2 and any other value shows ivGunggaobg.
     */
    private String modle="";
    @BindView(R.id.pop)
    RelativeLayout pop;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    /**
     * Reads the launch extras. Each one is null if the caller did not supply it, and the category
     * values can later be replaced by onEvent.
     */
    @Override
    public void initVariables() {
        addtype = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        citycode = getIntent().getStringExtra("citycode");
        // Unchecked cast of the serializable extra. The list is only forwarded to
        // ServiceListActivity, so a null here is passed along unchanged.
        list = (List<JurisdictionReleaseResult.DataBean.FieldsBean>) getIntent().getSerializableExtra("list");
        guanggaotype= getIntent().getStringExtra("type");
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_addadvertisement;
    }
    @Override
    public void initViews() {
        // Binding must come before any use of the @BindView fields below, or they are still null.
        ButterKnife.bind(this);
        toolbarTitle.setText("添加广告");
        tv_pay.setText("确定");
        // The empty listener makes the loading overlay clickable, so it absorbs taps and the form
        // underneath cannot be used while an upload or publish is running.
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Registered here and unregistered in onDestroy, so GGClassMsg events reach this activity
        // only while it exists.
        EventBus.getDefault().register(this);
        tvType.setTextColor(Color.parseColor("#333333"));
        tvType.setText(content);
        inflater = LayoutInflater.from(getApplicationContext());

        // Both cover views share this guard. modle is passed to CutActivity as the crop mode, so
        // no cover can be picked until a category has been chosen.
        ivGunggaobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!modle.equals("")){
                    changeStorePicture();
                }else {
                    showToast("请选择广告发布类型");
                }
            }
        });

        iv_gunggaobg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!modle.equals("")){
                    changeStorePicture();
                }else {
                    showToast("请选择广告发布类型");
                }
            }
        });

        // Both content views are inflated once and kept in fields. Switching content type only
        // swaps which one sits in lladdview, so text and photos entered in either view survive a
        // switch.
        initTuWenView();
        initLink();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;
    /**
     * Replaces the category context (text, id, field list, city code) with the values of the
     * message and shows the new text. It does not touch modle or the cover.
     */
    @Subscribe
    public void onEvent(GGClassMsg msg) {
        content = msg.getContent();
        id = msg.getId();
        list = msg.getLists();
        citycode = msg.getCitycode();
        tvType.setTextColor(Color.parseColor("#333333"));
        tvType.setText(content);

    }

    /**
     * Sets up the image-and-text view: a three-column photo grid whose cells either open the
     * picker or the full-screen browser.
     */
    private void initTuWenView() {
        TuWenView = inflater.inflate(R.layout.layout_addadvertisement_tuwen, null);
        TuWenViewEdContent = (ContainsEmojiEditText) TuWenView.findViewById(R.id.ed_content);
        TuwenViewmEasyRecylerView = (EasyRecylerView) TuWenView.findViewById(R.id.mEasyRecylerView);
        params = (LinearLayout.LayoutParams) TuwenViewmEasyRecylerView.getLayoutParams();
        height = params.height;
        adapter = new AddAdvertisementActivity.MyViewAdapter(this);
        TuwenViewmEasyRecylerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        TuwenViewmEasyRecylerView.setAdapter(adapter);
        adapter.setOnClickLisener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // The last cell is the add button. For example, with 3 photos the count is 4, so
                // tapping position 3 opens the picker and positions 0–2 open the browser. With 9
                // photos the count is 10 and that last cell is hidden by onBindViewHolder, so this
                // branch goes to the browser instead.
                if (position == adapter.getItemCount() - 1) {
                    if (adapter.getItemCount() == 10) {
                        imageBrower(position, benlist);
                    } else {
                        chooseAddImages();
                    }
                } else {
                    imageBrower(position, benlist);
                }
            }
        });
    }

    /**
     * 选择添加的图片
     */
    private void chooseAddImages() {
        // Caps the picker at the room left under nine photos. For example, with 4 photos already
        // added, at most 5 more can be picked.
        int maxNum = 9 - benlist.size();
        PhotoPicker.builder()
                .setPhotoCount(maxNum)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(AddAdvertisementActivity.this, PICK_PHOTO);
    }

    /**
     * 大图模式查看多图
     *
     * @param position
     * @param photos
     */
    protected void imageBrower(int position, ArrayList<String> photos) {
        // Opens the full-screen browser at the tapped index. When it returns result code 2 under
        // DELETE_PHOTO, onActivityResult replaces benlist with the "photos" list it sends back.
        Intent intent = new Intent(this, PhotosGalleryActivity.class);
        intent.putExtra("image_urls", photos);
        intent.putExtra("image_index", position);
        intent.putExtra("select", "");
        startActivityForResult(intent, DELETE_PHOTO);
    }

    /**
     * Inflates the link view once; the content-type popup later places it into lladdview.
     */
    private void initLink() {
        LinkView = inflater.inflate(R.layout.layout_addadvertisement_link, null);
        LinkViewEd = (ContainsEmojiEditText) LinkView.findViewById(R.id.ed_link);
    }
    private static final int DELETE_PHOTO = 4;


    /**
     * Grid adapter for the detail photos. Its size is always the photo count plus one add cell,
     * except when photos holds exactly 10 entries.
     */
    public class MyViewAdapter extends RecyclerView.Adapter<MyViewAdapter.MyViewHolder> {
        Context mContext;
        private List<String> photos = new ArrayList<>();
        private List<String> list = new ArrayList<>();
        private OnClickListener onClickLisener;

        public void setOnClickLisener(OnClickListener onClickLisener) {
            this.onClickLisener = onClickLisener;
        }

        public MyViewAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Appends rather than replaces, so callers call clear() first to mirror benlist.
         */
        public void addData(List<String> list) {
            this.photos.addAll(list);
            notifyDataSetChanged();
        }

        public void addDatas(List<String> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Empties both lists; callers refill from benlist right after.
         */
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
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.video_play.setVisibility(View.GONE);
            // The position just past the last photo is the add cell. It is hidden once 9 photos
            // are shown, so no more can be added from the grid.
            if (position == photos.size()) {
                holder.iv.setBackground(mContext.getResources().getDrawable(R.mipmap.addphoto3x));
                if (photos.size() == 9) {
                    holder.iv.setVisibility(View.GONE);
                }
            } else {
                holder.video_play.setVisibility(View.GONE);

                holder.iv.setVisibility(View.VISIBLE);
                // Glide loads the file asynchronously and sets it as the cell background once the
                // bitmap is ready.
                Glide.with(mContext)
                        .load(photos.get(position))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                BitmapDrawable bd = new BitmapDrawable(resource);
                                holder.iv.setBackground(bd);
                            }
                        });
            }
        }

        @Override
        public int getItemCount() {
            // For example, 0 photos gives 1 cell (only the add button), 9 photos gives 10 cells
            // with a hidden add cell, and 10 photos gives 10 cells with no add cell.
            if (photos.size() == 10) {
                return 10;
            }
            return photos.size() + 1;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            TextView video_play;

            public MyViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv_image);
                video_play = (TextView) itemView.findViewById(R.id.video_play);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the holder's current adapter position. The listener must already
                        // be set, which initTuWenView does right after creating the adapter.
                        onClickLisener.onClick(getAdapterPosition());
                    }
                });

            }
        }
    }

    private static final String PHOTOS = "photos";
    /**
     * Built on the thread that creates the activity, so both cases run on the UI thread. Case 2
     * dismisses the shared DialogManager dialog, and case 0 compresses picked photos.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    DialogManager.dimissDialog();
                    break;
                // Handles the picker result. Each file is down-sampled to about 450×450,
                // re-encoded as JPEG at quality 30 and saved under a timestamp name. A file that
                // fails to write is left out, so compressedPhotos can be shorter than pickedPhotos.
                case 0:
                    ArrayList<String> compressedPhotos = new ArrayList<String>();
                    ArrayList<String> pickedPhotos = (ArrayList<String>) msg.obj;
                    for (int i = 0; i < pickedPhotos.size(); i++) {
                        String filePath = pickedPhotos.get(i);
                        Bitmap photo = PictureCompressionUtils.decodeSampledBitmapFromResource(filePath, 450, 450);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                        // Every compressed copy gets a fresh timestamp name from FileUtil, so its
                        // path is what goes into benlist rather than the picker's original path.
                        String savedPath = FileUtil.getFile(System.currentTimeMillis() + ".png").getAbsolutePath();
                        try {
                            FileOutputStream fos = new FileOutputStream(savedPath);
                            fos.write(baos.toByteArray(), 0, baos.toByteArray().length);
                            fos.flush();
                            compressedPhotos.add(savedPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    // Hands the compressed paths to setImages2Local, which appends them to benlist
                    // and rebuilds the grid.
                    setImages2Local(compressedPhotos);
                    break;
            }
        }

    };
    /**
     * Handles the toolbar back, the two type rows and the confirm button; each handled id has its
     * own case.
     */
    @OnClick({R.id.back,R.id.ll_contentleixing,R.id.ll_leixing,2131230970,R.id.tv_pay})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                // Asks before leaving. Confirming closes every activity through finishAllActivity
                // and returns to MainActivity; dismissing does nothing.
                DiaLogUtils.showDialog(AddAdvertisementActivity.this, "提示", "是否退出", "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void dismiss(){

                    }
                    @Override
                    public void OnClick() {
                        finishAllActivity();
                        startActivity(new Intent(AddAdvertisementActivity.this, MainActivity.class));
                    }
                });
                break;
            case R.id.ll_contentleixing:
                // MyPopUpWindowSex.sex holds the chosen label. Child 0 is removed before adding,
                // so lladdview holds at most one content view, and type follows the label.
                View.OnClickListener listener=new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myPopUpWindowSex.dismiss();
                        tvContentleixing.setText(MyPopUpWindowSex.sex);
                        if (MyPopUpWindowSex.sex.equals("图文编辑")) {
                            type="1";
                            if (lladdview.getChildCount()!=0){
                            lladdview.removeViewAt(0);
                            }
                            lladdview.addView(TuWenView);
                        } else {
                            type="2";
                            if (lladdview.getChildCount()!=0){
                                lladdview.removeViewAt(0);
                            }
                            lladdview.addView(LinkView);
                        }
                    }
                };
                // The popup offers exactly these two labels; the listener compares against the
                // first to choose type "1".
                List<String> contentTypes=new ArrayList<>();
                contentTypes.add("图文编辑");
                contentTypes.add("地址链接");
                myPopUpWindowSex = new MyPopUpWindowSex(this,contentTypes,listener);
                myPopUpWindowSex.showAtLocation((View) AddAdvertisementActivity.this.findViewById(R.id.user_info),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_leixing:
                // The category screen answers under request 256 with "type" text and "typeint"
                // mode, handled in onActivityResult.
                startActivityForResult(new Intent(this,LaunchClassificationActivity.class),256);
                break;
            case R.id.tv_pay:
                // Checks run in this order: category text still the placeholder, cover, title,
                // content type, then type-specific content. The first one that fails shows a toast
                // and returns before the overlay appears.
                if (tvLeixing.getText().toString().equals("请选择广告类型")){
                    showToast("请选择广告类型");
                    return;
                }
                if (guangBg.equals("")){
                    showToast("请添加广告封面");
                    return;
                }
                if (ed_title.getText().toString().equals("")){
                    showToast("请填写广告标题");
                    return;
                }
                if (type.equals("")){
                    showToast("请选择广告内容类型");
                    return;
                }
                if (type.equals("1")){
                    // Image-and-text needs either some text or at least one detail photo; both
                    // empty is refused.
                    if (TuWenViewEdContent.getText().toString().equals("")&&benlist.size()==0){
                        showToast("请填写广告内容或添加广告详情图片");
                        return;
                    }
                }else {
                    if (LinkViewEd.getText().toString().equals("")){
                        showToast("请输入连接内容");
                        return;
                    }else if (!LinkViewEd.getText().toString().startsWith("http://")
                            && !LinkViewEd.getText().toString().startsWith("https://")){
                        String link=LinkViewEd.getText().toString();
                        LinkViewEd.setText("http://"+link);
                    }
                }
                    // Shows the overlay and starts its frame animation before any network call. It
                    // is hidden again when an upload or the publish fails or is rejected; on success
                    // the activity finishes.
                    pop.setVisibility(View.VISIBLE);
                // The loading frames come from an AnimationDrawable, so the cast only holds while
                // this drawable resource is an animation list.
                iv_loading.setImageResource(R.drawable.progress_drawable_white);
                AnimationDrawable ad = (AnimationDrawable) iv_loading.getDrawable();
                ad.start();
                // Image-and-text with photos uploads them first, and the last successful upload
                // calls release(). Every other case publishes straight away.
                if (type.equals("1")){
                    if (benlist.size()==0){
                        id_tv_loadingmsg.setText("正在发布");
                        release();
                    }else {
                        // Emptied before each upload chain, so a retry after a failed chain does
                        // not carry over values from the partial run.
                        serviceList.clear();
                        loadImage(benlist, 0,"imagelist");
                    }
                }else {
                    id_tv_loadingmsg.setText("正在发布");
                    release();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Choosing a new ad category resets the cover. modle decides which cover view is shown and
        // is passed to CutActivity as the crop mode, so a cover cropped for the previous
        // mode is dropped and must be chosen again.
        if (requestCode==256&&resultCode==RESULT_OK){
            tvLeixing.setText(data.getStringExtra("type"));
            modle=data.getStringExtra("typeint");
            if (modle.equals("1")){
                iv_gunggaobg2.setVisibility(View.VISIBLE);
                ivGunggaobg.setVisibility(View.GONE);
            }else {
                iv_gunggaobg2.setVisibility(View.GONE);
                ivGunggaobg.setVisibility(View.VISIBLE);
            }
            guangBg="";
            ivGunggaobg.setBackground(getResources().getDrawable(R.mipmap.cover_list3x));
            iv_gunggaobg2.setBackground(getResources().getDrawable(R.mipmap.cover_list3x));
            tvLeixing.setTextColor(Color.parseColor("#333333"));
        }else if (requestCode==258&&resultCode==RESULT_OK){
            // The cropped file is shown in both cover views and uploaded as "bg". guangBg is only
            // filled when that upload succeeds, so confirming earlier still asks for a cover.
            settingCoverBg();
            String image = data.getStringExtra("image");
            Bitmap bitmap = BitmapFactory.decodeFile(image);
            ivGunggaobg.setBackground(new BitmapDrawable(bitmap));
            iv_gunggaobg2.setBackground(new BitmapDrawable(bitmap));
            List<String> list=new ArrayList<>();
            list.add(image);
            loadImage(list, 0,"bg");
        }else if (requestCode == REQUEST_TAKE_PICTURE1 && resultCode == Activity.RESULT_OK) {//相机
            paizhao();
        } else if (requestCode == REQUEST_SELECT_ALBUM1 && resultCode == Activity.RESULT_OK) {//相册
            xiangce(data);
        } else if (requestCode == PICK_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                Message message = new Message();
                message.obj = photos;
                message.what = 0;
                mHandler.sendMessage(message);
            }
        } else if (requestCode == DELETE_PHOTO && resultCode == 2) {
            ArrayList<String> photos = data.getStringArrayListExtra(PHOTOS);
            photos.size();
            benlist.clear();
            benlist.addAll(photos);
            adapter.clear();
            adapter.addData(benlist);
            adapter.notifyDataSetChanged();
            jisuan();
        }
    }

    /**
     * Gallery path: the picked image is re-encoded, down-sampled to about 300×300 and written to a
     * timestamp file. That file is passed to CutActivity with the current mode, and request
     * 258 handles the cropped result.
     */
    private void xiangce(Intent data) {
        ContentResolver resolver = getContentResolver();
        //照片的原始资源地址
        Uri originalUri = data.getData();
        try {
            //使用ContentProvider通过URI获取原始图片
            Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Down-sampling works on the re-encoded bytes, so the crop screen gets an image of
            // about 300×300 and not the full original.
            Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(baos.toByteArray(), 300, 300);
            // 压缩质量
            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos2);
            BitmapFactory.decodeByteArray(baos2.toByteArray(), 0, baos2.toByteArray().length);
            String savedPath = FileUtil.getFile(System.currentTimeMillis() + ".png").getAbsolutePath();
            try {
                FileOutputStream fos = new FileOutputStream(savedPath);
                fos.write(baos2.toByteArray(), 0, baos2.toByteArray().length);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(AddAdvertisementActivity.this, CutActivity.class);
            intent.putExtra("path", savedPath);
            intent.putExtra("mode", modle);
            startActivityForResult(intent,258);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the photo the camera wrote to the file named by tempName, which takePicture sets just
     * before launching the camera. The photo is down-sampled to about 300×300, saved under a new
     * timestamp name and sent to CutActivity with the current mode. Any failure here is
     * ignored.
     */
    private void paizhao() {
        String cameraPath = FileUtil.getFile(tempName).getAbsolutePath();
        try {
            // Down-samples straight from the camera file to about 300×300.
            Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(cameraPath, 300, 300);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            String savedPath = FileUtil.getFile(System.currentTimeMillis() + ".png").getAbsolutePath();
            try {
                FileOutputStream fos = new FileOutputStream(savedPath);
                fos.write(baos.toByteArray(), 0, baos.toByteArray().length);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(AddAdvertisementActivity.this, CutActivity.class);
            intent.putExtra("path", savedPath);
            intent.putExtra("mode", modle);
            startActivityForResult(intent, 258);
        } catch (Exception e) {

        }
    }
    /**
     * Appends the compressed paths and rebuilds the grid. The picker cap of 9 − benlist.size()
     * keeps the total at nine; for example, 4 existing plus 5 picked gives 9.
     */
    private void setImages2Local(ArrayList<String> images) {
        if (benlist.size()<=9) {
            benlist.addAll(images);
            adapter.clear();
            adapter.addData(benlist);
            jisuan();
        } else {
            showToast("最多添加2张图片");
        }
    }

    /**
     * Shows a chooser for the cover with camera, album and cancel buttons. Each button closes the
     * dialog, and an outside touch does not.
     */
    public void changeStorePicture(){
        AlertDialog.Builder alert = new AlertDialog.Builder(AddAdvertisementActivity.this);
        View view = LayoutInflater.from(AddAdvertisementActivity.this).inflate(R.layout.store_picture_choose_alert,null);
        alert.setView(view);
        final Dialog dialog = alert.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        TextView btn_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView btn_album = (TextView) view.findViewById(R.id.tv_album);
        TextView btn_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_titleName= (TextView) view.findViewById(R.id.tv_titleName);
        tv_titleName.setText("添加广告封面");
        btn_camera.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                takePicture();
                dialog.dismiss();
            }
        });
        btn_album.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                selectFromAlbum();
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * The chosen image comes back under REQUEST_SELECT_ALBUM1 and goes to xiangce.
     */
    private void selectFromAlbum() {

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // 如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_SELECT_ALBUM1);
    }
    private void takePicture() {
        // The timestamp name is stored before launching the camera because paizhao needs it to
        // find the file after the result comes back.
        tempName = System.currentTimeMillis() + ".png";
        File photoFile = FileUtil.getFile(tempName);
        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intentPhoto, REQUEST_TAKE_PICTURE1);
    }
    /**
     * 把数据传给后台开始发布
     */
    private void release() {
        // Builds the publish request from the current form state. For image-and-text, serviceList
        // must already hold the uploaded detail images.
        AddadvertReleaseParams params = new AddadvertReleaseParams();
        params.set_t(getToken());
        params.setSortid(id);
        params.setCover(guangBg);
        params.setMode(modle);
        params.setType(type);
        params.setTitle(ed_title.getText().toString());
        // Money and pay are always sent as "1", whatever the form holds.
        params.setMoney("1");
        if (type.equals("1")){
            params.setContent(TuWenViewEdContent.getText().toString());
            params.setImages(serviceList);
        }else {
            if (!LinkViewEd.getText().toString().startsWith("http://")
                    && !LinkViewEd.getText().toString().startsWith("https://")){
                params.setLink("http://"+LinkViewEd.getText().toString());
            }else {
                params.setLink(LinkViewEd.getText().toString());
            }
        }
        params.setPay("1");
        // Retrofit on Android runs these callbacks on the main thread, so they can update views
        // directly.
        retrofit2.Call<AddadvertReleaseResult> call = RetrofitManger.initRetrofit().create(HomePageReposition.class).addadvertRelease(params);
        call.enqueue(new retrofit2.Callback<AddadvertReleaseResult>() {
            @Override
            public void onResponse(Call<AddadvertReleaseResult> call, Response<AddadvertReleaseResult> response) {
                AddadvertReleaseResult result = response.body();
                // A response without a body, such as an HTTP error, goes through the same path as
                // a network failure.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // Flag "0" means success: the category and pay screens are closed,
                // ServiceListActivity is opened when addtype is null, and this activity finishes.
                if (result.getFlag().equals("0")) {
                    id_tv_loadingmsg.setText("发布成功");
                    showToast("发布成功");
                    finishActivity(ClassificationActivity.class);
                    finishActivity(ClassOneActivity.class);
                    finishActivity(AdvertisementPayActivity.class);
                    if (addtype == null) {
                        if (guanggaotype==null) {//发布服务动态
                            Intent intent = new Intent(AddAdvertisementActivity.this, ServiceListActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("citycode", citycode);
                            intent.putExtra("title", content);
                            intent.putExtra("content", content);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", (Serializable) list);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {//发布广告
                            showToast("广告发布成功");
                        }
                    }
                    finish();
                } else {
                    // Rejection hides the overlay so the form can be edited and sent again, and
                    // shows the server's message.
                    id_tv_loadingmsg.setText("发布失败");
                    pop.setVisibility(View.GONE);
                    showToast(result.getMsg());
                }
            }


            @Override
            public void onFailure(Call<AddadvertReleaseResult> call, Throwable t) {
                // Hiding the overlay makes the form usable again after a network error.
                pop.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same exit dialog as the toolbar back button. The method returns
        // false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DiaLogUtils.showDialog(AddAdvertisementActivity.this, "提示", "是否退出", "确定", new DiaLogUtils.OnOKClickLisenter() {
                @Override
                public void dismiss(){

                }
                @Override
                public void OnClick() {
                    finishAllActivity();
                    startActivity(new Intent(AddAdvertisementActivity.this, MainActivity.class));
                }
            });
        }
        return false;
    }
    /**
     * 上传图片
     */
    private void loadImage(final List<String> list, final int index,final String  type) {
        if (type.equals("imagelist")) {
            id_tv_loadingmsg.setText("上传图片(" + index + "/" + list.size() + ")..");
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Each file is decoded again and sent as PNG bytes at quality 100, so the upload is
        // lossless relative to the saved file.
        Bitmap bitmap = BitmapFactory.decodeFile(list.get(index));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        UpLoadImageParams params = new UpLoadImageParams();
        params.set_t(getToken());
        params.setImage(baos.toByteArray());
        retrofit2.Call<UpLoadImageResult> call = RetrofitManger.initRetrofit().create(HomePageReposition.class).upLoadImage(params);
        call.enqueue(new retrofit2.Callback<UpLoadImageResult>() {
            @Override
            public void onResponse(Call<UpLoadImageResult> call, Response<UpLoadImageResult> response) {
                UpLoadImageResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")) {
                    if(type.equals("imagelist")) {
                        // Server values are appended in list order, so images keep the order of
                        // benlist.
                        serviceList.add(result.getData().getImage());
                        int i = index + 1;
                        if (i == list.size()) {
                            release();
                        } else {
                            loadImage(list, i,"imagelist");
                        }
                    }else {
                        guangBg=result.getData().getImage();
                    }
                } else {
                    // A rejected upload stops the chain here. Later photos are not sent and
                    // release() is not called; serviceList keeps the partial results until the
                    // next confirm clears it.
                    pop.setVisibility(View.GONE);
                    showToast(result.getMsg());
                }
            }
            @Override
            public void onFailure(Call<UpLoadImageResult> call, Throwable t) {
                pop.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    private void jisuan() {

    }

    private void settingCoverBg() {
    }
}
