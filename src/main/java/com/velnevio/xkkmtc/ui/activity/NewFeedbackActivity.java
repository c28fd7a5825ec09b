/*
 * Collects user feedback: a message of at most 200 characters, one of four type labels, an
 * optional contact and up to five images, then sends them through AppUtils.feedback. Below Android
 * 13, images come from ImagePicker once the storage permission is granted through EasyPermissions.
 * From 13 on, they come from the system content picker, and each picked image is re-encoded as a
 * JPEG in the cache directory. The working list mImageList holds image paths plus an "add"
 * placeholder at index 0 while fewer than five images are held, and it is handed to the grid
 * adapter after each change. On submit the placeholder is dropped and the images are uploaded one
 * at a time, each UploadResultEvent starting the next, before the feedback request is made.
 * EventBus delivers add, remove, upload and feedback events on the main thread between
 * registration in initViews and unregistration in onDestroy.
 */
package com.velnevio.xkkmtc.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.dialog.PermissionDialog;
import com.leon.core.base.BaseActivity;
import com.leon.core.event.FeedbackResultEvent;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.Utils;
import com.leon.test.dialog.LoadingDialog;
import com.leon.test.dialog.YesNoDialog;
import com.leon.test.event.UploadResultEvent;
import com.leon.test.listener.OnHeaderViewListener;
import com.leon.test.listener.OnYesNoDialogListener;
import com.leon.test.utils.GlideLoader;
import com.leon.test.utils.UploadUtils;
import com.leon.test.widget.MyToast;
import com.velnevio.xkkmtc.AppApplication;
import com.velnevio.xkkmtc.R;
import com.velnevio.xkkmtc.dialog.AdComplaintDialog;
import com.velnevio.xkkmtc.event.AddImageEvent;
import com.velnevio.xkkmtc.event.RemoveImageEvent;
import com.velnevio.xkkmtc.ui.adapter.FeedbackImgAdapter;
import com.velnevio.xkkmtc.widget.HeaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class NewFeedbackActivity extends BaseActivity implements View.OnClickListener, OnHeaderViewListener, EasyPermissions.PermissionCallbacks {

    private HeaderView header_view;
    /**
     * Resolved from the selected label's text only when submitting; it stays null if no label was
     * ever picked, and otherwise keeps the last resolved value.
     */
    private String feedbackType = null;
    /**
     * Index 0 to 3 of the selected type label, or -1 while none is selected; a click only sets the
     * index, and the label text is read at submit.
     */
    private int feedbackTypeSelect = -1;
    private TextView tvMessageNumber;
    private EditText edtMessage;
    private EditText edtContact;
    private AdComplaintDialog adComplaintDialog;
    private RecyclerView img_rv;
    private FeedbackImgAdapter imgAdapter;
    /**
     * Holds only the initial single "add" placeholder shown before any image is chosen; later
     * updates go through mImageList.
     */
    private List<String> imageList;
    private LoadingDialog loadingDialog;
    private YesNoDialog yesNoDialog;
    private PermissionDialog permissionDialog;
    private ActivityResultLauncher<String> mGalleryLauncher;
    /**
     * Working image list given to the adapter and to ImagePicker; removal events index into it
     * including the placeholder, so its order must match what the adapter shows.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    /**
     * Comma-joined upload URLs built by uploadResultEvent, reset to empty at each submit and sent
     * empty when there are no images.
     */
    private String urls;
    /**
     * Position in mImageList of the image whose upload is in progress.
     */
    private int uploadIndex = 0;
    private int releaseMajorVersion;
    /** Set by the consent dialog's confirm below 13, when the storage permission is requested. */
    private boolean permissionRequested;

    private TextView email_tv;

    @Override
    protected void initViews() {
        // Registration comes before any picker, upload or feedback result can arrive; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Both flags stay set for the life of this screen and are reset in onDestroy.
        AppApplication.getInstance().setUnShowBackAd(true);
        SPUtils.getInstance(this).setPermissionToBack(true);
        // releaseMajorVersion is the major number of the release string, not the API level. For
        // example, "12.1" gives 12 and "13" gives 13. The checks against 13 split Android 12 and
        // below from 13 and up.
        String release = Build.VERSION.RELEASE;
        String majorVersion;
        if (release.contains(".")) {
            majorVersion = release.substring(0, release.indexOf("."));
        } else {
            majorVersion = release;
        }
        Log.d("feed_back_version", "release " + release + " , major " + majorVersion);
        releaseMajorVersion = Integer.parseInt(majorVersion);
        Log.d("feed_back_version", "releaseMajorVersion " + releaseMajorVersion);
        // The AndroidX API requires registering before the activity is started, so the launcher is
        // created during setup and only launched later, from the dialog confirm or from
        // addImageEvent.
        mGalleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
                result -> handleGalleryResult(result));
        initView();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_new_feedback;
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRight() {

    }

    FrameLayout ad_layout;

    TextView type_0_tv;
    TextView type_1_tv;
    TextView type_2_tv;
    TextView type_3_tv;

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        yesNoDialog = new YesNoDialog(this, new OnYesNoDialogListener() {
            @Override
            public void onConfirm() {
                // Below 13 the runtime storage permission is requested and the picker opens from
                // onPermissionsGranted; from 13 no permission is asked, so the confirm itself is
                // saved as a preference and later taps open the picker directly.
                if (releaseMajorVersion < 13) {
                    permissionRequested = true;
                    EasyPermissions.requestPermissions(NewFeedbackActivity.this, "读写权限", 1425, "android.permission.READ_EXTERNAL_STORAGE");
                } else {
                    mGalleryLauncher.launch("image/*");
                    SPUtils.getInstance(NewFeedbackActivity.this).setFeedbackImagePermission(true);
                }
            }
        });
        yesNoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Below 13, after a confirm the permission dialog is closed by the permission
                // callbacks instead, so it stays up while the system request is pending.
                if (releaseMajorVersion >= 13 || !permissionRequested) {
                    permissionDialog.dismiss();
                }
                // Reset so that the next dismissal of the consent dialog, such as a cancel, closes
                // the permission dialog again.
                permissionRequested = false;
            }
        });
        adComplaintDialog = new AdComplaintDialog(this);
        permissionDialog = new PermissionDialog(this);
        header_view = findViewById(R.id.header_view);
        header_view.setTitle("意见反馈");
        header_view.setOnHeaderViewListener(this);
        tvMessageNumber = findViewById(R.id.tv_message_number);
        edtContact = findViewById(R.id.edt_contact);
        edtContact.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        Button btn_notification = findViewById(R.id.btn_notification);
        btn_notification.setOnClickListener(this);
        edtMessage = findViewById(R.id.edt_message);
        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // The counter shows the raw length before any trimming.
                tvMessageNumber.setText(number + "/200");

                // Pasting 250 characters first shows "250/200"; the delete then fires this watcher
                // again with 200 characters, which sets "200/200" and stops because the length is
                // no longer above 200.
                if (number > 200) {
                    s.delete(200, number);
                }
            }
        });
        type_0_tv = findViewById(R.id.type_0_tv);
        type_0_tv.setOnClickListener(this);
        type_1_tv = findViewById(R.id.type_1_tv);
        type_1_tv.setOnClickListener(this);
        type_2_tv = findViewById(R.id.type_2_tv);
        type_2_tv.setOnClickListener(this);
        type_3_tv = findViewById(R.id.type_3_tv);
        type_3_tv.setOnClickListener(this);

        img_rv = findViewById(R.id.img_rv);
        email_tv = findViewById(R.id.email_tv);
        // The address is read from preferences, and the bold and underline tags are rendered by
        // Html.fromHtml; emailClick uses the same address.
        String emailHtml = "如您还有其他问题，可联系我们(<b><u>" + SPUtils.getInstance(this).getEmail() + "</u></b>)";
        email_tv.setText(Html.fromHtml(emailHtml));
        email_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailClick();
            }
        });
        // Four image cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        img_rv.setLayoutManager(layoutManager);
        imgAdapter = new FeedbackImgAdapter(this);
        img_rv.setAdapter(imgAdapter);
        imageList = new ArrayList<>();
        // The "add" entry is the placeholder that the adapter shows as the add-image cell.
        imageList.add("add");
        imgAdapter.setList(imageList);


        ad_layout = findViewById(R.id.ad_layout);
    }

    private void emailClick() {
        // ACTION_SENDTO with a mailto: URI narrows the handlers to email apps; the subject carries
        // the app name and version.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:" + SPUtils.getInstance(this).getEmail()));
        data.putExtra(Intent.EXTRA_SUBJECT, "用户反馈 - " + getResources().getString(R.string.app_name) + " - v " + Utils.getInstance().getVersion(this));
        data.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_content));
        try {
            startActivity(data);
        } catch (ActivityNotFoundException e) {
            MyToast.show(this, "未找到邮件应用");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {

            // The selection is turned into text only now, so the label's current text is what gets
            // sent.
            if (feedbackTypeSelect > -1) {
                switch (feedbackTypeSelect) {
                    case 0:
                        feedbackType = type_0_tv.getText().toString();
                        break;
                    case 1:
                        feedbackType = type_1_tv.getText().toString();
                        break;
                    case 2:
                        feedbackType = type_2_tv.getText().toString();
                        break;
                    case 3:
                        feedbackType = type_3_tv.getText().toString();
                        break;
                }
            }
            // The message is validated inside uploadFeedbackImages, not here.
            uploadFeedbackImages();
        } else {
            if (v.getId() == R.id.type_0_tv) {
                feedbackTypeSelect = 0;
                feedbackTypeChange();
            } else if (v.getId() == R.id.type_1_tv) {
                feedbackTypeSelect = 1;
                feedbackTypeChange();
            } else if (v.getId() == R.id.type_2_tv) {
                feedbackTypeSelect = 2;
                feedbackTypeChange();
            } else if (v.getId() == R.id.type_3_tv) {
                feedbackTypeSelect = 3;
                feedbackTypeChange();
            } else if (v.getId() == R.id.btn_notification) {
                // The notification button opens the complaint dialog and does not touch the form.
                adComplaintDialog.show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, including items that are not handled.
        return true;
    }

    /**
     * Result of the feedback request. The loading dialog closes and the message is shown either
     * way; the screen closes only on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void feedbackResultEvent(FeedbackResultEvent event) {
        loadingDialog.dismiss();
        MyToast.show(this, event.getMessage());
        if (event.isSuccess()) {
            finish();
        }
    }

    /**
     * All four labels are reset to the unselected style first and then the selected one is
     * highlighted, so one label, or none when the index is -1, looks selected.
     */
    private void feedbackTypeChange() {
        type_0_tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_eeeeee));
        type_0_tv.setTextColor(getResources().getColor(R.color.color_101010));
        type_1_tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_eeeeee));
        type_1_tv.setTextColor(getResources().getColor(R.color.color_101010));
        type_2_tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_eeeeee));
        type_2_tv.setTextColor(getResources().getColor(R.color.color_101010));
        type_3_tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_eeeeee));
        type_3_tv.setTextColor(getResources().getColor(R.color.color_101010));
        switch (feedbackTypeSelect) {
            case 0:
                type_0_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_classify_add));
                type_0_tv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                type_1_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_classify_add));
                type_1_tv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                type_2_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_classify_add));
                type_2_tv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                type_3_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_classify_add));
                type_3_tv.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the flags set in initViews.
        AppApplication.getInstance().setUnShowBackAd(false);
        SPUtils.getInstance(this).setPermissionToBack(false);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addImageEvent(AddImageEvent event) {
        // The placeholder is removed first so that ImagePicker gets only real paths as the prior
        // selection and the gallery path can append to a list without it; the result handlers put
        // it back.
        mImageList.remove("add");
        Log.e("feed_back", "releaseMajorVersion " + releaseMajorVersion);
        if (releaseMajorVersion < 13) {
            //跳转选择相册
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionDialog.show();
                permissionDialog.setData("手机读写权限", "读取手机图片");
                yesNoDialog.show();
                yesNoDialog.setTitle("当前操作会访问手机图片资源，是否确定？");
                return;
            } else {
                // The maximum of 5 matches the cap that decides whether the placeholder is
                // re-added, and request code 1121 is the one onActivityResult checks.
                ImagePicker.getInstance()
                        .setTitle("图片选择")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setMaxCount(5)//设置最大选择图片数目
                        .setImagePaths(mImageList)//保存上一次选择图片的状态
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(this, 1121);
            }
        } else {
            // From 13 the saved preference, set by the first confirm, decides whether the consent
            // dialogs are shown.
            if (!SPUtils.getInstance(this).getFeedbackImagePermission()) {
                permissionDialog.show();
                permissionDialog.setData("手机读写权限", "读取手机图片");
                yesNoDialog.show();
                yesNoDialog.setTitle("当前操作会访问手机图片资源，是否确定？");
                return;
            } else {
                mGalleryLauncher.launch("image/*");
            }
        }
    }

    /**
     * A null Uri means the picker returned nothing, and the list is left as it is.
     */
    private void handleGalleryResult(Uri fileUri) {
        if (fileUri != null) {
            try {
                // The image is decoded and saved again so that the upload works on a file path in
                // the app's cache rather than on the content Uri.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
                String path = saveImage(bitmap);
                Log.d("feed_back", "-------------> " + path);
                if (!TextUtils.isEmpty(path)) {
                    // The new path goes to the end and the placeholder back to index 0: with three
                    // images held the list becomes "add" plus four paths, while a fifth image
                    // leaves no placeholder, which removes the add cell.
                    mImageList.add(path);
                    if (mImageList.size() < 5) {
                        mImageList.add(0, "add");
                    }
                    imgAdapter.setList(mImageList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The file is named by the current time in milliseconds plus ".jpg" and saved at quality 100.
     * null is returned when compressing or writing failed.
     */
    private String saveImage(Bitmap bitmap) {
        // getImageDir already ends with a separator, so the file name is appended directly.
        String path = getImageDir(this) + new Date().getTime() + ".jpg";
        File file = new File(path);
        OutputStream out = null;
        boolean written = false;
        try {
            out = new FileOutputStream(file);
            // compress returns false when the bitmap could not be written, and that becomes a null
            // return.
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        return written ? path : null;
    }

    private String getImageDir(@NonNull Context context) {
        // The external app cache is used when storage is mounted or not removable; otherwise the
        // internal cache is used.
        final String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable() ?
                context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
        String path = cachePath + File.separator + "feed_back" + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            // Creates the folder and any missing parents on first use.
            file.mkdirs();
        }
        return path;
    }

    /**
     * The position counts the placeholder when it is present. When one of 5 images, or the last
     * image left after a submit took the placeholder away, is removed, the placeholder is restored
     * at index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeImageEvent(RemoveImageEvent event) {
        mImageList.remove(event.getPosition());
        if (mImageList.size() < 5) {
            // The first-element check stops a second placeholder from being added when one is
            // already at index 0.
            if (mImageList.isEmpty() || !mImageList.get(0).equals("add")) {
                mImageList.add(0, "add");
            }
        }
        imgAdapter.setList(mImageList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ImagePicker results, which are started below 13 with code 1121, are handled here;
        // the GetContent launcher returns through its own callback.
        if (releaseMajorVersion < 13) {
            if (resultCode == RESULT_OK && requestCode == 1121) {
                // The returned list replaces mImageList entirely, and because the picker was given
                // the prior selection it holds every chosen path; for example, three chosen images
                // give "add" followed by the three paths.
                mImageList = data.getStringArrayListExtra("selectItems");
                if (mImageList.size() < 5) {
                    mImageList.add(0, "add");
                }
                imgAdapter.setList(mImageList);
            }
        }
    }

    private void uploadFeedbackImages() {
        String content = edtMessage.getText().toString();
        // An empty message stops the submit before any upload and leaves the images and the
        // placeholder as they are.
        if (TextUtils.isEmpty(content)) {
            MyToast.show(this, "请编辑意见与建议");
            return;
        }
        loadingDialog.show();
        uploadIndex = 0;
        urls = "";
        // The placeholder is removed so that only real paths are uploaded and the size checks
        // below count images only.
        if (mImageList != null && mImageList.size() > 0 && mImageList.get(0).equals("add")) {
            mImageList.remove("add");
        }
        if (mImageList != null && mImageList.size() > 0) {
            // Only the first upload starts here; uploadResultEvent starts each following one when
            // the previous URL comes back.
            upload(mImageList.get(uploadIndex));
        } else {
            String contact = edtContact.getText().toString();
            // Without images the feedback is sent at once with the empty URL string.
            AppUtils.getInstance().feedback(this, content, feedbackType, contact, urls);
        }
    }

    private void upload(String path) {
        Log.d("feed_back", "path " + path);
        UploadUtils.getInstance().upload(path);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadResultEvent(UploadResultEvent event) {
        if (event != null) {
            String url = event.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // For three images the string grows as "u1," then "u1,u2," then "u1,u2,u3", with
                // the comma left off after the last one.
                urls = urls + event.getUrl();
                if (uploadIndex < mImageList.size() - 1) {
                    urls = urls + ",";
                }
                Log.d("upload_feedback", "url " + event.getUrl() + " , index " + uploadIndex);
                if (uploadIndex < mImageList.size() - 1) {
                    ++uploadIndex;
                    upload(mImageList.get(uploadIndex));
                } else {
                    // The loading dialog closes here and is dismissed again when the
                    // FeedbackResultEvent arrives.
                    loadingDialog.dismiss();
                    Log.d("upload_feedback", "上传完成");
                    // The message is read again, so the text present at the end of the uploads is
                    // what is sent, and an emptied field stops the request.
                    String content = edtMessage.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        MyToast.show(NewFeedbackActivity.this, "请编辑意见与建议");
                        return;
                    }
                    String contact = edtContact.getText().toString();
                    AppUtils.getInstance().feedback(NewFeedbackActivity.this, content, feedbackType, contact, urls);
                }
            } else {
                // The upload failed: the remaining images are not sent; a new submit uploads them
                // all again.
                loadingDialog.dismiss();
                MyToast.show(NewFeedbackActivity.this, "图片上传失败");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions maps the result to onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // This closes the permission dialog that the consent dialog's dismiss listener kept open;
        // the picker then opens with the same settings as in addImageEvent.
        permissionDialog.dismiss();
        ImagePicker.getInstance()
                .setTitle("图片选择")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(5)//设置最大选择图片数目
                .setImagePaths(mImageList)//保存上一次选择图片的状态
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, 1121);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial only closes the permission dialog.
        permissionDialog.dismiss();
    }
}
