/*
 * Shows the user's advertisements as a paged, pull-to-refresh list and offers to finish an
 * unfilled ad slot. initViews binds the views, registers with EventBus and loads page 1. onResume
 * reloads page 1 and sends a separate request to the same endpoint to learn whether an unfilled
 * slot exists. initData fetches one page, and its callback replaces the rows for page 1 or appends
 * them for later pages. The field pn tracks the last page asked for and is moved by refresh,
 * load-more, the blank-view tap and an XuFeiMsg event.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.XuFeiMsg;
import com.obveren.businesssecretary.domain.params.AdvertlistParams;
import com.obveren.businesssecretary.domain.result.AdvertlistResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.views.activitys.home.AddAdvertisementActivity;
import com.obveren.businesssecretary.views.activitys.home.ClassOneActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.DiaLogUtils;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告中心
 */

public class AdCenterActivity extends CustomBaseActivity {

    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_Determine)
    TextView toolbarTitleRight;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.blank_iv)
    ImageView blankIv;
    @BindView(R.id.blank_tv)
    TextView blankTv;
    @BindView(R.id.blank_ll)
    LinearLayout blankLl;
    /**
     * Page number of the most recent list request, starting at 1. Refresh and the other resets set
     * it back to 1, and load-more adds one.
     */
    private int pn = 1;

    private AdCenterAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ad_center;
    }

    @Override
    public void initVariables() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets to the first page every time the screen resumes, so the list is rebuilt rather
        // than extended.
        pn =1;
        initData(pn);
        // Runs as its own request alongside initData and serves only the unfilled-slot prompt.
        initIsHave();
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy. Without it, onPayResult is
        // never delivered.
        EventBus.getDefault().register(this);
        // Both initData and initIsHave close this dialog in each of their callbacks.
        DialogManager.showLoading(this);
        blankTv.setText("暂无广告");
        // The blank view starts hidden and is shown only when page 1 comes back empty. Tapping it
        // retries page 1.
        blankLl.setVisibility(View.GONE);
        blankLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pn = 1;
                initData(pn);
            }
        });
        toolbarTitle.setText("广告中心");
        blankIv.setImageResource(R.mipmap.wodeguanggao);
        toolbarTitleRight.setText("添加");
        adapter = new AdCenterAdapter(this);
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setAdapter(adapter);
        pullToRefreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Both pull actions wait 500 ms, end the pull indicator, then adjust pn and load.
                // The indicator therefore ends before the data arrives.
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setRefreshComplete();
                        pn = 1;
                        initData(pn);
                    }
                },500);
            }

            @Override
            public void onLoadMore() {
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setLoadMoreComplete();
                        // For example, after pages 1 and 2 are shown, pn becomes 3 and page 3 is
                        // appended below the existing rows.
                        pn++;
                        initData(pn);
                    }
                },500);
            }
        });
        initData(1);
    }

    /**
     * The parameter pn shadows the field, so inside the callbacks pn is the page this request
     * asked for, not the field's current value.
     */
    private void initData(int pn) {
        AdvertlistParams params = new AdvertlistParams();
        params.set_t(getToken());
        params.setPn(pn + "");
        RetrofitManger.initRetrofit().create(HomePageReposition.class).advertlist(params).enqueue(new Callback<AdvertlistResult>() {
            @Override
            public void onResponse(Call<AdvertlistResult> call, Response<AdvertlistResult> response) {
                AdvertlistResult result = response.body();
                // A response with no body, such as one with an HTTP error status, is handled like
                // a network failure, including the page rollback.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                ll_layout.setVisibility(View.VISIBLE);
                DialogManager.dimissDialog();
                // Only flag "0" counts as success. Any other flag leaves the list and the blank
                // view unchanged, although the dialog has already been closed.
                if (result.getFlag().equals("0")) {
                    List<AdvertlistResult.DataBean.ListBean> list = result.getData().getList();
                    // Page 1 replaces the rows and chooses between the list and the blank view.
                    // Later pages only append, so an empty later page changes nothing on screen.
                    if (1 == pn) {
                        adapter.clear();
                        if (list.size() == 0) {
                            blankLl.setVisibility(View.VISIBLE);
                            pullToRefreshRecyclerView.setVisibility(View.GONE);
                        } else {
                            blankLl.setVisibility(View.GONE);
                            pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.addData(list);
                }
            }
            @Override
            public void onFailure(Call<AdvertlistResult> call, Throwable t) {
                DialogManager.dimissDialog();
                showToast("网络连接失败");
                // A failed load-more asks for the same page again next time.
                if (pn > 1) {
                    // For example, a failed request for page 3 sets the field to 2, so the next
                    // load-more increments it back to 3.
                    AdCenterActivity.this.pn = pn - 1;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.clear();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Any XuFeiMsg posted on the default EventBus reloads the list from page 1.
     */
    @Subscribe
    public void onPayResult(XuFeiMsg msg){
        pn = 1;
        initData(1);
    }
    @OnClick({R.id.back,R.id.tv_Determine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_Determine:
                // Starts ClassOneActivity with an intent_release extra of "intent_guanggao" and
                // the stored city code.
                Intent intent = new Intent(this, ClassOneActivity.class);
                intent.putExtra("intent_release", "intent_guanggao");
                intent.putExtra("citycode", getCityInfo("city_code"));
                startActivity(intent);
                break;
        }
    }
    /**
     * Requests page 1 only to read is_have. When is_have is "1", a dialog offers to open
     * AddAdvertisementActivity in "add" mode with the pending advert's sort and sortid.
     */
    private void initIsHave() {
        AdvertlistParams params = new AdvertlistParams();
        params.set_t(getToken());
        params.setPn("1");
        RetrofitManger.initRetrofit().create(HomePageReposition.class).advertlist(params).enqueue(new Callback<AdvertlistResult>() {
            @Override
            public void onResponse(Call<AdvertlistResult> call, final Response<AdvertlistResult> response) {
                // A reply that arrives after the screen is gone shows no dialog on it.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Declared final so the dialog's OK handler can read the pending advert from it
                // when tapped.
                final  AdvertlistResult body = response.body();
                if (body == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                DialogManager.dimissDialog();
                if (body.getFlag().equals("0")){
                    if (body.getData().getIs_have().equals("1")){
                        DiaLogUtils.showDialog(AdCenterActivity.this, "提示", "您还有未填写的广告位，现在是否填写并发布", "确定", new DiaLogUtils.OnOKClickLisenter() {
                            @Override
                            public void OnClick() {
                                Intent intent = new Intent(AdCenterActivity.this, AddAdvertisementActivity.class);
                                intent.putExtra("type","add");
                                intent.putExtra("content",body.getData().getAdvert().getSort());
                                intent.putExtra("id",body.getData().getAdvert().getSortid());
                                startActivity(intent);
                            }

                            // Closing the dialog without confirming does nothing further.
                            @Override
                            public void dismiss() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<AdvertlistResult> call, Throwable t) {
                // A failure here only closes the loading dialog, with no toast.
                DialogManager.dimissDialog();
            }
        });
    }

}
