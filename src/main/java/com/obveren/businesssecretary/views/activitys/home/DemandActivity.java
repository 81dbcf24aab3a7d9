/*
 * Builds a demand-publishing form. On start it asks the server for the form fields of the category
 * passed in as "id" and lists them, while AMap location looks up the current city. Tapping a row
 * either opens a pop-up chooser of the field's option names (form "2") or shows the ll_pop text
 * box. The chosen or typed value is then written into that field bean, inside the adapter's list,
 * which is the state all handlers share. tv_ok needs a city code and a value in every field before
 * release() posts the name:content pairs and, on success, opens ServiceListActivity with them.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.CloseDialogMsg;
import com.obveren.businesssecretary.domain.params.JurisdictionReleaseParams;
import com.obveren.businesssecretary.domain.params.NeedReleaseParams;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.widght.ContainsEmojiEditText;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.choosebirthday.MyPopUpWindowSex;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 需求发布
 */
public class DemandActivity extends CustomBaseActivity implements AMapLocationListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;

    @BindView(R.id.ll_pop)
    LinearLayout ll_pop;
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * Category id from the intent, sent as "sort" when fetching fields and as "sortid" on release,
     * and forwarded to ServiceListActivity.
     */
    private String id;
    private String content;

    private ProVideAdapter adapter;
    @BindView(R.id.ed_input)
    ContainsEmojiEditText edInput;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    /**
     * Index of the row tapped last. Both the pop-up chooser and btn_ok write the value into this
     * row.
     */
    private int position = 0;

    /**
     * An empty string means no area is known yet, and tv_ok refuses to publish until it is set.
     */
    private String citycode = "";

    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    //声明定位参数
    public AMapLocationClientOption mLocationOption = null;
    @BindView(R.id.ll_layout)
    RelativeLayout ll_layout;
    private String cityname = "";
    private MyPopUpWindowSex myPopUpWindowSex;

    /**
     * Rebuilt on each release(): infolist gets every field, while infolisttwo may leave out the
     * last field, whose value then becomes price.
     */
    List<String> infolist = new ArrayList<>();
    List<String> infolisttwo = new ArrayList<>();

    /**
     * Loads the form fields for the given sort with type "2", and shows a loading dialog until the
     * reply or failure arrives.
     */
    private void yanzheng(String sort) {
        DialogManager.showLoading(this);
        JurisdictionReleaseParams params = new JurisdictionReleaseParams();
        params.set_t(getToken());
        params.setSort(sort);
        params.setType("2");
        RetrofitManger.initRetrofit().create(HomePageReposition.class).fabuQunxian(params).enqueue(new Callback<JurisdictionReleaseResult>() {
            @Override
            public void onResponse(Call<JurisdictionReleaseResult> call, Response<JurisdictionReleaseResult> response) {
                JurisdictionReleaseResult result = response.body();
                // A missing body, such as from an error status, is routed to onFailure so that the
                // dialog is still dismissed and the layout shown.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                DialogManager.dimissDialog();
                // ll_layout is made visible on success and on failure alike, so the screen never
                // stays hidden.
                ll_layout.setVisibility(View.VISIBLE);
                // Only flag "0" adds rows. Any other flag leaves the list empty, and tv_ok's field
                // check then passes with nothing to fill.
                if (result.getFlag().equals("0")) {
                    list = result.getData().getFields();
                    for (int i = 0; i < list.size(); i++) {
                        JurisdictionReleaseResult.DataBean.FieldsBean fieldsBean = list.get(i);
                        // Every field copies the reply-level p_type, which release() reads later.
                        // Content starts as "" so the tv_ok check treats the field as unfilled.
                        fieldsBean.setP_type(result.getData().getP_type());
                        fieldsBean.setContent("");
                    }
                    // addData appends rather than replaces, and yanzheng runs once, from
                    // initViews. ArrayList.addAll copies references, so later edits through the
                    // adapter change these same bean objects.
                    adapter.addData(list);
                }
            }

            @Override
            public void onFailure(Call<JurisdictionReleaseResult> call, Throwable t) {
                DialogManager.dimissDialog();
                ll_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Field beans from the last successful reply. release() forwards them as the "list" extra.
     */
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored, and an error code other than 0 counts as failure.
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();
                //停止定位后，本地定位服务并不会被销毁
                mlocationClient.stopLocation();
                //定位成功回调信息，设置相关消息
                tv_address.setText(aMapLocation.getCity());
                // The located city name is searched as a district to obtain its adcode for
                // citycode.
                DistrictSearch districtSearch = new DistrictSearch(this);
                DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();

                districtSearchQuery.setKeywords(aMapLocation.getCity());
                districtSearchQuery.setShowBoundary(true);
                districtSearch.setQuery(districtSearchQuery);
                districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                    @Override
                    public void onDistrictSearched(DistrictResult districtResult) {
                        // The district search runs asynchronously; a failed search leaves citycode
                        // unchanged.
                        if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                            ArrayList<DistrictItem> list = districtResult.getDistrict();
                            // Each match overwrites citycode, so the last district item's adcode
                            // wins. An empty result changes nothing.
                            for (int i = 0; i < list.size(); i++) {
                                DistrictItem districtItem = list.get(i);
                                citycode = districtItem.getAdcode();
                            }
                        }
                    }
                });
                districtSearch.searchDistrictAnsy();
            } else {
                // On a failed fix citycode stays empty unless the user picks an area through
                // ll_quyu.
                showToast("定位失败");
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }


    @Override
    public void initVariables() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        content = intent.getStringExtra("content");

    }

    @Override
    public void initViews() {
        // Posts a CloseDialogMsg on the default EventBus before the views are bound.
        EventBus.getDefault().post(new CloseDialogMsg());
        ButterKnife.bind(this);

        toolbarTitle.setText("需求发布");
        // cityname starts empty, so the address stays blank until a location fix or a city pick
        // fills it.
        tv_address.setText(cityname);
        mlocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mlocationClient.setLocationOption(mLocationOption);
        // Location starts asynchronously, and fixes arrive in onLocationChanged.
        mlocationClient.startLocation();
        initRecyclerView();
        // The field request runs together with location, and whichever finishes first is not
        // assumed by the code.
        yanzheng(id);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area is checked before any field, so a missing city is reported first.
                if (citycode.equals("")) {
                    showToast("请选择区域");
                    return;
                }
                List<JurisdictionReleaseResult.DataBean.FieldsBean> list = adapter.getList();
                // Fields are checked in list order, and only the first empty one is reported. Rows
                // of form "2" get a choose prompt and other rows an enter prompt.
                if (list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getContent().equals("")) {
                            if (list.get(i).getForm().equals("2")) {
                                showToast("请选择" + list.get(i).getName());
                            } else {
                                showToast("请输入" + list.get(i).getName());
                            }
                            return;
                        }
                    }
                }
                release();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location stops itself only on a fix, so the client is released here when the screen goes first.
        mlocationClient.onDestroy();
    }

    private void initRecyclerView() {
        // The adapter inflates rows with the application context.
        adapter = new ProVideAdapter(getApplicationContext());

        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);

        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final int position) {
                // The row is stored before branching, because btn_ok reads this field later to
                // know which row to fill.
                DemandActivity.this.position = position;
                List<String> list = new ArrayList<>();
                final List<JurisdictionReleaseResult.DataBean.FieldsBean> fieldsBean = adapter.getList();
                final JurisdictionReleaseResult.DataBean.FieldsBean bean = fieldsBean.get(position);
                // The option names are collected in order and become the chooser's entries.
                List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> option = bean.getOption();
                for (int i = 0; i < option.size(); i++) {
                    list.add(option.get(i).getName());
                }
                // A form "2" row with no options does nothing when tapped.
                if (bean.getForm().equals("2")) {
                    if (list.size() != 0) {
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The chosen value is read from MyPopUpWindowSex's static sex
                                // field after the window closes. The set() call stores back the
                                // same bean object.
                                myPopUpWindowSex.dismiss();
                                bean.setContent(MyPopUpWindowSex.sex);
                                fieldsBean.set(position, bean);
                                adapter.notifyDataSetChanged();
                            }
                        };
                        myPopUpWindowSex = new MyPopUpWindowSex(DemandActivity.this, list, onClickListener);
                        // The chooser is anchored to the user_info view and shown centred at the
                        // bottom.
                        myPopUpWindowSex.showAtLocation((View) findViewById(R.id.user_info), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    // Rows of any other form open the ll_pop text box, and btn_ok saves the typed
                    // text into the stored row.
                    ll_pop.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    public void release() {
        DialogManager.showLoading(this);
        // Clearing first keeps the lists from doubling when release() runs again after a refused
        // attempt.
        infolist.clear();
        infolisttwo.clear();
        NeedReleaseParams params = new NeedReleaseParams();
        params.setSortid(id);
        List<JurisdictionReleaseResult.DataBean.FieldsBean> fieldsBeen = adapter.getList();
        for (int i = 0; i < fieldsBeen.size(); i++) {
            JurisdictionReleaseResult.DataBean.FieldsBean bean = fieldsBeen.get(i);
            infolist.add(bean.getName() + ":" + bean.getContent());
            // Because yanzheng gives every field the same p_type, all rows take the same branch.
            // Example with fields A, B, C: if p_type is "1", infolist holds A, B and C,
            // infolisttwo holds A and B, and price is C's content. Otherwise price is "" and
            // infolisttwo holds all three.
            if (bean.getP_type().equals("1")) {
                if (i != fieldsBeen.size() - 1) {
                    infolisttwo.add(bean.getName() + ":" + bean.getContent());
                } else {
                    price = bean.getContent();
                }
            } else {
                price = "";
                infolisttwo.add(bean.getName() + ":" + bean.getContent());
            }
        }
        // Only infolist goes to the server. infolisttwo and price are forwarded to the next
        // screen.
        params.setInfo(infolist);
        params.set_t(getToken());
        params.setArea(citycode);
        RetrofitManger.initRetrofit().create(HomePageReposition.class).needRelease(params).enqueue(new Callback<ProvideReleaseResult>() {
            @Override
            public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                ProvideReleaseResult result = response.body();
                // A missing body is treated like a network failure.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                // Flag "0" means success, and any other flag shows the server's message.
                if (result.getFlag().equals("0")) {
                    showToast("发布成功");
                    // ClassificationActivity, ClassOneActivity and ServiceListActivity are passed
                    // to finishActivity before a new ServiceListActivity is opened with the new
                    // data.
                    finishActivity(ClassificationActivity.class);
                    finishActivity(ClassOneActivity.class);
                    finishActivity(ServiceListActivity.class);
                    Intent intent = new Intent(DemandActivity.this, ServiceListActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("citycode", citycode);
                    intent.putExtra("cityname", cityname);
                    intent.putExtra("content", content);
                    intent.putExtra("title", content);
                    // The price extra is added only when release() found one, so an empty price is
                    // never sent.
                    if (!price.equals("")) {
                        intent.putExtra("price", price);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) list);
                    bundle.putSerializable("infolist", (Serializable) infolisttwo);
                    intent.putExtra("type", "");
                    intent.putExtras(bundle);

                    startActivity(intent);
                    finish();
                } else {
                    showToast(result.getMsg());
                    // On refusal the dialog is closed and the form stays filled, so the user can
                    // try again.
                    DialogManager.dimissDialog();
                }
            }

            @Override
            public void onFailure(Call<ProvideReleaseResult> call, Throwable t) {
                showToast("系统错误");
                DialogManager.dimissDialog();
            }
        });
    }

    /**
     * Set by release() and read in its callback, where "" means no price field.
     */
    String price = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0x101 matches the ll_quyu launch of CityIndexActivity.
        if (requestCode == 0x101 && resultCode == RESULT_OK) {
            cityname = data.getStringExtra("cityname");
            // A picked city replaces citycode. A district search that finishes later can still
            // overwrite it with the located city's adcode.
            citycode = data.getStringExtra("cityid");
            Log.e("DemandActivity", citycode);
            tv_address.setText(cityname);
        }
    }

    /**
     * Rows show each field's name and current content. Edits happen on the list returned by
     * getList, followed by notifyDataSetChanged().
     */
    class ProVideAdapter extends RecyclerView.Adapter<ProVideAdapter.ProVideHolder> {

        /**
         * Must be set before any row is tapped, because the row click calls it directly.
         */
        private OnClickListener onClickListener;

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        private Context context;
        private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;


        public ProVideAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        /**
         * Returns the adapter's own list, not a copy, so callers' changes show on the next
         * refresh.
         */
        public List<JurisdictionReleaseResult.DataBean.FieldsBean> getList() {
            return list;
        }

        public void addData(List<JurisdictionReleaseResult.DataBean.FieldsBean> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }


        @Override
        public ProVideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_provide, parent, false);
            return new ProVideHolder(view);
        }

        @Override
        public void onBindViewHolder(ProVideHolder holder, int position) {
            JurisdictionReleaseResult.DataBean.FieldsBean bean = list.get(position);
            // The arrow marks chooser rows. INVISIBLE keeps its space, so the text lines up on
            // every row.
            if (bean.getForm().equals("2")) {
                holder.iv_jiantou.setVisibility(View.VISIBLE);
            } else {
                holder.iv_jiantou.setVisibility(View.INVISIBLE);
            }
            holder.tv_name.setText(bean.getName());
            holder.tv_content.setText(bean.getContent());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        class ProVideHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_item;
            TextView tv_name, tv_content;
            ImageView iv_jiantou;

            public ProVideHolder(View itemView) {
                super(itemView);
                ll_item = itemView.findViewById(R.id.ll_item);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_content = itemView.findViewById(R.id.tv_content);
                iv_jiantou = itemView.findViewById(R.id.iv_jiantou);
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's current adapter position, not the position it was bound
                        // at.
                        onClickListener.onClick(getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_demand;
    }

    /**
     * Handles back, the ll_quyu city picker, and the ll_pop text box with its cancel and ok
     * buttons.
     */
    @OnClick({R.id.back, R.id.ll_pop, R.id.btn_cancle, R.id.btn_ok, R.id.ll_quyu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_quyu:
                startActivityForResult(new Intent(DemandActivity.this, CityIndexActivity.class), 0x101);
                break;
            // Tapping the ll_pop area itself closes the box without saving and clears the typed
            // text.
            case R.id.ll_pop:
                ll_pop.setVisibility(View.GONE);
                edInput.setText("");
                break;
            case R.id.btn_cancle:
                ll_pop.setVisibility(View.GONE);
                edInput.setText("");
                break;
            case R.id.btn_ok:
                String input = edInput.getText().toString();
                // Only a completely empty entry is rejected; whitespace is accepted as a value.
                if (input.equals("")) {
                    showToast("输入内容不能为空");
                    return;
                }
                List<JurisdictionReleaseResult.DataBean.FieldsBean> fieldsBeen = adapter.getList();
                // The text goes into the row recorded when that row was tapped.
                JurisdictionReleaseResult.DataBean.FieldsBean bean = fieldsBeen.get(position);
                bean.setContent(edInput.getText().toString());
                fieldsBeen.set(position, bean);
                adapter.notifyDataSetChanged();
                ll_pop.setVisibility(View.GONE);
                edInput.setText("");
                break;
        }
    }
}
