/*
 * Shows a contact list from its own copy of ContactBean items, which updateData replaces as a
 * whole. getView fills each row with the masked name, the chosen or first number, colours for the
 * current skin, and an SOS tag whose background shows the contact's SOS flag. Row gestures go to
 * one OnSosClickListener: a click on a non-SOS contact asks to make it SOS, a long click on an SOS
 * contact reports that contact, and the delete icon reports a delete. The isDelete flag, changed
 * through setDelete, shows or hides the delete icon on every row at once.
 */
package com.calvarel.ylsh.function.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.function.contact.bean.ContactBean;
import com.calvarel.ylsh.utils.SensitiveUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表Adapter
 */

public class ContactAdapter extends BaseAdapter {

    /**
     * A list owned by the adapter; updateData copies entries into it, so later changes to the
     * caller's list do not show until the next updateData.
     */
    private List<ContactBean> mDataList;
    private LayoutInflater inflater;
    private Context context;

    /**
     * One receiver for all three row actions; while it is null, taps are ignored.
     */
    private OnSosClickListener onSosClickListener;

    public interface OnSosClickListener {
        void onDeleteClick(ContactBean contact);

        void onSosClick(ContactBean contact);

        void onSosLongClick(ContactBean contact);
    }

    /**
     * Read on every bind, so a change only reaches the screen after setDelete calls
     * notifyDataSetChanged.
     */
    private boolean isDelete = false;//是否是删除状态？

    public ContactAdapter(Context context) {
        mDataList = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever updateData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag; only a new row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contact, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTv = convertView.findViewById(R.id.item_contact_name_tv);
        holder.numTv = convertView.findViewById(R.id.item_contact_num_tv);
        holder.sosTv = convertView.findViewById(R.id.item_contact_sos_tv);
        holder.dividerView = convertView.findViewById(R.id.item_contact_divider_view);
        holder.contactInfoRl = convertView.findViewById(R.id.item_contact_info_rl);
        holder.deleteIv = convertView.findViewById(R.id.contacts_delete_iv);//删除按钮
        holder.deleteIv.setVisibility(isDelete ? View.VISIBLE : View.GONE);//是否是删除状态

        // The static flag is read at bind time, so a change to it shows only when rows are bound
        // again.
        holder.sosTv.setVisibility(BleDataUtils.isSupportSOS?View.VISIBLE:View.GONE);//是否支持sos？


        // Both branches set the same four properties, so a recycled row drawn under the other skin
        // is fully repainted.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            holder.contactInfoRl.setBackgroundColor(Color.WHITE);
            holder.nameTv.setTextColor(ContextCompat.getColor(context, com.brirolor.skin.R.color.color_text_main));
            holder.numTv.setTextColor(ContextCompat.getColor(context, com.brirolor.skin.R.color.color_text_main));
            holder.dividerView.setBackgroundColor(Color.parseColor("#F1F3F7"));
        } else {
            holder.contactInfoRl.setBackgroundColor(context.getResources().getColor(com.brirolor.skin.R.color.color_contact_search_bg_dark));
            holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.numTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(context, com.brirolor.skin.R.color.color_contact_search_bg_dark));
        }

        if (mDataList.get(position).isSos()) {
            holder.sosTv.setBackgroundResource(R.drawable.shape_blue4_corner16);
        } else {
            holder.sosTv.setBackgroundResource(R.drawable.shape_gray16_corner16);
        }

        holder.nameTv.setText(SensitiveUtils.shadowSensitive(mDataList.get(position).getName()));
        // Uses selectNum when set, else the first entry of numList: numbers ["a","b"] with an
        // empty selectNum show "a", so each contact needs at least one number.
        holder.numTv.setText(TextUtils.isEmpty(mDataList.get(position).getSelectNum()) ? mDataList.get(position).getNumList().get(0) : mDataList.get(position).getSelectNum());

        // The lambdas capture this bind's position; a recycled row gets new listeners when it is
        // bound again.
        holder.sosTv.setOnClickListener(v -> {
            // The click acts only on a non-SOS contact and the long click only on an SOS contact,
            // so each contact has one active gesture.
            if (null != onSosClickListener && !mDataList.get(position).isSos()) {
                onSosClickListener.onSosClick(mDataList.get(position));
            }
        });
        holder.sosTv.setOnLongClickListener(v -> {
            if (null != onSosClickListener && mDataList.get(position).isSos()) {
                onSosClickListener.onSosLongClick(mDataList.get(position));
            }
            // Returning false leaves the long press unconsumed, so a click may follow; the click's
            // isSos check stops it from firing for the same SOS contact.
            return false;
        });


        holder.deleteIv.setOnClickListener(v -> {
            if (null != onSosClickListener) {
                onSosClickListener.onDeleteClick(mDataList.get(position));//删除
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView numTv;
        TextView sosTv;
        View dividerView;
        RelativeLayout contactInfoRl;
        ImageView deleteIv;//删除图标
    }

    public void updateData(List<ContactBean> contactList) {
        // A null list keeps the current rows; an empty list clears them.
        if (null == contactList) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(contactList);
        notifyDataSetChanged();
    }

    /**
     * Scans rows in order and returns the first whose sort key matches the section, ignoring case,
     * or -1 if none does: keys ["A","A","B"] with "b" give 2.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDataList.get(i).getSortKey();
            if (sortStr.equalsIgnoreCase(section)) {
                return i;
            }
        }

        return -1;
    }

    public void setOnSosClickListener(OnSosClickListener onSosClickListener) {
        this.onSosClickListener = onSosClickListener;
    }


    public boolean isDelete() {
        return isDelete;
    }

    /**
     * 设置是否是删除状态？此时显示删除按钮
     *
     * @param delete
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
        notifyDataSetChanged();//刷新数据
    }
}
