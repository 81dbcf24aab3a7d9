/*
 * Shows one followed demand: a header with its sort, condition and a sharing switch, above a paged
 * list of matching items from the attentioninfo request. initViews wires the header, adapter and
 * pull-to-refresh, then loads page 1. initData adds each page to the adapter and, for page 1 only,
 * fills the header and sets isopen and the switch icon from the status. cancleAtt posts a status
 * through attentionstatus: "0" and "3" turn sharing on and off, and "99" from the toolbar dialog
 * unfollows, returns RESULT_OK and closes the screen. The field pn is shared by refresh, load more
 * and the failure handler, which steps it back.
 */
package com.obveren.businesssecretary.views.activitys.follow;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.AttentioninfoParams;
import com.obveren.businesssecretary.domain.params.AttentionstatusParams;
import com.obveren.businesssecretary.domain.result.AttentioninfoResult;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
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

public class DemandDetailsActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.toolbar_menu_right)
    ImageView toolbarMenuRight;
    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    /**
     * Page last requested: starts at 1, refresh resets it to 1 and load more raises it by one.
     */
    private int pn=1;
    private DemandDetailsAdapter adapter;
    ImageView SwitchKaiguan;
    /**
     * Mirrors the sharing switch: true shows switch_y3x and means status "0". It is set from page
     * 1's response and on each tap, and restored when a request fails.
     */
    boolean isopen=true;
    TextView tvTitle,tvContent;
    /**
     * id comes from the launching intent and is sent with every list and status request.
     */
    private String id,title;


    @Override
    public void initVariables() {
        id=getIntent().getStringExtra("id");
        title=getIntent().getStringExtra("title");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("关注详情");
        toolbarMenuRight.setVisibility(View.VISIBLE);
        toolbarMenuRight.setImageResource(R.mipmap.colloection_nav_y3x);
        // Inflated against ll_layout with attachToRoot false, so it takes layout params from that
        // parent but is added to the list as a header instead. Its three views are looked up here
        // because the bound fields cover only the activity's own layout.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.heard_demanddetails, ll_layout,false);
        tvTitle=view.findViewById(R.id.tv_title);
        tvContent=view.findViewById(R.id.tv_content);
        SwitchKaiguan=view.findViewById(R.id.Switch_kaiguan);
        mEasyRecylerView.addHeaderView(view);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new DemandDetailsAdapter(getApplicationContext());
        mEasyRecylerView.setAdapter(adapter);
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh empties the adapter before page 1 is requested, so old rows
                        // never mix with the new first page; the list stays empty while the
                        // request runs.
                        mEasyRecylerView.setRefreshComplete();
                        adapter.clear();
                        pn=1;
                        initData(pn);
                    }
                }, 100);
            }

            @Override
            public void onLoadMore() {
                // pn is advanced before the request is sent. A failed request steps it back; an
                // error flag does not.
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setLoadMoreComplete();
                        // For example, from pn 3 load more asks for page 4; if that fails pn goes
                        // back to 3, and the next load more asks for page 4 again.
                        pn+=1;
                        initData(pn);
                    }
                }, 100);

            }
        });
        SwitchKaiguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isopen and the icon change as soon as the switch is tapped, without waiting for
                // the response, and go back if the request fails. "3" turns sharing off and "0"
                // turns it back on.
                if (isopen){
                    isopen=false;
                    cancleAtt("3");
                    SwitchKaiguan.setImageResource(R.mipmap.switch_n3x);
                }else {
                    cancleAtt("0");
                    isopen=true;
                    SwitchKaiguan.setImageResource(R.mipmap.switch_y3x);
                }


            }
        });
        // Loads the first page, which also fills the header.
        initData(1);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_demanddetails;
    }

    @OnClick({R.id.back, R.id.toolbar_menu_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toolbar_menu_right:
                //取消关注
                DiaLogUtils.showDialog(this, "温馨提示", "是否取消关注", "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        // Status "99" reaches the last branch of cancleAtt, which unfollows, sets
                        // RESULT_OK and finishes, so the list screen reloads.
                        cancleAtt("99");
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
        }
    }
    /**
     * Fetches page pn for this id. The parameter shadows the field, and because it is final the
     * callbacks keep the page they asked for, so a late reply is judged by its own page number and
     * not by the field's current value.
     */
    private void initData(final int pn){
        AttentioninfoParams params=new AttentioninfoParams();
        params.set_t(getToken());
        params.setId(id);
        params.setPn(""+pn);
        RetrofitManger.initRetrofit().create(HomePageReposition.class).attentioninfo(params).enqueue(new Callback<AttentioninfoResult>() {
            @Override
            public void onResponse(Call<AttentioninfoResult> call, Response<AttentioninfoResult> response) {
                AttentioninfoResult result=response.body();
                // A missing body, such as on an HTTP error status, is handled as a network
                // failure, which also steps pn back.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")){
                    AttentioninfoResult.DataBean.AttentionBean  attention=result.getData().getAttention();
                    List<AttentioninfoResult.DataBean.ListBean> list=result.getData().getList();
                    // Every successful page is appended. Only refresh clears the adapter, so
                    // paging keeps the earlier rows.
                    adapter.addData(list);
                    // Only page 1 fills the header; later pages just add rows. Status "0" means
                    // sharing is on, and any other value shows it as off.
                    if (pn==1){
                        SwitchKaiguan.setVisibility(View.VISIBLE);
                        tvTitle.setText(attention.getSort());
                        tvContent.setText("条件:"+attention.getCondition());
                        if (attention.getStatus().equals("0")){
                            isopen=true;
                            SwitchKaiguan.setImageResource(R.mipmap.switch_y3x);
                        }else {
                            isopen=false;
                            SwitchKaiguan.setImageResource(R.mipmap.switch_n3x);
                        }
                    }



                }else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AttentioninfoResult> call, Throwable t) {
                // the next load more asks for this page again
                DemandDetailsActivity.this.pn = pn - 1;
                showToast("网络连接失败");
            }
        });
    }



    /**
     * Posts a new status for this id. type is both the value sent and the selector for the reply:
     * "0" and "3" only show a toast, and any other value unfollows and closes the screen with
     * RESULT_OK.
     */
    private void cancleAtt(final String type){
        AttentionstatusParams params=new AttentionstatusParams();
        params.set_t(getToken());
        params.setId(id);
        params.setStatus(type);
        RetrofitManger.initRetrofit().create(HomePageReposition.class).attentionstatus(params).enqueue(new Callback<ProvideReleaseResult>() {
            @Override
            public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                ProvideReleaseResult result=response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")){
                    if (type.equals("0")){
                        showToast("打开信息分享");
                    }else if (type.equals("3")){
                        showToast("关闭信息分享");

                    }

                    else {
                        // RESULT_OK lets the caller reload; DemandLevelTwoActivity checks for it
                        // under request code 272.
                        toolbarMenuRight.setImageResource(R.mipmap.colloection_nav_n3x);
                        showToast("取消关注成功");
                        Intent intent=new Intent();
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                }else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ProvideReleaseResult> call, Throwable t) {
                // the switch still shows as it was before this request
                if (!type.equals("99")) {
                    // Undoes the tap. A failed "3" (turning off) restores isopen to true with
                    // switch_y3x, and a failed "0" restores it to false with switch_n3x. Unfollow
                    // "99" never changed the switch, so the switch is left as it is.
                    isopen = type.equals("3");
                    SwitchKaiguan.setImageResource(isopen ? R.mipmap.switch_y3x : R.mipmap.switch_n3x);
                }
                showToast("网络连接失败");
            }
        });
    }
}
