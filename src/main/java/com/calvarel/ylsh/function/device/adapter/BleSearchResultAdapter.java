/*
 * Holds scanned watches in a list and shows each as a row with its name and address, in the order
 * added. addDevice and clearData change the list and then tell the attached view to redraw.
 * getView reuses rows through ViewHolder and recolors both texts for the current skin on every
 * bind.
 */
package com.calvarel.ylsh.function.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.welie.blessed.BluetoothPeripheral;

import java.util.ArrayList;
import java.util.List;

/**
 * The watches found by BleScanActivity, one row (name and address) per device in the order they
 * were found; the screen filters repeats before adding.
 */
public class BleSearchResultAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Nothing here checks for repeats; each add becomes a new row.
     */
    private final List<BluetoothPeripheral> deviceList = new ArrayList<>();

    public BleSearchResultAdapter(Context context) {
        this.context = context;
    }

    public void addDevice(BluetoothPeripheral device) {
        deviceList.add(device);
        notifyDataSetChanged();
    }

    public void clearData() {
        deviceList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay with a device once the list is cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled one is given, and the holder keeps its text
        // views in the row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ble_search_result, parent, false);
            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(R.id.item_ble_search_name_tv);
            holder.addressTv = convertView.findViewById(R.id.item_ble_search_address_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The color is set on every bind, so a recycled row picks up a skin change.
        int color = ContextCompat.getColor(context,
                SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? 2131099910 : 2131099911);
        holder.nameTv.setTextColor(color);
        holder.addressTv.setTextColor(color);
        BluetoothPeripheral device = deviceList.get(position);
        holder.nameTv.setText(device.getName());
        holder.addressTv.setText(device.getAddress());
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView addressTv;
    }
}
