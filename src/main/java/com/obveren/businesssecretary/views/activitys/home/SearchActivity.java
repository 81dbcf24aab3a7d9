/*
 * Searches a paged list of services by title, area, price range and category, and lets the user
 * narrow the results through a drop-down filter panel. On start it turns the city name from
 * getCityInfo into an area code with AMap geocoding, falling back to a district search, and then
 * asks for page 1. initSearchData builds every request from the shared fields cityid, sortid and
 * info, the price editors and the search box. The tab strip opens one panel at a time inside
 * llAddlayout while pop is visible: a three-level area picker fed by a cached or downloaded city
 * list, a price range form, or a category list. Each accepted filter change resets the page to 1,
 * clears the result adapter and searches again, while load-more appends the next page.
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.UpGEventMsg;
import com.obveren.businesssecretary.domain.params.CityListParams;
import com.obveren.businesssecretary.domain.params.IndexParams;
import com.obveren.businesssecretary.domain.params.SearchListParams;
import com.obveren.businesssecretary.domain.result.CityListResults;
import com.obveren.businesssecretary.domain.result.HomePageResult;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.domain.result.SearchResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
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

/*搜索  筛选 */
public class SearchActivity extends CustomBaseActivity {


    /**
     * The four tabs each pair a label with an arrow icon. clickFenlei, clickPrice, clickAddress
     * and the advanced case highlight one pair in #6392ff with classification_y3x, and gonePop
     * returns all four to text_black and classification_n3x.
     */
    @BindView(R.id.tv_fenlei)
    TextView tvFenlei;
    @BindView(R.id.iv_fenlei)
    ImageView ivFenlei;
    @BindView(R.id.ll_fenlei)
    LinearLayout ll_fenlei;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;

    /**
     * tvAddress shows the selected area's name, and tv_address2 is shown next to it whenever that
     * name is longer than four characters. For example, a five-character name shows it and a
     * four-character name hides it.
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address2)
    TextView tv_address2;
    @BindView(R.id.iv_address)
    ImageView ivAddress;

    @BindView(R.id.tv_gaoji)
    TextView tv_gaoji;
    @BindView(R.id.iv_gaoji)
    ImageView iv_gaoji;
    @BindView(R.id.ll_gaoji)
    LinearLayout ll_gaoji;
    /**
     * btn_cancle closes the screen through the listener set in initViews.
     */
    @BindView(R.id.btn_cancle)
    TextView btn_cancle;
    /**
     * Its text is sent as the title of every search request. The search IME action or Enter starts
     * a new search from page 1.
     */
    @BindView(R.id.ed_search)
    ContainsEmojiEditText ed_search;
    @BindView(R.id.iv_seach)
    ImageView iv_seach;
    /**
     * Used only as the parent when the list header is inflated, so the header's layout attributes
     * are resolved.
     */
    @BindView(R.id.ll_layout)
    RelativeLayout ll_layout;

    /**
     * Lists for the three levels of the area picker, created in initAddress on the first tap of
     * the address tab.
     */
    private EasyRecylerView mEasyRecylerView1, mEasyRecylerView2, mEasyRecylerView3;
    private AddressAdapter1 addressAdapter1;
    private AddressAdapter2 addressAdapter2;
    private AddressAdapter3 addressAdapter3;

    /**
     * The price panel views are all null until initPriceView runs on the first tap of the price
     * tab, which is why initSearchData and hideSoft check the editors for null.
     */
    private View layout_servicePrice;
    private TextView servicePriceCancle;
    private EditText tv_price_low;
    private EditText tv_price_high;
    private TextView servicePriceOk;

    /**
     * The category and address panels are inflated lazily from onClick. Whichever is open is the
     * only child of llAddlayout.
     */
    private View layout_serviceClassiFication,layout_address;
    private EasyRecylerView searchfenleiRecycler;
    private SearchFenleiAdapter searchFenleiAdapter;
    private ShaixuanAdapter shaixuanAdapter;
    /**
     * llAddlayout hosts the open panel, and onClick tests pop's visibility to decide whether a
     * panel is currently open.
     */
    @BindView(R.id.ll_addlayout)LinearLayout llAddlayout;
    @BindView(R.id.pop) LinearLayout pop;

    private LayoutInflater inflater;
    private Unbinder bind;
    private String title;
    /**
     * The result list, with pull-to-refresh and load-more wired in initRecycler.
     */
    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    private SearchAdapter adapter;
    /**
     * Blank-state views taken from the list header. They are shown for an empty first page or for
     * a failure while offline.
     */
    LinearLayout blank_ll;
    TextView blank_tv;
    ImageView blank_iv;

    /**
     * Page number of the result list, starting at 1. It is reset to 1 before every new search,
     * raised by load-more and lowered again by a failed load-more.
     */
    private int pn = 1;
    /**
     * Area code sent as the area filter. It is set from the intent, the geocoder, the area picker
     * or a returned result; when it is null or empty, initSearchData sends a fixed fallback code
     * instead.
     */
    private String cityid;
    /**
     * Category id sent with each request. The initial "0" is replaced in initVariables by the "id"
     * extra, which is null when the intent does not carry one.
     */
    private String sortid = "0";

    @Override
    public void initVariables() {
        // Reads the values used later: cityid for the first request, title as the initial search
        // text, and id as the category sent with every search.
        Intent intent = getIntent();
        cityid = intent.getStringExtra("cityid");
        title = intent.getStringExtra("title");
        sortid = intent.getStringExtra("id");
    }

