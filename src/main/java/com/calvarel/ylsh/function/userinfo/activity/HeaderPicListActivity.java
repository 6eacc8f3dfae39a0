/*
 * Shows a two-column grid of twenty bundled avatar images. When one is tapped, it saves that
 * drawable as a JPEG named after the current time, sets result code 1 and closes. init builds the
 * data through mockLocalList, which also keeps it in the list field. onItemClick reads that same
 * field by adapter position, so the field must be filled before any click can arrive.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.function.userinfo.adapter.HeaderPicListAdapter;
import com.calvarel.ylsh.network.bean.HeaderPicBean;
import com.calvarel.ylsh.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class HeaderPicListActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private HeaderPicListAdapter newAdapter;

    private List<HeaderPicBean> list;

    @Override
    protected void init() {
        titleBar.setLeftBtnText(R.string.avatar_list, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        // A span count of 2 places the avatars two per row, so the twenty entries fill ten rows.
        rcv.setLayoutManager(new GridLayoutManager(this, 2));
        // The list handed to the adapter is the same object mockLocalList stores in the field,
        // which keeps adapter positions and field indices in step.
        newAdapter = new HeaderPicListAdapter(R.layout.item_header_pic, mockLocalList());
        newAdapter.setOnItemClickListener(this);
        rcv.setAdapter(newAdapter);
    }

    /**
     * Each entry is created with false as its first argument and one header drawable, in the order
     * 01 to 20. Every call replaces the list field with a fresh list.
     */
    private List<HeaderPicBean> mockLocalList() {
        list = new ArrayList<>();

        list.add(new HeaderPicBean(false, R.mipmap.ic_header_01));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_02));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_03));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_04));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_05));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_06));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_07));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_08));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_09));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_10));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_11));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_12));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_13));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_14));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_15));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_16));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_17));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_18));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_19));
        list.add(new HeaderPicBean(false, R.mipmap.ic_header_20));
        return list;
    }

    /**
     * The position indexes the list field. The file name is the current time in milliseconds plus
     * ".jpg", so a time of 1234 gives "1234.jpg"; two picks get different names unless they fall
     * in the same millisecond.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        BitmapUtils.saveDrawableById(list.get(position).getResId(), System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
        // The result code is set before finish so that the calling screen receives 1 when this one
        // closes.
        setResult(1);
        finish();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_header_list;
    }
}
