/*
 * Loads the list of wallpaper pictures for the connected watch's resolution and shape, and shows
 * them in a three-column grid. Each entry's watch-file address is kept in fileUrls by id. A tap
 * runs two downloads in sequence: first the watch file, then the picture. The picture is decoded,
 * scaled to the screen size, and written as a BMP. Only after both succeed is RESULT_OK set and
 * the screen closed. If either step fails, the loading dialog is dismissed and a toast is shown
 * instead.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.function.dial.adapter.OnlinePaperRecyclerAdapter;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.BgImageBean;
import com.calvarel.ylsh.network.bean.DialListBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.BitmapUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线壁纸：自定义表盘的背景图列表（diy_bgimg/get_bgimg）。
 * Picking one downloads its watch file (already in the watch's encoded form) to
 * "watch face/watchBg.bin" and its picture as the temporary wallpaper BMP
 * (key_watch_face_paper_temp), then returns RESULT_OK to WatchFaceEditActivity, which previews
 * the BMP and pushes watchBg.bin once the watch accepts the face settings.
 */
public class OnlinePaperActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.online_paper_empty_view)
    QMUIEmptyView emptyView;
    @BindView(R.id.online_paper_recycler)
    RecyclerView recyclerView;

    private OnlinePaperRecyclerAdapter adapter;
    /**
     * Modal loading dialog shown from the tap until savePaper finishes or a download fails; it is
     * not cancelable, so the user waits for the result.
     */
    private QMUITipDialog tipDialog;
    /**
     * Watch-file address of each listed picture, by its id.
     */
    private final Map<Integer, String> fileUrls = new HashMap<>();
    /**
     * Holds only the most recently started task; after the chain moves to the picture it refers to
     * that second task, which onDestroy cancels.
     */
    private DownloadTask downloadTask;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_online_paper;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.page_bg_color));
        titleBar.setTitle(R.string.text_online_wallpaper, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        // The dialog and adapter are created before getPaperList runs, because its callbacks and
        // the item clicks use both.
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);

        adapter = new OnlinePaperRecyclerAdapter(R.layout.item_face_list, new ArrayList<>());
        // A tap hands the shown bean to download, which looks its watch file up in fileUrls by the
        // bean's id.
        adapter.setOnItemClickListener((view, bean) -> download(bean));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        // Shows the loading state until the request answers, after which the list callback hides
        // it or replaces it with a message.
        emptyView.show(true);
        getPaperList();
    }

    private void getPaperList() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        map.put("shape", String.valueOf(BleDataUtils.deviceScreenShape));
        // sign is added after rid and shape, so getSign is given a map that already holds them.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBgImg(map), bgImageBean -> {
            List<DialListBean.DataBean> list = new ArrayList<>();
            // The map is rebuilt on every response, so ids from an earlier response are not left
            // behind.
            fileUrls.clear();
            if (bgImageBean != null && bgImageBean.getData() != null) {
                // The list adapter shows DialListBean items; a picture has no name, so only the
                // id and the picture addresses are carried over.
                for (BgImageBean.DataBean item : bgImageBean.getData()) {
                    DialListBean.DataBean bean = new DialListBean.DataBean();
                    bean.setId(item.getId());
                    bean.setThumb(item.getThumb());
                    // The picture list has a single image per entry, so the same address serves as
                    // both thumbnail and preview.
                    bean.setPreview(item.getThumb());
                    bean.setAlias("");
                    bean.setAlias_en("");
                    list.add(bean);
                    // If an id appears twice, the later entry's address overwrites the earlier
                    // one, while both stay in the shown list.
                    fileUrls.put(item.getId(), item.getUrl());
                }
            }
            // A null response or null data ends with an empty list, which shows the empty message
            // rather than the grid.
            adapter.updateData(list);
            if (list.isEmpty()) {
                emptyView.show(false, getString(R.string.online_paper_empty), null, null, null);
            } else {
                emptyView.hide();
            }
        }, throwable -> emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
            emptyView.show(true);
            getPaperList();
        }));
    }

    /**
     * Downloads the watch file first, then the picture; both must arrive before the screen
     * returns.
     */
    private void download(DialListBean.DataBean bean) {
        String fileUrl = fileUrls.get(bean.getId());
        // An entry without a watch-file address is ignored silently; the dialog is not shown.
        if (fileUrl == null || fileUrl.isEmpty()) {
            return;
        }
        tipDialog.show();
        // The same directory that savePaper writes the BMP into.
        File dir = new File(getFilesDir() + "/watch face");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File binFile = new File(dir, "watchBg.bin");
        // An old watchBg.bin is removed so the new download writes a fresh file rather than
        // reusing the previous face's file.
        if (binFile.exists()) {
            binFile.delete();
        }
        // The picture download is started only inside the first task's completion callback, so the
        // picture is fetched only after the watch file has arrived.
        startTask(fileUrl, dir, binFile.getName(), () -> {
            // The picture goes to the cache directory under a fixed name; savePaper deletes it
            // after decoding.
            File picFile = new File(getCacheDir(), "online_paper_pic");
            if (picFile.exists()) {
                picFile.delete();
            }
            // The thumbnail address is the picture source, the same one shown in the grid.
            startTask(bean.getThumb(), getCacheDir(), picFile.getName(), () -> savePaper(picFile));
        });
    }

    /**
     * Builds and enqueues one download and runs onCompleted only when it ends with COMPLETED. The
     * start, retry, connect and progress callbacks are left empty.
     */
    private void startTask(String url, File dir, String fileName, Runnable onCompleted) {
        downloadTask = new DownloadTask.Builder(url, dir)
                .setFilename(fileName)
                .setPassIfAlreadyCompleted(false)
                .build();
        downloadTask.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
            }

            @Override
            public void retry(DownloadTask task, ResumeFailedCause cause) {
            }

            @Override
            public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
                // If the screen is closing, the result is dropped and the dialog and views are
                // left alone.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (cause == EndCause.COMPLETED) {
                    onCompleted.run();
                } else {
                    // Any other end cause, such as an error or cancel, ends the whole chain: the
                    // dialog closes and no result is set.
                    LogUtils.e("online paper download end: " + cause + " " + realCause);
                    tipDialog.dismiss();
                    ToastTool.showNormalLong(OnlinePaperActivity.this, R.string.net_download_fail);
                }
            }
        });
    }

    /**
     * Writes the picture as the temporary wallpaper BMP at the watch's screen size, the same way
     * WatchFaceEditActivity stores a gallery picture.
     */
    private void savePaper(File picFile) {
        // The picture file is deleted whether or not decoding worked, so a failed pick leaves no
        // cache file.
        Bitmap bitmap = BitmapFactory.decodeFile(picFile.getAbsolutePath());
        picFile.delete();
        if (bitmap == null) {
            tipDialog.dismiss();
            ToastTool.showNormalLong(this, R.string.net_download_fail);
            return;
        }
        // Codes not listed keep 240×240; for example, code 4 gives 240×280 and code 9 gives
        // 172×320.
        int width = 240;
        int height = 240;
        switch (BleDataUtils.deviceResolutionRatio) {
            case 2:
                width = 80;
                height = 160;
                break;
            case 3:
                width = 128;
                height = 128;
                break;
            case 4:
                width = 240;
                height = 280;
                break;
            case 7:
                width = 160;
                height = 80;
                break;
            case 8:
                width = 128;
                height = 160;
                break;
            case 9:
                width = 172;
                height = 320;
                break;
        }
        // A picture already at the target size is used as it is; any other size is scaled to
        // exactly width × height.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = BitmapUtils.scaleBitmap(bitmap, width, height);
        }
        int[] pixel = BitmapUtils.getPicturePixel(bitmap);
        // The pixels become 24-bit RGB bytes, and their length sizes both headers and the final
        // buffer.
        byte[] rgbBytes = BitmapUtils.addBMP_RGB_888(pixel, bitmap.getWidth(), bitmap.getHeight());
        // 54-byte BMP header: 14-byte file header, then the 40-byte info header.
        byte[] header = BitmapUtils.addBMPImageHeader(rgbBytes.length + 54);
        byte[] infosHeader = BitmapUtils.addBMPImageInfosHeader(bitmap.getWidth(), bitmap.getHeight(), rgbBytes.length);
        // The buffer is laid out as the file header at 0, the info header at 14, and the pixels at
        // 54.
        byte[] buffer = new byte[rgbBytes.length + 54];
        System.arraycopy(header, 0, buffer, 0, header.length);
        System.arraycopy(infosHeader, 0, buffer, 14, infosHeader.length);
        System.arraycopy(rgbBytes, 0, buffer, 54, rgbBytes.length);

        // Renamed to the real wallpaper once the watch accepts the settings.
        String fileName = (System.currentTimeMillis() / 1000) + "Temp";
        // Only the name is stored under the temp key; the file itself is written into the watch
        // face directory next to watchBg.bin.
        SpUtils.saveData("key_watch_face_paper_temp", fileName);
        BitmapUtils.saveAsBmpPic(buffer, getFilesDir() + "/watch face", fileName);

        tipDialog.dismiss();
        // RESULT_OK is set only on this path, so the caller can tell a finished pick from a back
        // press or a failure.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever download is still running, so a finished task does not reach a closed
        // screen.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        tipDialog.dismiss();
        super.onDestroy();
    }
}
