/*
 * Shows the user's business card image and lets the user copy or share a link to it, save the
 * image, or open the profile editor. Each onResume shows a loading dialog and chains two requests
 * to the same mycard endpoint. The first only takes the share title and text. initData then
 * fetches the card, asking again while the URL is empty or not http(s), within cardTries' limit. A
 * usable URL closes the dialog and shows the container. It also loads the card and avatar with
 * Glide into byte lists and builds the user object the editor receives. Share, save and copy each
 * check that what they need has arrived.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.MyCardParams;
import com.obveren.businesssecretary.domain.result.MyCardResult;
import com.obveren.businesssecretary.domain.result.PossPortResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.SharPopWindow;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.FileUtil;
import com.obveren.myutils.tool.TextViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBusinessCardActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.iv_baisebitmap)
    ImageView ivBaisebitmap;
    @BindView(R.id.tv_ctrlc)
    TextView tv_ctrlc;
    /**
     * Card image URL from the latest successful card response; copying is offered once it is set.
     */
    private String card;
    private String title;
    private String content;
    /**
     * Latest card payload; both the copied and the shared link are built from its user id.
     */
    private MyCardResult.DataBean data;
    /**
     * cardBytes holds PNG bytes of the card image and sharList those of the avatar. Each finished
     * Glide load replaces the entry, so index 0 holds the newest bytes.
     */
    private List<byte[]> cardBytes = new ArrayList<>();
    List<byte[]> sharList = new ArrayList<>();
    /**
     * Profile fields taken from the card response for EditUserInfoActivity; null until a usable
     * card arrives.
     */
    private PossPortResult.DataBean.UserBean user;
    private SharPopWindow sharPopWindow;
    /**
     * Card requests made since the last onResume: an empty or unusable card URL is asked for again,
     * but at most 3 card requests are made.
     */
    private int cardTries;

    @Override
    public void initVariables() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_business_card;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("我的名片");
        TextViewUtils.setUnderline(tv_ctrlc);
        tv_ctrlc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card != null) {
                    // data is set in the same callback as card, so the user id used in the copied
                    // link is available whenever card is.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    String str = "http://cardapp.example/commerce/h5/login?uid=" + data.getUser().getId();
                    cm.setText(str);
                    showToast("复制成功，可以发给朋友们了。");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any dialog left open before showing a new loading dialog, so only one is shown.
        DialogManager.dimissDialog();
        DialogManager.showLoading(this);
        // Reset so that each visit to the screen gets its own three card requests.
        cardTries = 0;
        initShareText();
    }

    @OnClick({R.id.back, R.id.ll_edit, R.id.tv_save_img, R.id.tv_direct_share})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_direct_share:
                // Nothing to share until the card has arrived.
                if (data == null) {
                    break;
                }
                Bitmap bitmap;
                // Uses the launcher icon as the share thumbnail until the avatar bytes have
                // loaded.
                if (sharList.size() == 0) {
                    bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(sharList.get(0), 0, sharList.get(0).length);
                }
                sharPopWindow = new SharPopWindow(getApplicationContext(), this,
                        "http://cardapp.example/commerce/h5/card?id=" + data.getUser().getId(), title, content, bitmap);
                sharPopWindow.showAtLocation(findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_edit:
                intent = new Intent(this, EditUserInfoActivity.class);
                Bundle bundle = new Bundle();
                // user is still null if no usable card has arrived, and the editor then gets a
                // null extra.
                bundle.putSerializable("userinfo", user);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_save_img:
                // Saving waits until the card bitmap has been loaded and encoded.
                if (cardBytes.size() != 0) {
                    saveImage();
                }
                break;
        }
    }


    private void initData() {
        // The counter is raised before the check: calls 1, 2 and 3 each send a request, and call 4
        // closes the dialog and stops with a failure toast.
        if (++cardTries > 3) {
            DialogManager.dimissDialog();
            showToast("名片加载失败");
            return;
        }
        MyCardParams params = new MyCardParams();
        params.set_t(getToken());
        RetrofitManger.initRetrofit().create(HomePageReposition.class).mycard(params).enqueue(new Callback<MyCardResult>() {
            @Override
            public void onResponse(Call<MyCardResult> call, Response<MyCardResult> response) {
                MyCardResult result = response.body();
                // A missing body, as with an HTTP error, is handled as a failure.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // Skips all view work if the screen is closing by the time the reply arrives.
                if (!isFinishing()) {
                    if (result.getFlag().equals("0")) {
                        card = result.getData().getUser().getCard();
                        data = result.getData();
                        // An empty URL counts as a used try and asks again.
                        if (card.equals("")) {
                            initData();
                        } else {
                            // Only absolute http or https URLs go to Glide; anything else is
                            // retried in the same way.
                            if (!card.startsWith("http://") && !card.startsWith("https://")) {
                                //图片路径不对时再次调用接口
                                initData();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The loading dialog closes as soon as a usable URL is
                                        // known, before the images finish loading.
                                        DialogManager.dimissDialog();
                                        //设置自己的名片
                                        Glide.with(MyBusinessCardActivity.this).
                                                load(card).asBitmap().into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap source, GlideAnimation<? super Bitmap> arg1) {

                                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                // PNG is lossless, so the quality value 100 has no
                                                // effect; the bytes are kept for saving to a file.
                                                source.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                                byte[] b = baos.toByteArray();
                                                cardBytes.clear();
                                                cardBytes.add(b);
                                                ivBaisebitmap.setImageBitmap(source);
                                            }
                                        });
                                        // The avatar is loaded separately and kept only as bytes,
                                        // to serve as the share thumbnail.
                                        Glide.with(MyBusinessCardActivity.this).load(data.getUser().getAvatar()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap source, GlideAnimation<? super Bitmap> arg1) {
                                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                source.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                                byte[] b = baos.toByteArray();
                                                sharList.clear();
                                                sharList.add(b);
                                            }
                                        });
                                    }
                                });
                                // Shown as soon as the URL checks pass, even before Glide delivers
                                // the bitmap.
                                ll_container.setVisibility(View.VISIBLE);
                                // Converts the card's user into the profile type the editor
                                // receives; only these four fields are filled, the rest keep their
                                // defaults.
                                user = new PossPortResult.DataBean.UserBean();
                                MyCardResult.DataBean.UserBean cardUser = result.getData().getUser();
                                user.setAvatar(cardUser.getAvatar());
                                user.setBrief(cardUser.getBrief());
                                user.setName(cardUser.getName());
                                user.setTel(cardUser.getTel());
                            }
                        }
                    } else {
                        DialogManager.dimissDialog();
                        showToast(result.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<MyCardResult> call, Throwable t) {
                DialogManager.dimissDialog();
                showToast("请检查网络");
            }
        });
    }

    /**
     * First of the chained requests: it stores the share title and text, then starts initData, so
     * the card is fetched only after a successful reply here.
     */
    private void initShareText() {
        MyCardParams params = new MyCardParams();
        params.set_t(getToken());
        RetrofitManger.initRetrofit().create(HomePageReposition.class).mycard(params).enqueue(new Callback<MyCardResult>() {
            @Override
            public void onResponse(Call<MyCardResult> call, Response<MyCardResult> response) {
                MyCardResult result = response.body();
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (result.getFlag().equals("0")) {
                    MyCardResult.DataBean data = result.getData();
                    title = data.getTitle();
                    content = data.getContent();
                    // initData runs only from here and from its own retries, so cardTries counts
                    // from the reset in onResume.
                    initData();
                } else {
                    DialogManager.dimissDialog();
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<MyCardResult> call, Throwable t) {
                DialogManager.dimissDialog();
                showToast("请检查网络");
            }
        });
    }

    private void saveImage() {
        // The name is the current time in milliseconds, so each save writes a new file rather than
        // replacing an old one.
        String fileName = System.currentTimeMillis() + ".png";
        File file = FileUtil.getFile(fileName);
        String path = file.getAbsolutePath();
        try {
            FileOutputStream fos = new FileOutputStream(path);
            fos.write(cardBytes.get(0), 0, cardBytes.get(0).length);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // On a write error the method stops here, so no scan is requested and only the failure
            // toast appears.
            Toast.makeText(getApplicationContext(), "保存失败!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The media-scanner broadcast makes the saved file show up in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
        Toast.makeText(getApplicationContext(), "保存成功!", Toast.LENGTH_SHORT).show();
    }

}
