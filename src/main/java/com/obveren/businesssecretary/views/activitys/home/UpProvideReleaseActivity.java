/*
 * Edits an existing provided-service listing and submits the changes. On start the screen reads
 * the listing id and sort id from the launching intent. It then asks the server whether the user
 * may publish in that sort and for the sort's custom field definitions. Next it loads the saved
 * listing and fills the form and a list of field rows from it. Field values are written back into
 * shared field beans through a picker or a text popup, and area, address and images come back
 * through onActivityResult. Saving checks the fields, title and image label, sends one update
 * request and on success notifies other screens and closes this and the details screen.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.UpGEventMsg;
import com.obveren.businesssecretary.domain.params.JurisdictionReleaseParams;
import com.obveren.businesssecretary.domain.params.ServiceDetailsParams;
import com.obveren.businesssecretary.domain.params.UpProvideReleaseParams;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.domain.result.ServiceDetailsResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.widght.ContainsEmojiEditText;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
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
 * Screen state is filled by chained asynchronous calls: yanzheng first, then initData from its
 * success callback. The field list must be in place before initData merges saved values into it by
 * index; release runs only when the user saves.
 */
public class UpProvideReleaseActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ed_title)
    ContainsEmojiEditText edTitle;
    @BindView(R.id.ed_brife)
    ContainsEmojiEditText edBrife;
    @BindView(R.id.tv_tupianNum)
    TextView tvTupianNum;
    @BindView(R.id.tv_price)
    ContainsEmojiEditText tvPrice;
    @BindView(R.id.tv_pricedanwei)
    ContainsEmojiEditText tv_pricedanwei;
    /**
     * Listing id from the "id" extra; it is sent both to load the saved details in initData and as
     * the target of the update in release.
     */
    private String id;
    @BindView(R.id.tv_xiangxiaddress)
    TextView tv_xiangxiaddress;
    /**
     * Sort id from the "sortid" extra; it selects which field definitions yanzheng fetches and is
     * sent back unchanged on save.
     */
    private String sortid;
    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;

    //弹出框相关
    @BindView(R.id.btn_cancle)
    TextView btn_cancle;
    @BindView(R.id.btn_ok)
    TextView popbtn_ok;
    @BindView(R.id.ed_input)
    ContainsEmojiEditText ed_input;
    /**
     * Overlay holding the free-text input used for rows whose form is not "2"; tapping its
     * background or cancel hides it and clears the input.
     */
    @BindView(R.id.ll_pop)
    LinearLayout ll_pop;
    //下拉框相关
    private MyPopUpWindowSex myPopUpWindowSex;

    /**
     * Index of the field row last tapped, set by the adapter's click listener and read by the
     * popup's OK button to know which bean receives the typed text; it is 0 until a row is tapped.
     */
    private int position=0;

    @Override
    public void initVariables() {
        // getStringExtra returns null for a missing extra, and such a null is passed on as-is into
        // the requests.
        Intent intent=getIntent();
        id=intent.getStringExtra("id");
        sortid=intent.getStringExtra("sortid");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("信息编辑");
        tvOk.setText("保存");
        // The detailed address starts from the stored "jiedao" value, or an empty string if none
        // is stored, and is overwritten once initData loads the listing's saved address.
        String jiedao = Remember.getString("jiedao", "");
        tv_xiangxiaddress.setText(jiedao);
        initView();

        edBrife.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isBrife tracks whether the brief fits in 250 characters: 250 characters keep it
                // true, 251 turn it false.
                if(s.length()>250){
                    isBrife=false;
                }else {
                    isBrife=true;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field checks run only once setReCycler has created the adapter; if the saved
                // listing had no info entries the adapter stays null and this loop is skipped.
                if(adapter!=null){
                    List<JurisdictionReleaseResult.DataBean.FieldsBean> list=adapter.getList();
                    if(list.size()!=0){
                        for(int i=0;i<list.size();i++){
                            // A row with empty content blocks saving, except a picker row (form
                            // "2") with no options, which has nothing to choose and is let
                            // through. For example, an empty text row named "size" shows "请输入size"
                            // and stops the save.
                            if(list.get(i).getContent().equals("")){
                                if(list.get(i).getForm().equals("2")){
                                    if(list.get(i).getOption().size()!=0){
                                        showToast("请选择"+list.get(i).getName());
                                        return;
                                    }
                                }else {
                                    showToast("请输入"+list.get(i).getName());
                                    return;
                                }
                            }
                        }
                    }

                }

                // Only the title is required here; brief, price and unit are sent as they are.
                if(edTitle.getText().toString().equals("")){
                    showToast("请输入标题");
                }else {
                    // The image check reads the label, not the list: initData sets it to "已添加N张"
                    // and the picture screen returns its own text, so a count of 0 or an empty
                    // label blocks saving.
                    if(tvTupianNum.getText().toString().equals("已添加0张")||tvTupianNum.getText().toString().equals("")){
                        showToast("已添加0张");
                    }else {
                        infolist.clear();
                        release();
                    }
                }
            }
        });
        // Loading starts only after the views and listeners are set up, because the callbacks
        // write straight into the bound views.
        yanzheng(sortid);
    }
    private void initView() {


        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pop.setVisibility(View.GONE);
                ed_input.setText("");
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pop.setVisibility(View.GONE);
                ed_input.setText("");
            }
        });
        popbtn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected; otherwise the text becomes the content of the bean at
                // position in the adapter's list, and notifyDataSetChanged redraws the row with
                // it.
                if(ed_input.getText().toString().equals("")){
                    showToast("输入内容不能为空");
                }else {
                    List<JurisdictionReleaseResult.DataBean.FieldsBean> list=adapter.getList();
                    JurisdictionReleaseResult.DataBean.FieldsBean bean=list.get(position);
                    bean.setContent(ed_input.getText().toString());
                    list.set(position,bean);
                    adapter.notifyDataSetChanged();
                    ll_pop.setVisibility(View.GONE);
                    ed_input.setText("");
                }
            }
        });

    }

    @OnClick({R.id.ll_xiangxiaddress, R.id.ll_addtupian, R.id.ll_quyu, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_xiangxiaddress://详细地址
                Intent intent = new Intent(this, SearchGaodeSiteActivity.class);
                intent.putExtra("titlename", cityname);
                intent.putExtra("cityname", titleName);
                intent.putExtra("city", cityname);
                intent.putExtra("cityid", cityid);
                // Request code 12 returns a searched address, handled in onActivityResult.
                startActivityForResult(intent, 12);
                break;
            case R.id.ll_quyu://选择地区
                Intent cityIntent = new Intent(this, CityIndexActivity.class);
                startActivityForResult(cityIntent, 257);
                break;
            case R.id.back://返回
                finish();
                break;
            case R.id.ll_addtupian://添加图片
                Intent pictureIntent=new Intent(this,PictureSelectionActivity.class);
                pictureIntent.putExtra("type","up");
                Bundle bundle=new Bundle();
                // The current image list is passed so the picture screen starts from the images
                // already attached; the cast is needed because List is not itself declared
                // Serializable.
                bundle.putSerializable("list",(Serializable)serviceimagelist);
                pictureIntent.putExtras(bundle);
                startActivityForResult(pictureIntent,258);
                break;

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A newly chosen area replaces cityname, titleName and cityid and clears the detailed
        // address, since that address was picked within the previous area.
        if(requestCode==257&&resultCode==RESULT_OK){
            cityname=data.getStringExtra("cityname");
            titleName=data.getStringExtra("cityname");
            cityid=data.getStringExtra("cityid");
            tvAddress.setText(cityname);
            tv_xiangxiaddress.setText("");
        }
        // The picture screen returns both the full image list and the label shown in tvTupianNum,
        // and the save check reads that label.
        if(requestCode==258&&resultCode==RESULT_OK){
            String name=data.getStringExtra("name");
            serviceimagelist =(List<String>) data.getSerializableExtra("list");
            tvTupianNum.setText(name);
        }
        // A searched address sets the detailed address text and the area label; cityid keeps its
        // previous value.
        if(requestCode==12&&resultCode==RESULT_OK){
            String searchcityname= data.getStringExtra("searchcityname");
            data.getStringExtra("Longitude");
            data.getStringExtra("Latitude");
            cityname = data.getStringExtra("cityname");
            tv_xiangxiaddress.setText(searchcityname);
            tvAddress.setText(cityname);
            titleName=searchcityname;
        }
    }

    /**
     * Image list shared by the picture screen, initData and release; initData replaces it with the
     * server's list.
     */
    private List<String> serviceimagelist = new ArrayList<>();
    /**
     * Field definitions fetched by yanzheng. initData merges saved contents into these beans by
     * index. setReCycler hands the same bean objects to the adapter, so edits made through the
     * adapter change these beans too.
     */
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> list=new ArrayList<>();
    /**
     * Area name and address text from the pickers or initData; cityid holds the area code that
     * release sends as the area.
     */
    private String cityname;
    private String titleName;
    private String cityid;
    CharSequence sequence="";
    private boolean isBrife=true;




    //发布
    private void release() {
        // infolist is rebuilt on every save, so a failed attempt followed by another does not send
        // entries twice.
        infolist.clear();
        UpProvideReleaseParams params=new UpProvideReleaseParams();
        params.setId(id);
        params.set_t(getToken());
        params.setAddress(tv_xiangxiaddress.getText().toString());
        params.setArea(cityid);
        params.setContent(edBrife.getText().toString());
        params.setImages(serviceimagelist);
        // Without an adapter setInfo is never called, so the request carries no info entries.
        if(adapter!=null){
            List<JurisdictionReleaseResult.DataBean.FieldsBean> list=adapter.getList();
            for(int i=0;i<list.size();i++){
                JurisdictionReleaseResult.DataBean.FieldsBean bean=list.get(i);
                // Each entry is sent as "name:content", the form that initData later splits at its
                // first ":". For example, "size:large" loads back as "large", "time:8:30" as "8:30".
                infolist.add(bean.getName()+":"+bean.getContent());
            }
            params.setInfo(infolist);
        }
        params.setPrice(tvPrice.getText().toString());
        params.setSortid(sortid);
        params.setTitle(edTitle.getText().toString());
        params.setUnit(tv_pricedanwei.getText().toString());
        RetrofitManger.initRetrofit().create(HomePageReposition.class)
                .upProvideRelease(params)
                .enqueue(new Callback<ProvideReleaseResult>() {
                    @Override
                    public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                        ProvideReleaseResult result = response.body();
                        // A response with no body is routed into onFailure, so it shows the same
                        // generic error as a network failure.
                        if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        // Flag "0" means success: stored latitude and longitude are cleared,
                        // UpGEventMsg lets subscribers refresh, and both the details screen and
                        // this one close; any other flag shows the server's message and keeps the
                        // form open.
                        if (result.getFlag().equals("0")) {
                            showToast("修改成功");
                            Remember.putString("latitude","");
                            Remember.putString("longitude","");
                            //我的服务界面更新
                            EventBus.getDefault().post(new UpGEventMsg());
                            finishActivity(ServiceDetailsActivity.class);
                            finish();
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(Call<ProvideReleaseResult> call, Throwable t) {
                        showToast("系统错误");
                    }
                });
    }
    //校验
    private void yanzheng(String sort) {
        // Type "1" is sent with the sort; the reply carries the user's role and the sort's custom
        // fields.
        JurisdictionReleaseParams params=new JurisdictionReleaseParams();
        params.set_t(getToken());
        params.setSort(sort);
        params.setType("1");
        RetrofitManger.initRetrofit().create(HomePageReposition.class)
                .fabuQunxian(params)
                .enqueue(new Callback<JurisdictionReleaseResult>() {
                    @Override
                    public void onResponse(Call<JurisdictionReleaseResult> call, Response<JurisdictionReleaseResult> response) {
                        JurisdictionReleaseResult result=response.body();
                        if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        if(result.getFlag().equals("0")){
                            // Only role "1" continues to initData; any other role shows a
                            // no-permission message and leaves the form unfilled.
                            if(result.getData().getRole().equals("1")){
                                // The fields are appended before initData runs, because initData
                                // merges saved values into them by position.
                                list.addAll(result.getData().getFields());
                                initData();
                            }else {
                                showToast("暂无发布权限");
                            }

                        }else {
                            showToast(result.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(Call<JurisdictionReleaseResult> call, Throwable t) {
                        showToast("系统错误");
                    }
                });
    }
    private void initData(){
        //查询我的服务接口
        ServiceDetailsParams params = new ServiceDetailsParams();
        params.setId(id);
        params.set_t(getToken());
        //调接口
        RetrofitManger.initRetrofit().create(HomePageReposition.class)
                .serviceDetails(params)
                .enqueue(new Callback<ServiceDetailsResult>() {
                    @Override
                    public void onResponse(Call<ServiceDetailsResult> call, Response<ServiceDetailsResult> response) {
                        ServiceDetailsResult result = response.body();
                        if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        if (result.getFlag().equals("0")) {
                            ServiceDetailsResult.DataBean.ProvideBean bean = result.getData().getProvide();
                            List<String> info_arr=bean.getInfo_arr();
                            // If info_arr is null or empty, setReCycler is not called and no field
                            // rows appear. Otherwise saved values are merged only when the counts
                            // match, since entry i is paired with field i. With a mismatch the
                            // rows are still shown, but without saved contents.
                            if(info_arr!=null&& info_arr.size()!=0){
                                if (list.size()==info_arr.size()) {
                                    for(int i=0;i< info_arr.size();i++){
                                        String[] split =info_arr.get(i).split(":", 2);
                                        JurisdictionReleaseResult.DataBean.FieldsBean field=list.get(i);
                                        // an entry without a ":" splits to one part
                                        field.setContent(split.length > 1 ? split[1] : "");
                                        list.set(i,field);
                                    }
                                }
                                setReCycler();
                            }
                            // cityname and titleName take the saved area and address, so the
                            // address search opened later starts from them.
                            cityname=bean.getArea();
                            titleName=bean.getAddress();

                            tvAddress.setText(bean.getArea());
                            edTitle.setText(bean.getTitle());
                            edBrife.setText(bean.getContent());
                            // The label is built in the same "已添加N张" form the save check compares
                            // against; a listing with 0 images gives "已添加0张" and cannot be saved
                            // until images are added.
                            tvTupianNum.setText("已添加" + bean.getImages().size() + "张");
                            serviceimagelist = bean.getImages();
                            tvPrice.setText(bean.getPrice());
                            tv_pricedanwei.setText(bean.getUnit());
                            // cityid takes the saved adcode, which release sends as the area
                            // unless a new area is picked.
                            cityid=bean.getAdcode();
                            tv_xiangxiaddress.setText(bean.getAddress());
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(Call<ServiceDetailsResult> call, Throwable t) {
                        showToast("系统错误");
                    }
                });
    }

    private ProVideAdapter adapter;
    List<String> infolist=new ArrayList<>();
    private void setReCycler() {
        // The recycler's layout height is treated as one row's height and multiplied by the field
        // count, so 45px with 3 fields gives 135px; with no fields it collapses to 0.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) mEasyRecylerView.getLayoutParams();
        int rowHeight=layoutParams.height;
        if(list.size()==0){
            layoutParams.height=0;
        }else {
            layoutParams.height= rowHeight *list.size();
        }
        mEasyRecylerView.setLayoutParams(layoutParams);
        // The adapter keeps its own list, filled by addData with the same bean objects that list
        // holds.
        adapter=new ProVideAdapter(getApplicationContext());
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);
        adapter.addData(list);
        // A tap on a form "2" row opens a bottom option picker, and a tap on any other row opens
        // the text popup. position is stored first so the popup's OK button writes to the tapped
        // row.
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int mPosition) {
                position=mPosition;
                List<String> optionlist=new ArrayList<>();
                List<JurisdictionReleaseResult.DataBean.FieldsBean> adapterlist=adapter.getList();
                JurisdictionReleaseResult.DataBean.FieldsBean bean= adapterlist.get(mPosition);
                List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> beanList =bean.getOption();
                // Option names are collected in their server order for the picker.
                for(int i=0;i<beanList.size();i++) {
                    optionlist.add(beanList.get(i).getName());
                }
                if(bean.getForm().equals("2")){
                    View.OnClickListener itemOnClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chosen value is read from MyPopUpWindowSex's static sex field
                            // and stored as the tapped row's content before the list is redrawn.
                            myPopUpWindowSex.dismiss();
                            bean.setContent(MyPopUpWindowSex.sex);
                            adapterlist.set(mPosition,bean);
                            adapter.notifyDataSetChanged();
                        }
                    };

                    myPopUpWindowSex = new MyPopUpWindowSex(UpProvideReleaseActivity.this, optionlist, itemOnClick);
                    // The picker is shown at the bottom centre, anchored to the user_info view.
                    myPopUpWindowSex.showAtLocation((View) findViewById(R.id.user_info), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else {
                    ll_pop.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    /**
     * Shows one row per field with its name and current content, plus an arrow on picker rows.
     * Taps are passed to the listener that setReCycler sets, together with the row's adapter
     * position; that listener must be set before any row is tapped.
     */
    class ProVideAdapter extends RecyclerView.Adapter<ProVideAdapter.ProVideHolder>{
        private Context context;
        private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;
        private OnClickListener onClickListener;

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }


        public ProVideAdapter(Context context ) {
            this.context = context;
            this.list=new ArrayList<>();
        }
        /**
         * Returns the live list, not a copy; callers edit beans in it and then call
         * notifyDataSetChanged themselves.
         */
        public List<JurisdictionReleaseResult.DataBean.FieldsBean> getList() {
            return list;
        }
        /**
         * Appends to the rows already held rather than replacing them.
         */
        public void addData(List<JurisdictionReleaseResult.DataBean.FieldsBean> datalist) {
            list.addAll(datalist);

            notifyDataSetChanged();
        }
        @Override
        public ProVideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_provide, parent, false);
            return new ProVideHolder(view);
        }
        @Override
        public void onBindViewHolder(ProVideHolder holder, int position) {
            JurisdictionReleaseResult.DataBean.FieldsBean bean =list.get(position);
            if(bean.getForm().equals("2")){
                holder.iv_jiantou.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the arrow's space, so the text lines up with
                // rows that have a picker.
                holder.iv_jiantou.setVisibility(View.INVISIBLE);
            }
            holder.tv_name.setText(bean.getName());
            holder.tv_content.setText(bean.getContent());

        }
        @Override
        public int getItemCount() {
            return list.size();
        }
        class ProVideHolder extends RecyclerView.ViewHolder{
            LinearLayout  ll_item;
            TextView tv_name;
            TextView tv_content;
            ImageView iv_jiantou;
            public ProVideHolder(View itemView) {
                super(itemView);
                ll_item=(LinearLayout)itemView.findViewById(R.id.ll_item);
                tv_name=(TextView)itemView.findViewById(R.id.tv_name);
                tv_content=(TextView)itemView.findViewById(R.id.tv_content);
                iv_jiantou=(ImageView) itemView.findViewById(R.id.iv_jiantou);
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's current index in the adapter's list,
                        // which the activity uses to find the bean to edit.
                        onClickListener.onClick(getAdapterPosition());
                    }
                });
            }
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_providerelease;
    }

}
