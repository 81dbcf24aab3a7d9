/*
 * Shows the details of one provided service whose id comes from the launching intent, reloading it
 * from the server on every resume. Each load fills the image list, the info tags, the attribute
 * rows, the price, the owner's profile and the collection state. The loaded is_my flag splits the
 * screen: owners get share, match-users, edit and delete controls, and other viewers get feedback
 * and a call button. Click handlers read bean, is_my, is_col and sharlist, which only initData
 * fills, so they rely on a finished load. Three inner adapters each hold their own list and are
 * cleared and refilled on every load.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.obveren.businesssecretary.domain.demo.InfoArrBean;
import com.obveren.businesssecretary.domain.event.UpGEventMsg;
import com.obveren.businesssecretary.domain.params.DeleteProvideParams;
import com.obveren.businesssecretary.domain.params.ServiceDetailsParams;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.domain.result.ServiceDetailsResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.SharPopWindow;
import com.obveren.businesssecretary.views.activitys.follow.MatchingUserActivity;
import com.obveren.businesssecretary.views.activitys.me.SuggestActivity;
import com.obveren.businesssecretary.views.activitys.me.UserinfoActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.DiaLogUtils;
import com.obveren.myutils.widght.StrokeCircularImageView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 服务详情
 */

public class ServiceDetailsActivity extends CustomBaseActivity {
    @BindView(R.id.btn_dophone)
    TextView btnDophone;
    /**
     * Service id read once from the intent; sent with every request and passed to the share link
     * and to the edit, match and feedback screens.
     */
    private String id;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_userbreif)
    TextView tvUserbreif;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type_left)
    TextView tvTypeLeft;
    @BindView(R.id.tv_type_right)
    TextView tvTypeRight;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_xiangqingcontent)
    TextView tvXiangqingcontent;
    @BindView(R.id.tv_xxaddress)
    TextView tv_xxaddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_shoucang)
    TextView tv_shoucang;
    @BindView(R.id.iv_isshoucang)
    ImageView iv_isshoucang;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    /**
     * A new popup is built on every share tap, so it always carries the latest title, info and
     * bitmap.
     */
    private SharPopWindow sharPopWindow;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.ll_me)
    LinearLayout ll_me;
    @BindView(R.id.ll_other)
    LinearLayout ll_other;
    private ServiceDetailsAdapter adapter;
    /**
     * Taken from the last loaded record and forwarded only to the edit screen.
     */
    private String sortid;
    @BindView(R.id.tv_danwei)
    TextView tv_danwei;
    @BindView(R.id.ll_shoucang)
    LinearLayout llShoucang;
    /**
     * Collection flag where "1" means collected. initData copies the server value, which may be
     * null, and collection() flips it between "1" and "0" after a successful request. Before any
     * load it is empty, so a tap then sends "0".
     */
    private String is_col = "";
    /**
     * Last loaded provide record; the share, dial and avatar handlers all read it.
     */
    private ServiceDetailsResult.DataBean.ProvideBean bean;
    /**
     * PNG bytes of the first image, added asynchronously by Glide after a load and cleared when
     * each load starts. Sharing uses element 0, or the launcher icon while the list is still
     * empty.
     */
    List<byte[]> sharlist = new ArrayList<>();
    @BindView(R.id.ll_user)
    LinearLayout ll_user;
    @BindView(R.id.content_EasyRecylerView)
    EasyRecylerView content_EasyRecylerView;
    /**
     * "1" when the viewer owns the item; set only by initData, and the toolbar control that reads
     * it stays invisible until then.
     */
    private String is_my;
    @BindView(R.id.line_user)
    View line_user;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.type_EasyRecylerView)
    EasyRecylerView type_EasyRecylerView;
    /**
     * Backs the attribute rows built from info_arr.
     */
    private Type_EasyRecylerViewAdapter type_easyRecylerViewAdapter;

    /**
     * Backs the tag grid built from the split info text.
     */
    private Content_EasyRecylerViewAdapter content_easyRecylerViewAdapter;

    @Override
    public void initVariables() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        // Binding must come first, because every @BindView field used below is null until it runs.
        ButterKnife.bind(this);
        // Closed in both initData callbacks; an empty response body is routed to onFailure, so
        // that path closes it too.
        DialogManager.showLoading(this);
        toolbarTitle.setText("商务卿详情");
        tv_cancel.setText("反馈");
        // Kept hidden until a successful load, because its click handler reads is_my and bean,
        // which only that load sets.
        tv_cancel.setVisibility(View.INVISIBLE);
        adapter = new ServiceDetailsAdapter(getApplicationContext());
        // A span of 1 puts one image per row, and turning nested scrolling off lets the list
        // scroll with the outer ScrollView.
        mEasyRecylerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        mEasyRecylerView.setAdapter(adapter);
        mEasyRecylerView.setNestedScrollingEnabled(false);
        content_easyRecylerViewAdapter = new Content_EasyRecylerViewAdapter(getApplicationContext());
        // Four tags per row.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 4);
        content_EasyRecylerView.setLayoutManager(manager);
        content_EasyRecylerView.setAdapter(content_easyRecylerViewAdapter);

        type_easyRecylerViewAdapter = new Type_EasyRecylerViewAdapter(getApplicationContext());
        type_EasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        type_EasyRecylerView.setAdapter(type_easyRecylerViewAdapter);

        // The same toolbar view acts as share for the owner and feedback for others; initData sets
        // the label to match.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_my.equals("1")) {
                    Bitmap bmt;
                    // Falls back to the launcher icon when the item has no images or Glide has not
                    // yet delivered the first one.
                    if (sharlist.size() == 0) {
                        bmt = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    } else {
                        bmt = BitmapFactory.decodeByteArray(sharlist.get(0), 0, sharlist.get(0).length);
                    }
                    // An empty info text is replaced by three spaces before it reaches the share
                    // popup.
                    String info = bean.getInfo().equals("") ? "   " : bean.getInfo();
                    sharPopWindow = new SharPopWindow(getApplicationContext(), ServiceDetailsActivity.this, "http://share.example/commerce/h5/provideinfo?id=" + id, bean.getTitle(), info, bmt);
                    sharPopWindow.showAtLocation(findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    // Feedback needs a login; otherwise the login screen opens with the pop
                    // animation.
                    if (isLogined()) {
                        Intent intent = new Intent(ServiceDetailsActivity.this, SuggestActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(ServiceDetailsActivity.this, LoginOrRegistActivity.class));
                        overridePendingTransition(R.anim.live_pop_show, R.anim.live_pop_hide);
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means changes made in the edit screen show up when the user
        // returns; each reload clears the adapters first, so rows are not duplicated.
        initData();
    }

    @OnClick({R.id.back, R.id.btn_dophone, R.id.ll_edit, R.id.ll_delete, R.id.ll_fenxiang, R.id.ll_shoucang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_shoucang:
                if (isLogined()) {
                    // Sends "99" when currently collected and "0" otherwise. The local flag and
                    // icon change only after the server reports success.
                    if ("1".equals(is_col)) {
                        collection("99");
                    } else {
                        collection("0");
                    }
                } else {
                    startActivity(new Intent(ServiceDetailsActivity.this, LoginOrRegistActivity.class));
                    overridePendingTransition(R.anim.live_pop_show, R.anim.live_pop_hide);
                }
                break;
            // Owner's share button; it builds the same popup as the toolbar share, with the same
            // bitmap fallback.
            case R.id.ll_fenxiang:
                Bitmap bmt;
                if (sharlist.size() == 0) {
                    bmt = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                } else {
                    bmt = BitmapFactory.decodeByteArray(sharlist.get(0), 0, sharlist.get(0).length);
                }
                String info = bean.getInfo().equals("") ? "   " : bean.getInfo();
                sharPopWindow = new SharPopWindow(getApplicationContext(), ServiceDetailsActivity.this, "http://share.example/commerce/h5/provideinfo?id=" + id, bean.getTitle(), info, bmt);
                sharPopWindow.showAtLocation(findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_dophone:
                // Only is_my "0" takes the dial path: a confirm dialog shows the owner's number
                // and then opens the dialer. Any other value opens the match-users screen for this
                // id.
                if (is_my.equals("0")) {

                    DiaLogUtils.showDialog(this, "是否进行拨号", bean.getUser().getTel(), "确定", new DiaLogUtils.OnOKClickLisenter() {
                        @Override
                        public void OnClick() {
                            // ACTION_DIAL only fills in the number in the dialer; the user still
                            // has to press call.
                            Uri uri = Uri.parse("tel:" + bean.getUser().getTel());
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                } else {
                    Intent intent = new Intent(this, MatchingUserActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                break;
            case R.id.ll_edit:
                // The edit screen gets the category and the id; when it closes, onResume reloads
                // the details.
                Intent intent = new Intent(this, UpProvideReleaseActivity.class);
                intent.putExtra("sortid", sortid);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.ll_delete:
                // Deletion runs only after the user confirms in the dialog.
                DiaLogUtils.showDialog(this, "提示", "确定删除此条信息", "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        delete();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
        }
    }

    /**
     * Deletes the item with its id and the login token. A flag of "0" counts as success: it shows
     * a toast, posts UpGEventMsg so subscribers can refresh, and closes the page. Any other flag
     * shows the server's message.
     */
    private void delete() {
        DeleteProvideParams params = new DeleteProvideParams();
        params.setId(id);
        params.set_t(getToken());
        Call<ProvideReleaseResult> call = RetrofitManger.initRetrofit().create(HomePageReposition.class).deleteProvide(params);
        call.enqueue(new Callback<ProvideReleaseResult>() {
            @Override
            public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                ProvideReleaseResult result = response.body();
                // A missing body, such as from an error status, is treated as a network failure.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")) {
                    showToast("删除成功");
                    // Posted before finish so listeners learn of the deletion even though this
                    // page is closing.
                    EventBus.getDefault().post(new UpGEventMsg());
                    finish();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ProvideReleaseResult> call, Throwable t) {
                showToast("网络连接失败");
            }
        });


    }

    /**
     * Sends the given status for this id with the token; the caller picks the status from the
     * current is_col.
     */
    private void collection(String status) {
        DeleteProvideParams params = new DeleteProvideParams();
        params.setId(id);
        params.set_t(getToken());
        params.setStatus(status);
        Call<ProvideReleaseResult> call = RetrofitManger.initRetrofit().create(HomePageReposition.class).collection(params);
        call.enqueue(new Callback<ProvideReleaseResult>() {
            @Override
            public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                ProvideReleaseResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // The new state is worked out from the old is_col, not from the sent status. For
                // example, is_col "1" sends "99", and on success is_col becomes "0" with the grey
                // icon.
                if (result.getFlag().equals("0")) {
                    if ("1".equals(is_col)) {
                        is_col = "0";
                        showToast("取消成功");
                        iv_isshoucang.setImageResource(R.mipmap.collection_tab_n3x);
                        tv_shoucang.setTextColor(Color.parseColor("#a2a3a0"));
                    } else {
                        is_col = "1";
                        showToast("收藏成功");
                        iv_isshoucang.setImageResource(R.mipmap.collection_tab_y3x);
                        tv_shoucang.setTextColor(Color.parseColor("#333333"));

                    }
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ProvideReleaseResult> call, Throwable t) {
                showToast("网络连接失败");
            }
        });


    }

    private void initData() {
        // Cleared before the request, so until the new first image arrives, sharing falls back to
        // the launcher icon.
        sharlist.clear();
        ServiceDetailsParams params = new ServiceDetailsParams();
        params.setId(id);
        params.set_t(getToken());

        // Fetches the record for id; the token goes along so the server can report is_my and
        // is_col for this viewer.
        Call<ServiceDetailsResult> call = RetrofitManger.initRetrofit().create(HomePageReposition.class).serviceDetails(params);
        call.enqueue(new Callback<ServiceDetailsResult>() {
            @Override
            public void onResponse(Call<ServiceDetailsResult> call, Response<ServiceDetailsResult> response) {
                final ServiceDetailsResult results = response.body();
                // A null body goes through onFailure, which closes the loading dialog.
                if (results == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // Closed before the flag check, so a rejected request still ends the loading state
                // before its message toast.
                DialogManager.dimissDialog();
                if (results.getFlag().equals("0")) {

                    ll_layout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    // Each reload returns the page to the top.
                    scrollView.scrollTo(0, 0);
                    bean = results.getData().getProvide();
                    final List<String> list = bean.getImages();
                    // Only the first image is downloaded as a bitmap, and only for use as the
                    // share picture.
                    if (list.size() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ServiceDetailsActivity.this != null && !ServiceDetailsActivity.this.isFinishing()) {
                                    Glide.with(getApplicationContext()).load(list.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                            // Runs on Glide's callback, possibly after the user
                                            // has already tapped share; until then share uses the
                                            // fallback icon.
                                            sharlist.add(baos.toByteArray());
                                        }
                                    });

                                }

                            }
                        });

                    }
                    sortid = results.getData().getProvide().getSortid();
                    ll_bottom.setVisibility(View.VISIBLE);
                    // A null is_col, or any value other than "1", shows the not-collected icon and
                    // grey text.
                    is_col =bean.getIs_col();
                    if (is_col != null) {
                        if (is_col.equals("1")) {
                            iv_isshoucang.setImageResource(R.mipmap.collection_tab_y3x);
                            tv_shoucang.setTextColor(Color.parseColor("#333333"));

                        } else {
                            iv_isshoucang.setImageResource(R.mipmap.collection_tab_n3x);
                            tv_shoucang.setTextColor(Color.parseColor("#a2a3a0"));

                        }
                    } else {
                        iv_isshoucang.setImageResource(R.mipmap.collection_tab_n3x);
                        tv_shoucang.setTextColor(Color.parseColor("#a2a3a0"));
                    }
                    is_my = bean.getIs_my();
                    // The owner sees the share label, the match-users button and the ll_me bar;
                    // anyone else sees the call button and the ll_other bar.
                    if (bean.getIs_my().equals("1")) {
                        tv_cancel.setText("分享");
                        btnDophone.setText("匹配用户");
                        ll_other.setVisibility(View.GONE);
                        ll_me.setVisibility(View.VISIBLE);
                    } else {
                        btnDophone.setText("电话联系");
                        ll_other.setVisibility(View.VISIBLE);
                        ll_me.setVisibility(View.GONE);
                    }
                    // An empty avatar URL shows the default head image. The isFinishing check
                    // skips the Glide load when the page is already closing.
                    if (!bean.getUser().getAvatar().equals("")) {
                        if (!isFinishing()) {
                            Glide.with(getApplicationContext()).load(bean.getUser().getAvatar()).into(ivAvatar);
                        }

                    } else {
                        ivAvatar.setImageResource(R.mipmap.smallhead);
                    }
                    tvUsername.setText(bean.getUser().getName());
                    if (bean.getUser().getBrief().equals("")) {
                        tvUserbreif.setText("");
                    } else {
                        tvUserbreif.setText(bean.getUser().getBrief());
                    }
                    // Opens the owner's profile using the user id from the current bean.
                    ivAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ServiceDetailsActivity.this, UserinfoActivity.class);
                            intent.putExtra("id", bean.getUser().getId());
                            startActivity(intent);
                        }
                    });

                    // Clearing before adding keeps repeated loads on resume from appending the
                    // same images again.
                    adapter.clear();
                    adapter.addData(list);
                    tvTitle.setText(bean.getTitle());
                    String info = bean.getInfo();
                    // An empty info hides the tag grid. Otherwise the text is split on "|" into
                    // tags: "A|B|C" gives three tags, and "A||B" gives "A", "" and "B", while
                    // String.split drops trailing empty parts. The catch falls back to a single
                    // tag holding the whole text.
                    if (info.equals("")) {
                        content_EasyRecylerView.setVisibility(View.GONE);
                    } else {
                        content_EasyRecylerView.setVisibility(View.VISIBLE);
                        List<String> info_results = new ArrayList<>();
                        try {
                            String[] split = info.split("\\|");
                            for (int i = 0; i < split.length; i++) {
                                info_results.add(split[i]);
                            }

                        } catch (Exception e) {
                            info_results.add(info);
                        }
                        content_easyRecylerViewAdapter.clear();
                        content_easyRecylerViewAdapter.addData(info_results);
                    }

                    // Both views are made visible first because a previous load may have hidden
                    // them.
                    tvPrice.setVisibility(View.VISIBLE);
                    tv_danwei.setVisibility(View.VISIBLE);
                    // A null unit shows the price with an empty unit. When both are empty, both
                    // views are hidden. When both are set, both are shown. In the mixed case each
                    // view shows its own value or empty text; for example, price "100" with unit
                    // "" shows "100" and an empty unit.
                    if (bean.getUnit() == null) {
                        tvPrice.setText(bean.getPrice());
                        tv_danwei.setText("");
                    } else {
                        if (bean.getUnit().equals("") && bean.getPrice().equals("")) {
                            tvPrice.setVisibility(View.GONE);
                            tv_danwei.setVisibility(View.GONE);
                        } else if (!bean.getUnit().equals("") && !bean.getPrice().equals("")) {
                            tvPrice.setText(bean.getPrice());
                            tv_danwei.setText(bean.getUnit());

                        } else {
                            if (!bean.getUnit().equals("")) {
                                tv_danwei.setText(bean.getUnit());
                            } else {
                                tv_danwei.setText("");
                            }
                            if (!bean.getPrice().equals("")) {
                                tvPrice.setText(bean.getPrice());
                            } else {
                                tvPrice.setText("");
                            }

                        }
                    }
                    // Each entry is split on ':'. Exactly two parts give a key and value pair, and
                    // anything else keeps the first part with an empty value. For example,
                    // "Size:Large" gives (Size, Large), "Size:" splits to just "Size" and gives
                    // (Size, ""), and "a:b:c" gives (a, ""). A null list hides the whole section.
                    List<String> info_arr = bean.getInfo_arr();
                    if (info_arr != null) {
                        ll_type.setVisibility(View.VISIBLE);
                        List<InfoArrBean> infoArrlist = new ArrayList<>();
                        for (int i = 0; i < info_arr.size(); i++) {
                            String[] split = info_arr.get(i).split(":");
                            if (split.length == 2) {
                                InfoArrBean infoArrBean = new InfoArrBean(split[0], split[1]);
                                infoArrlist.add(infoArrBean);
                            } else {
                                InfoArrBean infoArrBean = new InfoArrBean(split[0], "");
                                infoArrlist.add(infoArrBean);
                            }
                        }
                        type_easyRecylerViewAdapter.clear();
                        type_easyRecylerViewAdapter.addData(infoArrlist);
                        jisunRecyclerHeight(type_EasyRecylerView, infoArrlist.size());

                    } else {
                        ll_type.setVisibility(View.GONE);
                    }
                    tvAddress.setText(bean.getArea());
                    tv_xxaddress.setText(bean.getAddress());
                    tvXiangqingcontent.setText(bean.getContent());
                    // The description view is hidden when the content is empty, so no blank gap is
                    // left.
                    if (bean.getContent().equals("")) {
                        tvXiangqingcontent.setVisibility(View.GONE);

                    } else {
                        tvXiangqingcontent.setVisibility(View.VISIBLE);
                    }

                } else {
                    showToast(results.getMsg());
                }

            }

            // Only the dialog is dismissed; no view changes, and the toolbar control stays hidden
            // if no load has succeeded.
            @Override
            public void onFailure(Call<ServiceDetailsResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });

    }

    private void jisunRecyclerHeight(EasyRecylerView recyclerView, int size) {

    }

    @Override
    protected int setLayoutId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_servicedetails;
    }

    /**
     * 列表适配器
     */
    class ServiceDetailsAdapter extends RecyclerView.Adapter<ServiceDetailsAdapter.ServiceDetailsHoder> {

        /**
         * Application context passed in by the activity; it is used for inflating, for Glide and
         * for the gallery intent.
         */
        private Context context;
        /**
         * Image URLs of the current item, replaced on each load through clear and then addData.
         */
        private List<String> list;

        public ServiceDetailsAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        /**
         * Appends the new URLs and refreshes the whole list.
         */
        public void addData(List<String> list) {
            this.list.addAll(list);
            notifyDataSetChanged();

        }

        public void clear() {
            this.list.clear();
            notifyDataSetChanged();

        }

        @Override
        public ServiceDetailsHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_servicedetails, null);
            return new ServiceDetailsHoder(item);
        }

        @Override
        public void onBindViewHolder(ServiceDetailsHoder holder, int position) {
            // Glide loads each URL into the row's image view.
            Glide.with(context).load(list.get(position)).into(holder.iv);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ServiceDetailsHoder extends RecyclerView.ViewHolder {
            ImageView iv;

            public ServiceDetailsHoder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
                // Tapping any image opens the gallery with every URL and the tapped position.
                // getAdapterPosition is read at tap time, so it matches the row's current place.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copied into an ArrayList so the intent can carry it as a serializable
                        // extra.
                        ArrayList<String> urls = new ArrayList<>();
                        urls.addAll(list);
                        Intent intent = new Intent(context, PhotosGalleryActivity.class);
                        intent.putExtra("image_urls", urls);
                        intent.putExtra("image_urls_types", "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("image_index", getAdapterPosition());
                        startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * 信息标签适配器
     */
    class Content_EasyRecylerViewAdapter extends RecyclerView.Adapter<Content_EasyRecylerViewAdapter.Content_EasyRecylerViewHolder> {
        /**
         * Application context used to inflate tag rows.
         */
        private Context context;
        /**
         * Tags split from the info text; clear then addData replaces them on each load.
         */
        private List<String> list;

        public Content_EasyRecylerViewAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        public void addData(List<String> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void clear() {
            this.list.clear();
            notifyDataSetChanged();

        }

        @Override
        public Content_EasyRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the grid owns each cell's layout
            // params.
            View item = LayoutInflater.from(context).inflate(R.layout.item_content_recycler, parent, false);
            return new Content_EasyRecylerViewHolder(item);
        }

        @Override
        public void onBindViewHolder(Content_EasyRecylerViewHolder holder, int position) {
            // Each tag is shown as plain text in a single cell.
            holder.tv_content.setText(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Content_EasyRecylerViewHolder extends RecyclerView.ViewHolder {
            TextView tv_content;

            public Content_EasyRecylerViewHolder(View itemView) {
                super(itemView);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * 类型属性适配器
     */
    class Type_EasyRecylerViewAdapter extends RecyclerView.Adapter<Type_EasyRecylerViewAdapter.Type_EasyRecylerViewHolder> {
        /**
         * Application context used to inflate attribute rows.
         */
        private Context context;
        /**
         * Key and value pairs parsed from info_arr, replaced on each load.
         */
        private List<InfoArrBean> list;

        public Type_EasyRecylerViewAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        public void addData(List<InfoArrBean> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void clear() {
            this.list.clear();
            notifyDataSetChanged();

        }

        @Override
        public Type_EasyRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_type, parent, false);
            return new Type_EasyRecylerViewHolder(item);
        }

        @Override
        public void onBindViewHolder(Type_EasyRecylerViewHolder holder, int position) {
            InfoArrBean infoArrBean = list.get(position);
            // A full-width colon is added after the key; when the entry had no value, the right
            // column stays empty.
            holder.tv_left.setText(infoArrBean.getLeft() + "：");
            holder.tv_right.setText(infoArrBean.getRight());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Type_EasyRecylerViewHolder extends RecyclerView.ViewHolder {
            TextView tv_left, tv_right;

            public Type_EasyRecylerViewHolder(View itemView) {
                super(itemView);
                tv_left = (TextView) itemView.findViewById(R.id.tv_left);
                tv_right = (TextView) itemView.findViewById(R.id.tv_right);

            }
        }
    }
}
