/*
 * Lets the user pick a region for a listing. It loads a three-level region tree of top entries,
 * their cities and each city's areas, either from JSON cached in Remember or from the city-list
 * service. It flattens that tree into CityBean rows for an index-bar list. It also locates the
 * device and offers the current district as a shortcut in the list header. Typing text swaps the
 * indexed list for a ListView of name matches. The id, content and field list from the launching
 * intent are only forwarded to whichever screen opens next.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.CityListParams;
import com.obveren.businesssecretary.domain.result.CityListResults;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.views.activitys.me.AdvertisementPayActivity;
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
 * Registers itself as the location listener, so fixes started in initMap arrive in
 * onLocationChanged on this instance.
 */
public class CityIndexActivityg extends CustomBaseActivity implements AMapLocationListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.seach)
    EditText seach;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.mEasyRecylerView)
    ListView mEasyRecylerView;
    /**
     * Matches from the last search, kept in the same order as the ListView rows so a clicked
     * position indexes straight into this list.
     */
    List<CityBean> search = new ArrayList<>();
    private TextView tv_cancle;
    private TextView tv_shenglue;
    /**
     * Header row holder captured in onBindHeaderHolder; onLocationChanged writes the district name
     * and the current-city click listener into it.
     */
    private ViewHolder holder;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private EasyRecylerView mRv;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    /**
     * Flattened top-level region rows, one per province-level entry; null until initCityData runs,
     * after which it is filled in place and shared by the adapter, index bar and decoration.
     */
    private List<CityBean> mDatas;
    private CityAdapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private static final String TAG = "zxt";
    /**
     * id, content and list are read once from the launching intent and only passed on in outgoing
     * intents; nothing here reads their values.
     */
    private String id;
    private String content;
    /**
     * Request code for CityIndexTwoActivity; onActivityResult forwards a result only when this
     * code comes back.
     */
    private int REQUEST_CITY_CODE = 0;
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;

    /**
     * Starts high-accuracy location repeating every 2000 ms. It is stopped after a successful fix or
     * when the screen is destroyed, so failed attempts repeat meanwhile and each one shows a toast.
     */
    public void initMap() {
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();//启动定位
    }

    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a successful fix; any other code takes the toast-and-log branch
            // below.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                // Stopping on the first good fix means the district lookup below runs once per
                // successful location, not every 2000 ms.
                mlocationClient.stopLocation();//停止定位
                // The header shows the located district name directly; the lookup that follows
                // only supplies the adcode for the click.
                holder.setText(R.id.tv_DQ_city, amapLocation.getDistrict());
                DistrictSearch search = new DistrictSearch(getApplicationContext());
                DistrictSearchQuery query = new DistrictSearchQuery();
                // The district name is the only search key, so the adcode sent later comes from
                // whatever items the search service matches for that name.
                query.setKeywords(amapLocation.getDistrict());
                query.setShowBoundary(true);
                search.setQuery(query);
                DistrictSearch.OnDistrictSearchListener listener = new DistrictSearch.OnDistrictSearchListener() {
                    @Override
                    public void onDistrictSearched(DistrictResult result) {
                        // On any error code no listener is attached from this search, so the
                        // current-city row keeps whatever click behaviour it already had.
                        if (result.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                            ArrayList<DistrictItem> list = result.getDistrict();
                            // Each matched item installs a listener on the same row and replaces
                            // the previous one. With three matches, the row ends up sending the
                            // third item's adcode. With no matches, nothing is attached.
                            for (int i = 0; i < list.size(); i++) {
                                final DistrictItem item = list.get(i);
                                holder.setOnClickListener(R.id.ll_current_city, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CityIndexActivityg.this,
                                                AdvertisementPayActivity.class);
                                        // cityname is the located district while citycode is the
                                        // search item's adcode, so the two can come from different
                                        // sources.
                                        intent.putExtra("cityname", amapLocation.getDistrict());
                                        intent.putExtra("citycode", item.getAdcode());
                                        intent.putExtra("id", id);
                                        Bundle bundle = new Bundle();
                                        // The field list from the launching intent travels as the
                                        // "list" serializable extra, the same key the index list
                                        // uses when opening the next screen.
                                        bundle.putSerializable("list", (Serializable) CityIndexActivityg.this.list);
                                        intent.putExtras(bundle);
                                        intent.putExtra("content", content);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                };
                search.setOnDistrictSearchListener(listener);
                search.searchDistrictAnsy();//开始搜索

            } else {
                //定位失败
                showToast("定位失败");
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void initVariables() {
        // A missing extra leaves its field null, and that null is forwarded as-is.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        content = intent.getStringExtra("content");
        // Unchecked cast of the serializable extra; the element type is not checked at runtime, so
        // a list of another type only fails where an element is read later.
        list = (List<JurisdictionReleaseResult.DataBean.FieldsBean>) intent.getSerializableExtra("list");
    }

    @Override
    public void initViews() {
        // Binding must come first because the listeners below use toolbarTitle, seach, frameLayout
        // and mEasyRecylerView.
        ButterKnife.bind(this);
        initMap();
        toolbarTitle.setText("所在地区");
        LinearLayout llback = (LinearLayout) findViewById(R.id.back);
        llback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRv = (EasyRecylerView) findViewById(R.id.rv);
        seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the search ListView and hides the indexed list, and
                // clearing the field swaps back; no filtering happens here, only on the search
                // action.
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
                // Triggers on the keyboard's search action or on a hardware Enter key event; the
                // null check covers soft-keyboard actions, which arrive without a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String name = v.getText().toString();
                    searchData(name);
                    // Returning true consumes the action so the editor's default handling does not
                    // also run.
                    return true;
                }
                return false;
            }
        });

        // The same manager is handed to the index bar below so the bar can scroll this list.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

        // mDatas is still null at this point; setCityData later gives the adapter the loaded rows
        // through setDatas.
        mAdapter = new CityAdapter(this, mDatas);
        // Only one header is registered, so each header bind stores its holder for
        // onLocationChanged to fill.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int
                    headerPos, int layoutId, Object o) {

                CityIndexActivityg.this.holder = holder;

            }
        };
        mHeaderAdapter.setHeaderView(R.layout.indexcity_layout, "");
        mRv.setAdapter(mHeaderAdapter);

        // The decoration gets the header count so its row positions can account for the header
        // ahead of the data rows; it receives the loaded rows later through setmDatas.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        //indexBar
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        mIndexBar
                .setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)
                // 设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        // Loading starts last because setCityData writes into the index bar, adapter and
        // decoration, which must all exist by then.
        initCityData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard each time the screen comes back to the foreground, including the
        // first time it is shown.
        hideSoft();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Locating ends with the screen, whether or not a fix came.
        mlocationClient.onDestroy();
        // The adapter and rows are cleared only when the activity is destroyed without finishing,
        // as on a configuration change.
        if (!isFinishing()) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
            if (mDatas != null) {
                mDatas.clear();
            }
        }
    }

    private void searchData(String name) {
        // mDatas is null only before initCityData runs. During a network load it is an empty list,
        // so a search at that point finds no rows instead of showing this toast.
        if (mDatas == null) {
            showToast("数据正在加载中");
        } else {
            // Results are rebuilt from scratch on each search, and the ListView's adapter and
            // click listener are replaced together so the positions stay aligned with search.
            search.clear();
            final List<String> mlist = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                CityBean cityBean = mDatas.get(i);
                String city = cityBean.getCity();
                // Case-sensitive substring match on the row name, so an empty query matches every
                // row.
                if (city.contains(name)) {
                    search.add(cityBean);
                    mlist.add(cityBean.getCity());
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, mlist);
            mEasyRecylerView.setAdapter(adapter);
            mEasyRecylerView.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // A row with a null or empty sub-region list is a final pick: it returns its
                    // name and adcode, stored as cityId, to the caller and closes. Any other row
                    // opens CityIndexTwoActivity with its sub-regions, and that screen's answer is
                    // relayed through onActivityResult.
                    if (search.get(position).getProvince() == null || search.get(position).getProvince().size() == 0) {
                        intent.putExtra("cityname", search.get(position).getCity());
                        intent.putExtra("cityid", search.get(position).getCityId());
                        intent.putExtra("titleName", search.get(position).getCity());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        intent.setClass(CityIndexActivityg.this, CityIndexTwoActivity.class);
                        intent.putExtra("list", (Serializable) search.get(position).getProvince());
                        intent.putExtra("titleName", search.get(position).getCity());
                        startActivityForResult(intent, REQUEST_CITY_CODE);
                    }
                }
            });
        }
    }

    /**
     * Both branches flatten the same nested structure into mDatas and end in setCityData. The
     * cache branch runs synchronously; the network branch finishes in the callback.
     */
    private void initCityData() {
        mDatas = new ArrayList<>();
        // Dismissed in setCityData after a successful build, or when the load fails.
        DialogManager.showLoading(this);
        String citylist = Remember.getString("citylist0***0", "");
        // An empty stored string means nothing is cached yet, so the service is called.
        if (citylist.equals("")) {
            RetrofitManger.initRetrofit().create(HomePageReposition.class).getCity(new CityListParams())
                    .enqueue(new Callback<CityListResults>() {
                        @Override
                        public void onResponse(Call<CityListResults> call, Response<CityListResults> response) {
                            CityListResults result = response.body();
                            // A null body, as with an error status, is routed to onFailure so the
                            // dialog is still dismissed and a message is shown.
                            if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                            // Flag "0" marks success; any other flag dismisses the dialog and
                            // shows the server's message without changing mDatas.
                            if (response.body().getFlag().equals("0")) {
                                List<CityListResults.DataBean.AreaBean> area = result.getData().getArea();
                                for (int i = 0; i < area.size(); i++) {
                                    // Each province-level entry becomes one CityBean named after
                                    // it, with its adcode as cityId. Two area groups holding 3 and
                                    // 4 entries give 7 rows.
                                    List<CityListResults.DataBean.AreaBean.ProvinceBean> province = area.get(i).getProvince();
                                    for (int j = 0; j < province.size(); j++) {
                                        CityListResults.DataBean.AreaBean.ProvinceBean provinceBean = province.get(j);
                                        CityBean city = new CityBean();
                                        city.setCity(provinceBean.getName());
                                        city.setCityId(provinceBean.getAdcode());
                                        // With a null city list, setProvince is never called for
                                        // this row; both click handlers treat a null or empty
                                        // sub-region list as having no sub-regions.
                                        if (provinceBean.getCity() != null) {
                                            List<CityBean.ProvinceBeans> provinceBeansList = new ArrayList<>();
                                            for (int k = 0; k < provinceBean.getCity().size(); k++) {
                                                // Cities from every city group of this entry are
                                                // merged into one flat list, so grouping at that
                                                // level is not kept.
                                                List<CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans> resultCities = provinceBean.getCity().get(k).getProvince();
                                                for (int l = 0; l < resultCities.size(); l++) {
                                                    CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans resultCity = provinceBean.getCity().get(k).getProvince().get(l);
                                                    CityBean.ProvinceBeans cityItem = new CityBean.ProvinceBeans();
                                                    cityItem.setName(resultCity.getName());
                                                    cityItem.setAdcode(resultCity.getAdcode());
                                                    cityItem.setCitycode(resultCity.getCitycode());
                                                    cityItem.setId(resultCity.getId());
                                                    cityItem.setParent_code(resultCity.getParent_code());
                                                    List<CityBean.ProvinceBeans.areaBean> areaItems = new ArrayList<>();
                                                    List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean>
                                                            values = resultCity.getArea();
                                                    // A null area list still yields an empty list on the
                                                    // city item, never null.
                                                    if (values != null) {
                                                        for (int m = 0; m < values.size(); m++) {
                                                            List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean.provinceBean> provinceArea = values.get(m).getProvince();
                                                            for (int n = 0; n < provinceArea.size(); n++) {
                                                                CityBean.ProvinceBeans.areaBean areaBean = new CityBean.ProvinceBeans.areaBean();
                                                                areaBean.setName(provinceArea.get(n).getName());
                                                                areaBean.setAdcode(provinceArea.get(n).getAdcode());
                                                                areaBean.setCitycode(provinceArea.get(n).getCitycode());
                                                                areaBean.setId(provinceArea.get(n).getId());
                                                                areaItems.add(areaBean);
                                                            }
                                                        }
                                                    }
                                                    cityItem.setArea(areaItems);
                                                    provinceBeansList.add(cityItem);
                                                }
                                            }
                                            city.setProvince(provinceBeansList);
                                        }
                                        mDatas.add(city);
                                    }
                                }
                                // The whole response is cached, not the flattened rows, so the
                                // cached branch can rebuild mDatas with the same steps;
                                // serializeNulls keeps null fields in the stored JSON.
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                String json = gson.toJson(result);
                                Remember.putString("citylist0***0", json);
                                // Retrofit delivers this callback on the Android main thread, so
                                // the views can be updated directly.
                                setCityData();
                            } else {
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
        } else {
            Gson gson = new GsonBuilder().serializeNulls().create();
            // The cached JSON is parsed with the same Gson setup used to write it, so both
            // branches see the same CityListResults shape.
            CityListResults cityListResults = gson.fromJson(citylist, CityListResults.class);
            List<CityListResults.DataBean.AreaBean> area = cityListResults.getData().getArea();
            for (int i = 0; i < area.size(); i++) {
                List<CityListResults.DataBean.AreaBean.ProvinceBean> province = area.get(i).getProvince();
                for (int j = 0; j < province.size(); j++) {
                    CityListResults.DataBean.AreaBean.ProvinceBean provinceBean = province.get(j);
                    CityBean city = new CityBean();
                    city.setCity(provinceBean.getName());
                    city.setCityId(provinceBean.getAdcode());
                    if (provinceBean.getCity() != null) {
                        List<CityBean.ProvinceBeans> provinceBeansList = new ArrayList<>();
                        for (int k = 0; k < provinceBean.getCity().size(); k++) {
                            List<CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans>
                                    resultCities = provinceBean.getCity().get(k).getProvince();
                            for (int l = 0; l < resultCities.size(); l++) {
                                CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans resultCity = provinceBean.getCity().get(k).getProvince().get(l);
                                CityBean.ProvinceBeans cityItem = new CityBean.ProvinceBeans();
                                cityItem.setName(resultCity.getName());
                                cityItem.setAdcode(resultCity.getAdcode());
                                cityItem.setCitycode(resultCity.getCitycode());
                                cityItem.setId(resultCity.getId());
                                cityItem.setParent_code(resultCity.getParent_code());
                                List<CityBean.ProvinceBeans.areaBean> areaItems = new ArrayList<>();
                                List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean>
                                        values = resultCity.getArea();
                                if (values != null) {
                                    for (int m = 0; m < values.size(); m++) {
                                        List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean.provinceBean> provinceArea = values.get(m).getProvince();
                                        for (int n = 0; n < provinceArea.size(); n++) {
                                            CityBean.ProvinceBeans.areaBean areaBean = new CityBean.ProvinceBeans.areaBean();
                                            areaBean.setName(provinceArea.get(n).getName());
                                            areaBean.setAdcode(provinceArea.get(n).getAdcode());
                                            areaBean.setCitycode(provinceArea.get(n).getCitycode());
                                            areaBean.setId(provinceArea.get(n).getId());
                                            areaItems.add(areaBean);
                                        }
                                    }
                                }
                                cityItem.setArea(areaItems);
                                provinceBeansList.add(cityItem);
                            }
                        }
                        city.setProvince(provinceBeansList);
                    }
                    mDatas.add(city);
                }
            }
            // The parsed data is serialized again and written back under the same key, so the
            // stored value keeps the shape that serializeNulls produces.
            String json = gson.toJson(cityListResults);
            Remember.putString("citylist0***0", json);
            setCityData();
        }
    }

    /**
     * Dismisses the loading dialog and hands the same mDatas instance to the index bar, the
     * adapter and the sticky-title decoration.
     */
    private void setCityData() {
        DialogManager.dimissDialog();
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())//设置HeaderView数量
                .setSourceDatasAlreadySorted(true)//传入的数据是否已经按照xyz...#排序
                .invalidate();

        mAdapter.setDatas(mDatas);
        mHeaderAdapter.notifyDataSetChanged();
        mDecoration.setColorTitleBg(getResources().getColor(R.color.activityBG));
        mDecoration.setmDatas(mDatas);
        // The listener is set only after the data arrives, so taps before loading finishes do
        // nothing.
        mAdapter.setOnClickListener(new CityAdapter.OnClickListener() {
            @Override
            public void onClick(int position, List<CityBean> mData) {
                // When the tapped name equals this fixed literal, the "isbeijing" flag is set to
                // "ok"; nothing in this class ever clears it.
                if (mAdapter.getDatas().get(position).getCity().equals("北京市")) {
                    Remember.putString("isbeijing", "ok");
                }
                Intent intent = new Intent();
                // Rows without sub-regions do nothing on tap in the indexed list, unlike in the
                // search list, where they return a result directly.
                if (mData.get(position).getProvince() != null && mData.get(position).getProvince().size() != 0) {
                    // The indexed list opens CityIndexTwoActivityg without waiting for a result,
                    // while the search list opens CityIndexTwoActivity for one.
                    intent.setClass(CityIndexActivityg.this, CityIndexTwoActivityg.class);
                    intent.putExtra("citylist", (Serializable) mData.get(position).getProvince());
                    intent.putExtra("titleName", mAdapter.getDatas().get(position).getCity());
                    intent.putExtra("id", id);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) list);
                    intent.putExtras(bundle);
                    intent.putExtra("content", content);
                    startActivity(intent);
                }
            }
        });
    }

    private void hideSoft() {
        //隐藏软键盘
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token; the flag 0 asks for no special hide behaviour.
        imm.hideSoftInputFromWindow
                (seach.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the three fields returned by CityIndexTwoActivity are copied up as this screen's
        // own result before it closes; a cancelled or unrelated result leaves the screen open.
        if (requestCode == REQUEST_CITY_CODE && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent();
            intent.putExtra("cityname", data.getStringExtra("cityname"));
            intent.putExtra("cityid", data.getStringExtra("cityid"));
            intent.putExtra("titleName", data.getStringExtra("titleName"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain every id bound in the view binding and looked up in initViews.
        return R.layout.activity_cityindex;
    }
}
