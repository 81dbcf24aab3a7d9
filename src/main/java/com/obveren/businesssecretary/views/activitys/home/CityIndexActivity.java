/*
 * Lets the user pick a region in one of three ways: from an alphabetically indexed list, by text
 * search, or from the device's current location. The choice goes back to the caller as a result
 * Intent with "cityname" and "cityid" extras. initViews binds the views, starts location and
 * builds the header-wrapped list, then initCityData fills mDatas from a cached JSON string or from
 * the network. setCityData hands that list to the adapter, the index bar and the sticky-title
 * decoration. Entries with a non-empty nested list open CityIndexTwoActivity, and onActivityResult
 * passes its pick back to the caller.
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.google.gson.GsonBuilder;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.CityListParams;
import com.obveren.businesssecretary.domain.result.CityListResults;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.indexbar.IndexBar.widget.IndexBar;
import com.obveren.myutils.indexbar.cityindex.CityAdapter;
import com.obveren.myutils.indexbar.cityindex.CityBean;
import com.obveren.myutils.indexbar.cityindex.DividerItemDecoration;
import com.obveren.myutils.indexbar.cityindex.HeaderRecyclerAndFooterWrapperAdapter;
import com.obveren.myutils.indexbar.cityindex.ViewHolder;
import com.obveren.myutils.indexbar.suspension.SuspensionDecoration;
import com.obveren.myutils.manager.DialogManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives location fixes through onLocationChanged once initMap has registered this activity as
 * the listener.
 */
