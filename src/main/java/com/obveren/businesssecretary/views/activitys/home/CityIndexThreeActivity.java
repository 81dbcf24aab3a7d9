/*
 * Shows a letter-indexed list of the regions handed over by the calling screen and returns the one
 * the user picks as an activity result. initVariables reads the serialized province list and the
 * title from the Intent. initViews turns each province into a CityBean, wires the search box, the
 * RecyclerView with its two decorations and the side IndexBar, then calls initCityData.
 * initCityData copies the beans into mDatas, and setCityData hands that one list to the index bar,
 * the decoration and a new CityAdapter. Typing switches between the indexed list and a plain
 * ListView of search hits, and a tap in either view puts "cityname" and "cityid" into the result
 * and finishes.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Intent;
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
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.indexbar.IndexBar.widget.IndexBar;
import com.obveren.myutils.indexbar.cityindex.CityAdapter;
import com.obveren.myutils.indexbar.cityindex.CityBean;
import com.obveren.myutils.indexbar.cityindex.DividerItemDecoration;
import com.obveren.myutils.indexbar.cityindex.HeaderRecyclerAndFooterWrapperAdapter;
import com.obveren.myutils.indexbar.suspension.SuspensionDecoration;
import com.obveren.myutils.manager.DialogManager;

import java.util.ArrayList;
import java.util.List;

public class CityIndexThreeActivity extends CustomBaseActivity {


    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    private CityAdapter mAdapter;
    /**
     * Stays null until initCityData runs; searchData checks for that null before filtering.
     */
    private List<CityBean> mDatas;
    private SuspensionDecoration mDecoration;
    private EasyRecylerView mRv;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * Plain ListView for search hits, shown only while the search box holds text.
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
     * Beans built from provinceBeansList in initViews; initCityData copies them into a separate
     * mDatas list.
     */
    private List<CityBean> list;

    /**
     * Shown in the toolbar and sent back in the result when a search hit is tapped.
     */
    private String titleName;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cityindex;
    }

    /**
     * Clears the adapter and mDatas only when isFinishing() is false, which is the case when the
     * system destroys the activity without finish() having been called; after finish() both are
     * left as they are.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // Unchecked cast of the "list" extra; initViews loops over the result without a null
        // check, so the caller must supply it.
        provinceBeansList = (List<CityBean.ProvinceBeans>) intent.getSerializableExtra("list");
        titleName = intent.getStringExtra("titleName");
    }

    /**
     * Holds the beans that matched the last search, in the same order as the ListView rows, so a
     * row position indexes straight into it.
     */
    List<CityBean> search = new ArrayList<CityBean>();

    @Override
    public void initViews() {
        // Must run before toolbarTitle, seach, frameLayout or mEasyRecylerView are used, because
        // they stay null until bound.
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
        // Maps each province's name to city and its adcode to cityId, keeping input order; for
        // example, two provinces give two beans in the same order.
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

                // Only toggles visibility; the ListView keeps the adapter from the last search
                // until searchData runs again.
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
                // Accepts the keyboard's search action or an Enter key event. The event can be
                // null for editor actions, hence the check. Returning true consumes the action.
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

        // Any adapter set here is replaced by the CityAdapter in setCityData, which runs at the
        // end of this method.
        mRv.setAdapter(mHeaderAdapter);
        //设置分隔线
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //设置右侧触摸监听
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        // The IndexBar needs mManager, assigned earlier by the setLayoutManager call, so that
        // touching a letter can scroll mRv; the hint view shows the pressed letter.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // Must come last, because setCityData uses mIndexBar and mDecoration, which are assigned
        // above.
        initCityData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the screen returns to the foreground.
        hideSoft();
    }


    /**
     * Case-sensitive substring match over mDatas in list order; an empty query matches every
     * entry. For example, with "Alpha" and "Beta" loaded, the query "ta" puts only Beta into
     * search, and ListView row 0 returns Beta.
     */
    private void searchData(String seach) {
        if (mDatas == null) {
            showToast("数据正在加载中");
            return;
        }
        // Clearing before refilling keeps search aligned one-to-one with the showLike rows.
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

        // Set again on every search; position indexes search, the list built in the same pass as
        // the rows.
        mEasyRecylerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("cityname", search.get(position).getCity());
                intent.putExtra("cityid", search.get(position).getCityId());
                // Only this search-hit path adds titleName to the result; the indexed-list tap in
                // setCityData does not.
                intent.putExtra("titleName", titleName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Gives mDatas its own list, so clearing mDatas in onDestroy leaves list untouched.
     */
    private void initCityData() {
        mDatas = new ArrayList<>();
        mDatas.addAll(list);
        setCityData();
    }

    /**
     * Hands the same mDatas instance to the index bar, the suspension decoration and the adapter,
     * so letters, sticky headers and rows all index the same beans.
     */
    private void setCityData() {
        DialogManager.dimissDialog();
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDatas);
        // Replaces the adapter from initViews with one built on the filled list.
        mAdapter = new CityAdapter(this, mDatas);
        mAdapter.setDatas(mDatas);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new CityAdapter.OnClickListener() {
            @Override
            public void onClick(int position, List<CityBean> mDatas) {

                Intent intent = new Intent();
                intent.putExtra("cityname", mDatas.get(position).getCity());
                intent.putExtra("cityid", mDatas.get(position).getCityId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * Uses the search box's window token, so this assumes seach has already been bound.
     */
    private void hideSoft() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                seach.getWindowToken(), 0);
    }
}
