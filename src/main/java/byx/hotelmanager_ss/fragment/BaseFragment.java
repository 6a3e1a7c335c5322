/*
 * Abstract base fragment that inflates the layout id returned by setLayoutResourceID, keeps it and
 * the host activity, then calls init, initView, initData and initListener in that order, so
 * subclasses can find views before loading data and attaching listeners.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 作为抽象类不能被其它类实例化
 */
public abstract class BaseFragment extends Fragment {

    // 协助控件加载布局
    private View mContentView;
    // 上下文成员变量
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(setLayoutResourceID(), container, false);
        mContext = getActivity();
        // init has an empty default body; subclasses override it only when they need setup before
        // views are looked up.
        init();
        initView();
        initData();
        initListener();
        return mContentView;
    }
    
    /**
     * 设置Layout控制id
     */
    protected abstract int setLayoutResourceID();

    /**
     * 初始化功能
     */
    protected  void init()  {};
    /**
     * 初始化控件
     */
    protected abstract void initView();
    /**
     * 初始化数据
     */
    protected abstract void initData();
    /**
     * 初始化监听器
     */
    protected abstract void initListener();
    
    /**
     * 获取mContentView
     * @return mContentView
     */
    public View getContentView() {
        // Null until onCreateView has run.
        return mContentView;
    }


    /**
     * 获取Activity对象
     * @return mContext
     */
    public Context getMContext() {
        // Null until onCreateView stores the host activity.
        return mContext;
    }

}
