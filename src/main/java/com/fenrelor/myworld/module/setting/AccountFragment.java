/*
 * Shows the signed-in user's avatar, nickname, gold and bound mobile number from the global
 * InitApp.userInfoBean. It also links to withdrawals and to the service and number-binding pages
 * of SettingActivity. It listens on the "AccountFragment" RxBus key; any post there, such as the
 * one BindNumberFragment sends after binding, re-requests the user info. The new info is stored in
 * ACache and in InitApp.userInfoBean, and the page is redrawn through initData.
 */
package com.fenrelor.myworld.module.setting;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.module.withdrawals.WithdrawalsActivity;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AccountFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "AccountFragment";
    private RoundedImageView riv_myicon;
    private StrokeTextView stv_account_name;
    private StrokeTextView stv_account_gold;
    private StrokeTextView stv_setting_gold;
    private ImageButton ib_account_withdrawal;
    private ImageButton ib_account_customerservice;
    private StrokeTextView stv_account_num;
    private ImageButton ib_account_number;
    /**
     * Registered in fetchData and unregistered in onDestroyView, both with the TAG key.
     */
    private Observable observable;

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
        return R.layout.fragment_account;
    }

    @Override
    protected void initView(View view) {
        riv_myicon = view.findViewById(R.id.riv_myicon);
        stv_account_name = view.findViewById(R.id.stv_account_name);
        stv_account_gold = view.findViewById(R.id.stv_account_gold);
        ib_account_withdrawal = view.findViewById(R.id.ib_account_withdrawal);
        ib_account_customerservice = view.findViewById(R.id.ib_account_customerservice);
        ib_account_number = view.findViewById(R.id.ib_account_number);
        stv_account_num = view.findViewById(R.id.stv_account_num);

        ib_account_withdrawal.setOnClickListener(this);
        ib_account_customerservice.setOnClickListener(this);
        ib_account_number.setOnClickListener(this);
    }

    @Override
    protected void initData() throws NullPointerException {
        UserInfoBean userInfoBean = InitApp.userInfoBean;
        ImageLoader.loadCenterCrop(getContext(), userInfoBean.getAvatar(), riv_myicon, null);
        stv_account_name.setTexts(userInfoBean.getNickname());
        stv_account_gold.setTexts(userInfoBean.getIntergral() + "");
        String mobile = userInfoBean.getMobile();
        // With a mobile number on record, the number is shown and the bind button hidden. This
        // method never shows the button again.
        if (!TextUtils.isEmpty(mobile)) {
            stv_account_num.setTexts(mobile);
            ib_account_number.setVisibility(View.GONE);
        }
    }

    @Override
    protected void fetchData() {
        observable = RxBus.getInstance().register(TAG);
        // The posted value is only logged; every post triggers a refresh.
        observable.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                LogUtils.i(TAG, "subscribe==========" + aBoolean);
                refreshUserInfo();
            }
        });
    }

    private void refreshUserInfo() {
        // Request type 11003, sent with no payload.
        RetrofitFactory.getRetrofit().create(IUserApi.class)
                .getInfo(RequestUtil.createBody(getContext(), 11003, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "baseBean=====" + baseBean.toString());
                        // Only code 0 updates anything. Other codes, and errors from the second
                        // consumer, are only logged and leave the current data on screen.
                        if (baseBean.getCode() == 0) {
                            ACache aCache = ACache.get(getContext());
                            // The raw body is cached under "userinfo" before parsing. The parsed
                            // bean then replaces the global one that initData reads.
                            aCache.put("userinfo", baseBean.getBody());
                            UserInfoBean userInfoBean = JsonUtil.getObj(baseBean.getBody(), UserInfoBean.class);
                            InitApp.userInfoBean = userInfoBean;
                            initData();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The service and bind-number cases cast the host to SettingActivity, so this fragment
        // must be shown inside that activity.
        switch (v.getId()) {
            case R.id.ib_account_withdrawal:
                openWithdrawals();
                break;

            case R.id.ib_account_customerservice:
                ((SettingActivity) getActivity()).showFragment(SettingActivity.FRAGMENT_SERVICE);
                break;

            case R.id.ib_account_number:
                ((SettingActivity) getActivity()).showFragment(SettingActivity.FRAGMENT_BINDNUMBER);
                break;
        }

    }

    private void openWithdrawals() {
        startAction(WithdrawalsActivity.class);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView, pairing with the register call in fetchData.
        RxBus.getInstance().unregister(TAG, observable);
        super.onDestroyView();
    }
}
