/*
 * Shows one user's profile, chosen by the "id" intent extra, with a header of avatar, name and
 * brief above a paged list of that user's items fetched through HomePageReposition.userinfo.
 * initViews wires the views and listeners, then requests page 1. Pull-to-refresh resets the page
 * field pn to 1, load-more advances it, and both go through initData. A page-1 reply rebuilds the
 * header, records tel for the dial button and replaces the list, while a later page appends to it.
 * The field pn is shared state that failed requests roll back, and tel is set only once a page-1
 * reply has arrived.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.GETUserInfoParams;
import com.obveren.businesssecretary.domain.result.UserInfoResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.home.ServiceDetailsActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.tool.DiaLogUtils;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.obveren.myutils.widght.StrokeCircularImageView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户详情页
 */
public class UserinfoActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_playphone)
    TextView btn_playphone;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    private TextView tv_username;
    private TextView tv_user_phone;
    private StrokeCircularImageView iv_user_avatar;
    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    private UserinfoAdapter adapter;
    private String id;
    /**
     * Phone number from the last successful page-1 reply, read by the dial dialog; it stays null
     * until such a reply arrives.
     */
    private String tel;
    private View headerView;
    /**
     * Page number of the most recently requested list page: it starts at 1, is reset to 1 by
     * refresh, is advanced by load-more and is decremented when a later page fails.
     */
    int  pn=1;

    @Override
    public void initVariables() {
        // Profile id sent with every request and compared with the stored "userid" to decide
        // whether the dial button shows.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("用户详情页");
        // The parent ll_layout only supplies layout params here (attachToRoot is false); the view
        // is then handed to the recycler view as its header.
        headerView = LayoutInflater.from(this).inflate(R.layout.userinfo_heard,ll_layout,false);
        iv_user_avatar = (StrokeCircularImageView)headerView. findViewById(R.id.iv_user_avatar);
        tv_username = (TextView)headerView. findViewById(R.id.tv_username);
        tv_user_phone = (TextView)headerView. findViewById(R.id.tv_user_phone);
        mEasyRecylerView.addHeaderView(headerView);
        adapter = new UserinfoAdapter(getApplicationContext());
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);
        btn_playphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog shows tel as its text, and confirming opens the dialer with the
                // number filled in, without placing the call.
                DiaLogUtils.showDialog(UserinfoActivity.this, "是否进行拨号", tel, "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        Uri uri = Uri.parse("tel:" + tel);
                        Intent it = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(it);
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
                // Refresh completion is signalled before the request is sent, so the refresh state
                // does not wait for the reply.
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setRefreshComplete();
                        pn=1;
                        initData(1);
                    }
                },100);
            }

            @Override
            public void onLoadMore() {
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setLoadMoreComplete();
                        // pn advances before the request is sent; a failure steps it back.
                        pn++;
                        initData(pn);
                    }
                },100);
            }
        });
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Opens the detail screen for the tapped entry, passing that entry's id taken from
                // the adapter's list at the reported position.
                Intent intent = new Intent(UserinfoActivity.this, ServiceDetailsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id",adapter.getList().get(position).getId());
                startActivity(intent);
            }
        });
        // Initial load: page 1 fills both the header and the list.
        initData(1);
    }




    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userinfos;
    }
    /**
     * The parameter pn shadows the field, so inside the callbacks pn is the page this request
     * asked for, while UserinfoActivity.this.pn is the shared counter.
     */
    private void initData(final int pn){
        GETUserInfoParams params = new GETUserInfoParams();
        params.setId(id);
        params.setPn(pn);
        final HomePageReposition reposition = RetrofitManger.initRetrofit().create(HomePageReposition.class);
        reposition.userinfo(params).enqueue(new Callback<UserInfoResult>() {
            @Override
            public void onResponse(Call<UserInfoResult> call, Response<UserInfoResult> response) {
                // A reply that comes after the screen has closed is dropped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                final UserInfoResult result = response.body();
                // A missing body, such as a non-2xx reply, is routed through onFailure so it gets
                // the same rollback and toast as a network error.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // A flag of "0" counts as success. Any other flag shows the server's message and
                // leaves the header and list unchanged.
                if (result.getFlag().equals("0")) {
                    if (pn==1) {
                        // The dial button is hidden when id equals the "userid" kept in Remember,
                        // and shown otherwise.
                        if (Remember.getString("userid", "").equals(id)) {
                            btn_playphone.setVisibility(View.GONE);
                        } else {
                            btn_playphone.setVisibility(View.VISIBLE);
                        }
                        // Clearing before addData below makes page 1 replace the list, so a
                        // refresh does not duplicate entries.
                        adapter.clear();
                        final UserInfoResult.DataBean.UserBean user = result.getData().getUser();
                        tel = user.getTel();
                        // An empty avatar string skips the load, so the image view keeps whatever
                        // it showed before.
                        if (!user.getAvatar().equals("")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(UserinfoActivity.this).load(user.getAvatar()).into(iv_user_avatar);
                                }
                            });
                        }

                        tv_username.setText(user.getName());
                        tv_user_phone.setText("简介："+user.getBrief());
                    }
                    List<UserInfoResult.DataBean.ListBean> list=result.getData().getList();
                    // Every successful reply appends its list, so page 2 and later pages extend
                    // what page 1 put in.
                    adapter.addData(list);

                } else {
                    showToast(result.getMsg());
                }
            }

            // Failures leave the list and header as they were and show a toast; a failed load-more
            // steps the page number back.
            @Override
            public void onFailure(Call<UserInfoResult> call, Throwable e) {
                // Example: after two load-mores the field is 3. If page 3 fails it drops back to
                // 2, so the next load-more asks for page 3 again. A failed page 1 leaves the field
                // alone.
                if (pn != 1) {
                    UserinfoActivity.this.pn--;
                }
                showToast("网络连接失败");
            }
        });
    }
}
