/*
 * Album screen that lists image paths passed in as a JSON string array, lets the user select them
 * in edit mode and deletes the selected files from storage. photoItemSet mirrors the selection;
 * the adapter's select callback and the select-all checkbox keep it in step, and it is cleared
 * after a delete or on leaving edit mode. A delete goes through a confirmation popup that dims the
 * window. Confirming deletes the files, removes their adapter entries and sets isEdit, so Back
 * then returns the remaining paths as JSON with RESULT_OK.
 */
package com.calvarel.ylsh.function.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.function.camera.activity.adapter.AlbumAdapter;
import com.calvarel.ylsh.function.camera.activity.model.PhotoItem;
import com.calvarel.ylsh.function.camera.imagePreview.transfer.TransferConfig;
import com.calvarel.ylsh.function.camera.imagePreview.transfer.Transferee;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.view.GridItemDecoration;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseCameraGalleryActivity extends BaseActivity {

    @BindView(R.id.album_date_tv)
    TextView dateTv;
    @BindView(R.id.album_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.album_edit_tv)
    TextView editTv;
    @BindView(R.id.album_edit_rl)
    RelativeLayout editRl;
    @BindView(R.id.album_select_all_cb)
    CheckBox selectAllCb;
    @BindView(R.id.album_select_all_tv)
    TextView allTv;
    protected TransferConfig config;
    protected Transferee transferee;
    private QMUITipDialog tipDialog;
    private AlbumAdapter adapter;
    /**
     * Becomes true only after a confirmed delete and decides whether Back returns a result. It is
     * separate from adapter.isEdit(), which tracks the editing UI mode.
     */
    private boolean isEdit = false;
    /**
     * The items currently selected. As a HashSet it keeps one entry per equal PhotoItem, so adding
     * and removing depend on PhotoItem's equals and hashCode.
     */
    private Set<PhotoItem> photoItemSet = new HashSet<>();

    @Override
    protected void init() {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        tipDialog = builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Not cancelable, so the user cannot dismiss the loading dialog while files are being
        // deleted.
        tipDialog.setCancelable(false);
        // Shows today's month and day in MM-dd form.
        String dateStr = new SimpleDateFormat("MM-dd").format(new Date());
        dateTv.setText(dateStr);
        adapter = new AlbumAdapter(this, R.layout.item_album);
        adapter.setOnSelectClickListener(new AlbumAdapter.OnSelectClickListener() {
            @Override
            public void onClick(boolean isSelected, PhotoItem photoItem) {
                if (isSelected) {
                    photoItemSet.add(photoItem);
                    // When the selection count reaches the adapter's item count, for example 4 of
                    // 4, the select-all box is checked and its label switches to select-none.
                    if (photoItemSet.size() == adapter.getData().size()) {
                        selectAllCb.setChecked(true);
                        allTv.setText(R.string.select_none);
                    }
                } else {
                    // Deselecting any single item always unchecks select-all.
                    photoItemSet.remove(photoItem);
                    selectAllCb.setChecked(false);
                    allTv.setText(R.string.select_all);

                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridItemDecoration(this, 4));
        recyclerView.setAdapter(adapter);
        // The TypeToken keeps the generic List<String> type, so JsonUtils.fromJson can build a
        // typed list.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        String picPathList = getIntent().getStringExtra("picPathList");
        List<String> mArrayList = (List<String>) JsonUtils.fromJson(picPathList, listType);
        // A null or empty list leaves the album empty. Each path becomes a PhotoItem with 0L as
        // its second argument.
        if (mArrayList != null && mArrayList.size() > 0) {
            for (String path : mArrayList) {
                PhotoItem photoItem = new PhotoItem(path, 0L);
                adapter.addData(photoItem);
            }
        }
    }

    @OnClick({R.id.album_back_img, R.id.album_edit_tv, R.id.album_select_all_cb, R.id.album_delete_img})
    public void onClick(View v) {
        if (v.getId() == R.id.album_back_img) {
            // A result is set only after a delete; otherwise the activity just finishes without
            // setting a result.
            if (isEdit) {
                List<String> pathList = new ArrayList<>();
                // Collects the image paths of the remaining items in adapter order.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    pathList.add(adapter.getData().get(i).getImageUri());
                }
                Intent intent = new Intent();
                intent.putExtra("isEdit", isEdit);
                intent.putExtra("result_picPathList", JsonUtils.toJson(pathList));
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        } else if (v.getId() == R.id.album_edit_tv) {
            // Works as a toggle: leaving edit mode clears the selection and resets the UI, while
            // entering it shows the edit bar and the cancel label.
            if (adapter.isEdit()) {
                photoItemSet.clear();
                setViewNormal();
            } else {
                editTv.setText(R.string.album_edit_cancel);
                adapter.setEdit(true);
                editRl.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.album_select_all_cb) {
            // isChecked() already holds the state after the click, and that state is applied to
            // every item, with the set and the label following it.
            adapter.setAllSelect(selectAllCb.isChecked());
            if (selectAllCb.isChecked()) {
                photoItemSet.addAll(adapter.getData());
                allTv.setText(R.string.select_none);
            } else {
                photoItemSet.clear();
                allTv.setText(R.string.select_all);
            }
        } else if (v.getId() == R.id.album_delete_img) {
            // Delete does nothing when nothing is selected.
            if (photoItemSet.size() > 0) {
                dialogDelete();
            }
        }
    }

    /**
     * Restores the non-edit UI but leaves photoItemSet alone; each caller clears the set itself.
     */
    private void setViewNormal() {
        adapter.setAllSelect(false);
        adapter.setEdit(false);
        selectAllCb.setChecked(false);
        allTv.setText(R.string.select_all);
        editTv.setText(R.string.text_edit);
        editRl.setVisibility(View.GONE);
    }

    /**
     * Treats getImageUri as a file path. A file is deleted only if it exists, and the item is
     * removed from the adapter data whatever the delete returns.
     */
    private void deleteFile() {
        for (PhotoItem item : photoItemSet) {
            File file = new File(item.getImageUri());
            if (file.exists()) {
                file.delete();
            }
            adapter.getData().remove(item);
        }
        // The set is cleared after the loop, because removing from it while iterating would throw
        // ConcurrentModificationException.
        photoItemSet.clear();
        setViewNormal();
        tipDialog.dismiss();
    }

    /**
     * 删除对话框
     */
    private void dialogDelete() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_contact_delete, null);
        PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty ColorDrawable gives the popup a transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Touches outside the popup do not dismiss it, so the user has to choose a button.
        popupWindow.setOutsideTouchable(false);
        //设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity whenever the popup closes.
                backgroundAlpha(1f);
            }
        });

        TextView contentTv = contentView.findViewById(R.id.dialog_content_tv);
        Button cancelBtn = contentView.findViewById(R.id.dialog_bottom_cancel_btn);
        Button confirmBtn = contentView.findViewById(R.id.dialog_bottom_confirm_btn);

        //设置popupWindow背景半透明
        backgroundAlpha(0.5f);

        // The tip format receives the selection count; for example, 3 selected items fill in 3.
        contentTv.setText(String.format(getString(R.string.album_delete_tips), photoItemSet.size()));

        cancelBtn.setOnClickListener(v -> popupWindow.dismiss());
        // Dismissing first restores the window alpha. The delete then runs on the main thread, and
        // deleteFile itself dismisses tipDialog. isEdit is set last so that Back returns the new
        // list.
        confirmBtn.setOnClickListener(v -> {
            popupWindow.dismiss();
            tipDialog.show();
            deleteFile();
            isEdit = true;
        });
        //在页面中居中显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //当弹出popupWindow时 设置背景色 值为 0.5f 时为半透明
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window: 0.5f while the popup is shown and 1f once it is
        // dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.basecamera_activity_album;
    }

}
