/*
 * Every presenter must offer a refresh action and a network-error action.
 */
package com.fenrelor.myworld.module.base;

public interface IBasePresenter {

    void doRefresh();

    void doShowNetError();
}
