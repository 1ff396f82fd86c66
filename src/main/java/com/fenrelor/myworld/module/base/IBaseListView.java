/*
 * Adds two list callbacks to the base view contract, for signalling no more items and for
 * receiving items to display; the rest is restated from IBaseView.
 */
package com.fenrelor.myworld.module.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IBaseListView<T> extends IBaseView<T>{

    @Override
    void onShowLoading();

    @Override
    void onHideLoading();

    @Override
    void onShowNetError();

    void onShowNoMore();

    void onSetAdapter(List<?> items);

    @Override
    <T> LifecycleTransformer<T> bindToLife();

    @Override
    void setPresenter(T presenter);


}
