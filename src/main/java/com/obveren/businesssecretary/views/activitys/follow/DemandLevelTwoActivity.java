/*
 * Lists the demands followed under one category, fetched page by page through needlist for the id
 * and title taken from the intent. Page 1 replaces the adapter's contents and switches between the
 * empty-state view and the list, while later pages are appended. Tapping a row opens
 * DemandDetailsActivity for that row's id with request code 272, and a RESULT_OK from there
 * reloads page 1, so an unfollowed item drops out. Refresh, load more, the failure handler and
 * onActivityResult all update the shared pn.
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
import com.obveren.businesssecretary.domain.params.NeedlistParams;
import com.obveren.businesssecretary.domain.result.NeedlistResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DemandLevelTwoActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    /**
     * Page last requested; refresh and onActivityResult reset it to 1, load more raises it and a
     * failure steps it back.
     */
    private int pn=1;
    private DemandLevelTwoAdapter adapter;
    private String title,id;
    @BindView(R.id.blank_iv)
    ImageView blankIv;
    @BindView(R.id.blank_tv)
    TextView blankTv;
    @BindView(R.id.blank_ll)
    LinearLayout blankLl;

    @Override
    public void initVariables() {
        title=getIntent().getStringExtra("title");
        id=getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // The empty state shows until page 1 answers, and it stays if that request fails.
        blankLl.setVisibility(View.VISIBLE);
        blankIv.setImageResource(R.mipmap.follow3x);
        blankTv.setText("暂无关注");
        toolbarTitle.setText(title);
        // The title goes to the adapter as well as to the toolbar.
        adapter=new DemandLevelTwoAdapter(getApplicationContext(),title);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the details screen, refresh keeps the old rows until page 1
                        // arrives; initData clears them at that point.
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
                        // pn is advanced before the request and stepped back if it fails.
                        pn+=1;
                        initData(pn);
                    }
                }, 100);

            }
        });

        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent=new Intent(DemandLevelTwoActivity.this,DemandDetailsActivity.class);
                // The clicked row's id is passed as the "id" extra that DemandDetailsActivity
                // reads in initVariables.
                intent.putExtra("id",adapter.getList().get(position).getId());
                // 272 is the code matched in onActivityResult, and DemandDetailsActivity returns
                // RESULT_OK after an unfollow.
                startActivityForResult(intent,272);
            }
        });
        initData(1);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_demandleveltwo;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
    /**
     * Fetches page pn. pn is final, so the failure handler sets the field to one less than the
     * page it asked for; for example, a failed page 1 sets pn to 0 and the next load more asks for
     * page 1 again.
     */
    private void initData(final int pn){
        NeedlistParams params=new NeedlistParams();
        params.set_t(getToken());
        params.setId(id);
        params.setPn(""+pn);
        RetrofitManger.initRetrofit().create(HomePageReposition.class).needlist(params).enqueue(new Callback<NeedlistResult>() {
            @Override
            public void onResponse(Call<NeedlistResult> call, Response<NeedlistResult> response) {
                NeedlistResult result=response.body();
                // A missing body, such as on an HTTP error status, is handled as a failure and
                // steps pn back.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")){
                    List<NeedlistResult.DataBean.ListBean> list=result.getData().getList();
                    // Page 1 clears before adding, so refresh and the reload after an unfollow
                    // replace the rows. An empty first page hides the list and shows the empty
                    // state; an empty later page changes nothing.
                    if (pn==1){
                        adapter.clear();
                        if (list.size()==0){
                            blankLl.setVisibility(View.VISIBLE);
                            mEasyRecylerView.setVisibility(View.GONE);
                        }else {
                            blankLl.setVisibility(View.GONE);
                            mEasyRecylerView.setVisibility(View.VISIBLE);
                        }
                    }

                    adapter.addData(list);
                }else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<NeedlistResult> call, Throwable t) {
                // the next load more asks for this page again
                DemandLevelTwoActivity.this.pn = pn - 1;
                showToast("网络连接失败");
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the details screen, leaves the list as it is.
        if (requestCode==272&&resultCode==RESULT_OK){
            pn=1;
            initData(pn);
        }
    }
}
