/*
 * Shows the signed-in user's profile screen. It fetches the account from the server with the
 * stored token, fills in the avatar, name and masked phone number, and routes taps on the menu
 * rows to other screens. passport() is the one fetch path: onResume and connectivity events from
 * EventBus both trigger it, and its successful reply is kept in user, which later clicks read. A
 * red-dot badge is driven by EventBus messages and by the "xiaohongdian" preference, which the
 * message-centre row clears. A non-IO failure while online clears the stored login and opens the
 * login screen.
 */
package com.obveren.businesssecretary.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.NetWorkMsg;
import com.obveren.businesssecretary.domain.event.NewMsg;
import com.obveren.businesssecretary.domain.params.PossPortParams;
import com.obveren.businesssecretary.domain.result.PossPortResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.YunBaUtils;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.me.AdCenterActivity;
import com.obveren.businesssecretary.views.activitys.me.ConsumerCenterActivity;
import com.obveren.businesssecretary.views.activitys.me.EditUserInfoActivity;
import com.obveren.businesssecretary.views.activitys.me.MaintainPayActivity;
import com.obveren.businesssecretary.views.activitys.me.MeServiceActivity;
import com.obveren.businesssecretary.views.activitys.me.MyAttentionActivity;
import com.obveren.businesssecretary.views.activitys.me.MyCollectionsActivity;
import com.obveren.businesssecretary.views.activitys.me.MyMsgActivity;
import com.obveren.businesssecretary.views.activitys.me.MyPublishActivity;
import com.obveren.businesssecretary.views.activitys.me.OrderCenterActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.myutils.base.custom.CustomBaseFragment;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.widght.StrokeCircularImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The annotated views below are injected by MeFragment_ViewBinding when onCreateView calls
 * ButterKnife.bind, and they are null before that.
 */
