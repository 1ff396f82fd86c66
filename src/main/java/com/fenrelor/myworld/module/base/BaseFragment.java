/*
 * Base for fragments built on the presenter-view pattern. onCreate hands the current presenter
 * field to setPresenter, and onCreateView then inflates the layout and runs initView, initData and
 * fetchData in that order. Since onCreate precedes onCreateView, a presenter set up in
 * setPresenter is in place before initData uses it.
 */
package com.fenrelor.myworld.module.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment<T extends IBasePresenter> extends RxFragment implements IBaseView<T> {

    protected T presenter;
    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the field itself, which is null on a first create unless a subclass assigned it
        // earlier.
        setPresenter(presenter);
    }

    protected abstract int attachLayoutId();

    protected abstract void initView(View rootView);

    /**
     * 初始化数据
     */
    protected abstract void initData() throws NullPointerException;

    /**
     * 刷新数据
     * 注：内执行刷新数据操作
     */
    protected abstract void fetchData();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View view = inflater.inflate(attachLayoutId(),container,false);
        //初始化view
        initView(view);
        initData();
        fetchData();
        return view;
    }


    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Streams composed with this transformer end when the fragment reaches its DESTROY event.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }

    /**
     * Both helpers call getActivity(), so they must run while the fragment is attached or they
     * throw a NullPointerException.
     */
    public void startAction(Class cls) {
        Intent mIntent = new Intent(getActivity(), cls);
        getActivity().startActivity(mIntent);
    }


    /**
     * Carries exactly one int extra under the given key.
     */
    public void startAction(Class cls, String key, int value) {
        Intent mIntent = new Intent(getActivity(), cls);
        mIntent.putExtra(key, value);
        getActivity().startActivity(mIntent);
    }

}
