package com.calvarel.ylsh.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calvarel.ylsh.R;

/**
 * The load-more footer of a horizontal list, as a narrow column at its end: loading, failed (tap
 * to retry), complete and no more.
 */
public class LoadMoreHorizontalView extends LoadMoreView {

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more_horizontal, parent, false);
    }
}
