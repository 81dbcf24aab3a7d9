/*
 * Shows a letter-indexed list of regions from the calling screen, but a tap on a list row opens
 * AdvertisementPayActivity and forwards the chosen region with the data this screen received.
 * initVariables reads the province list from "citylist", plus the title, id, content and a
 * serialized field list under "list". initViews builds CityBeans, wires the search box,
 * RecyclerView, decorations and IndexBar, then initCityData fills mDatas and setCityData shares it
 * with the index bar, the decoration and a new CityAdapter. Search hits still return "cityname",
 * "cityid" and "titleName" as a result and finish; list-row taps start the next screen and leave
 * this one open.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.views.activitys.me.AdvertisementPayActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.indexbar.IndexBar.widget.IndexBar;
import com.obveren.myutils.indexbar.cityindex.CityAdapter;
import com.obveren.myutils.indexbar.cityindex.CityBean;
import com.obveren.myutils.indexbar.cityindex.DividerItemDecoration;
import com.obveren.myutils.indexbar.cityindex.HeaderRecyclerAndFooterWrapperAdapter;
import com.obveren.myutils.indexbar.suspension.SuspensionDecoration;
import com.obveren.myutils.manager.DialogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityIndexThreeActivityg extends CustomBaseActivity {


    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    private CityAdapter mAdapter;
    /**
     * Null until initCityData runs; searchData tests for that before filtering.
     */
    private List<CityBean> mDatas;
    private SuspensionDecoration mDecoration;
    private EasyRecylerView mRv;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * Plain ListView for search hits, visible only while the search box has text.
     */
    @BindView(R.id.mEasyRecylerView)
    ListView mEasyRecylerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.seach)
    EditText seach;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    //上个界面传递过来的数据
    private List<CityBean.ProvinceBeans> provinceBeansList;

    /**
     * Beans built in initViews from provinceBeansList and copied into mDatas.
     */
    private List<CityBean> list;

    /**
     * Shown in the toolbar and returned with a search hit.
     */
    private String titleName;
    /**
     * Passed through unchanged to AdvertisementPayActivity under "id".
     */
    private String id;
    /**
     * Passed through unchanged under "content".
     */
    private String content;
    /**
     * Passed through unchanged in a Bundle under "list".
     */
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> lists;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cityindex;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the adapter and data only when the system destroys the activity without finish()
        // having been called.
        if (!isFinishing()) {
            if (mAdapter != null)
                mAdapter.clear();
            if (mDatas != null)
                mDatas.clear();
        }
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        // Here the provinces come from "citylist", while "list" carries the field beans below;
        // initViews needs this extra to be present.
        provinceBeansList = (List<CityBean.ProvinceBeans>) intent.getSerializableExtra("citylist");
        titleName = intent.getStringExtra("titleName");
        id = intent.getStringExtra("id");
        content = intent.getStringExtra("content");
        lists =(List<JurisdictionReleaseResult.DataBean.FieldsBean>) intent.getSerializableExtra("list");
    }

    /**
     * Beans matching the last search, kept in ListView row order so a row position indexes
     * straight into it.
     */
    List<CityBean> search = new ArrayList<CityBean>();

    @Override
    public void initViews() {
        // Must precede any use of the four bound view fields.
        ButterKnife.bind(this);
        toolbarTitle.setText(titleName);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        list = new ArrayList<>();
        // Each province's name becomes city and its adcode becomes cityId, in input order.
        for (int i = 0; i < provinceBeansList.size(); i++) {
            CityBean cityBean = new CityBean();
            cityBean.setCity(provinceBeansList.get(i).getName());
            cityBean.setCityId(provinceBeansList.get(i).getAdcode());
            list.add(cityBean);
        }
        mRv = (EasyRecylerView) findViewById(R.id.rv);
        seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only switches which view is visible; search results change only in searchData.
                if (s.length() > 0) {
                    frameLayout.setVisibility(View.GONE);
                    mEasyRecylerView.setVisibility(View.VISIBLE);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                    mEasyRecylerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        seach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search action or an Enter key event; a null event is
                // allowed for editor actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String seach = v.getText().toString();
                    searchData(seach);
                    return true;
                }
                return false;
            }
        });
        //设置布局管理器
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        //设置Adapter
        mAdapter = new CityAdapter(this, mDatas);

        // Replaced by the CityAdapter that setCityData sets on mRv.
        mRv.setAdapter(mHeaderAdapter);
        //设置分隔线
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //设置右侧触摸监听
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        // Gives the IndexBar the layout manager assigned just above, so that touching a letter can
        // scroll mRv.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // Runs last, because setCityData needs mIndexBar and mDecoration to be assigned.
        initCityData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard whenever the screen resumes.
        hideSoft();
    }


    /**
     * Case-sensitive substring filter over mDatas; an empty query matches all. For example, the
     * query "ta" over "Alpha" and "Beta" gives a single row, Beta.
     */
    private void searchData(String seach) {
        if (mDatas == null) {
            showToast("数据正在加载中");
            return;
        }
        // Clearing before refilling keeps search and showLike the same length and order.
        search.clear();
        List<String> showLike = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            CityBean cityBean = mDatas.get(i);
            if (cityBean.getCity().contains(seach)) {
                search.add(cityBean);
                showLike.add(cityBean.getCity());
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, showLike);
        mEasyRecylerView.setAdapter(adapter);

        // Re-registered on every search; position indexes search.
        mEasyRecylerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("cityname", search.get(position).getCity());
                intent.putExtra("cityid", search.get(position).getCityId());
                // Unlike the list-row path, search hits return a result and finish instead of
                // opening the next screen.
                intent.putExtra("titleName", titleName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Fresh list, so clearing mDatas does not empty list.
     */
    private void initCityData() {
        mDatas = new ArrayList<>();
        mDatas.addAll(list);
        setCityData();
    }

    /**
     * The index bar, the decoration and the adapter all share the one mDatas instance, keeping
     * letters, headers and rows consistent.
     */
    private void setCityData() {
        DialogManager.dimissDialog();
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDatas);
        // Replaces the adapter built in initViews with one holding the filled data.
        mAdapter = new CityAdapter(this, mDatas);
        mAdapter.setDatas(mDatas);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new CityAdapter.OnClickListener() {
            @Override
            public void onClick(int position, List<CityBean> mDatas) {

                Intent intent = new Intent(CityIndexThreeActivityg.this,AdvertisementPayActivity.class);
                intent.putExtra("cityname",mDatas.get(position).getCity());
                // This path uses the key "citycode" for the id, where the search path uses
                // "cityid".
                intent.putExtra("citycode",mDatas.get(position).getCityId());
                intent.putExtra("id",id);
                // The field list travels inside a Bundle, cast to Serializable.
                Bundle b = new Bundle();
                b.putSerializable("list",(Serializable) lists);
                intent.putExtras(b);
                intent.putExtra("content",content);
                // No finish() follows, so this screen stays below the payment screen.
                startActivity(intent);
            }
        });
    }


    /**
     * Needs seach bound, since its window token is used.
     */
    private void hideSoft() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                seach.getWindowToken(), 0);
    }
}
