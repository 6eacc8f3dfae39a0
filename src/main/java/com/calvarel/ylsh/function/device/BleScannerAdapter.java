/*
 * Shows Bluetooth devices in a RecyclerView, one row per entry of the base adapter's mList, with
 * each device's name and hardware address. Each row is inflated from item_blue_device and wrapped
 * in a ViewHolder, whose constructor has ButterKnife fill its three TextView fields so that
 * onBindViewHolder can set them directly.
 */
package com.calvarel.ylsh.function.device;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.adapter.BaseRecylerAdapter;

public class BleScannerAdapter extends BaseRecylerAdapter<BluetoothDevice> {

	public BleScannerAdapter(BaseActivity context) {
		super(context);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(createView(parent, R.layout.item_blue_device));
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The base class's binding runs first, then the row is filled from mList at the same
		// position; tv_right_state is bound in the holder but not set by this method.
		super.onBindViewHolder(holder, position);
		ViewHolder viewHolder = (ViewHolder) holder;
		final BluetoothDevice bean = mList.get(position);

		viewHolder.tv_device_name.setText(bean.getName());
		viewHolder.tv_device_address.setText(bean.getAddress());
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_device_name)
		TextView tv_device_name;
		@BindView(R.id.tv_right_state)
		TextView tv_right_state;
		@BindView(R.id.tv_device_address)
		TextView tv_device_address;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
