/*
 * Lists the user's orders page by page, with a placeholder panel when there are none or the device
 * is offline. initViews binds views, registers on EventBus, wires the placeholder tap, refresh and
 * load-more to initdata, and loads page 1. A NetWorkMsg event triggers the same reload. initdata
 * appends rows and picks between the list and the placeholder from the page-1 result. The pn field
 * is shared by these paths and is rolled back when a later page fails.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.NetWorkMsg;
import com.obveren.businesssecretary.domain.params.MynoticeParams;
import com.obveren.businesssecretary.domain.result.MyorderResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCenterActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private OrderCenterAdapter adapter;
    /**
     * Current page. Refresh, placeholder tap and network events set it to 1, and load-more
     * increments it.
     */
    private int pn = 1;
    @BindView(R.id.blank_iv)
    ImageView blankIv;
    @BindView(R.id.blank_tv)
    TextView blankTv;
    @BindView(R.id.blank_ll)
    LinearLayout blankLl;

    @Override
    public void initVariables() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_center;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Pairs with unregister in onDestroy. The onNET subscriber receives events only while the
        // screen is registered.
        EventBus.getDefault().register(this);
        toolbarTitle.setText("订单中心");
        // Tapping the placeholder clears the rows and reloads page 1. The listener runs only on a
        // tap, by which time adapter below is assigned.
        blankLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clear();
                pn = 1;
                initdata(pn);
            }
        });
        adapter = new OrderCenterAdapter(this);
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setAdapter(adapter);
        pullToRefreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the adapter right away, before page 1 is requested. The list is
                // therefore empty while that request is in flight.
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setRefreshComplete();
                        adapter.clear();
                        pn = 1;
                        initdata(pn);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setLoadMoreComplete();
                        // For example, pn goes from 1 to 2, and a failure moves it back to 1.
                        pn++;
                        initdata(pn);
                    }
                }, 500);
            }
        });
        initdata(pn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        adapter.clear();
    }

    @Subscribe
    public void onNET(NetWorkMsg netWorkMsg) {
        adapter.clear();
        pn = 1;
        initdata(pn);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        // Only the back id is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The parameter shadows the field and is captured by the callback, so each response checks the
     * page it requested.
     */
    private void initdata(int pn) {
        MynoticeParams params = new MynoticeParams();
        params.set_t(getToken());
        params.setPn("" + pn);
        HomePageReposition homePageReposition = RetrofitManger.initRetrofit().create(HomePageReposition.class);
        homePageReposition.myorder(params).enqueue(new Callback<MyorderResult>() {
            @Override
            public void onResponse(Call<MyorderResult> call, Response<MyorderResult> response) {
                MyorderResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")) {
                    List<MyorderResult.DataBean.ListBean> list = result.getData().getList();
                    // On every success the placeholder is reset to the empty-orders image and
                    // text, replacing the offline version a failure may have set.
                    blankIv.setImageResource(R.mipmap.order3x);
                    blankTv.setText("暂无订单");
                    // Visibility is decided only from page 1. Zero orders on page 1 shows the
                    // placeholder and hides the list; an empty later page leaves visibility as it
                    // is.
                    if (pn == 1) {
                        if (list.size() == 0) {
                            blankLl.setVisibility(View.VISIBLE);
                            pullToRefreshRecyclerView.setVisibility(View.GONE);
                        } else {
                            blankLl.setVisibility(View.GONE);
                            pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Rows are appended for every page, including page 1. Callers therefore clear
                    // the adapter before they request page 1.
                    adapter.addData(list);
                } else {
                    showToast(result.getMsg());
                }
            }
            @Override
            public void onFailure(Call<MyorderResult> call, Throwable t) {
                // The no-network placeholder appears only when the device is offline. Other
                // failures leave the screen unchanged and show a toast.
                if (!isNetworkConnected(getApplicationContext())) {
                    blankIv.setImageResource(R.mipmap.notnet);
                    blankTv.setText("暂无网络");
                    blankLl.setVisibility(View.VISIBLE);
                    pullToRefreshRecyclerView.setVisibility(View.GONE);
                } else {
                    showToast("网络连接失败");
                }
                // A failed load-more asks for the same page again next time.
                if (pn > 1) {
                    // For example, a failed page 4 sets the field back to 3.
                    OrderCenterActivity.this.pn = pn - 1;
                }
            }
        });
    }
}
