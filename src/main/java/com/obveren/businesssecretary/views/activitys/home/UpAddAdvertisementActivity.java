/*
 * Edits an existing advertisement, loading it by id and then loading the field list for its
 * category before filling the form with its mode, cover, title, and either rich text with detail
 * images or a link. Detail images are downloaded to local files, so the grid, the photo browser
 * and the later upload all work on local paths kept in benlist. The cover is picked from the
 * camera or the album, cropped in another screen and uploaded at once, and its server address is
 * kept in guangBg. On save the form is checked, each local image is uploaded in turn into
 * serviceList, and only after the last one does release send the edit.
 */
package com.obveren.businesssecretary.views.activitys.home;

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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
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
import com.obveren.businesssecretary.domain.params.AdvertinfoParams;
import com.obveren.businesssecretary.domain.params.JurisdictionReleaseParams;
import com.obveren.businesssecretary.domain.params.UpLoadImageParams;
import com.obveren.businesssecretary.domain.result.AddadvertReleaseResult;
import com.obveren.businesssecretary.domain.result.AdvertinfoResult;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.domain.result.UpLoadImageResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.me.AdDetailsActivity;
import com.obveren.businesssecretary.views.widght.ContainsEmojiEditText;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;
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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpAddAdvertisementActivity extends CustomBaseActivity {
    /**
     * Extra key under which the photo browser returns the remaining photo paths when it finishes
     * with result code 2.
     */
    private static final String PHOTOS = "photos";
    /**
     * Request codes share one space in onActivityResult with 0, 1, 256 and 258, so each value must
     * stay distinct from those.
     */
    private static final int PICK_PHOTO = 3;
    private static final int DELETE_PHOTO = 4;
    private LayoutInflater inflater;
    /**
     * Taken from the image grid's layout params in initTuWenView; height keeps the height the
     * layout gave that grid.
     */
    private LinearLayout.LayoutParams params;
    private int height;
    private EasyRecylerView TuwenViewmEasyRecylerView;
    @BindView(R.id.tv_leixing)
    TextView tvLeixing;
    @BindView(R.id.tv_contentleixing)
    TextView tvContentleixing;
    @BindView(R.id.pop)
    RelativeLayout pop;
    @BindView(R.id.lladdview)
    LinearLayout lladdview;
    @BindView(R.id.ed_title)
    ContainsEmojiEditText ed_title;
    @BindView(R.id.tv_type)
    TextView tvType;
    private View TuWenView;
    private View LinkView;
    private ContainsEmojiEditText TuWenViewEdContent;
    private ContainsEmojiEditText LinkViewEd;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.id_tv_loadingmsg)
    TextView id_tv_loadingmsg;

    @Override
    public void initVariables() {
        // The ad id, sent by initData to fetch this ad and by release so the server edits this
        // same ad; onEvent can replace it.
        id = getIntent().getStringExtra("id");
    }


    @Override
    public void initViews() {
        // Binding must run before any line below touches a field marked with BindView, or those
        // fields are still null.
        ButterKnife.bind(this);
        citycode = getCityInfo("city_code");
        toolbarTitle.setText("编辑广告");
        tv_pay.setText("保存");
        // Paired with the unregister in onDestroy; while registered, onEvent receives GGClassMsg
        // posts.
        EventBus.getDefault().register(this);
        // An empty click listener still makes the overlay clickable, so while it is visible during
        // an upload it takes the taps instead of the form underneath.
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        inflater = LayoutInflater.from(getApplicationContext());
        // A cover can be chosen only once a mode is known, because the crop screen is started with
        // modle; modle stays empty until the loaded ad or the type picker sets it.
        ivGunggaobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modle.equals("")) {
                    showToast("请选择广告发布类型");
                } else {
                    changeStorePicture();
                }
            }
        });
        // Same guard for the second cover view, which is the one shown when the mode is "1".
        ivGunggaobg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modle.equals("")) {
                    showToast("请选择广告发布类型");

                } else {


                    changeStorePicture();
                }
            }
        });
        // Both content views are built before initData starts, so yanzheng can attach one of them
        // and fill its fields when the data arrives.
        initTuWenView();
        initLink();
        initData();
    }

    private void initData() {
        // This dialog is dismissed on a failed or refused request, on the link path, when there are
        // no detail images, or once the image downloads in seturlimage are over.
        DialogManager.showLoading(this);
        AdvertinfoParams advertinfoParams = new AdvertinfoParams();
        advertinfoParams.setId(id);
        advertinfoParams.set_t(getToken());
        RetrofitManger.initRetrofit().create(HomePageReposition.class).advertinfo(advertinfoParams).enqueue(new Callback<AdvertinfoResult>() {
            @Override
            public void onResponse(Call<AdvertinfoResult> call, Response<AdvertinfoResult> response) {
                AdvertinfoResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // A flag of "0" is how every request in this class reports success.
                if (result.getFlag().equals("0")) {
                    AdvertinfoResult.DataBean data = result.getData();
                    // Kept so release can send the same category back with the edit.
                    sortid = data.getAdvert().getSortid();
                    // The form is not filled yet; yanzheng first requests the category's fields
                    // and fills the form only if that succeeds.
                    yanzheng(data);
                } else {
                    DialogManager.dimissDialog();
                    showToast(result.getMsg());
                }

            }

            @Override
            public void onFailure(Call<AdvertinfoResult> call, Throwable t) {
                DialogManager.dimissDialog();
                showToast("System Error!");
            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_addadvertisement;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Requests the field list for the ad's category with type "1", and on success adds those
     * fields to list and then fills every part of the form from the loaded ad.
     */
    private void yanzheng(final AdvertinfoResult.DataBean data) {
        JurisdictionReleaseParams jurisdictionReleaseParams = new JurisdictionReleaseParams();
        jurisdictionReleaseParams.set_t(getToken());
        jurisdictionReleaseParams.setSort(data.getAdvert().getSortid());
        jurisdictionReleaseParams.setType("1");
        RetrofitManger.initRetrofit().create(HomePageReposition.class).fabuQunxian(jurisdictionReleaseParams).enqueue(new Callback<JurisdictionReleaseResult>() {
            @Override
            public void onResponse(Call<JurisdictionReleaseResult> call, Response<JurisdictionReleaseResult> response) {
                JurisdictionReleaseResult jurisdictionReleaseResult = response.body();
                if (jurisdictionReleaseResult == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (jurisdictionReleaseResult.getFlag().equals("0")) {
                    List<JurisdictionReleaseResult.DataBean.FieldsBean> fields = jurisdictionReleaseResult.getData().getFields();
                    // Appended without clearing, so the fields gather in list across calls.
                    list.addAll(fields);
                    AdvertinfoResult.DataBean.AdvertBean advert = data.getAdvert();
                    tvType.setText(data.getAdvert().getSort());
                    // Mode "1" shows ivGunggaobg2 and hides ivGunggaobg, and any other mode does
                    // the reverse, the same rule onActivityResult applies after the type picker
                    // returns.
                    if (advert.getMode().equals("1")) {
                        tvLeixing.setText("类型一");
                        ivGunggaobg.setVisibility(View.GONE);
                        ivGunggaobg2.setVisibility(View.VISIBLE);
                    } else {
                        tvLeixing.setText("类型二");
                        ivGunggaobg.setVisibility(View.VISIBLE);
                        ivGunggaobg2.setVisibility(View.GONE);
                    }

                    tvType.setTextColor(Color.parseColor("#333333"));
                    // Setting modle here unlocks the cover click handlers set up in initViews.
                    modle = advert.getMode();
                    settingCoverBg();
                    // Keeping the existing server address of the cover lets save pass the cover
                    // check without a new upload.
                    guangBg = advert.getCover();
                    // Both cover views get the image, so whichever one the mode shows already has
                    // it.
                    Glide.with(UpAddAdvertisementActivity.this).load(advert.getCover()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivGunggaobg.setBackground(new BitmapDrawable(resource));
                        }
                    });
                    Glide.with(UpAddAdvertisementActivity.this).load(advert.getCover()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivGunggaobg2.setBackground(new BitmapDrawable(resource));
                        }
                    });
                    ed_title.setText(advert.getTitle());
                    if (advert.getType().equals("1")) {//判断是否是图文类型
                        tvContentleixing.setText("图文编辑");
                        type = "1";
                        // lladdview holds at most one content view; removing the one at index 0
                        // before adding keeps it that way.
                        if (lladdview.getChildCount() != 0) {
                            lladdview.removeViewAt(0);
                        }
                        lladdview.addView(TuWenView);
                        TuWenViewEdContent.setText(advert.getContent());
                        // The download runs on its own thread, so the loading dialog stays open
                        // until seturlimage closes it.
                        seturlimage(advert.getImages());

                        // With no images seturlimage does nothing, so only this line closes the
                        // dialog in that case.
                        if (advert.getImages().size() == 0) {
                            DialogManager.dimissDialog();
                        }
                    } else {
                        DialogManager.dimissDialog();
                        tvContentleixing.setText("链接");
                        type = "2";
                        if (lladdview.getChildCount() != 0) {
                            lladdview.removeViewAt(0);
                        }
                        lladdview.addView(LinkView);
                        LinkViewEd.setText(advert.getLink());
                    }
                } else {
                    DialogManager.dimissDialog();
                    showToast(jurisdictionReleaseResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<JurisdictionReleaseResult> call, Throwable t) {
                DialogManager.dimissDialog();
                showToast("System Error!");
            }
        });
    }

    /**
     * Downloads each URL in turn on a background thread, streams it to a file under
     * FileUtil.projectPath named by the current time in milliseconds, and adds that path to
     * benlist. A URL that does not answer HTTP 200 or throws is skipped, so benlist can end up
     * shorter than the URL list.
     */
    private void seturlimage(final List<String> introductionImages) {
        if (introductionImages.size() != 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    for (int i = 0; i < introductionImages.size(); i++) {
                        String s = introductionImages.get(i);
                        HttpURLConnection conn;
                        try {
                            //1.将网络图片的地址封装成一个url对象
                            URL url = new URL(s);
                            //2.通过openConnection方式获取（强转）到联网的对象
                            conn = (HttpURLConnection) url.openConnection();
                            //3.连接网络
                            conn.connect();//******连接网络*********
                            //4.判断网络是否连接
                            int code = conn.getResponseCode();
                            if (code == HttpURLConnection.HTTP_OK) {
                                //5.获取到服务器端返回的输入流
                                InputStream inputStream = conn.getInputStream();
                                //6.将输入流写入本地文件
                                String resultPath = FileUtil.projectPath + System.currentTimeMillis() + ".png";
                                FileOutputStream out = new FileOutputStream(resultPath);
                                byte[] buffer = new byte[1024];
                                int len = 0;
                                // Copies in chunks of up to 1024 bytes until read returns -1 at
                                // the end of the stream.
                                while ((len = inputStream.read(buffer)) != -1) {
                                    out.write(buffer, 0, len);
                                }
                                out.flush();
                                out.close();
                                inputStream.close();
                                // benlist holds local paths; the grid, the browser and the upload
                                // on save all read this same list.
                                benlist.add(resultPath);
                                benlist.size();
                                // Adapter updates and dialog calls touch views, so they are posted
                                // to the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // When every download succeeds, the grid is filled and
                                        // the loading dialog closed once benlist holds as many
                                        // local files as there are URLs, so addData receives the
                                        // complete list.
                                        if (introductionImages.size() == benlist.size()) {
                                            adapter.addData(benlist);
                                            jisuan();
                                            DialogManager.dimissDialog();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // A download that failed leaves benlist short, so the check above never
                    // passes: the grid gets the images that did arrive and the dialog closes.
                    if (benlist.size() != introductionImages.size()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.addData(benlist);
                                jisuan();
                                DialogManager.dimissDialog();
                                showToast("图片加载失败");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Grid adapter that shows one tile per photo path plus a trailing add tile.
     */
    public class MyViewAdapter extends RecyclerView.Adapter<MyViewAdapter.MyViewHolder> {

        Context mContext;
        /**
         * Local file paths shown in the grid, in the same order as benlist whenever the callers
         * rebuild it from benlist.
         */
        private List<String> photos = new ArrayList<>();
        private List<String> list = new ArrayList<>();
        private OnClickListener onClickLisener;

        public void setOnClickLisener(OnClickListener onClickLisener) {
            this.onClickLisener = onClickLisener;
        }

        public MyViewAdapter(Context context) {
            mContext = context;
        }

        /**
         * Appends without clearing, so callers that replace the grid, such as setImages2Local and
         * the browser result, call clear first.
         */
        public void addData(List<String> data) {
            photos.addAll(data);
            notifyDataSetChanged();
        }

        public void addDatas(List<String> data) {
            list.addAll(data);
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

        /**
         * The position equal to photos.size() is the add tile, which is hidden once 9 photos are
         * shown; with 4 photos, positions 0 to 3 are images and position 4 is the add tile.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            if (position == photos.size()) {
                holder.iv.setBackground(mContext.getResources().getDrawable(R.mipmap.addphoto3x));
                if (photos.size() == 9) {
                    holder.iv.setVisibility(View.GONE);
                } else {
                    holder.iv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv.setVisibility(View.VISIBLE);
                // Glide decodes the path off the main thread and sets the bitmap as the tile's
                // background once it is ready.
                Glide.with(mContext).load(photos.get(position)).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        holder.iv.setBackground(bitmapDrawable);
                    }
                });
            }
        }

        /**
         * Count is the photos plus one add tile, for example 9 photos give 10 items with the last
         * one hidden; at exactly 10 photos the count stays at 10, leaving no add tile.
         */
        @Override
        public int getItemCount() {
            if (photos.size() == 10){
                return 10;
            }else {
                return photos.size() + 1;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;

            public MyViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv_image);

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hands the adapter position to the listener from setOnClickLisener, which
                        // initTuWenView sets before the grid can be tapped.
                        onClickLisener.onClick(getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * Takes content, id and citycode from the posted message and shows the content in tvType;
     * because id is replaced, a later save sends this new id.
     */
    @Subscribe
    public void onEvent(GGClassMsg ggClassMsg) {
        content = ggClassMsg.getContent();
        id = ggClassMsg.getId();
        citycode = ggClassMsg.getCitycode();
        tvType.setTextColor(Color.parseColor("#333333"));
        tvType.setText(content);
    }

    private void initTuWenView() {
        // Inflated with no parent so it can be attached to lladdview later and swapped with the
        // link view.
        TuWenView = inflater.inflate(R.layout.layout_addadvertisement_tuwen, null);
        TuWenViewEdContent = (ContainsEmojiEditText) TuWenView.findViewById(R.id.ed_content);
        TuwenViewmEasyRecylerView = (EasyRecylerView) TuWenView.findViewById(R.id.mEasyRecylerView);
        params = (LinearLayout.LayoutParams) TuwenViewmEasyRecylerView.getLayoutParams();
        height = params.height;
        adapter = new MyViewAdapter(this);
        // Three columns, so 9 photos plus the add tile fill up to four rows.
        TuwenViewmEasyRecylerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        TuwenViewmEasyRecylerView.setAdapter(adapter);
        adapter.setOnClickLisener(new OnClickListener() {
            @Override
            public void onClick(int index) {
                // When the count is 10, the last item is treated as a photo and opens the browser
                // at that index; otherwise the last item is the add tile and opens the picker. Any
                // other position opens the browser.
                if (index == adapter.getItemCount() - 1) {
                    if (adapter.getItemCount() == 10){
                        imageBrower(index,benlist);
                    }else {
                        chooseAddImages();
                    }
                } else {
                    imageBrower(index,benlist);
                }
            }

        });
    }
    /**
     * The picker is limited to what is left of 9; with 4 photos already chosen it allows 5 more.
     */
    private void chooseAddImages() {
        int maxPhotoCount = 9 - benlist.size();
        PhotoPicker.builder()
                .setPhotoCount(maxPhotoCount)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PICK_PHOTO);
    }
    /**
     * 去图片浏览器
     */
    protected void imageBrower(int position, ArrayList<String> images) {

        // The browser gets the local path list and the tapped index; if it returns result code 2,
        // onActivityResult replaces benlist with the paths it sends back.
        Intent intent = new Intent(this, PhotosGalleryActivity.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", position);
        intent.putExtra("select", "");
        startActivityForResult(intent, DELETE_PHOTO);
    }
    /**
     * Built once, so any typed link survives switching between the two content views.
     */
    private void initLink() {
        LinkView = inflater.inflate(R.layout.layout_addadvertisement_link, null);
        LinkViewEd = (ContainsEmojiEditText) LinkView.findViewById(R.id.ed_link);

    }

    @OnClick({R.id.back, R.id.ll_leixing, R.id.ll_contentleixing, R.id.tv_pay, R.id.tvType})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_leixing:
                // Result code 256 is handled in onActivityResult, which sets the type label and
                // modle and resets the cover.
                Intent i = new Intent(this, LaunchClassificationActivity.class);
                startActivityForResult(i, 256);
                break;
            case R.id.ll_contentleixing:
                // Choosing an option swaps the single child of lladdview and sets type to "1" for
                // rich text or to "2" for a link.
                View.OnClickListener itemsOnClick = new View.OnClickListener() {
                    public void onClick(View v) {
                        myPopUpWindowSex.dismiss();
                        tvContentleixing.setText(myPopUpWindowSex.sex);
                        if (myPopUpWindowSex.sex.equals("图文编辑")) {
                            type = "1";
                            if (lladdview.getChildCount() != 0) {
                                lladdview.removeViewAt(0);
                            }
                            lladdview.addView(TuWenView);
                        } else {
                            type = "2";
                            if (lladdview.getChildCount() != 0) {
                                lladdview.removeViewAt(0);
                            }
                            lladdview.addView(LinkView);
                        }
                    }
                };
                List<String> contentleixing = new ArrayList<>();
                contentleixing.add("图文编辑");
                contentleixing.add("地址链接");
                // A new popup is built on each tap, and myPopUpWindowSex keeps it so the item
                // listener can read the chosen label and dismiss it.
                myPopUpWindowSex = new MyPopUpWindowSex(this, contentleixing, itemsOnClick);

                //显示窗口
                myPopUpWindowSex.showAtLocation((View) this.findViewById(R.id.user_info), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.tv_pay:


                // Checks run in this order, and the first one that fails shows a toast and returns
                // before the overlay appears, so nothing is sent.
                if (tvLeixing.getText().toString().equals("请选择广告类型")) {
                    showToast("请选择广告类型");
                    return;
                }
                // guangBg is empty after a mode change until the new cover's upload succeeds, so
                // this check also blocks saving while that upload is still running.
                if (guangBg.equals("")) {
                    showToast("请添加广告封面");
                    return;
                }
                if (ed_title.getText().toString().equals("")) {
                    showToast("请填写广告标题");
                    return;
                }
                if (type.equals("")) {
                    showToast("请选择广告内容类型");
                    return;
                }
                if (type.equals("1")) {
                    // Rich text needs either some text or at least one detail image; only when
                    // both are missing is save refused.
                    if (TuWenViewEdContent.getText().toString().equals("") && benlist.size() == 0) {
                        showToast("请填写广告内容或添加广告详情图片");
                        return;
                    }
                } else {
                    if (LinkViewEd.getText().toString().equals("")) {
                        showToast("请输入连接内容");
                        return;
                    }
                }

                // The overlay shown here is hidden again when an upload or the edit fails or is
                // refused. On success the screen finishes instead.
                pop.setVisibility(View.VISIBLE);
                iv_loading.setImageResource(R.drawable.progress_drawable_white);
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
                animationDrawable.start();
                // With images, the chain restarts at index 0 after serviceList is cleared, so the
                // addresses from an earlier failed attempt are not sent again; loadImage calls
                // release after the last upload.
                if (type.equals("1")) {
                    if (benlist.size() == 0) {
                        id_tv_loadingmsg.setText("正在发布");
                        release();
                    } else {
                        serviceList.clear();
                        loadImage(benlist, 0, "imagelist");
                    }
                } else {

                    id_tv_loadingmsg.setText("正在发布");
                    release();
                }
                break;
            case R.id.tvType:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A mode change from the type picker sets the visible cover view and drops the current
        // cover, showing the placeholder images in its place.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            tvLeixing.setText(data.getStringExtra("type"));
            modle = data.getStringExtra("typeint");
            if (modle.equals("1")) {
                ivGunggaobg2.setVisibility(View.VISIBLE);
                ivGunggaobg.setVisibility(View.GONE);

            } else {
                ivGunggaobg2.setVisibility(View.GONE);
                ivGunggaobg.setVisibility(View.VISIBLE);
            }
            // With guangBg emptied, save refuses until a cover is chosen and uploaded for the new
            // mode.
            guangBg = "";
            ivGunggaobg.setBackground(getResources().getDrawable(R.mipmap.cover_list3x));
            ivGunggaobg2.setBackground(getResources().getDrawable(R.mipmap.addphoto3x));
            tvLeixing.setTextColor(Color.parseColor("#333333"));
        } else if (requestCode == 258 && resultCode == RESULT_OK) {
            settingCoverBg();
            String imagePath = data.getStringExtra("image");//上传广告背景
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            ivGunggaobg.setBackground(new BitmapDrawable(bitmap));
            ivGunggaobg2.setBackground(new BitmapDrawable(bitmap));
            final List<String> bgList = new ArrayList<>();
            bgList.add(imagePath);
            loadImage(bgList, 0, "bg");
        } else if (requestCode == REQUEST_TAKE_PICTURE1 && resultCode == RESULT_OK) {
            paizhao();
        } else if (requestCode == REQUEST_SELECT_ALBUM1 && resultCode == RESULT_OK) {
            xiangce(data);
        } else if (requestCode == PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                Message message = new Message();
                message.obj = selectedPhotos;
                message.what = 0;
                mHandler.sendMessage(message);
            }
        } else if (requestCode == DELETE_PHOTO) {
            // Result code 2 means the browser returned an edited list; benlist and the grid are
            // both rebuilt from it, so they keep the same order.
            if (resultCode == 2) {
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
    }

    /**
     * Loads the chosen album image, encodes it as JPEG at quality 100, samples it down with a 300
     * by 300 target, encodes it again, writes those bytes to a new file named by the current time,
     * and opens the crop screen on that file with the current mode.
     */
    private void xiangce(Intent data) {
        ContentResolver resolver = this.getContentResolver();
        Uri originalUri = data.getData();
        try {
            Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(baos.toByteArray(), 300, 300);

            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos2);

            Bitmap mbitmap = BitmapFactory.decodeByteArray(baos2.toByteArray(), 0, baos2.toByteArray().length);
            String s = System.currentTimeMillis() + ".png";
            File file = FileUtil.getFile(s);
            String absolutePath = file.getAbsolutePath();
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(absolutePath);
                outputStream.write(baos2.toByteArray(), 0, baos2.toByteArray().length);
                outputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(UpAddAdvertisementActivity.this, CutActivity.class);
            intent.putExtra("path", absolutePath);
            intent.putExtra("mode", modle);
            startActivityForResult(intent, 258);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the photo the camera saved under tempName, samples it down with a 300 by 300 target,
     * encodes it as JPEG at quality 100 into a new file, and opens the crop screen on that file.
     * Any exception ends the method without a message.
     */
    private void paizhao() {
        // tempName must be the name that takePicture gave the camera, since this is where the
        // camera wrote the image.
        File file = FileUtil.getFile(tempName);
        String absolutePath = file.getAbsolutePath();
        try {
            Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(absolutePath, 300, 300);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);


            String s = System.currentTimeMillis() + ".png";
            File savedFile = FileUtil.getFile(s);
            String savedPath = savedFile.getAbsolutePath();
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(savedPath);
                outputStream.write(baos.toByteArray(), 0, baos.toByteArray().length);
                outputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(UpAddAdvertisementActivity.this, CutActivity.class);
            intent.putExtra("path", savedPath);
            intent.putExtra("mode", modle);
            startActivityForResult(intent, 258);
        } catch (Exception e) {

        }
    }

    private void settingCoverBg() {
    }

    /**
     * Appends the new paths to benlist, then clears the adapter and refills it from benlist, so
     * the grid keeps the same order as the list that gets uploaded.
     */
    private void setImages2Local(ArrayList<String> list) {
        if (benlist.size() <= 9) {
            benlist.addAll(list);
            adapter.clear();
            adapter.addData(benlist);
            jisuan();
        } else {
            showToast("最多添加2张图片");
        }

    }


    private void jisuan() {

    }

    /**
     * Shows a chooser with camera, album and cancel actions; each action closes the dialog, and
     * camera and album start their own screens.
     */
    public void changeStorePicture() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.store_picture_choose_alert, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.show();
        // Taps outside do not close the chooser, so it closes only through one of its three
        // actions.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tv_titleName = (TextView) view.findViewById(R.id.tv_titleName);
        tv_titleName.setText("添加广告封面");
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
                dialog.dismiss();
            }
        });

        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFromAlbum();
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The picked image's Uri comes back in the result intent's data, which xiangce reads.
     */
    private void selectFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_SELECT_ALBUM1);
    }

    /**
     * The camera is given a file to write to, so the full image is read from that file in paizhao
     * rather than from the result intent.
     */
    private void takePicture() {
        this.tempName = System.currentTimeMillis() + ".png";
        File file = FileUtil.getFile(tempName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_TAKE_PICTURE1);
    }

    private static final int REQUEST_TAKE_PICTURE1 = 0;//相机
    private static final int REQUEST_SELECT_ALBUM1 = 1;//相册
    private String sortid;
    private String tempName;
    @BindView(R.id.iv_gunggaobg)
    ImageView ivGunggaobg;
    @BindView(R.id.iv_gunggaobg2)
    ImageView ivGunggaobg2;
    /**
     * Server address of the cover image; an empty value means no cover, and save refuses while it
     * is empty.
     */
    private String guangBg = "";
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    private MyViewAdapter adapter;
    private String citycode;
    private MyPopUpWindowSex myPopUpWindowSex;
    /**
     * "1" for rich text, "2" for a link, and empty until the ad is loaded or the content type is
     * picked.
     */
    private String type = "";
    /**
     * Ad mode, "1" or another value, which decides the visible cover view and is sent to the crop
     * screen and with the edit.
     */
    private String modle = "";

    /**
     * Builds the edit request from the form and shared fields, with money and pay both fixed at
     * "1", sending the text and uploaded image addresses for type "1" or the link otherwise.
     */
    private void release() {
        AddadvertReleaseParams addadvertReleaseParams = new AddadvertReleaseParams();
        addadvertReleaseParams.set_t(getToken());
        addadvertReleaseParams.setSortid(sortid);
        addadvertReleaseParams.setCover(guangBg);
        addadvertReleaseParams.setMode(modle);
        addadvertReleaseParams.setType(type);
        addadvertReleaseParams.setId(id);
        addadvertReleaseParams.setTitle(ed_title.getText().toString());
        addadvertReleaseParams.setMoney("1");
        if (type.equals("1")) {
            addadvertReleaseParams.setContent(TuWenViewEdContent.getText().toString());
            addadvertReleaseParams.setImages(serviceList);
        } else {
            if (!LinkViewEd.getText().toString().startsWith("http://")
                    && !LinkViewEd.getText().toString().startsWith("https://")) {
                addadvertReleaseParams.setLink("http://" + LinkViewEd.getText().toString());
            } else {
                addadvertReleaseParams.setLink(LinkViewEd.getText().toString());
            }
        }
        addadvertReleaseParams.setPay("1");
        RetrofitManger.initRetrofit().create(HomePageReposition.class).editadvert(addadvertReleaseParams).enqueue(new Callback<AddadvertReleaseResult>() {
            @Override
            public void onResponse(Call<AddadvertReleaseResult> call, Response<AddadvertReleaseResult> response) {
                AddadvertReleaseResult addadvertReleaseResult = response.body();
                if (addadvertReleaseResult == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                DialogManager.dimissDialog();
                // On success the category, class and details screens are closed along with this
                // one, so the user does not return to stale ones.
                if (addadvertReleaseResult.getFlag().equals("0")) {
                    showToast("修改成功");
                    finishActivity(ClassificationActivity.class);
                    finishActivity(ClassOneActivity.class);
                    finishActivity(AdDetailsActivity.class);
                    finish();
                } else {
                    // On a refused edit the overlay is hidden, so the form can be changed and
                    // saved again.
                    pop.setVisibility(View.GONE);
                    showToast(addadvertReleaseResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AddadvertReleaseResult> call, Throwable t) {
                DialogManager.dimissDialog();
                pop.setVisibility(View.GONE);
                showToast("System Error!");
            }
        });
    }

    /**
     * Uploads benlist[i] and, for "imagelist", adds the returned address to serviceList and calls
     * itself with i + 1, so uploads run one after another in list order. With 3 images the label
     * reads 0/3, 1/3 and then 2/3, and release runs after the third response; the "bg" call only
     * stores the address in guangBg.
     */
    private void loadImage(final List<String> benlist, final int i, final String type) {

        if (type.equals("imagelist")) {
            // The first number counts the uploads already done, not the one now in progress.
            id_tv_loadingmsg.setText("上传图片(" + i + "/" + benlist.size() + ").." );
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapFactory.decodeFile(benlist.get(i));
        // The file is decoded and encoded again as PNG at quality 100 before its bytes are sent.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        UpLoadImageParams upLoadImageParams = new UpLoadImageParams();
        upLoadImageParams.set_t(getToken());
        upLoadImageParams.setImage(baos.toByteArray());
        RetrofitManger.initRetrofit().create(HomePageReposition.class).upLoadImage(upLoadImageParams).enqueue(new Callback<UpLoadImageResult>() {
            @Override
            public void onResponse(Call<UpLoadImageResult> call, Response<UpLoadImageResult> response) {
                UpLoadImageResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")) {
                    if (type.equals("imagelist")) {
                        serviceList.add(result.getData().getImage());
                        int j = i + 1;
                        // When j reaches the list size, every image has an address and the edit
                        // can be sent.
                        if (j == benlist.size()) {
                            DialogManager.dimissDialog();
                            release();
                        } else {
                            loadImage(benlist, j, "imagelist");
                        }
                    } else {
                        guangBg = result.getData().getImage();
                    }
                } else {
                    // A refused upload ends the chain; serviceList keeps partial results until the
                    // next save clears it.
                    pop.setVisibility(View.GONE);
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<UpLoadImageResult> call, Throwable t) {
                DialogManager.dimissDialog();
                pop.setVisibility(View.GONE);
                showToast("System Error!");
            }
        });
    }

    private String id;
    private String content = "";
    /**
     * Server addresses of the uploaded detail images, in the same order as benlist, sent by
     * release.
     */
    private ArrayList<String> serviceList = new ArrayList<>();
    /**
     * Local file paths of the detail images, shared by the grid, the browser and the upload chain.
     */
    private ArrayList<String> benlist = new ArrayList<>();
    /**
     * Fields returned for the ad's category in yanzheng.
     */
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> list = new ArrayList<>();
    /**
     * Created on the main thread, so its messages are handled there and it may touch the grid.
     * Message 0 compresses picked photos, and message 2 closes the loading dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 压缩所选图片并保存到本地后加入列表
                    ArrayList<String> compressedPhotos = new ArrayList<>();
                    ArrayList<String> pickedPhotos = (ArrayList<String>) msg.obj;
                    for (int i = 0; i < pickedPhotos.size(); i++) {
                        // Each photo is sampled down with a 450 by 450 target and saved as JPEG at
                        // quality 30; a path whose write fails is left out of the list.
                        Bitmap bitmap = PictureCompressionUtils.decodeSampledBitmapFromResource(pickedPhotos.get(i), 450, 450);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);


                        String s = System.currentTimeMillis() + ".png";
                        File savedFile = FileUtil.getFile(s);
                        String savedPath = savedFile.getAbsolutePath();
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(savedPath);
                            outputStream.write(baos.toByteArray(), 0, baos.toByteArray().length);
                            outputStream.flush();
                            compressedPhotos.add(savedPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }
                    // Only the paths that were written successfully are added to benlist and the
                    // grid.
                    setImages2Local(compressedPhotos);
                    break;
                case 2:
                    DialogManager.dimissDialog();
                    break;
            }
        }
    };

}
