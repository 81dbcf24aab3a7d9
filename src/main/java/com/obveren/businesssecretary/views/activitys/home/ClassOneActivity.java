/*
 * Runs a category-picker screen that reads two intent extras, puts an image banner as a header
 * above a recycler list, and on the first resume fetches the home index with type "1". A reply
 * whose flag is "0" fills the banner from the advertisement images and passes the sort list to an
 * adapter that is created only once. Any other flag shows the server's message instead. Tapping a
 * banner opens WebActivity with the banner's title, a path and its type. initViews must run before
 * the request, because initData uses the repository created there.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.IndexParams;
import com.obveren.businesssecretary.domain.result.HomePageResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.views.activitys.WebActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassOneActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;
    /**
     * Null until the first successful load, so it also works as a "data not loaded yet" flag that
     * onResume and onDestroy check.
     */
    private CurrentlyAdapter adapter;
    private View headerView;
    private Banner mRollPagerView;
    private HomePageReposition reposition;
    /**
     * Reused across loads and cleared at the start of setData, so images from an earlier reply
     * never pile up.
     */
    private List<String> bannerlist = new ArrayList<>();
    private String intentRelease;
    private List<HomePageResult.DataBean.SortBean> sort;
    private Unbinder bind;
    private String citycode;

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        // Either extra is null when the caller did not set it, and both are passed to the adapter
        // unchanged.
        intentRelease = intent.getStringExtra("intent_release");
        citycode = intent.getStringExtra("citycode");
    }

    @Override
    public void initViews() {
        bind = ButterKnife.bind(this);
        reposition = RetrofitManger.initRetrofit().create(HomePageReposition.class);
        toolbarTitle.setText("选择分类");
        headerView = LayoutInflater.from(this).inflate(R.layout.item_experience_headviewnew, null);
        mRollPagerView = (Banner) headerView.findViewById(R.id.mRollPagerView);
        mRollPagerView.setImageLoader(new GlideImageLoader());
        mRollPagerView.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mEasyRecylerView.addHeaderView(headerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a failed or unsuccessful reply the adapter stays null, so the next resume tries
        // the request again.
        if (adapter == null) {
            initData();
        }

    }

    private void initData() {
        IndexParams params = new IndexParams();
        params.setType("1");
        reposition.indexHome(params).enqueue(new Callback<HomePageResult>() {
            @Override
            public void onResponse(Call<HomePageResult> call, Response<HomePageResult> response) {
                // A reply to an instance already recreated or closed would load banner images into
                // a destroyed activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                HomePageResult result = response.body();
                // A missing body, as with an error status, is routed into onFailure so the user
                // sees the same toast as for a network error.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")) {
                    setData(result);
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HomePageResult> call, Throwable t) {
                showToast("网络连接失败");
            }
        });
    }

    private void setData(HomePageResult result) {
        bannerlist.clear();
        List<HomePageResult.DataBean.AdvertisementBean> banner = result.getData().getAdvertisement();
        // With no advertisements the banner is hidden and bannerlist stays empty.
        if (banner.size() == 0) {
            mRollPagerView.setVisibility(View.GONE);
        } else {
            mRollPagerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < banner.size(); i++) {
                bannerlist.add(banner.get(i).getImages());
            }
            // Autoplay is stopped before the image list is swapped and then restarted, so playback
            // runs on the new images.
            mRollPagerView.stopAutoPlay();
            mRollPagerView.update(bannerlist);
            mRollPagerView.start();
            // The listener keeps this reply's advertisement list, and the click position indexes
            // it in the same order that bannerlist was filled.
            mRollPagerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    String link = banner.get(position).getLink();
                    Intent intent = new Intent(ClassOneActivity.this, WebActivity.class);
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
        // Layout manager, adapter and city code are set only on the first load; later loads only
        // hand new data to the adapter.
        if (adapter == null) {
            adapter = new CurrentlyAdapter(this, intentRelease);
            mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            mEasyRecylerView.setAdapter(adapter);
            adapter.setCitycode(citycode);
        }
        sort = result.getData().getSort();
        adapter.addData(sort);
        showReminderToast();
    }

    private void showReminderToast() {
        showToast("请选择分类发布");
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_classone;
    }


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cleanup below runs only when the activity is destroyed without finishing.
        if (!isFinishing()) {
            mEasyRecylerView.removeAllViews();
            if (bind != null) {
                bind.unbind();
            }
            bannerlist.clear();
            // Still null when the index response has not arrived yet.
            if (adapter != null) {
                // sort is never null here, because setData assigns it in the same call that
                // creates the adapter.
                sort.clear();
                adapter.onClose();
                adapter.clear();
            }
        }
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Banner calls this for each image; once the activity is finishing, no further Glide
            // loads are started.
            if (!isFinishing()) {
                Glide.with(context).load(path).into(imageView);
            }
        }
    }

}
