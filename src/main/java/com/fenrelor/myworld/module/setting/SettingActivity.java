/*
 * Hosts the settings screen as one container whose six panels are swapped in place rather than
 * stacked. Clicks on the close button and the three tab buttons reach onClick, which either
 * finishes the activity or calls showFragment, and the panels also call showFragment on their host
 * to move between each other. showFragment opens one transaction, hides every panel created so far
 * through hideFragment, then either adds the requested panel with its index as tag or shows the
 * existing one. Panel fields start null, are looked up by tag in initView and are filled lazily,
 * so initView must run before initData opens the first panel.
 */
package com.fenrelor.myworld.module.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.module.base.BaseActivity;

/**
 * @description : 设置界面
 **/
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     *   账号信息
     */
    public static final int FRAGMENT_ACCOUNT = 1;
    /**
     * 个人信息
     */
    public static final int FRAGMENT_USERINFO = 2;
    /**
     * 设置
     */
    public static final int FRAGMENT_SETTING = 3;

    /**
     * 客服
     */
    public static final int FRAGMENT_SERVICE = 4;

    /**
     * 绑定号码和邀请码
     */
    public static final int FRAGMENT_BINDNUMBER = 5;

    /**
     * 我要反馈
     */
    public static final int FRAGMENT_SUGGEST = 6;

    /**
     * Taken in initView; showFragment begins its transactions on it, so showFragment fails if
     * called before initView.
     */
    private FragmentManager fragmentManager;
    /**
     * 账号信息fragment
     */
    private Fragment accountFragment;
    /**
     * 个人基本信息fragment
     */
    private Fragment userInfoFragment;
    /**
     * 设置fragment
     */
    private Fragment settingFragment;
    /**
     * 客服信息
     */
    private CustomerServiceFragment customerServiceFragment;
    /**
     * 邀请码
     */
    private BindNumberFragment bindNumberFragment;

    /**
     * 我要反馈
     */
    private SuggestFragment suggestFragment;

    /**
     * Last index passed to showFragment, stored even when the index matches no panel.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        // After a recreation the manager restores the panels it held; they are found again by the
        // index they were added under, so showFragment shows and hides them instead of adding more.
        accountFragment = fragmentManager.findFragmentByTag("" + FRAGMENT_ACCOUNT);
        userInfoFragment = fragmentManager.findFragmentByTag("" + FRAGMENT_USERINFO);
        settingFragment = fragmentManager.findFragmentByTag("" + FRAGMENT_SETTING);
        customerServiceFragment = (CustomerServiceFragment) fragmentManager.findFragmentByTag("" + FRAGMENT_SERVICE);
        bindNumberFragment = (BindNumberFragment) fragmentManager.findFragmentByTag("" + FRAGMENT_BINDNUMBER);
        suggestFragment = (SuggestFragment) fragmentManager.findFragmentByTag("" + FRAGMENT_SUGGEST);
        findViewById(R.id.ib_setting_close).setOnClickListener(this);
        findViewById(R.id.mib_account).setOnClickListener(this);
        findViewById(R.id.mib_mine).setOnClickListener(this);
        findViewById(R.id.mib_setting).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The account panel is the first one shown; after a recreation it is shown rather than
        // added, because initView has already found it by its tag.
        showFragment(FRAGMENT_ACCOUNT);
    }

    @Override
    protected void fetchData() {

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
        // Each of the four wired buttons maps to one action; other panels are reached by calls to
        // showFragment from elsewhere.
        switch (v.getId()) {
            case R.id.ib_setting_close:
                // Closing ends the whole screen and touches no panel.
                finish();
                break;
            case R.id.mib_account:
                showFragment(FRAGMENT_ACCOUNT);
                break;
            case R.id.mib_mine:
                showFragment(FRAGMENT_USERINFO);
                break;
            case R.id.mib_setting:
                showFragment(FRAGMENT_SETTING);
                break;
        }
    }

    /**
     * Example: showFragment(FRAGMENT_SETTING) while the account panel is visible hides that panel,
     * creates a SettingFragment and adds it to fl_content with tag "3"; a second call with 3 finds
     * the field set and only shows it. An index outside 1 to 6 matches no case, so the transaction
     * only hides panels and the container shows none.
     */
    public void showFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hiding first leaves at most one panel visible; hiding the target as well is harmless
        // because the show queued after it in the same transaction applies later.
        hideFragment(ft);
        position = index;
        switch (index) {
            case FRAGMENT_ACCOUNT:
                if (accountFragment == null) {
                    accountFragment = new AccountFragment();
                    // The tag "" + index, here "1", is what initView searches for after a
                    // recreation, so it must stay equal to the constant's value.
                    ft.add(R.id.fl_content, accountFragment, "" + index);
                } else {
                    ft.show(accountFragment);
                }
                break;
            case FRAGMENT_USERINFO:
                if (userInfoFragment == null) {
                    userInfoFragment = new UserInfoFragment();
                    ft.add(R.id.fl_content, userInfoFragment, "" + index);
                } else {
                    ft.show(userInfoFragment);
                }
                break;
            case FRAGMENT_SETTING:
                if (settingFragment == null) {
                    settingFragment = new SettingFragment();
                    ft.add(R.id.fl_content, settingFragment, "" + index);
                } else {
                    ft.show(settingFragment);
                }
                break;
            case FRAGMENT_SERVICE:
                if (customerServiceFragment == null) {
                    customerServiceFragment = new CustomerServiceFragment();
                    ft.add(R.id.fl_content, customerServiceFragment, "" + index);
                } else {
                    ft.show(customerServiceFragment);
                }
                break;
            case FRAGMENT_BINDNUMBER:
                if (bindNumberFragment == null) {
                    bindNumberFragment = new BindNumberFragment();
                    ft.add(R.id.fl_content, bindNumberFragment, "" + index);
                } else {
                    ft.show(bindNumberFragment);
                }
                break;
            case FRAGMENT_SUGGEST:
                if (suggestFragment == null) {
                    suggestFragment = new SuggestFragment();
                    ft.add(R.id.fl_content, suggestFragment, "" + index);
                } else {
                    ft.show(suggestFragment);
                }
                break;
        }
        // commit schedules the transaction instead of running it at once, so the swap takes effect
        // on a later pass of the main thread.
        ft.commit();
    }

    /**
     * Null checks skip panels never created; hides are only queued on the given transaction, so
     * the caller must commit it.
     */
    public void hideFragment(FragmentTransaction ft) {
        if (accountFragment != null) {
            ft.hide(accountFragment);
        }
        if (userInfoFragment != null) {
            ft.hide(userInfoFragment);
        }
        if (settingFragment != null) {
            ft.hide(settingFragment);
        }
        if (customerServiceFragment != null) {
            ft.hide(customerServiceFragment);
        }
        if (bindNumberFragment != null) {
            ft.hide(bindNumberFragment);
        }
        if (suggestFragment != null) {
            ft.hide(suggestFragment);
        }
    }
}
