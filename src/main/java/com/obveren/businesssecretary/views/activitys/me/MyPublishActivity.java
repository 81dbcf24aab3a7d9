/*
 * Shows the current user's published supply listings in a pull-to-refresh list, loaded one page at
 * a time from the providelist call with the user's token. The page counter pn is shared state:
 * refresh, a tap on the blank area and an UpGEventMsg event all clear the adapter and reset pn to
 * 1, while load-more increments it before fetching. Each successful response appends to the
 * adapter, and the first page also decides whether the list or the blank placeholder is shown.
 * Tapping a row opens its details, and a long press asks for confirmation before deleting the
 * listing on the server and removing it locally.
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
import com.obveren.businesssecretary.domain.event.UpGEventMsg;
import com.obveren.businesssecretary.domain.params.DeleteProvideParams;
import com.obveren.businesssecretary.domain.params.ProvidelistParams;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.domain.result.ProvidelistResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.follow.SupplierLevelTwoAdapter;
import com.obveren.businesssecretary.views.activitys.home.ServiceDetailsActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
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
 * 类    名：MyPublishActivity
 */
public class MyPublishActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * These blank views serve two states, an empty first page and a failed request while offline.
     * initData sets their image and text each time, so the two states never mix.
     */
    @BindView(R.id.blank_iv)
    ImageView blankIv;
    @BindView(R.id.blank_tv)
    TextView blankTv;
    @BindView(R.id.blank_ll)
    LinearLayout blankLl;
    private SupplierLevelTwoAdapter adapter;
    /**
     * 1-based page number sent with each request. Every reload path must reset it to 1 before
     * calling initData, or the wrong page would be fetched.
     */
    private int pn = 1;
    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Must run first: every @BindView field used below is null until this call.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so UpGEventMsg posts reach onRefresh only while
        // this activity lives.
        EventBus.getDefault().register(this);
        toolbarTitle.setText("供方发布");
        // Tapping the placeholder retries from page 1. The adapter is assigned a few lines below,
        // which is fine because a click can only arrive after initViews returns.
        blankLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clear();
                pn = 1;
                initData(pn);
            }
        });
        adapter = new SupplierLevelTwoAdapter(this);
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setAdapter(adapter);
        adapter.setType(1);
        pullToRefreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The 100 ms delay posts the reload to the view's queue after the gesture. The
                // indicator is stopped first, then the list is emptied and page 1 is fetched.
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setRefreshComplete();
                        adapter.clear();
                        pn = 1;
                        initData(pn);
                    }
                }, 100);
            }

            @Override
            public void onLoadMore() {
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setLoadMoreComplete();
                        // Raised before the fetch so the following page is requested; for example,
                        // pn goes from 2 to 3 after two pages are shown.
                        pn++;
                        initData(pn);
                    }
                }, 100);
            }
        });

        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(MyPublishActivity.this, ServiceDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // position indexes the adapter's own list, so the "id" extra carries the tapped
                // row's id.
                intent.putExtra("id", adapter.getList().get(position).getId());
                startActivity(intent);
            }
        });

        adapter.setOnLongClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Nothing is deleted until the dialog's confirm callback runs, and dismissing the
                // dialog leaves the list unchanged.
                DiaLogUtils.showDialog(MyPublishActivity.this, "温馨提示", "是否删除", "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        // position is the one captured when the row was long-pressed.
                        delete(adapter.getList().get(position).getId(),position);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
        initData(pn);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        if(view.getId() == R.id.back){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, the bus would keep a reference to this finished activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
        adapter.clear();
    }

    /**
     * Any posted UpGEventMsg reloads this list from page 1, the same way pull-to-refresh does.
     */
    @Subscribe
    public void onRefresh(UpGEventMsg event){
        adapter.clear();
        pn = 1;
        initData(pn);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_center;
    }

    /**
     * The parameter shadows the field, so the callbacks see the page this request asked for. id is
     * always sent as "0", and _t carries the token from getToken.
     */
    private void initData(int pn) {
        ProvidelistParams params = new ProvidelistParams();
        params.setPn(pn + "");
        params.setId("0");
        params.set_t(getToken());
        RetrofitManger.initRetrofit().create(HomePageReposition.class).providelist(params)
                .enqueue(new Callback<ProvidelistResult>() {
                    @Override
                    public void onResponse(Call<ProvidelistResult> call, Response<ProvidelistResult> response) {
                        ProvidelistResult result = response.body();
                        // A null body, for example after an HTTP 500, is routed to onFailure so
                        // both paths share the offline handling.
                        if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        // A flag other than "0" is ignored here, and the list stays as it was.
                        if (result.getFlag().equals("0")) {
                            List<ProvidelistResult.DataBean.ListBean> list = result.getData().getList();
                            // Each success resets the placeholder to the empty-list image and
                            // text, replacing any offline state set earlier by onFailure.
                            blankIv.setImageResource(R.mipmap.release3x);
                            blankTv.setText("暂无发布");
                            // Only page 1 chooses between the placeholder and the list. An empty
                            // later page, such as pn 3 with zero items, appends nothing and keeps
                            // the list visible.
                            if(pn == 1){
                                if(list.size() == 0){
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
                    public void onFailure(Call<ProvidelistResult> call, Throwable t) {
                        // The placeholder changes only when the device is offline. A failure while
                        // connected leaves the screen as it is.
                        if(!isNetworkConnected(getApplicationContext())){
                            blankIv.setImageResource(R.mipmap.notnet);
                            blankTv.setText("暂无网络");
                            blankLl.setVisibility(View.VISIBLE);
                            pullToRefreshRecyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * position is the adapter position at confirm time. The row is removed only when the server
     * returns flag "0"; otherwise the server's msg is toasted, and a failed call removes nothing
     * and shows a network toast.
     */
    private void delete(String id, final int position) {
        DeleteProvideParams params = new DeleteProvideParams();
        params.setId(id);
        params.set_t(getToken());
        RetrofitManger.initRetrofit().create(HomePageReposition.class).deleteProvide(params)
                .enqueue(new Callback<ProvideReleaseResult>() {
                    @Override
                    public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                        ProvideReleaseResult result = response.body();
                        if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        if (result.getFlag().equals("0")) {
                            adapter.removePosition(position);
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
}
