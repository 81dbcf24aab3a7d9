/*
 * Drives a home screen that locates the device, shows an ad banner and a list of sorted entries
 * loaded from the server, and offers a pop-up panel for starting different kinds of posts. When
 * the view is created, the location client starts, the listeners are wired and the home-page
 * request is sent. A location fix or a city picked in CityIndexActivity fills cityid, which the
 * search, post and adapter actions then pass on, and which is also written to Remember under
 * "city_code". The user's role is fetched by passport on every resume and on each NewMsg, and it
 * decides where the supply-post button leads. EventBus messages keep the post panel in step with
 * other listeners and restart loading when the network returns.
 */
package com.obveren.businesssecretary.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tumblr.remember.Remember;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.MainPopMsg;
import com.obveren.businesssecretary.domain.event.NetWorkMsg;
import com.obveren.businesssecretary.domain.event.NewMsg;
import com.obveren.businesssecretary.domain.params.IndexParams;
import com.obveren.businesssecretary.domain.params.PossPortParams;
import com.obveren.businesssecretary.domain.result.HomePageResult;
import com.obveren.businesssecretary.domain.result.PossPortResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.views.activitys.WebActivity;
import com.obveren.businesssecretary.views.activitys.home.CityIndexActivity;
import com.obveren.businesssecretary.views.activitys.home.ClassOneActivity;
import com.obveren.businesssecretary.views.activitys.home.CurrentlyAdapter;
import com.obveren.businesssecretary.views.activitys.home.JurisdictionReleaseActivity;
import com.obveren.businesssecretary.views.activitys.home.SearchActivity;
import com.obveren.businesssecretary.views.activitys.me.MyBusinessCardActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.myutils.base.custom.CustomBaseFragment;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 实时信息
 */

