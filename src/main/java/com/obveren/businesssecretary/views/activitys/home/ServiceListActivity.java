/*
 * Shows a paged, pull-to-refresh list of services for one category. The list header holds an
 * advert banner, an empty-state block and a follow button, and dropdown panels narrow the list by
 * area, price range and option filters. Every filter change runs the same sequence: set adcode,
 * price or info, set pn to 1, clear the adapter, then call initData, which reads those fields when
 * it builds the request and appends the returned rows. The area panel is built from a city list
 * cached in Remember, and the option filters come from a request for the category's fields. When
 * no area code is passed in, it may first be found by geocoding the stored city name. guanzhu
 * repeats initData's rules for turning filters into request parameters so it can follow the
 * current search, and cancleAtt undoes that using the id held in is_att.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.GsonBuilder;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.tumblr.remember.Remember;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.CloseDialogMsg;
import com.obveren.businesssecretary.domain.event.UpGEventMsg;
import com.obveren.businesssecretary.domain.params.AttentionstatusParams;
import com.obveren.businesssecretary.domain.params.CityListParams;
import com.obveren.businesssecretary.domain.params.GuanZhuParams;
import com.obveren.businesssecretary.domain.params.JurisdictionReleaseParams;
import com.obveren.businesssecretary.domain.params.PossPortParams;
import com.obveren.businesssecretary.domain.params.ServiceListParams;
import com.obveren.businesssecretary.domain.result.CityListResults;
import com.obveren.businesssecretary.domain.result.GuanZhuResult;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.domain.result.PossPortResult;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.domain.result.ServiceListResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.me.AdDetailsActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.indexbar.cityindex.CityBean;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.DiaLogUtils;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找服务
 * 服务列表
 */

public class ServiceListActivity extends CustomBaseActivity {
    /**
     * The main list. It hosts headerView, which holds the banner and the empty-state block, above
     * the rows of ServiceListAdapter, and it fires the refresh and load-more callbacks set in
     * initlayout.
     */
    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    /**
     * Holds the open dropdown panel. clickAddress, clickPrice and the close branches of onClick
     * remove child 0 before adding or hiding a panel, so the container has at most one child and
     * the area and price layouts are never shown together.
     */
    @BindView(R.id.ll_addlayout)
    LinearLayout llAddlayout;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * Stays visible while the area or price panel is open. The type field records which of the two
     * opened it, so a second tap on the same tab can close it.
     */
    @BindView(R.id.pop)
    LinearLayout pop;//pop条件弹出框
    private ServiceListAdapter adapter;
    /**
     * Each entry has the form "fieldName:optionName" and is built when tvpop_ok is pressed. It is
     * seeded from the infolist extra, and initData and guanzhu send it as is.
     */
    private List<String> info = new ArrayList<>();//所有筛选
    /**
     * Filter strings passed by the caller. They are copied into info in initViews and cleared on
     * destroy, and the field stays null when the extra is absent.
     */
    private List<String> infolist;
    @BindView(R.id.ll_gaojishaixuan_pop)
    LinearLayout llGaojishaixuanPop;
    @BindView(R.id.shaixuanEasyRecylerView)
    EasyRecylerView shaixuanEasyRecylerView;
    /**
     * Created in initshaixuan and filled when yanzheng's response arrives. Its option objects
     * carry the selection flags that tvpop_ok reads back.
     */
    private ShaixuanAdapter shaixuanAdapter;
    /**
     * Null until the area tab is first tapped. The ll_address branch calls initAddress only while
     * it is null, so the area panel and its city data are built once per activity.
     */
    private View layout_address;//区域筛选布局
    /**
     * Null until the price tab is first tapped. initPrice inflates it and prefills the bound
     * fields from the price label.
     */
    private View layout_servicePrice;//服务价格筛选布局
    private EasyRecylerView mEasyRecylerView1;//区域布局一
    private EasyRecylerView mEasyRecylerView2;//区域布局二
    private EasyRecylerView mEasyRecylerView3;//区域布局三
    private AddressAdapter1 addressAdapter1;
    private AddressAdapter2 addressAdapter2;
    private AddressAdapter3 addressAdapter3;
    private LayoutInflater inflater;
    @BindView(R.id.iv_fenlei)
    ImageView ivFenlei;
    @BindView(R.id.tv_fenlei)
    TextView tvFenlei;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    private Banner mRollPagerView;
    /**
     * Page number for the next initData call. It is reset to 1 by every new filter, raised by
     * load-more, and lowered again when a load-more request fails.
     */
    private int pn = 1;
    /**
     * Level-one entries of the area picker, built by initCityData. addressAdapter1 shows them, and
     * the first entry seeds levels two and three.
     */
    private List<CityBean> mDatas = new ArrayList<>();            //城市列表
    /**
     * Which panel was opened last: 0 before any, 1 for area, 2 for price. A tab closes pop only
     * when pop is visible and type matches that tab; otherwise the tap switches to its own panel.
     */
    private int type = 0;//控制显示的类型
    //服务价格筛选
    private EditText tv_price_low;//最低价
    /**
     * Both bound fields stay null until initPrice runs. Until then initData and guanzhu send "0"
     * for a bound that comes from these fields.
     */
    private EditText tv_price_high;//最高价
    private TextView servicePriceCancle;
    private TextView servicePriceOk;
    private RelativeLayout ll_layout;
    private HomePageReposition homePageReposition;
    /**
     * Category id from the intent. It is sent as sort in yanzheng and as sortid in initData and
     * guanzhu, and it is forwarded to the publish and search screens.
     */
    private String id;
    /**
     * Area code for every list request. It comes from the intent, from geocoding, from the area
     * picker or from onActivityResult. A null or empty value makes initData send a fixed fallback
     * code.
     */
    private String adcode;
    @BindView(R.id.ll_Fabu)
    RelativeLayout ll_Fabu;
    @BindView(R.id.tv_xufang_fabu)
    TextView tv_xufang_fabu;
    @BindView(R.id.tv_gongfang_fabu)
    TextView tv_gongfang_fabu;
    @BindView(R.id.tv_tiaojian)
    TextView tv_tiaojian;
    @BindView(R.id.tv_guanggao_fabu)
    TextView tv_guanggao_fabu;
    @BindView(R.id.btn_guanzhu)
    TextView btn_guanzhu;
    /**
     * Inflated in initlayout and added as the list header. It owns the banner and the blank_*
     * views that page-1 responses update.
     */
    private View headerView;
    private String title;
    @BindView(R.id.tv_address2)
    TextView tv_address2;
    /**
     * Empty-state views inside headerView. Their image and text are set when page 1 returns no
     * rows or when a request fails while the device is offline.
     */
    ImageView blank_iv;
    TextView blank_tv;
    LinearLayout blank_ll;
    /**
     * When non-null, the intent's cityname is shown instead of the stored city, and the search
     * screen is opened with an empty title.
     */
    private String typeExtra;
    private String cityname;
    private String content;
    private String role;
    private Unbinder bind;
    /**
     * Price label from the caller. initData, guanzhu and initPrice all turn it into minimum and
     * maximum bounds. The price panel's OK and cancel set it to null so that the typed bounds take
     * effect.
     */
    private String price;
    /**
     * Filter field definitions loaded by yanzheng. They are also passed to the publish and search
     * screens as a Serializable extra, and an empty list is sent if the request has not returned
     * yet.
     */
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> list = new ArrayList<>();
    /**
     * Follow state taken from the last list response. "0" means not followed; any other value is
     * used as the record id in cancleAtt. It is null until a page has loaded, and the follow
     * button does nothing while it is null.
     */
    private String is_att;


