/*
 * Hosts two fragments in one container and switches between them with the header buttons, showing
 * one and hiding the other inside a single transaction. It also listens on the RxBus under its TAG
 * for the withdrawal rule that WithdrawalsFragment posts. From that rule and the user's integral
 * it writes a notice telling how much more must be earned to reach the next withdrawable amount.
 * The subscription is made in fetchData and released in onDestroy with the same TAG and
 * observable. Fragments are added with fixed tags so initView can find them again after
 * recreation.
 */
package com.fenrelor.myworld.module.withdrawals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.bean.user.WithdrawalsRuleBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.withdrawals.assetsinfo.AssetsinfoFragment;
import com.fenrelor.myworld.module.withdrawals.withdrawals.WithdrawalsFragment;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.widget.StrokeTextView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Bus key shared with WithdrawalsFragment, which posts its rule bean under
     * WithdrawalsActivity.TAG; changing it here alone stops the notice from updating.
     */
    public static final String TAG = "WithdrawalsActivity";

    private FragmentManager fragmentManager;
    /**
     * Both fragment fields stay null until first shown or restored; showFragment and hideFragment
     * treat null as not yet added.
     */
    private Fragment withdrawalsFragment;
    private Fragment assetsinfoFragment;

    private static final int FRAGMENT_WITHDRAWALS = 0x01;
    private static final int FRAGMENT_ASSETSINFO = 0x02;

    private View parent;

    private StrokeTextView stv_notice;

    private int position;

    private Observable observable;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has restored the fragments; take them so none is added twice.
        withdrawalsFragment = fragmentManager.findFragmentByTag("withdrawals");
        assetsinfoFragment = fragmentManager.findFragmentByTag("assetsinfo");
        showFragment(FRAGMENT_WITHDRAWALS);
        // Root view that WithdrawalsFragment fetches through getParentView and uses as the anchor
        // for its popups.
        parent = findViewById(R.id.cl_withdrawals);
        findViewById(R.id.ib_mail_close).setOnClickListener(this);
        findViewById(R.id.mib_mail_message).setOnClickListener(this);
        findViewById(R.id.mib_mail_system).setOnClickListener(this);


        stv_notice = findViewById(R.id.stv_notice);
        stv_notice.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void fetchData() {
        // Kept in a field so onDestroy can unregister this exact subscription.
        observable = RxBus.getInstance().register(TAG);
        observable.subscribe(new Consumer<WithdrawalsRuleBean>() {
            @Override
            public void accept(@NonNull WithdrawalsRuleBean withdrawalsRuleBean) throws Exception {
                LogUtils.i(TAG,"withdrawalsRuleBean=========="+withdrawalsRuleBean);
                if(withdrawalsRuleBean != null){
                    int intergral = InitApp.userInfoBean.getIntergral();
                    int minmoney = withdrawalsRuleBean.getMinmoney();
                    int isfirst = withdrawalsRuleBean.getIsfirst();
                    // gold keeps the cents and wholeGold drops them by integer division; for
                    // example, intergral 450 gives gold 4.5 and wholeGold 4.
                    double gold = (double)intergral/100;
                    int wholeGold = intergral/100;
                    // On a first withdrawal the target is 3 until it is reached; for example,
                    // intergral 250 shows 3 - 2.5, formatted as 0.50 more to reach 3.
                    if(isfirst == 1){
                        if (gold < 3){
                            stv_notice.setTexts("只需再赚"+String.format("%.2f", 3-gold)+"元就可以提现3元");

                        }else {
                            stv_notice.setTexts("只需再赚"+String.format("%.2f", wholeGold+1-gold)+"元就可以提现"+(wholeGold+1)+"元");
                        }
                    }else{
                        // Otherwise the rule's minmoney is the first target; with minmoney 10 and
                        // intergral 450 the notice asks for 5.50 more.
                        if(gold < minmoney){
                            stv_notice.setTexts("只需再赚"+String.format("%.2f", minmoney-gold)+"元就可以提现"+minmoney+"元");
                        }else{
                            stv_notice.setTexts("只需再赚"+String.format("%.2f", wholeGold+1-gold)+"元就可以提现"+(wholeGold+1)+"元");
                        }
                    }
                }
            }
        });
    }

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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_mail_close:
                this.finish();
                break;
            case R.id.mib_mail_message:
                showFragment(FRAGMENT_WITHDRAWALS);
                break;
            case R.id.mib_mail_system:
                showFragment(FRAGMENT_ASSETSINFO);
                break;

            case R.id.stv_notice:
                hideNotice();
                break;
        }
    }

    /**
     * 隐藏提示
     */
    private void hideNotice() {
        // INVISIBLE keeps the notice's space in the layout, so the rest of the screen does not
        // shift.
        stv_notice.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示fragment
     */
    public void showFragment(int index) {
        // Each call hides whatever is already added, then adds or shows the chosen fragment in the
        // same transaction, so only one is visible; an index other than the two constants just
        // hides both.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragment(ft);
        position = index;
        switch (position) {
            case FRAGMENT_WITHDRAWALS:
                if (withdrawalsFragment == null) {
                    withdrawalsFragment = new WithdrawalsFragment();
                    // This tag must match the one initView looks up, or a recreated activity would
                    // add a second copy.
                    ft.add(R.id.fl_withdrawals_content, withdrawalsFragment, "withdrawals");
                } else {
                    ft.show(withdrawalsFragment);
                }
                break;

            case FRAGMENT_ASSETSINFO:
                if (assetsinfoFragment == null) {
                    assetsinfoFragment = new AssetsinfoFragment();
                    ft.add(R.id.fl_withdrawals_content, assetsinfoFragment, "assetsinfo");
                } else {
                    ft.show(assetsinfoFragment);
                }
                break;

            default:
                break;
        }
        ft.commit();

    }

    /**
     * 隐藏Fragment
     */
    public void hideFragment(FragmentTransaction ft) {
        if (withdrawalsFragment != null) {
            ft.hide(withdrawalsFragment);
        }
        if (assetsinfoFragment != null) {
            ft.hide(assetsinfoFragment);
        }
    }

    public View getParentView() {
        return parent;
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().unregister(TAG,observable);
        super.onDestroy();
    }
}
