package com.fenrelor.myworld.module.setting;

import android.view.View;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.module.base.BaseFragment;

/**
 * @description : 客服界面
 **/
public class CustomerServiceFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_customerservice;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.ib_service_return).setOnClickListener(this);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_service_return:
                ((SettingActivity) getActivity()).showFragment(SettingActivity.FRAGMENT_ACCOUNT);
                break;
        }
    }
}
