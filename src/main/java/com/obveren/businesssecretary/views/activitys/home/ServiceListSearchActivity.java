/*
 * Shows a paged, searchable list of services for one category, filtered by area, price range and
 * option groups, and lets a logged-in user follow the current filter set. initViews binds the
 * views and wires the search box, then initlayout sets the area title, adds the banner header and
 * pull-to-refresh list, and starts the first load. That first load comes either straight from the
 * passed area code or after AMap geocoding of the saved city name. Each filter change (search,
 * price panel, three-level area picker, option pop, event, returned result) resets pn to 1, clears
 * the adapter and calls initData, which builds ServiceListParams from the shared fields adcode,
 * the price EditTexts, info and id. Page 1 responses also refresh the banner and the empty-state
 * header, while later pages only append. The price and area panels are inflated on first tap and
 * swapped into llAddlayout one at a time, with type recording which was opened last.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.tumblr.remember.Remember;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.UpGEventMsg;
import com.obveren.businesssecretary.domain.params.CityListParams;
import com.obveren.businesssecretary.domain.params.GuanZhuParams;
import com.obveren.businesssecretary.domain.params.ServiceListParams;
import com.obveren.businesssecretary.domain.result.CityListResults;
import com.obveren.businesssecretary.domain.result.GuanZhuResult;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.domain.result.ServiceListResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.me.AdDetailsActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.businesssecretary.views.widght.ContainsEmojiEditText;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.indexbar.cityindex.CityBean;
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
 * 服务列表
 */

public class ServiceListSearchActivity extends CustomBaseActivity {



