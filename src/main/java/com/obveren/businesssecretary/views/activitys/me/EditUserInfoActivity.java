/*
 * The screen keeps a local copy of the profile in step with the server. Every profile write goes
 * through send, which runs a follow-up only when the server answers flag "0". Saving is a chain:
 * saveName calls saveBrief when the name is saved or unchanged, and only saveBrief closes the
 * screen, so a failed name write stops before the brief is sent. The avatar takes a separate path:
 * PhotoPicker returns a file path to onActivityResult, uploadAvatar posts the image bytes, and
 * only the URL the upload returns is then written as the avatar.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.UpLoadImageParams;
import com.obveren.businesssecretary.domain.params.UpdateNameParams;
import com.obveren.businesssecretary.domain.result.PossPortResult;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.domain.result.UpLoadImageResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the profile passed as Bundle "userinfo": the avatar is uploaded and set at once; name and
 * brief are sent by 保存 (only the changed ones); the phone row opens EditUserPhoneActivity.
 */
public class EditUserInfoActivity extends CustomBaseActivity implements View.OnClickListener {

    /**
     * Request code given to PhotoPicker and matched in onActivityResult. Results under any other
     * code are ignored there.
     */
    private static final int PICK_AVATAR = 1;

    /**
     * This copy is compared with the edit fields to decide what to send. It is updated only after
     * the server confirms a write, so a second tap on 保存 skips fields that are already saved.
     */
    private PossPortResult.DataBean.UserBean user;
    private ImageView iv_avatar;
    private EditText et_name;
    private EditText et_brief;
    private HomePageReposition reposition;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initVariables() {
        // With no extra, an empty bean is used so the getters below can still be called. A
        // non-empty name then always counts as changed, and the brief is compared against "".
        user = (PossPortResult.DataBean.UserBean) getIntent().getSerializableExtra("userinfo");
        if (user == null) {
            user = new PossPortResult.DataBean.UserBean();
        }
        // One API proxy serves every request made from this screen.
        reposition = RetrofitManger.initRetrofit().create(HomePageReposition.class);
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("编辑资料");
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        et_name = (EditText) findViewById(R.id.et_name);
        et_brief = (EditText) findViewById(R.id.et_brief);
        et_name.setText(user.getName());
        et_brief.setText(user.getBrief());
        ((TextView) findViewById(R.id.tv_phone)).setText(user.getTel());
        // Glide is asked to load only when there is a non-empty URL; otherwise the layout's own
        // image stays.
        if (user.getAvatar() != null && !user.getAvatar().equals("")) {
            Glide.with(this).load(user.getAvatar()).into(iv_avatar);
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.ll_avatar).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_avatar:
                // The picker allows one photo, shows the camera, hides GIFs and has no preview.
                // Its result comes back to onActivityResult under PICK_AVATAR.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .start(this, PICK_AVATAR);
                break;
            case R.id.ll_phone:
                Intent intent = new Intent(this, EditUserPhoneActivity.class);
                // The current number is passed as "tel". This activity does not wait for a result,
                // so a number changed on that screen is not read back into user.
                intent.putExtra("tel", user.getTel());
                startActivity(intent);
                break;
            case R.id.tv_save:
                saveName();
                break;
        }
    }

    /**
     * Sends the name if it changed, then the brief.
     */
    private void saveName() {
        // The name is trimmed, so a name of only spaces is refused as empty.
        final String name = et_name.getText().toString().trim();
        if (name.equals("")) {
            showToast("请输入姓名");
            return;
        }
        // An unchanged name sends no request and goes straight to the brief step.
        if (name.equals(user.getName())) {
            saveBrief();
            return;
        }
        UpdateNameParams params = new UpdateNameParams();
        params.set_t(getToken());
        params.setName(name);
        // The local name changes only inside the success callback. On failure send shows the
        // message, the chain stops and the screen stays open.
        send(reposition.updatename(params), new Runnable() {
            @Override
            public void run() {
                user.setName(name);
                saveBrief();
            }
        });
    }

    private void saveBrief() {
        final String brief = et_brief.getText().toString().trim();
        // A null stored brief is compared as "", so leaving an empty brief empty sends nothing.
        // When nothing changed, the screen shows the success toast and closes without any request.
        if (brief.equals(user.getBrief() == null ? "" : user.getBrief())) {
            showToast("保存成功");
            finish();
            return;
        }
        UpdateNameParams params = new UpdateNameParams();
        params.set_t(getToken());
        params.setBrief(brief);
        // Success closes the activity. A failed brief write keeps it open, although a changed name
        // has already been saved and recorded in user.
        send(reposition.updatebrief(params), new Runnable() {
            @Override
            public void run() {
                user.setBrief(brief);
                showToast("保存成功");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for PICK_AVATAR that carries data is handled. If the picker is
        // cancelled, nothing happens.
        if (requestCode == PICK_AVATAR && resultCode == RESULT_OK && data != null) {
            // Only the first path is used, because the picker was limited to one photo.
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                uploadAvatar(photos.get(0));
            }
        }
    }

    /**
     * Uploads the picked image (PNG) to upload/Images, then sets the returned URL as the avatar.
     */
    private void uploadAvatar(String path) {
        // The whole file is decoded into memory. A path that cannot be decoded gives null and
        // stops here.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            showToast("图片读取失败");
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The image is re-encoded as PNG whatever its source format. PNG is lossless, so the
        // quality value has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        UpLoadImageParams params = new UpLoadImageParams();
        params.set_t(getToken());
        params.setImage(stream.toByteArray());
        reposition.upLoadImage(params).enqueue(new Callback<UpLoadImageResult>() {
            @Override
            public void onResponse(Call<UpLoadImageResult> call, Response<UpLoadImageResult> response) {
                UpLoadImageResult result = response.body();
                // A missing body or a flag other than "0" stops here. The avatar is set only from
                // a URL that the upload returned.
                if (result == null || !result.getFlag().equals("0")) {
                    showToast(result == null ? "上传失败" : result.getMsg());
                    return;
                }
                final String url = result.getData().getImage();
                UpdateNameParams avatar = new UpdateNameParams();
                avatar.set_t(getToken());
                avatar.setAvatar(url);
                // This is the second request: the uploaded URL is saved as the avatar. The image
                // view and user change only after this write succeeds.
                send(reposition.updateavatar(avatar), new Runnable() {
                    @Override
                    public void run() {
                        user.setAvatar(url);
                        Glide.with(EditUserInfoActivity.this).load(url).into(iv_avatar);
                        showToast("头像已更新");
                    }
                });
            }

            @Override
            public void onFailure(Call<UpLoadImageResult> call, Throwable t) {
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Runs onOk when the server answers flag "0"; otherwise shows its message.
     */
    private void send(Call<ProvideReleaseResult> call, final Runnable onOk) {
        // RetrofitManger delivers callbacks on the main looper, so onOk may update views and close
        // the screen.
        call.enqueue(new Callback<ProvideReleaseResult>() {
            @Override
            public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                ProvideReleaseResult result = response.body();
                // Only flag "0" counts as success. Any other flag shows the server's msg, a null
                // body shows 保存失败, and in both cases onOk is not run.
                if (result != null && result.getFlag().equals("0")) {
                    onOk.run();
                } else {
                    showToast(result == null ? "保存失败" : result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ProvideReleaseResult> call, Throwable t) {
                showToast("网络连接失败");
            }
        });
    }
}
