/*
 * Binds each permission entry to a list row, setting its title and description and a state label
 * whose text and colour depend on whether the permission is granted.
 */
package com.calvarel.ylsh.function.setting.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.function.setting.bean.PermissionBean;

import java.util.List;

/**
 * Both state colours are picked once, when the adapter is built, from the skin active at that
 * moment. Rows drawn later keep those colours even if the skin changes while this adapter is in
 * use.
 */
public class PermissionAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {
    private int grantedColor, deniedColor;

    public PermissionAdapter(int layoutResId, List<PermissionBean> data) {
        super(layoutResId, data);
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            grantedColor = Color.parseColor("#888888");
            deniedColor = Color.parseColor("#0066FF");
        } else {
            grantedColor = Color.WHITE;
            deniedColor = Color.parseColor("#00FFC2");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionBean item) {
        helper.<TextView>getView(R.id.item_permission_title_tv).setText(item.getTitle());
        helper.<TextView>getView(R.id.item_permission_des_tv).setText(item.getDes());
        TextView stateTv = helper.getView(R.id.item_permission_state_tv);
        // Granted rows show the granted text in grantedColor. Every other row shows the
        // permission-setting text in deniedColor.
        if (item.isGranted()) {
            stateTv.setText(R.string.text_granted);
            stateTv.setTextColor(grantedColor);
        } else {
            stateTv.setText(R.string.text_permission_setting);
            stateTv.setTextColor(deniedColor);
        }
    }
}
