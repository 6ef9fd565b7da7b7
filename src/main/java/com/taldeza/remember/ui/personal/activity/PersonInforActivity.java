/*
 * Lets the user replace their avatar and upload it. The current avatar is loaded from the session
 * URL with Glide, and tapping the change row asks for camera and storage permission, then offers
 * gallery (request 2) or camera (request 1). Either result goes through cropImage to an activity
 * answering the crop intent (request 0), whose output file becomes a multipart body kept in
 * requestBody and shown as a preview; save sends that body through the presenter. The chain
 * depends on fields shared across activity results, such as cameraFile, photoUri, cropFile and
 * cropPath, and ends in showMessage, which refreshes the avatar and closes the screen on the
 * success text.
 */
package com.taldeza.remember.ui.personal.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.ActionSheetDialog;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.UserData;
import com.taldeza.remember.ui.personal.contract.UserContract;
import com.taldeza.remember.ui.personal.presenter.UserInfoPresenter;
import com.taldeza.remember.ui.personal.repository.UserRepository;
import com.taldeza.remember.util.BitmapUtils;
import com.taldeza.remember.util.FileUtils;
import com.taldeza.remember.util.StringUtil;
import com.taldeza.remember.widget.TitleBar;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class PersonInforActivity extends BaseSwipeActivity<UserInfoPresenter, UserRepository>
        implements UserContract.UserView {
    @Bind(R.id.toolbar)
    TitleBar toolbar;
    @Bind(R.id.person_iv_photo)
    CircleImageView person_iv_photo;
    @Bind(R.id.person_tv_name)
    TextView person_tv_name;
    /**
     * Target of the last camera capture; read again when the capture result arrives to build the
     * crop input.
     */
    private File cameraFile;
    /**
     * Directory for captures and crops on shared external storage; it ends with a slash, so file
     * names can be appended directly.
     */
    private final String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/WHITESTRIPE/";
    /**
     * Path of the file the crop activity writes; null until cropImage runs, and the crop-result
     * branch checks it before use.
     */
    private String cropPath;
    private Bitmap bitmap;
    /**
     * Upload body built from the cropped file; stays null until a crop succeeds, which the save
     * button checks.
     */
    private RequestBody requestBody;
    private File cropFile;
    private final int outputSize = 400;
    /**
     * URI handed to the camera as its output, kept because cropImage needs it again after the
     * capture returns.
     */
    private Uri photoUri;
    private Uri cropUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_infor;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        toolbar.setTitle("信息修改");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
        // Both the error and the placeholder use the default photo; the listener restores it on
        // failure and the SimpleTarget sets the image only if the view is still bound.
        Glide.with(this)
                .load(UserSession.getInstance().getAvatarUrl())
                .error(R.drawable.photo)
                .listener(photoListener)
                .placeholder(R.drawable.photo)
                .into(photoTarget);
        person_tv_name.setText(UserSession.getInstance().getUserName());
    }

    @OnClick({R.id.person_rl_change_photo, R.id.person_btn_save})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_rl_change_photo:
                MobclickAgent.onEvent(mContext, "mine_change_photo");
                // RxPermissions emits a single Boolean for the combined request, true only when
                // both permissions are granted, so the dialog opens only with camera and storage
                // access.
                RxPermissions.getInstance(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    public void call(Boolean aBoolean) {
                        handlePermissionResult(aBoolean);
                    }

                    public void handlePermissionResult(Boolean granted) {
                        if (granted)
                            showPhotoDialog();
                        else {
                            ToastUtils.show("没有SD卡储存权限,下载失败");
                        }
                    }
                });
                break;
            case R.id.person_btn_save:
                // Without a completed crop there is nothing to send, so the user is told nothing
                // changed instead of uploading.
                if (requestBody == null) {
                    ToastUtils.show("您未做任何修改");
                } else {
                    mPresenter.uploadAvatar(requestBody);
                }
                break;
        }
    }

    private void showPhotoDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.build()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // The first entry of R.array.mine_photo opens the gallery and the second the camera, so
        // the array must hold at least two strings.
        dialog
                .addSheetItem(getResources().getStringArray(R.array.mine_photo)[0],
                        ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.ItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                openGallery();
                            }
                        })
                .addSheetItem(getResources().getStringArray(R.array.mine_photo)[1],
                        ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.ItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                openCamera();
                            }
                        });
        dialog.show();
    }

    private void openGallery() {
        // Before KitKat the chooser wraps a generic GET_CONTENT picker, later a PICK against the
        // media store's external images; both report back under request code 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, "选择图片"),
                    2);
        }
    }

    private void openCamera() {
        // Without mounted external storage nothing is created and only a toast is shown, so
        // cameraFile and photoUri keep their previous values.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = new File(imageDir);
            if (!path.exists()) {
                path.mkdirs();
            }

            // Names are unique to the second: whitestripe_ followed by the 14 digits of
            // yyyyMMddHHmmss and .jpg.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String filename = "whitestripe_" + dateFormat.format(new Date()) + ".jpg";

            cameraFile = new File(imageDir, filename);
            Uri uri = Uri.fromFile(cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoUri = FileProvider.getUriForFile(mContext,
                        "com.taldeza.remember.fileprovider", cameraFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                photoUri = uri;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }

            try {
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show("摄像头尚未准备好");
            }

        } else {
            Toast.makeText(mContext, "无法保存照片，请检查SD卡是否挂载", 1).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // -1 is Activity.RESULT_OK, so cancelled or failed results from any of the three requests
        // are ignored and the shared fields stay as they were.
        if (-1 == resultCode) {
            switch (requestCode) {
                // Request 0 is the crop: the body is built only if cropImage set a path and the
                // crop activity actually wrote that file.
                case 0:
                    if (!StringUtil.isEmpty(cropPath)) {
                        if (cropFile.exists()) {
                            // The 200 by 200 figures go to BitmapUtils for the preview only; the
                            // upload below sends the whole cropped file.
                            bitmap = BitmapUtils.decodeBitmap(cropPath, 200, 200);
                            try {
                                // The form carries the user id as uid and the file as userImage
                                // typed image/jpg whatever its extension; if building fails, the
                                // previous requestBody is kept and the preview is not changed.
                                requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                        .addFormDataPart("uid", UserSession.getInstance().getUserId())
                                        .addFormDataPart("userImage", cropFile.getName(), RequestBody.create(
                                                MediaType.parse("image/jpg"), cropFile)).build();
                                person_iv_photo.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case 1:
                    // The camera result is read from photoUri rather than data, since the capture
                    // was written to the URI supplied as EXTRA_OUTPUT.
                    cropImage(photoUri, 1);
                    break;
                case 2:
                    cropImage(data.getData(), 2);
                    break;
            }
        }
    }

    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private void cropImage(Uri uri, int requestCode) {
        // A fresh millisecond-stamped file is chosen for each crop; the gallery branch below
        // replaces it and cropPath through getCropOutputUri.
        cropFile = new File(imageDir + "/" + System.currentTimeMillis() + ".jpg");
        cropPath = cropFile.getAbsolutePath();

        Intent intent = new Intent("com.android.camera.action.CROP");

        // For the camera, the crop reads cameraFile: from API 24 through the FileProvider uri that
        // the capture wrote (photoUri), before that through its media store URI.
        if (requestCode == 1) {
            uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? photoUri : getImageContentUri(cameraFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("output", Uri.fromFile(cropFile));
        } else {
            intent.setDataAndType(uri, "image/*");
            // If storage is not mounted this puts a null output, and cropFile and cropPath keep
            // the millisecond-based values set above.
            intent.putExtra("output", getCropOutputUri(uri));
        }

        // Asks for a square crop (aspect 1:1) scaled to 400 by 400 pixels, enlarging smaller
        // images; the result comes back as request 0.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    private Uri getCropOutputUri(Uri imageUri) {
        Uri cropOutputUri = null;

        // Builds the crop file name from the source's extension so the output keeps its format. A
        // source ending in .png gives wdty_crop_ plus the yyyyMMddHHmmss stamp and .png, while a
        // source with no resolvable path or extension falls back to .jpg.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = new File(imageDir);
            if (!path.exists()) {
                path.mkdirs();
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String filename = "wdty_crop_" + dateFormat.format(new Date());
            // When the URI itself yields no path, the lookup falls back to BitmapUtils.queryPath
            // with the context.
            String oriPath = BitmapUtils.getPathFromUri(imageUri);
            if (StringUtil.isEmpty(oriPath)) {
                oriPath = BitmapUtils.queryPath(mContext, imageUri);
            }
            String type = FileUtils.getExtension(oriPath);
            if (StringUtil.isEmpty(type)) {
                type = "jpg";
            }
            filename = filename + "." + type;

            // These fields are overwritten here so the crop-result handler reads this file rather
            // than the one picked in cropImage.
            cropPath = imageDir + filename;
            cropFile = new File(cropPath);
            cropUri = Uri.fromFile(cropFile);
            cropOutputUri = cropUri;
        } else {
            Toast.makeText(mContext, "无法保存上传的头像，请检查SD卡是否挂载", 1).show();
        }

        return cropOutputUri;
    }

    @Override
    public void showError2(String msg) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
        // Any message is toasted, but only this exact text refreshes the avatar, sends subscribers
        // of the MainActivity tag a Message whose what is 2, and closes the screen.
        if ("头像修改成功".equals(msg)) {
            // The timestamp is updated before the reload so that getAvatarUrl reads the new value.
            UserSession.getInstance().setPhotoTimestamp(String.valueOf(System.currentTimeMillis()));
            ImageLoader.loadPhoto(mContext, person_iv_photo, UserSession.getInstance().getAvatarUrl(), "");
            mRxManager.post("MainActivity", new Message().setWhat(2));
            finish();
        }
    }

    @Override
    public void showUser(UserData data) {

    }

    /**
     * Sets the loaded drawable only while the view is bound; unbind nulls person_iv_photo, so a
     * load finishing after that is dropped.
     */
    private SimpleTarget<GlideDrawable> photoTarget = new SimpleTarget<GlideDrawable>() {

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            if (person_iv_photo != null)
                person_iv_photo.setImageDrawable(resource);

        }
    };

    private RequestListener photoListener=new RequestListener() {
        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            // On a load error the default photo is set directly on the view, since SimpleTarget
            // does not show Glide's error drawable by itself; returning false leaves Glide's
            // normal failure handling in place.
            if (person_iv_photo != null)
                person_iv_photo.setImageResource(R.drawable.photo);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {

            return false;
        }
    };

}
