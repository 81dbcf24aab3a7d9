/*
 * Shows a paged, pull-to-refresh list of provide entries filtered by the id passed in the
 * launching Intent, and lets the user open or delete an entry. initVariables reads the extras, and
 * initViews binds the views, wires the adapter's click and long-click callbacks and the refresh
 * listeners, then asks for page 1. initData sends the shared page counter pn to the server and
 * appends the returned items to the adapter. Page 1 first clears the adapter and switches between
 * the empty placeholder and the list. A long click opens a confirm dialog whose OK calls delete,
 * which removes the row only when the server flag is "0".
 */
package com.obveren.businesssecretary.views.activitys.follow;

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
import com.obveren.businesssecretary.domain.params.DeleteProvideParams;
import com.obveren.businesssecretary.domain.params.ProvidelistParams;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.domain.result.ProvidelistResult;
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

public class SupplierLevelTwoActivity extends CustomBaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    @BindView(R.id.blank_iv)
    ImageView blankIv;
    @BindView(R.id.blank_tv)
    TextView blankTv;
    @BindView(R.id.blank_ll)
    LinearLayout blankLl;

    /**
     * Filled from the "title" and "id" Intent extras; title goes to the toolbar and id is sent as
     * the filter with every page request.
     */
    private String title;
    private String id;
    private SupplierLevelTwoAdapter adapter;
    /**
     * Next page to request; refresh sets it to 1, load more increments it before the request, and
     * a failed request steps it back by one.
     */
    private int pn = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_supplierleveltwo;
    }

    @Override
    public void initVariables() {
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText(title);
        // The placeholder shows until the first response arrives; initData hides it once page 1
        // returns at least one item.
        blankLl.setVisibility(View.VISIBLE);
        blankIv.setImageResource(R.mipmap.follow3x);
        blankTv.setText("暂无关注");
        adapter = new SupplierLevelTwoAdapter(getApplicationContext());
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);
        adapter.setOnLongClickListener(new OnClickListener() {
            @Override
            public void onClick(final int position) {
                DiaLogUtils.showDialog(SupplierLevelTwoActivity.this, "温馨提示", "是否删除", "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        // The row id and the same position go to delete so that the row at that
                        // index can be removed once the server confirms.
                        delete(adapter.getList().get(position).getId(),position);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh indicator is closed before the reload starts, so it does not
                        // wait for the network result.
                        mEasyRecylerView.setRefreshComplete();
                        pn=1;
                        initData(pn);
                    }
                }, 100);
            }
            @Override
            public void onLoadMore() {
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setLoadMoreComplete();
                        // Example: after pages 1 and 2 have loaded, pn is 2, so this makes it 3
                        // and requests page 3.
                        pn++;
                        initData(pn);
                    }
                }, 100);
            }
        });
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(SupplierLevelTwoActivity.this, ServiceDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The detail screen receives the tapped entry's id under the "id" extra.
                intent.putExtra("id", adapter.getList().get(position).getId());
                startActivity(intent);
            }
        });
        // First load, with pn still at its initial 1.
        initData(pn);
    }


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }


    /**
     * The parameter shadows the field, so the callbacks act on the page that was actually
     * requested, even if the field has changed since.
     */
    private void initData(final int pn) {
        ProvidelistParams params = new ProvidelistParams();
        params.setPn(pn + "");
        params.setId(id);
        // The page number is sent as a string, and the token from getToken is sent as _t.
        params.set_t(getToken());
        RetrofitManger.initRetrofit().create(HomePageReposition.class).providelist(params)
                .enqueue(new Callback<ProvidelistResult>() {
                    @Override
                    public void onResponse(Call<ProvidelistResult> call, Response<ProvidelistResult> response) {
                        ProvidelistResult result = response.body();
                        // Retrofit gives a null body for a non-2xx response, so that case is sent
                        // to onFailure with the status code, and the page rollback applies to it
                        // as well.
                        if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        // Any flag other than "0" leaves the list and pn unchanged and shows no
                        // message.
                        if (result.getFlag().equals("0")) {
                            List<ProvidelistResult.DataBean.ListBean> list = result.getData().getList();
                            // Only page 1 clears the list and decides the placeholder; an empty
                            // later page appends nothing and leaves the view as it is.
                            if(pn==1){
                                adapter.clear();
                                if (list.size() == 0) {
                                    blankLl.setVisibility(View.VISIBLE);
                                    mEasyRecylerView.setVisibility(View.GONE);
                                } else {
                                    blankLl.setVisibility(View.GONE);
                                    mEasyRecylerView.setVisibility(View.VISIBLE);
                                }
                            }
                            adapter.addData(list);
                        }
                    }

                    // Example: if page 3 fails, pn drops to 2 and the next load more asks for 3
                    // again; a failed page 1 leaves pn at 0, so load more then asks for page 1.
                    @Override
                    public void onFailure(Call<ProvidelistResult> call, Throwable t) {
                        // the next load more asks for this page again
                        SupplierLevelTwoActivity.this.pn = pn - 1;
                        showToast("网络连接失败");
                    }
                });
    }

    /**
     * The position is the one captured when the dialog opened, and it is used as the index to
     * remove on success.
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
                        }else{
                            // On a non-"0" flag the row stays in place and the server's message is
                            // shown.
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
