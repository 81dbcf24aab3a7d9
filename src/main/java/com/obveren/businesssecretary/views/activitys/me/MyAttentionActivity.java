/*
 * Shows the user's followed demands in a pull-to-refresh list, one page per request. initViews
 * binds the views, installs the adapter and listeners, then loads page 1. A refresh, a tap on the
 * blank placeholder and an OK return from the detail screen each clear the adapter and reload page
 * 1, while load-more requests the next page. initData sends the needlist request; on flag "0" it
 * appends the page and, for page 1 only, switches between list and placeholder. A failed request
 * shows a no-network placeholder only when the device is offline.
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
import com.obveren.businesssecretary.domain.params.NeedlistParams;
import com.obveren.businesssecretary.domain.result.NeedlistResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.follow.DemandDetailsActivity;
import com.obveren.businesssecretary.views.activitys.follow.DemandLevelTwoAdapter;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAttentionActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.blank_iv)
    ImageView blankIv;
    @BindView(R.id.blank_tv)
    TextView blankTv;
    @BindView(R.id.blank_ll)
    LinearLayout blankLl;
    private DemandLevelTwoAdapter adapter;
    /**
     * Page number sent with each request; reset to 1 on every reload, and only load-more raises
     * it.
     */
    private int pn=1;//分页数
    @Override
    public void initViews() {
        // Binding must come first, since every line below reads a bound view.
        ButterKnife.bind(this);
        toolbarTitle.setText("需方发布");
        // The placeholder doubles as a retry button; adapter is assigned just below, before any
        // tap can reach this.
        blankLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clear();
                pn=1;
                initData(pn);
            }
        });
        adapter = new DemandLevelTwoAdapter(this,"");
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setAdapter(adapter);
        pullToRefreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the indicator is marked complete and page 1 is reloaded; completion
                // is signalled before the request is sent, not when it returns.
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //请求完成要执行的方法
                        pullToRefreshRecyclerView.setRefreshComplete();
                        pn=1;
                        adapter.clear();
                        initData(pn);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //请求完成要执行的方法
                        pullToRefreshRecyclerView.setLoadMoreComplete();
                        // Raises the field and requests that page, e.g. after pages 1 and 2 the
                        // next pull asks for page 3.
                        pn++;
                        initData(pn);
                    }
                }, 500);
            }
        });
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent=new Intent(MyAttentionActivity.this,DemandDetailsActivity.class);
                // position indexes the adapter's current list, so the tapped row's id is what the
                // detail screen receives.
                intent.putExtra("id",adapter.getList().get(position).getId());
                // onActivityResult matches on 272 to decide whether to reload.
                startActivityForResult(intent,272);
            }
        });
        initData(1);
    }

    @Override
    public void initVariables() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_center;
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * The pn parameter shadows the field, so the callback's page-1 check uses the page sent with
     * this request even if the field changes before the reply.
     */
    private void initData(final int pn) {
        NeedlistParams params = new NeedlistParams();
        params.set_t(getToken());
        params.setId("0");
        params.setPn(pn+"");
        RetrofitManger.initRetrofit().create(HomePageReposition.class).needlist(params).enqueue(new Callback<NeedlistResult>() {
            @Override
            public void onResponse(Call<NeedlistResult> call, Response<NeedlistResult> response) {
                NeedlistResult result=response.body();
                // A missing body, as with an HTTP error, is routed to onFailure.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if(result.getFlag().equals("0")) {
                    List<NeedlistResult.DataBean.ListBean> list=result.getData().getList();
                    // The placeholder gets its no-follows look on every success, replacing a
                    // no-network state left by an earlier failure.
                    blankIv.setImageResource(R.mipmap.follow3x);
                    blankTv.setText("暂无关注");
                    // Only the first page decides visibility; later pages just append, so an empty
                    // later page leaves the list shown.
                    if(pn==1){
                        if(list.size()==0){
                            blankLl.setVisibility(View.VISIBLE);
                            pullToRefreshRecyclerView.setVisibility(View.GONE);
                        }else{
                            blankLl.setVisibility(View.GONE);
                            pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.addData(list);
                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<NeedlistResult> call, Throwable e) {
                // While the device is online, a failure changes nothing on screen.
                if(!isNetworkConnected(getApplicationContext())){
                    blankIv.setImageResource(R.mipmap.notnet);
                    blankTv.setText("暂无网络");
                    blankLl.setVisibility(View.VISIBLE);
                    pullToRefreshRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the detail screen opened from a row here reports
        // RESULT_OK.
        if(requestCode==272&&resultCode==RESULT_OK){
            adapter.clear();
            pn=1;
            initData(pn);
        }
    }
}
