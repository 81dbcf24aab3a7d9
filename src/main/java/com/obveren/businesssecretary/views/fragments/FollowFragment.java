/*
 * Shows a two-tab list of sort categories, with an advertisement banner as the list header, loaded
 * from the sortlist endpoint through Retrofit. onCreateView binds the views and registers with
 * EventBus. onViewCreated starts the loading animation, builds the recycler with its header and
 * adapter, and presets the no-network view. onResume then loads data for the current tab. The type
 * field is the shared state: toolbar tab clicks, the adapter's own tab callbacks and network
 * events set or read it. Type 0 leads to initbannerData, which requests "need", fills the banner
 * and manages the loading and blank views. Type 1 leads to initData(""). Item clicks open one of
 * two level-two activities, also chosen by type.
 */
package com.obveren.businesssecretary.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.NetWorkMsg;
import com.obveren.businesssecretary.domain.params.SortlistParams;
import com.obveren.businesssecretary.domain.result.SortlistResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.WebActivity;
import com.obveren.businesssecretary.views.activitys.follow.DemandLevelTwoActivity;
import com.obveren.businesssecretary.views.activitys.follow.FollowAdapter;
import com.obveren.businesssecretary.views.activitys.follow.SupplierLevelTwoActivity;
import com.obveren.myutils.base.custom.CustomBaseFragment;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowFragment extends CustomBaseFragment{


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    /**
     * Visible from onViewCreated until a response to initbannerData, or its failure, hides it;
     * initData never changes it.
     */
    @BindView(R.id.load_pop)
    RelativeLayout load_pop;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_xufang)
    TextView tvXufang;
    @BindView(R.id.xufang_line)
    View xufangLine;
    @BindView(R.id.tv_gongfang)
    TextView tvGongfang;
    @BindView(R.id.gongfang_line)
    View gongfangLine;
    /**
     * blank_rl and blank_ll swap visibility: an offline failure shows blank_ll and hides blank_rl,
     * and a successful initbannerData response reverses that.
     */
    @BindView(R.id.blank_rl)
    RelativeLayout blank_rl;
    @BindView(R.id.blank_ll)
    LinearLayout blank_ll;
    @BindView(R.id.blank_iv)
    ImageView blank_iv;
    @BindView(R.id.blank_tv)
    TextView blank_tv;

    private FollowAdapter adapter;
    private View bannerview;
    private Banner mRollPagerView;
    /**
     * Tab selector, 0 for the first tab and 1 for the second. Every check is type==0 against else,
     * so any other value would behave like 1.
     */
    private int type=0;


    public static FollowFragment newInstance() {
        return new FollowFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null root means container is ignored, so the layout's root gets no parent layout
        // params.
        View view = inflater.inflate(R.layout.fragment_order,null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView. Until then, onNetWork receives NetWorkMsg
        // events.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE rather than GONE, so the back button still takes its space in the toolbar.
        back.setVisibility(View.INVISIBLE);
        toolbarTitle.setText("匹配");
        // Setting an empty listener makes the overlay clickable, so it consumes taps that would
        // otherwise reach the views under it while loading.
        load_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        // The cast requires iv_loading's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        animationDrawable.start();
        load_pop.setVisibility(View.VISIBLE);

        // Must run before onResume, because inittypes and both request callbacks use adapter,
        // which is created here.
        initViews();

        // Presets the blank view to its no-network content. Only initbannerData's onFailure makes
        // it visible, and only when offline.
        blank_iv.setImageResource(R.mipmap.notnet);
        blank_tv.setText("暂无网络");
        blank_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A retry always reloads through initbannerData, whatever the current type. A
                // successful response also restores blank_rl.
                initbannerData();
            }
        });
    }
    /**
     * Runs on every resume, so coming back from a level-two activity refetches the current tab.
     * inittypes then re-syncs the tab styling and the adapter's type with the field.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (type==0){
            initbannerData();
        }else {
            initData("");

        }
        inittypes();
    }

    /**
     * Applies the same styling as the tab click handlers. The selected tab gets #333333 and its
     * underline, and the other tab gets #686868 with its underline GONE.
     */
    private void inittypes() {
        if (type==0){
            adapter.setType(0);
            tvXufang.setTextColor(Color.parseColor("#333333"));
            tvGongfang.setTextColor(Color.parseColor("#686868"));
            xufangLine.setVisibility(View.VISIBLE);
            gongfangLine.setVisibility(View.GONE);
        }else {
            adapter.setType(1);
            tvGongfang.setTextColor(Color.parseColor("#333333"));
            tvXufang.setTextColor(Color.parseColor("#686868"));
            gongfangLine.setVisibility(View.VISIBLE);
            xufangLine.setVisibility(View.GONE);
        }

    }

    private void initViews() {
        // ll_layout is passed only so the header gets layout params. attachToRoot is false because
        // the view is added to the recycler as a header instead.
        bannerview = LayoutInflater.from(getActivity()).inflate(R.layout.item_experience_headview, ll_layout, false);
        initbanner();
        mEasyRecylerView.addHeaderView(bannerview);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new FollowAdapter(getContext());
        mEasyRecylerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off. Reloads come only from onResume, tab clicks,
        // the retry tap and network events.
        mEasyRecylerView.setPullRefreshEnabled(false);
        mEasyRecylerView.setLoadingMoreEnabled(false);
        mEasyRecylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // The toolbar shows once the topmost attached row sits at adapter position 2 or
                // later. For example, position 1 keeps it GONE and position 2 makes it VISIBLE.
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                //获取可视的第一个view
                View topView = layoutManager.getChildAt(0);
                //得到该View的数组位置
                int topPosition = layoutManager.getPosition(topView);
                if (topPosition >= 2) {
                    ll_toolbar.setVisibility(View.VISIBLE);
                } else {
                    ll_toolbar.setVisibility(View.GONE);
                }
            }
        });
        // i indexes adapter.getList(), so it must fall inside the current list. The item's name
        // and id travel as the "title" and "id" extras.
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int i) {

                // Reads type at click time, so the destination follows whichever tab is selected
                // when the row is tapped.
                if (type==0){
                    Intent intent = new Intent(getActivity(), DemandLevelTwoActivity.class);
                    intent.putExtra("title",adapter.getList().get(i).getName());
                    intent.putExtra("id",adapter.getList().get(i).getId());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), SupplierLevelTwoActivity.class);
                    intent.putExtra("title",adapter.getList().get(i).getName());
                    intent.putExtra("id",adapter.getList().get(i).getId());
                    startActivity(intent);
                }
            }
        });
        initfollowheard();
    }

    private void initbanner() {
        mRollPagerView = (Banner) bannerview.findViewById(R.id.mRollPagerView);
        // An inner class rather than a static one, so it can call getActivity on this fragment.
        mRollPagerView.setImageLoader(new FollowFragment.GlideImageLoader());
        mRollPagerView.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);


    }

    private void initfollowheard() {
        // These adapter callbacks repeat the work of the toolbar tab clicks in onClick, and they
        // also push the new type to the adapter.
        adapter.setOnXuFangClickListener(new OnClickListener() {
            @Override
            public void onClick(int i) {
                tvXufang.setTextColor(Color.parseColor("#333333"));
                tvGongfang.setTextColor(Color.parseColor("#686868"));
                xufangLine.setVisibility(View.VISIBLE);
                gongfangLine.setVisibility(View.GONE);
                type=0;
                adapter.setType(type);
                initbannerData();




            }
        });
        adapter.setOnGongFangClickListener(new OnClickListener() {
            @Override
            public void onClick(int i) {


                // The request starts before type is set, but its callback never reads the type
                // field, so this order does not change the result.
                initData("");

                tvGongfang.setTextColor(Color.parseColor("#333333"));
                tvXufang.setTextColor(Color.parseColor("#686868"));
                gongfangLine.setVisibility(View.VISIBLE);
                xufangLine.setVisibility(View.GONE);
                type=1;
                adapter.setType(type);

            }
        });

    }

    /**
     * Invoked through the debounced listeners in FollowFragment_ViewBinding. For any other id the
     * switch does nothing and the unchanged type is reapplied below.
     */
    @OnClick({R.id.ll_xufang, R.id.ll_gongfang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_xufang:
                initbannerData();

                tvXufang.setTextColor(Color.parseColor("#333333"));
                tvGongfang.setTextColor(Color.parseColor("#686868"));
                xufangLine.setVisibility(View.VISIBLE);
                gongfangLine.setVisibility(View.GONE);
                type=0;

                break;
            case R.id.ll_gongfang:
                initData("");

                tvGongfang.setTextColor(Color.parseColor("#333333"));
                tvXufang.setTextColor(Color.parseColor("#686868"));
                gongfangLine.setVisibility(View.VISIBLE);
                xufangLine.setVisibility(View.GONE);
                type=1;

                break;
        }
        // Placed after the switch so both branches share it.
        adapter.setType(type);
    }

    @Subscribe
    public void onNetWork(NetWorkMsg msg) {
        // Passes getActivity(), which makes the check return false once the fragment is detached,
        // so nothing reloads then.
        if (isNetworkConnected(getActivity())) {
            if (adapter != null) {
                // Clears the adapter first, so stale rows disappear before the reload for the
                // current tab arrives.
                adapter.clear();
            }
            if (type==0){
                initbannerData();
            }else {
                initData("");
            }

        }
    }
    /**
     * The parameter shadows the type field and is sent as the request's type. Neither callback
     * touches load_pop or the blank view; a failure only shows a toast.
     */
    private void  initData(String type){
        SortlistParams params=new SortlistParams();
        params.set_t(getToken());
        params.setType(type);
        RetrofitManger.initRetrofit().create(HomePageReposition.class).sortlist(params).enqueue(new Callback<SortlistResult>() {
            @Override
            public void onResponse(Call<SortlistResult> call, Response<SortlistResult> response) {
                SortlistResult result = response.body();
                // A null body, such as from a non-2xx reply, is routed to onFailure with the HTTP
                // code, which ends in the same toast.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")){
                    List<SortlistResult.DataBean.SortBean> sort = result.getData().getSort();
                    // Clearing before addData makes each response replace the list rather than
                    // append to it.
                    adapter.clear();
                    adapter.addData(sort);
                }else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SortlistResult> call, Throwable t) {
                showToast("网络连接失败");
            }
        });
    }

    private void initbannerData() {
        SortlistParams params=new SortlistParams();
        params.set_t(getToken());
        params.setType("need");
        RetrofitManger.initRetrofit().create(HomePageReposition.class).sortlist(params).enqueue(new Callback<SortlistResult>() {
            @Override
            public void onResponse(Call<SortlistResult> call, Response<SortlistResult> response) {
                // Returns early if the fragment is no longer attached when the reply arrives, so
                // no views or toasts are touched.
                if (getActivity() == null) return;
                SortlistResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")){

                    SortlistResult.DataBean data = result.getData();
                    List<SortlistResult.DataBean.SortBean> sort = data.getSort();
                    adapter.clear();
                    adapter.addData(sort);

                    // Success undoes an earlier offline state by hiding the no-network view and
                    // showing the normal content.
                    blank_ll.setVisibility(View.GONE);
                    blank_rl.setVisibility(View.VISIBLE);
                    final List<SortlistResult.DataBean.AdvertisementBean> banner = data.getAdvertisement();
                    // An empty advertisement list hides the banner. For example, three ads become
                    // three image URLs in the same order, and the banner is shown and started.
                    if (banner.size()==0){
                        mRollPagerView.setVisibility(View.GONE);
                    }else {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < banner.size(); i++) {

                            list.add(banner.get(i).getImages());
                        }
                        mRollPagerView.setVisibility(View.VISIBLE);
                        mRollPagerView.update(list);
                        mRollPagerView.start();
                        // Rebound on each response. The listener captures this response's banner
                        // list, so position indexes into it.
                        mRollPagerView.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {

                                String link = banner.get(position).getLink();
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("title", banner.get(position).getName());
                                if (banner.get(position).getType().equals("1")) {
                                    if (link.startsWith("http://") || link.startsWith("https://")) {
                                        intent.putExtra("path", link);
                                    } else {
                                        intent.putExtra("path", "http://" + link);
                                    }

                                } else {
                                    intent.putExtra("path", banner.get(position).getContent());
                                }
                                intent.putExtra("type", banner.get(position).getType());

                                startActivity(intent);
                            }
                        });
                    }

                    // load_pop is hidden on both flag branches and on failure, so the overlay
                    // never stays up after this request completes.
                    load_pop.setVisibility(View.GONE);
                }else {
                    load_pop.setVisibility(View.GONE);
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SortlistResult> call, Throwable t) {
                load_pop.setVisibility(View.GONE);
                if (!isNetworkConnected(getActivity())) {
                    showToast("请检查网络");
                    blank_ll.setVisibility(View.VISIBLE);
                    blank_rl.setVisibility(View.GONE);
                }

            }
        });
    }

    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Skips loading once the host activity is finishing.
            if (!getActivity().isFinishing()) {
                Glide.with(context).load(path).into(imageView);
            }
        }
    }
    @Override
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

}