public class CityIndexActivity extends CustomBaseActivity implements AMapLocationListener{
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Typing only toggles which panel is visible; the filtered list is rebuilt when the keyboard's
     * search or Enter action fires.
     */
    @BindView(R.id.seach)   EditText seach;
    private final static String TAG = "zxt";
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.mEasyRecylerView)
    ListView mEasyRecylerView;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private SuspensionDecoration mDecoration;
    private List<CityBean> mDatas;
    private CityAdapter mAdapter;
    private LinearLayoutManager mManager;
    private EasyRecylerView mRv;
    /**
     * Header row holder, captured when the wrapper adapter binds its header; the location
     * callbacks write the current-city text and click handler into it.
     */
    private ViewHolder holder;
    private TextView tv_cancle,tv_shenglue;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * Matches from the last searchData call, in the same order as the strings shown in the
     * ListView, so a clicked position indexes straight back into this list.
     */
    List<CityBean> search=new ArrayList<>();
    /**
     * Used both to launch CityIndexTwoActivity and to recognise its reply in onActivityResult.
     */
    private int REQUEST_CITY_CODE = 0;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Starts high-accuracy location with a 2000 ms interval; onLocationChanged stops it after the
     * first successful fix, so only one reading is used.
     */
    public void initMap(){
        mlocationClient = new AMapLocationClient(this.getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }
    @Override
    public void onLocationChanged(final AMapLocation amapLocation){

        //errCode等于0代表定位成功，其他的为定位失败
        if(amapLocation != null) {
            // An error code of 0 is success; anything else shows a toast and logs the code and
            // info.
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();
                // Stops after the first good fix so the district lookup and click binding below
                // run once instead of every 2000 ms.
                mlocationClient.stopLocation();
                // With a "home" extra the header shows the city name; otherwise it shows the
                // district name.
                if(home!=null){
                    holder.setText(R.id.tv_DQ_city,amapLocation.getCity());
                }else {
                    holder.setText(R.id.tv_DQ_city,amapLocation.getDistrict());
                }

                // Looks up the fix's district name to obtain its adcode, which becomes the
                // "cityid" returned when the current-location row is tapped.
                DistrictSearch search = new DistrictSearch(getApplicationContext());
                DistrictSearchQuery query = new DistrictSearchQuery();
                query.setKeywords(amapLocation.getDistrict());//传入关键字
                query.setShowBoundary(true);//是否返回边界值
                search.setQuery(query);
                search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {

                    @Override
                    public void onDistrictSearched(DistrictResult result) {
                        //获取返回的错误码
                        int rCode = result.getAMapException().getErrorCode();
                        // Only a successful district search binds the click; on any other code the
                        // current-location row keeps no handler from this search.
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {

                            ArrayList<DistrictItem> list = result.getDistrict();//行政区列表

                            // Each pass replaces the row's click listener, so the handler left in
                            // place carries the last district item's adcode.
                            for (int i = 0; i < list.size(); i++) {
                                final DistrictItem item = list.get(i);
                                //单击切换到当前城市id
                                holder.setOnClickListener(R.id.ll_current_city,new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                                // Same home split as the displayed text; in home
                                                // mode the district is also sent as "cityname2".
                                                if(home!=null){

                                                    intent.putExtra("cityname",amapLocation.getCity());
                                                    intent.putExtra("cityname2",amapLocation.getDistrict());
                                                }else {
                                                    intent.putExtra("cityname",amapLocation.getDistrict());
                                                }

                                                intent.putExtra("cityid",item.getAdcode());
                                        // Ends this screen with the current location as the
                                        // result, skipping the list.
                                        CityIndexActivity.this.setResult(RESULT_OK,intent);
                                        CityIndexActivity.this.finish();
                                    }
                                });


                            }
                        }
                    }
                });
                search.searchDistrictAnsy();//异步查询行政区
            } else {
                //定位失败
                showToast("定位失败");
                // Logs the code and message so failures can be traced; the user only sees the
                // toast.
                Log.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    /**
     * Null when the caller passed no "home" extra; it decides between city-level and
     * district-level names for location results and is forwarded to CityIndexTwoActivity.
     */
    private String home;

    @Override
    public void initVariables() {
        // Read before initViews so the location callback and list clicks see the final value.
        home=getIntent().getStringExtra("home");
    }

    @Override
    public void initViews() {
        // Must run before any bound field (toolbarTitle, seach, frameLayout, mEasyRecylerView) is
        // touched below.
        ButterKnife.bind(this);
        // Location starts before the list exists; the callback relies on holder having been set by
        // the header bind by the time a fix arrives.
        initMap();
        toolbarTitle.setText("所在地区");
        LinearLayout back= (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityIndexActivity.this.finish();
            }
        });


        mRv = findViewById(R.id.rv);


        seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text hides the indexed list and shows the search results ListView; clearing
                // the field brings the indexed list back.
                if(s.length() >0){
                    frameLayout.setVisibility(View.GONE);
                    mEasyRecylerView.setVisibility(View.VISIBLE);
                }else {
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
                // IME actions pass a null event, so the null check lets Enter key events also
                // trigger the search without a NullPointerException.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchData(v.getText().toString());
                    // Returning true consumes the action so the editor does not run its default
                    // handling.
                    return true;
                }
                return false;
            }
        });


        // The same LinearLayoutManager is given to the index bar below so letter taps can scroll
        // this list.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        // mDatas is still null here; setCityData later supplies the real list.
        mAdapter = new CityAdapter(this, mDatas);
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {

                // Keeps the header's holder so the location code can fill the current-city row
                // whenever its fix arrives.
                CityIndexActivity.this.holder=holder;
            }
        };



        //添加头部布局
        mHeaderAdapter.setHeaderView(R.layout.indexcity_layout,"");
        mRv.setAdapter(mHeaderAdapter);



        // Passing the header count lets the sticky letter titles skip the header row when mapping
        // positions to data.
        mDecoration = new SuspensionDecoration(this, mDatas).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount());

        mRv.addItemDecoration(mDecoration);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mTvSideBarHint = findViewById(R.id.tvSideBarHint);//中间展示大写字母的TextView
        mIndexBar = findViewById(R.id.indexBar);
        // Shows the pressed letter in mTvSideBarHint while the finger is on the index bar.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // Runs last because setCityData uses mIndexBar, mHeaderAdapter and mDecoration, which are
        // all created above.
        initCityData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the keyboard closed when the screen appears or returns from CityIndexTwoActivity.
        hideSoft();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Locating ends with the screen, whether or not a fix came.
        mlocationClient.onDestroy();

        // Clears the adapter and data only when the activity is being destroyed without finishing,
        // such as on a configuration change.
        if (!isFinishing()) {
            if (mAdapter != null) {
                mAdapter.clear();
            }

            if (mDatas != null) {
                mDatas.clear();
            }

        }
    }

    /**
     * 搜索城市
     * @param city
     */

    private void searchData(String city) {

        // mDatas stays null until initCityData runs, so an early search only shows a toast.
        if (mDatas == null) {
            showToast("数据正在加载中");
        } else {
            search.clear();
            List<String> cityList=new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                CityBean bean = mDatas.get(i);
                // Substring match on the display name; searching "州" keeps every name containing
                // that character, and an empty query keeps every entry.
                if (bean.getCity().contains(city)) {
                    search.add(bean);
                    cityList.add(bean.getCity());
                }
            }
            // The ListView shows plain name strings, so clicks read the matching CityBean back
            // from search by position.
            ArrayAdapter<String> arr_adapter=new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,cityList);
            mEasyRecylerView.setAdapter(arr_adapter);
            mEasyRecylerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // An entry with a non-empty nested list needs a second-level pick; otherwise
                    // the entry itself is returned as the result.
                    if(search.get(position).getProvince()!=null&&search.get(position).getProvince().size()!=0){
                        intent.setClass(CityIndexActivity.this,CityIndexTwoActivity.class);
                        intent.putExtra("list", (Serializable) search.get(position).getProvince());
                        intent.putExtra("titleName",search.get(position).getCity());
                        startActivityForResult(intent,REQUEST_CITY_CODE);
                    }else {
                        intent.putExtra("cityname",search.get(position).getCity());
                        intent.putExtra("cityid",search.get(position).getCityId());
                        intent.putExtra("titleName",search.get(position).getCity());
                        setResult(RESULT_OK,intent);
                        CityIndexActivity.this.finish();
                    }
                }
            });
        }

    }

    /**
     * Builds mDatas from the nested region response: each top-level area's province entries become
     * CityBeans, their nested lists become ProvinceBeans, and those hold areaBean leaves.
     */
    private void initCityData() {
        mDatas = new ArrayList<>();
        // The loading dialog is dismissed in setCityData, or when the load fails.
        DialogManager.showLoading(this);
        // An empty string means nothing is cached, so the list is fetched; any stored JSON is
        // parsed instead and the network is skipped.
        String citylist= Remember.getString("citylist0***0","");
        if(citylist.equals("")){
            RetrofitManger.initRetrofit().create(HomePageReposition.class)
            .getCity(new CityListParams()).enqueue(new Callback<CityListResults>() {
                @Override
                public void onResponse(Call<CityListResults> call, Response<CityListResults> response) {

                    CityListResults results= response.body();
                    // A missing body is routed to onFailure so the dialog is dismissed and a
                    // message shown.
                    if (results == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    // A flag of "0" is treated as success; any other value dismisses the dialog
                    // and shows the server's message.
                    if(response.body().getFlag().equals("0")){
                        List<CityListResults.DataBean.AreaBean> area = results.getData().getArea();
                        for (int i=0;i<area.size();i++){
                            //市
                            List<CityListResults.DataBean.AreaBean.ProvinceBean> province = area.get(i).getProvince();
                            for(int j=0;j<province.size();j++){
                                CityListResults.DataBean.AreaBean.ProvinceBean bean = province.get(j);
                                CityBean mCityBean = new CityBean();
                                // The entry's name and adcode become the CityBean's display name
                                // and id, which are returned as "cityname" and "cityid" when no
                                // sub-list exists.
                                mCityBean.setCity(bean.getName());
                                mCityBean.setCityId(bean.getAdcode());
                                // Entries without a nested list get no province list and are
                                // returned directly when tapped.
                                if(	bean.getCity()!=null){
                                    //省
                                    List<CityBean.ProvinceBeans> provinceBean = new ArrayList<>();
                                    for(int k=0;k<bean.getCity().size();k++){
                                        for(int l=0;l<bean.getCity().get(k).getProvince().size();l++){
                                            CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans resultCity = bean.getCity().get(k).getProvince().get(l);
                                            CityBean.ProvinceBeans cityItem=new CityBean.ProvinceBeans();
                                            cityItem.setName(resultCity.getName());
                                            cityItem.setAdcode(resultCity.getAdcode());
                                            cityItem.setCitycode(resultCity.getCitycode());
                                            cityItem.setId(resultCity.getId());
                                            cityItem.setParent_code(resultCity. getParent_code());
                                            //县
                                            List<CityBean.ProvinceBeans.areaBean> areaItems=new ArrayList<>();
                                            List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean> areaGroups = resultCity.getArea();
                                            // A null area list leaves areaItems empty rather than
                                            // null.
                                            if(areaGroups!=null){
                                                for (int 
                                                m=0;m<areaGroups.size();m++){
                                                    List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean.provinceBean> 
                                                            districts = areaGroups.get(m).getProvince();
                                                    for (int 
                                                        n=0;n<districts.size();n++){
                                                        CityBean.ProvinceBeans.areaBean areaItem=new CityBean.ProvinceBeans.areaBean();
                                                        areaItem.setName(districts.get(n).getName());
                                                        areaItem.setAdcode(districts.get(n).getAdcode());
                                                        areaItem. setCitycode(districts.get(n).getCitycode());
                                                        areaItem.setId(districts.get(n).getId());
                                                        areaItems.add(areaItem);
                                                    }
                                              }
                                            }
                                            cityItem.setArea(areaItems);
                                            provinceBean.add(cityItem);
                                        }
                                    }
                                    mCityBean.setProvince(provinceBean);
                                }
                                // Appended in response order; setCityData tells the index bar this
                                // order is already sorted.
                                mDatas.add(mCityBean);
                            }

                        }

                        // Caches the whole response as JSON with nulls kept, so later openings
                        // take the cached branch.
                        Remember.putString("citylist0***0",new GsonBuilder().serializeNulls().create().toJson(results));
                        setCityData();
                    }else {
                        DialogManager.dimissDialog();
                        showToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<CityListResults> call, Throwable t) {
                    DialogManager.dimissDialog();
                    showToast(t.getMessage());
                }
            });
        }else {
            // Same conversion as the network branch, applied to the cached JSON.
            CityListResults results= new GsonBuilder().serializeNulls().create().fromJson(citylist, CityListResults.class);
                List<CityListResults.DataBean.AreaBean> area = results.getData().getArea();
                for (int i=0;i<area.size();i++){
                    //市
                    List<CityListResults.DataBean.AreaBean.ProvinceBean> province = area.get(i).getProvince();
                    for(int j=0;j<province.size();j++){
                        CityListResults.DataBean.AreaBean.ProvinceBean bean = province.get(j);
                        CityBean mCityBean = new CityBean();
                        mCityBean.setCity(bean.getName());
                        mCityBean.setCityId(bean.getAdcode());
                        if(	bean.getCity()!=null){
                            //省
                            List<CityBean.ProvinceBeans> provinceBean = new ArrayList<>();
                            for(int k=0;k<bean.getCity().size();k++){
                                for(int l=0;l<bean.getCity().get(k).getProvince().size();l++){
                                    CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans resultCity = bean.getCity().get(k).getProvince().get(l);
                                    CityBean.ProvinceBeans cityItem=new CityBean.ProvinceBeans();
                                    cityItem.setName(resultCity.getName());
                                    cityItem.setAdcode(resultCity.getAdcode());
                                    cityItem.setCitycode(resultCity.getCitycode());
                                    cityItem.setId(resultCity.getId());
                                    cityItem.setParent_code(resultCity. getParent_code());
                                    //县
                                    List<CityBean.ProvinceBeans.areaBean> areaItems=new ArrayList<>();
                                    List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean> areaGroups = resultCity.getArea();
                                    if(areaGroups!=null){
                                        for (int
                                                m=0;m<areaGroups.size();m++){
                                            List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean.provinceBean>
                                                    districts = areaGroups.get(m).getProvince();
                                            for (int
                                                 n=0;n<districts.size();n++){
                                                CityBean.ProvinceBeans.areaBean areaItem=new CityBean.ProvinceBeans.areaBean();
                                                areaItem.setName(districts.get(n).getName());
                                                areaItem.setAdcode(districts.get(n).getAdcode());
                                                areaItem. setCitycode(districts.get(n).getCitycode());
                                                areaItem.setId(districts.get(n).getId());
                                                areaItems.add(areaItem);
                                            }
                                        }
                                    }
                                    cityItem.setArea(areaItems);
                                    provinceBean.add(cityItem);
                                }
                            }
                            mCityBean.setProvince(provinceBean);
                        }
                        mDatas.add(mCityBean);
                    }

                }
            // Writes the cache back in the same serialized form.
            Remember.putString("citylist0***0",new GsonBuilder().serializeNulls().create().toJson(results));

            setCityData();
        }
    }

    /**
     * 设置城市数据
     */
    private void setCityData() {

        // Ends the loading dialog opened in initCityData.
        DialogManager.dimissDialog();
        // The header count keeps letter-to-position lookups offset past the header row.
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                .setSourceDatasAlreadySorted(true)//设置数据是否已经按照A~Z拍过一次序
                .invalidate();
        // The adapter keeps the same list instance that the decoration and index bar use.
        mAdapter.setDatas(mDatas);
        mHeaderAdapter.notifyDataSetChanged();
        mDecoration.setColorTitleBg(getResources().getColor(R.color.activityBG));
        mDecoration.setmDatas(mDatas);

        mAdapter.setOnClickListener(new CityAdapter.OnClickListener() {

            @Override
            public void onClick(int pos, List<CityBean> province) {
                // When the tapped name equals this hard-coded name, a flag is stored in Remember
                // before the normal selection continues.
                if(mAdapter.getDatas().get(pos).getCity().equals("北京市")){
                    Remember.putString("isbeijing","ok");
                }

                Intent intent = new Intent();
                // province is the list the adapter reports, indexed by the same pos as
                // mAdapter.getDatas().
                if(province.get(pos).getProvince()!=null&&province.get(pos).getProvince().size()!=0){
                    intent.setClass(CityIndexActivity.this,CityIndexTwoActivity.class);
                    intent.putExtra("list", (Serializable) province.get(pos).getProvince());
                    intent.putExtra("titleName",mAdapter.getDatas().get(pos).getCity());
                    // Passes the home mode on so the second screen can apply the same naming
                    // choice.
                    if(home!=null){
                        intent.putExtra("home","");
                    }
                    startActivityForResult(intent,REQUEST_CITY_CODE);
                }else {
                    intent.putExtra("cityname",province.get(pos).getCity());
                    intent.putExtra("cityid",province.get(pos).getCityId());
                    intent.putExtra("titleName",province.get(pos).getCity());
                    setResult(RESULT_OK,intent);
                    CityIndexActivity.this.finish();
                }
            }
        });
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_cityindex;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoft() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(seach.getWindowToken(), 0);
    }


    /**
     * 跳转细分城市返回
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to REQUEST_CITY_CODE with data is passed on; a cancel leaves
        // this screen open.
        if (requestCode == REQUEST_CITY_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                Intent intent = new Intent();
                // Copies the child's three extras into a new Intent, so only these extras reach
                // this screen's caller.
                intent.putExtra("cityname",data.getStringExtra("cityname"));
                intent.putExtra("cityid",data.getStringExtra("cityid"));
                intent.putExtra("titleName",data.getStringExtra("titleName"));
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
