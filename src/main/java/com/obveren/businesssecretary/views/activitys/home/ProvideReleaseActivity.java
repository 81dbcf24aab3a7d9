/*
 * Runs a publish form. The launching intent supplies a list of dynamic fields. Each field is
 * either a choice (form "2") filled from a bottom option popup, or a text field filled through the
 * in-layout overlay ll_pop. Other screens opened for a result supply the area, the detailed
 * address and the images; title, brief, price and unit are typed directly. The adapter's list is
 * the shared working state: row clicks, both popups, validation and release() all read and write
 * the same beans. The publish button checks the form, then posts ProvideReleaseParams through
 * Retrofit. On success it sends FinishActivityMsg, finishes every activity and reopens
 * MainActivity.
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

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.CloseDialogMsg;
import com.obveren.businesssecretary.domain.event.FinishActivityMsg;
import com.obveren.businesssecretary.domain.params.ProvideReleaseParams;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.widght.ContainsEmojiEditText;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.choosebirthday.MyPopUpWindowSex;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProvideReleaseActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;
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
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_xiangxiaddress)
    TextView tv_xiangxiaddress;
    @BindView(R.id.ll_pop)
    LinearLayout ll_pop;
    @BindView(R.id.ll_xiangxiaddress)
    LinearLayout ll_xiangxiaddress;
    @BindView(R.id.ed_input)
    ContainsEmojiEditText ed_input;
    @BindView(R.id.btn_cancle)
    TextView btn_cancle;
    @BindView(R.id.btn_ok)
    TextView popbtn_ok;
    /**
     * Owns the working copy of the field rows. Validation and release() read adapter.getList(),
     * not the list field below.
     */
    private ProVideAdapter adapter;
    private MyPopUpWindowSex myPopUpWindowSex;
    /**
     * Fields from the launching intent, each with a name, a form and options. initViews blanks
     * every content before the adapter takes them.
     */
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;
    /**
     * Category id from the intent, sent as sortid when publishing.
     */
    private String id;

    /**
     * The empty string means no area has been chosen yet. Both the publish button and the
     * detailed-address click refuse to continue while it is "". It is set only by the request 257
     * result.
     */
    private String cityid = "";

    /**
     * Set by the area result (257) and the address result (12). It is shown in tvAddress and
     * passed to the address search screen.
     */
    private String cityname;
    /**
     * Starts as the stored "jiedao" value and is replaced by the chosen area name or the picked
     * address. It is sent to the search screen as the "cityname" extra.
     */
    private String titleName;
    private String title; //内容
    @Override
    protected int setLayoutId() {
        return R.layout.activity_providerelease;

    }

    /**
     * Index of the row last tapped. The overlay's OK button writes the typed text into this row.
     */
    private int position = 0;

    /**
     * Image list sent as images. It is handed to the picture screen and replaced wholesale by that
     * screen's result.
     */
    private List<String> serviceimagelist = new ArrayList<>();

    CharSequence sequence = "";

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;


    @Override
    public void initVariables() {

        Intent intent = getIntent();
        // Unchecked cast of the serialized extra. initViews calls list.size() straight away, so
        // the activity throws if the extra is missing.
        list = (List<JurisdictionReleaseResult.DataBean.FieldsBean>) intent.getSerializableExtra("list");
        id = intent.getStringExtra("id");
        title = getIntent().getStringExtra("content");
    }

    @Override
    public void initViews() {
        // Posted on the default EventBus before binding; what closes is up to the subscribers.
        EventBus.getDefault().post(new CloseDialogMsg());
        // Binding must happen before any bound field below is touched. It also attaches the
        // @OnClick handler to the four ids.
        ButterKnife.bind(this);
        // Every field starts with content "", which the publish check reads as "not filled yet".
        for (int j = 0; j < list.size(); j++) {
            list.get(j).setContent("");

        }

        toolbarTitle.setText("信息发布");

        tvAddress.setText(cityname);

        // Returns "" when the key has never been stored.
        titleName = Remember.getString("jiedao", "");

        edBrife.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The brief counts as valid at up to 250 characters; for example, 251 characters
                // sets isbrife to false.
                if (s.length() > 250) {
                    isbrife = false;
                } else {
                    isbrife = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_xiangxiaddress.setText("");


        // Creates the adapter and the popup listeners. The publish handler below depends on that
        // adapter existing.
        initView();

        tvOk.setOnClickListener(new View.OnClickListener() {//发布按钮
            @Override
            public void onClick(View v) {

                // Checks run in this order: area, each field, title, images. The first failure
                // shows a toast and returns before any loading dialog appears.
                if (cityid.equals("")) {
                    showToast("请选择区域");
                    return;
                }


                List<JurisdictionReleaseResult.DataBean.FieldsBean> list = adapter.getList();
                if (list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // A row is missing when its content is "". A choice row with an empty
                        // option list may stay blank, while every other form must be typed. For
                        // example, a form "2" row with three options and no content stops the
                        // publish with a prompt to choose it.
                        if (list.get(i).getContent().equals("")) {//内容为空
                            if (list.get(i).getForm().equals("2")) {//如果是选择
                                if (list.get(i).getOption().size() != 0) {//判断如果选择内容不为0就提示选择
                                    showToast("请选择" + list.get(i).getName());
                                    return;
                                }
                            } else {
                                showToast("请输入" + list.get(i).getName());
                                return;
                            }
                        }
                    }

                }

                if (edTitle.getText().toString().equals("")) {
                    showToast("请输入标题");
                    return;
                }

                // Image presence is judged from the label the picture screen returned, not from
                // serviceimagelist. An empty label or the zero-count label both block publishing.
                if (tvTupianNum.getText().toString().equals("已添加0张") || tvTupianNum.getText().toString().equals("")) {
                    showToast("请添加图片");
                    return;
                }


                // release() appends to infolist, so clearing it here keeps a retry after a failed
                // publish from sending the entries twice.
                infolist.clear();

                // The dialog is dismissed only on the error paths of the callback. On success the
                // activities are finished instead.
                DialogManager.showLoading(ProvideReleaseActivity.this);
                release();//发布接口
            }
        });

        tvPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps at most two decimals. For "12.345" the length is 6 and the dot is at index
                // 2, so 6-1-2=3 > 2 and the text is cut to subSequence(0,5), giving "12.34", with
                // the cursor at the end. setText re-enters this watcher with text that now passes.
                if (s.toString().contains(".")) {


                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        tvPrice.setText(s);
                        tvPrice.setSelection(s.length());
                    }
                }


                // A leading zero may only be followed by a dot. "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        tvPrice.setText(s.subSequence(0, 1));
                        tvPrice.setSelection(1);
                        return;
                    }
                }


                // A price starting with a dot, such as ".5", is cleared completely.
                if (s.toString().startsWith(".")) {
                    tvPrice.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * 弹出窗与列表初始化
     */
    private void initView() {
        // Tapping the dimmed background or cancel hides the overlay and discards the typed text.
        // The row keeps its earlier content.
        ll_pop.setOnClickListener(new View.OnClickListener() {//显示pop界面时点中最外层的布局
            @Override
            public void onClick(View v) {
                ll_pop.setVisibility(View.GONE);
                ed_input.setText("");
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {//pop界面取消按钮
            @Override
            public void onClick(View v) {
                ll_pop.setVisibility(View.GONE);
                ed_input.setText("");
            }
        });

        popbtn_ok.setOnClickListener(new View.OnClickListener() {//pop界面确定按钮
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and leaves the overlay open. Otherwise the text is
                // written into the row at position and the list is redrawn.
                if (ed_input.getText().toString().equals("")) {
                    showToast("输入内容不能为空");
                } else {
                    List<JurisdictionReleaseResult.DataBean.FieldsBean> list = adapter.getList();
                    JurisdictionReleaseResult.DataBean.FieldsBean fieldsBean = list.get(position);
                    fieldsBean.setContent(ed_input.getText().toString());
                    list.set(position, fieldsBean);
                    adapter.notifyDataSetChanged();
                    ll_pop.setVisibility(View.GONE);
                    ed_input.setText("");
                }
            }
        });


        //当list大小为0，EaysrecylerView的layoutparams的height赋值为0
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEasyRecylerView.getLayoutParams();
        int height = params.height;

        if (list.size() == 0) {
            params.height = 0;

        } else {
            params.height = height * list.size();
        }
        mEasyRecylerView.setLayoutParams(params);

        adapter = new ProVideAdapter(getApplicationContext());
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);
        // addAll copies the references, so the adapter's rows are the same bean objects as list.
        adapter.addData(list);


        adapter.setOnClickListener(new OnClickListener() {//发布信息下面的list点击事件
            @Override
            public void onClick(int position) {
                // Saved for the overlay's OK button, which runs later and needs to know which row
                // to fill.
                ProvideReleaseActivity.this.position = position;
                List<String> optionNames = new ArrayList<>();
                final List<JurisdictionReleaseResult.DataBean.FieldsBean> list = adapter.getList();
                final JurisdictionReleaseResult.DataBean.FieldsBean fieldsBean = list.get(position);
                List<JurisdictionReleaseResult.DataBean.FieldsBean.OptionBean> option = fieldsBean.getOption();
                for (int i = 0; i < option.size(); i++) {
                    optionNames.add(option.get(i).getName());
                }
                // A choice row with options opens the popup at the bottom of user_info, and one
                // with no options opens nothing. Any other form opens the overlay prefilled with
                // the row's current content.
                if (fieldsBean.getForm().equals("2")) {//如果是选择

                    if (optionNames.size() != 0) {//如果选择内容不为0
                        View.OnClickListener itemsOnClick = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myPopUpWindowSex.dismiss();//确定后消失
                                // Takes the chosen option name from the static
                                // MyPopUpWindowSex.sex and stores it as this row's content.
                                fieldsBean.setContent(MyPopUpWindowSex.sex);
                                list.set(position, fieldsBean);
                                adapter.notifyDataSetChanged();
                            }
                        };
                        myPopUpWindowSex = new MyPopUpWindowSex(ProvideReleaseActivity.this, optionNames, itemsOnClick);
                        myPopUpWindowSex.showAtLocation((View) findViewById(R.id.user_info),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {//输入项
                    ed_input.setText(adapter.getList().get(position).getContent());
                    ll_pop.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Holds "name:content" strings built by release(); cleared before each publish.
     */
    List<String> infolist = new ArrayList<>();
    /**
     * Brief length flag, kept current by the edBrife watcher.
     */
    boolean isbrife = true;


    /**
     * ButterKnife routes clicks on these four ids here, through the debounced listeners set up in
     * the binding class.
     */
    @OnClick({R.id.back, R.id.ll_quyu, R.id.ll_xiangxiaddress, R.id.ll_addtupian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_quyu://选择区域
                Intent cityIntent = new Intent(this, CityIndexActivity.class);
                // The request codes 257, 12 and 258 select the matching branch in
                // onActivityResult.
                startActivityForResult(cityIntent, 257);
                break;
            case R.id.ll_xiangxiaddress://选择详细地址

                // The address search needs cityid, so an area must be chosen first.
                if (cityid.equals("")) {
                    showToast("请选择区域");
                    return;
                }
                Intent intent = new Intent(this, SearchGaodeSiteActivity.class);
                intent.putExtra("titlename", cityname);
                intent.putExtra("cityname", titleName + "");
                intent.putExtra("city", cityname);
                intent.putExtra("cityid", cityid);
                startActivityForResult(intent, 12);

                break;
            case R.id.ll_addtupian://添加图片
                Intent pictureIntent = new Intent(this, PictureSelectionActivity.class);
                Bundle bundle = new Bundle();
                // The current selection goes to the picture screen. The cast holds because the
                // field is an ArrayList, which is Serializable.
                bundle.putSerializable("list", (Serializable) serviceimagelist);
                pictureIntent.putExtras(bundle);
                startActivityForResult(pictureIntent, 258);//图片选择页面
                break;
        }
    }

    /**
     * Builds the request entirely from the current form and adapter state and sends it
     * asynchronously. It is meant to run only after the publish checks pass.
     */
    private void release() {
        ProvideReleaseParams params = new ProvideReleaseParams();
        params.set_t(getToken());
        params.setAddress(tv_xiangxiaddress.getText().toString());
        params.setArea(cityid);
        params.setContent(edBrife.getText().toString());//简介
        params.setImages(serviceimagelist);
        List<JurisdictionReleaseResult.DataBean.FieldsBean> list = adapter.getList();
        // Each row becomes one "name:content" entry in row order. For example, name "Area" and
        // content "100" give "Area:100".
        for (int j = 0; j < list.size(); j++) {//把每一项拼成 名称:内容
            JurisdictionReleaseResult.DataBean.FieldsBean fieldsBean = list.get(j);
            infolist.add(fieldsBean.getName() + ":" + fieldsBean.getContent());
        }
        params.setInfo(infolist);
        params.setPrice(tvPrice.getText().toString());
        params.setSortid(id);
        params.setTitle(edTitle.getText().toString());
        params.setUnit(tv_pricedanwei.getText().toString());
        Call<ProvideReleaseResult> call = RetrofitManger.initRetrofit().create(HomePageReposition.class).provideRelease(params);
        call.enqueue(new Callback<ProvideReleaseResult>() {
            @Override
            public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                // Retrofit leaves the body null for non-success or empty responses; that case is
                // reported like a failure.
                ProvideReleaseResult result = response.body();
                if (result == null) {
                    showToast("系统错误");
                    DialogManager.dimissDialog();
                    return;
                }
                // A flag of "0" means success. Any other flag shows the server's msg and leaves
                // the form open for another try.
                if (result.getFlag().equals("0")) {
                    showToast("发布成功");
                    EventBus.getDefault().post(new FinishActivityMsg());
                    finishAllActivity();
                    Intent intent = new Intent(ProvideReleaseActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    showToast(result.getMsg());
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
     * Each request code updates its own part of the form. Results other than RESULT_OK change
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 257 && resultCode == RESULT_OK) {
            cityname = data.getStringExtra("cityname");
            titleName = data.getStringExtra("cityname");
            cityid = data.getStringExtra("cityid");
            // A new area also blanks the detailed address, so an address picked under the old area
            // is not sent with the new one.
            tvAddress.setText(cityname);
            tv_xiangxiaddress.setText("");
        }
        if (requestCode == 12 && resultCode == RESULT_OK) {
            String address = data.getStringExtra("searchcityname");
            String longitude = data.getStringExtra("Longitude");
            String latitude = data.getStringExtra("Latitude");
            cityname = data.getStringExtra("cityname");
            tv_xiangxiaddress.setText(address);
            tvAddress.setText(cityname);
            // After an address is picked, the address itself becomes the titleName passed to the
            // next search.
            titleName = address;
        }
        if (requestCode == 258 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            // Replaces the list instead of appending, because the picture screen returns the full
            // selection. name is the count label that the publish check inspects.
            serviceimagelist.clear();
            serviceimagelist.addAll((List<String>) data.getSerializableExtra("list"));
            tvTupianNum.setText(name);
        }
    }

    /**
     * Renders one row per field, showing the name, the current content and an arrow for choice
     * rows. Row taps are reported to onClickListener by adapter position.
     */
    class ProVideAdapter extends RecyclerView.Adapter<ProVideAdapter.ProVideHolder> {
        private Context context;
        private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;
        private OnClickListener onClickListener;

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public ProVideAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        public List<JurisdictionReleaseResult.DataBean.FieldsBean> getList() {
            return list;
        }

        /**
         * Appends to the existing rows; calling it twice would list every field twice.
         */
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
            JurisdictionReleaseResult.DataBean.FieldsBean fieldsBean = list.get(position);
            // The arrow is INVISIBLE rather than GONE, so text rows keep the same layout width as
            // choice rows.
            if (fieldsBean.getForm().equals("2")) {//如果是选择时箭头显示出来
                holder.iv_jiantou.setVisibility(View.VISIBLE);
            } else {
                holder.iv_jiantou.setVisibility(View.INVISIBLE);
            }
            holder.tv_name.setText(fieldsBean.getName());
            holder.tv_content.setText(fieldsBean.getContent());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ProVideHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_item;
            TextView tv_name;
            TextView tv_content;
            ImageView iv_jiantou;

            public ProVideHolder(View itemView) {
                super(itemView);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                iv_jiantou = (ImageView) itemView.findViewById(R.id.iv_jiantou);
                // Reports the tap by getAdapterPosition(). setOnClickListener must have been
                // called before any row is tapped.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onClick(getAdapterPosition());
                    }
                });
            }
        }
    }
}
