/*
 * Lets the user pick an image containing a QR code, reads its text, re-encodes that text as a
 * 200-pixel black QR bitmap with a per-platform logo from assets, shows it, and sends the text to
 * the connected device over BLE. The "title" extra selects social mode (exactly "social") or
 * payment mode, and the "value" extra picks the platform index. Together they choose the layout,
 * title, logo, placeholder image, saved file name and BLE command. Images arrive through the photo
 * picker and UCrop into handleCropResult, or through the base class hooks onImageSelect and
 * setSelectImage; each path updates scanQrInfo and generateQrBitmap. callSettingSuccess later uses
 * that shared state to save or delete the bitmap under files/qrcode.
 */
package com.calvarel.ylsh.function.qrcode.strcode;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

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
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

public class CodeStrGenerateActivity extends BasePictureActivity implements
        BleInfoCallback, PermissionCallback {

    TitleBar titleBar;
    ImageView qrImg;

    /**
     * Exactly "social" selects social-code mode; any other value, including null when the extra is
     * missing, selects payment mode.
     */
    private String valueType;
    /**
     * Platform index from the "value" extra, defaulting to 2. Payment mode has no case 2, so the
     * default lands on the WeChat branches there, while social mode maps 2 to Facebook.
     */
    private int codeType;
    private boolean isSelectImg = false;
    /**
     * Set in init to the app files directory plus "/qrcode"; init reads "social<codeType>.jpg" or
     * "<codeType>.jpg" from it.
     */
    private String saveDir;
    private QMUITipDialog mTipDialog; // loading dialog
    /**
     * Last QR bitmap loaded from disk or encoded from a picked image; it is written to disk only
     * after the device confirms a setting.
     */
    private Bitmap generateQrBitmap;
    /**
     * Empty string marks a reset, and null is left when decoding a saved file fails.
     * callSettingSuccess uses emptiness to decide between deleting and saving the file.
     */
    private String scanQrInfo; // 扫描出来的二维码信息。

    /**
     * 权限请求对象
     */
    private YCPermissionRequester ycPermissionRequester;

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. A picked image is copied through UCrop into the cache
     * directory before decoding.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Callback is invoked after the user selects a media item or closes the
                // photo picker.
                if (uri != null) {
                    LogUtils.d("PhotoPicker Selected URI: " + uri);
                    // Current millis keeps each crop output file name distinct in the cache
                    // directory.
                    String imgName = System.currentTimeMillis() + ".png";
                    LogUtils.d("PhotoPicker Selected URI: " + imgName);
                    // 获取真实路径
                    String imgPath = parseImgPath(uri);
                    UCrop cwop;
                    // When no filesystem path could be resolved (empty or null), the crop reads
                    // straight from the content URI; otherwise it reads from a file URI built from
                    // the path.
                    if (TextUtils.isEmpty(imgPath)) {
                        cwop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), imgName)));
                    } else {
                        Uri fileUri = Uri.fromFile(new File(imgPath));
                        cwop = UCrop.of(fileUri, Uri.fromFile(new File(getCacheDir(), imgName)));
                    }
                    cwop.withOptions(buildOptions());
                    // The cropped file is read back in handleCropResult, which decodes it through
                    // setFilePath.
                    cwop.start(this, UCrop.REQUEST_CROP);
                } else {
                    LogUtils.d("PhotoPicker No media selected");
                }
            });

    /**
     * Maps a content or document URI to a filesystem path through the MediaStore DATA column. It
     * returns "" when the URI is neither a document nor a content URI, and may return null when
     * getImagePath finds nothing.
     */
    private String parseImgPath(Uri uri) {
        String imagePath = "";
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            LogUtils.d("getDocumentId(uri) :" + docId);
            LogUtils.d("uri.getAuthority() " + uri.getAuthority());
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids look like "type:number", so for "image:42" the split yields
                // "42" and the selection becomes "_id=42".
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        selection);
            } else if ("com.android,providers.downloads.documents".equals(uri.getAuthority())) {
                // Download documents carry a numeric id, which is appended to the public downloads
                // URI before querying.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        }
        LogUtils.d("imagePath: " + imagePath);
        return imagePath;
    }

    /**
     * @param externalContentUri 外部资源URI
     * @param selection          查询
     *
     * @return 采用Content Uri方式获取的绝对路径
     */
    public String getImagePath(Uri externalContentUri, String selection) {
        // Stays null when the query returns no row or any exception is thrown, including one from
        // reading the column.
        String path = null;
        Cursor cursor;

        try {
            cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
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
    @Override
    protected int setLayoutId() {
        // valueType is assigned only here, so init and every later method depend on this having
        // run first.
        valueType = getIntent().getStringExtra("title");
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
        // The theme follows the current skin: the light list skin gets one theme and every other
        // skin gets the other.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.tb_title);
        qrImg = findViewById(R.id.code_generate_qr_img);

        // Read again with the same default as setLayoutId, so both agree on the platform index.
        codeType = getIntent().getIntExtra("value", 2);

        String titleName;
        if ("social".equals(valueType)) {
            switch (codeType) {
                case 0:
                    titleName = getString(R.string.text_wechat);
                    break;
                case 1:
                    titleName = "QQ";
                    break;
                case 2:
                    titleName = "FaceBook";
                    break;
                case 3:
                    titleName = "Twitter";
                    break;
                case 4:
                    titleName = getString(R.string.text_other);
                    break;
                case 5:
                    titleName = "Whatsapp";
                    break;
                case 6:
                    titleName = "Skype";
                    break;
                case 7:
                    titleName = "Instagram";
                    break;
                case 8:
                    titleName = "Line";
                    break;
                default:
                    titleName = "";
                    break;
            }
        } else {
            // Payment indices: 0 Alipay string, 1 PayPal, 3 QQ, 4 other; 2 and unknown values fall
            // to WeChat.
            switch (codeType) {
                case 0:
                    titleName = getString(R.string.text_zfb);
                    break;
                case 1:
                    titleName = "PayPal";
                    break;
                case 3:
                    titleName = "QQ";
                    break;
                case 4:
                    titleName = getString(R.string.text_other);
                    break;
                default:
                    titleName = getString(R.string.text_wechat);
                    break;
            }
        }

        titleBar.setTitle(titleName, Color.WHITE);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setLeftImage(com.brirolor.skin.R.mipmap.icon_back_white_arrow);

        // view is provided by the base activity; the light skin gets a blue page background.
        view.setBackgroundResource(SkinManager.getInstance().getCurSkinType() ==
                SkinType.SKIN_LIST_LIGHT ? R.color.color_blue_5 : R.color.bg_page_main);

        saveDir = getFilesDir() + "/qrcode";
        // One loading dialog is reused: it is shown during image decoding and BLE sync, and
        // dismissed by disTipDlg.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();

        File qrFile;
        if ("social".equals(valueType)) {
            String fileName = "social" + codeType + ".jpg";
            qrFile = new File(saveDir, fileName);
        } else {
            String fileName = codeType + ".jpg";
            qrFile = new File(saveDir, fileName);
        }
        // A previously synced QR is restored and decoded again so that pressing sync resends the
        // same text. If no file exists, the platform placeholder is shown and scanQrInfo stays
        // null.
        if (qrFile.exists()) {
            generateQrBitmap = BitmapFactory.decodeFile(qrFile.getAbsolutePath());
            qrImg.setImageBitmap(generateQrBitmap);

            //解析二维码图片
            Result result = ImgparseHelper.INSTANCE.parseBitmap(generateQrBitmap);
            String codeContent = result != null ? result.getText() : null;
            scanQrInfo = codeContent;
        } else {
            setDefaultImg();
        }

        // Registers for BLE setting results; onDestroy removes the registration so the callback
        // does not outlive the activity.
        BleDataUtils.addCallBack(this);

        findViewById(R.id.code_generate_select_btn).setOnClickListener(view -> onClick(view));
        findViewById(R.id.code_generate_reset_btn).setOnClickListener(view -> onClick(view));
        findViewById(R.id.code_generate_sync_btn).setOnClickListener(view -> onClick(view));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Reset asks for confirmation, then sends an empty string to the device. The resulting
            // success callback sees the empty scanQrInfo and deletes the saved file, so init shows
            // the placeholder next time.
            case R.id.code_generate_reset_btn:// 恢复默认
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.qr_code_reset_dialog_msg)
                        .addAction(R.string.cancenl, (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            dialog.dismiss();
                            // isSync() gates every write to the device, both here and for the sync
                            // button.
                            if (isSync()) {
                                setDefaultImg();
                                scanQrInfo = "";
                                sendScanQrInfo(scanQrInfo);
                            }
                        })
                        .create()
                        .show();
                break;

            case R.id.code_generate_select_btn:  // 相册选择
                openAlbum(false);
                break;
            case R.id.code_generate_sync_btn:   // 同步到手环
                if (isSync()) {
                    // The dialog stays up until callSettingSuccess reports a payment or social
                    // code result.
                    mTipDialog.show();
                    sendScanQrInfo(scanQrInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes a bitmap handed in by the base class and re-encodes its text at 200 pixels, with the
     * platform logo when the asset loads. The flow matches setFilePath, which starts from a file
     * path instead.
     */
    @Override
    protected void setSelectImage(String fileName, Uri uri, Bitmap image) {
        //解析二维码图片
        Result result = ImgparseHelper.INSTANCE.parseBitmap(image);
        if (result != null) {
            String codeContent = result.getText();
            // Assigned before the emptiness check, so an empty decode also clears the previous
            // text, while generateQrBitmap keeps its old image.
            scanQrInfo = codeContent;
            if (!TextUtils.isEmpty(codeContent)) {
                LogUtils.i("qr code info: "+codeContent);
                Bitmap qrLogo = getQrLogo();
                if (qrLogo == null) {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK);
                } else {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK, qrLogo);
                }
                qrImg.setImageBitmap(generateQrBitmap);
            } else {
                ToastTool.showNormalShort(this, getString(R.string.qr_code_not_recognized));
            }
        } else {
            ToastTool.showNormalShort(this, getString(R.string.qr_code_not_recognized));
        }
        // Runs on every outcome, so the loading dialog never stays up after a failed decode.
        disTipDlg();
    }

    /**
     * Builds either the social or the payment command from the platform index and the text, then
     * writes it through the shared notify writer.
     */
    private void sendScanQrInfo(String text) {
        if ("social".equals(valueType)) {
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendSocialCode(codeType, text));
        } else {
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendPaymentCode(codeType, text));
        }
    }

    @Override
    protected void handleCropResult(Intent result) {
        if (result == null) {
            return;
        }
        // The crop destination was built with Uri.fromFile, so the output has the file scheme that
        // File(URI) requires.
        Uri resultUri = UCrop.getOutput(result);
        Log.d("PhotoPicker", "handleCropResult URI: " + resultUri);
        URI uri = null;
        try {
            uri = new URI(resultUri.toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // A URI that fails to parse stops here without decoding or touching the current QR state.
        if (uri == null) {
            return;
        }
        final File file = new File(uri);
        LogUtils.d("resultUri: " + file.getAbsolutePath());
        setFilePath(file.getAbsolutePath());
    }

    @Override
    protected void onImageSelect(List<LocalMedia> medias) {
        // Only the first selected item is used; an empty or null list returns before the dialog is
        // shown.
        if (medias == null || medias.size() == 0) {
            return;
        }
        mTipDialog.show();
        setFilePath(medias.get(0).getRealPath());
    }

    /**
     * Decodes the image at the path, reads its QR text, and re-encodes it as a 200-pixel black
     * code, with the platform logo when available. Failure or empty text leaves the old bitmap and
     * shows a "not recognized" toast.
     */
    private void setFilePath(String filePath) {
        //解析二维码图片
        Result result = ImgparseHelper.INSTANCE.parseBitmap(BitmapFactory.decodeFile(filePath));
        if (result != null) {
            String codeContent = result.getText();
            scanQrInfo = codeContent;
            if (!TextUtils.isEmpty(codeContent)) {
                LogUtils.i("qr code info: "+codeContent);
                Bitmap qrLogo = getQrLogo();
                if (qrLogo == null) {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK);
                } else {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK, qrLogo);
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
     * Picks an asset logo by mode and index, using the same index mapping as the title switch.
     * Unknown social indices use the "other" logo and unknown payment indices use WeChat.
     */
    private Bitmap getQrLogo() {
        try {
            Bitmap qrLogo = null;
            String assPath = null;
            if ("social".equals(valueType)) {
                switch (codeType) {
                    case 0:
                        assPath = "qrlogo/SOCIAL_NEW_logo_wechat.png";
                        break;
                    case 1:
                        assPath = "qrlogo/SOCIAL_NEW_logo_qq.png";
                        break;
                    case 2:
                        assPath = "qrlogo/SOCIAL_NEW_logo_facebook.png";
                        break;
                    case 3:
                        assPath = "qrlogo/SOCIAL_NEW_logo_twitter.png";
                        break;
                    case 4:
                        assPath = "qrlogo/SOCIAL_NEW_logo_other.png";
                        break;
                    case 5:
                        assPath = "qrlogo/SOCIAL_NEW_logo_whatapp.png";
                        break;
                    case 6:
                        assPath = "qrlogo/SOCIAL_NEW_logo_skype.png";
                        break;
                    case 7:
                        assPath = "qrlogo/SOCIAL_NEW_logo_instagram.png";
                        break;
                    case 8:
                        assPath = "qrlogo/SOCIAL_NEW_logo_line.png";
                        break;
                    default:
                        assPath = "qrlogo/SOCIAL_NEW_logo_other.png";
                        break;
                }
            } else {
                switch (codeType) {
                    case 0:
                        assPath = "qrlogo/qr_logo_zfb.png";
                        break;
                    case 1:
                        assPath = "qrlogo/qr_logo_paypal.png";
                        break;
                    case 3:
                        assPath = "qrlogo/qr_logo_qq.png";
                        break;
                    case 4:
                        assPath = "qrlogo/qr_logo_other.png";
                        break;
                    default:
                        assPath = "qrlogo/qr_logo_wechat.png";
                        break;
                }
            }
            // An IOException from opening the asset is swallowed and null is returned, so callers
            // encode the QR without a logo.
            qrLogo = BitmapFactory.decodeStream(getAssets().open(assPath));
            return qrLogo;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Shows the bundled placeholder for the platform. It does not clear generateQrBitmap, so only
     * an empty scanQrInfo causes the saved file to be deleted.
     */
    private void setDefaultImg() {
        if ("social".equals(valueType)) {
            switch (codeType) {
                case 0:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_wechat);
                    break;
                case 1:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_qq);
                    break;
                case 2:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_facebook);
                    break;
                case 3:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_twitter);
                    break;
                case 4:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_other);
                    break;
                case 5:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_whatapp);
                    break;
                case 6:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_skype);
                    break;
                case 7:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_instagram);
                    break;
                case 8:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_line);
                    break;
                default:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_other);
                    break;
            }
        } else {
            switch (codeType) {
                case 0:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_zfb);
                    break;
                case 1:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_paypal);
                    break;
                case 3:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_qq);
                    break;
                case 4:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_other);
                    break;
                default:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_wechat);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown so no BLE result reaches a destroyed
        // activity.
        BleDataUtils.removeCallBack(this);
        super.onDestroy();
    }

    @Override
    public void callSettingSuccess(SettingSuccess result, boolean has) {
        // The dialog and toast react only to payment or social code results. The save-or-delete
        // step below runs for any result whenever has is true.
        if (has) {
            if (result == SettingSuccess.SUCCESS_PAYMENT_CODE) {
                disTipDlg();
                ToastTool.showNormalShort(this, getResources().getString(R.string.set_success));
            } else if (result == SettingSuccess.SUCCESS_SOCIAL_CODE) {
                disTipDlg();
                ToastTool.showNormalShort(this, getResources().getString(R.string.set_success));
            }
            // Empty text means the device was cleared, so the saved file is removed and init falls
            // back to the placeholder.
            if (TextUtils.isEmpty(scanQrInfo)) {
                try {
                    File qrFile;
                    if ("social".equals(valueType)) {
                        String fileName = "social" + codeType + ".jpg";
                        qrFile = new File(saveDir, fileName);
                    } else {
                        String fileName = codeType + ".jpg";
                        qrFile = new File(saveDir, fileName);
                    }
                    if (qrFile.exists()) {
                        qrFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (generateQrBitmap != null) {
                    if ("social".equals(valueType)) {
                        // The base names match what init reads back, "social<codeType>" or
                        // "<codeType>", saved at quality 100.
                        BitmapUtils.saveBitmap(generateQrBitmap, saveDir, "social" + codeType, 100);
                    } else {
                        BitmapUtils.saveBitmap(generateQrBitmap, saveDir, String.valueOf(codeType), 100);
                    }
                }
            }
        }
    }

    private void disTipDlg() {
        // Checks for null and visibility so it can be called on every decode or callback path,
        // even when the dialog was never shown.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    /**
     * Device control, user, setting-update and alarm events are not used by this screen.
     */
    @Override
    public void callDeviceContro(DeviceContro contro) {

    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    private void pickImg() {
        try {
            // The system photo picker is limited to images; its result goes to the pickMedia
            // callback.
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
            // Any launch failure falls back to the base class gallery.
            gallery();
        }
    }

    public void requestSDPermission(boolean requestAgain) {
        RequestPermissionInfo permissionInfo = new RequestPermissionInfo();
        // 请求权限
        String[] permissionArr;
        // Up to API 28 both storage permissions are requested. Above that, a first call with
        // requestAgain false skips permissions and opens galleryWithoutCrop, and true requests
        // read access only.
        if (Build.VERSION.SDK_INT <= 28) {
            permissionArr = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else if (!requestAgain) {
            galleryWithoutCrop();
            return;
        } else {
            permissionArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        permissionInfo.setPermissionArr(permissionArr);
        permissionInfo.setPermissionTitle(this.getResources().getString(R.string.permission_agin_title));
        permissionInfo.setPermissionMessage(getString(R.string.permission_no_read_sdcard_msg));
        permissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        permissionInfo.setPermissionSureText(getString(android.R.string.ok));
        // A non-empty again-message makes onPermissionsDenied take its settings-prompt branch.
        permissionInfo.setAgainPermissionMessage(getString(R.string.permission_no_read_sdcard_msg));
        permissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        permissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(permissionInfo);
    }


    /**
     * 获取指定的权限列表
     */
    public void requestPermission(RequestPermissionInfo requestPermissionInfo) {
        // Each call builds a fresh requester and keeps it in ycPermissionRequester, which the
        // denial and result callbacks read; a null info returns before that.
        if (requestPermissionInfo == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        // 权限请求对象
        ycPermissionRequester = new YCPermissionRequester(requestPermissionInfo);
        // 开始请求
        ycPermissionRequester.requestPermission(this, this);
    }

    @Override
    public void onGetAllPermission() {
        // All requested permissions granted leads straight to the photo picker.
        pickImg();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permList) {
        // 是否有读写权限被拒绝，申请读写权限--读写权限必须要有，否则无法使用
        boolean isRead = false;
        // On newer versions a denied read permission leads back to requestSDPermission(false),
        // which opens the gallery without cropping instead of asking again.
        for (String permission : permList) {
            if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                isRead = true;
                LogUtils.i("拒绝了READ_EXTERNAL_STORAGE权限");
                break;
            }
        }
        if (isRead && Build.VERSION.SDK_INT > 28) {
            // 申请关键权限
            requestSDPermission(false);
            return;
        }

        // 判断用户是否选择了禁止申请所有权限
        boolean never = false;
        // ycPermissionRequester is non-null here because a denial only arrives after
        // requestPermission created it.
        RequestPermissionInfo permissionInfo = ycPermissionRequester.getPermissionInfo();
        if (permissionInfo != null) {
            if (!TextUtils.isEmpty(permissionInfo.getAgainPermissionMessage())) {
                // 用户选择了，下次不再申请，弹框提示，马上回去设置页面，开启权限
                never = true;
            }
        }
        if (never) {
            // Lets the requester handle permissions that were denied with "never ask again", using
            // the again texts set in requestSDPermission.
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, permList);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permList) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the system result to the requester, which then calls onGetAllPermission or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ycPermissionRequester != null) {
            ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
        }
    }
}
