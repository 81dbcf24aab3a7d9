/*
 * Shows a paged list of the user's share entries, optionally filtered by a chosen date. initViews
 * wires the list, pull-to-refresh and empty-state view, then loads page 1. initData sends one
 * Retrofit request per page and appends the rows to the adapter. The fields pn and date, plus the
 * adapter contents, are shared by every path that reloads data. Each reload path resets pn to 1
 * and clears the adapter before calling initData(1). panduanTime checks the date picked in the
 * toolbar calendar popup before it starts such a reload.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.MyFromParams;
import com.obveren.businesssecretary.domain.result.MyFromResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.tool.DateUtil;
import com.obveren.myutils.tool.choosebirthday.MyPopUpWindowChooseDate;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDivideIntoActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_menu_right)
    ImageView toolbarTitleRightMenu;

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    /**
     * Holds every page loaded since the last clear, in arrival order, so a load-more only appends.
     */
    private MyDivideIntoAdapter adapter;
    /**
     * Number of the last page requested. It starts at 1, is set back to 1 whenever the list is
     * cleared for a fresh query, and steps back when a load-more fails.
     */
    private int pn = 1;
    @BindView(R.id.blank_iv)
    ImageView blankIv;
    @BindView(R.id.blank_tv)
    TextView blankTv;
    @BindView(R.id.blank_ll)
    LinearLayout blankLl;
    /**
     * A new popup is built on each calendar tap. panduanTime reads the chosen time from this field
     * and dismisses the popup through it, so it always refers to the latest one.
     */
    private MyPopUpWindowChooseDate myPopUpWindowChooseDate;
    /**
     * Sent with every request. initViews sets it to an empty string before the first load, and
     * only panduanTime replaces it, with a date no later than today.
     */
    private String date;

    @Override
    public void initVariables() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_divide_into;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("我的分成");

        blankTv.setText("暂无分成");
        blankIv.setImageResource(R.mipmap.wodefencheng);
        // Stays hidden until a first-page response comes back with no rows.
        blankLl.setVisibility(View.GONE);
        // Tapping the empty state retries from page 1. The adapter is cleared first so the fresh
        // first page is not appended after stale rows.
        blankLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pn = 1;
                adapter.clear();
                initData(1);
            }
        });
        toolbarTitleRightMenu.setVisibility(View.VISIBLE);
        toolbarTitleRightMenu.setImageResource(R.mipmap.calendar_nav3x);
        adapter = new MyDivideIntoAdapter(this);
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setAdapter(adapter);

        // Both handlers wait 500 ms and end the pull indicator before the request starts. The rows
        // arrive later through initData's callback.
        pullToRefreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setRefreshComplete();
                        pn = 1;
                        adapter.clear();
                        initData(1);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshRecyclerView.setLoadMoreComplete();
                        // The page number is raised before the request is sent. If the request
                        // fails, onFailure steps it back.
                        pn++;
                        initData(pn);
                    }
                }, 500);
            }
        });
        date="";
        initData(1);
    }

    @OnClick({R.id.back, R.id.toolbar_menu_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toolbar_menu_right:
                //时间选择器
                View.OnClickListener chooseDateListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String chosenTime=myPopUpWindowChooseDate.getchooseTime();
                        // panduanTime splits both strings on '-' and reads year, month and day in
                        // that order, so this format must match the popup's.
                        String currentTime= DateUtil.formatNewsData(System.currentTimeMillis());
                        panduanTime(chosenTime,currentTime);

                    }
                };
                myPopUpWindowChooseDate = new MyPopUpWindowChooseDate(this,
                        chooseDateListener,System.currentTimeMillis() );
                // The popup is anchored at the bottom centre of the view with id user_info.
                myPopUpWindowChooseDate.showAtLocation((View) MyDivideIntoActivity.this
                        .findViewById(R.id.user_info), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

        }
    }



    /**
     * Requests one page with the token, the page number as text and the current date filter, and
     * handles the reply asynchronously. Rows are appended whatever the page number. Only page 1
     * decides whether the list or the empty state is shown, so an empty later page leaves the list
     * visible.
     */
    private void initData(int pn) {
        MyFromParams params = new MyFromParams();
        params.set_t(getToken());
        params.setPn(pn+"");
        params.setDate(date);
        HomePageReposition reposition= RetrofitManger.initRetrofit().create(HomePageReposition.class);
        reposition.myfrom(params).enqueue(new Callback<MyFromResult>() {
            @Override
            public void onResponse(Call<MyFromResult> call, Response<MyFromResult> response) {
                MyFromResult result=response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses. Sending those to
                // onFailure gives them the same toast and page rollback as network errors.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // Any flag other than "0" only shows the server's message. No rows are added and
                // pn keeps its advanced value.
                if(result.getFlag().equals("0")){
                    List<MyFromResult.DataBean.ListBean> list=result.getData().getList();
                    adapter.addData(list);
                    if(pn==1){
                        if(list.size()==0){
                            blankLl.setVisibility(View.VISIBLE);
                            pullToRefreshRecyclerView.setVisibility(View.GONE);
                        }else{
                            pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                            blankLl.setVisibility(View.GONE);
                        }
                    }

                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<MyFromResult> call, Throwable t) {
                showToast("网络连接失败");
                // A failed load-more asks for the same page again next time.
                if (pn > 1) {
                    // Example: a load-more raises pn to 4 and the request fails, so pn returns to
                    // 3 and the next load-more asks for 4 again. A failed page 1 leaves pn at 1.
                    MyDivideIntoActivity.this.pn = pn - 1;
                }
            }
        });
    }

    /**
     * Compares the picked date with today's date part by part (year, then month, then day). A
     * later date shows a toast and leaves the popup open. Any other date becomes the filter,
     * restarts from page 1 and closes the popup. Both strings need at least three dash-separated
     * integers, or parseInt or the array index throws.
     */
    private void panduanTime(String chosenTime, String currentTime) {
        String[] chooseTimes=chosenTime.split("-");
        int chooseyear=Integer.parseInt(chooseTimes[0]);
        int choosemonth=Integer.parseInt(chooseTimes[1]);
        int chooseday=Integer.parseInt(chooseTimes[2]);

        String[] currentTimes=currentTime.split("-");
        int currentyear=Integer.parseInt(currentTimes[0]);
        int currentmonth=Integer.parseInt(currentTimes[1]);
        int currentday=Integer.parseInt(currentTimes[2]);
        // Example: same year, same month, picked day 12 against today 9 is rejected. Picked month
        // 3 against today's month 5 is accepted without looking at the day.
        if(chooseyear>currentyear){
            showToast("请选择合法的日期");
            return;
        }else if(chooseyear==currentyear){

                if (choosemonth>currentmonth){
                    showToast("请选择合法的日期");
                    return;
                }else if(choosemonth==currentmonth){
                    if (chooseday>currentday){
                        showToast("请选择合法的日期");
                        return;
                    }else{
                        // The same day as today is accepted.
                        date=myPopUpWindowChooseDate.getchooseTime();
                        pn=1;
                        adapter.clear();
                        initData(1);
                        myPopUpWindowChooseDate.dismiss();
                    }
                }else{
                    date=myPopUpWindowChooseDate.getchooseTime();
                    pn=1;
                    adapter.clear();
                    initData(1);
                    myPopUpWindowChooseDate.dismiss();
                }
            }else{
            date=myPopUpWindowChooseDate.getchooseTime();
            pn=1;
            adapter.clear();
            initData(1);
            myPopUpWindowChooseDate.dismiss();

        }



    }

}