    /**
     * Requests the filter fields for the category id with type "3". On flag "0" it keeps them in
     * list and appends them to shaixuanAdapter. The loading dialog is dismissed on both success
     * and failure.
     */
    private void yanzheng(String id) {
        JurisdictionReleaseParams params = new JurisdictionReleaseParams();
        params.set_t(getToken());
        params.setSort(id);
        params.setType("3");
        homePageReposition
                .fabuQunxian(params)
                .enqueue(new Callback<JurisdictionReleaseResult>() {
                    @Override
                    public void onResponse(Call<JurisdictionReleaseResult> call, Response<JurisdictionReleaseResult> response) {
                        JurisdictionReleaseResult body = response.body();
                        if (body == null) {
                            // A response without a body is treated as a failure, so the same
                            // dismiss path runs. The other callbacks in this class follow the same
                            // pattern.
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        DialogManager.dimissDialog();
                        if (body.getFlag().equals("0")) {
                            // list is replaced, but the adapter appends to the rows it already
                            // holds.
                            list = body.getData().getFields();
                            shaixuanAdapter.addData(list);
                        }
                    }

                    @Override
                    public void onFailure(Call<JurisdictionReleaseResult> call, Throwable t) {
                        DialogManager.dimissDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (infolist!=null) {
            infolist.clear();
        }
        mDatas.clear();
        info.clear();
        Drawable drawable = ivFenlei.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
        ivFenlei.setImageDrawable(null);
        drawable = ivPrice.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
        ivPrice.setImageDrawable(null);
        drawable = ivAddress.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
        ivAddress.setImageDrawable(null);
        llAddlayout.removeAllViews();
        if (addressAdapter1 != null) {
            addressAdapter1.clear();
        }
        if (addressAdapter2 != null) {
            addressAdapter2.clear();
        }
        if (addressAdapter3 != null) {
            addressAdapter3.clear();
        }
        // Stops the banner's timed paging before its image loader is removed.
        mRollPagerView.stopAutoPlay();
        mRollPagerView.setImageLoader(null);
        // The list callback checks mRollPagerView for null, so a page-1 response that arrives
        // after destroy skips the banner block.
        mRollPagerView=null;
        shaixuanAdapter.clear();
        adapter.clear();
        if (bind != null) {
            bind.unbind();
        }
        // Matches the register call in initViews, so this activity no longer receives UpGEventMsg.
        EventBus.getDefault().unregister(this);
        adapter.clearGlide();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_servicelist;
    }

    /**
     * Reads the launch extras, each of which may be null. citycode becomes adcode, and when it is
     * absent initlayout falls back to geocoding the stored city name.
     */
    @Override
    public void initVariables() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        adcode = intent.getStringExtra("citycode");
        // Unchecked cast. The extra is expected to be a List<String> of filter entries in the same
        // "field:option" form as info.
        infolist = (List<String>) intent.getSerializableExtra("infolist");
        typeExtra = intent.getStringExtra("type");
        cityname = intent.getStringExtra("cityname");
        content = intent.getStringExtra("content");
        price = intent.getStringExtra("price");
    }

    /**
     * Binds views and creates the repository first, because initlayout, called below, may start a
     * request at once. It then applies the incoming price and city labels, registers for EventBus,
     * and wires the follow and publish buttons.
     */
    @Override
    public void initViews() {
        bind = ButterKnife.bind(this);
        homePageReposition = RetrofitManger.initRetrofit()
                .create(HomePageReposition.class);
        ll_layout = (RelativeLayout) findViewById(R.id.ll_layout);
        EventBus.getDefault().post(new CloseDialogMsg());
        if (infolist!=null) {
            info.addAll(infolist);
        }
        if (price!=null) {
            tvPrice.setText(price);
        }
        String city_name = getCityInfo("city_name");
        if (typeExtra != null) {
            // Names longer than four characters also show tv_address2. A five-character name makes
            // it visible and a four-character one hides it. The same test is repeated wherever the
            // area label changes. This branch expects cityname to be set whenever a type extra was
            // passed.
            if (cityname.length() > 4) {
                tv_address2.setVisibility(View.VISIBLE);
            } else {
                tv_address2.setVisibility(View.GONE);
            }
            tvAddress.setText(cityname);
        } else {
            if (city_name.length() > 4) {
                tv_address2.setVisibility(View.VISIBLE);
            } else {
                tv_address2.setVisibility(View.GONE);
            }
            tvAddress.setText(city_name);
            // cityname is set to the stored city, so later launches of the search screen carry the
            // city shown in the label.
            cityname = city_name;
        }
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(this.getApplicationContext());
        initlayout();
        // Follow button. A user who is not logged in is sent to login. With is_att "0" it follows
        // through guanzhu; with any other value it asks for confirmation and then cancels with
        // status "99". A null is_att does nothing.
        btn_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogined()) {
                    if (is_att != null) {
                        if (is_att.equals("0")) {
                            guanzhu();
                        } else {
                            DiaLogUtils.showDialog(ServiceListActivity.this, "温馨提示", "是否取消关注", "确定", new DiaLogUtils.OnOKClickLisenter() {
                                @Override
                                public void OnClick() {
                                    // Status "99" reaches the final branch of cancleAtt, which
                                    // resets the button to the unfollowed look and sets is_att to
                                    // "0".
                                    cancleAtt("99");
                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                        }
                    }

                } else {
                    startActivity(new Intent(ServiceListActivity.this, LoginOrRegistActivity.class));
                    overridePendingTransition(R.anim.live_pop_show, R.anim.live_pop_hide);
                }
            }
        });
        initStartActivity();
    }

    /**
     * Sets up the advanced-filter list, then calls yanzheng. The filter fields therefore load
     * alongside the first page.
     */
    private void initshaixuan() {
        shaixuanAdapter = new ShaixuanAdapter(getApplicationContext());
        shaixuanEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        shaixuanEasyRecylerView.setAdapter(shaixuanAdapter);
        yanzheng(id);

    }

    /**
     * Wires the three entries of the publish menu. The demand and advertisement screens open
     * directly with the id, field list and content. The provider entry first checks the user's
     * role through passport.
     */
    private void initStartActivity() {
        tv_xufang_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_Fabu.setVisibility(View.GONE);
                Intent intent = new Intent(ServiceListActivity.this, DemandActivity.class);
                intent.putExtra("id", id);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtras(bundle);
                intent.putExtra("citycode", adcode);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        });
        tv_gongfang_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passport();
            }
        });
        tv_guanggao_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_Fabu.setVisibility(View.GONE);
                Intent intent = new Intent(ServiceListActivity.this, CityIndexActivityg.class);
                intent.putExtra("id", id);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtras(bundle);
                intent.putExtra("content", content);
                startActivity(intent);

            }
        });
    }

    /**
     * Resolves a city name to an adcode and then loads page 1. A geocode hit uses the first
     * address. With no address, a district search by the same name is tried. If that search fails,
     * page 1 loads with the adcode unchanged, as it does on a non-success geocode code.
     */
    private void getLatlon(final String cityName) {
        GeocodeSearch mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // On success with at least one address, the first address's adcode is used and
                // page 1 loads once.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        adcode = address.getAdcode();
                        initData(1);
                    } else {//按行政区名称查询
                        DistrictSearch search = new DistrictSearch(ServiceListActivity.this);
                        DistrictSearchQuery query = new DistrictSearchQuery();
                        query.setKeywords(cityName);//传入关键字
                        query.setShowBoundary(true);
                        search.setQuery(query);
                        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                            @Override
                            public void onDistrictSearched(DistrictResult districtResult) {
                                // The loop sets adcode and calls initData(1) once per district
                                // item. With n items, n loads start and adcode ends as the last
                                // item's code; an empty district list starts no load.
                                if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                                    ArrayList<DistrictItem> district = districtResult.getDistrict();
                                    for (int i = 0; i < district.size(); i++) {
                                        DistrictItem item = district.get(i);
                                        adcode = item.getAdcode();
                                        initData(1);
                                    }
                                } else {
                                    initData(1);
                                }

                            }
                        });

                        search.searchDistrictAnsy();
                    }

                } else {
                    initData(1);
                }
            }
        });
        GeocodeQuery query = new GeocodeQuery(cityName.trim(), "29");// 第一个参数为地址，第二个参数为查询城市
        mGeocodeSearch.getFromLocationNameAsyn(query);//成功的回调在上
    }

    /**
     * EventBus handler. It restarts the list from page 1 whenever an UpGEventMsg is posted, and
     * clears the adapter first so new rows are not appended to the old ones.
     */
    @Subscribe
    public void onUpData(UpGEventMsg upGEventMsg) {
        pn = 1;
        adapter.clear();
        initData(pn);
    }

    /**
     * Follows the current search by sending the category id, area, price bounds and filter
     * entries. Prices are worked out as in initData: the typed bounds when price is null,
     * otherwise bounds parsed from the price label. On flag "0" it reloads page 1 and shows the
     * button as followed.
     */
    private void guanzhu(){
        GuanZhuParams params = new GuanZhuParams();
        params.setSortid(id);
        // A null or empty adcode sends the fixed fallback code written here, in place of the area.
        if (adcode!=null) {
            if (!adcode.equals("")) {
                params.setArea(adcode);
            }else {
                params.setArea("610100");
            }
        }else {
            params.setArea("610100");
        }
        // With no price label, the bounds come from the price panel; a panel not built yet, or an
        // empty field, gives "0".
        if (price==null) {
            if (tv_price_high==null) {
                params.setMaxprice("0");
            }else {
                if (tv_price_high.getText().toString().equals("")) {
                    params.setMaxprice("0");
                }else {
                    params.setMaxprice(tv_price_high.getText().toString());
                }
            }
            if (tv_price_low==null) {
                params.setMinprice("0");
            }else {
                if (tv_price_low.getText().toString().equals("")) {
                    params.setMinprice("0");
                }else {
                    params.setMinprice(tv_price_low.getText().toString());
                }
            }
        }else {
            // A label containing "-" is read as a range "low-high". The unit is looked up in the
            // high part s[1] and applied to both bounds. isNum strips every non-digit, and a "."
            // in a part means one fewer zero is added. For example, "1-1.5千万" gives min
            // "1"+"0000000" = "10000000" and max "15"+"000000" = "15000000".
            if (price!=null) {
                if (price.contains("-")){
                    String[] s = price.split("-");
                    // A label such as "5-" splits into one part, and neither bound is set on
                    // params.
                    if (s.length>1) {
                        // The order of the tests matters. "千万" and "百万" also contain "万", "千" or
                        // "百", so the longer units are tested first; otherwise "2千万" would match
                        // "千" and get only three zeros.
                        if (s[1].contains("千万")) {
                            String s1 = s[0];
                            if (s1.contains(".")) {
//                                小数点后表示的是0.千万
                                params.setMinprice(isNum(s1) + "000000");

                            }else {
                                params.setMinprice(isNum(s1) + "0000000");
                            }
                        }else if (s[1].contains("百万")) {
                            String s1 = s[0];
//                            12.百万
                            if (s1.contains(".")) {
                                params.setMinprice(isNum(s1) + "00000");

                            }else {
//                                12百万
                                params.setMinprice(isNum(s1) + "000000");
                            }
                        }else if(s[1].contains("万")) {

//                            120.万
                            String s1 = s[0];
                            if (s1.contains(".")) {
                                params.setMinprice(isNum(s1)+"000");
                            }else {
                                params.setMinprice(isNum(s1)+"0000");
                            }
                        }else if(s[1].contains("千")){
                            //                            120.千
                            String s1 = s[0];
                            if (s1.contains(".")) {
                                params.setMinprice(isNum(s1)+"00");

                            }else {
                                params.setMinprice(isNum(s1)+"000");
                            }
                        }else if(s[1].contains("百")){
                            //                            0.百
                            String s1 = s[0];
                            if (s1.contains(".")) {
                                params.setMinprice(isNum(s1)+"0");
                            }else {
                                params.setMinprice(isNum(s1)+"00");
                            }
                        }else {
                            // With no unit, the digits of s[0] are sent unchanged, so "100-500"
                            // gives min "100".
                            params.setMinprice(isNum(s[0]));

                        }
                        if (s[1].contains("千万")) {
                            String s1 = s[1];
                            if (s1.contains(".")) {
//                                小数点后表示的是0.千万
                                params.setMaxprice(isNum(s1)+"000000");

                            }else {
                                params.setMaxprice(isNum(s1)+"0000000");
                            }
                        }else if (s[1].contains("百万")) {
                            String s1 = s[1];
//                            12.百万
                            if (s1.contains(".")) {
                                params.setMaxprice(isNum(s1)+"00000");

                            }else {
//                                12百万
                                params.setMaxprice(isNum(s1)+"000000");
                            }
                        }else if(s[1].contains("万")) {

//                            120.万
                            String s1 = s[1];
                            if (s1.contains(".")) {
                                params.setMaxprice(isNum(s1)+"000");
                            }else {
                                params.setMaxprice(isNum(s1)+"0000");
                            }
                        }else if(s[1].contains("千")){
                            //                            120.千
                            String s1 = s[1];
                            if (s1.contains(".")) {
                                params.setMaxprice(isNum(s1)+"00");

                            }else {
                                params.setMaxprice(isNum(s1)+"000");
                            }
                        }else if(s[1].contains("百")){
                            //                            0.百
                            String s1 = s[1];
                            if (s1.contains(".")) {
                                params.setMaxprice(isNum(s1)+"0");
                            }else {
                                params.setMaxprice(isNum(s1)+"00");
                            }
                        }else {
                            // With no unit, the digits of s[1] are sent unchanged, so "100-500"
                            // gives max "500".
                            params.setMaxprice(isNum(s[1]));

                        }
                    }

                }else {
                        // Without "-", a label containing "以上" or "以外" sets only the lower bound
                        // from its digits and unit; max is the fixed "99999999". For example,
                        // "5万以上" gives "5"+"0000" = "50000", and "0.5万以上" gives "05"+"000" =
                        // "05000".
                        if (price.contains("以上")||price.contains("以外")) {
                            if (price.contains("千万")) {
                                if (price.contains(".")) {
//                                小数点后表示的是0.千万
                                    params.setMinprice(isNum(price)+"000000");

                                }else {
                                    params.setMinprice(isNum(price)+"0000000");
                                }
                            }else if (price.contains("百万")) {
//                            12.百万
                                if (price.contains(".")) {
                                    params.setMinprice(isNum(price)+"00000");

                                }else {
//                                12百万
                                    params.setMinprice(isNum(price)+"000000");
                                }
                            }else if(price.contains("万")) {

//                            120.万
                                if (price.contains(".")) {
                                    params.setMinprice(isNum(price)+"000");
                                }else {
                                    params.setMinprice(isNum(price)+"0000");
                                }
                            }else if(price.contains("千")){
                                //                            120.千
                                if (price.contains(".")) {
                                    params.setMinprice(isNum(price)+"00");

                                }else {
                                    params.setMinprice(isNum(price)+"000");
                                }
                            }else if(price.contains("百")){
                            //                            0.百
                                if (price.contains(".")) {
                                    params.setMinprice(isNum(price)+"0");
                                }else {
                                    params.setMinprice(isNum(price)+"00");
                                }
                            }else {
                                params.setMinprice(isNum(price));

                            }
                            params.setMaxprice("99999999");
                        }else if (price.contains("以下")||price.contains("以内")) {
                            // A "以下" or "以内" label sets min to "0" and takes max from its digits
                            // and unit, so "3千以内" gives max "3000".
                            params.setMinprice("0");
                            if (price.contains("千万")) {
                                if (price.contains(".")) {
//                                小数点后表示的是0.千万
                                    params.setMaxprice(isNum(price)+"000000");

                                }else {
                                    params.setMaxprice(isNum(price)+"0000000");
                                }
                            }else if (price.contains("百万")) {
//                            12.百万
                                if (price.contains(".")) {
                                    params.setMaxprice(isNum(price)+"00000");

                                }else {
//                                12百万
                                    params.setMaxprice(isNum(price)+"000000");
                                }
                            }else if(price.contains("万")) {

//                            120.万
                                if (price.contains(".")) {
                                    params.setMaxprice(isNum(price)+"000");
                                }else {
                                    params.setMaxprice(isNum(price)+"0000");
                                }
                            }else if(price.contains("千")){
                                //                            120.千
                                if (price.contains(".")) {
                                    params.setMaxprice(isNum(price)+"00");

                                }else {
                                    params.setMaxprice(isNum(price)+"000");
                                }
                            }else if(price.contains("百")){
                            //                            0.百
                                if (price.contains(".")) {
                                    params.setMaxprice(isNum(price)+"0");
                                }else {
                                    params.setMaxprice(isNum(price)+"00");
                                }
                            }else {
                                params.setMaxprice(isNum(price));

                            }
                        }else {
                            // Any other label without "-" sends "0" for both bounds.
                            params.setMaxprice("0");
                            params.setMinprice("0");
                    }
                }
            }
        }

        // info is sent unchanged, so an empty list adds no option filters.
        params.setInfo(info);
        params.set_t(getToken());
        homePageReposition.guanZhu(params)
                .enqueue(new Callback<GuanZhuResult>() {
                    @Override
                    public void onResponse(Call<GuanZhuResult> call, Response<GuanZhuResult> response) {
                        GuanZhuResult body = response.body();
                        if (body == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        // A successful follow reloads page 1, and that response also refreshes
                        // is_att, which cancleAtt later uses as the record id.
                        if (body.getFlag().equals("0")) {
                            showToast("关注成功");
                            adapter.clear();
                            pn = 1;
                            initData(1);
                            btn_guanzhu.setText("已关注");
                            btn_guanzhu.setBackground(getResources().getDrawable(R.drawable.loginbtn_false));
                        }else {
                            showToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<GuanZhuResult> call, Throwable t) {
                        showToast("网络连接失败");
                    }
                });
    }

    /**
     * Builds the banner header, the list adapter and the pull-to-refresh callbacks, then starts
     * the first load. It loads directly when adcode is non-empty and geocodes the stored city when
     * adcode is null. It sets up the filter panel last.
     */
    private void initlayout() {
        headerView = inflater.inflate(R.layout.item_experience_headview, ll_layout, false);
        mRollPagerView = (Banner) headerView.findViewById(R.id.mRollPagerView);
        blank_ll = (LinearLayout) headerView.findViewById(R.id.blank_ll);
        blank_tv = (TextView) headerView.findViewById(R.id.blank_tv);
        blank_iv = (ImageView) headerView.findViewById(R.id.blank_iv);
        //轮播图片加载
        GlideImageLoader glideImageLoader = new GlideImageLoader();
        //设置加载器
        mRollPagerView.setImageLoader(glideImageLoader);
        //设置轮播样式
        mRollPagerView.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // The header carries the banner and the empty-state views, which every page-1 response
        // updates.
        mEasyRecylerView.addHeaderView(headerView);
        adapter = new ServiceListAdapter(getApplicationContext());
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(ServiceListActivity.this, ServiceDetailsActivity.class);
                // Opens the detail screen with the id of the clicked row, read from the adapter's
                // own list by position.
                intent.putExtra("id",adapter.getList().get(position).getId());
                startActivity(intent);
            }
        });
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                if (mEasyRecylerView != null) {
                    // Both callbacks run after a 100 ms delay. The completion call follows
                    // initData at once and does not wait for the response, so the spinner stops
                    // while the request is still in flight.
                    mEasyRecylerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pn = 1;
                            adapter.clear();
                            initData(pn);
                            mEasyRecylerView.setRefreshComplete();
                        }
                    }, 100);
                }
            }

            @Override
            public void onLoadMore() {
                if (mEasyRecylerView != null) {
                    mEasyRecylerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The page is advanced before the request; a failed load-more steps
                            // it back, so the same page is asked for again.
                            pn++;
                            initData(pn);
                            mEasyRecylerView.setLoadMoreComplete();

                        }
                    }, 100);
                }
            }
        });
        // A non-null but empty adcode starts no load here; only a null adcode leads to geocoding.
        if (adcode != null) {
            if (!adcode.equals("")) {
                initData(1);
            }
        } else {
            getLatlon(getCityInfo("city_name"));
        }
        initshaixuan();
    }

    //区域选筛选
    private void initAddress() {
        //地区布局
        layout_address = inflater.inflate(R.layout.layout_address, null);
        // Builds the three-level area picker. Level one lists mDatas, level two the chosen entry's
        // ProvinceBeans, and level three their area entries. Choosing a leaf at any level applies
        // its name and code, reloads page 1 and closes the panel.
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
        // initCityData fills adapter1 and, from the first entry, adapter2, so the adapters must be
        // set on their lists before it runs. Only the network path also fills adapter3.
        initCityData();
        addressAdapter1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // isSelection marks the clicked row in adapter1 before the levels below are
                // rebuilt.
                CityBean adapterCityBean = addressAdapter1.getList().get(position);
                addressAdapter1.isSelection(position);
                // An entry without a province list, or with an empty one, is a leaf. Selecting it
                // applies the area at once and clears levels two and three.
                if (adapterCityBean.getProvince() == null || adapterCityBean.getProvince().size() == 0) {
                    if (adapterCityBean.getCity().length() > 4) {
                        tv_address2.setVisibility(View.VISIBLE);
                    } else {
                        tv_address2.setVisibility(View.GONE);
                    }
                    cityname = adapterCityBean.getCity();
                    tvAddress.setText(adapterCityBean.getCity());
                    addressAdapter2.clear();
                    addressAdapter3.clear();
                    adcode = adapterCityBean.getCityId();
                    pn = 1;
                    adapter.clear();
                    initData(pn);
                    pop.setVisibility(View.GONE);
                    gonePop();
                } else {
                    List<CityBean.ProvinceBeans> list = adapterCityBean.getProvince();
                    for (int i = 0; i < list.size(); i++) {
                        CityBean.ProvinceBeans provinceBeans = list.get(i);
                        // Clears the level-two selection flags on the shared beans before showing
                        // them, so an earlier choice no longer shows as selected.
                        provinceBeans.setSelect(false);
                        list.set(i, provinceBeans);
                    }
                    addressAdapter2.clear();
                    addressAdapter3.clear();
                    addressAdapter2.addData(list);

                    // The leaf check above leaves a province list with at least one entry here.
                    if (list.get(0).getArea() == null || list.get(0).getArea().size() == 0) {

                    } else {
                        // Level three shows the first level-two entry's areas. When that entry has
                        // none, level three stays empty from the clear above.
                        addressAdapter3.clear();
                        addressAdapter3.addData(list.get(0).getArea());
                    }
                }
            }
        });
        addressAdapter2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // A level-two entry with a non-empty area list only fills level three. An entry
                // whose area list is empty or null is applied at once as the new area.
                addressAdapter2.isSelection(position);
                List<CityBean.ProvinceBeans> list = addressAdapter2.getList();
                // The empty-list branch also sets cityname. The null branch below sets adcode and
                // the label but not cityname.
                if (list.get(position).getArea() != null) {
                    if (list.get(position).getArea().size() == 0) {
                        addressAdapter3.clear();
                        pop.setVisibility(View.GONE);
                        gonePop();
                        if (addressAdapter2.getList().get(position).getName().length() > 4) {
                            tv_address2.setVisibility(View.VISIBLE);
                        } else {
                            tv_address2.setVisibility(View.GONE);
                        }
                        tvAddress.setText(addressAdapter2.getList().get(position).getName());
                        adcode = addressAdapter2.getList().get(position).getAdcode();
                        pn = 1;
                        adapter.clear();
                        initData(pn);
                        cityname = addressAdapter2.getList().get(position).getName();
                    } else {
                        addressAdapter3.clear();
                        List<CityBean.ProvinceBeans.areaBean> arealist = list.get(position).getArea();
                        addressAdapter3.addData(arealist);
                    }
                } else {
                    addressAdapter3.clear();
                    pop.setVisibility(View.GONE);
                    gonePop();
                    if (addressAdapter2.getList().get(position).getName().length() > 4) {
                        tv_address2.setVisibility(View.VISIBLE);
                    } else {
                        tv_address2.setVisibility(View.GONE);
                    }
                    tvAddress.setText(addressAdapter2.getList().get(position).getName());
                    adcode = addressAdapter2.getList().get(position).getAdcode();
                    pn = 1;
                    adapter.clear();
                    initData(pn);
                }
            }
        });
        addressAdapter3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Level three has no children, so every choice here is applied at once: label,
                // adcode, page 1 reload and closing the panel.
                addressAdapter3.isSelection(position);
                pop.setVisibility(View.GONE);
                gonePop();
                if (addressAdapter3.getList().get(position).getName().length() > 4) {
                    tv_address2.setVisibility(View.VISIBLE);
                } else {
                    tv_address2.setVisibility(View.GONE);
                }
                tvAddress.setText(addressAdapter3.getList().get(position).getName());
                adcode = addressAdapter3.getList().get(position).getAdcode();
                pn = 1;
                adapter.clear();
                initData(pn);
                cityname = addressAdapter3.getList().get(position).getName();
            }
        });
    }

    /**
     * Sets all three tab labels to black and the area and price arrows to the closed icon. The
     * category icon is not changed.
     */
    private void gonePop() {
        tvFenlei.setTextColor(getResources().getColor(R.color.text_black));
        tvAddress.setTextColor(getResources().getColor(R.color.text_black));
        tvPrice.setTextColor(getResources().getColor(R.color.text_black));
        ivAddress.setImageResource(R.mipmap.classification_n3x);
        ivPrice.setImageResource(R.mipmap.classification_n3x);
    }

    /**
     * Builds mDatas from the city list JSON. The list is fetched once and cached in Remember;
     * later calls parse the cache. Each level-one CityBean gets one ProvinceBeans for each
     * second-level entry across all nested city groups, each with a flat area list.
     */
    private void initCityData() {
        // An empty cached string means nothing is cached yet, so the network path runs.
        String cityListJson = Remember.getString("citylist0***0", "");
        if (cityListJson.equals("")) {
            CityListParams params = new CityListParams();
            homePageReposition.getCity(params)
                    .enqueue(new Callback<CityListResults>() {
                        @Override
                        public void onResponse(Call<CityListResults> call, Response<CityListResults> response) {
                            CityListResults body = response.body();
                            if (body == null) {
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }
                            // A non-zero flag skips the conversion. mDatas then stays empty and
                            // the toast with the server message below is shown.
                            if (response.body().getFlag().equals("0")) {
                                List<CityListResults.DataBean.AreaBean> area = body.getData().getArea();
                                //将地址数据转换为城市列表
                                for (int i = 0; i < area.size(); i++) {
                                    // The nested loops flatten the response: area groups, then
                                    // their provinces as level one, then city groups and their
                                    // entries as level two, then area groups and their entries as
                                    // level three.
                                    List<CityListResults.DataBean.AreaBean.ProvinceBean> province = area.get(i).getProvince();
                                    for (int j = 0; j < province.size(); j++) {
                                        CityListResults.DataBean.AreaBean.ProvinceBean provinceBean = province.get(j);

                                        CityBean cityBean = new CityBean();
                                        cityBean.setCity(provinceBean.getName());
                                        cityBean.setCityId(provinceBean.getAdcode());

                                        // A level-one entry with no city data keeps a null
                                        // province list, and the picker treats it as a leaf.
                                        if (provinceBean.getCity() != null) {
                                            List<CityBean.ProvinceBeans> provinceBeas = new ArrayList<>();

                                            for (int k = 0; k < provinceBean.getCity().size(); k++) {
                                                for (int l = 0; l < provinceBean.getCity().get(k).getProvince().size(); l++) {
                                                    CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans provinces = provinceBean.getCity().get(k).getProvince().get(l);
                                                    CityBean.ProvinceBeans provinceBeans = new CityBean.ProvinceBeans();
                                                    provinceBeans.setName(provinces.getName());
                                                    provinceBeans.setAdcode(provinces.getAdcode());
                                                    provinceBeans.setCitycode(provinces.getCitycode());
                                                    provinceBeans.setId(provinces.getId());
                                                    provinceBeans.setParent_code(provinces.getParent_code());

                                                    List<CityBean.ProvinceBeans.areaBean> areaBeanList = new ArrayList<>();
                                                    List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean> area1 = provinces.getArea();
                                                    if (area1 != null) {
                                                        for (int n = 0; n < area1.size(); n++) {
                                                            List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean.provinceBean> provinceBean1 = area1.get(n).getProvince();
                                                            for (int x = 0; x < provinceBean1.size(); x++) {
                                                                CityListResults.DataBean.AreaBean.ProvinceBean.areaBean.provinceBean provinceBean2 = provinceBean1.get(x);
                                                                CityBean.ProvinceBeans.areaBean areaBean = new CityBean.ProvinceBeans.areaBean();
                                                                areaBean.setName(provinceBean2.getName());
                                                                areaBean.setAdcode(provinceBean2.getAdcode());
                                                                areaBean.setCitycode(provinceBean2.getAdcode());
                                                                areaBean.setId(provinceBean2.getId());
                                                                areaBeanList.add(areaBean);
                                                            }
                                                        }
                                                    }
                                                    provinceBeans.setArea(areaBeanList);
                                                    provinceBeas.add(provinceBeans);
                                                }
                                            }
                                            cityBean.setProvince(provinceBeas);
                                        }
                                        mDatas.add(cityBean);
                                    }
                                }
                            }
                            // Only a non-empty result is cached, so an empty or failed fetch
                            // leaves the key empty and the next call of this method fetches again.
                            if (mDatas.size() != 0) {
                                addressAdapter1.addData(mDatas);
                                List<CityBean.ProvinceBeans> province = mDatas.get(0).getProvince();
                                if (province != null && province.size() != 0) {
                                    addressAdapter2.addData(mDatas.get(0).getProvince());
                                    if (mDatas.get(0).getProvince().size() != 0) {
                                        List<CityBean.ProvinceBeans.areaBean> area = mDatas.get(0).getProvince().get(0).getArea();
                                        if (area != null) {
                                            addressAdapter3.addData(area);
                                        }
                                    }
                                }
                                // Caches the whole response with nulls kept, so the cached path
                                // below parses the same structure.
                                Remember.putString("citylist0***0", new GsonBuilder().serializeNulls().create().toJson(body));
                            } else {
                                showToast(response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<CityListResults> call, Throwable t) {
                            showToast(t.getMessage());
                        }
                    });
        } else {
            // Cached path. It runs the same conversion synchronously on the stored JSON and fills
            // levels one and two but not level three. It then writes the parsed object back under
            // the same key.
            CityListResults cityListResults = new GsonBuilder().serializeNulls().create().fromJson(cityListJson, CityListResults.class);

            List<CityListResults.DataBean.AreaBean> area = cityListResults.getData().getArea();
            //将地址数据转换为城市列表
            for (int i = 0; i < area.size(); i++) {
                List<CityListResults.DataBean.AreaBean.ProvinceBean> province = area.get(i).getProvince();
                for (int j = 0; j < province.size(); j++) {
                    CityListResults.DataBean.AreaBean.ProvinceBean provinceBean = province.get(j);

                    CityBean cityBean = new CityBean();
                    cityBean.setCity(provinceBean.getName());
                    cityBean.setCityId(provinceBean.getAdcode());

                    if (provinceBean.getCity() != null) {
                        List<CityBean.ProvinceBeans> provinceBeas = new ArrayList<>();

                        for (int k = 0; k < provinceBean.getCity().size(); k++) {
                            for (int l = 0; l < provinceBean.getCity().get(k).getProvince().size(); l++) {
                                CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans provinces = provinceBean.getCity().get(k).getProvince().get(l);
                                CityBean.ProvinceBeans provinceBeans = new CityBean.ProvinceBeans();
                                provinceBeans.setName(provinces.getName());
                                provinceBeans.setAdcode(provinces.getAdcode());
                                provinceBeans.setCitycode(provinces.getCitycode());
                                provinceBeans.setId(provinces.getId());
                                provinceBeans.setParent_code(provinces.getParent_code());

                                List<CityBean.ProvinceBeans.areaBean> areaBeanList = new ArrayList<>();
                                List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean> area1 = provinces.getArea();
                                if (area1 != null) {
                                    for (int n = 0; n < area1.size(); n++) {
                                        List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean.provinceBean> provinceBean1 = area1.get(n).getProvince();
                                        for (int x = 0; x < provinceBean1.size(); x++) {
                                            CityListResults.DataBean.AreaBean.ProvinceBean.areaBean.provinceBean provinceBean2 = provinceBean1.get(x);
                                            CityBean.ProvinceBeans.areaBean areaBean = new CityBean.ProvinceBeans.areaBean();
                                            areaBean.setName(provinceBean2.getName());
                                            areaBean.setAdcode(provinceBean2.getAdcode());
                                            areaBean.setCitycode(provinceBean2.getAdcode());
                                            areaBean.setId(provinceBean2.getId());
                                            areaBeanList.add(areaBean);
                                        }
                                    }
                                }
                                provinceBeans.setArea(areaBeanList);
                                provinceBeas.add(provinceBeans);
                            }
                        }
                        cityBean.setProvince(provinceBeas);
                    }
                    mDatas.add(cityBean);
                }
            }
            if (mDatas.size() != 0) {
                addressAdapter1.addData(mDatas);
                List<CityBean.ProvinceBeans> province = mDatas.get(0).getProvince();
                if (province != null && province.size() != 0) {
                    addressAdapter2.addData(mDatas.get(0).getProvince());
                }
            }
            Remember.putString("citylist0***0", new GsonBuilder().serializeNulls().create().toJson(cityListResults));
        }
    }

    /**
     * Loads one page of services for the current filters and appends it to the adapter. Area,
     * price bounds, filter entries and category id are read from fields at call time, so callers
     * set them, then pn, and only then call this. Page 1 also updates the banner and the empty
     * state; every success updates the follow button and the condition text.
     */
    private void initData(int page) {
        // The dialog calls are skipped once the activity is finishing. Any dialog already showing
        // is dismissed before the loading one appears.
        if (!isFinishing()) {
            DialogManager.dimissDialog();
            DialogManager.showLoading(this);
        }
        ServiceListParams params = new ServiceListParams();
        params.set_t(getToken());
        params.setPn(page + "");
        params.setTitle("");
        // A null or empty adcode sends the fixed fallback code written here. guanzhu uses a
        // different fallback value.
        if (adcode != null) {
            if (!adcode.equals("")) {
                params.setArea(adcode);
            }else {
                params.setArea("610113");
            }
        }else {
            params.setArea("610113");
        }
        // The price bounds follow the same rules as in guanzhu. The typed fields are used when
        // price is null, and the price label is parsed otherwise.
        if (price==null) {
            if (tv_price_high==null) {
                params.setMaxprice("0");
            }else {
                if (tv_price_high.getText().toString().equals("")) {
                    params.setMaxprice("0");
                }else {
                    params.setMaxprice(tv_price_high.getText().toString());
                }
            }
            if (tv_price_low==null) {
                params.setMinprice("0");
            }else {
                if (tv_price_low.getText().toString().equals("")) {
                    params.setMinprice("0");
                }else {
                    params.setMinprice(tv_price_low.getText().toString());
                }
            }
        }else {
            if (price!=null) {
                if (price.contains("-")){
                    String[] s = price.split("-");
                    if (s.length>1) {
                        // Range example: "2百-5百" gives min "2"+"00" = "200" and max "5"+"00" =
                        // "500". "1.5百-3百" gives min "15"+"0" = "150".
                        if (s[1].contains("千万")) {
                            String s1 = s[0];
                            if (s1.contains(".")) {
//                                小数点后表示的是0.千万
                                params.setMinprice(isNum(s1) + "000000");

                            }else {
                                params.setMinprice(isNum(s1) + "0000000");
                            }
                        }else if (s[1].contains("百万")) {
                            String s1 = s[0];
//                            12.百万
                            if (s1.contains(".")) {
                                params.setMinprice(isNum(s1) + "00000");

                            }else {
//                                12百万
                                params.setMinprice(isNum(s1) + "000000");
                            }
                        }else if(s[1].contains("万")) {

//                            120.万
                            String s1 = s[0];
                            if (s1.contains(".")) {
                                params.setMinprice(isNum(s1)+"000");
                            }else {
                                params.setMinprice(isNum(s1)+"0000");
                            }
                        }else if(s[1].contains("千")){
    //                            120.千
                                String s1 = s[0];
                                if (s1.contains(".")) {
                                    params.setMinprice(isNum(s1)+"00");

                                }else {
                                    params.setMinprice(isNum(s1)+"000");
                                }
                        }else if(s[1].contains("百")){
                            //                            0.百
                            String s1 = s[0];
                            if (s1.contains(".")) {
                                params.setMinprice(isNum(s1)+"0");
                            }else {
                                params.setMinprice(isNum(s1)+"00");
                            }
                        }else {
                            params.setMinprice(isNum(s[0]));

                        }
                        if (s[1].contains("千万")) {
                            String s1 = s[1];
                            if (s1.contains(".")) {
//                                小数点后表示的是0.千万
                                params.setMaxprice(isNum(s1)+"000000");

                            }else {
                                params.setMaxprice(isNum(s1)+"0000000");
                            }
                        }else if (s[1].contains("百万")) {
                            String s1 = s[1];
//                            12.百万
                            if (s1.contains(".")) {
                                params.setMaxprice(isNum(s1)+"00000");

                            }else {
//                                12百万
                                params.setMaxprice(isNum(s1)+"000000");
                            }
                        }else if(s[1].contains("万")) {

//                            120.万
                            String s1 = s[1];
                            if (s1.contains(".")) {
                                params.setMaxprice(isNum(s1)+"000");
                            }else {
                                params.setMaxprice(isNum(s1)+"0000");
                            }
                        }else if(s[1].contains("千")){
    //                            120.千
                                String s1 = s[1];
                                if (s1.contains(".")) {
                                    params.setMaxprice(isNum(s1)+"00");

                                }else {
                                    params.setMaxprice(isNum(s1)+"000");
                                }
                        }else if(s[1].contains("百")){
                            //                            0.百
                            String s1 = s[1];
                            if (s1.contains(".")) {
                                params.setMaxprice(isNum(s1)+"0");
                            }else {
                                params.setMaxprice(isNum(s1)+"00");
                            }
                        }else {
                            params.setMaxprice(isNum(s[1]));

                        }
                    }

                }else {
                    // An open lower bound takes min from the label, so "2百万以上" gives "2"+"000000"
                    // = "2000000".
                    if (price.contains("以上")||price.contains("以外")) {
                        if (price.contains("千万")) {
                            if (price.contains(".")) {
//                                小数点后表示的是0.千万
                                params.setMinprice(isNum(price)+"000000");

                            }else {
                                params.setMinprice(isNum(price)+"0000000");
                            }
                        }else if (price.contains("百万")) {
//                            12.百万
                            if (price.contains(".")) {
                                params.setMinprice(isNum(price)+"00000");

                            }else {
//                                12百万
                                params.setMinprice(isNum(price)+"000000");
                            }
                        }else if(price.contains("万")) {

//                            120.万
                            if (price.contains(".")) {
                                params.setMinprice(isNum(price)+"000");
                            }else {
                                params.setMinprice(isNum(price)+"0000");
                            }
                        }else if(price.contains("千")){
                            //                            120.千
                            if (price.contains(".")) {
                                params.setMinprice(isNum(price)+"00");

                            }else {
                                params.setMinprice(isNum(price)+"000");
                            }
                        }else if(price.contains("百")){
                            //                            0.百
                            if (price.contains(".")) {
                                params.setMinprice(isNum(price)+"0");
                            }else {
                                params.setMinprice(isNum(price)+"00");
                            }
                        }else {
                            params.setMinprice(isNum(price));
                        }
                        // The open upper bound sent here is "999999999". guanzhu sends "99999999"
                        // in the same case.
                        params.setMaxprice("999999999");
                    }else if (price.contains("以下")||price.contains("以内")) {

                        // An upper-only label fixes min at "0", so "1.5万以下" gives max "15"+"000" =
                        // "15000".
                        params.setMinprice("0");
                        if (price.contains("千万")) {
                            if (price.contains(".")) {
//                                小数点后表示的是0.千万
                                params.setMaxprice(isNum(price)+"000000");

                            }else {
                                params.setMaxprice(isNum(price)+"0000000");
                            }
                        }else if (price.contains("百万")) {
//                            12.百万
                            if (price.contains(".")) {
                                params.setMaxprice(isNum(price)+"00000");

                            }else {
//                                12百万
                                params.setMaxprice(isNum(price)+"000000");
                            }
                        }else if(price.contains("万")) {

//                            120.万
                            if (price.contains(".")) {
                                params.setMaxprice(isNum(price)+"000");
                            }else {
                                params.setMaxprice(isNum(price)+"0000");
                            }
                        }else if(price.contains("千")){
                            //                            120.千
                            if (price.contains(".")) {
                                params.setMaxprice(isNum(price)+"00");

                            }else {
                                params.setMaxprice(isNum(price)+"000");
                            }
                        }else if(price.contains("百")){
                            //                            0.百
                            if (price.contains(".")) {
                                params.setMaxprice(isNum(price)+"0");
                            }else {
                                params.setMaxprice(isNum(price)+"00");
                            }
                        }else {
                            params.setMaxprice(isNum(price));
                        }
                    }else {
                        // A label without "-", "以上", "以外", "以下" or "以内" sends both bounds as "0".
                        params.setMaxprice("0");
                        params.setMinprice("0");
                    }
                }
            }
        }
        // The sort id is set last. Its value is the category id from the intent, which never
        // changes on this screen.
        params.setInfo(info);
        params.setSortid(id);
//对应接口请求方法
        homePageReposition.ServiceList(params)
                .enqueue(new Callback<ServiceListResult>() {
                    @Override
                    public void onResponse(Call<ServiceListResult> call, Response<ServiceListResult> response) {
                        ServiceListResult body = response.body();
                        if (body == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        DialogManager.dimissDialog();
                        if (body.getFlag().equals("0")) {
                            // Only page 1 updates the banner and the empty-state block. Later
                            // pages only append rows and refresh the follow state.
                            if (page == 1) {
                                List<String> list = new ArrayList<>();
                                List<ServiceListResult.DataBean.AdvertisementBean> banner = body.getData().getAdvertisement();
                                // An empty advertisement list hides the banner. Otherwise the
                                // cover URLs are passed to update and start, and tapping an image
                                // opens the ad detail for the item at that index.
                                if (banner.size() == 0) {
                                    if (mRollPagerView != null) {
                                        mRollPagerView.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (mRollPagerView != null) {
                                        mRollPagerView.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < banner.size(); i++) {
                                            list.add(banner.get(i).getCover());
                                        }
                                        mRollPagerView.update(list);
                                        mRollPagerView.start();
                                        mRollPagerView.setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int i) {
                                                Intent intent = new Intent(ServiceListActivity.this, AdDetailsActivity.class);
                                                // banner is the list captured from this response.
                                                // The click listener is replaced on each page-1
                                                // load, so it always indexes the images on screen.
                                                intent.putExtra("id", banner.get(i).getId());
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }
                                // The empty state reflects page 1 only. An empty later page leaves
                                // it as it was.
                                if (body.getData().getList().size() == 0) {
                                    blank_iv.setImageResource(R.mipmap.list3x);
                                    blank_tv.setText("暂无相关信息");
                                    blank_ll.setVisibility(View.VISIBLE);
                                } else {
                                    blank_ll.setVisibility(View.GONE);
                                }
                            }
                            // is_att is refreshed from every successful page and is what the
                            // follow button and cancleAtt read.
                            is_att = body.getData().getIs_att();
                            if (btn_guanzhu != null) {
                                if (body.getData().getIs_att().equals("0")) {
                                    btn_guanzhu.setText("关注");
                                    btn_guanzhu.setBackground(getResources().getDrawable(R.drawable.loginbtn_true));
                                } else {
                                    btn_guanzhu.setText("已关注");
                                    btn_guanzhu.setBackground(getResources().getDrawable(R.drawable.loginbtn_false));
                                }
                                btn_guanzhu.setVisibility(View.VISIBLE);
                            }
                            // The rows are appended. Callers that start over from page 1 clear the
                            // adapter first.
                            adapter.addData(body.getData().getList());
                            // Shows the server's description of the active conditions, when that
                            // view is bound.
                            if (tv_tiaojian != null) {
                                tv_tiaojian.setText("搜索条件：" + body.getData().getCondition());
                            }
                        } else {
                            showToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceListResult> call, Throwable t) {
//让其对应的dialog消失
                        DialogManager.dimissDialog();
                        // A failed load-more steps pn back, so the next one asks for that page
                        // again.
                        if (page > 1 && pn == page) {
                            pn--;
                        }
                        // The no-network message is shown only when connectivity is down. Other
                        // failures leave the list and empty state as they were.
                        if (!isNetworkConnected(getApplicationContext())) {
                            blank_iv.setImageResource(R.mipmap.notnet);
                            blank_tv.setText("暂无网络");
                            blank_ll.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * Lists the filter fields. Each row shows the field name and a three-column grid of its
     * options, with at most one option chosen per field. The choice is kept on the OptionBean
     * objects, so tvpop_ok reads it back through getList.
     */
    class ShaixuanAdapter extends RecyclerView.Adapter<ShaixuanAdapter.ShaixuanHolder> {
        private Context context;
        private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;
        /**
         * Set to true by chongzhi and never reset in this class. While true, onBindViewHolder
         * skips jisun.
         */
        private boolean ischongzhi = false;

        public ShaixuanAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        /**
         * Appends to the current rows and redraws.
         */
        public void addData(List<JurisdictionReleaseResult.DataBean.FieldsBean> li) {
            list.addAll(li);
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
         * Clears the select flag of every option in place and redraws every row, so all grids show
         * nothing chosen.
         */
        public void chongzhi() {
            ischongzhi = true;
            for (int j = 0; j < list.size(); j++) {
                JurisdictionReleaseResult.DataBean.FieldsBean bean = list.get(j);
                List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> option = bean.getOption();
                for (int i = 0; i < option.size(); i++) {
                    JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean optionBean = option.get(i);
                    optionBean.setSelect(false);
                    option.set(i, optionBean);
                }
                bean.setOption(option);
                list.set(j, bean);
            }
            notifyDataSetChanged();
        }

        @Override
        public ShaixuanHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_shaixuan, viewGroup, false);
            return new ShaixuanHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ShaixuanHolder shaixuanHolder, final int position) {
            final JurisdictionReleaseResult.DataBean.FieldsBean data = list.get(position);
            shaixuanHolder.title.setText(data.getName());
            // A new option adapter is created on each bind, but it holds the field's own
            // OptionBean objects, so a selection survives rebinding and scrolling.
            ShaixuanItamAdapter shaixuanItamAdapter = new ShaixuanItamAdapter(context, position);
            shaixuanHolder.mEasyRecylerView.setLayoutManager(new GridLayoutManager(context, 3));
            shaixuanHolder.mEasyRecylerView.setAdapter(shaixuanItamAdapter);
            shaixuanItamAdapter.addData(data.getOption());
            if (!ischongzhi) {
                jisun(shaixuanHolder.mEasyRecylerView, data.getOption());
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        private void jisun(final EasyRecylerView mEasyRecylerView, final List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> li) {
        }

        /**
         * Option grid for one field, with position holding that field's row index. Selected
         * options use the highlight text colour and background; the rest use the plain pair.
         */
        class ShaixuanItamAdapter extends RecyclerView.Adapter<ShaixuanItamAdapter.ShaixuanItemHolder> {
            private Context context;
            private List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> list;
            private int position = 0;
            private int textcolorTrue;
            private int textcolorfalse;
            private ColorDrawable textBackgroundfalse;
            private ColorDrawable textBackgroundtrue;
            private OnClickListener onClickListener;

            public void setOnClickListener(OnClickListener onClickListener) {
                this.onClickListener = onClickListener;
            }

            public ShaixuanItamAdapter(Context context, int position) {
                this.context = context;
                this.position = position;
                list = new ArrayList<>();
                // The colours and backgrounds are parsed once for each adapter and reused on every
                // bind.
                textcolorTrue = Color.parseColor("#79a1ff");
                textcolorfalse = Color.parseColor("#333333");
                textBackgroundfalse = new ColorDrawable(Color.parseColor("#f7f7f7"));
                textBackgroundtrue = new ColorDrawable(Color.parseColor("#e0e9ff"));
            }

            public List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> getList() {
                return list;
            }

            public void addData(List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> li) {
                list.addAll(li);
                notifyDataSetChanged();
            }

            public void clear() {
                list.clear();
                notifyDataSetChanged();
            }

            @Override
            public ShaixuanItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_shaixuanitem, null);
                return new ShaixuanItemHolder(inflate);
            }

            @Override
            public void onBindViewHolder(ShaixuanItemHolder holder, final int i) {
                JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean optionBean = list.get(i);
                if (optionBean.isSelect()) {
                    holder.title.setTextColor(textcolorTrue);
                    holder.title.setBackground(textBackgroundtrue);
                } else {
                    holder.title.setTextColor(textcolorfalse);
                    holder.title.setBackground(textBackgroundfalse);
                }
                holder.title.setText(optionBean.getName());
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
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //单选：先清除所有选中状态
                            for (int j = 0; j < list.size(); j++) {
                                JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean bean = list.get(j);
                                bean.setSelect(false);
                                list.set(j, bean);
                            }
                            // getAdapterPosition gives the tapped row. The whole grid is redrawn
                            // so the highlight moves to it.
                            JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean bean = list.get(getAdapterPosition());
                            bean.setSelect(true);
                            list.set(getAdapterPosition(), bean);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }

        /**
         * Row holder for one filter field: its title and the nested option grid.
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
    }

    @OnClick({2131231020, 2131230768, 2131230956, 2131230961, 2131231015, 2131230979, 2131230916, 2131231096,
            2131230960, 2131231306, 2131231307, 2131230982})
    public void onClick(View view) {
        // The child count is read once, before any branch adds or removes a panel, and passed to
        // the click helpers.
        final int childCount = llAddlayout.getChildCount();
        switch (view.getId()) {
            case R.id.ll_fenlei:
                // The category tab toggles the advanced-filter panel. Both branches hide pop,
                // remove any area or price panel and hide the keyboard; opening also highlights
                // this tab.
                if (llGaojishaixuanPop.getVisibility() == View.VISIBLE) {
                    gonePop();
                    pop.setVisibility(View.GONE);
                    llGaojishaixuanPop.setVisibility(View.GONE);
                    if (childCount != 0) {
                        llAddlayout.removeViewAt(0);
                    }
                    hideSoft();
                } else {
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
            case R.id.ll_search:
                Intent intent = new Intent(ServiceListActivity.this, ServiceListSearchActivity.class);
                // With a type extra the search screen gets an empty title; otherwise it gets the
                // incoming title. The current area, city name, id and field list are passed in
                // every case.
                if (typeExtra == null) {
                    intent.putExtra("title", title);
                } else {
                    intent.putExtra("title", "");
                }
                intent.putExtra("citycode", adcode);
                intent.putExtra("cityname", cityname);
                intent.putExtra("id", id);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_gaojishaixuan_pop:
                gonePop();
                llGaojishaixuanPop.setVisibility(View.GONE);
                break;
            // Reset clears info and every option flag but starts no request. The list keeps its
            // rows until OK is pressed.
            case R.id.tvpop_cancle:
                info.clear();
                shaixuanAdapter.chongzhi();
                break;
            // OK rebuilds info from the chosen options as "fieldName:optionName"; field "A" with
            // option "B" gives "A:B". It then reloads page 1 and hides the panel.
            case R.id.tvpop_ok:
                info.clear();
                List<JurisdictionReleaseResult.DataBean.FieldsBean> fields = shaixuanAdapter.getList();
                for (int i = 0; i < fields.size(); i++) {
                    List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> option = fields.get(i).getOption();
                    for (int j = 0; j < option.size(); j++) {
                        JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean optionBean = option.get(j);
                        if (optionBean.isSelect()) {
                            info.add(fields.get(i).getName() + ":" + optionBean.getName());
                        }
                    }
                }
                pn = 1;
                adapter.clear();
                initData(pn);
                llGaojishaixuanPop.setVisibility(View.GONE);
                break;
            // The publish menu opens only for a logged-in user; anyone else is sent to login.
            case R.id.iv_fabu:
                if (isLogined()) {
                    ll_Fabu.setVisibility(View.VISIBLE);
                }else {
                    startActivity(new Intent(this, LoginOrRegistActivity.class));
                    overridePendingTransition(R.anim.live_pop_show, R.anim.live_pop_hide);
                }
                break;
            case R.id.ll_Fabu:
                ll_Fabu.setVisibility(View.GONE);
                break;
            // Builds the area panel on first use. The tap closes the panel only when pop is open
            // and type is 1; otherwise it opens the area panel, replacing a price panel if one is
            // shown.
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
            // Builds the price panel on first use. The tap closes the panel only when pop is open
            // and type is 2; otherwise it opens the price panel, replacing an area panel if one is
            // shown.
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
            case R.id.back:
                finish();
                break;
            // Tapping the overlay closes it and resets the tab styling. The panel view stays in
            // llAddlayout until another tab replaces or removes it.
            case R.id.pop:
                pop.setVisibility(View.GONE);
                hideSoft();
                gonePop();
                break;

        }
    }

    /**
     * Opens the price panel. It highlights the price tab and arrow, resets the others, and puts
     * the price layout in place of whatever llAddlayout held.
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
        llAddlayout.addView(layout_servicePrice);
    }

    /**
     * Opens the area panel in the same way as clickPrice, then hides the keyboard, which a price
     * field may have opened.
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
        llAddlayout.addView(layout_address);
        hideSoft();
    }

    /**
     * Banner image loader. Each path is a cover URL string from the list response, loaded into the
     * view with Glide.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
//Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);

        }
    }

    //服务价格筛选
    private void initPrice() {
        //价格布局
        layout_servicePrice = inflater.inflate(R.layout.layout_service_price, null);
        // Builds the price panel once. When a price label came in, the bound fields are prefilled
        // using the same parsing initData uses, so pressing OK without edits sends the same
        // bounds.
        tv_price_low = (EditText) layout_servicePrice.findViewById(R.id.tv_price_low);
        tv_price_high = (EditText) layout_servicePrice.findViewById(R.id.tv_price_high);
        servicePriceCancle = (TextView) layout_servicePrice.findViewById(R.id.tv_cancle);
        servicePriceOk = (TextView) layout_servicePrice.findViewById(R.id.tv_ok);
        // Without a label both fields start empty, and initData sends "0" for each.
        if (price!=null) {
            if (price.contains("-")){
                String[] s = price.split("-");
                if (s.length>1) {
                    if (s[1].contains("千万")) {
                        String s1 = s[0];
                        if (s1.contains(".")) {
//                                小数点后表示的是0.千万
                            tv_price_low.setText(isNum(s1)+"000000");

                        }else {
                            tv_price_low.setText(isNum(s1)+"0000000");
                        }
                    }else if (s[1].contains("百万")) {
                        String s1 = s[0];
//                            12.百万
                        if (s1.contains(".")) {
                            tv_price_low.setText(isNum(s1)+"00000");

                        }else {
//                                12百万
                            tv_price_low.setText(isNum(s1)+"000000");
                        }
                    }else if(s[1].contains("万")) {

//                            120.万
                        String s1 = s[0];
                        if (s1.contains(".")) {
                            tv_price_low.setText(isNum(s1)+"000");
                        }else {
                            tv_price_low.setText(isNum(s1)+"0000");
                        }
                    }else if(s[1].contains("千")){
                        //                            120.千
                        String s1 = s[0];
                        if (s1.contains(".")) {
                            tv_price_low.setText(isNum(s1)+"00");

                        }else {
                            tv_price_low.setText(isNum(s1)+"000");
                        }
                    }else if(s[1].contains("百")){
                        //                            0.百
                        String s1 = s[0];
                        if (s1.contains(".")) {
                            tv_price_low.setText(isNum(s1)+"0");
                        }else {
                            tv_price_low.setText(isNum(s1)+"00");
                        }
                    }else {
                        tv_price_low.setText(isNum(s[0]));

                    }
                    if (s[1].contains("千万")) {
                        String s1 = s[1];
                        if (s1.contains(".")) {
//                                小数点后表示的是0.千万
                            tv_price_high.setText(isNum(s1)+"000000");

                        }else {
                            tv_price_high.setText(isNum(s1)+"0000000");
                        }
                    }else if (s[1].contains("百万")) {
                        String s1 = s[1];
//                            12.百万
                        if (s1.contains(".")) {
                            tv_price_high.setText(isNum(s1)+"00000");

                        }else {
//                                12百万
                            tv_price_high.setText(isNum(s1)+"000000");
                        }
                    }else if(s[1].contains("万")) {

//                            120.万
                        String s1 = s[1];
                        if (s1.contains(".")) {
                            tv_price_high.setText(isNum(s1)+"000");
                        }else {
                            tv_price_high.setText(isNum(s1)+"0000");
                        }
                    }else if(s[1].contains("千")){
                        //                            120.千
                        String s1 = s[1];
                        if (s1.contains(".")) {
                            tv_price_high.setText(isNum(s1)+"00");

                        }else {
                            tv_price_high.setText(isNum(s1)+"000");
                        }
                    }else if(s[1].contains("百")){
                        //                            0.百
                        String s1 = s[1];
                        if (s1.contains(".")) {
                            tv_price_high.setText(isNum(s1)+"0");
                        }else {
                            tv_price_high.setText(isNum(s1)+"00");
                        }
                    }else {
                        tv_price_high.setText(isNum(s[1]));
                    }
                }
            }else {
                // An open lower bound fills low from the label; "3千以上" gives "3000".
                if (price.contains("以上")||price.contains("以外")) {
                    if (price.contains("千万")) {
                        if (price.contains(".")) {
//                                小数点后表示的是0.千万
                            tv_price_low.setText(isNum(price)+"000000");

                        }else {
                            tv_price_low.setText(isNum(price)+"0000000");
                        }
                    }else if (price.contains("百万")) {
//                            12.百万
                        if (price.contains(".")) {
                            tv_price_low.setText(isNum(price)+"00000");

                        }else {
//                                12百万
                            tv_price_low.setText(isNum(price)+"000000");
                        }
                    }else if(price.contains("万")) {

//                            120.万
                        if (price.contains(".")) {
                            tv_price_low.setText(isNum(price)+"000");
                        }else {
                            tv_price_low.setText(isNum(price)+"0000");
                        }
                    }else if(price.contains("千")){
                        //                            120.千
                        if (price.contains(".")) {
                            tv_price_low.setText(isNum(price)+"00");

                        }else {
                            tv_price_low.setText(isNum(price)+"000");
                        }
                    }else if(price.contains("百")){
                        //                            0.百
                        if (price.contains(".")) {
                            tv_price_low.setText(isNum(price)+"0");
                        }else {
                            tv_price_low.setText(isNum(price)+"00");
                        }
                    }else {
                        tv_price_low.setText(isNum(price));
                    }
                    // The high field gets "999999999", the same upper value initData uses for this
                    // case.
                    tv_price_high.setText("999999999");
                }else if (price.contains("以下")||price.contains("以内")) {
                    // An upper-only label puts "0" in the low field and fills high from the label.
                    tv_price_low.setText("0");
                    if (price.contains("千万")) {
                        if (price.contains(".")) {
//                                小数点后表示的是0.千万
                            tv_price_high.setText(isNum(price)+"000000");

                        }else {
                            tv_price_high.setText(isNum(price)+"0000000");
                        }
                    }else if (price.contains("百万")) {
//                            12.百万
                        if (price.contains(".")) {
                            tv_price_high.setText(isNum(price)+"00000");

                        }else {
//                                12百万
                            tv_price_high.setText(isNum(price)+"000000");
                        }
                    }else if(price.contains("万")) {

//                            120.万
                        if (price.contains(".")) {
                            tv_price_high.setText(isNum(price)+"000");
                        }else {
                            tv_price_high.setText(isNum(price)+"0000");
                        }
                    }else if(price.contains("千")){
                        //                            120.千
                        if (price.contains(".")) {
                            tv_price_high.setText(isNum(price)+"00");

                        }else {
                            tv_price_high.setText(isNum(price)+"000");
                        }
                    }else if(price.contains("百")){
                        //                            0.百
                        if (price.contains(".")) {
                            tv_price_high.setText(isNum(price)+"0");
                        }else {
                            tv_price_high.setText(isNum(price)+"00");
                        }
                    }else {
                        tv_price_high.setText(isNum(price));
                    }
                }else {
                    // A label that matches no known pattern fills both fields with "0".
                    tv_price_high.setText("0");
                    tv_price_low.setText("0");
                }
            }
        }
        servicePriceCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the form and the incoming price label, and reloads page 1.
                price = null;
                tv_price_low.setText("");
                tv_price_high.setText("");
                pn = 1;
                adapter.clear();
                tvPrice.setText("价格");
                initData(pn);
                hideSoft();
            }
        });
        servicePriceOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //限制tv_price_low小于tv_price_high
                //判空
                if (tv_price_low.getText().toString().equals("")) {
                    showToast("请输入价格");
                    return;
                } else {
                    if (tv_price_high.getText().toString().equals("")) {
                        showToast("请输入最高价格");
                        return;
                    } else {
                        // Both fields must be non-empty. Text that Long.parseLong rejects is
                        // compared as 0, so low "abc" with high "500" passes the check, and the
                        // raw text is still shown and sent.
                        long i = 0;
                        long i1 = 0;
                        try {
                            i1 = Long.parseLong(tv_price_low.getText().toString());
                        } catch (NumberFormatException e) {

                        }
                        try {
                            i = Long.parseLong(tv_price_high.getText().toString());
                        } catch (NumberFormatException e) {

                        }
                        // Equal bounds pass; only a low value above the high one is refused. The
                        // panel closes after this in every case, including after an error toast.
                        if (i1 > i) {
                            showToast("最高价格需大于最低价格");
                        } else {
                            // price is cleared so initData takes the bounds from the typed fields.
                            // The tab shows "low~high", for example "100~500".
                            price = null;
                            tvPrice.setText(tv_price_low.getText().toString() + "~" + tv_price_high.getText().toString());
                            pn = 1;
                            adapter.clear();
                            initData(pn);
                        }
                    }
                }
                pop.setVisibility(View.GONE);
                gonePop();
                hideSoft();
            }
        });


    }

    /**
     * Request code 259 with RESULT_OK brings a new city name and id, and the list restarts from
     * page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 259 && resultCode == RESULT_OK) {
            cityname = data.getStringExtra("cityname");
            adcode = data.getStringExtra("cityid");
            pn = 1;
            adapter.clear();
            initData(pn);
        }
    }

    /**
     * Hides the keyboard using the low-price field's window token. Before initPrice runs that
     * field is null and nothing happens.
     */
    private void hideSoft() {
        //隐藏键盘
        InputMethodManager service = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (tv_price_low!=null) {
//隐藏软键盘
            service.hideSoftInputFromWindow(tv_price_low.getWindowToken(), 0);
        }
    }


    /**
     * Fetches the user's info and routes the provider publish entry by role. Any role other than
     * "0" opens ProvideReleaseActivity with the id and field list. Role "0" finishes
     * ClassificationActivity and opens JurisdictionReleaseActivity.
     */
    private void passport() {
        PossPortParams params = new PossPortParams();
        params.set_t(getToken());
        homePageReposition
                .info(params)
                .enqueue(new Callback<PossPortResult>() {
                    @Override
                    public void onResponse(Call<PossPortResult> call, Response<PossPortResult> response) {
                        PossPortResult body = response.body();
                        if (body == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        if (body.getFlag().equals("0")) {
                            role = body.getData().getUser().getRole();
                            if (role != null) {
                                if (!role.equals("0")) {
                                    ll_Fabu.setVisibility(View.GONE);
                                    Intent intent = new Intent(ServiceListActivity.this, ProvideReleaseActivity.class);
                                    intent.putExtra("id", id);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("list", (Serializable) list);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                                //普通用户 走这里
                                else {
                                    finishActivity(ClassificationActivity.class);
                                    Intent intent = new Intent(ServiceListActivity.this, JurisdictionReleaseActivity.class);
                                    intent.putExtra("type", "");
                                    startActivity(intent);
                                }
                                // role is reset after use, so a null role on a later response
                                // comes from that response alone.
                                role = null;
                            } else {
                                // A missing role shows a toast that depends on whether the device
                                // is connected.
                                if (isNetworkConnected(getApplication())) {
                                    showToast("数据正在加载中");
                                } else {
                                    showToast("暂无网络");
                                }
                            }
                        } else {
                            showToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<PossPortResult> call, Throwable t) {
                        if (!isNetworkConnected(getApplication())) {
                            showToast("暂无网络连接");
                        }
                    }
                });

    }

    /**
     * Returns the input with every character outside 0-9 removed, so "1.5千万" becomes "15" and an
     * input without digits becomes "".
     */
    private String isNum(String s) {
        return Pattern.compile("[^0-9]").matcher(s).replaceAll("").trim();
    }

    /**
     * Sets the follow record identified by is_att to the given status. On flag "0", statuses "0"
     * and "3" only show a toast; any other status resets the button and sets is_att to "0".
     */
    private void cancleAtt(final String status) {
        AttentionstatusParams params = new AttentionstatusParams();
        params.set_t(getToken());
        // is_att serves as the record id, so this needs a value taken from a loaded page.
        params.setId(is_att);
        params.setStatus(status);
        homePageReposition
                .attentionstatus(params)
                .enqueue(new Callback<ProvideReleaseResult>() {
                    @Override
                    public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                        ProvideReleaseResult body = response.body();
                        if (body == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        if (body.getFlag().equals("0")) {
                            // The status passed in chooses the message and whether the follow
                            // button is reset.
                            if (status.equals("0")) {
                                showToast("打开信息分享");
                            } else if (status.equals("3")) {
                                showToast("关闭信息分享");
                            } else {
                                btn_guanzhu.setText("关注");
                                btn_guanzhu.setBackground(getResources().getDrawable(R.drawable.loginbtn_true));
                                showToast("取消关注成功");
                                is_att = "0";
                            }
                        } else {
                            showToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ProvideReleaseResult> call, Throwable t) {
                        showToast("网络连接失败");
                    }
                });
    }

}
