/*
 * Hosts the coupon and diamond recharge tabs in one container and shows only one of them at a
 * time. initView restores or creates the first tab, onClick sends the tab buttons to showFragment,
 * and showFragment hides every created fragment before showing or adding the chosen one, all in
 * one transaction. The coupon and diamond balances are read from InitApp.userInfoBean. The root
 * view and the two balance text views are public, so DiamondsFragment can anchor its popup on the
 * root view and write new totals into the balance views.
 */
package com.fenrelor.myworld.module.recharge;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.recharge.coupons.CouponsFragment;
import com.fenrelor.myworld.module.recharge.diamonds.DiamondsFragment;
import com.fenrelor.myworld.widget.StrokeTextView;

/**
 * @file   com.fenrelor.myworld.module.recharge
 * @Class  GoldActivity
 * @Desc   配合Fragment切换的充值页面
 */

public class GoldActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private Fragment couponsFragment;
    private Fragment diamondsFragment;
    /**
     * Indexes passed to showFragment; any other value hides both tabs and shows neither.
     */
    private static final int FRAGMENT_COUPONS = 1;
    private static final int FRAGMENT_DIAMOND = 2;
    /**
     * Set by showFragment to the index it was last given.
     */
    private int position;
    /**
     * Returned by getParentView; DiamondsFragment uses it as the anchor for its exchange popup.
     */
    private View cl_gold;
    /**
     * Public so DiamondsFragment can write the totals returned by an exchange.
     */
    public StrokeTextView stv_dianquan;
    public StrokeTextView stv_diamond;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_gold;
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        // A recreated activity finds its fragments restored, each still shown or hidden as left.
        couponsFragment = fragmentManager.findFragmentByTag("coupons");
        diamondsFragment = fragmentManager.findFragmentByTag("diamonds");
        // Else it opens on the coupons tab. commit() runs later on the main thread, so the
        // fragment's views are built after cl_gold below is assigned.
        if (couponsFragment == null) {
            showFragment(FRAGMENT_COUPONS);
        }

        cl_gold = findViewById(R.id.cl_gold);
        stv_dianquan = findViewById(R.id.stv_dianquan);
        stv_diamond = findViewById(R.id.stv_diamond);

        findViewById(R.id.ib_gold_close).setOnClickListener(this);
        findViewById(R.id.rb_coupons).setOnClickListener(this);
        findViewById(R.id.rb_diamond).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the balances are re-read from
        // InitApp.userInfoBean when the user comes back from another screen.
        stv_dianquan.setTexts("" + InitApp.userInfoBean.getCoupons());
        stv_diamond.setTexts("" + InitApp.userInfoBean.getDiamond());
    }

    @Override
    protected void initData() {
        stv_dianquan.setTexts("" + InitApp.userInfoBean.getCoupons());
        stv_diamond.setTexts("" + InitApp.userInfoBean.getDiamond());
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void setPresenter(Object presenter) {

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
    public void onClick(View v) {
        switch (v.getId()) {
            /*关闭*/
            case R.id.ib_gold_close:
                finish();
                break;
            /*点券*/
            case R.id.rb_coupons:
                showFragment(FRAGMENT_COUPONS);
                break;
            /*钻石*/
            case R.id.rb_diamond:
                showFragment(FRAGMENT_DIAMOND);
                break;
        }
    }

    /**
     * Both tabs share one container. Example: coupons is showing and the diamond button is
     * clicked, so coupons is hidden; diamondsFragment is null, so a DiamondsFragment is added
     * under the tag "diamonds". A later coupon click hides both and shows the existing coupons
     * fragment. The tag is what lets initView find the fragment after the activity is recreated.
     */
    public void showFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragment(ft);
        position = index;
        switch (index) {
            case FRAGMENT_COUPONS:
                if (couponsFragment == null) {
                    couponsFragment = new CouponsFragment();
                    ft.add(R.id.fl_recharge_content, couponsFragment, "coupons");
                } else {
                    ft.show(couponsFragment);
                }
                break;
            case FRAGMENT_DIAMOND:
                if (diamondsFragment == null) {
                    diamondsFragment = new DiamondsFragment();
                    ft.add(R.id.fl_recharge_content, diamondsFragment, "diamonds");
                } else {
                    ft.show(diamondsFragment);
                }
                break;
        }
        ft.commit();
    }

    /**
     * The null checks let this run before either fragment exists, as happens on the first
     * showFragment call.
     */
    public void hideFragment(FragmentTransaction ft) {
        if (couponsFragment != null) {
            ft.hide(couponsFragment);
        }
        if (diamondsFragment != null) {
            ft.hide(diamondsFragment);
        }
    }

    /*获取父空间*/
    public View getParentView() {
        return cl_gold;
    }
}
