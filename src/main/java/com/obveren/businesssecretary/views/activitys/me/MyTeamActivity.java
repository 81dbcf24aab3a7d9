/*
 * Lists the user's team members page by page from the teaminfo call, with a header showing the
 * team total and a dial prompt on each row. The field pn tracks the page: refresh clears the
 * adapter and resets pn to 1, load-more increments it, and a failed load-more steps it back. Only
 * the response for page 1 updates the header total. Tapping a member asks for confirmation and
 * then opens the dialer with that member's number.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.MyTeamParams;
import com.obveren.businesssecretary.domain.result.MyTeamResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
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

/**
 * 类    名：MyTeamActivity
 */

public class MyTeamActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private MyTeamAdapter adapter;
    /**
     * Header text view; initData sets its text only when page 1 returns.
     */
    private TextView tvTitle;
    private int pn = 1;

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("我的团队");
        // Inflated without a parent and added as the list's header view. tvTitle keeps a reference
        // to it so initData can update the total.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_my_team, null);
        tvTitle = (TextView)headerView.findViewById(R.id.tv_title);
        pullToRefreshRecyclerView.addHeaderView(headerView);

        adapter = new MyTeamAdapter(this);
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setAdapter(adapter);
        pullToRefreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay, the indicator is stopped, the adapter is emptied, and page
                // 1 is reloaded.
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
                        // Raised before the request, for example from 2 to 3. If page 3 fails,
                        // onFailure sets pn back to 2.
                        pn++;
                        initData(pn);
                    }
                }, 500);
            }
        });
        // The first load starts before the click listener is set. This is fine because rows can
        // only be tapped after initViews returns and the data arrives.
        initData(pn);

        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final int position) {
                // The dialog shows the member's number as its message, and confirming reads the
                // number again from the same list position.
                DiaLogUtils.showDialog(MyTeamActivity.this, "是否进行拨号", adapter.getList().get(position).getTel(), "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        Uri uri = Uri.parse("tel:" + adapter.getList().get(position).getTel());
                        // ACTION_DIAL opens the dialer with the number already filled in rather
                        // than placing the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,uri);
                        startActivity(intent);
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
        if(view.getId() == R.id.back){
            finish();
        }
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_center;
    }

    /**
     * pn is final, so the callbacks see the page this request asked for even if the field changes
     * meanwhile.
     */
    private void initData(final int pn) {
        MyTeamParams params = new MyTeamParams();
        params.set_t(getToken());
        params.setPn(pn + "");
        RetrofitManger.initRetrofit().create(HomePageReposition.class).teaminfo(params)
                .enqueue(new Callback<MyTeamResult>() {
                    @Override
                    public void onResponse(Call<MyTeamResult> call, Response<MyTeamResult> response) {
                        MyTeamResult result = response.body();
                        // A null body, for example after an HTTP 500, goes through onFailure. That
                        // way it gets the same toast and the same page rollback.
                        if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        // Any flag other than "0" toasts the server's msg.
                        if (result.getFlag().equals("0")) {
                            List<MyTeamResult.DataBean.ListBean> list = result.getData().getList();
                            adapter.addData(list);
                            if(pn == 1){
                                // The count comes from the response, so a count of 12 puts 12
                                // inside the header label. Later pages leave the header as it is.
                                tvTitle.setText("团队总数"+result.getData().getCount()+"人");
                            }
                        } else {
                            showToast(result.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<MyTeamResult> call, Throwable t) {
                        showToast("网络连接失败");
                        // A failed load-more asks for the same page again next time.
                        if (pn > 1) {
                            MyTeamActivity.this.pn = pn - 1;
                        }
                    }
                });
    }
}
