package com.fenrelor.myworld.module.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 声明实现类的更新操作
 */

public interface IBaseView<T> {

    /**
     * show loading when loading data
     */
    void onShowLoading();

    /**
     * hide loading when loaded data
     */
    void onHideLoading();

    /**
     * show network error
     */
    void onShowNetError();

    /**
     * use RxLifecycle(method .bind(LifecycleProvider) to close network connection when activity close
     */
    <T> LifecycleTransformer<T> bindToLife();

    /**
     * The activities shown ignore this argument and build their own presenter.
     */
    void setPresenter(T presenter);
}
