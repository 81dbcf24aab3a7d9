/*
 * Shows the user's messages as a paged list with pull-to-refresh and an empty state. initViews
 * binds views, subscribes to EventBus and loads page 1. initdata fetches one page and appends it
 * to the adapter. Refresh, the empty-state tap and a network-change event all clear the adapter
 * and restart from page 1. Load-more asks for the next page. The EventBus subscription made in
 * initViews is dropped in onDestroy.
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
import com.obveren.businesssecretary.domain.result.MynoticeResult;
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

public class MyMsgActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private MyMsgAdapter adapter;
    @BindView(R.id.blank_iv)
    ImageView blankIv;
    @BindView(R.id.blank_tv)
    TextView blankTv;
    @BindView(R.id.blank_ll)
    LinearLayout blankLl;
    /**
     * Page last requested. A failed request does not step it back.
     */
    private int pn=1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_center;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Registration lets onNetWork receive NetWorkMsg events. It must be matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        toolbarTitle.setText("我的消息");

        // The empty state doubles as a retry button. It covers both the no-messages and no-network
        // cases.
        blankLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clear();
                pn=1;
                initdata(pn);
            }
        });
        adapter=new MyMsgAdapter(this);
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setAdapter(adapter);

        // Both handlers end the indicator after 500 ms and then send the request. The rows arrive
        // later through initdata's callback.
        pullToRefreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setRefreshComplete();
                        adapter.clear();
                        pn=1;
                        initdata(1);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setLoadMoreComplete();
                        pn++;
                        initdata(pn);
                    }
                }, 500);
            }
        });
        initdata(1);

    }


    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The parameter shadows the field and is final so the callback can compare it with page 1.
     */
    private void initdata(final int pn) {
        MynoticeParams params=new MynoticeParams();
        params.set_t(getToken());
        params.setPn(pn+"");
        HomePageReposition  reposition= RetrofitManger.initRetrofit().create(HomePageReposition.class);
        reposition.mynotice(params).enqueue(new Callback<MynoticeResult>() {
            @Override
            public void onResponse(Call<MynoticeResult> call, Response<MynoticeResult> response) {
                MynoticeResult result=response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses. Passing them to
                // onFailure lets a missing connection show the no-network state.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if(result.getFlag().equals("0")){
                    List<MynoticeResult.DataBean.ListBean> list=result.getData().getList();
                    // The empty-state image and text are reset on every successful reply because
                    // onFailure may have switched them to the no-network version.
                    blankIv.setImageResource(R.mipmap.news3x);
                    blankTv.setText("暂无消息");
                    // Only page 1 decides between list and empty state. A later empty page leaves
                    // the list as it is.
                    if(pn==1){
                        if(list.size()==0){
                            blankLl.setVisibility(View.VISIBLE);
                            pullToRefreshRecyclerView.setVisibility(View.GONE);
                        }else{
                            blankLl.setVisibility(View.GONE);
                            pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Rows are appended after the visibility change, so a first page of rows shows
                    // in a list that is already visible.
                    adapter.addData(list);
                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<MynoticeResult> call, Throwable t) {
                // The empty state is changed only when the device has no connection. Other
                // failures leave the screen unchanged and show nothing.
                if(!isNetworkConnected(getApplicationContext())) {
                    blankIv.setImageResource(R.mipmap.notnet);
                    blankTv.setText("暂无网络");
                    blankLl.setVisibility(View.VISIBLE);
                    pullToRefreshRecyclerView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 网络连接情况监听
     * @param msg
     */
    @Subscribe
    public void onNetWork(NetWorkMsg msg) {
        adapter.clear();
        pn=1;
        initdata(pn);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        adapter.clear();
    }
}
