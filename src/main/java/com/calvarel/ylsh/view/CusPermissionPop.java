/*
 * Shows a single text message in a popup window at the top of a parent view's window. The popup is
 * the screen width minus 100px wide and fits the height of its content. Touches outside it dismiss
 * it, and setContent swaps the text.
 */
package com.calvarel.ylsh.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvarel.ylsh.R;

public class CusPermissionPop extends PopupWindow {
    private TextView tv;

    public CusPermissionPop(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.cus_permission_dialog,null);
        setContentView(view);
        tv = view.findViewById(R.id.tv);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width is in pixels, leaving 100px of the display width uncovered.
        setWidth(manager.getDefaultDisplay().getWidth()-100);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set so that touches outside the window can dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        //可为pop窗口设置点击事件
        setOutsideTouchable(true);
        setFocusable(true);

    }

    public void showAtLocation(View parent){
        // The popup is pinned to the top of the parent's window with no offset.
        showAtLocation(parent, Gravity.TOP,0,0);
    }

    public void setContent(String content){
        tv.setText(content);
    }
}