public class CurrentlyFragment extends CustomBaseFragment implements AMapLocationListener {
    /**
     * ButterKnife fills these bound views in onCreateView, so they are usable only from then until
     * the view is destroyed.
     */
    @BindView(R.id.ll_dingwei)
    LinearLayout ll_dingwei;
    @BindView(R.id.tv_diandian)
    TextView tv_diandian;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_fabu)
    ImageView iv_fabu;
    @BindView(R.id.ed_search)
    TextView ed_search;
    @BindView(R.id.mPullableRecyclerView)
    PullToRefreshRecyclerView mPullableRecyclerView;
    /**
     * Banner inside the list header view; it is created in initViews, so the initData response
     * handler depends on initViews having run first.
     */
    private Banner mRollPagerView;
    /**
     * Null until the first successful home-page response; each later success builds a new adapter
     * and replaces the old one.
     */
    private CurrentlyAdapter adapter;
    @BindView(R.id.tv_xufang_fabu)
    TextView tv_xufang_fabu;
    @BindView(R.id.tv_gongfang_fabu)
    TextView tv_gongfang_fabu;
    @BindView(R.id.tv_guanggao_fabu)
    TextView tv_guanggao_fabu;
    @BindView(R.id.tv_mynamecard)
    TextView tv_mynamecard;
    @BindView(R.id.ll_Fabu)
    RelativeLayout ll_Fabu;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    private int fabutype=0;
    /**
     * Role from the passport call; null means no answer has arrived yet, and it is set back to
     * null after each supply-post tap that has a role.
     */
    private String role;
    private View view;
    private Gson gson;
    @BindView(R.id.blank_ll)
    LinearLayout blank_ll;
    @BindView(R.id.blank_iv)
    ImageView blank_iv;
    @BindView(R.id.blank_tv)
    TextView blank_tv;


    //声明mlocationClient对象
    public AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * City code shared by search, posting and the adapter; it starts empty, and search refuses to
     * open until a location fix, geocode result or picked city fills it.
     */
    private String cityid="";


    /**
     * Location callback for the client started in initMap; only a fix with error code 0 is used,
     * and anything else is only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if(aMapLocation!=null)
        {
            if(aMapLocation.getErrorCode()==0)
            {
                aMapLocation.getLocationType();
                    // Long names go to tv_diandian and clear tv_address, short ones the other way
                    // round: a three-character city shows in tv_address, a five-character one in
                    // tv_diandian. onActivityResult repeats this rule for picked cities.
                    if(aMapLocation.getCity().length()>4){
                        tv_diandian.setVisibility(View.VISIBLE);
                        tv_diandian.setText( aMapLocation.getCity());
                        tv_address.setText("");
                    }else {
                        tv_diandian.setVisibility(View.GONE);
                        tv_diandian.setText("");
                        tv_address.setText(aMapLocation.getCity());
                    }

                aMapLocation.getLatitude();
                aMapLocation.getLongitude();
                // Starts an asynchronous geocode of the city name; when it returns, it overwrites
                // cityid and "city_code" with the adcode of the first match, replacing the value
                // set a few lines below.
                getLatlon(aMapLocation.getCity());
                // Stored pieces: the full address as city, district, street and area name; street
                // plus area name under "jiedao"; and the adcode and district as city code and city
                // name.
                Remember.putString("xx_address",aMapLocation.getCity()+aMapLocation.getDistrict()
                        +aMapLocation.getStreet()+aMapLocation.getAoiName());

                Remember.putString("jiedao",aMapLocation.getStreet()+aMapLocation.getAoiName());
                cityid = aMapLocation.getAdCode();
                Remember.putString("city_code",cityid);
                Remember.putString("city_name",aMapLocation.getDistrict());
                // The client repeats every 2000 ms, so stopping here keeps the first good fix from
                // being followed by further updates.
                mlocationClient.stopLocation();

            }else{
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    public static CurrentlyFragment newInstance() {
        return new CurrentlyFragment();
    }

    /**
     * Makes the status bar translucent on KitKat and later by adding the flag to the window's
     * existing flags, then inflates the layout without a parent and binds the views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        View rootView = inflater.inflate(R.layout.fragment_news, null);
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so MainPopMsg, NetWorkMsg and NewMsg
        // reach this fragment only in between.
        EventBus.getDefault().register(this);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Releases the location client together with the view; initMap may have created several
        // clients over time, but only the latest one is still held here.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
    /**
     * Mirrors the post panel state sent in MainPopMsg; the icon is the same in both branches.
     * Messages this fragment posts itself also arrive here, so they only set the same state again.
     */
    @Subscribe
    public void onCurrentlyFragmentPopVisibility(MainPopMsg msg) {
        if (msg.getIsVisibility() == View.GONE) {
            ll_Fabu.setVisibility(View.GONE);
            iv_fabu.setImageResource(R.mipmap.button_white_nav3x);
        } else {
            ll_Fabu.setVisibility(View.VISIBLE);
            iv_fabu.setImageResource(R.mipmap.button_white_nav3x);
        }
    }
    /**
     * Order matters: initViews creates the banner and list header that the initData response
     * fills, so it has to run before the request is sent. The blank page is preset to the
     * no-network look because it is only shown when a load fails without a network.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        blank_iv.setImageResource(R.mipmap.notnet);
        blank_tv.setText("暂无网络");
        gson = new GsonBuilder().create();
        initMap();
        initViews();
        initData();
    }
    @Subscribe
    public void onNetWork(NetWorkMsg msg) {
        // Location and data are restarted only when the network is actually up again. Each call to
        // initMap releases the old location client and creates a new one.
        if (isNetworkConnected(getActivity())) {
            initMap();
            initData();
        }
    }
    /**
     * Refreshes the role each time the screen comes back, which also restores it after a
     * supply-post tap cleared it.
     */
    @Override
    public void onResume() {
        super.onResume();
        passport();
        if (adapter != null) {
            adapter.chongzhi();
        }
    }
    /**
     * Another passport refresh, so role follows account changes announced through NewMsg.
     */
    @Subscribe
    public void onNewMsg(NewMsg msg) {
        passport();
    }

    /**
     * 初始化控件监听器
     */


    private void initViews() {
        // Search needs a city code; id "0" and an empty title are passed along with it.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cityid.equals("")){
                    showToast("正在定位中");
                }else {
                    Intent it = new Intent(getActivity(), SearchActivity.class);
                    it.putExtra("cityid",cityid);
                    it.putExtra("id","0");
                    it.putExtra("title","");
                    startActivity(it);

                }
            }
        });

        // Tapping the panel background closes it and tells other listeners with a GONE message.
        ll_Fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_fabu.setImageResource(R.mipmap.button_white_nav3x);
                ll_Fabu.setVisibility(View.GONE);
                EventBus.getDefault().post(new MainPopMsg(View.GONE));
            }
        });
        // Request code 256 is matched in onActivityResult, which applies the picked city.
        ll_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it=new Intent(getActivity(), CityIndexActivity.class);
                it.putExtra("home","");
                startActivityForResult(it,256);
            }
        });
        //发布按钮
        iv_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user gets the panel; others are sent to login with a custom pop
                // animation.
                if (isLogined()) {
                    ll_Fabu.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MainPopMsg(View.VISIBLE));
                    iv_fabu.setImageResource(R.mipmap.button_white_nav3x);
                } else {
                    iv_fabu.setImageResource(R.mipmap.button_white_nav3x);
                    Intent intent = new Intent(getActivity(), LoginOrRegistActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.live_pop_show, R.anim.live_pop_hide);
                }
            }
        });
        //需房
        tv_xufang_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_Fabu.setVisibility(View.GONE);
                EventBus.getDefault().post(new MainPopMsg(View.GONE));
                iv_fabu.setImageResource(R.mipmap.button_white_nav3x);
                // fabutype records the chosen entry: 0 here, 1 for 供房, 2 for 广告 and 3 for 我的名片.
                fabutype=0;
                Intent intent = new Intent(getActivity(), ClassOneActivity.class);
                intent.putExtra("intent_release","intent_xufang");
                intent.putExtra("citycode",cityid);
                startActivity(intent);
            }
        });
        //供房
        tv_gongfang_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Role decides the route: "0" opens JurisdictionReleaseActivity, and any other
                // value opens the 供房 form. With no role yet, the user only gets a toast saying it
                // is loading or that there is no network, depending on connectivity.
                if(role!=null){
                    if(role.equals("0")){
                        Intent intent = new Intent(getActivity(), JurisdictionReleaseActivity.class);
                        startActivity(intent);
                    }else {
                        ll_Fabu.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MainPopMsg(View.GONE));
                        iv_fabu.setImageResource(R.mipmap.button_white_nav3x);
                        fabutype=1;
                        Intent intent = new Intent(getActivity(), ClassOneActivity.class);
                        intent.putExtra("intent_release","intent_gongfang");
                        intent.putExtra("citycode",cityid);
                        startActivity(intent);
                    }
                    // Clearing role means the next tap waits for a fresh passport result, which
                    // onResume fetches when the started screen closes.
                    role=null;
                }else {
                    if(isNetworkConnected(getActivity())){
                        showToast("正在加载中");
                    }else {
                        showToast("暂无网络");
                    }

                }
            }
        });

        //广告
        tv_guanggao_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_Fabu.setVisibility(View.GONE);
                EventBus.getDefault().post(new MainPopMsg(View.GONE));
                iv_fabu.setImageResource(R.mipmap.button_white_nav3x);
                fabutype=2;
                Intent intent = new Intent(getActivity(), ClassOneActivity.class);
                intent.putExtra("intent_release","intent_guanggao");
                intent.putExtra("citycode",cityid);
                startActivity(intent);
            }
        });
        //我的名片
        tv_mynamecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_Fabu.setVisibility(View.GONE);
                EventBus.getDefault().post(new MainPopMsg(View.GONE));
                iv_fabu.setImageResource(R.mipmap.button_white_nav3x);
                fabutype=3;
                Intent intent = new Intent(getActivity(), MyBusinessCardActivity.class);
                // The business card screen gets the same extras as the 需房 entry.
                intent.putExtra("intent_release","intent_xufang");
                intent.putExtra("citycode",cityid);
                startActivity(intent);
            }
        });
        //mRollPagerView
        view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_experience_headview, null);
        mRollPagerView = (Banner) view.findViewById(R.id.mRollPagerView);
        mRollPagerView.setImageLoader(new GlideImageLoader());      //设置图片加载器
        mRollPagerView.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mPullableRecyclerView.addHeaderView(view);
        mPullableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only pull-down refresh is used, which is why onLoadMore does nothing.
        mPullableRecyclerView.setLoadingMoreEnabled(false);
        //下拉刷新
        mPullableRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The zero delay runs the reload on a later pass of the message loop rather than
                // inside the refresh callback; the spinner is closed at once, and the list is
                // cleared before initData refills it.
                mPullableRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullableRecyclerView.setRefreshComplete();
                        if(adapter!=null){
                            adapter.clear();
                        }
                        initData();
                    }
                }, 0);

            }

            @Override
            public void onLoadMore() {

            }
        });
        // Tapping the no-network page retries the load from an empty list.
        blank_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter!=null){
                    adapter.clear();
                }
                initData();
            }
        });

}
    /**
     * 检查当前网络是否可用
     */
    @Override
    public  boolean isNetworkConnected(Context context) {
        // A null context and a missing active network both count as offline; otherwise the answer
        // is the active network's availability.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }



    /**
     * 获取数据
     */
    private void initData() {
        //获取首页数据

        DialogManager.dimissDialog();
        // The dismiss just before this closes a loading dialog left from an earlier call, so
        // repeated loads show a single dialog. The request is then sent with type "0".
        DialogManager.showLoading(getActivity());
        HomePageReposition mainReposition = RetrofitManger.initRetrofit().create(HomePageReposition.class);
        IndexParams indexParams=new IndexParams();
        indexParams.setType("0");
        mainReposition.indexHome(indexParams).enqueue(new Callback<HomePageResult>() {
            @Override
            public void onResponse(Call<HomePageResult> call, Response<HomePageResult> response) {
                // A detached fragment has no activity, so the response is dropped.
                if (getActivity() == null) return;
                final HomePageResult result = response.body();
                // A missing body is handled as a failure carrying the HTTP status, for example
                // "HTTP 500", so the same failure path runs.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                DialogManager.dimissDialog();
                // Flag "0" is the success case; any other flag shows the server message and leaves
                // the list as it was.
                if(result.getFlag().equals("0")){
                    blank_ll.setVisibility(View.GONE);
                    mPullableRecyclerView.setVisibility(View.VISIBLE);
                    ArrayList<String> mArrayList = new ArrayList<>();
                    final List<HomePageResult.DataBean.AdvertisementBean> banner = result.getData().getAdvertisement();
                    // With no ads the banner is hidden. Otherwise each ad's image URL is collected
                    // in order, so banner position i matches ad i in the click handler.
                    if (banner.size() == 0) {
                        mRollPagerView.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < banner.size(); i++) {
                            mArrayList.add(banner.get(i).getImages());
                        }
                        mRollPagerView.setVisibility(View.VISIBLE);
                        mRollPagerView.update(mArrayList);
                        mRollPagerView.start();
                        mRollPagerView.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                String link=banner.get(position).getLink();
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent .putExtra("title",banner.get(position).getName());
                                if(banner.get(position).getType().equals("1")){
                                    if(link.startsWith("http://") || link.startsWith("https://")){
                                        intent .putExtra("path",link);
                                    }else{
                                        intent .putExtra("path","http://"+link);
                                    }
                                }else {
                                    intent .putExtra("path",banner.get(position).getContent());
                                }
                                intent .putExtra("type",banner.get(position).getType());
                                startActivity(intent);
                            }
                        });
                    }
                    // The adapter is built on the application context and filled with the sort
                    // entries; the previous adapter, if any, is simply replaced.
                    adapter = new CurrentlyAdapter(CurrentlyFragment.this.getContext().getApplicationContext());
                    mPullableRecyclerView.setAdapter(adapter);
                    List<HomePageResult.DataBean.SortBean> sort=result.getData().getSort();
                    adapter.addData(sort);

                }else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HomePageResult> call, Throwable t) {
                // The blank page appears only when the device is offline; other failures just
                // close the dialog and keep the current list.
                DialogManager.dimissDialog();
                if(!isNetworkConnected(getActivity())){
                    showToast("请检查网络");
                    blank_ll.setVisibility(View.VISIBLE);
                    mPullableRecyclerView.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * Banner image loader; as an inner class it can check the host activity, and it skips Glide
     * loads once that activity is finishing.
     */
    public class GlideImageLoader extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if(getActivity().isFinishing()){
            }else {
                Glide.with(context)
                    .load(path)
                    .into(imageView);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 is the request code used for CityIndexActivity; the picked city replaces the located
        // one in the header, in cityid and in the stored settings.
        if(requestCode==256&&resultCode==Activity.RESULT_OK){
            String cityName=data.getStringExtra("cityname");
            cityid=data.getStringExtra("cityid");

            if(cityName.length()>4){
                tv_diandian.setVisibility(View.VISIBLE);
                tv_diandian.setText(cityName);
                tv_address.setText("");
            }else {
                tv_diandian.setVisibility(View.GONE);
                tv_diandian.setText("");
                tv_address.setText(cityName);
            }
            // "cityname2" wins as the stored city name when present; otherwise the displayed name
            // is stored.
            if(data.getStringExtra("cityname2")!=null){
                Remember.putString("city_name",data.getStringExtra("cityname2"));

            }else {
                Remember.putString("city_name",cityName);

            }
            Remember.putString("city_code",cityid);

            // The adapter, if already built, receives the new code.
            if(adapter!=null){
                adapter.setCitycode(cityid);
            }

        }

    }

    //高德地图定位
    public void initMap(){
        // Any previous client is destroyed first, so calling this again on reconnect keeps only
        // one client running.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // High-accuracy mode with a 2000 ms interval; locating repeats until onLocationChanged or
        // a geocode success calls stopLocation.
        mlocationClient = new AMapLocationClient(getContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 此方法为每隔固定时间会发起一次定位请求，定位成功后调用stopLocation()取消定位请求
        //启动定位
        mlocationClient.startLocation();

    }

    /**
     * Turns a city name into an adcode through an asynchronous geocode search; only the first
     * returned address is used.
     */
    private void getLatlon(final String name) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // Non-success codes are ignored without a message; a success with no addresses
                // logs an error and shows a toast.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                        // This also stops locating, so no later fix sets cityid again.
                        mlocationClient.stopLocation();
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                          cityid= address.getAdcode();
                        Remember.putString("city_code",cityid);
                    } else {
                        Log.e("CurrentlyFragment", "获取citycode失败");
                        showToast("地址名称错误");
                    }
                }
            }
        });

        // The name is trimmed before the query is built.
        GeocodeQuery query = new GeocodeQuery(name.trim(), "29");
// name表示地址信息，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Asks the server for the current user's details using the token from getToken, and keeps only
     * the role.
     */
    private void passport(){
        PossPortParams params=new PossPortParams();
        params.set_t(getToken());
        HomePageReposition reposition= RetrofitManger.initRetrofit().create(HomePageReposition.class);
        reposition.info(params).enqueue(new Callback<PossPortResult>() {
            @Override
            public void onResponse(Call<PossPortResult> call, Response<PossPortResult> response) {
                PossPortResult result=response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // Only flag "0" updates role; other flags show the server message. Failures leave
                // role untouched, so while it is null the supply button keeps showing its toast
                // until a later call succeeds.
                if (result.getFlag().equals("0")) {
                    role=result.getData().getUser().getRole();
                }else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<PossPortResult> call, Throwable t) {
            }
        });
    }
}
