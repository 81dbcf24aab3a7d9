/*
 * Shows one advert that is fetched by the id passed in the intent. initVariables reads the id,
 * initViews binds the views and wires the feedback button, and then initData sends the request. A
 * successful reply is stored in data and passed to setViewData, and its advert type chooses
 * between an image list (type "1") and a WebView that loads the advert's link. The ownership flag
 * is_my, which setViewData writes, switches the bottom buttons between edit and renew for the
 * owner and share and call for everyone else. onClick reads data and is_my, so those buttons do
 * nothing until the reply has arrived. The cover image is decoded in the background into sharlist,
 * and its first entry becomes the share thumbnail.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.AdvertinfoParams;
import com.obveren.businesssecretary.domain.result.AdvertinfoResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.SharPopWindow;
import com.obveren.businesssecretary.views.activitys.home.PhotosGalleryActivity;
import com.obveren.businesssecretary.views.activitys.home.UpAddAdvertisementActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.DiaLogUtils;
import com.obveren.myutils.widght.StrokeCircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdDetailsActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_shar)
    ImageView ivShar;
    @BindView(R.id.tv_shar)
    TextView tvShar;
    @BindView(R.id.ll_shar)
    LinearLayout llShar;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.tv_dianhua)
    TextView tvDianhua;
    @BindView(R.id.ll_user)
    LinearLayout ll_user;
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView iv_avatar;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_userbreif)
    TextView tv_userbreif;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    /**
     * The view with id tv_cancel is reused here as the feedback button.
     */
    @BindView(R.id.tv_cancel)
    TextView tvFeedback;
    /**
     * Advert id from the intent, reused for the request, the share link, editing, renewal and
     * feedback.
     */
    private String id;
    private AdDetailsAdapter adapter;
    /**
     * "1" when the current user owns the advert; stays null until setViewData has run on a
     * successful reply.
     */
    private String is_my;
    /**
     * Null until a reply with flag "0" arrives; the share and call branches of onClick check it
     * before reading the advert.
     */
    private AdvertinfoResult.DataBean data;
    SharPopWindow sharPopWindow;
    /**
     * PNG bytes of the cover image, filled asynchronously; only index 0 is ever read.
     */
    List<byte[]> sharlist = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ad_details;
    }

    @Override
    public void initVariables() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("广告详情");
        // Hidden until the reply says whether the viewer owns the advert; INVISIBLE still keeps
        // its space in the toolbar.
        tvFeedback.setVisibility(View.INVISIBLE);
        tvFeedback.setText("反馈");
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes to the suggestion screen with this advert's id and an
                // empty type; otherwise the login screen opens with a custom transition.
                if (isLogined()) {
                    Intent intent = new Intent(AdDetailsActivity.this, SuggestActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", "");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(AdDetailsActivity.this, LoginOrRegistActivity.class));
                    overridePendingTransition(R.anim.live_pop_show, R.anim.live_pop_hide);
                }
            }
        });
        mEasyRecylerView.setNestedScrollingEnabled(false);
        // The request only completes later on the main thread, so initWebView has already
        // configured the WebView before any loadUrl runs.
        initData();
        initWebView();

    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // Keeps loaded pages from reading local files through file URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        // Best effort only: the helper below swallows every reflection failure.
        setPageCacheCapacity(mWebView.getSettings());
        mWebView.requestFocus();//触摸焦点起作用

        //如果为true，WebView将缩小内容以适应屏幕宽度。
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //将内容缩小到最适合WebView的列，不能执行水平滚动。
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Installing any WebViewClient keeps links tapped in the page inside this WebView instead
        // of handing them to an external browser.
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
             }
        });
    }

    /**
     * Looks up a class by name through reflection and calls its setPageCacheCapacity with 5. On
     * devices without that class, or when settings is not an instance of it, the exception is
     * printed and the settings stay as they were, so the method never throws to its caller.
     */
    protected void setPageCacheCapacity(WebSettings settings) {
        try {
            //pageCache:页面缓存
            Class<?> classType = Class.forName("android.webkit.WebSettingsClassic");
            Method m = classType.getMethod("setPageCacheCapacity", new Class[]{Integer.TYPE});
            m.invoke(settings, 5);
        } catch (ClassNotFoundException e) {
            System.out.println("No such class: " + e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Both onResponse and onFailure dismiss this loading dialog, unless the screen is gone.
        DialogManager.showLoading(this);
        AdvertinfoParams params = new AdvertinfoParams();
        params.setId(id);
        params.set_t(getToken());
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // directly.
        RetrofitManger.initRetrofit().create(HomePageReposition.class).advertinfo(params).enqueue(new Callback<AdvertinfoResult>() {
            @Override
            public void onResponse(Call<AdvertinfoResult> call, Response<AdvertinfoResult> response) {
                // A reply that arrives after the screen is gone starts no image load on it.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                AdvertinfoResult result = response.body();
                // An empty body, for example on a non-2xx status, goes through onFailure with the
                // HTTP code, so the dialog is still dismissed and the same error toast appears.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                DialogManager.dimissDialog();
                // Flag "0" means success; any other flag shows the server's message and leaves the
                // layout as it was.
                if (result.getFlag().equals("0")) {
                    data = result.getData();
                    ll_layout.setVisibility(View.VISIBLE);
                    // Type "1" shows the advert's image URLs as a list; any other type hides the
                    // list and loads the advert's link in the WebView.
                    if (data.getAdvert().getType().equals("1")){
                        mEasyRecylerView.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);  
                        adapter = new AdDetailsAdapter(AdDetailsActivity.this, data.getAdvert().getImages());
                        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        mEasyRecylerView.setAdapter(adapter);
                    }else {
                        mEasyRecylerView.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                        mWebView.loadUrl(data.getAdvert().getLink());
                    }

                    // This must run before the check below, because setViewData is what assigns
                    // is_my.
                    setViewData();
                        // For example, is_my "1" removes the feedback button entirely, and any
                        // other value makes it visible.
                        if (is_my.equals("1")){
                            tvFeedback.setVisibility(View.GONE);
                        }else {
                            tvFeedback.setVisibility(View.VISIBLE);
                        }
                } else {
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

    /**
     * Fills the text fields and the user block and sets up the owner-dependent buttons from data.
     * sharlist is cleared first so that a cover from an earlier load cannot remain at index 0.
     */
    private void setViewData() {
        sharlist.clear();
        List<String> images = data.getAdvert().getImages();
        tvContent.setText(data.getAdvert().getContent());
        tv_title.setText(data.getAdvert().getTitle());
        tv_time.setText(data.getAdvert().getCreate_time());
        is_my = data.getAdvert().getIs_my();
        // Owner: the edit button appears, the share row goes and the call button becomes renew.
        // Others: the share row shows and the button calls the publisher.
        if (is_my.equals("1")) {
            tv_edit.setVisibility(View.VISIBLE);
            llShar.setVisibility(View.GONE);
            ivShar.setImageResource(R.mipmap.edit_tab3x);
            tvShar.setText("编辑");
            tvDianhua.setText("续费");
        } else {
            tv_edit.setVisibility(View.GONE);
            llShar.setVisibility(View.VISIBLE);
            tvShar.setText("分享");
            tvDianhua.setText("电话联系");
        }
        tv_username.setText(data.getAdvert().getUser().getName());
        tv_userbreif.setText(data.getAdvert().getUser().getBrief());
        ivShar.setImageResource(R.mipmap.share_tab3x);
        // An empty avatar URL skips Glide, so the view keeps whatever image it already had.
        if (!data.getAdvert().getUser().getAvatar().equals("")) {
            Glide.with(this).load(data.getAdvert().getUser().getAvatar()).into(iv_avatar);
        }
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdDetailsActivity.this, UserinfoActivity.class);
                // Opens the publisher's profile by their user id.
                intent.putExtra("id", data.getAdvert().getUserid());
                startActivity(intent);
            }
        });
        String cover = data.getAdvert().getCover();
        // Called from the main thread, runOnUiThread runs the Runnable at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDetailsActivity act = AdDetailsActivity.this;
                if (act != null) {
                    // asBitmap with a SimpleTarget decodes the cover into a Bitmap instead of a
                    // view. onResourceReady fires later, so sharlist can still be empty when share
                    // is tapped.
                    Glide.with(act).load(cover)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless and ignores the quality value; the bytes let
                                    // the share action rebuild the bitmap later.
                                    resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    sharlist.add(baos.toByteArray());
                                }
                            });
                }
            }
        });

    }

    /**
     * The four click listeners set up in AdDetailsActivity_ViewBinding all call this method.
     */
    @OnClick({R.id.back, R.id.ll_shar, R.id.tv_dianhua, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_edit:
                // Opens the editor for the same advert id.
                Intent intent = new Intent(this, UpAddAdvertisementActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.ll_shar:
                // Nothing to share until the advert has arrived.
                if (data == null) {
                    break;
                }
                Bitmap bitmap = null;
                // No cover decoded yet: fall back to the launcher icon. Otherwise the first stored
                // PNG is decoded back into a Bitmap.
                if (sharlist.size() == 0) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                } else {
                    //加载real byte array
                    bitmap = BitmapFactory.decodeByteArray(sharlist.get(0), 0, sharlist.get(0).length);
                }
                // A new popup is built on each tap from the advert's web link with this id, its
                // title and the thumbnail.
                sharPopWindow = new SharPopWindow(getApplicationContext(), this, "http://app.example/commerce/h5/advertinfo?id=" + id, data.getAdvert().getTitle(), bitmap);
                sharPopWindow.showAtLocation(findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_dianhua:
                // The owner's button means renew and opens payment with type "xufei". For others
                // it confirms and then dials. Nothing happens until the advert has arrived.
                if (data == null) {
                    break;
                }
                if (is_my.equals("1")) {
                    Intent intent1 = new Intent(this, AdvertisementPayActivity.class);
                    intent1.putExtra("id", id);
                    // The advert's sort value goes to the payment screen as "content".
                    intent1.putExtra("content",data.getAdvert().getSort());
                    intent1.putExtra("type", "xufei");
                    startActivity(intent1);
                } else {
                    // The dialog shows the publisher's phone number. Confirming builds a tel: URI
                    // and sends ACTION_DIAL, which opens the dialer with the number filled in but
                    // does not place the call.
                    DiaLogUtils.showDialog(this, "是否进行拨号", data.getAdvert().getUser().getTel(), "确定", new DiaLogUtils.OnOKClickLisenter() {
                        @Override
                        public void OnClick() {
                            Uri uri = Uri.parse("tel:" + data.getAdvert().getUser().getTel());
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                }
                break;
        }
    }

    /**
     * One row per image URL, each loaded by Glide; tapping a row opens the full gallery at that
     * picture.
     */
    class AdDetailsAdapter extends RecyclerView.Adapter<AdDetailsAdapter.AdDetailsHolder> {
        private Activity context;
        private List<String> list;
        private int width;

        /**
         * Keeps the list it is given rather than a copy of it, so addData appends to that same
         * list.
         */
        public AdDetailsAdapter(Activity context, List<String> list) {
            this.context = context;
            this.list = list;
            DisplayMetrics outMetrics = new DisplayMetrics();
            this.context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            width = outMetrics.widthPixels;

        }

        /**
         * Appends the URLs and then redraws every row.
         */
        public void addData(List<String> data) {
            list.addAll(data);
            notifyDataSetChanged();
        }


        @Override
        public AdDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_servicedetails, parent, false);
            return new AdDetailsHolder(view);
        }

        @Override
        public void onBindViewHolder(AdDetailsHolder holder, int position) {
            Glide.with(context).load(list.get(position)).into(holder.iv);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
        class AdDetailsHolder extends RecyclerView.ViewHolder {
            ImageView iv;

            /**
             * The listener is attached once per holder. It reads getAdapterPosition at click time,
             * so the index stays correct after the holder is rebound to another row.
             */
            public AdDetailsHolder(View view) {
                super(view);
                iv = view.findViewById(R.id.iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole list goes into an ArrayList, the Serializable type that
                        // putExtra accepts, together with the tapped index so the gallery opens on
                        // that picture.
                        ArrayList<String> image_urls = new ArrayList<>();
                        image_urls.addAll(list);
                        Intent intent = new Intent(context, PhotosGalleryActivity.class);
                        intent.putExtra("image_urls", image_urls);
                        intent.putExtra("image_urls_types", "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("image_index", getAdapterPosition());
                        startActivity(intent);
                    }
                });
            }
        }

    }
}
