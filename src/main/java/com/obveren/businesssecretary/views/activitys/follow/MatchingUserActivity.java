/*
 * Lists users matched to the id passed in the launching intent, loaded page by page from the
 * matchingUser request. initVariables must run before initViews, because the first initData call
 * sends that id. Refresh resets the page to 1 and load more raises it. initData clears the adapter
 * only for page 1, so later pages append. A header above the list shows how many users are loaded,
 * and tapping a row's iv_playphone view opens a confirm dialog, then the system dialer with that
 * user's number.
 */
package com.obveren.businesssecretary.views.activitys.follow;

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
import com.obveren.businesssecretary.domain.params.MatchingUserParams;
import com.obveren.businesssecretary.domain.result.MatchingUserResult;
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

public class MatchingUserActivity extends CustomBaseActivity {

    private String id;
    private MatchingUserAdapter adapter;
    /**
     * Current page for load more. It starts at 1 and onFailure steps it back; initData's parameter
     * of the same name shadows it.
     */
    private int pn=1;
    /**
     * TextView in the list header, filled after each successful load with the number of rows held.
     */
    private TextView title;

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("匹配用户");
        // Inflated without a parent and added to the pull-to-refresh list ahead of the adapter's
        // rows. title must be found here because initData writes to it.
        View header = LayoutInflater.from(this).inflate(R.layout.header_my_team, null);
        title = header.findViewById(R.id.tv_title);
        pullToRefreshRecyclerView.addHeaderView(header);
        // Created with the application context, so the adapter's Glide requests follow the
        // application's lifecycle rather than this activity's.
        adapter = new MatchingUserAdapter(getApplicationContext());
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setAdapter(adapter);
        pullToRefreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the indicator is stopped and page 1 is requested, so the indicator
                // does not wait for the response.
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setRefreshComplete();
                        pn=1;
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
                        // Advances the page (a failed request stepped it back), and the response
                        // is appended.
                        pn++;
                        initData(pn);
                    }
                }, 500);
            }
        });


        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final int position) {


                // position is the list index from MatchingUserAdapter. The number is read again
                // when OK is tapped, from whatever entry sits at that index then.
                DiaLogUtils.showDialog(MatchingUserActivity.this, "是否进行拨号",adapter.getList().get(position).getTel(), "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        Uri uri = Uri.parse("tel:" + adapter.getList().get(position).getTel());
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
        initData(1);
    }

    /**
     * The final parameter is the page this request asks for. The callbacks read it rather than the
     * field, so later changes to the field do not alter how this response is handled.
     */
    private void initData(final int pn) {
        MatchingUserParams params = new MatchingUserParams();
        params.setId(id);
        params.set_t(getToken());
        params.setPn(pn+"");
        HomePageReposition homePageReposition = RetrofitManger.initRetrofit().create(HomePageReposition.class);
        Call<MatchingUserResult> call = homePageReposition.matchingUser(params);
        call.enqueue(new Callback<MatchingUserResult>() {
            @Override
            public void onResponse(Call<MatchingUserResult> call, Response<MatchingUserResult> response) {
                MatchingUserResult body = response.body();
                if (body!=null){
                    if (body.getFlag().equals("0")){
                        if (pn==1){
                            adapter.clear();
                        }
                        List<MatchingUserResult.DataBean.ListBean> list = body.getData().getList();
                        adapter.addData(list);
                        // Counts the rows loaded across pages.
                        title.setText("匹配用户数"+adapter.getList().size()+"人");
                    }else {
                        // A flag other than "0" shows the server message.
                        showToast(body.getMsg());
                    }
                }else {
                    // A response with no body, as Retrofit gives for a non-2xx status, is handled
                    // like a network failure: same toast, and the page steps back.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            // If page 3 fails, the field becomes 2. If page 1 from a refresh fails, it becomes 0,
            // so the next load more asks for page 1 and clears the list first.
            @Override
            public void onFailure(Call<MatchingUserResult> call, Throwable t) {
                // the next load more asks for this page again
                MatchingUserActivity.this.pn = pn - 1;
                showToast("网络连接失败");
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_matchinguser;
    }
}
