/*
 * Shows a searchable, letter-indexed list of cities built from a serialized province list passed
 * in the launching Intent, and returns the picked city's name and code to the caller.
 * initVariables reads the extras first. initViews then turns each province into a CityBean
 * carrying its sub-areas, wires the search box, and hands the list to the RecyclerView, its index
 * bar and its sticky header decoration. A tapped entry either finishes with a result or, when it
 * has sub-areas and no "home" extra was given, opens CityIndexThreeActivity for request 256 and
 * passes that screen's result upward. A typed query is matched only when the keyboard's search or
 * Enter action fires.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityIndexTwoActivity extends CustomBaseActivity {

	private IndexBar mIndexBar;  //SideBar
	private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
	private EasyRecylerView mRv;
	private TextView mTvSideBarHint;  //HintTextView
	private List<CityBean> mDatas;
	private LinearLayoutManager mManager;
	private CityAdapter mAdapter;
	private SuspensionDecoration mDecoration;
	/**
	 * Raw province entries from the "list" extra; that extra must be present, since initViews
	 * reads its size without a null check.
	 */
	private  List<CityBean.ProvinceBeans> provinceBeansList;
	/**
	 * CityBean form of provinceBeansList, built once in initViews and copied into mDatas by
	 * initCityData.
	 */
	private List<CityBean> list;
	private String titleName;
	/**
	 * Only its presence matters: any non-null "home" extra makes every tap return the city
	 * directly instead of opening its sub-areas.
	 */
	private String home;

	@BindView(R.id.toolbar_title) TextView toolbarTitle;    //标题
	@BindView(R.id.seach) EditText seach;    //搜索框
	@BindView(R.id.frame_layout)FrameLayout frameLayout;
	@BindView(R.id.mEasyRecylerView)ListView mEasyRecylerView;
	@Override
	protected int setLayoutId() {
		return R.layout.activity_cityindex;
	}

	@Override
	public void initVariables() {
		Intent intent=getIntent();
		provinceBeansList= (List<CityBean.ProvinceBeans>) intent.getSerializableExtra("list");
		titleName=intent.getStringExtra("titleName");
		home=intent.getStringExtra("home");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the adapter and data only when the activity is destroyed without finishing, such
		// as when the system recreates it; a normal finish leaves them untouched.
		if(!this.isFinishing()){
			if (mAdapter!=null){
				mAdapter.clear();
			}
			if (mDatas!=null){
				mDatas.clear();

			}
		}
	}

	@Override
	public void initViews() {
		ButterKnife.bind(this);
		toolbarTitle.setText(titleName);
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		list=new ArrayList<>();


		// Each province becomes one CityBean: its name becomes the city, its adcode the id, and
		// its area entries are copied into new ProvinceBeans stored as the bean's province list.
		// Each area list must be non-null. For 3 provinces with 4, 0 and 2 areas, list gets 3
		// beans whose province lists hold 4, 0 and 2 entries.
		for(int i=0;i<provinceBeansList.size();i++){
			CityBean cityBean=new CityBean();
			cityBean.setCity(provinceBeansList.get(i).getName());
			cityBean.setCityId(provinceBeansList.get(i).getAdcode());
			List<CityBean.ProvinceBeans.areaBean> areaList=provinceBeansList.get(i).getArea();
			List<CityBean.ProvinceBeans>areas=new ArrayList<>();
			for(int j=0;j<areaList.size();j++){
				CityBean.ProvinceBeans.areaBean areaBean=areaList.get(j);
				CityBean.ProvinceBeans area=new CityBean.ProvinceBeans();
				area.setName(areaBean.getName());
				area.setAdcode(areaBean.getAdcode());
				area.setCitycode(areaBean.getCitycode());
				area.setId(areaBean.getId());
				areas.add(area);
				Log.e("CityIndexTwoActivity",areaBean.getName());
			}
			cityBean.setProvince(areas);
			list.add(cityBean);
		}

		mRv =  findViewById(R.id.rv);
		seach.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Any text swaps the index list (frameLayout) for the search-result ListView, and
				// clearing the text swaps back; the results themselves change only when searchData
				// runs on the editor action.
				if (charSequence.length()>0){
					frameLayout.setVisibility(View.GONE);
					mEasyRecylerView.setVisibility(View.VISIBLE);
				}else {
					frameLayout.setVisibility(View.VISIBLE);
					mEasyRecylerView.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		seach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Searches on the keyboard's search action or a hardware Enter key, and returns
				// true to consume the event; event can be null for IME actions, hence the check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					searchData(v.getText().toString());
					return true;
				}
				return false;
			}
		});


		//设置显示为线性布局
		mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
		mAdapter = new CityAdapter(this,mDatas);
		mRv.setAdapter(mHeaderAdapter);
		mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
		mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

		mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
		mIndexBar = (IndexBar) findViewById(R.id.indexBar);

		mIndexBar.setmPressedShowTextView(mTvSideBarHint)
				.setNeedRealIndex(true)
				.setmLayoutManager(mManager);
		// Must run after mDecoration and mIndexBar are assigned above, because setCityData calls
		// both.
		initCityData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the soft keyboard each time the screen returns to the foreground.
		hideSoft();
	}

	private void searchData(String cs){
		// mDatas is set only by initCityData, so a search before then shows a loading toast
		// instead.
		if (mDatas==null){
			showToast("数据正在加载中");
		}else{
			// search is reused across queries and must stay in the same order as names, because
			// the click handler maps row i to search.get(i). Matching is a case-sensitive
			// substring test on the city name, so an empty query matches every entry. Example:
			// with 5 cities where entries 1 and 4 match, both lists hold those two, and tapping
			// row 1 returns entry 4.
			search.clear();
			List<String>names=new ArrayList<>();
			for (int i=0;i<mDatas.size();i++){
				CityBean cityBean=mDatas.get(i);
				if (cityBean.getCity().contains(cs)){
					search.add(cityBean);
					names.add(cityBean.getCity());
				}
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);

			mEasyRecylerView.setAdapter(adapter);
			mEasyRecylerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					Intent intent=new Intent();
					intent.putExtra("cityname",search.get(i).getCity());
					intent.putExtra("cityid",search.get(i).getCityId());
					intent.putExtra("titleName",titleName);
					setResult(RESULT_OK,intent);
					finish();
				}
			});
		}

	}


	/**
	 * Matches of the last search, shared by searchData and its item click listener.
	 */
	List<CityBean>search=new ArrayList<>();
	private void initCityData() {
		// A fresh list holding list's beans, so clearing mDatas later leaves list intact.
		mDatas = new ArrayList<>();
		mDatas.addAll(list);
		setCityData();
	}

	/**
	 * 设置城市列表的数据
	 */
	private void setCityData() {
		DialogManager.dimissDialog();
		// The index bar, sticky header decoration and new CityAdapter all get the same mDatas
		// instance, so positions agree between them.
		mIndexBar.setmSourceDatas(mDatas).invalidate();
		mDecoration.setmDatas(mDatas);
		mAdapter = new CityAdapter(this, mDatas);
		mAdapter.setDatas(mDatas);
		mRv.setAdapter(mAdapter);
		mAdapter.setOnClickListener(new CityAdapter.OnClickListener() {
			@Override
			public void onClick(int position,final List<CityBean> list) {
				// With a "home" extra, every tap returns the tapped city at once; otherwise only
				// entries without sub-areas return immediately.
				if (home!=null){
					Intent intent=new Intent();
					intent.putExtra("cityname",list.get(position).getCity());
					intent.putExtra("cityid",list.get(position).getCityId());
					intent.putExtra("titleName",titleName);
					setResult(RESULT_OK,intent);
					finish();
				}else{
					Intent intent = new Intent();
					if (list.get(position).getProvince()==null||list.get(position).getProvince().size()==0){
						intent.putExtra("cityname",list.get(position).getCity());
						intent.putExtra("cityid",list.get(position).getCityId());
						intent.putExtra("titleName",titleName);
						setResult(RESULT_OK,intent);
						finish();
					}else {
						// Entries with sub-areas open the next level with their sub-area list and
						// the tapped city's name as its title; that screen's answer arrives in
						// onActivityResult under request code 256.
						intent.setClass(CityIndexTwoActivity.this , CityIndexThreeActivity.class);
						list.get(position).getProvince();
						intent.putExtra("list", (Serializable) list.get(position).getProvince());
						intent.putExtra("titleName",mAdapter.getDatas().get(position).getCity());
						startActivityForResult(intent,256);
					}
				}

			}
		});
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoft() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(seach.getWindowToken(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes a successful result for request 256 unchanged to this activity's caller and
		// finishes, so a selection travels back through each level; a cancelled result or null
		// data leaves this screen open.
		switch (requestCode){
			case 256:
				if (resultCode==RESULT_OK){
					if (data!=null){
						//回调城市名和id。
						Intent intent=new Intent();
						intent.putExtra("cityname",data.getStringExtra("cityname"));
						intent.putExtra("cityid",data.getStringExtra("cityid"));
						intent.putExtra("titleName",data.getStringExtra("titleName"));
						setResult(RESULT_OK,intent);
						finish();
					}
				}
				break;
		}
	}
}