    @Override
    public void initViews() {
        // Binding has to come before any use of the @BindView fields, which stay null until
        // ButterKnife.bind runs. The Unbinder and the EventBus registration are both released in
        // onDestroy.
        bind = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // One Retrofit service serves all three requests in this screen: the city list, the search
        // and the categories.
        reposition = RetrofitManger.initRetrofit().create(HomePageReposition.class);
       if(getCityInfo("city_name").length()>4){
           tv_address2.setVisibility(View.VISIBLE);
       }else{
           tv_address2.setVisibility(View.GONE);
       }

        tvAddress.setText(getCityInfo("city_name"));

        ed_search.setText(title);

        // Closes the screen without setting a result.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Either the search IME action or an Enter key event counts as a submit and is consumed by
        // returning true. Any other action returns false, so the default handling runs.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Until an area code is known, a submit only shows a "locating" toast instead
                    // of searching.
                    if(cityid == null || cityid.equals("")){
                        showToast("正在定位中");
                    }else{
                        // Starts over from page 1 with whatever filters are currently set.
                        // Clearing here empties the list at once, before the response arrives.
                        adapter.clear();
                        pn = 1;
                        initSearchData(pn,sortid);
                    }
                    return true;
                }
                return false;
            }
        });

        // Built from the application context. It inflates the list header and every filter panel,
        // so it has to exist before initRecycler runs.
        inflater = LayoutInflater.from(getApplicationContext());

        initRecycler();


    }

    /*地址选择  3级联动*/
    private void initAddress() {
        // Inflated without a parent, so llAddlayout supplies the layout params when clickAddress
        // adds it.
        layout_address=inflater.inflate(R.layout.layout_address,null);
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

        /*获取城市列表*/
        initCityData();

        // Level-one tap. An entry with sub-regions refills level two with them and fills level
        // three with the areas of the first sub-region; no search is made until a lower level
        // finishes the choice.
        addressAdapter1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {

                CityBean bean = addressAdapter1.getList().get(position);
                addressAdapter1.isSelection(position);

                // A top-level entry with no or an empty child list is selectable on its own: it
                // becomes the search area directly and the lower two levels are emptied.
                if(bean.getProvince()==null||bean.getProvince().size()==0){
                    if(bean.getCity().length()>4){
                        tv_address2.setVisibility(View.VISIBLE);
                    }else{
                        tv_address2.setVisibility(View.GONE);
                    }
                    tvAddress.setText(bean.getCity());
                    addressAdapter2.clear();
                    addressAdapter3.clear();
                    // The entry's cityId becomes the area filter. The search restarts at page 1,
                    // and the overlay and tab highlights are cleared.
                    cityid=bean.getCityId();
                    pn=1;
                    adapter.clear();
                    initSearchData(pn,sortid);
                    pop.setVisibility(View.GONE);
                    gonePop();
                }else{
                    List<CityBean.ProvinceBeans> province = bean.getProvince();


                    // Clearing each sub-region's select flag removes any highlight left from an
                    // earlier selection in this list before level two is refilled.
                    for(int j=0;j<province.size();j++){
                        CityBean.ProvinceBeans beans = province.get(j);
                        beans.setSelect(false);
                        province.set(j,beans);
                    }
                    addressAdapter3.clear();
                    addressAdapter2.clear();
                    addressAdapter2.addData(province);
                    // province has at least one entry here, because the null and empty cases took
                    // the other branch, so get(0) reads the first sub-region. When that sub-region
                    // has no areas, level three stays empty from the clear above.
                    if(province.get(0).getArea()==null||province.get(0).getArea().size()==0){

                    }else{
                        addressAdapter3.clear();
                        addressAdapter3.addData(province.get(0).getArea());
                    }

                }
            }
        });

        // Level-two tap. A sub-region with a null or empty area list is itself the final choice,
        // and its adcode becomes cityid; otherwise level three is refilled with its areas and the
        // search waits for a level-three tap.
        addressAdapter2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(int position) {
                addressAdapter2.isSelection(position);
                List<CityBean.ProvinceBeans> list = addressAdapter2.getList();
                if(list.get(position).getArea()==null){
                    pop.setVisibility(View.GONE);
                    gonePop();
                    if(addressAdapter2.getList().get(position).getName().length()>4){
                        tv_address2.setVisibility(View.VISIBLE);
                    }else{
                        tv_address2.setVisibility(View.GONE);
                    }
                    tvAddress.setText(addressAdapter2.getList().get(position).getName());
                    cityid=addressAdapter2.getList().get(position).getAdcode();
                    pn=1;
                    adapter.clear();
                    initSearchData(pn,sortid);
                }else{
                    if(list.get(position).getArea().size()==0){
                        addressAdapter3.clear();
                        pop.setVisibility(View.GONE);
                        gonePop();
                        if(addressAdapter2.getList().get(position).getName().length()>4){
                            tv_address2.setVisibility(View.VISIBLE);
                        }else{
                            tv_address2.setVisibility(View.GONE);
                        }
                        tvAddress.setText(addressAdapter2.getList().get(position).getName());
                        cityid=addressAdapter2.getList().get(position).getAdcode();
                        pn=1;
                        adapter.clear();
                        initSearchData(pn,sortid);
                    }else{
                        addressAdapter3.clear();
                        List<CityBean.ProvinceBeans.areaBean> area = list.get(position).getArea();
                        addressAdapter3.addData(area);
                    }

                }



            }
        });

        // A level-three tap always finishes the selection. The area's name and adcode become the
        // label and the filter, and page 1 is requested.
        addressAdapter3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                addressAdapter3.isSelection(position);
                pop.setVisibility(View.GONE);
                gonePop();
                if(addressAdapter3.getList().get(position).getName().length()>4){
                    tv_address2.setVisibility(View.VISIBLE);
                }else{
                    tv_address2.setVisibility(View.GONE);
                }
                tvAddress.setText(addressAdapter3.getList().get(position).getName());
                cityid=addressAdapter3.getList().get(position).getAdcode();
                pn=1;
                adapter.clear();
                initSearchData(pn,sortid);
            }
        });
    }

    /**
     * Resets all four tabs to their plain color and icon. It neither hides pop nor detaches the
     * panel; callers do that separately.
     */
    private void gonePop() {
        tvPrice.setTextColor(getResources().getColor(R.color.text_black));
        tvAddress.setTextColor(getResources().getColor(R.color.text_black));
        tvFenlei.setTextColor(getResources().getColor(R.color.text_black));
        tv_gaoji.setTextColor(getResources().getColor(R.color.text_black));

        iv_gaoji.setImageResource(R.mipmap.classification_n3x);
        ivAddress.setImageResource(R.mipmap.classification_n3x);
        ivPrice.setImageResource(R.mipmap.classification_n3x);
        ivFenlei.setImageResource(R.mipmap.classification_n3x);
    }

    /**
     * Extra filter values, passed unchanged as the info parameter of every search request.
     */
    private List<String> info = new ArrayList<>();
    /**
     * Flattened city tree for the area picker, filled by initCityData. initAddress runs only while
     * layout_address is null, so this list is not filled twice.
     */
    private List<CityBean> mDatas = new ArrayList<>();
    /**
     * Builds the picker data either from the JSON stored under the Remember key or, when nothing
     * is stored, by downloading the list and caching it. Both paths map the same nesting: each
     * area group's provinces become level-one CityBeans, the entries of their city groups become
     * level-two ProvinceBeans, and the entries of those entries' area groups become level-three
     * areaBeans.
     */
    private void initCityData() {
        String str = Remember.getString("citylist0***0","");
        // An empty string is the default passed to Remember, so reading it back means nothing is
        // cached and the download path runs.
        if(str.equals("")){
            CityListParams params = new CityListParams();


            reposition.getCity(params).enqueue(new Callback<CityListResults>() {
                @Override
                public void onResponse(Call<CityListResults> call, Response<CityListResults> response) {
                    CityListResults cityListResults = response.body();
                    // A missing body, as on a non-success status, is routed to onFailure, so it
                    // shows the same kind of toast as a network error, with "HTTP " plus the
                    // status code.
                    if (cityListResults == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    CityBean cityBean;
                    // Only the flag "0" counts as success. Any other flag skips the mapping,
                    // leaves mDatas empty and ends in the toast with the server message below.
                    if (response.body().getFlag().equals("0")) {

                        List<CityListResults.DataBean.AreaBean> area = cityListResults.getData().getArea();

                        for (int j = 0; j < area.size(); j++) {
                            List<CityListResults.DataBean.AreaBean.ProvinceBean> province = area.get(j).getProvince();

                            for (int i = 0; i < province.size(); i++) {
                                CityListResults.DataBean.AreaBean.ProvinceBean provinceBean = province.get(i);
                                // At level one, the name becomes city and the adcode becomes
                                // cityId, which is the value sent as the area filter when a
                                // level-one entry is chosen directly.
                                cityBean = new CityBean();
                                cityBean.setCity(provinceBean.getName());
                                cityBean.setCityId(provinceBean.getAdcode());
                                // An entry without a city list keeps a null province, which the
                                // level-one click treats as directly selectable.
                                if (provinceBean.getCity() != null) {
                                    List<CityBean.ProvinceBeans> list = new ArrayList<>();
                                    for (int m = 0; m < provinceBean.getCity().size(); m++) {
                                        // Every province entry of every city group is merged into
                                        // one level-two list. For example, two groups with 3 and 2
                                        // entries give 5 sub-regions.
                                        for (int n = 0; n < provinceBean.getCity().get(m).getProvince().size(); n++) {
                                            CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans beans = provinceBean.getCity().get(m).getProvince().get(n);
                                            CityBean.ProvinceBeans providences = new CityBean.ProvinceBeans();
                                            providences.setName(beans.getName());
                                            providences.setAdcode(beans.getAdcode());
                                            providences.setCitycode(beans.getCitycode());
                                            providences.setId(beans.getId());
                                            providences.setParent_code(beans.getParent_code());
                                            List<CityBean.ProvinceBeans.areaBean> listbeans = new ArrayList<>();
                                            List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean> area1 = beans.getArea();
                                            // A null area list still yields an empty listbeans.
                                            // Level-two entries built here therefore never carry a
                                            // null area, so only the empty check in the level-two
                                            // click applies to them.
                                            if(area1!=null){
                                                for (int k = 0; k < area1.size(); k++) {
                                                    for(int k1=0;k1<area1.get(k).getProvince().size();k1++){
                                                        CityBean.ProvinceBeans.areaBean areaBean =new CityBean.ProvinceBeans.areaBean();
                                                        areaBean.setName(area1.get(k).getProvince().get(k1).getName());
                                                        areaBean.setAdcode(area1.get(k).getProvince().get(k1).getAdcode());
                                                        areaBean.setCitycode(area1.get(k).getProvince().get(k1).getAdcode());
                                                        areaBean.setId(area1.get(k).getProvince().get(k1).getId());
                                                        listbeans.add(areaBean);
                                                    }
                                                }
                                            }
                                            providences.setArea(listbeans);
                                            list.add(providences);
                                        }
                                    }
                                    cityBean.setProvince(list);
                                }
                                mDatas.add(cityBean);
                            }
                        }
                    }
                    // Level one gets every entry. Levels two and three are pre-filled from the
                    // first entry and its first sub-region, so the picker opens already showing
                    // them.
                    if (mDatas.size() != 0) {
                        addressAdapter1.addData(mDatas);
                        List<CityBean.ProvinceBeans> province = mDatas.get(0).getProvince();
                        if(province!=null&&province.size()!=0){
                            addressAdapter2.addData(mDatas.get(0).getProvince());
                            if(mDatas.get(0).getProvince().size()!=0){
                                List<CityBean.ProvinceBeans.areaBean> area = mDatas.get(0).getProvince().get(0).getArea();
                                if(area!=null){
                                    addressAdapter3.addData(area);
                                }
                            }
                        }
                        // The whole response is cached with nulls serialized, so the next visit
                        // rebuilds the same tree without a request. It is written only when the
                        // mapping produced entries.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Remember.putString("citylist0***0",gson.toJson(cityListResults));
                    } else {
                        // Reached when the flag is not "0", or when a successful response produced
                        // no entries; either way it shows the server message.
                        showToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<CityListResults> call, Throwable t) {
                    // Shows the throwable's message, which includes the HTTP status message built
                    // in onResponse.
                    showToast(t.getMessage());
                }
            });
        }else{
            // Cache path: the same mapping as the download path, run synchronously on the stored
            // JSON. Only levels one and two are pre-filled here, so level three stays empty until
            // a tap.
            Gson gson = new GsonBuilder().serializeNulls().create();
            CityListResults cityListResults = gson.fromJson(str, CityListResults.class);
            CityBean cityBean;


            List<CityListResults.DataBean.AreaBean> area = cityListResults.getData().getArea();

            for (int j = 0; j < area.size(); j++) {
                List<CityListResults.DataBean.AreaBean.ProvinceBean> province = area.get(j).getProvince();

                for (int i = 0; i < province.size(); i++) {
                    CityListResults.DataBean.AreaBean.ProvinceBean provinceBean = province.get(i);
                    cityBean = new CityBean();
                    cityBean.setCity(provinceBean.getName());
                    cityBean.setCityId(provinceBean.getAdcode());
                    if (provinceBean.getCity() != null) {
                        List<CityBean.ProvinceBeans> list = new ArrayList<>();
                        for (int m = 0; m < provinceBean.getCity().size(); m++) {
                            for (int n = 0; n < provinceBean.getCity().get(m).getProvince().size(); n++) {
                                CityListResults.DataBean.AreaBean.ProvinceBean.CityBean.ProvinceBeans beans = provinceBean.getCity().get(m).getProvince().get(n);
                                CityBean.ProvinceBeans providences = new CityBean.ProvinceBeans();
                                providences.setName(beans.getName());
                                providences.setAdcode(beans.getAdcode());
                                providences.setCitycode(beans.getCitycode());
                                providences.setId(beans.getId());
                                providences.setParent_code(beans.getParent_code());


                                List<CityBean.ProvinceBeans.areaBean> listbeans = new ArrayList<>();
                                List<CityListResults.DataBean.AreaBean.ProvinceBean.areaBean> area1 = beans.getArea();
                                if(area1!=null){
                                    for (int k = 0; k < area1.size(); k++) {
                                        for(int k1=0;k1<area1.get(k).getProvince().size();k1++){
                                            CityBean.ProvinceBeans.areaBean areaBean =new CityBean.ProvinceBeans.areaBean();
                                            areaBean.setName(area1.get(k).getProvince().get(k1).getName());
                                            areaBean.setAdcode(area1.get(k).getProvince().get(k1).getAdcode());
                                            areaBean.setCitycode(area1.get(k).getProvince().get(k1).getAdcode());
                                            areaBean.setId(area1.get(k).getProvince().get(k1).getId());
                                            listbeans.add(areaBean);
                                        }
                                    }
                                }
                                providences.setArea(listbeans);
                                list.add(providences);
                            }
                        }
                        cityBean.setProvince(list);
                    }
                    mDatas.add(cityBean);
                }
            }
            if (mDatas.size() != 0) {
                addressAdapter1.addData(mDatas);
                List<CityBean.ProvinceBeans> province = mDatas.get(0).getProvince();
                if(province!=null&&province.size()!=0){
                    addressAdapter2.addData(mDatas.get(0).getProvince());
                }
            }
            Gson gsons = new GsonBuilder().serializeNulls().create();
            Remember.putString("citylist0***0",gsons.toJson(cityListResults));

        }


    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    private HomePageReposition reposition;
    private int lastPanel = 0;

    /**
     * Order matters here. The icon drawables are detached while the bound fields are still set,
     * because ButterKnife's unbind sets them to null. The EventBus registration from initViews is
     * dropped, so no UpGEventMsg is delivered to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // setCallback(null) stops each drawable from keeping a reference to its ImageView before
        // the image is cleared.
        Drawable searchIcon = iv_seach.getDrawable();
        if (searchIcon != null) {
            searchIcon.setCallback(null);
        }
        iv_seach.setImageDrawable(null);

        Drawable gaojiIcon = iv_gaoji.getDrawable();
        if (gaojiIcon != null) {
            gaojiIcon.setCallback(null);
        }
        iv_gaoji.setImageDrawable(null);

        Drawable fenleiIcon = ivFenlei.getDrawable();
        if (fenleiIcon != null) {
            fenleiIcon.setCallback(null);
        }
        ivFenlei.setImageDrawable(null);

        Drawable priceIcon = ivPrice.getDrawable();
        if (priceIcon != null) {
            priceIcon.setCallback(null);
        }
        ivPrice.setImageDrawable(null);

        Drawable addressIcon = ivAddress.getDrawable();
        if (addressIcon != null) {
            addressIcon.setCallback(null);
        }
        ivAddress.setImageDrawable(null);



        if(bind!=null){
            bind.unbind();
        }
        // adapter is created in initRecycler and is not a bound field, so it is still usable after
        // unbind.
        adapter.clearGlide();
        adapter.clear();
    }

    /**
     * Any posted UpGEventMsg reloads the list from page 1 with the current filters.
     */
    @Subscribe
    public void onUpdata(UpGEventMsg msg) {
        adapter.clear();
        pn=1;
        initSearchData(pn,sortid);
    }

    /**
     * Sets up the result list and starts the first search indirectly: getLatlon resolves the city
     * name to an area code and then calls initSearchData.
     */
    private void initRecycler() {
        // layout_servicePrice exists only after initPriceView has run, so this adds the price
        // panel only if it was created before this call.
        if(layout_servicePrice!=null){
            llAddlayout.addView(layout_servicePrice);
        }


        // The header is inflated against ll_layout for its layout params without being attached,
        // then handed to the list. Its blank_* views carry the empty and offline states.
        View view = inflater.inflate(R.layout.item_experience_headviews, ll_layout, false);
        blank_ll = (LinearLayout) view.findViewById(R.id.blank_ll);
        blank_tv = (TextView) view.findViewById(R.id.blank_tv);
        blank_iv = (ImageView) view.findViewById(R.id.blank_iv);

        mEasyRecylerView.addHeaderView(view);


        adapter = new SearchAdapter(getApplicationContext());
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);
        adapter.clear();
        pn=1;
        /*获取经纬度 获取到ID查询*/
        getLatlon(getCityInfo("city_name"));

        /*点击事件*/
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Opens the detail screen for the tapped result, passing its id under the "id"
                // extra.
                Intent intent = new Intent(SearchActivity.this, ServiceDetailsActivity.class);
                intent.putExtra("id",adapter.getList().get(position).getId());
                startActivity(intent);
            }
        });

        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The null check covers a gesture arriving after unbind has cleared the field. The
                // work runs 100 ms later on the list's queue: it completes the indicator first,
                // then clears the list and asks for page 1.
                if (mEasyRecylerView != null) {
                    mEasyRecylerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEasyRecylerView.setRefreshComplete();
                            adapter.clear();
                            pn =1;
                            initSearchData(pn,sortid);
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
                            mEasyRecylerView.setLoadMoreComplete();
                            // The page number is advanced before the request, so the next
                            // load-more asks for the following page even if this one returned
                            // nothing; a failed request steps it back.
                            pn=pn+1;
                            initSearchData(pn,sortid);
                        }
                    }, 100);
                }
            }
        });

    }


    //地理编码
    private void getLatlon(final String cityName) {

        // Resolves cityName to an area code before the first search. A geocode hit uses the first
        // address's adcode, and a success with no address falls back to a district keyword search.
        // Every outcome ends in a search, using the cityid from the intent when nothing better is
        // found.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }


            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // After onDestroy the bound views the search reads are gone.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        final GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        // Only the first geocode match decides the area; any later matches are
                        // ignored.
                        cityid = address.getAdcode();

                        initSearchData(pn,sortid);
                    } else {
                        // District search by the same name, used when the geocoder succeeded but
                        // returned no address.
                        DistrictSearch search = new DistrictSearch(SearchActivity.this);
                        DistrictSearchQuery query = new DistrictSearchQuery();
                        query.setKeywords(cityName);
                        query.setShowBoundary(true);
                        search.setQuery(query);
                        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                            @Override
                            public void onDistrictSearched(DistrictResult districtResult) {
                                if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                                    ArrayList<DistrictItem> districtItems = districtResult.getDistrict();
                                    // Every returned district sets cityid and sends its own
                                    // request. With two districts, two page-1 searches go out, and
                                    // cityid ends as the second district's adcode.
                                    for (int n = 0; n < districtItems.size(); n++) {
                                        DistrictItem item = districtItems.get(n);
                                        cityid = item.getAdcode();
                                        initSearchData(pn,sortid);
                                    }
                                }else{
                                    initSearchData(pn,sortid);
                                }
                            }
                        });
                        search.searchDistrictAnsy();

                    }
                } else {
                    // Any other status searches with the current cityid, as a failed district
                    // search does.
                    initSearchData(pn,sortid);
                }

            }
        });
        // The name is trimmed so surrounding spaces do not change the lookup. The result arrives
        // asynchronously in onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(cityName.trim(), "29");
        geocodeSearch.getFromLocationNameAsyn(query);

    }


    /**
     * Builds and sends one search request for page pn. The parameter shadows the field, so the
     * handlers see this request's page, while SearchActivity.this.pn is the live counter. Filters
     * are read from the shared fields at call time, so they must be set before the call.
     */
    private void initSearchData(int pn,String id) {
        if(!isFinishing()){
            DialogManager.dimissDialog();
            DialogManager.showLoading(this);
        }
        SearchListParams params = new SearchListParams();
        params.set_t(getToken());

        // A null or empty cityid falls back to a fixed area code, so every request carries some
        // area.
        if(cityid!=null){
            if(!cityid.equals("")){
                params.setArea(cityid);
            }else{
                params.setArea("610113");
            }
        }else{
            params.setArea("610113");
        }

        params.setInfo(info);
        // The price editors are null until the price panel is first opened. A missing or empty
        // editor sends "0", and non-empty text is sent exactly as typed, whether or not the price
        // panel accepted it.
        if(tv_price_low!=null){
            if(tv_price_low.getText().toString().equals("")){
                params.setMinprice("0");
            }else{
                params.setMinprice(tv_price_low.getText().toString());
            }
        }else{
            params.setMinprice("0");
        }
        if(tv_price_high!=null){
            if(tv_price_high.getText().toString().equals("")){
                params.setMaxprice("0");
            }else{
                params.setMaxprice(tv_price_high.getText().toString());
            }
        }else{
            params.setMaxprice("0");
        }

        // Page and category are sent as strings. id is the category passed by the caller, which is
        // sortid at every call here.
        params.setPn(pn+"");
        params.setSortid(id);
        params.setTitle(ed_search.getText().toString());


        reposition.SearchList(params).enqueue(new Callback<SearchResult>() {
            @Override
            public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                // A missing body is routed to onFailure, so the page rollback and the offline
                // handling apply to it as well.
                SearchResult body = response.body();
                if (body == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if(!isFinishing()){
                    DialogManager.dimissDialog();
                }

                if (body.getFlag().equals("0")) {
                    List<SearchResult.DataBean.ListBean> list = body.getData().getList();
                    // On page 1 the list is cleared again before adding, and the blank header
                    // switches on whether that page is empty, showing a "no related information"
                    // message. Later pages only append, so an empty later page leaves the list as
                    // it is.
                    if (pn == 1) {
                        adapter.clear();
                        if (blank_ll != null) {
                            if (list.size() == 0) {
                                blank_iv.setImageResource(R.mipmap.list3x);
                                blank_tv.setText("暂无相关信息");
                                blank_ll.setVisibility(View.VISIBLE);
                            } else {
                                blank_ll.setVisibility(View.GONE);
                            }
                        }
                    }

                    adapter.addData(body.getData().getList());
                } else {
                    showToast(body.getMsg());
                }

            }

            @Override
            public void onFailure(Call<SearchResult> call, Throwable t) {
                // The "no network" blank state is shown only when the device is offline; other
                // failures leave the list unchanged. A failed load-more steps the page back.
                DialogManager.dimissDialog();
                // The counter is stepped back only while it still equals this request's page. If
                // page 3 fails while the counter is 3, it becomes 2; if a refresh has meanwhile
                // reset the counter to 1, it stays 1.
                if (pn > 1 && SearchActivity.this.pn == pn) {
                    SearchActivity.this.pn--;
                }
                if (!isNetworkConnected(getApplicationContext())) {
                    if (blank_ll != null) {
                        blank_iv.setImageResource(R.mipmap.notnet);
                        blank_tv.setText("暂无网络");
                        blank_ll.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Builds the price range form once. Cancel clears both bounds and searches without them, and
     * OK needs both bounds, with the low one below the high one, before it searches.
     */
    private void initPriceView() {
        layout_servicePrice = inflater.inflate(R.layout.layout_service_price, null);

        tv_price_low = (EditText) layout_servicePrice.findViewById(R.id.tv_price_low);
        tv_price_high = (EditText) layout_servicePrice.findViewById(R.id.tv_price_high);
        servicePriceCancle = (TextView) layout_servicePrice.findViewById(R.id.tv_cancle);
        servicePriceOk = (TextView) layout_servicePrice.findViewById(R.id.tv_ok);
        servicePriceCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty editors make initSearchData send "0" for both bounds, and the tab label
                // goes back to the plain price title.
                tv_price_low.setText("");
                tv_price_high.setText("");
                tvPrice.setText("价格");
                pn=1;
                adapter.clear();
                initSearchData(pn,sortid);
                hideSoft();
            }
        });
        servicePriceOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tv_price_low.getText().toString().equals("")) {
                    showToast("请输入价格");
                    return;
                }
                if (tv_price_high.getText().toString().equals("")) {
                    showToast("请输入最高价格");
                    return;
                }
                // Text that does not parse as a long leaves its bound at 0. For example, 50 and 20
                // are rejected because 50 >= 20, while 20 and 50 set the label to "20~50" and
                // search page 1.
                long low = 0, high = 0;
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

                    pn=1;
                    adapter.clear();
                    initSearchData(pn,sortid);
                }

                // The tabs, keyboard and overlay are reset whether or not the range was accepted.
                // The editors keep their text either way.
                gonePop();
                hideSoft();
                pop.setVisibility(View.GONE);

            }
        });


    }


    /**
     * Builds the category panel once and loads its entries. A tap marks one entry as selected,
     * takes its id as sortid and searches page 1.
     */
    private void initClassiFicationView() {
        layout_serviceClassiFication = inflater.inflate(R.layout.layout_service_classification, null);
        searchfenleiRecycler = (EasyRecylerView) layout_serviceClassiFication.findViewById(R.id.mEasyRecylerView);
        searchFenleiAdapter = new SearchFenleiAdapter(getApplicationContext());
        searchfenleiRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        searchfenleiRecycler.setAdapter(searchFenleiAdapter);
        initFenleiData();
        searchFenleiAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {

                // setSelect both moves the highlight and returns the id, so sortid matches the
                // entry now highlighted.
                sortid = searchFenleiAdapter.setSelect(position);
                tvFenlei.setText(searchFenleiAdapter.getList().get(position).getName());
                pop.setVisibility(View.GONE);
                pn=1;
                adapter.clear();
                initSearchData(pn,sortid);
            }
        });

    }

    /**
     * Shared handler for the filter tab strip and the dimmed overlay. The field lastPanel remembers
     * which panel was opened last (1 address, 2 price, 3 category), so tapping the same tab again
     * while the overlay is visible closes it, and tapping another tab swaps the panel in place.
     * llAddlayout holds at most one panel: each branch removes child 0 before adding, because a
     * view that is still attached elsewhere cannot be added again.
     */
    @OnClick({R.id.ll_fenlei, R.id.ll_price, R.id.ll_address, R.id.ll_gaoji, R.id.pop})
    public void onClick(View view) {
        // Counted before anything changes. Each branch uses it to decide whether an old panel must
        // be removed from llAddlayout first.
        int childCount = llAddlayout.getChildCount();

        switch (view.getId()) {

            case R.id.ll_fenlei://筛选   分类
                // A panel is inflated only on first use; later taps reuse the same view.
                if (layout_serviceClassiFication == null) {
                    initClassiFicationView();

                }
                if(pop.getVisibility()==View.VISIBLE){
                    if(lastPanel==3){
                        pop.setVisibility(View.GONE);
                        if (childCount != 0) {
                            llAddlayout.removeViewAt(0);
                        }
                        gonePop();
                        hideSoft();
                    }else{
                        clickFenlei(childCount);
                    }
                }else{
                    clickFenlei(childCount);
                }
                lastPanel = 3;
                break;

            case R.id.ll_price:

                if (layout_servicePrice == null) {
                    initPriceView();
                }

                if(pop.getVisibility()==View.VISIBLE){
                    if(lastPanel==2){
                        pop.setVisibility(View.GONE);
                        if (childCount != 0) {
                            llAddlayout.removeViewAt(0);
                        }
                        hideSoft();
                        gonePop();

                    }else{
                        clickPrice(childCount);
                    }
                }else{
                    clickPrice(childCount);
                }
                lastPanel = 2;


                break;
            case R.id.ll_address:

                if (layout_address == null) {
                    initAddress();
                }

                if(pop.getVisibility()==View.VISIBLE){
                    if(lastPanel==1){
                        pop.setVisibility(View.GONE);
                        if (childCount != 0) {
                            llAddlayout.removeViewAt(0);
                        }
                        hideSoft();
                        gonePop();
                    }else{
                        clickAddress(childCount);
                    }
                }else{
                    clickAddress(childCount);
                }
                lastPanel = 1;


                break;

            // Highlights the advanced tab and shows the category panel. lastPanel is not updated
            // here, so a later tap on another tab still compares against the last of 1, 2 or 3.
            case R.id.ll_gaoji://筛选  高级
                tvPrice.setTextColor(getResources().getColor(R.color.text_black));
                tvAddress.setTextColor(getResources().getColor(R.color.text_black));
                tvFenlei.setTextColor(getResources().getColor(R.color.text_black));
                tv_gaoji.setTextColor(Color.parseColor("#6392ff"));

                iv_gaoji.setImageResource(R.mipmap.classification_y3x);
                ivAddress.setImageResource(R.mipmap.classification_n3x);
                ivPrice.setImageResource(R.mipmap.classification_n3x);
                ivFenlei.setImageResource(R.mipmap.classification_n3x);

                if (layout_serviceClassiFication == null) {
                    initClassiFicationView();
                }
                pop.setVisibility(View.VISIBLE);
                if (childCount != 0) {
                    llAddlayout.removeViewAt(0);
                }
                llAddlayout.addView(layout_serviceClassiFication);
                hideSoft();
                break;
            case R.id.ll_gaojishaixuan_pop:
                gonePop();
                hideSoft();
                break;
            case R.id.pop://pop 消失
                // Tapping the overlay hides it and resets the tabs, but leaves the panel attached
                // in llAddlayout and lastPanel unchanged. The next tab tap finds pop hidden, opens
                // its panel and removes the old child first.
                pop.setVisibility(View.GONE);
                gonePop();
                hideSoft();

                break;
        }
    }

    /**
     * Opens the category panel: it shows the overlay, highlights only the category tab, and swaps
     * the category view in as the only child of llAddlayout.
     */
    private void clickFenlei(int childCount) {
        pop.setVisibility(View.VISIBLE);

        tvPrice.setTextColor(getResources().getColor(R.color.text_black));
        tvAddress.setTextColor(getResources().getColor(R.color.text_black));
        tvFenlei.setTextColor(Color.parseColor("#6392ff"));
        tv_gaoji.setTextColor(getResources().getColor(R.color.text_black));

        iv_gaoji.setImageResource(R.mipmap.classification_n3x);
        ivAddress.setImageResource(R.mipmap.classification_n3x);
        ivPrice.setImageResource(R.mipmap.classification_n3x);
        ivFenlei.setImageResource(R.mipmap.classification_y3x);
        if (childCount != 0) {
            llAddlayout.removeViewAt(0);
        }
        if(layout_serviceClassiFication!=null){
            llAddlayout.addView(layout_serviceClassiFication);
        }
        hideSoft();
    }

    /**
     * Same as clickFenlei, for the price panel. layout_servicePrice must already exist, which
     * onClick ensures by calling initPriceView first.
     */
    private void clickPrice(int childCount) {
        pop.setVisibility(View.VISIBLE);
        tvPrice.setTextColor(Color.parseColor("#6392ff"));
        tvAddress.setTextColor(getResources().getColor(R.color.text_black));
        tvFenlei.setTextColor(getResources().getColor(R.color.text_black));
        tv_gaoji.setTextColor(getResources().getColor(R.color.text_black));

        iv_gaoji.setImageResource(R.mipmap.classification_n3x);
        ivAddress.setImageResource(R.mipmap.classification_n3x);
        ivPrice.setImageResource(R.mipmap.classification_y3x);
        ivFenlei.setImageResource(R.mipmap.classification_n3x);
        if (childCount != 0) {
            llAddlayout.removeViewAt(0);
        }
        llAddlayout.addView(layout_servicePrice);
        hideSoft();
    }

    /**
     * Same pattern for the area picker. onClick has called initAddress beforehand, so
     * layout_address is set.
     */
    private void clickAddress(int childCount) {
        pop.setVisibility(View.VISIBLE);
        tvPrice.setTextColor(getResources().getColor(R.color.text_black));
        tvAddress.setTextColor(Color.parseColor("#6392ff"));
        tvFenlei.setTextColor(getResources().getColor(R.color.text_black));
        tv_gaoji.setTextColor(getResources().getColor(R.color.text_black));

        iv_gaoji.setImageResource(R.mipmap.classification_n3x);
        ivAddress.setImageResource(R.mipmap.classification_y3x);
        ivPrice.setImageResource(R.mipmap.classification_n3x);
        ivFenlei.setImageResource(R.mipmap.classification_n3x);
        if (childCount != 0) {
            llAddlayout.removeViewAt(0);
        }
        llAddlayout.addView(layout_address);
        hideSoft();
    }

    /**
     * Hides the keyboard using the window token of the low-price editor, the only text input
     * inside the panels. Before the price panel exists, nothing is done.
     */
    private void hideSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (tv_price_low != null) {
            imm.hideSoftInputFromWindow(tv_price_low.getWindowToken(), 0);
        }


    }

    /*筛选分类*/
    private void initFenleiData() {
        // Loads categories for the category panel. A failed request leaves the panel empty and
        // shows a toast.
        IndexParams indexParams = new IndexParams();
        indexParams.setType("0");
        reposition.indexHome(indexParams).enqueue(new Callback<HomePageResult>() {
            @Override
            public void onResponse(Call<HomePageResult> call, Response<HomePageResult> response) {
                HomePageResult body = response.body();
                if (body == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (body.getFlag().equals("0")) {

                    // A local "All" entry with id "0" is put at the front and marked as selected,
                    // so the panel opens with it highlighted and choosing it sends sortid "0".
                    List<HomePageResult.DataBean.SortBean> list = body.getData().getSort();
                    HomePageResult.DataBean.SortBean sortBean = new HomePageResult.DataBean.SortBean();
                    sortBean.setId("0");
                    sortBean.setName("全部");
                    sortBean.setSelect(true);
                    list.add(0, sortBean);
                    searchFenleiAdapter.addData(list);
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HomePageResult> call, Throwable t) {
                showToast("网络连接失败");
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 259 && resultCode == RESULT_OK) {

            String areaName = data.getStringExtra("cityname");
            cityid = data.getStringExtra("cityid");
            pn=1;
            adapter.clear();
            initSearchData(pn,sortid);
        }

        if(requestCode==257&&resultCode==RESULT_OK){
            sortid = data.getStringExtra("sortid");
            pn=1;
            adapter.clear();
            initSearchData(pn,sortid);
        }

    }

    /*分类*/
    class SearchFenleiAdapter extends RecyclerView.Adapter<SearchFenleiAdapter.SearchHolder> {
        private Context context;
        private List<HomePageResult.DataBean.SortBean> list;
        private int colortrue;
        private int colorfalse;

        private OnClickListener onClickListener;

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }


        public SearchFenleiAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
            // #6392ff marks the selected entry, the same color as a highlighted tab; #333333 marks
            // the others.
            colortrue = Color.parseColor("#6392ff");
            colorfalse = Color.parseColor("#333333");
        }

        /**
         * Appends to the list. initClassiFicationView runs only once, so the categories are loaded
         * once.
         */
        public void addData(List<HomePageResult.DataBean.SortBean> datas) {
            list.addAll(datas);
            notifyDataSetChanged();

        }

        public void clear() {
            list.clear();
            notifyDataSetChanged();

        }

        public List<HomePageResult.DataBean.SortBean> getList() {
            return list;
        }

        /**
         * Single selection: every flag is cleared, then the flag at position is set. For example,
         * tapping position 2 of three entries leaves the flags false, false, true and returns
         * entry 2's id.
         */
        public String setSelect(int position) {
            for (int i = 0; i < list.size(); i++) {
                HomePageResult.DataBean.SortBean sortBean = list.get(i);
                sortBean.setSelect(false);
                list.set(i, sortBean);
            }
            HomePageResult.DataBean.SortBean sortBean = list.get(position);
            sortBean.setSelect(true);
            list.set(position, sortBean);
            notifyDataSetChanged();
            return sortBean.getId();
        }

        @Override
        public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_searcfenlei, parent, false);

            return new SearchHolder(view);
        }


        @Override
        public void onBindViewHolder(SearchHolder holder, int position) {
            HomePageResult.DataBean.SortBean sortBean = list.get(position);
            holder.tv_title.setText(sortBean.getName());
            if (sortBean.isSelect()) {
                holder.tv_title.setTextColor(colortrue);
            } else {
                holder.tv_title.setTextColor(colorfalse);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class SearchHolder extends RecyclerView.ViewHolder {
            TextView tv_title;

            public SearchHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports getAdapterPosition(), the holder's current place in the list,
                        // rather than the position it was bound at.
                        onClickListener.onClick(getAdapterPosition());
                    }
                });
            }
        }

    }



    /*服务的筛选*/
    class ShaixuanAdapter extends RecyclerView.Adapter<ShaixuanAdapter.ShaixuanHolder> {
        private Context context;
        private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;
        /**
         * Set to true by chongzhi, and nothing in this class sets it back to false. While it is
         * true, onBindViewHolder skips the height calculation.
         */
        private boolean ischongzhi = false;
        /**
         * Height of one grid row, taken from the first grid bound; 0 means it has not been taken
         * yet.
         */
        private int height;

        public ShaixuanAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        public void addData(List<JurisdictionReleaseResult.DataBean.FieldsBean> datas) {
            list.addAll(datas);
            notifyDataSetChanged();

        }

        public void clear() {
            list.clear();
            notifyDataSetChanged();

        }


        public List<JurisdictionReleaseResult.DataBean.FieldsBean> getList() {
            return list;
        }

        public void chongzhi() {
            ischongzhi = true;
            for (int i = 0; i < list.size(); i++) {
                JurisdictionReleaseResult.DataBean.FieldsBean fieldsBean = list.get(i);
                List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> option = fieldsBean.getOption();
                // The rebind after notifyDataSetChanged builds new item adapters over these same
                // OptionBean objects, so clearing the flags here removes every visible option
                // highlight.
                for (int j = 0; j < option.size(); j++) {
                    JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean bean = option.get(j);
                    bean.setSelect(false);
                    option.set(j, bean);
                }
                fieldsBean.setOption(option);
                list.set(i, fieldsBean);

            }
            notifyDataSetChanged();


        }

        @Override
        public ShaixuanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_shaixuan, parent, false);
            return new ShaixuanHolder(view);
        }

        @Override
        public void onBindViewHolder(final ShaixuanHolder holder, int position) {
            JurisdictionReleaseResult.DataBean.FieldsBean fieldsBean = list.get(position);
            holder.title.setText(fieldsBean.getName());
            // A new option adapter and grid manager are created on every bind, so selection state
            // lives only in the OptionBean flags, not in the adapters.
            ShaixuanItamAdapter itamAdapter = new ShaixuanItamAdapter(context, position);
            holder.mEasyRecylerView.setLayoutManager(new GridLayoutManager(context, 3));
            holder.mEasyRecylerView.setAdapter(itamAdapter);
            itamAdapter.addData(fieldsBean.getOption());

            if (!ischongzhi) {
                jisun(holder.mEasyRecylerView, fieldsBean.getOption());
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Sets the grid height to one row height times the number of three-column rows. For
         * example, with a row height of 40 and 7 options, 7 / 3 = 2 with a remainder, so 3 rows
         * give a height of 120. The base height is read from the layout params of the first row
         * bound, as a recycled row's params are already enlarged.
         */
        private void jisun(EasyRecylerView mEasyRecylerView, List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> option) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEasyRecylerView.getLayoutParams();
            if (height == 0) {
                height = layoutParams.height;
            }
            int size = option.size();
            if (size <= 3) {
                layoutParams.height = height;
            } else {
                if (size % 3 == 0) {
                    layoutParams.height = height * (size / 3);
                } else {
                    layoutParams.height = height * ((size / 3) + 1);
                }
            }
            mEasyRecylerView.setLayoutParams(layoutParams);
        }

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
         * Options of one field in a three-column grid. A tap selects just that option within this
         * field and draws it with the selected text color and background.
         */
        class ShaixuanItamAdapter extends RecyclerView.Adapter<ShaixuanItamAdapter.ShaixuanItemHolder> {
            private Context context;
            private List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> list;
            private int textcolorTrue;
            private int textcolorfalse;
            private ColorDrawable textBackgroundfalse;
            private ColorDrawable textBackgroundtrue;
            private OnClickListener onClickListener;

            public void setOnClickListener(OnClickListener onClickListener) {
                this.onClickListener = onClickListener;
            }

            /**
             * Index of the field row this grid belongs to, taken from the outer adapter's bind
             * position.
             */
            private int position = 0;

            public ShaixuanItamAdapter(Context context, int position) {
                this.context = context;
                this.position = position;
                list = new ArrayList<>();
                textcolorTrue = Color.parseColor("#009dff");
                textcolorfalse = Color.parseColor("#333333");


                textBackgroundfalse = new ColorDrawable(Color.parseColor("#efefef"));//配置文字背景
                textBackgroundtrue = new ColorDrawable(Color.parseColor("#ade8ff"));
            }

            public List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> getList() {
                return list;
            }

            public void addData(List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> datas) {
                list.addAll(datas);
                notifyDataSetChanged();

            }

            public void clear() {
                list.clear();
                notifyDataSetChanged();

            }


            @Override
            public ShaixuanItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated without a parent, so the root layout attributes in the item XML are not
                // applied, and the grid's layout manager supplies default layout params.
                View view = LayoutInflater.from(context).inflate(R.layout.item_shaixuanitem, null);
                return new ShaixuanItemHolder(view);
            }


            @Override
            public void onBindViewHolder(ShaixuanItemHolder holder, int position) {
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
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears every option of this field, then sets the tapped one, so a
                            // tap leaves exactly one option selected in this field. Grids of other
                            // fields are untouched.
                            for (int i = 0; i < list.size(); i++) {
                                JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean option = list.get(i);
                                option.setSelect(false);
                                list.set(i, option);
                            }
                            JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean option = list.get(getAdapterPosition());
                            option.setSelect(true);
                            list.set(getAdapterPosition(), option);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }

    }
}
