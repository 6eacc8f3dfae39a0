/*
 * Lets the user turn a picture of a payment or social QR code into a regenerated code with a
 * matching logo, then send that code to a connected device over BLE. The intent's "title" extra
 * picks the social or payment layout, and "value" picks the code kind, which then selects the
 * title, default image, logo asset and saved file name. A picked image passes through the photo
 * picker, parseImgPath and a UCrop crop. setFilePath then decodes its QR text into scanQrInfo and
 * re-encodes it into generateQrBitmap. The sync button writes scanQrInfo to the device, and
 * callSettingSuccess, registered with BleDataUtils until onDestroy, either saves the bitmap under
 * files/qrcode or deletes the saved file, which init loads back on the next visit.
 */
package com.calvarel.ylsh.function.qrcode.activity;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.ailiwean.core.helper.ImgparseHelper;
import com.ailiwean.core.helper.QRCodeEncoder;
import com.ailiwean.core.zxing.core.Result;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BasePictureActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.utils.BitmapUtils;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public class CodeGenerateActivity extends BasePictureActivity implements BleInfoCallback {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.code_generate_qr_img)
    ImageView qrImg;

    /**
     * Holds "social" when the screen handles social codes. Every branch on the code kind checks
     * this first.
     */
    private String valueType;
    /**
     * Code kind from the "value" extra, default 2: payment kinds are 0 to 4 and social kinds are 5
     * to 9.
     */
    private int codeType;
    /**
     * Social kind rebased to 0–4 for the device command; for example, codeType 7 gives 2. Only
     * init sets it, and only for codeType 5 to 9.
     */
    private int socialCodeType;
    private Bitmap generateQrBitmap;
    private String saveDir;
    /**
     * Decoded QR text that sync sends. It is null when a saved image held no readable code, and ""
     * after a reset, which makes the next successful sync delete the saved file.
     */
    private String scanQrInfo;
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        // valueType is assigned only here, and init plus every later kind mapping read it.
        Intent intent = getIntent();
        valueType = intent.getStringExtra("title");
        codeType = getIntent().getIntExtra("value", 2);
        if ("social".equals(valueType)) {
            return R.layout.activity_code_social_generate;
        } else {
            return R.layout.activity_code_generate;
        }
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.Dialog_Photo_Style_Light);
        } else {
            setTheme(R.style.Dialog_Photo_Style_Dark);
        }
    }

    @Override
    protected void init() {
        codeType = getIntent().getIntExtra("value", 2);
        //标题
        String title = "";
        if ("social".equals(valueType)) {
            // Social kinds 5–9 map in order to socialCodeType 0–4; any other value leaves the
            // title empty and socialCodeType at 0.
            switch (codeType) {
                case 5:
                    title = getString(R.string.text_wechat);
                    socialCodeType = 0;
                    break;
                case 6:
                    title = "QQ";
                    socialCodeType = 1;
                    break;
                case 7:
                    title = "FaceBook";
                    socialCodeType = 2;
                    break;
                case 8:
                    title = "Twitter";
                    socialCodeType = 3;
                    break;
                case 9:
                    title = getString(R.string.text_other);
                    socialCodeType = 4;
                    break;
            }
        } else {
            if (codeType == 0) {
                title = getString(R.string.text_zfb);
            } else if (codeType == 1) {
                title = "PayPal";
            } else if (codeType == 2) {
                title = getString(R.string.text_wechat);
            } else if (codeType == 3) {
                title = "QQ";
            } else if (codeType == 4) {
                title = getString(R.string.text_other);
            }
        }

        titleBar.setTitle(title, Color.WHITE);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setLeftImage(com.brirolor.skin.R.mipmap.icon_back_white_arrow);
        view.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                R.color.color_blue_5 : R.color.bg_page_main);

        saveDir = getFilesDir() + "/qrcode";
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();

        //加载已保存的二维码，没有则显示默认图片
        File defaultImg;
        // File names differ by screen: social kind 6 reads "social6.jpg", while payment kind 2
        // reads "2.jpg".
        if ("social".equals(valueType)) {
            defaultImg = new File(saveDir, "social" + codeType + ".jpg");
        } else {
            defaultImg = new File(saveDir, codeType + ".jpg");
        }
        if (defaultImg.exists()) {
            generateQrBitmap = BitmapFactory.decodeFile(defaultImg.getAbsolutePath());
            qrImg.setImageBitmap(generateQrBitmap);
            // The saved image is parsed again to recover its text, so a sync right after opening
            // sends the stored code without picking an image again; a null result leaves
            // scanQrInfo null.
            Result savedResult = ImgparseHelper.INSTANCE.parseBitmap(generateQrBitmap);
            scanQrInfo = savedResult == null ? null : savedResult.getText();
        } else {
            setDefaultImg();
        }
        // Receives BLE setting results from here on; onDestroy removes this callback.
        BleDataUtils.addCallBack(this);
    }


    @OnClick({R.id.code_generate_select_btn, R.id.code_generate_reset_btn, R.id.code_generate_sync_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_generate_select_btn:
                pickImg();
                break;
            case R.id.code_generate_reset_btn:
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.qr_code_reset_dialog_msg)
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            setDefaultImg();
                            scanQrInfo = "";
                            dialog.dismiss();
                        }).create().show();
                break;
            case R.id.code_generate_sync_btn:
                // Proceeds only when isSync() is true. The loading dialog stays up until
                // callSettingSuccess dismisses it.
                if (isSync()) {
                    mTipDialog.show();
                    // Kinds below 5 go out as payment codes using codeType itself; social kinds
                    // use the rebased socialCodeType.
                    if (codeType < 5) {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendPaymentCode(codeType, scanQrInfo));
                    } else {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendSocialCode(socialCodeType, scanQrInfo));
                    }
                }
                break;
        }
    }


    @Override
    protected void handleCropResult(Intent result) {
        if (result == null) {
            return;
        }
        Uri resultUri = UCrop.getOutput(result);
        Log.d("PhotoPicker", "handleCropResult URI: " + resultUri);

        // The UCrop output becomes a java.net.URI so that File(URI) can turn it into a path; a
        // syntax error leaves uri null and the crop is dropped.
        URI uri = null;
        try {
            uri = new URI(resultUri.toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (uri == null) {
            return;
        }
        File file = new File(uri);
        LogUtils.d("resultUri: " + file.getAbsolutePath());
        setFilePath(file.getAbsolutePath());

    }

    @Override
    protected void onImageSelect(List<LocalMedia> select) {
        if (select == null || select.size() == 0) {
            return;
        }
        mTipDialog.show();
        setFilePath(select.get(0).getRealPath());
    }

    /**
     * Decodes the file, reads its QR text and re-encodes it at size 200 in black, adding the
     * kind's logo when one loads. Either unreadable case shows the same toast and leaves the shown
     * image and generateQrBitmap unchanged. The dialog is closed on every path.
     */
    private void setFilePath(String filePath) {

        Result zbarResult = ImgparseHelper.INSTANCE.parseBitmap(BitmapFactory.decodeFile(filePath));
        if (zbarResult != null) {
            scanQrInfo = zbarResult.getText();
            if (!TextUtils.isEmpty(scanQrInfo)) {
                LogUtils.i("qr code info: " + scanQrInfo);
                Bitmap logoBitmap = getQrLogo();
                if (logoBitmap == null) {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK);
                } else {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK, logoBitmap);
                }
                qrImg.setImageBitmap(generateQrBitmap);
            } else {
                ToastTool.showNormalShort(this, getString(R.string.qr_code_not_recognized));
            }
        } else {
            ToastTool.showNormalShort(this, getString(R.string.qr_code_not_recognized));
        }
        disTipDlg();
    }

    /**
     * 获取二维码 logo
     */
    private Bitmap getQrLogo() {
        Bitmap bitmap = null;
        String logoFile = "qrlogo/";
        try {
            if ("social".equals(valueType)) {
                switch (codeType) {
                    case 5:
                        logoFile += "social_logo_wechat.png";
                        break;
                    case 6:
                        logoFile += "social_logo_qq.png";
                        break;
                    case 7:
                        logoFile += "social_logo_facebook.png";
                        break;
                    case 8:
                        logoFile += "social_logo_twitter.png";
                        break;
                    case 9:
                        logoFile += "social_logo_other.png";
                        break;
                }
            } else {
                if (codeType == 0) {
                    logoFile += "qr_logo_zfb.png";
                } else if (codeType == 1) {
                    logoFile += "qr_logo_paypal.png";
                } else if (codeType == 2) {
                    logoFile += "qr_logo_wechat.png";
                } else if (codeType == 3) {
                    logoFile += "qr_logo_qq.png";
                } else if (codeType == 4) {
                    logoFile += "qr_logo_other.png";
                }
            }
            InputStream stream = getAssets().open(logoFile);
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException ignored) {
        }
        return bitmap;
    }

    /**
     * Shows the built-in default picture for the kind; a kind outside the mapped values leaves the
     * image view as it is.
     */
    private void setDefaultImg() {
        if ("social".equals(valueType)) {
            switch (codeType) {
                case 5:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_wechat);
                    break;
                case 6:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_qq);
                    break;
                case 7:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_facebook);
                    break;
                case 8:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_twitter);
                    break;
                case 9:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_other);
                    break;
            }
        } else {
            if (codeType == 0) {
                qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_zfb);
            } else if (codeType == 1) {
                qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_paypal);
            } else if (codeType == 2) {
                qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_wechat);
            } else if (codeType == 3) {
                qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_qq);
            } else if (codeType == 4) {
                qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_other);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so BLE results stop reaching this activity.
        BleDataUtils.removeCallBack(this);
        super.onDestroy();

    }

    @Override
    public void callSettingSuccess(SettingSuccess successEnums, boolean success) {
        if (success) {
            if (successEnums == SettingSuccess.SUCCESS_PAYMENT_CODE) {
                disTipDlg();
                ToastTool.showNormalShort(this, "设置成功");
            } else if (successEnums == SettingSuccess.SUCCESS_SOCIAL_CODE) {
                disTipDlg();
                ToastTool.showNormalShort(this, "设置成功");
            }
            // Empty text means a reset was synced, so the stored file for this kind is removed.
            // Otherwise the current bitmap is stored under the same "social"+kind or kind name
            // that init looks up.
            if (TextUtils.isEmpty(scanQrInfo)) {
                try {
                    File defaultImg;
                    if ("social".equals(valueType)) {
                        defaultImg = new File(saveDir, "social" + codeType + ".jpg");
                    } else {
                        defaultImg = new File(saveDir, codeType + ".jpg");
                    }
                    if (defaultImg.exists()) {
                        defaultImg.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (generateQrBitmap != null) {
                if ("social".equals(valueType)) {
                    BitmapUtils.saveBitmap(generateQrBitmap, saveDir, "social" + codeType, 100);
                } else {
                    BitmapUtils.saveBitmap(generateQrBitmap, saveDir, String.valueOf(codeType), 100);
                }
            }
        }
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> data) {

    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callDeviceContro(DeviceContro contro) {

    }

    @Override
    public void callSettingUpdate() {

    }


    /**
     * Dismisses only when the dialog exists and is showing, so every path can call it.
     */
    private void disTipDlg() {
        if (mTipDialog != null && mTipDialog.isShowing())
            mTipDialog.dismiss();
    }

    private boolean isSelectImg = false;


    /**
     * Opens the system photo picker for images only; if launching throws, it falls back to
     * gallery().
     */
    private void pickImg() {
        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
            gallery();
        }


    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * activity result API requires.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        // Callback is invoked after the user selects a media item or closes the photo picker
        if (uri != null) {
            LogUtils.d("PhotoPicker Selected URI: " + uri);
            // The crop output goes to a new cache file named by the current time in milliseconds
            // with a .png suffix.
            String fileName = System.currentTimeMillis() + ".png";
            LogUtils.d("PhotoPicker Selected URI: " + fileName);
            String imagePath = parseImgPath(uri);
            UCrop uCrop;
            // A null or empty path means no file path was resolved, so UCrop reads the picker URI
            // directly.
            if (TextUtils.isEmpty(imagePath)) {
                uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), fileName)));
            } else {
                uCrop = UCrop.of(Uri.fromFile(new File(imagePath)), Uri.fromFile(new File(getCacheDir(), fileName)));
            }
            uCrop.withOptions(buildOptions());
            // The cropped result comes back through handleCropResult.
            uCrop.start(CodeGenerateActivity.this, UCrop.REQUEST_CROP);
        } else {
            LogUtils.d("PhotoPicker No media selected");
        }
    });


    /**
     * Tries to turn a picker URI into a file path. It returns "" when no branch applies, or null
     * when getImagePath finds nothing.
     */
    private String parseImgPath(Uri data) {
        String imagePath = "";
        if (DocumentsContract.isDocumentUri(this, data)) {
            //如果是document类型的uri，则通过document来处理
            String docId = DocumentsContract.getDocumentId(data);
            LogUtils.d("getDocumentId(uri) :" + docId);
            LogUtils.d("uri.getAuthority() " + data.getAuthority());
            if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                // A media document id looks like "image:42"; the part after the colon, 42, becomes
                // the selection "_id=42" on external images.
                String id = docId.split(":")[1];//解析出图片的id
                //生成条件
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);//获取真实路径

            } else if ("com.android,providers.downloads.documents".equals(data.getAuthority())) {
                // The document id is parsed as a number and appended to the public downloads URI.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(data.getScheme())) {
            //如果是content类型的Uri
            imagePath = getImagePath(data, null);
        }
        LogUtils.d("imagePath: " + imagePath);
        return imagePath;
    }


    @SuppressLint("Range")
    public String getImagePath(Uri externalContentUri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实的图片路径
        try {
            Cursor cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

}
