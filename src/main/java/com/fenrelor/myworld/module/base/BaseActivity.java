package com.fenrelor.myworld.module.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base for activities that own one presenter, mirroring BaseFragment: setPresenter, then the
 * layout, initView, initData and fetchData.
 */
public abstract class BaseActivity<T extends IBasePresenter> extends RxAppCompatActivity implements IBaseView<T> {

    protected T presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Implementations create their presenter here, before initData uses it.
        setPresenter(presenter);
        setContentView(attachLayoutId());
        initView();
        initData();
        fetchData();
    }

    protected abstract int attachLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void fetchData();

    @Override
    public <X> LifecycleTransformer<X> bindToLife() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public void startAction(Class cls) {
        startActivity(new Intent(this, cls));
    }
}
