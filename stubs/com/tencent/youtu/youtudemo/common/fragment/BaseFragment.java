// Stands in for the face SDK demo's base fragment (com.tencent.youtu, not served): a title bar
// above the content that the subclass sets, and the camera calls its surface holder makes.
package com.tencent.youtu.youtudemo.common.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.youtu.youtudemo.common.component.TitleBar;

public abstract class BaseFragment extends Fragment {

    private LinearLayout root;
    private TitleBar titleBar;
    private LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(inflater.getContext());
        root.addView(titleBar);
        setFragmentView();
        return root;
    }

    /** Inflates the content below the title bar; returns the fragment's root. */
    public View setView(int layoutId) {
        View content = mInflater.inflate(layoutId, root, false);
        content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(content);
        return root;
    }

    public void setClickListener(TitleBar.TitleBarClick clickListener) {
        if (clickListener != null) {
            titleBar.setClickListener(clickListener);
        }
    }

    public abstract void setFragmentView();

    public abstract void initView();

    public abstract void openCamera();

    public abstract void startPreview(SurfaceHolder surfaceHolder);

    public abstract void closeCamera();
}
