/*
 * Shows a paged list of guide entries under a header that holds a contact phone number.
 * initVariables reads the title and type extras. initViews builds the header, adapter and
 * pull-to-refresh callbacks, then requests page 1. initData fetches a page from one of two
 * endpoints chosen by type, and fills both the header phone and the adapter. Tapping the phone
 * opens a confirm dialog, which places a call only if CALL_PHONE is already granted.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.GuideParams;
import com.obveren.businesssecretary.domain.result.GuideResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.WebActivity;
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

public class NewUserGuideActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    private TextView telTv;

    private View headerView;
    private NewUserGuideAdapter adapter;
    private String type;//区分新手指导和使用说明
    private String title;
    private String phone;//电话号码
    /**
     * Page counter shared by the refresh and load-more callbacks. initData gets a copy as its
     * parameter, and only the failure handlers write back to this field.
     */
    int pn=1;
    @Override
    public void initVariables() {
        title=getIntent().getStringExtra("title");
        // type must be non-null, because initData calls equals on it.
        type=getIntent().getStringExtra("type");
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_user_guide;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText(title);
        // The request is queued asynchronously, and its callback runs on the main thread after
        // initViews returns. By then telTv and adapter below are assigned.
        initData(1);
        // Inflated without a parent and handed to the list as a header, so it scrolls with the
        // entries.
        headerView= LayoutInflater.from(this).inflate(R.layout.header_new_user_guide,null);
        telTv=headerView.findViewById(R.id.tv_dianhua);
        telTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallDialog();
            }
        });
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.addHeaderView(headerView);
        adapter=new NewUserGuideAdapter(this);
        mEasyRecylerView.setAdapter(adapter);
        // The received position indexes getlist directly. That entry's id is appended to the page
        // path, and type "1" is passed to the web screen.
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent  = new Intent(NewUserGuideActivity.this,WebActivity.class);
                intent.putExtra("title",adapter.getlist().get(position).getTitle());
                intent.putExtra("path", "http://app.example/commerce/h5/guideinfo?id="+adapter.getlist().get(position).getId());
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 100 ms delay the spinner stops and page 1 is requested. The adapter is
                // cleared only when that response succeeds, so a failed refresh keeps the old
                // rows.
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setRefreshComplete();
                        pn=1;
                        initData(pn);
                    }
                },100);
            }

            @Override
            public void onLoadMore() {
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setLoadMoreComplete();
                        // Load-more bumps the shared counter before requesting, for example from 2
                        // to 3. onFailure undoes it.
                        pn++;
                        initData(pn);
                    }
                },100);
            }
        });
    }

    /**
     * The parameter shadows the field, and the callbacks capture the parameter. Each response
     * therefore tests the page it asked for, even if the field has changed since.
     */
    private void initData(int pn) {
        GuideParams params=new GuideParams();
        params.set_t(getToken());
        params.setPn(""+pn);
        HomePageReposition homePageReposition= RetrofitManger.initRetrofit().create(HomePageReposition.class);
        // Type "guide" uses the guide endpoint and any other value uses serve. Both branches
        // handle the response in the same way.
        if (type.equals("guide")){
            homePageReposition.guide(params).enqueue(new Callback<GuideResult>() {
                @Override
                public void onResponse(Call<GuideResult> call, Response<GuideResult> response) {
                    GuideResult result=response.body();
                    // An empty body is routed to onFailure with the HTTP status, so it gets the
                    // same toast and page rollback.
                    if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    // Flag "0" means success. Any other flag shows the server's message and leaves
                    // the list and the counter unchanged.
                    if (result.getFlag().equals("0")){
                        phone=result.getData().getTel();
                        List<GuideResult.DataBean.ListBean>list=result.getData().getList();
                        telTv.setText(phone);
                        // Clearing only for page 1 makes a refresh replace the list, while later
                        // pages append to it.
                        if (pn==1)adapter.clear();
                        adapter.addData(list);
                    }else {
                        showToast(result.getMsg());
                    }
                }

                // A failure keeps what the list already shows; a failed load-more asks for the same
                // page again next time.
                @Override
                public void onFailure(Call<GuideResult> call, Throwable t) {
                    showToast("网络连接失败");
                    if (pn > 1) {
                        NewUserGuideActivity.this.pn = pn - 1;
                    }
                }
            });
        }else {
            homePageReposition.serve(params).enqueue(new Callback<GuideResult>() {
                @Override
                public void onResponse(Call<GuideResult> call, Response<GuideResult> response) {
                    GuideResult result=response.body();
                    // Same empty-body routing as the guide branch.
                    if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    if (result.getFlag().equals("0")){
                        phone=result.getData().getTel();
                        List<GuideResult.DataBean.ListBean>list=result.getData().getList();
                        telTv.setText(phone);
                        if (pn==1)adapter.clear();
                        adapter.addData(list);
                    }else {
                        showToast(result.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<GuideResult> call, Throwable t) {
                    showToast("网络连接失败");
                    // For example, load-more from 2 fails with 3 captured, so the field goes back
                    // to 2 and the next load-more asks for 3 again.
                    if (pn > 1) {
                        NewUserGuideActivity.this.pn = pn - 1;
                    }
                }
            });
        }

    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    private void showCallDialog() {
        // The dialog shows the phone number last received from the server. The field stays null
        // until a page has loaded.
        DiaLogUtils.showDialog(this, "是否进行拨号", phone, "确定", new DiaLogUtils.OnOKClickLisenter() {
            @Override
            public void OnClick() {
                callPhone();
            }

            @Override
            public void dismiss() {

            }
        });
    }
    private void callPhone(){
        Intent intent =new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+phone));
        // Without the CALL_PHONE permission the method returns without calling and without asking
        // for the permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }
}
