/*
 * Lets the user pick a feedback category from a bottom pop-up and submit free text. The chosen
 * category is held in type, where the start value 0 means nothing is picked yet. Submission is
 * refused until a category is picked and the text is not empty. The "type" extra picks the
 * endpoint: without it the text goes to suggest, and with it the text goes to fankui. Both paths
 * finish the screen on flag "0"; otherwise they show the server message or a network toast.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.GgfkParams;
import com.obveren.businesssecretary.domain.params.SuggestParams;
import com.obveren.businesssecretary.domain.result.GgfkResult;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.views.widght.ContainsEmojiEditText;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.tool.choosebirthday.MyPopUpWindowSex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_choose_type)
    TextView tv_choose_type;
    @BindView(R.id.et_suggest)
    ContainsEmojiEditText et_suggest;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Holds the value last read from MyPopUpWindowSex.position; 0, the start value, blocks
     * submission.
     */
    private int type = 0;
    /**
     * Labels shown in the pop-up, filled by initListData during initViews.
     */
    private List<String> list = new ArrayList<>();
    private MyPopUpWindowSex myPopUpWindowSex;
    /**
     * Optional "id" extra, sent as provide_id by sub or as id by guanggao, and left out of the
     * request when absent.
     */
    private String id;
    /**
     * Only whether this is null is used: null sends the text through sub, and any value sends it
     * through guanggao.
     */
    private String isguanggao;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initVariables() {
        id = getIntent().getStringExtra("id");
        isguanggao = getIntent().getStringExtra("type");

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("意见反馈");
        initListData();
        tv_choose_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示窗口
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择类型
                        myPopUpWindowSex.dismiss();
                        // The label and index are read from static fields of MyPopUpWindowSex, not
                        // passed to the listener, so they hold the pop-up's latest selection.
                        String typeText = MyPopUpWindowSex.sex;
                        type = MyPopUpWindowSex.position;
                        tv_choose_type.setText(typeText);
                    }
                };
                // A new pop-up is built on each tap and replaces the reference, so the inner
                // listener dismisses the one just shown.
                myPopUpWindowSex = new MyPopUpWindowSex(SuggestActivity.this,list,onClickListener);
                myPopUpWindowSex.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 0){
                    showToast("请选择意见反馈类型");
                    return;
                }
                // Only an exactly empty text is rejected; text made only of spaces passes.
                if(et_suggest.getText().toString().equals("")){
                    showToast("请填写您的意见反馈");
                    return;
                }
                if(isguanggao == null){
                    sub();
                }else {
                    guanggao();
                }
            }
        });
    }
    /**
     * Seven fixed labels, shown in the pop-up in this order.
     */
    private void initListData() {
        list.add("对信息的合法性有意见");

        list.add("对信息的传播性有意见");

        list.add("对信息的真实性有意见");

        list.add("对分销商的服务有意见");

        list.add("对平台及平台分类项目有意见");

        list.add("对支付维护费用有意见");

        list.add("其他");


    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
               finish();
               break;

        }
    }
    private void sub(){
        SuggestParams params = new SuggestParams();
        params.set_t(getToken());
        params.setContent(et_suggest.getText().toString());
        // The category index is sent as its decimal string, for example 3 becomes "3".
        params.setType(type+"");
        if(id !=null)
        params.setProvide_id(id);
        RetrofitManger.initRetrofit().create(HomePageReposition.class)
                .suggest(params)
                .enqueue(new Callback<ProvideReleaseResult>() {
                    @Override
                    public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                        ProvideReleaseResult result = response.body();
                        // A missing body is routed to onFailure, so the user sees the network
                        // toast and the typed text stays.
                        if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        // Flag "0" closes the screen. Any other flag shows the server message and
                        // keeps the text for another try. A failed call shows a network toast and
                        // keeps the text too.
                        if(result.getFlag().equals("0")){
                            showToast("反馈成功");
                            finish();
                        }else {
                            showToast(result.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<ProvideReleaseResult> call, Throwable t) {
                        showToast("网络连接失败");
                    }
                });
    }
    /**
     * Mirrors sub, but the id goes in the id field and the request goes to fankui.
     */
    private void guanggao(){
        GgfkParams params = new GgfkParams();
        params.set_t(getToken());
        params.setContent(et_suggest.getText().toString());
        if(id !=null)
            params.setId(id);
        params.setType(type+"");
        RetrofitManger.initRetrofit().create(HomePageReposition.class)
                .fankui(params)
                .enqueue(new Callback<GgfkResult>() {
                    @Override
                    public void onResponse(Call<GgfkResult> call, Response<GgfkResult> response) {
                        GgfkResult result = response.body();
                        // As in sub, a missing body is shown as a network failure and the screen
                        // stays open.
                        if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        if(result.getFlag().equals("0")){
                            showToast("反馈成功");
                            finish();
                        }else {
                            showToast(result.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<GgfkResult> call, Throwable t) {
                        showToast("网络连接失败");
                    }
                });
    }
}
