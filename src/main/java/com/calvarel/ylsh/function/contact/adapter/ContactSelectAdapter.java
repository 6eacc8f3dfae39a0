/*
 * Backs a multi-select contact picker whose rows show a masked name and a checkbox, plus plain
 * text when the contact has exactly one number or a spinner otherwise. Selection is held twice:
 * the isSelect flag on each bean and mSelectMap, keyed by name plus chosen number. The checkbox
 * listener adds or removes map entries, and the spinner listener moves an entry to its new key
 * when a checked contact's number changes, so both records stay in step. getSelectContacts returns
 * the live map to the caller.
 */
package com.calvarel.ylsh.function.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.function.contact.bean.ContactBean;
import com.calvarel.ylsh.utils.SensitiveUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人列表Adapter
 */

public class ContactSelectAdapter extends BaseAdapter {

    private List<ContactBean> mDatas;
    /**
     * Keys are the name joined with the chosen number, e.g. "Li" and "123" give "Li123"; each
     * value is the bean itself.
     */
    private Map<String, ContactBean> mSelectMap;
    private LayoutInflater inflater;
    private Context context;

    public ContactSelectAdapter(Context context) {
        mDatas = new ArrayList<>();
        mSelectMap = new HashMap<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_select_contact,null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv = convertView.findViewById(R.id.item_select_contact_name_tv);
        holder.numTv = convertView.findViewById(R.id.item_select_contact_num_tv);
        holder.numSp = convertView.findViewById(R.id.item_select_contact_num_sp);
        holder.cb = convertView.findViewById(R.id.item_select_contact_cb);

        // text colour resources for the light and dark skins
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            holder.nameTv.setTextColor(ContextCompat.getColor(context, 2131099910));
            holder.numTv.setTextColor(ContextCompat.getColor(context, 2131099910));
        } else {
            holder.nameTv.setTextColor(ContextCompat.getColor(context, 2131099911));
            holder.numTv.setTextColor(ContextCompat.getColor(context, 2131099911));
        }

        holder.nameTv.setText(SensitiveUtils.shadowSensitive(mDatas.get(position).getName()));
        // Exactly one number is shown as text; any other count uses the spinner.
        if (mDatas.get(position).getNumList().size() == 1) {
            holder.numTv.setVisibility(View.VISIBLE);
            holder.numSp.setVisibility(View.GONE);
            holder.numTv.setText(mDatas.get(position).getNumList().get(0));
        } else {
            holder.numTv.setVisibility(View.GONE);
            holder.numSp.setVisibility(View.VISIBLE);
            // A new adapter is built on each bind; its drop-down rows take colours from the skin
            // that is current when they are drawn.
            ArrayAdapter<String> numSpAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, mDatas.get(position).getNumList()) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    if (null == convertView) {
                        // Reuses the drop-down row when one is given, inflating only when none is.
                        convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
                    }
                    convertView.setBackgroundColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(context, com.brirolor.skin.R.color.color_bg_page) : ContextCompat.getColor(context, com.brirolor.skin.R.color.color_bg_page_dark));
                    TextView textTv = convertView.findViewById(android.R.id.text1);
                    textTv.setText(getItem(position));

                    textTv.setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(context, 2131099910) : ContextCompat.getColor(context, 2131099911));
                    return convertView;
                }
            };

            numSpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.numSp.setAdapter(numSpAdapter);

            if (!TextUtils.isEmpty(mDatas.get(position).getSelectNum())) {
                // Restores the stored choice by its index in numList: numbers ["x","y"] with
                // selectNum "y" select index 1.
                holder.numSp.setSelection(mDatas.get(position).getNumList().indexOf(mDatas.get(position).getSelectNum()));
            }
            holder.numSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                    String num = mDatas.get(position).getNumList().get(position1);
                    // Picking the number already stored does nothing.
                    if (!num.equals(mDatas.get(position).getSelectNum())) {
                        // For a checked contact the map entry moves to the new key: with name
                        // "Li", going from "1" to "2" removes "Li1" and adds "Li2", so the map
                        // never holds both.
                        if (mDatas.get(position).isSelect()) {
                            String oldKey = mDatas.get(position).getName()+mDatas.get(position).getSelectNum();
                            mSelectMap.remove(oldKey);

                            String newKey = mDatas.get(position).getName()+num;
                            mSelectMap.put(newKey, mDatas.get(position));
                        }
                        // An unchecked contact only records the number, so a later check builds
                        // its key from it.
                        mDatas.get(position).setSelectNum(num);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        holder.cb.setOnClickListener(v -> {
            // Builds the key with the same fallback as the number display, selectNum or else the
            // first number, so it matches the keys the spinner listener moves.
            String key = mDatas.get(position).getName()+(TextUtils.isEmpty(mDatas.get(position).getSelectNum()) ? mDatas.get(position).getNumList().get(0) : mDatas.get(position).getSelectNum());
            // The bean flag is set first so the row shows the same state when it is bound again.
            mDatas.get(position).setSelect(holder.cb.isChecked());
            if (holder.cb.isChecked()) {
                mSelectMap.put(key, mDatas.get(position));
            } else {
                mSelectMap.remove(key);
            }
        });
        // Runs after the listener is attached; setChecked does not trigger an OnClickListener, so
        // binding never changes the map.
        holder.cb.setChecked(mDatas.get(position).isSelect());
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView numTv;
        Spinner numSp;
        CheckBox cb;
    }


    /**
     * Returns the live map, not a copy, so later checks made by the user change what the caller
     * holds.
     */
    public Map<String, ContactBean> getSelectContacts() {
        return mSelectMap;
    }

    /**
     * Replaces every row but leaves mSelectMap as it is, so earlier selections stay in the map.
     */
    public void updateData(List<ContactBean> mContactsList) {
        mDatas.clear();
        mDatas.addAll(mContactsList);
        notifyDataSetChanged();
    }

}
