/*
 * Lets the user pick a place and hands it back to the launching screen as an activity result. On
 * start it copies a city name, keyword and area code from the intent, starts a repeating location
 * client, and runs a paged POI keyword search inside that area; each page is appended to
 * PoiAdapter. Each successful fix shows the located address, may restart the search with it, and
 * geocodes the city name so that locating can stop. Keyword entry, pull-to-refresh and load-more
 * all reset or advance the shared page field before calling initData, which opens a loading dialog
 * that the search callback closes. Tapping the located address or a result row sets RESULT_OK with
 * a name, district and coordinates, then finishes.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is both the POI search listener and the location listener, so both kinds of result
 * arrive here and share fields such as siteName, cityname and page.
 */
public class SearchGaodeSiteActivity extends CustomBaseActivity implements PoiSearch.OnPoiSearchListener,AMapLocationListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_newdingwei)
    TextView tv_newdingwei;
    @BindView(R.id.EasyRecyclerView)
    PullToRefreshRecyclerView easyRecylerView;
    /**
     * Created in initViews after locating has been started; the fix, search and button handlers
     * that clear or fill it assume it already exists.
     */
    private PoiAdapter adapter;
    /**
     * Set to 0 by the keyboard search and to 1 by the tv_search button; only the keyboard search
     * passes it on to initData.
     */
    private int type = 1;//0:非省市级关键字搜索   1：省市级关键字搜索
    /**
     * Zero-based page for the POI query. Reset to 0 whenever the list is cleared and raised by one
     * on each load-more, so appended pages line up with the rows. onPoiSearched reads it to tell
     * an empty later page from an empty first page.
     */
    private int page = 0;//分页

    /**
     * Starts as the intent's "cityname" extra. It is later replaced by typed text, the located
     * address or the district, or emptied by a city pick or a tv_search tap, and it is the keyword
     * of every query.
     */
    private String siteName;//搜索关键字
    /**
     * Compared with the located district to decide whether a fix starts a search; replaced by the
     * located city after a re-locate tap and by a returned city pick.
     */
    private String cityname;
    /**
     * Area code of the latest fix, returned as "citycode" when the located address is tapped.
     */
    private String locatedAdcode;
    /**
     * Together with longitude, the centre of the 1000 m bound, read from Remember storage only
     * when a bounded search is built.
     */
    private double latitude;
    private double longitude;

    /**
     * Taken from the intent's "cityid" extra and not reassigned in this class, so every query
     * searches the area the screen was opened with.
     */
    private String adcode;//城市编码

    /**
     * Holds only the most recent page returned; the adapter keeps the accumulated rows.
     */
    private List<PoiItem> poiItems;


    @BindView(R.id.tv_cancle)
    TextView tv_city;
    @BindView(R.id.tv_shenglue)
    TextView tv_shenglue;


    /**
     * Each field takes an extra with a different name: "titlename" goes to cityname, "cityname" to
     * siteName and "cityid" to adcode.
     */
    @Override
    public void initVariables() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        cityname = getIntent().getStringExtra("titlename");
        siteName = getIntent().getStringExtra("cityname");
        adcode = getIntent().getStringExtra("cityid");
    }
    /**
     * Both are replaced on every initMap call, so they always refer to the newest client and its
     * options.
     */
    public AMapLocationClient mlocationClient;
    public  AMapLocationClientOption mLocationOption = null;

    /**
     * Builds a new client on every call: at startup and on each re-locate tap, releasing the one
     * before. It keeps reporting every 2000 ms until a successful geocode stops it, or the screen
     * is destroyed.
     */
    public void initMap(Context context) {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationOption.setInterval(2000);//设置定位间隔
        // The options are applied before startLocation, so the first fix already uses high
        // accuracy and the 2000 ms interval.
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }
    /**
     * Set by the re-locate tap and not reset afterwards, so from then on every fix overwrites
     * cityname, siteName and the city label.
     */
    private boolean isdingwei=false;
    /**
     * Called on each fix while the client runs. Null fixes are ignored and non-zero error codes
     * are only logged. A good fix may restart the search, updates the city after a re-locate,
     * stores the area code, starts a geocode whose success stops locating, and rebinds the address
     * label to return this fix.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        //定位
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();
                // Plain concatenation of city, district, street and AOI name with no separators;
                // by Java string rules, a null part is appended as the text "null".
                String address=amapLocation.getCity()+amapLocation.getDistrict()+amapLocation.getStreet()+amapLocation.getAoiName();
                // Runs a keyword search with the full located address only when the located
                // district equals cityname. The search has no distance bound because searchType is
                // 0. Each fix starts it over on an empty list, so repeated fixes add no duplicates.
                if(cityname.equals(amapLocation.getDistrict())){
                    siteName = address;
                    page = 0;
                    adapter.clear();
                    initData(0,0);
                }
                //重新定位时更新城市
                if(isdingwei){
                    cityname = amapLocation.getCity();
                    siteName = amapLocation.getDistrict();
                    tv_city.setText(cityname);
                }
                // The address click handler reads this field at tap time, so the returned citycode
                // comes from the latest fix.
                locatedAdcode = amapLocation.getAdCode();
                //根据城市名进行地理编码
                GeocodeSearch geocodeSearch =  new GeocodeSearch(this);

                // Only a geocode that returns at least one address stops the client. A failure or
                // an empty list leaves it reporting every 2000 ms, and each later fix starts
                // another geocode.
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult result, int rCode) {
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            if (result != null && result.getGeocodeAddressList() != null
                                    && result.getGeocodeAddressList().size() > 0) {
                                //地理编码成功后停止定位
                                mlocationClient.stopLocation();
                                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                            }
                        }
                    }
                });
// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
                GeocodeQuery query = new GeocodeQuery(amapLocation.getCity().trim(), amapLocation.getCity().trim());
                geocodeSearch.getFromLocationNameAsyn(query);

                tv_address.setText(address);
                // Rebound on every fix, so a tap returns the most recent fix rather than the
                // first.
                tv_address.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if( address==null ){
                            showToast("正在定位中");
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("searchcityname",address);
                            intent.putExtra("cityname",""+amapLocation.getDistrict());
                            intent.putExtra("citycode",""+locatedAdcode);
                            // Longitude and Latitude are the fix's, sent as strings. A list row
                            // sends them as doubles, so a receiver must handle both types.
                            intent.putExtra("Longitude",""+amapLocation.getLongitude());
                            intent.putExtra("Latitude",""+amapLocation.getLatitude());
                            // The caller receives RESULT_OK with the extras above before this
                            // screen closes.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });

            } else {
                //显示错误码和错误信息
                Log.e("AmapError","location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }

    }

    /**
     * Binds views, starts locating, wires the re-locate, keyboard-search and pull-to-refresh
     * handlers, then runs a first unbounded search for page 0.
     */
    @Override
    public void initViews() {
        ButterKnife.bind(this);
        tv_city.setText(getIntent().getStringExtra("city"));
        initMap(this);
        tv_newdingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter != null){
                    adapter.clear();
                }
                // Set before the new client starts, so its first fix already replaces the city and
                // keyword.
                isdingwei = true;
                initMap(SearchGaodeSiteActivity.this);
            }
        });
        toolbarTitle.setText("选择地址");
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否是搜索键或回车键
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty box keeps the previous siteName, so pressing search with nothing
                    // typed repeats the last keyword from page 0.
                    if(!TextUtils.isEmpty(searchEt.getText())){
                        siteName =  searchEt.getText().toString();
                    }
                    // Forces searchType 0, so a typed search has no distance bound.
                    type = 0;
                    page = 0;
                    adapter.clear();
                    initData(0, type);
                    return true;
                }
                return false;
            }
        });

        adapter = new PoiAdapter(this);
        easyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        easyRecylerView.setAdapter(adapter);
        // Both handlers wait 500 ms and end the spinner before the query is sent; the rows arrive
        // later through onPoiSearched.
        easyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {

                easyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        easyRecylerView.setRefreshComplete();
                        // Refresh drops all rows and restarts at page 0, so pages already loaded
                        // are not appended a second time.
                        page = 0;
                        adapter.clear();
                        initData(page,0);
                    }
                }, 500);


            }

            @Override
            public void onLoadMore() {
                easyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        easyRecylerView.setLoadMoreComplete();
                        // Incremented before the query, so after page 0 the next load asks for
                        // page 1 and appends it below.
                        page++;
                        initData(page,0);
                    }
                }, 500);
            }
        });
        // First search: page 0, no bound, with the intent's keyword and area.
        initData(0, 0);
    }

    /**
     * Request code 10086 carries a chosen city. A name longer than six characters shows only its
     * first six on the label and makes tv_shenglue visible. No search starts here, rows already
     * shown stay until the next clear, and adcode is left as is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 10086 && data != null){
            cityname = data.getStringExtra("cityname");

            siteName = "";
            page = 0;
            if(cityname.length() > 6){
                tv_city.setText(cityname.substring(0,6));
                tv_shenglue.setVisibility(View.VISIBLE);
            }else{
                tv_city.setText(cityname);
                tv_shenglue.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Locating ends with the screen, whether or not a geocode stopped it.
        mlocationClient.onDestroy();
    }

    /**
     * Back closes the screen. tv_search sets type to 1, empties both the keyword and the box, and
     * clears the list without starting a new query.
     */
    @OnClick({R.id.back, R.id.tv_search})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_search:
                type = 1;
                siteName="";
                searchEt.setText("");
                adapter.clear();
                break;
        }
    }

    /**
     * Closes any open loading dialog before showing a new one; the search callbacks close it
     * again.
     */
    private void initData(int page, int searchType ) {
        Log.e("====", "initData");
        DialogManager.dimissDialog();
        DialogManager.showLoading(this);

        initPoiSearch(page,searchType);
    }

    /**
     * Builds a keyword query on siteName within adcode, 20 items per page at the given page,
     * restricted to that city. When searchType is 1, it also bounds the search to 1000 m around a
     * stored position. The result comes back asynchronously to onPoiSearched.
     */
    private void initPoiSearch(int page,int searchType) {
        Log.e("====", "initPoiSearch");
        PoiSearch poiSearch;
        PoiSearch.Query query;

        String locatedCityName = getCityInfo("city_name");
        boolean isContainCity = locatedCityName.contains(cityname);

        query = new PoiSearch.Query( siteName, "", adcode );

        Log.e("SearchGaodeSiteActivity", "cityname:" + cityname + "      sitename:" + siteName);

        //keyWord表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域

        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(page);//设置查询页码

        query.setCityLimit(true);//搜索限定城市

        poiSearch = new PoiSearch( this, query);
        poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
        //设置查询经纬度范围
        if(searchType == 1 ){


                String storedLatitude ="";
                storedLatitude = Remember.getString("latitude","");
                // When no "latitude" value is stored, the "oldlatitude" and "oldlongitude" keys
                // are read instead.
                if(storedLatitude .equals("")){
                    latitude=Double.parseDouble(Remember.getString("oldlatitude",""));
                    longitude=Double.parseDouble(Remember.getString("oldlongitude",""));
                } else {
                    latitude=Double.parseDouble(storedLatitude);
                    longitude=Double.parseDouble(Remember.getString("longitude",""));
                }
               // Circle of radius 1000 metres around the stored point.
               poiSearch.setBound(new PoiSearch.SearchBound(
                        new LatLonPoint(latitude,longitude), 1000));
        }

        poiSearch.searchPOIAsyn();//异步搜索
    }

    /**
     * On a failure code it shows a toast and returns, leaving the list unchanged. On success the
     * page is appended; here page is the field, not a query parameter.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        DialogManager.dimissDialog();
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            showToast("搜索失败");
            return;
        }
        Log.e("------", "poiResult:" + poiResult.toString() + "poiResultcode:" + rCode);
        Log.e("------", "poiResult+++++json:" + new Gson().toJson(poiResult) + "poiResultcode:" + rCode);
        poiItems = poiResult.getPois();

        Log.e("-----", "poiItems.size:" + poiItems.size());
        // An empty page after the first shows the "no more data" toast. An empty first page shows
        // nothing and leaves the list blank.
        if (poiItems.size() == 0 && page != 0) {
            showToast("没有更多数据");
        }
        // Appends rather than replaces; every caller that starts again at page 0 clears the
        // adapter first.
        adapter.addData(poiItems);
    }

    /**
     * The single-item callback only closes the dialog and logs.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        DialogManager.dimissDialog();
        Log.e("------", "poiItem:" + poiItem.toString() + "poiItemcode:" + rCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_second_site_searchnew;
    }

    /**
     * Inner class, so a row tap can call the activity's setResult and finish. It holds its own
     * list, filled only through addData and emptied through clear.
     */
    public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.PoiHolder> {
        private Context context;
        private List<PoiItem> list;

        public PoiAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        /**
         * Appends the whole page, then refreshes every row with notifyDataSetChanged.
         */
        public void addData(List<PoiItem> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }


        @Override
        public PoiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_choose_second_site, parent, false);
            return new PoiHolder(view);
        }

        /**
         * Every row hides the site-name view and shows the POI title and snippet. The tap handler
         * looks up the item by the bound position and returns its title, coordinates and area
         * name.
         */
        @Override
        public void onBindViewHolder(PoiHolder holder, final int position) {
            holder.siteName.setVisibility(View.GONE);
            holder.cityName.setVisibility(View.VISIBLE);

            holder.citySiteName.setText(list.get(position).getTitle());
            holder.cityName.setText(list.get(position).getSnippet());
            holder.itemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("searchcityname",list.get(position).getTitle());
                    intent.putExtra("Longitude",list.get(position).getLatLonPoint().getLongitude());
                    intent.putExtra("Latitude",list.get(position).getLatLonPoint().getLatitude());
                    intent.putExtra("cityname",""+list.get(position).getAdName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the four row views once, when the holder is created, so binding does no
         * lookups.
         */
        class PoiHolder extends RecyclerView.ViewHolder {
            TextView citySiteName;
            TextView cityName;
            TextView siteName;
            LinearLayout itemLL;
            public PoiHolder(View view) {
                super(view);
                citySiteName = (TextView) view.findViewById(R.id.tv_city_site_name);
                cityName = (TextView) view.findViewById(R.id.tv_city_name);
                siteName = view.findViewById(R.id.tv_site_name);
                itemLL = view.findViewById(R.id.ll_item);
            }
        }
    }
}
