package com.calvarel.ylsh.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.ys.module.utils.StatusBarUtil;

/**
 * Base of the main screen's pages. The page inflates setLayoutId(), binds its views with
 * ButterKnife and then runs init().
 * <p>
 * Every page layout starts with a view_status_bar view; it is sized to the status bar, because the
 * hosting MainActivity lays out under the status bar.
 */
public abstract class BaseFragment extends Fragment {

    @BindView(R.id.view_status_bar)
    protected View view_status_bar;

    /**
     * The hosting activity, set when the page is attached.
     */
    protected BaseActivity mActivity;

    private Unbinder unbinder;
    /**
     * The page's view, made once: a page the pager detaches and attaches again (MainActivity's
     * onSkinChange rebuilds every page) gets the same view back, and init(), which registers the
     * page with EventBus and the singletons until onDestroy, runs only once.
     */
    private View root;
    private boolean initDone;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root != null) {
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            return root;
        }
        root = inflater.inflate(setLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        ViewGroup.LayoutParams lp = view_status_bar.getLayoutParams();
        lp.height = StatusBarUtil.getStatusBarHeight(inflater.getContext());
        view_status_bar.setLayoutParams(lp);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initDone) {
            initDone = true;
            init();
        }
    }

    /**
     * The page's layout.
     */
    protected abstract int setLayoutId();

    /**
     * Runs once the views are bound.
     */
    protected abstract void init();

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * The value goes in the "value" extra.
     */
    public void showActivity(Class<?> cls, int value) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    /**
     * The views are unbound here, not in onDestroyView: a page that the pager only detaches keeps
     * its listeners until it is destroyed, and they still reach its views.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