    /**
     * Base row height for the filter option grids. It is read by jisun() on the first bind.
     */
    private int height;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_servicelistnew;
    }

    /**
     * Empty-state views. They are found by hand in the inflated header inside initlayout rather
     * than bound, and are shown when page 1 comes back empty or the device is offline.
     */
    LinearLayout blank_ll;
    TextView blank_tv;
    ImageView blank_iv;



    /**
     * Category id from the launch intent, sent as sortid by both the list request and the follow
     * request.
     */
    private String id;
    private String title;
    /**
     * Area code shared by every request. It is set from the "citycode" extra, from geocoding or
     * district search, from the area picker, or from onActivityResult. Null or empty means
     * requests fall back to a fixed area code.
     */
    private String adcode;
    /**
     * Option filter groups passed by the launching screen. initViews hands them to
     * ShaixuanAdapter, whose addData calls addAll, so this must be non-null.
     */
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;
    /**
     * Title shown in tvAddress. initlayout calls equals on it, so it must be non-null; an empty
     * value makes the title fall back to the saved "city_name".
     */
    private String cityname;

    /**
     * Copies the launch extras into fields. The area arrives under the key "citycode", and the
     * option list is read back through an unchecked cast of the Serializable extra.
     */
    @Override
    public void initVariables() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        adcode = intent.getStringExtra("citycode");
        list = (List<JurisdictionReleaseResult.DataBean.FieldsBean>) intent.getSerializableExtra("list");
        cityname = intent.getStringExtra("cityname");
    }

    /**
     * Resolves a city name to an area code with AMap geocoding. When a successful geocode has no
     * addresses it falls back to a district search on the same name. Each successful branch ends
     * in initData(1) with the found adcode.
     */
    private void getLatlon(final String cityName) {

        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // After onDestroy the bound views the load reads are gone.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Any geocode status other than success loads page 1 with the fallback area.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first geocode match is used; its adcode replaces the shared
                        // field before page 1 loads.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        adcode = address.getAdcode();
                        initData(1);
                    } else {
                        // District search runs only when geocoding succeeded but returned nothing
                        // usable. It is built against the activity context, as the listener needs
                        // it.
                        DistrictSearch districtSearch = new DistrictSearch(ServiceListSearchActivity.this);
                        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
                        districtSearchQuery.setKeywords(cityName);
                        districtSearchQuery.setShowBoundary(true);
                        districtSearch.setQuery(districtSearchQuery);

                        districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                            @Override
                            public void onDistrictSearched(DistrictResult districtResult) {
                                // A district search that does not succeed still loads page 1,
                                // using whatever adcode was already set.
                                if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                                    ArrayList<DistrictItem> districtItems = districtResult.getDistrict();
                                    // Each district item overwrites adcode and calls initData(1)
                                    // in turn, so the last item's code is the one kept for later
                                    // pages. With zero items no load is started. With two items
                                    // two page-1 requests go out, and because initData does not
                                    // clear the adapter, both responses append.
                                    for (int n = 0; n < districtItems.size(); n++) {
                                        DistrictItem districtItem = districtItems.get(n);
                                        adcode = districtItem.getAdcode();
                                        initData(1);
                                    }
                                }else {
                                    initData(1);
                                }
                            }
                        });
                        // Asynchronous; the result arrives in onDistrictSearched above.
                        districtSearch.searchDistrictAnsy();

                    }
                } else {
                    initData(1);
                }
            }
        });
        // The city name is trimmed before the lookup. Without a passed area, this call is the
        // only thing that triggers the first list load, through the listeners above.
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), "29");
        // Asynchronous; the answer arrives in onGeocodeSearched, which returns early if the
        // activity is already finishing.
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }
    /**
     * List header holding the banner and the empty-state views; it is inflated once in initlayout.
     */
    private View headerView;

    /**
     * Main list adapter. Pages accumulate in it, so every path that restarts at page 1 clears it
     * first.
     */
    private ServiceListAdapter adapter;


    /**
     * Cancel and OK buttons of the price panel, found in initPrice.
     */
    private TextView servicePriceCancle;
    private TextView servicePriceOk;


    /**
     * First-level entries of the area picker, built by initCityData. Their nested province and
     * area lists are the same objects the level-2 and level-3 adapters display.
     */
    private List<CityBean> mDatas = new ArrayList<>();


    /**
     * Adapter for the option groups in the advanced filter pop.
     */
    private ShaixuanAdapter shaixuanAdapter;
    /**
     * Follow button. Its click handler checks login before calling guanzhu.
     */
    @BindView(R.id.btn_guanzhu)
    TextView btn_guanzhu;

    /**
     * Sends the current filters to the follow endpoint: sortid, area with the same fallback as
     * initData, min and max price defaulting to "0", and the info list plus the token. No page or
     * search title is included. A flag of "0" shows a success toast; any other flag shows the
     * server message.
     */
    private void guanzhu() {
        GuanZhuParams params = new GuanZhuParams();
        params.setSortid(id);
        if (adcode!=null){
            if (!adcode.equals("")){
                params.setArea(adcode);
            }else {
                params.setArea("610100");
            }
        }else {
            params.setArea("610100");
        }
        // The price fields stay null until the price panel is first opened, so a null field and an
        // empty one both send "0".
        if (tv_price_high == null || tv_price_high.getText().toString().equals("")) {
            params.setMaxprice("0");
        } else {
            params.setMaxprice(tv_price_high.getText().toString());
        }

        if (tv_price_low == null || tv_price_low.getText().toString().equals("")) {
            params.setMinprice("0");
        } else {
            params.setMinprice(tv_price_low.getText().toString());
        }
        params.setInfo(info);

        params.set_t(getToken());
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // show toasts directly.
        RetrofitManger.initRetrofit().create(HomePageReposition.class).guanZhu(params)
                .enqueue(new Callback<GuanZhuResult>() {
                    @Override
                    public void onResponse(Call<GuanZhuResult> call, Response<GuanZhuResult> response) {
                        // A missing body, from a non-2xx reply or an empty one, is routed into
                        // onFailure so the user sees the same network toast.
                        GuanZhuResult result = response.body();
                        if (result == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        if (result.getFlag().equals("0")){
                            showToast("关注成功");
                        }else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<GuanZhuResult> call, Throwable t) {
                        showToast("网络连接失败");
                    }
                });

    }

    /**
     * Sets the area title, builds the banner header and the pull-to-refresh list with its item
     * clicks, and then starts the first load. It needs inflater and the bound views, so initViews
     * must run ButterKnife.bind and set inflater before calling it.
     */
    private void initlayout() {
        // Names longer than four characters make tv_address2 visible, so a five-character name
        // shows it and a four-character name hides it. The same length rule is applied everywhere
        // the title changes.
        if (cityname.equals("")){
            if (getCityInfo("city_name").length()>4){
                tv_address2.setVisibility(View.VISIBLE);
            }else {
                tv_address2.setVisibility(View.GONE);
            }
            tvAddress.setText(getCityInfo("city_name"));
        }else {
            if (cityname.length()>4){
                tv_address2.setVisibility(View.VISIBLE);
            }else {
                tv_address2.setVisibility(View.GONE);
            }
            tvAddress.setText(cityname);
        }
        // ll_layout is passed only so the header gets layout params. With attachToRoot false it is
        // not attached there; the list adds it as a header instead.
        headerView = inflater.inflate(R.layout.item_experience_headview, ll_layout, false);
        blank_ll = (LinearLayout) headerView.findViewById(R.id.blank_ll);
        blank_tv = (TextView) headerView.findViewById(R.id.blank_tv);
        blank_iv = (ImageView) headerView.findViewById(R.id.blank_iv);

        // Banner images load through GlideImageLoader; the covers themselves are supplied later by
        // page-1 responses.
        mRollPagerView = (Banner) headerView.findViewById(R.id.mRollPagerView);
        GlideImageLoader imageLoader = new GlideImageLoader();
        mRollPagerView.setImageLoader(imageLoader);
        mRollPagerView.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mEasyRecylerView.addHeaderView(headerView);
        // Item taps open ServiceDetailsActivity with the id of the item at the tapped position in
        // the adapter's list.
        adapter = new ServiceListAdapter(getApplicationContext());
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(ServiceListSearchActivity.this, ServiceDetailsActivity.class);
                intent.putExtra("id", adapter.getList().get(position).getId());
                startActivity(intent);
            }
        });

        // Both refresh and load-more run their work 100 ms later on the list view's message queue.
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh restarts at page 1 and empties the list before loading.
                        // setRefreshComplete runs as soon as the request is queued, not when its
                        // response arrives.
                        pn = 1;
                        adapter.clear();
                        initData(pn);
                        mEasyRecylerView.setRefreshComplete();
                    }
                }, 100);

            }

            @Override
            public void onLoadMore() {
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more advances pn before requesting; a failed request steps it
                        // back.
                        pn++;
                        initData(pn);
                        // As with refresh, load-more completion is signalled right after the
                        // request is queued.
                        mEasyRecylerView.setLoadMoreComplete();
                    }
                }, 100);
            }
        });

        // The area passed by the list screen (shown above) loads directly; without one the saved
        // city name is geocoded before calling initData(1).
        if (adcode != null && !adcode.equals("")) {
            initData(1);
        } else {
            getLatlon(getCityInfo("city_name"));
        }

        blank_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Requests one page with the current filters. page is final so the callbacks know which page
     * they answer, independent of later changes to pn.
     */
    private void initData(final int page) {
        // Dismiss is called before each showLoading because loads can overlap, from refreshes,
        // filter changes and the district-search loop.
        DialogManager.dimissDialog();
        DialogManager.showLoading(ServiceListSearchActivity.this);
        ServiceListParams params = new ServiceListParams();
        params.set_t(getToken());
        // The page number travels as a string; the first page is 1.
        params.setPn("" + page);
        // Search text is sent as typed, including an empty string.
        params.setTitle(ed_search.getText().toString());
        // Same area fallback as guanzhu: a null or empty adcode sends the fixed default code.
        if (adcode!=null){
            if (!adcode.equals("")){
                params.setArea(adcode);
            }else {
                params.setArea("610100");
            }
        }else {
            params.setArea("610100");
        }
        // Price bounds default to "0" when the panel has not been built or a field is empty. For
        // example, a typed min of 100 with an empty max sends min "100" and max "0".
        if (tv_price_high != null) {
            if (tv_price_high.getText().toString().equals("")) {
                params.setMaxprice("0");
            } else {
                params.setMaxprice(tv_price_high.getText().toString());
            }
        } else {
            params.setMaxprice("0");
        }
        if (tv_price_low != null) {
            if (tv_price_low.getText().toString().equals("")) {
                params.setMinprice("0");
            } else {
                params.setMinprice(tv_price_low.getText().toString());
            }
        } else {
            params.setMinprice("0");
        }

        // Option filters as "group:option" strings collected by the tvpop_ok handler.
        params.setInfo(info);
        params.setSortid(id);
        RetrofitManger.initRetrofit().create(HomePageReposition.class)
                .ServiceList(params)
                .enqueue(new Callback<ServiceListResult>() {
                    @Override
                    public void onResponse(Call<ServiceListResult> call, Response<ServiceListResult> response) {
                        // onDestroy has dropped the banner and the bound views by then.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        ServiceListResult result = response.body();
                        if (result == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        DialogManager.dimissDialog();
                        if (result.getFlag().equals("0")) {
                            // Only page 1 refreshes the banner and the empty-state header; later
                            // pages just append to the list.
                            if (page == 1) {
                                List<String> list = new ArrayList<>();
                                // Each ad's cover string becomes one banner image, and an empty ad
                                // list hides the banner.
                                final List<ServiceListResult.DataBean.AdvertisementBean> banner = result.getData().getAdvertisement();
                                if (banner.size() == 0) {
                                    mRollPagerView.setVisibility(View.GONE);
                                } else {
                                    mRollPagerView.setVisibility(View.VISIBLE);
                                    for (int c = 0; c < banner.size(); c++) {
                                        list.add(banner.get(c).getCover());
                                    }
                                    mRollPagerView.update(list);
                                    mRollPagerView.start();

                                    // The listener is replaced on every page-1 load and captures
                                    // this response's ad list, so click positions match the covers
                                    // shown.
                                    mRollPagerView.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Intent intent = new Intent(ServiceListSearchActivity.this, AdDetailsActivity.class);
                                            intent.putExtra("id", banner.get(position).getId());
                                            startActivity(intent);
                                        }
                                    });
                                }
                                // The empty state is decided on page 1 only; an empty later page
                                // leaves the existing rows in place.
                                if (result.getData().getList().size() == 0) {
                                    blank_iv.setImageResource(R.mipmap.list3x);
                                    blank_tv.setText("暂无相关信息");
                                    blank_ll.setVisibility(View.VISIBLE);
                                } else {
                                    blank_ll.setVisibility(View.GONE);
                                }
                            }
                            // Appends rather than replaces, which is why callers clear the adapter
                            // before loading page 1.
                            adapter.addData(result.getData().getList());
                            // Shows the server's description of the applied conditions.
                            tv_tiaojian.setText("搜索条件："+result.getData().getCondition());
                        } else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceListResult> call, Throwable t) {
                        DialogManager.dimissDialog();
                        // A failed load-more steps pn back, so the next one asks for that page
                        // again.
                        if (page > 1 && pn == page) {
                            // Example: load-more raises pn from 2 to 3 and page 3 fails, so pn
                            // returns to 2. If a refresh has already set pn to 1, pn no longer
                            // equals 3 and is left alone.
                            pn--;
                        }
                        // The no-network state appears only when the device reports no connection;
                        // other failures just dismiss the dialog and leave the list as it was.
                        if (!isNetworkConnected(getApplicationContext())) {
                            blank_iv.setImageResource(R.mipmap.notnet);
                            blank_tv.setText("暂无网络");
                            blank_ll.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }

    /**
     * Option group list inside the advanced filter pop.
     */
    @BindView(R.id.shaixuanEasyRecylerView)
    EasyRecylerView shaixuanEasyRecylerView;

    /**
     * Area picker panel. It stays null until the first address tap, and that null check decides
     * whether initAddress runs.
     */
    private View layout_address;
    private AddressAdapter1 addressAdapter1;
    private AddressAdapter2 addressAdapter2;
    private AddressAdapter3 addressAdapter3;
    /**
     * The three columns of the area picker: first level, second level and third level.
     */
    private EasyRecylerView mEasyRecylerView1;
    private EasyRecylerView mEasyRecylerView2;
    private EasyRecylerView mEasyRecylerView3;

    /**
     * Banner inside the header. onDestroy sets it to null, which is one reason the response
     * callbacks check isFinishing and isDestroyed first.
     */
    private Banner mRollPagerView;


    /**
     * Price bound inputs of the price panel. They are null until initPrice runs, and every reader
     * checks for that.
     */
    private EditText tv_price_low;
    private EditText tv_price_high;

    /**
     * Search box; its text becomes the title parameter of each list request.
     */
    @BindView(R.id.ed_search)
    ContainsEmojiEditText ed_search;


    /**
     * Order matters here. ButterKnife.bind must run before any bound field is read, and inflater
     * must be set before initlayout inflates the header. initlayout may call initData at once,
     * which reads ed_search, already bound by then.
     */
    @Override
    public void initViews() {
        bind = ButterKnife.bind(this);
        // Registered for UpGEventMsg; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        ll_layout = (RelativeLayout) findViewById(R.id.ll_layout);
        // Cleared so the first request sends an empty title.
        ed_search.setText("");
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard search action and the Enter key restart
                // from page 1 with the typed text. Returning true consumes the event.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {// 修改回车键功能
                    // adapter is created later in this method, inside initlayout, but an editor
                    // action can only fire once the screen is shown, by which time it exists.
                    adapter.clear();
                    pn = 1;
                    initData(pn);

                    return true;

                }
                return false;
            }
        });
        inflater = LayoutInflater.from(getApplicationContext());
        //初始化布局
        initlayout();

        // The option groups from the intent fill the advanced filter pop. Their OptionBean objects
        // are shared, so selection flags set in the pop live on those objects.
        shaixuanAdapter = new ShaixuanAdapter(getApplicationContext());
        shaixuanEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        shaixuanEasyRecylerView.setAdapter(shaixuanAdapter);
        shaixuanAdapter.addData(list);
        // Following needs a login; otherwise the login screen opens with a custom transition and
        // nothing is sent.
        btn_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (isLogined()){
                    guanzhu();
               }else {
                   startActivity(new Intent(ServiceListSearchActivity.this,
                           LoginOrRegistActivity.class));
                   overridePendingTransition(R.anim.live_pop_show, R.anim.live_pop_hide);
               }
            }
        });
    }

    /**
     * Releases list data, image drawables, the banner and registrations. bind.unbind runs last
     * because ButterKnife clears the bound fields, and ivFenlei, llAddlayout and the other bound
     * views are used above it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the activity's own list. ShaixuanAdapter copied the elements with addAll, so its
        // list is cleared separately below.
        list.clear();
        mDatas.clear();
        info.clear();
        // The drawable callbacks are detached before the images are cleared, so no drawable keeps
        // a reference to its ImageView.
        Drawable drawableFenLei = ivFenlei.getDrawable();
        if (drawableFenLei !=null){
            drawableFenLei.setCallback(null);
        }
        ivFenlei.setImageDrawable(null);

        Drawable drawablePrice = ivPrice.getDrawable();
        if (drawablePrice !=null){
            drawablePrice.setCallback(null);
        }
        ivPrice.setImageDrawable(null);

        Drawable drawableAddress = ivAddress.getDrawable();
        if (drawableAddress !=null){
            drawableAddress.setCallback(null);
        }
        ivAddress.setImageDrawable(null);

        //移除填充的布局
        llAddlayout.removeAllViews();

        // The address adapters exist only if the area panel was ever opened.
        if (addressAdapter1 != null) {
            addressAdapter1.clear();
        }
        if (addressAdapter2 != null) {
            addressAdapter2.clear();
        }
        if (addressAdapter3 != null) {
            addressAdapter3.clear();
        }
        // Autoplay is stopped before the loader and the field are dropped; later callbacks skip UI
        // work through their isFinishing and isDestroyed checks.
        mRollPagerView.stopAutoPlay();
        mRollPagerView.setImageLoader(null);
        mRollPagerView = null;
        shaixuanAdapter.clear();
        adapter.clear();
        EventBus.getDefault().unregister(this);
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * Any UpGEventMsg reloads page 1 with the current filters, clearing what was shown.
     */
    @Subscribe
    public void onUpData(UpGEventMsg upGEventMsg){
        pn=1;
        adapter.clear();
        initData(pn);
    }

    /**
     * Overlay behind the price and area panels; tapping it closes them through onClick.
     */
    @BindView(R.id.pop)
    LinearLayout pop;

    /**
     * Inflates the price panel, called once on the first price tap. Cancel empties both bounds,
     * resets the tab label to "价格", reloads page 1 and hides the keyboard, while leaving the
     * overlay's visibility unchanged.
     */
    private void initPrice() {
        layout_servicePrice = inflater.inflate(R.layout.layout_service_price, null);
        tv_price_low = (EditText) layout_servicePrice.findViewById(R.id.tv_price_low);
        tv_price_high = (EditText) layout_servicePrice.findViewById(R.id.tv_price_high);
        servicePriceCancle = (TextView) layout_servicePrice.findViewById(R.id.tv_cancle);
        servicePriceOk = (TextView) layout_servicePrice.findViewById(R.id.tv_ok);
        servicePriceCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_price_low.setText("");
                tv_price_high.setText("");
                pn = 1;
                adapter.clear();
                tvPrice.setText("价格");
                initData(pn);
                hideSoft();
            }
        });

        // Both bounds must be non-empty; an empty field shows a toast and returns with the panel
        // still open. The values are parsed as long, and text that fails to parse counts as 0.
        // Example: 50 and 200 set the label "50~200" and reload; 200 and 200 show the ordering
        // toast. A max too large for long parses to 0 and so also fails the ordering check.
        servicePriceOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_price_low.getText().toString().equals("")) {
                    showToast("请输入价格");
                    return;
                } else if (tv_price_high.getText().toString().equals("")) {
                    showToast("请输入最高价格");
                    return;
                } else {
                    long low = 0;
                    long high = 0;
                    try {
                        low = Long.parseLong(tv_price_low.getText().toString());
                    } catch (NumberFormatException e) {
                    }
                    try {
                        high = Long.parseLong(tv_price_high.getText().toString());
                    } catch (NumberFormatException e) {
                    }
                    if (low >= high) {
                        showToast("最高价格需大于最低价格");
                    } else {
                        tvPrice.setText(tv_price_low.getText().toString() + "~" + tv_price_high.getText().toString());
                        pn = 1;
                        adapter.clear();
                        initData(pn);
                    }
                }

                // Reached both after an accepted range and after the ordering toast, so a rejected
                // range still closes the panel without reloading.
                pop.setVisibility(View.GONE);
                gonePop();
                hideSoft();

            }
        });

    }

    /**
     * Builds the three-level area picker, called once on the first address tap. initCityData fills
     * level 1 and part of the lower levels, and the click handlers below push the chosen level's
     * children rightward.
     */
    private void initAddress() {
        layout_address = inflater.inflate(R.layout.layout_address, null);

        mEasyRecylerView1 = (EasyRecylerView) layout_address.findViewById(R.id.mEasyRecylerView1);
        mEasyRecylerView2 = (EasyRecylerView) layout_address.findViewById(R.id.mEasyRecylerView2);
        mEasyRecylerView3 = (EasyRecylerView) layout_address.findViewById(R.id.mEasyRecylerView3);

        addressAdapter1 = new AddressAdapter1(getApplicationContext());
        addressAdapter2 = new AddressAdapter2(getApplicationContext());
        addressAdapter3 = new AddressAdapter3(getApplicationContext());

        mEasyRecylerView1.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView2.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView3.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        mEasyRecylerView1.setAdapter(addressAdapter1);
        mEasyRecylerView2.setAdapter(addressAdapter2);
        mEasyRecylerView3.setAdapter(addressAdapter3);
        initCityData();


        // A level-1 tap marks the entry selected, then either applies it as the area or shows its
        // children in levels 2 and 3.
        addressAdapter1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                //城市
                CityBean cityBean = addressAdapter1.getList().get(position);
                addressAdapter1.isSelection(position);

                // An entry without a province list, or with an empty one, is a leaf. Selecting it
                // sets the title and adcode, clears levels 2 and 3, reloads page 1 and closes the
                // pop.
                if (cityBean.getProvince() == null || cityBean.getProvince().size() == 0) {
                    if (cityBean.getCity().length()>4){
                        tv_address2.setVisibility(View.VISIBLE);
                    }else {
                        tv_address2.setVisibility(View.GONE);
                    }
                    tvAddress.setText(cityBean.getCity());
                    addressAdapter2.clear();
                    addressAdapter3.clear();
                    adcode = cityBean.getCityId();
                    //请求数据
                    pn = 1;
                    adapter.clear();
                    initData(pn);

                    pop.setVisibility(View.GONE);
                    gonePop();
                } else {
                    //省份
                    final List<CityBean.ProvinceBeans> provinceBeans = cityBean.getProvince();

                    // Selection flags on the level-2 beans are reset before display, so an earlier
                    // choice does not stay highlighted. These beans are the same objects stored in
                    // mDatas.
                    for (int n = 0; n < provinceBeans.size(); n++) {
                        CityBean.ProvinceBeans provinceBeans1 = provinceBeans.get(n);
                        provinceBeans1.setSelect(false);
                        provinceBeans.set(n, provinceBeans1);
                    }
                    addressAdapter2.clear();
                    addressAdapter3.clear();

                    addressAdapter2.addData(provinceBeans);

                    // get(0) is reachable only because the branch above guarantees a non-empty
                    // list. Level 3 is pre-filled with the first level-2 entry's areas.
                    if (provinceBeans.get(0).getArea() != null && provinceBeans.get(0).getArea().size() != 0) {
                        addressAdapter3.clear();
                        addressAdapter3.addData(provinceBeans.get(0).getArea());
                    }
                }

            }
        });

        // A level-2 entry with a null or empty area list is a leaf: it closes the panel, sets the
        // title and adcode, and reloads page 1. Otherwise its areas replace level 3. Only the
        // empty-list case clears level 3 before closing.
        addressAdapter2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                addressAdapter2.isSelection(position);

                final List<CityBean.ProvinceBeans> provinceBeans = addressAdapter2.getList();
                if (provinceBeans.get(position).getArea() == null) {
                    pop.setVisibility(View.GONE);
                    gonePop();
                    if (addressAdapter2.getList().get(position).getName().length()>4){
                        tv_address2.setVisibility(View.VISIBLE);
                    }else {
                        tv_address2.setVisibility(View.GONE);
                    }
                    tvAddress.setText(addressAdapter2.getList().get(position).getName());
                    adcode = addressAdapter2.getList().get(position).getAdcode();
                    pn = 1;
                    adapter.clear();
                    initData(pn);
                } else {
                    if (provinceBeans.get(position).getArea().size() == 0) {
                        addressAdapter3.clear();
                        pop.setVisibility(View.GONE);
                        gonePop();
                        if (addressAdapter2.getList().get(position).getName().length()>4){
                            tv_address2.setVisibility(View.VISIBLE);
                        }else {
                            tv_address2.setVisibility(View.GONE);
                        }
                        tvAddress.setText(addressAdapter2.getList().get(position).getName());
                        adcode = addressAdapter2.getList().get(position).getAdcode();
                        pn = 1;
                        adapter.clear();
                        initData(pn);
                    } else {
                        addressAdapter3.clear();
                        final List<CityBean.ProvinceBeans.areaBean> areaBeans = provinceBeans.get(position).getArea();
                        addressAdapter3.addData(areaBeans);

                    }
                }
            }
        });

        // Level 3 has no children, so every tap applies that area and reloads page 1.
        addressAdapter3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                addressAdapter3.isSelection(position);

                pop.setVisibility(View.GONE);
                gonePop();
                if (addressAdapter3.getList().get(position).getName().length()>4){
                    tv_address2.setVisibility(View.VISIBLE);
                }else {
                    tv_address2.setVisibility(View.GONE);
                }
                tvAddress.setText(addressAdapter3.getList().get(position).getName());
                adcode = addressAdapter3.getList().get(position).getAdcode();
                pn = 1;
                adapter.clear();
                initData(pn);

            }
        });
    }

    /**
     * Resets the three tab labels to the default colour and the address and price arrows to their
     * unselected image. It does not change the overlay's visibility, which callers set themselves,
     * and it leaves ivFenlei untouched.
     */
    private void gonePop() {
        tvFenlei.setTextColor(getResources().getColor(R.color.text_black));
        tvAddress.setTextColor(getResources().getColor(R.color.text_black));
        tvPrice.setTextColor(getResources().getColor(R.color.text_black));


        ivAddress.setImageResource(R.mipmap.classification_n3x);
        ivPrice.setImageResource(R.mipmap.classification_n3x);
    }

    /**
     * Fills the area picker from the JSON cached under a fixed key, or fetches and caches it when
     * the cache is empty. Both paths flatten the nested server result into CityBean entries. Each
     * named region becomes a level-1 entry, its city groups flatten into one level-2 list, and
     * each level-2 entry's area groups flatten into one level-3 list. Example: a region with two
     * city groups of 3 and 2 entries gets a level-2 list of 5.
     */
    private void initCityData() {
        String citylist = Remember.getString("citylist0***0", "");
        if (citylist.equals("")) {
            RetrofitManger.initRetrofit().create(HomePageReposition.class)
                    .getCity(new CityListParams())
                    .enqueue(new Callback<CityListResults>() {
                        @Override
                        public void onResponse(Call<CityListResults> call, Response<CityListResults> response) {
                            CityListResults results = response.body();
                            if (results == null) {
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }
                            // response.body() is the same object already checked as results.
                            if (response.body().getFlag().equals("0")) {

                                List<CityListResults.DataBean.AreaBean> listAreas = results.getData().getArea();

                                for (int n = 0; n < listAreas.size(); n++) {
                                    //城市list
                                    List<CityListResults.DataBean.AreaBean.ProvinceBean> provinceBeanLists = listAreas.get(n).getProvince();
                                    for (int i = 0; i < provinceBeanLists.size(); i++) {
                                        //城市
                                        CityListResults.DataBean.AreaBean.ProvinceBean cityBean = provinceBeanLists.get(i);
                                        CityBean localCityBean = new CityBean();
                                        localCityBean.setCity(cityBean.getName());
                                        localCityBean.setCityId(cityBean.getAdcode());
                                        if (cityBean.getCity() != null) {
                                            //省份列表
                                            List<CityBean.ProvinceBeans> provinceBeansList = new ArrayList<>();
                                            for (int x = 0; x < cityBean.getCity().size(); x++) {
                                                for (int y = 0; y < cityBean.getCity().get(x).getProvince().size(); y++) {
                                                    //每一个省份
                                                    CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans provinceBeans = cityBean.getCity().get(x).getProvince().get(y);
                                                    CityBean.ProvinceBeans provinceBeans1 = new CityBean.ProvinceBeans();
                                                    provinceBeans1.setName(provinceBeans.getName());
                                                    provinceBeans1.setAdcode(provinceBeans.getAdcode());
                                                    provinceBeans1.setCitycode(provinceBeans.getCitycode());
                                                    provinceBeans1.setId(provinceBeans.getId());
                                                    provinceBeans1.setParent_code(provinceBeans.getParent_code());
                                                    //区域列表
                                                    List<CityBean.ProvinceBeans.areaBean> areaBeanList = new ArrayList<>();
                                                    List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean> areaBeans = provinceBeans.getArea();
                                                    if (areaBeans != null) {
                                                        for (int z = 0; z < areaBeans.size(); z++) {
                                                            List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean.provinceBean> areaList = areaBeans.get(z).getProvince();
                                                            for (int f = 0; f < areaList.size(); f++) {
                                                                CityBean.ProvinceBeans.areaBean areaBean = new CityBean.ProvinceBeans.areaBean();
                                                                areaBean.setName(areaList.get(f).getName());
                                                                areaBean.setAdcode(areaList.get(f).getAdcode());
                                                                areaBean.setCitycode(areaList.get(f).getAdcode());
                                                                areaBean.setId(areaList.get(f).getId());
                                                                areaBeanList.add(areaBean);
                                                            }

                                                        }
                                                    }

                                                    provinceBeans1.setArea(areaBeanList);
                                                    provinceBeansList.add(provinceBeans1);
                                                }
                                            }
                                            localCityBean.setProvince(provinceBeansList);
                                        }
                                        mDatas.add(localCityBean);
                                    }
                                }
                            }
                            // An empty result, whether from a non-"0" flag or from no entries,
                            // shows the server message instead of filling the picker.
                            if (mDatas.size() == 0) {
                                showToast(response.body().getMsg());
                            } else {
                                addressAdapter1.addData(mDatas);

                                List<CityBean.ProvinceBeans> provinceBeansList = mDatas.get(0).getProvince();
                                if (provinceBeansList != null && provinceBeansList.size() != 0) {
                                    addressAdapter2.addData(mDatas.get(0).getProvince());
                                    if (mDatas.get(0).getProvince().size() != 0) {
                                        List<CityBean.ProvinceBeans.areaBean> areaBeans = mDatas.get(0).getProvince().get(0).getArea();
                                        if (areaBeans != null) {
                                            addressAdapter3.addData(areaBeans);
                                        }
                                    }
                                }
                                // The cache is written only after a non-empty conversion.
                                // serializeNulls keeps null fields in the stored JSON.
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Remember.putString("citylist0***0", gson.toJson(results));
                            }
                        }


                        @Override
                        public void onFailure(Call<CityListResults> call, Throwable t) {
                            // For a null body this shows the "HTTP <code>" message built in
                            // onResponse.
                            showToast(t.getMessage());
                        }
                    });
        } else {

            // Cached path. It runs synchronously inside initAddress, fills levels 1 and 2, and
            // does not pre-fill level 3 as the network path does.
            Gson gson = new GsonBuilder().serializeNulls().create();
            CityListResults results = gson.fromJson(citylist, CityListResults.class);
            List<CityListResults.DataBean.AreaBean> listAreas = results.getData().getArea();
            for (int n = 0; n < listAreas.size(); n++) {
                //城市list
                List<CityListResults.DataBean.AreaBean.ProvinceBean> provinceBeanLists = listAreas.get(n).getProvince();
                for (int i = 0; i < provinceBeanLists.size(); i++) {
                    //城市
                    CityListResults.DataBean.AreaBean.ProvinceBean cityBean = provinceBeanLists.get(i);
                    CityBean localCityBean = new CityBean();
                    localCityBean.setCity(cityBean.getName());
                    localCityBean.setCityId(cityBean.getAdcode());
                    if (cityBean.getCity() != null) {
                        //省份列表
                        List<CityBean.ProvinceBeans> provinceBeansList = new ArrayList<>();
                        for (int x = 0; x < cityBean.getCity().size(); x++) {
                            for (int y = 0; y < cityBean.getCity().get(x).getProvince().size(); y++) {
                                //每一个省份
                                CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans provinceBeans = cityBean.getCity().get(x).getProvince().get(y);
                                CityBean.ProvinceBeans provinceBeans1 = new CityBean.ProvinceBeans();
                                provinceBeans1.setName(provinceBeans.getName());
                                provinceBeans1.setAdcode(provinceBeans.getAdcode());
                                provinceBeans1.setCitycode(provinceBeans.getCitycode());
                                provinceBeans1.setId(provinceBeans.getId());
                                provinceBeans1.setParent_code(provinceBeans.getParent_code());
                                //区域列表
                                List<CityBean.ProvinceBeans.areaBean> areaBeanList = new ArrayList<>();
                                List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean> areaBeans = provinceBeans.getArea();
                                if (areaBeans != null) {
                                    for (int z = 0; z < areaBeans.size(); z++) {
                                        List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean.provinceBean> areaList = areaBeans.get(z).getProvince();
                                        for (int f = 0; f < areaList.size(); f++) {
                                            CityBean.ProvinceBeans.areaBean areaBean = new CityBean.ProvinceBeans.areaBean();
                                            areaBean.setName(areaList.get(f).getName());
                                            areaBean.setAdcode(areaList.get(f).getAdcode());
                                            areaBean.setCitycode(areaList.get(f).getAdcode());
                                            areaBean.setId(areaList.get(f).getId());
                                            areaBeanList.add(areaBean);
                                        }

                                    }
                                }

                                provinceBeans1.setArea(areaBeanList);
                                provinceBeansList.add(provinceBeans1);
                            }
                        }
                        localCityBean.setProvince(provinceBeansList);
                    }
                    mDatas.add(localCityBean);
                }

            }

            // With a cached result that has no entries, the picker simply stays empty and no toast
            // is shown.
            if (mDatas.size() != 0) {
                addressAdapter1.addData(mDatas);

                List<CityBean.ProvinceBeans> provinceBeansList = mDatas.get(0).getProvince();
                if (provinceBeansList != null && provinceBeansList.size() != 0) {
                    addressAdapter2.addData(mDatas.get(0).getProvince());
                }
            }

            // Writes the parsed result back under the same key.
            Gson gsons = new GsonBuilder().serializeNulls().create();
            Remember.putString("citylist0***0", gsons.toJson(results));

        }
    }

    /**
     * Price panel. It stays null until the first price tap, and that null check decides whether
     * initPrice runs.
     */
    private View layout_servicePrice;

    /**
     * Handle returned by ButterKnife.bind, used in onDestroy to release the bindings.
     */
    private Unbinder bind;


    //弹出pop的关键字，1、地址 2、价格
    private int type = 0;

    /**
     * Rebuilt by tvpop_ok and emptied by tvpop_cancle, which does not reload. Both initData and
     * guanzhu send it.
     */
    private List<String> info = new ArrayList<>();


    /**
     * Tab, overlay and pop-button clicks. childCount is read once before the switch. llAddlayout
     * holds at most one panel, since every path that adds one first removes child 0.
     */
    @OnClick({R.id.ll_price, R.id.ll_fenlei, R.id.ll_address, R.id.iv_cancels, R.id.pop,
            R.id.ll_gaojishaixuan_pop, R.id.tvpop_cancle, R.id.tvpop_ok,R.id.btn_cancle})
    public void onClick(View v) {
        int childCount = llAddlayout.getChildCount();
        switch (v.getId()) {
            case R.id.btn_cancle:
                finish();
                break;
            // Toggles the advanced filter pop. Opening it hides the price and area overlay,
            // removes its panel, highlights the category tab and resets the other two tabs.
            case R.id.ll_fenlei:
               if (llGaojishaixuanPop.getVisibility()==View.VISIBLE){
                   gonePop();
                   pop.setVisibility(View.GONE);
                   llGaojishaixuanPop.setVisibility(View.GONE);
                   if (childCount!=0){
                       llAddlayout.removeViewAt(0);
                   }
                   hideSoft();
               }else {
                   pop.setVisibility(View.GONE);
                   tvFenlei.setTextColor(Color.parseColor("#6392ff"));
                   tvAddress.setTextColor(getResources().getColor(R.color.text_black));
                   tvPrice.setTextColor(getResources().getColor(R.color.text_black));


                   ivAddress.setImageResource(R.mipmap.classification_n3x);
                   ivPrice.setImageResource(R.mipmap.classification_n3x);

                   llGaojishaixuanPop.setVisibility(View.VISIBLE);
                   if (childCount != 0) {
                       llAddlayout.removeViewAt(0);
                   }
                   hideSoft();
               }
                break;
            // The panel is built on first use. A tap while the price panel is showing (overlay
            // visible and type 2) closes it; otherwise clickPrice shows it. Example: with the area
            // panel open (type 1), tapping price swaps panels and sets type 2, and tapping price
            // again closes it.
            case R.id.ll_price:
                if (layout_servicePrice == null) {
                    initPrice();
                }
                if (pop.getVisibility() == View.VISIBLE) {
                    if (type == 2) {
                        pop.setVisibility(View.GONE);
                        if (childCount != 0) {
                            llAddlayout.removeViewAt(0);
                        }
                        hideSoft();

                        gonePop();

                    } else {
                        clickPrice(childCount);
                    }

                } else {
                    clickPrice(childCount);
                }
                type = 2;
                break;
            // Same toggle logic as price, but for the area panel and type 1.
            case R.id.ll_address:
                if (layout_address == null) {
                    initAddress();
                }
                if (pop.getVisibility() == View.VISIBLE) {
                    if (type == 1) {
                        pop.setVisibility(View.GONE);
                        if (childCount != 0) {
                            llAddlayout.removeViewAt(0);
                        }
                        hideSoft();

                        gonePop();
                    } else {
                        clickAddress(childCount);
                    }

                } else {
                    clickAddress(childCount);
                }
                type = 1;
                break;
            // Hides the overlay only; the panel stays as child 0 of llAddlayout until the next
            // open removes it.
            case R.id.pop:
                pop.setVisibility(View.GONE);

                hideSoft();

                gonePop();

                break;

            // Tapping the advanced pop's container closes it without applying any selection.
            case R.id.ll_gaojishaixuan_pop:
                gonePop();
                llGaojishaixuanPop.setVisibility(View.GONE);
                break;
            // Clears the collected strings and every option's selection, but neither reloads nor
            // closes. The list keeps its old filters until OK is tapped.
            case R.id.tvpop_cancle:
                info.clear();
                shaixuanAdapter.chongzhi();
                break;
            // Each group allows one selection (see ShaixuanItemHolder), so each group adds at most
            // one string. For example, group "Size" with option "Large" selected adds
            // "Size:Large".
            case R.id.tvpop_ok:

                info.clear();
                List<JurisdictionReleaseResult.DataBean.FieldsBean> listdatas = shaixuanAdapter.getList();

                for (int n = 0; n < listdatas.size(); n++) {
                    List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> listbean = listdatas.get(n).getOption();
                    for (int i = 0; i < listbean.size(); i++) {
                        JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean optionBean = listbean.get(i);
                        if (optionBean.isSelect()) {
                            info.add(listdatas.get(n).getName() + ":" + optionBean.getName());
                        }
                    }
                }
                pn = 1;
                adapter.clear();
                initData(pn);
                llGaojishaixuanPop.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * One row per filter group: the group name and a nested three-column grid of its options.
     * Selection state lives on the OptionBean objects themselves, so the activity reads choices
     * straight from getList.
     */
    class ShaixuanAdapter extends RecyclerView.Adapter<ShaixuanAdapter.ShaixuanHolder> {

        private Context context;
        private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;


        public ShaixuanAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        /**
         * Appends the given group objects; the nested option beans are shared with the caller's
         * list.
         */
        public void addData(List<JurisdictionReleaseResult.DataBean.FieldsBean> listdatas) {
            list.addAll(listdatas);
            notifyDataSetChanged();
        }

        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }

        public List<JurisdictionReleaseResult.DataBean.FieldsBean> getList() {
            return list;
        }

        /**
         * Clears every option's select flag and redraws the rows. It sets ischongzhi, which
         * nothing resets, so from then on rows bind without jisun and keep whatever height they
         * already have.
         */
        public void chongzhi() {
            ischongzhi = true;
            for (int n = 0; n < list.size(); n++) {
                JurisdictionReleaseResult.DataBean.FieldsBean fieldsBean = list.get(n);
                List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> listBean = fieldsBean.getOption();
                for (int i = 0; i < listBean.size(); i++) {
                    JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean optionBean = listBean.get(i);
                    optionBean.setSelect(false);
                    listBean.set(i, optionBean);
                }
                fieldsBean.setOption(listBean);
                list.set(n,fieldsBean);
            }
            notifyDataSetChanged();
        }

        @Override
        public ShaixuanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_shaixuan,parent, false);
            return new ShaixuanHolder(view);
        }

        private boolean ischongzhi = false;

        @Override
        public void onBindViewHolder(final ShaixuanHolder holder, int position) {
            // A fresh option adapter is created on each bind and filled with the group's own
            // option list, so taps in the grid change the shared beans.
            JurisdictionReleaseResult.DataBean.FieldsBean fieldsBean = list.get(position);
            holder.title.setText(fieldsBean.getName());
            ShaixuanItamAdapter optionAdapter = new ShaixuanItamAdapter(context,position);
            // Three options per grid row; jisun sizes the row on the same basis.
            holder.mEasyRecylerView.setLayoutManager(new GridLayoutManager(context, 3));
            holder.mEasyRecylerView.setAdapter(optionAdapter);
            optionAdapter.addData(fieldsBean.getOption());

            if (!ischongzhi){
                jisun(holder.mEasyRecylerView,fieldsBean.getOption()) ;
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        // 按每行 3 项的行数放大列表高度
        private void jisun(EasyRecylerView  mEasyRecylerView ,List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> options) {
            ViewGroup.LayoutParams layoutParams = mEasyRecylerView.getLayoutParams();
            // The cast assumes the grid's parent in item_shaixuan is a LinearLayout.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            // height is an activity field, read once from a fresh row: a recycled row's params
            // are already enlarged.
            if (height == 0) {
                height = linearLayoutParams.height;
            }
            int size = options.size();

            // Example with a base height of 40 px: 2 options give 40, 6 give 80, and 7 give 3 rows
            // (7 / 3 = 2, plus one for the remainder), so 120. Zero options also take the base
            // height.
            if (size<=3){
                linearLayoutParams.height = height;
            }else {
                if (size % 3 == 0) {
                    linearLayoutParams.height = height * (size / 3);
                } else {
                    linearLayoutParams.height = height * (size / 3 + 1);
                }
            }

            mEasyRecylerView.setLayoutParams(linearLayoutParams);
        }


        /**
         * Holds the group title and its option grid from item_shaixuan.
         */
        class ShaixuanHolder extends RecyclerView.ViewHolder {
            TextView title;
            EasyRecylerView mEasyRecylerView;


            public ShaixuanHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                mEasyRecylerView = (EasyRecylerView) itemView.findViewById(R.id.mEasyRecylerView);
            }
        }

        /**
         * Option chips for one group, coloured by each bean's select flag. Taps are handled in the
         * holder and make the tapped option the group's only selection.
         */
        class ShaixuanItamAdapter extends RecyclerView.Adapter<ShaixuanItamAdapter.ShaixuanItemHolder> {


            private OnClickListener onClickListener;
            private Context context;
            private List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> list;
            private int textcolorTrue;
            private int textcolorfalse;

            private ColorDrawable textBackgroundfalse;
            private ColorDrawable textBackgroundtrue;
            private int position = 0;

            public void setOnClickListener(OnClickListener onClickListener) {
                this.onClickListener = onClickListener;
            }

            public ShaixuanItamAdapter(Context context, int n) {
                this.context = context;
                this.position =n;
                list = new ArrayList<>();
                // Fixed colours: blue text on a light blue fill when selected, dark text on a
                // light grey fill otherwise.
                textcolorTrue = Color.parseColor("#79a1ff");
                textcolorfalse = Color.parseColor("#333333");
                textBackgroundfalse = new ColorDrawable(Color.parseColor("#f7f7f7"));

                textBackgroundtrue = new ColorDrawable(Color.parseColor("#e0e9ff"));
            }

            public List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> getList() {
                return list;
            }

            public void addData(List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> listdatas) {
                list.addAll(listdatas);
                notifyDataSetChanged();
            }

            public void clear() {
                list.clear();
                notifyDataSetChanged();
            }

            @Override
            public ShaixuanItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_shaixuanitem, null);
                return new ShaixuanItemHolder(view);
            }

            @Override
            public void onBindViewHolder(final ShaixuanItemHolder holder, int position) {
                JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean bean = list.get(position);
                if (bean.isSelect()) {
                    holder.title.setTextColor(textcolorTrue);
                    holder.title.setBackground(textBackgroundtrue);
                } else {
                    holder.title.setTextColor(textcolorfalse);
                    holder.title.setBackground(textBackgroundfalse);
                }
                holder.title.setText(bean.getName());
            }


            @Override
            public int getItemCount() {
                return list.size();
            }

            class ShaixuanItemHolder extends RecyclerView.ViewHolder {
                TextView title;


                public ShaixuanItemHolder(View itemView) {
                    super(itemView);
                    title = (TextView) itemView.findViewById(R.id.title);
                    // The position is read with getAdapterPosition at tap time, so the listener
                    // set in the constructor follows rebinding.
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 单选：先清空本组所有选中，再选中当前项
                            for (int n = 0; n < list.size(); n++) {
                                JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean bean1 = list.get(n);
                                bean1.setSelect(false);
                                list.set(n, bean1);
                            }
                            JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean bean = list.get(getAdapterPosition());
                            bean.setSelect(true);
                            list.set(getAdapterPosition(), bean);
                            // Redraws the whole group so the previously selected chip loses its
                            // highlight.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }


    /**
     * Shows the overlay with the price panel and highlights the price tab and arrow. Unlike
     * clickAddress, it does not call hideSoft.
     */
    private void clickPrice(int childCount) {
        pop.setVisibility(View.VISIBLE);
        tvPrice.setTextColor(Color.parseColor("#6392ff"));
        tvAddress.setTextColor(getResources().getColor(R.color.text_black));
        tvFenlei.setTextColor(getResources().getColor(R.color.text_black));


        ivAddress.setImageResource(R.mipmap.classification_n3x);
        ivPrice.setImageResource(R.mipmap.classification_y3x);

        if (childCount != 0) {
            llAddlayout.removeViewAt(0);
        }

        // Example: with the area panel showing, childCount is 1, so it is removed before the price
        // panel is added and only one panel stays.
        llAddlayout.addView(layout_servicePrice);
    }

    /**
     * Shows the overlay with the area panel, highlights the address tab and arrow, and hides the
     * keyboard.
     */
    private void clickAddress(int childCount) {
        pop.setVisibility(View.VISIBLE);
        tvPrice.setTextColor(getResources().getColor(R.color.text_black));
        tvAddress.setTextColor(Color.parseColor("#6392ff"));
        tvFenlei.setTextColor(getResources().getColor(R.color.text_black));
        ivAddress.setImageResource(R.mipmap.classification_y3x);
        ivPrice.setImageResource(R.mipmap.classification_n3x);
        if (childCount != 0) {
            llAddlayout.removeViewAt(0);
        }

        // The area panel is a single inflated view reused on every open.
        llAddlayout.addView(layout_address);
        hideSoft();
    }

    @BindView(R.id.tv_fenlei)
    TextView tvFenlei;
    @BindView(R.id.iv_fenlei)
    ImageView ivFenlei;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address2)
    TextView tv_address2;//第二个显示地址
    @BindView(R.id.iv_address)
    ImageView ivAddress;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;


    /**
     * Main pull-to-refresh list; the banner header is added to it in initlayout.
     */
    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;


    /**
     * Current page. Filter changes set it to 1, load-more raises it before requesting, and a
     * failed load-more lowers it again.
     */
    private int pn = 1;
    /**
     * Host for the price or area panel, holding at most one child.
     */
    @BindView(R.id.ll_addlayout)
    LinearLayout llAddlayout;



    /**
     * Advanced option filter pop, toggled by the category tab.
     */
    @BindView(R.id.ll_gaojishaixuan_pop)
    LinearLayout llGaojishaixuanPop;

    /**
     * Set in initViews before initlayout, initPrice and initAddress inflate with it.
     */
    private LayoutInflater inflater;
    /**
     * Used only as the layout-params parent when inflating the list header.
     */
    private RelativeLayout ll_layout;
    /**
     * Shows the server's description of the conditions applied to the last successful load.
     */
    @BindView(R.id.tv_tiaojian)
    TextView tv_tiaojian;

    /**
     * Only this request code with RESULT_OK is handled: it replaces cityname and adcode from the
     * returned extras and reloads page 1. tvAddress is not updated here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 259) {
            if (resultCode == RESULT_OK) {
                cityname = data.getStringExtra("cityname");
                adcode = data.getStringExtra("cityid");
                pn = 1;
                adapter.clear();
                initData(pn);
            }
        }
    }

    /**
     * Uses the price field's window token, so before the price panel exists it does nothing.
     */
    private void hideSoft(){
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (tv_price_low!=null){
            m.hideSoftInputFromWindow(tv_price_low.getWindowToken(), 0);
        }

    }

    /**
     * Banner image loader: Glide loads each cover path given to the banner into the banner's
     * ImageView.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

}
