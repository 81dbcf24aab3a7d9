/*
 * Shows the user's collected items as a paged list with pull to refresh and load more, and lets
 * the user open an item or remove it from the collection. initViews binds the views, wires the
 * adapter and listeners, and requests page 1. Refresh and the empty-state panel reset the adapter
 * and pn to 1, while load more increments pn before requesting. initData and delete send
 * token-carrying requests through Retrofit and update the adapter, or the empty or offline panel,
 * in their callbacks.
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
import com.obveren.businesssecretary.domain.params.DelcollectionParams;
import com.obveren.businesssecretary.domain.params.MycollectionParams;
import com.obveren.businesssecretary.domain.result.MycollectionResult;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.home.ServiceDetailsActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.tool.DiaLogUtils;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCollectionsActivity extends CustomBaseActivity {
    private MyCollectionsAdapter adapter;
    /**
     * Page number of the most recent request, starting at 1. It is raised before a load-more
     * request rather than after the response, so the next load more asks for the following page
     * whatever the result.
     */
    private int pn = 1;

    @BindView(R.id.blank_iv)
    ImageView blankIv;
    @BindView(R.id.blank_tv)
    TextView blankTv;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.blank_ll)
    LinearLayout blankLl;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Fills the @BindView fields, which every later line in this method relies on.
        ButterKnife.bind(this);
        toolbarTitle.setText("我的收藏");
        // Tapping the empty or offline panel acts as a retry: it empties the list and reloads page
        // 1.
        blankLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.clear();
                pn = 1;
                initData(pn);
            }
        });
        adapter = new MyCollectionsAdapter(this);
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setAdapter(adapter);

        pullToRefreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh work is posted with a 500 ms delay. It first ends the refresh
                // indicator, then clears the list and starts again at page 1.
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setRefreshComplete();
                        adapter.clear();
                        pn = 1;
                        initData(pn);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setLoadMoreComplete();
                        // Example: after pages 1 and 2 have loaded, pn is 2; load more makes it 3
                        // and requests page 3, whose items are appended.
                        pn++;
                        initData(pn);
                    }
                }, 500);
            }
        });
        // Loads the first page directly, matching pn's starting value of 1.
        initData(1);

        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(MyCollectionsActivity.this, ServiceDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // position arrives already shifted by the adapter and indexes getList() directly.
                // The detail screen receives the item's proid as the id extra.
                intent.putExtra("id", adapter.getList().get(position).getProid());
                startActivity(intent);
            }

        });
        adapter.setOnCancleClickListener(new OnClickListener() {
            @Override
            public void onClick(final int position) {
                // A long press asks for confirmation. Only the OK button triggers delete, and it
                // passes the collection record's id rather than its proid.
                DiaLogUtils.showDialog(MyCollectionsActivity.this, "温馨提示", "是否取消收藏", "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        delete(adapter.getList().get(position).getId(), position);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_center;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the adapter's list after the activity's own teardown has run.
        adapter.clear();
    }

    /**
     * Requests one page. The pn parameter shadows the field, so the page checks below use the page
     * this call asked for.
     */
    private void initData(final int pn) {
        MycollectionParams params = new MycollectionParams();
        params.set_t(getToken());
        params.setPn(pn + "");
        RetrofitManger.initRetrofit().create(HomePageReposition.class)
                .mycollection(params).enqueue(new Callback<MycollectionResult>() {
            @Override
            public void onResponse(Call<MycollectionResult> call, Response<MycollectionResult> response) {
                MycollectionResult result = response.body();
                // A missing body, for example on an HTTP 500 response, is handed to onFailure
                // along with the status code.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // A flag of "0" is the success branch. Any other flag shows the server's message
                // and leaves the list unchanged.
                if (result.getFlag().equals("0")) {
                    List<MycollectionResult.DataBean.ListBean> list = result.getData().getList();
                    // On each success the empty panel is reset to the no-collections look, undoing
                    // the offline picture that onFailure may have set.
                    blankIv.setImageResource(R.mipmap.collection3x);
                    blankTv.setText("暂无收藏");
                    // Visibility is decided only for page 1. An empty first page shows the empty
                    // panel; later pages never hide the list, even when they come back empty.
                    if (pn == 1) {
                        if (list.size() == 0) {
                            blankLl.setVisibility(View.VISIBLE);
                            pullToRefreshRecyclerView.setVisibility(View.GONE);
                        } else {
                            blankLl.setVisibility(View.GONE);
                            pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    adapter.addData(list);
                } else {

                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<MycollectionResult> call, Throwable t) {
                // The offline panel is shown only when the device has no network. Other failures
                // leave the screen unchanged.
                if (!isNetworkConnected(getApplicationContext())) {
                    blankIv.setImageResource(R.mipmap.notnet);
                    blankTv.setText("暂无网络");
                    blankLl.setVisibility(View.VISIBLE);
                    pullToRefreshRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

       /**
        * Removes one collection record on the server. On a success flag it removes the row at the
        * same position from the adapter, using the position captured when the dialog opened.
        */
       private void delete(String id, final int position) {
        DelcollectionParams params = new DelcollectionParams();
        params.set_t(getToken());
        params.setId(id);
        RetrofitManger.initRetrofit().create(HomePageReposition.class)
                .delcollection(params).enqueue(new Callback<ProvideReleaseResult>() {
            @Override
            public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                ProvideReleaseResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")) {
                    adapter.remove(position);
                } else {

                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ProvideReleaseResult> call, Throwable t) {
                // Any transport failure, and any missing body routed here, shows the same
                // network-failure toast.
                showToast("网络连接失败");
            }
        });
    }
}
