/*
 * Shows a searchable, letter-indexed list of cities built from the serialized "citylist" extra and
 * lets the user open an entry's sub-areas. initVariables also keeps the "id", "content" and "list"
 * extras, which are only forwarded to CityIndexThreeActivityg when an entry with sub-areas is
 * tapped. That screen is started without asking for a result. Tapping an entry without sub-areas
 * does nothing, while a match picked from the search results returns its name and code to the
 * caller and finishes.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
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

public class CityIndexTwoActivityg extends CustomBaseActivity {

	private IndexBar mIndexBar;  //SideBar
	private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
	private EasyRecylerView mRv;
	private TextView mTvSideBarHint;  //HintTextView
	private List<CityBean> mDatas;
	private LinearLayoutManager mManager;
	private CityAdapter mAdapter;
	private SuspensionDecoration mDecoration;
	private  List<CityBean.ProvinceBeans> provinceBeansList;
	private List<CityBean> list;
	private String titleName;
	/**
	 * content, id and lists are held only to be passed on to CityIndexThreeActivityg; this class
	 * never reads their contents.
	 */
	private String content;
	private String id;
	private List<JurisdictionReleaseResult.DataBean.FieldsBean>lists;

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
		// The province list comes from "citylist" and must be present; the "list" key carries the
		// field list instead.
		provinceBeansList= (List<CityBean.ProvinceBeans>) intent.getSerializableExtra("citylist");
		titleName=intent.getStringExtra("titleName");
		id = intent.getStringExtra("id");
		content = intent.getStringExtra("content");
		lists= (List<JurisdictionReleaseResult.DataBean.FieldsBean>) intent.getSerializableExtra("list");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears adapter and data only when the activity is destroyed without finishing, such as
		// when the system recreates it.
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


		// Each province becomes a CityBean named after it, with its adcode as id and its areas
		// copied into new ProvinceBeans. For 2 provinces with 3 and 0 areas, list holds 2 beans
		// with 3 and 0 sub-areas. Each area list must be non-null.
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
				// Non-empty text hides the index list and shows the search-result ListView; empty
				// text reverses this.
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
				// Runs the search on the keyboard search action or Enter key and consumes the
				// event; event may be null for IME actions.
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



		// Must follow the assignments of mDecoration and mIndexBar, which setCityData uses.
		initCityData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the soft keyboard whenever the screen resumes.
		hideSoft();
	}

	private void searchData(String cs){
		// mDatas is null until initCityData runs, so an early search only shows a toast.
		if (mDatas==null){
			showToast("数据正在加载中");
		}else{
			// search and names are filled in step, so ListView row i maps to search.get(i).
			// Matching is a case-sensitive substring test, and an empty query matches every city.
			// Example: with 4 cities where entries 0 and 3 match, tapping row 1 returns entry 3.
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
	 * Matches of the last search, read by the result list's click handler.
	 */
	List<CityBean>search=new ArrayList<>();
	private void initCityData() {
		// Copies the beans out of list so clearing mDatas leaves list intact.
		mDatas = new ArrayList<>();
		mDatas.addAll(list);
		setCityData();
	}

	/**
	 * 设置城市列表的数据
	 */
	private void setCityData() {
		DialogManager.dimissDialog();
		// The index bar, sticky header decoration and adapter share one mDatas instance so their
		// positions agree.
		mIndexBar.setmSourceDatas(mDatas).invalidate();
		mDecoration.setmDatas(mDatas);
		mAdapter = new CityAdapter(this, mDatas);
		mAdapter.setDatas(mDatas);
		mRv.setAdapter(mAdapter);
		mAdapter.setOnClickListener(new CityAdapter.OnClickListener() {
			@Override
			public void onClick(int position,final List<CityBean> list) {
				Intent intent = new Intent();
				// Only entries with a non-empty sub-area list respond. They open the next level
				// with those sub-areas, the tapped city's name as title, and the forwarded id and
				// content. The field list is placed in a Bundle under the "list" key. Because
				// startActivity is used, this launch sends nothing back to onActivityResult.
				if (list.get(position).getProvince()!=null&&list.get(position).getProvince().size()!=0){
					intent.setClass(CityIndexTwoActivityg.this, CityIndexThreeActivityg.class);
					intent.putExtra("citylist", (Serializable) list.get(position).getProvince());
					intent.putExtra("titleName", mAdapter.getDatas().get(position).getCity());
					intent.putExtra("id",id);
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", (Serializable) lists);
					intent.putExtras(bundle);
					intent.putExtra("content",content);
					startActivity(intent);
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
		// Forwards a successful result for request 256 to this activity's caller and finishes; a
		// cancelled result or null data is ignored.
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