public class MeFragment extends CustomBaseFragment {
    @BindView(R.id.iv_user_avatar)
    StrokeCircularImageView iv_user_avatar;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.ll_me)
    LinearLayout ll_me;
    /**
     * Loading overlay. It is shown before a fetch that a connectivity event starts, and either
     * passport callback hides it.
     */
    @BindView(R.id.load_pop)
    RelativeLayout load_pop;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.id_tv_loadingmsg)
    TextView id_tv_loadingmsg;
    @BindView(R.id.ll_consumer_center)
    LinearLayout ll_consumer_center;
    /**
     * Unread badge on the message row. onNewMsg or the "show" preference turns it on, and only a
     * click on the message centre hides it.
     */
    @BindView(R.id.tv_red)
    TextView tv_red;
    /**
     * Account from the latest successful passport() reply. It is null until then and keeps its
     * value when a later fetch fails, and the click handlers read it.
     */
    private PossPortResult.DataBean.UserBean user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so a view made again
        // registers again.
        EventBus.getDefault().register(this);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onNewMsg(NewMsg newMsg){
        tv_red.setVisibility(View.VISIBLE);
    }
    @Subscribe
    public void onNetWork(NetWorkMsg netWorkMsg){
        if (isNetworkConnected(getActivity())) {
            load_pop.setVisibility(View.VISIBLE);
            passport();
            if (Remember.getString("xiaohongdian", "").equals("show")) {
                tv_red.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume without showing the overlay, so the profile is refreshed each
        // time the screen returns to the foreground.
        passport();
        // The badge is only ever turned on here; a click on the message centre is the only thing
        // that hides it again.
        if (Remember.getString("xiaohongdian", "").equals("show")) {
            tv_red.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the rows underneath while loading.
        load_pop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        ((AnimationDrawable)iv_loading.getDrawable()).start();
        iv_user_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @OnClick({R.id.iv_edit_data, R.id.tv_edit_data, R.id.ll_ad_center, R.id.ll_maintain_pay, R.id.ll_consumer_center, R.id.ll_my_collection,
            R.id.ll_my_publish, R.id.ll_my_attention, R.id.ll_msg_center, R.id.ll_order_center, R.id.ll_me_service})
    public void onClick(View view) {
        switch (view.getId()) {
            // The icon and the text label open the same editor. user goes in as the "userinfo"
            // extra and is null if no fetch has succeeded yet.
            case R.id.iv_edit_data://编辑个人资料
                // Only the edit, ad, maintain-pay and consumer rows check connectivity first; when
                // offline they show a toast instead of opening a screen.
                if (isNetworkConnected(getActivity())) {
                    Intent intent = new Intent(getContext(), EditUserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showToast("请检查网络");
                }
                break;
            case R.id.tv_edit_data:
                if (isNetworkConnected(getActivity())) {
                    Intent intent = new Intent(getContext(), EditUserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showToast("请检查网络");
                }
                break;
            case R.id.ll_ad_center://广告中心
                if (isNetworkConnected(getActivity())) {
                    startActivity(new Intent(getContext(), AdCenterActivity.class));
                } else {
                    showToast("暂无网络");
                }
                break;
            case R.id.ll_maintain_pay://维护中心缴费
                // Reads user, so until one passport() call has succeeded this only shows the toast.
                if (isNetworkConnected(getActivity()) && user != null) {
                    Intent intent = new Intent(getContext(), MaintainPayActivity.class);
                    intent.putExtra("role",user.getRole());
                    startActivity(intent);
                } else {
                    showToast("请检查网络");
                }
                break;
            case R.id.ll_consumer_center://我的资產
                if (isNetworkConnected(getActivity()) && user != null) {
                    // Role "0" with an m_end_time of "0" goes to the payment screen first. For
                    // example, role "0" with end time "0" opens MaintainPayActivity, while role
                    // "0" with any other end time, or any other role, opens
                    // ConsumerCenterActivity.
                    if (user.getRole().equals("0")){
                        if (user.getM_end_time().equals("0")) {
                            Intent intent = new Intent(getContext(), MaintainPayActivity.class);
                            intent.putExtra("role", user.getRole());
                            startActivity(intent);
                        }else {
                            startActivity(new Intent(getContext(), ConsumerCenterActivity.class));
                        }
                    }else {
                        startActivity(new Intent(getContext(), ConsumerCenterActivity.class));
                    }
                } else {
                    showToast("暂无网络");
                }
                break;
            // These rows open their screens with no network or user check.
            case R.id.ll_my_collection://我的收藏
                startActivity(new Intent(getContext(), MyCollectionsActivity.class));
                break;
            case R.id.ll_my_publish://我的发布
                startActivity(new Intent(getContext(), MyPublishActivity.class));
                break;
            case R.id.ll_my_attention://我的关注
                startActivity(new Intent(getContext(), MyAttentionActivity.class));
                break;
            case R.id.ll_msg_center://消息中心
                // Opening the message centre hides the badge and clears the stored flag, so
                // onResume and onNetWork stop showing it.
                tv_red.setVisibility(View.GONE);
                startActivity(new Intent(getContext(), MyMsgActivity.class));
                Remember.putString("xiaohongdian","");
                break;
            case R.id.ll_order_center:
                startActivity(new Intent(getContext(), OrderCenterActivity.class));
                break;
            case R.id.ll_me_service://我的服务
                startActivity(new Intent(getContext(), MeServiceActivity.class));
                break;
        }
    }

    /**
     * Sends the stored token to the info endpoint asynchronously and builds a new Retrofit service
     * on each call; overlapping calls from onResume and onNetWork each update the same views and
     * user.
     */
    private void passport() {
        PossPortParams params = new PossPortParams();
        params.set_t(getToken());
        HomePageReposition reposition = RetrofitManger.initRetrofit().create(HomePageReposition.class);
        Call<PossPortResult> call = reposition.info(params);
        call.enqueue(new Callback<PossPortResult>() {
            @Override
            public void onResponse(Call<PossPortResult> call, final Response<PossPortResult> response) {
                final PossPortResult result = response.body();
                // A reply with no body, such as a non-2xx status, is sent to onFailure as an
                // IOException carrying the HTTP code, so it takes the branch that only hides the
                // overlay.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // The overlay is hidden before the flag check, so it goes away on success and on a
                // server-reported error alike.
                load_pop.setVisibility(View.GONE);
                // Flag "0" means success; any other flag shows the server's message and leaves
                // user and the views as they were.
                if (result.getFlag().equals("0")) {
                    PossPortResult.DataBean data = result.getData();
                    user= data.getUser();
                    // The profile block is made visible only after a successful reply.
                    ll_me.setVisibility(View.VISIBLE);
                    // An empty avatar URL skips the load, leaving whatever image the view already
                    // shows.
                    if (!user.getAvatar().equals("")) {
                        // Any exception raised while posting the load is dropped, for example when
                        // getActivity() returns null after the fragment detaches, so the name and
                        // phone below are still set.
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(getContext())
                                            .load(user.getAvatar())
                                            .into(iv_user_avatar);
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                    tv_username.setText(user.getName());

                    // 手机号中间四位以 **** 遮挡
                    String tel = user.getTel();
                    // Keeps characters 0 to 2 and 7 onward, so "12345678901" becomes
                    // "123****8901". tel must have at least 7 characters or substring throws.
                    String head=tel.substring(0,3);
                    String tail=tel.substring(7,tel.length());
                    tv_user_phone.setText(head+"****"+tail);
                    Remember.putString("openid", user.getOpenid());

                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<PossPortResult> call, Throwable t) {
                // A well-formed reply that holds no user object (the server's answer for an
                // unknown or banned user) while online is treated as an unusable account. Push
                // topics are dropped and the token and login state are cleared before any screen
                // starts. A timeout, or a malformed or cut-off reply, is an IOException.
                if (!(t instanceof IOException) && isNetworkConnected(getActivity())) {
                    showToast("该用户不存在或已被禁言");
                    //停止推送
                    YunBaUtils.unSubscribeAllTopic(getActivity(),"user_" + Remember.getString("userid", ""));
                    Remember.putString("token_value","");
                    Remember.putBoolean("login_status",false);
                    // MainActivity is started first and LoginOrRegistActivity right after it, so
                    // the login screen is the later of the two launched.
                    Intent intent =new Intent(getActivity(),MainActivity.class);
                    startActivity(intent);
                    startActivity(new Intent(getActivity(),LoginOrRegistActivity.class));
                } else {
                    // A failed connection, timeout or HTTP error only hides the overlay; the login
                    // state stays as it was.
                    load_pop.setVisibility(View.GONE);
                    showToast("请检查网络");
                }
            }
        });

    }

    @Override
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context, as when the fragment is detached, or when there is no
        // active network; otherwise it returns the active network's isAvailable().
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
}
