/*
 * Presents a three-column category picker. The first column is loaded from the category endpoint
 * using the id passed in the intent, and each selection fetches the children of the chosen item
 * into the next column; on the first load the first entry of each column is auto-selected. The
 * selected names are kept in santitle, sititle and wutitle and joined with the intent's biaoti
 * into a dash-separated content string for the next screen. When a chosen item has no children, or
 * a third-column item is tapped, the intent_release extra decides the next step: open the service
 * list directly, or first call the publish-permission endpoint, whose role and fields then pick a
 * destination screen, a posted event or a returned result. All category requests share one params
 * object whose id is reset before each call.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.CloseDialogMsg;
import com.obveren.businesssecretary.domain.event.GGClassMsg;
import com.obveren.businesssecretary.domain.params.IndexSortParams;
import com.obveren.businesssecretary.domain.params.JurisdictionReleaseParams;
import com.obveren.businesssecretary.domain.result.IndexSortResult;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.me.MaintainPayActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassificationActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mEasyRecylerView1)
    EasyRecylerView mEasyRecylerView1;
    @BindView(R.id.mEasyRecylerView2)
    EasyRecylerView mEasyRecylerView2;
    @BindView(R.id.mEasyRecylerView3)
    EasyRecylerView mEasyRecylerView3;
    private Unbinder bind;
    /**
     * Retrofit service used for both the category request (getPindao) and the permission request
     * (fabuQunxian). It is created in initViews before any request is made.
     */
    private HomePageReposition h;
    /**
     * Root category id from the intent; only the first-column request uses it.
     */
    private String id;
    private ClassificationAdapter1 adapter1;
    private ClassificationAdapter2 adapter2;
    private ClassificationAdapter3 adapter3;
    /**
     * City code from the intent, passed on unchanged to the screens opened later and to the posted
     * event.
     */
    private String citycode;
    /**
     * Breadcrumb segments: santitle holds the selected first-column name, sititle the
     * second-column name and wutitle the third-column name. A null sititle or wutitle shortens the
     * content string, so clearing them on a new higher-level pick drops the stale tail.
     */
    private String wutitle;
    private String santitle;
    private String sititle;
    /**
     * Set to the latest second- or third-column choice; starts as "0" before anything is picked.
     */
    private String id3 = "0";
    /**
     * One params object reused for every permission request; yanzheng overwrites all three of its
     * fields each time.
     */
    private JurisdictionReleaseParams jurisdictionReleaseParams;

    /**
     * Mode extra from the intent, such as intent_LIST or intent_xufang. Several paths call equals
     * on it directly, so it must be supplied or those paths throw NullPointerException.
     */
    private String intentRelease;

    /**
     * Leading segment of every content breadcrumb, taken from the intent.
     */
    private String biaoti;
    /**
     * Shared request object for every getPindao call; each caller sets its id just before
     * enqueueing.
     */
    private IndexSortParams params;
    /**
     * Empty-state views shown in place of llLayout when the first load fails while the device is
     * offline.
     */
    @BindView(R.id.blank_iv)
    ImageView blankIv;
    @BindView(R.id.blank_tv)
    TextView blankTv;
    @BindView(R.id.blank_ll)
    LinearLayout blankLl;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_classification;
    }

    @Override
    public void initVariables() {
        // Reads the launch extras; any extra that is absent stays null.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        citycode = intent.getStringExtra("citycode");
        intentRelease = intent.getStringExtra("intent_release");
        biaoti = intent.getStringExtra("biaoti");
    }

    @Override
    public void initViews() {
        // Order matters here: views must be bound before the title is set, and params and h must
        // exist before initRecycler, because it starts the first request at once.
        EventBus.getDefault().register(this);
        bind = ButterKnife.bind(this);
        toolbarTitle.setText("选择分类");
        params = new IndexSortParams();
        jurisdictionReleaseParams = new JurisdictionReleaseParams();
        h = RetrofitManger.initRetrofit().create(HomePageReposition.class);
        initRecycler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapters are dereferenced without null checks, relying on initRecycler having
        // created them. Unregistering matches the register call in initViews.
        adapter1.clear();
        adapter2.clear();
        adapter3.clear();
        EventBus.getDefault().unregister(this);
        if (bind != null)
            bind.unbind();
    }

    /**
     * 清除dialog
     */
    @Subscribe
    public void onCloseDialog(CloseDialogMsg msg) {
        // Runs for every CloseDialogMsg posted on the default bus, which happens only while this
        // screen is registered, between initViews and onDestroy.
        DialogManager.dimissDialog();
    }

    private void initRecycler() {
        // Each column gets its own vertical LinearLayoutManager, since RecyclerView does not allow
        // one layout manager to be shared.
        mEasyRecylerView1.setLayoutManager(new LinearLayoutManager(this));
        mEasyRecylerView2.setLayoutManager(new LinearLayoutManager(this));
        mEasyRecylerView3.setLayoutManager(new LinearLayoutManager(this));
        adapter1 = new ClassificationAdapter1(this);
        adapter2 = new ClassificationAdapter2(this);
        adapter3 = new ClassificationAdapter3(this);
        mEasyRecylerView1.setAdapter(adapter1);
        mEasyRecylerView2.setAdapter(adapter2);
        mEasyRecylerView3.setAdapter(adapter3);
        // The adapters must be attached before initData1, because its callback fills adapter1 and
        // selects rows in it.
        initData1();

    }

    /**
     * Loads the children of a second-column item into the third column, replacing what was there,
     * and preselects the first row. Tapping a third-column row is the final choice: it records id3
     * and wutitle, then opens the service list at once in intent_LIST mode and goes through
     * yanzheng in any other mode.
     */
    private void initData3(String id) {
        params.setId(id);
        h.getPindao(params).enqueue(new Callback<IndexSortResult>() {
            @Override
            public void onResponse(Call<IndexSortResult> call, Response<IndexSortResult> response) {
                IndexSortResult result = response.body();
                // A null body, for example on a non-2xx response, is routed to onFailure with the
                // HTTP code, so the same dialog cleanup runs as for a network error.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                DialogManager.dimissDialog();
                // Only flag "0" counts as success; any other flag shows the server message
                // instead.
                if (result.getFlag().equals("0")) {
                    List<IndexSortResult.DataBean.SortBean> sort = result.getData().getSort();
                    adapter3.clear();
                    adapter3.addData(sort);
                    if (sort.size() != 0) {
                        adapter3.isSelection(0);
                    }

                    // The listener captures this response's sort list, so tapped positions are
                    // resolved against the rows loaded here; each load sets a new listener.
                    adapter3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(int postion) {
                            DialogManager.dimissDialog();
                            // The loading dialog stays up until the permission check or the next
                            // screen takes over; the catch below dismisses it when the position is
                            // outside the list.
                            DialogManager.showLoading(ClassificationActivity.this);
                            try {
                                id3 = sort.get(postion).getId();
                                wutitle = sort.get(postion).getName();
                                if (intentRelease.equals("intent_LIST")) {
                                    Intent intent = new Intent(ClassificationActivity.this, ServiceListActivity.class);
                                    intent.putExtra("id", sort.get(postion).getId());
                                    intent.putExtra("citycode", citycode);
                                    intent.putExtra("title", wutitle);
                                    // Worked example: with biaoti "Home", santitle "Food", sititle
                                    // "Fruit" and wutitle "Apple", content is
                                    // "Home-Food-Fruit-Apple". A null sititle gives "Home-Food",
                                    // and a null wutitle gives "Home-Food-Fruit". The same
                                    // expression builds content everywhere below.
                                    intent.putExtra("content", sititle == null ? biaoti + "-" + santitle : wutitle == null ? biaoti + "-" + santitle + "-" + sititle : biaoti + "-" + santitle + "-" + sititle + "-" + wutitle);
                                    startActivity(intent);
                                } else {
                                    yanzheng(sort.get(postion).getId(), sort.get(postion).getName());
                                }
                            } catch (IndexOutOfBoundsException e) {

                                DialogManager.dimissDialog();
                            }
                        }
                    });
                } else {
                    showToast(result.getMsg());
                }

            }

            @Override
            public void onFailure(Call<IndexSortResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }


    /**
     * Loads the children of a first-column item into the second column, preselects the first row
     * and cascades into initData3 for it. After one pick, both the second and third columns
     * therefore show a selection. title is the first-column name and is copied into santitle when
     * a second-column row is tapped.
     */
    private void initData2(String id, final String title) {
        params.setId(id);
        h.getPindao(params).enqueue(new Callback<IndexSortResult>() {
            @Override
            public void onResponse(Call<IndexSortResult> call, Response<IndexSortResult> response) {
                final IndexSortResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                DialogManager.dimissDialog();
                if (result.getFlag().equals("0")) {
                    adapter2.clear();
                    adapter2.addData(result.getData().getSort());
                    if (result.getData().getSort().size() != 0) {
                        // The breadcrumb and id3 defaults follow the auto-selected first row,
                        // overriding the sititle that initData1 took from data.next.
                        sititle = adapter2.getList().get(0).getName();
                        id3 = result.getData().getSort().get(0).getId();
                        initData3(result.getData().getSort().get(0).getId());
                        adapter2.isSelection(0);
                    }

                    adapter2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(int postion) {
                            DialogManager.dimissDialog();
                            DialogManager.showLoading(ClassificationActivity.this);
                            try {
                                // Selecting a row resets wutitle and empties the third column, so
                                // no stale level-three name or rows survive. pickSecondLevel then
                                // decides whether a third level exists.
                                adapter2.isSelection(postion);
                                sititle = adapter2.getList().get(postion).getName();
                                santitle = title;
                                wutitle = null;
                                adapter3.clear();
                                pickSecondLevel(result.getData().getSort().get(postion).getId(), result.getData().getSort().get(postion).getName());
                                id3 = result.getData().getSort().get(postion).getId();
                            } catch (IndexOutOfBoundsException e) {

                                DialogManager.dimissDialog();
                            }
                        }
                    });
                } else {
                    showToast(result.getMsg());
                }

            }

            @Override
            public void onFailure(Call<IndexSortResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }

    /**
     * Runs once per screen. It shows the loading dialog, fetches the root id's children into the
     * first column and, on any parsed response, restores the content layout. The cascade into
     * initData2 starts only when both sort and data.next are non-empty; with an empty next list,
     * santitle is still set but no row is preselected and the other columns stay empty.
     */
    private void initData1() {
        DialogManager.dimissDialog();
        DialogManager.showLoading(this);
        params.setId(id);
        h.getPindao(params).enqueue(new Callback<IndexSortResult>() {
            @Override
            public void onResponse(Call<IndexSortResult> call, Response<IndexSortResult> response) {

                IndexSortResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                DialogManager.dimissDialog();
                llLayout.setVisibility(View.VISIBLE);
                blankLl.setVisibility(View.GONE);

                if (result.getFlag().equals("0")) {
                    List<IndexSortResult.DataBean.SortBean> sort = result.getData().getSort();
                    // No clear is needed here, because this request runs only once, from
                    // initRecycler.
                    adapter1.addData(sort);
                    if (sort.size() != 0) {
                        santitle = adapter1.getList().get(0).getName();
                        if (result.getData().getNext().size() != 0) {
                            sititle = result.getData().getNext().get(0).getName();
                            initData2(result.getData().getSort().get(0).getId(), adapter1.getList().get(0).getName());
                            adapter1.isSelection(0);
                        }
                    }

                    adapter1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(int postion) {
                            DialogManager.dimissDialog();
                            DialogManager.showLoading(ClassificationActivity.this);
                            try {
                                // Picking a new first-column row empties both lower columns before
                                // the child request, so rows from the previous branch are not
                                // shown while it loads.
                                adapter1.isSelection(postion);
                                santitle = adapter1.getList().get(postion).getName();
                                adapter2.clear();
                                adapter3.clear();
                                pickFirstLevel(adapter1.getList().get(postion).getId(), adapter1.getList().get(postion).getName());
                            } catch (IndexOutOfBoundsException e) {

                                DialogManager.dimissDialog();
                            }

                        }
                    });
                } else {
                    showToast(result.getMsg());
                }

            }

            @Override
            public void onFailure(Call<IndexSortResult> call, Throwable t) {
                DialogManager.dimissDialog();
                // The no-network page replaces the content only when the device is offline; any
                // other failure just dismisses the dialog and leaves the layout as it was.
                if (!isNetworkConnected(getApplicationContext())) {
                    blankIv.setImageResource(R.mipmap.notnet);
                    blankTv.setText("暂无网络");
                    llLayout.setVisibility(View.GONE);
                    blankLl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Checks whether the tapped second-column item has children. With none, the item itself is the
     * final choice and is opened or checked like a third-column pick; wutitle is already null, so
     * content ends at sititle. Otherwise initData3 loads the children, and its response dismisses
     * the dialog.
     */
    private void pickSecondLevel(final String id, final String title) {

        params.setId(id);
        h.getPindao(params).enqueue(new Callback<IndexSortResult>() {
            @Override
            public void onResponse(Call<IndexSortResult> call, Response<IndexSortResult> response) {
                IndexSortResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                if (result.getFlag().equals("0")) {
                    if (result.getData().getSort().size() == 0) {
                        if (intentRelease.equals("intent_LIST")) {
                            Intent intent = new Intent(ClassificationActivity.this, ServiceListActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("citycode", citycode);
                            intent.putExtra("title", title);
                            intent.putExtra("content", sititle == null ? biaoti + "-" + santitle : wutitle == null ? biaoti + "-" + santitle + "-" + sititle : biaoti + "-" + santitle + "-" + sititle + "-" + wutitle);
                            startActivity(intent);
                        } else {
                            yanzheng(id, title);
                        }
                    } else {
                        initData3(id);
                    }
                } else {
                    showToast(result.getMsg());
                }

            }

            @Override
            public void onFailure(Call<IndexSortResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }

    /**
     * Checks whether the tapped first-column item has children. With none, sititle and wutitle are
     * nulled first, so content becomes just biaoti-santitle. Otherwise initData2 fills the second
     * column and cascades to the third.
     */
    private void pickFirstLevel(final String id, final String title) {

        params.setId(id);
        h.getPindao(params).enqueue(new Callback<IndexSortResult>() {
            @Override
            public void onResponse(Call<IndexSortResult> call, Response<IndexSortResult> response) {
                IndexSortResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")) {
                    if (result.getData().getSort().size() == 0) {
                        sititle = null;
                        wutitle = null;
                        if (intentRelease.equals("intent_LIST")) {
                            Intent intent = new Intent(ClassificationActivity.this, ServiceListActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("citycode", citycode);
                            intent.putExtra("title", title);
                            intent.putExtra("content", sititle == null ? biaoti + "-" + santitle : wutitle == null ? biaoti + "-" + santitle + "-" + sititle : biaoti + "-" + santitle + "-" + sititle + "-" + wutitle);
                            startActivity(intent);
                        } else {
                            yanzheng(id, title);
                        }
                    } else {
                        initData2(id, title);
                    }
                } else {
                    showToast(result.getMsg());
                }

            }

            @Override
            public void onFailure(Call<IndexSortResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }

    //验证是否有权限发布供求
    private void yanzheng(final String id, final String title) {
        // Sends the token from getToken, the chosen category id as sort, and a type derived from
        // the mode: "2" for intent_LIST, "3" for intent_xufang and "1" for every other mode. On
        // flag "0" the mode and the returned role pick where to go; on any other flag the dialog
        // is closed and nothing else happens.
        jurisdictionReleaseParams.set_t(getToken());
        jurisdictionReleaseParams.setSort(id);

        if (intentRelease.equals("intent_LIST")) {
            jurisdictionReleaseParams.setType("2");
        } else if (intentRelease.equals("intent_xufang")) {
            jurisdictionReleaseParams.setType("3");
        } else {
            jurisdictionReleaseParams.setType("1");
        }


        h.fabuQunxian(jurisdictionReleaseParams).enqueue(new Callback<JurisdictionReleaseResult>() {
            @Override
            public void onResponse(Call<JurisdictionReleaseResult> call, Response<JurisdictionReleaseResult> response) {
                final JurisdictionReleaseResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                DialogManager.dimissDialog();
                if (result.getFlag().equals("0")) {
                    // The branches below read role and fields from the response. In intent_LIST
                    // mode the fields list travels as the serializable "list" extra, together with
                    // the breadcrumb.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (intentRelease.equals("intent_LIST")) {
                                Intent intent = new Intent(ClassificationActivity.this, ServiceListActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("citycode", citycode);
                                intent.putExtra("title", title);
                                intent.putExtra("content", sititle == null ? biaoti + "-" + santitle : wutitle == null ? biaoti + "-" + santitle + "-" + sititle : biaoti + "-" + santitle + "-" + sititle + "-" + wutitle);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("list", (Serializable) result.getData().getFields());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (intentRelease.equals("intent_xufang")) {
                                // In intent_xufang mode, role "1" opens DemandActivity with the
                                // fields and breadcrumb; any other role opens
                                // JurisdictionReleaseActivity without extras.
                                if (result.getData().getRole().equals("1")) {
                                    Intent intent = new Intent(ClassificationActivity.this, DemandActivity.class);
                                    intent.putExtra("id", id);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("list", (Serializable) result.getData().getFields());
                                    intent.putExtras(bundle);
                                    intent.putExtra("citycode", citycode);
                                    intent.putExtra("content", sititle == null ? biaoti + "-" + santitle : wutitle == null ? biaoti + "-" + santitle + "-" + sititle : biaoti + "-" + santitle + "-" + sititle + "-" + wutitle);
                                    startActivity(intent);
                                } else {
                                    startActivity(new Intent(ClassificationActivity.this, JurisdictionReleaseActivity.class));
                                }
                            } else if (intentRelease.equals("intent_gongfang")) {
                                // In intent_gongfang mode, any role other than "0" opens
                                // ProvideReleaseActivity with the fields; role "0" opens
                                // MaintainPayActivity with an empty type.
                                if (!result.getData().getRole().equals("0")) {
                                    Intent intent = new Intent(ClassificationActivity.this, ProvideReleaseActivity.class);
                                    intent.putExtra("id", id);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("list", (Serializable) result.getData().getFields());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ClassificationActivity.this, MaintainPayActivity.class);
                                    intent.putExtra("type", "");
                                    startActivity(intent);
                                }
                            } else if (intentRelease.equals("intent_guanggao")) {
                                // In intent_guanggao mode, both role outcomes open
                                // CityIndexActivityg with the same id, fields and content.
                                if (!result.getData().getRole().equals("0")) {
                                    Intent intent = new Intent(ClassificationActivity.this, CityIndexActivityg.class);
                                    intent.putExtra("id", id);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("list", (Serializable) result.getData().getFields());
                                    intent.putExtras(bundle);

                                    intent.putExtra("content", sititle == null ? biaoti + "-" + santitle : wutitle == null ? biaoti + "-" + santitle + "-" + sititle : biaoti + "-" + santitle + "-" + sititle + "-" + wutitle);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ClassificationActivity.this, CityIndexActivityg.class);
                                    intent.putExtra("id", id);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("list", (Serializable) result.getData().getFields());
                                    intent.putExtras(bundle);
                                    intent.putExtra("content", sititle == null ? biaoti + "-" + santitle : wutitle == null ? biaoti + "-" + santitle + "-" + sititle : biaoti + "-" + santitle + "-" + sititle + "-" + wutitle);

                                    startActivity(intent);
                                }

                            } else if (intentRelease.equals("intent_guanggaobj")) {
                                // In intent_guanggaobj mode no screen is opened. ClassOneActivity
                                // is closed through the base class, the choice is posted as a
                                // GGClassMsg for a subscriber elsewhere, and this screen finishes.
                                finishActivity(ClassOneActivity.class);
                                GGClassMsg msg = new GGClassMsg();
                                msg.setId(id);
                                msg.setContent(title);
                                msg.setCitycode(citycode);
                                msg.setLists(result.getData().getFields());
                                EventBus.getDefault().post(msg);
                                finish();
                            } else if (intentRelease.equals("intent_LISTSEARCH")) {
                                // In intent_LISTSEARCH mode, the chosen id is returned to the
                                // caller as the "sortid" result with RESULT_OK. A mode not listed
                                // here does nothing after a successful check.
                                Intent aa = new Intent();
                                aa.putExtra("sortid", id);
                                setResult(RESULT_OK, aa);
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<JurisdictionReleaseResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }


    @OnClick(R.id.toolbar_back)
    public void onClick() {
        // The toolbar back arrow closes the picker without setting a result.
        finish();
    }
}
