/*
 * Lets the user pick a withdrawal amount on a seek bar capped at the whole part of their integral
 * divided by 100, shows the fee for it, and loads a rule page into a WebView. initData seeds the
 * bar and asks the presenter for the withdrawal rule. showData stores that rule, fills the count
 * and fee labels, and forwards it over the RxBus to WithdrawalsActivity for its notice. The
 * withdraw button checks the chosen amount against the rule before calling the presenter, and
 * success opens a share popup.
 */
package com.fenrelor.myworld.module.withdrawals.withdrawals;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.bean.user.WithdrawalsRuleBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.module.withdrawals.WithdrawalsActivity;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;

public class WithdrawalsFragment extends BaseFragment<IWithdrawals.Presenter> implements IWithdrawals.View,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener{

    private SeekBar sb_money;
    private WebView wv_withdrawals_rule;    //提现规则web
    private StrokeTextView stv_my_money;
    private StrokeTextView stv_my_withdrawals;
    private StrokeTextView stv_withdrawals_num;
    private StrokeTextView stv_withdrawals_extranum;
    private StrokeTextView stv_withdrawals_money;
    private StrokeTextView stv_service_charge;
    private ImageButton ib_btn_withdrawals;
    private ImageView iv_withdrawals_first;

    private int myMoney;    //我的现金，现金除100
    private int withdrawals;    //提现的金额
    private String charge;  //手续费

    /**
     * Null until showData receives a rule; until then the withdraw button and the share popup do
     * nothing, and moving the bar does not recompute the fee.
     */
    private WithdrawalsRuleBean withdrawalsRuleBean;

    private CommonPopupWindow sharePop;
    private CommonPopupWindow commonPop;

    private View parentView;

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
    public void setPresenter(IWithdrawals.Presenter presenter) {
        if(this.presenter == null){
            this.presenter = new WithdrawalsPresenter(this);
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_withdrawals;
    }

    @Override
    protected void initView(View view) {
        // The cast fails unless the host is WithdrawalsActivity; the returned view is used only as
        // the popup anchor.
        parentView = ((WithdrawalsActivity)getActivity()).getParentView();
        view.findViewById(R.id.ib_max).setOnClickListener(this);
        sb_money = view.findViewById(R.id.sb_money);
        stv_my_money = view.findViewById(R.id.stv_my_money);
        stv_my_withdrawals = view.findViewById(R.id.stv_my_withdrawals);
        stv_withdrawals_num = view.findViewById(R.id.stv_withdrawals_num);
        stv_withdrawals_extranum = view.findViewById(R.id.stv_withdrawals_extranum);
        stv_withdrawals_money = view.findViewById(R.id.stv_withdrawals_money);
        stv_service_charge= view.findViewById(R.id.stv_service_charge);

        iv_withdrawals_first = view.findViewById(R.id.iv_withdrawals_first);

        wv_withdrawals_rule = view.findViewById(R.id.wv_withdrawals_rule);

        view.findViewById(R.id.ib_btn_withdrawals).setOnClickListener(this);

        // Set before initData calls setProgress, so seeding the bar also runs onProgressChanged.
        sb_money.setOnSeekBarChangeListener(this);

        wv_withdrawals_rule.getSettings().setJavaScriptEnabled(true);
        // Skips the WebView cache so the rule page is fetched again on each load.
        wv_withdrawals_rule.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_withdrawals_rule.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {
        int intergral = InitApp.userInfoBean.getIntergral();
        // Integer division drops the cents: intergral 250 gives 2, so only whole units can be
        // picked.
        myMoney = intergral/100;
        withdrawals = intergral/100;
        // A balance under one unit gives a bar whose range is 0 to 0, so withdrawals stays 0.
        if(myMoney < 1){
            sb_money.setMax(0);
            sb_money.setProgress(0);
        }else {
            sb_money.setMax(myMoney);
            sb_money.setProgress(myMoney);
        }

        // Shows the exact balance with decimals, for example 2.5 for intergral 250, unlike the
        // truncated bar values.
        stv_my_money.setTexts(intergral/100.0+"");
        stv_my_withdrawals.setTexts(withdrawals+"");
        stv_withdrawals_money.setTexts("可提现金额:"+myMoney);

        String rule = "http://test.app.example/Views/wrule.php";
        wv_withdrawals_rule.loadUrl(rule);

        // The rule arrives asynchronously through showData; the fee, counts and first-time badge
        // are filled only then.
        presenter.loadWithdrawalsRule();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void showData(WithdrawalsRuleBean withdrawalsRuleBean) {
        if(withdrawalsRuleBean != null){
            this.withdrawalsRuleBean = withdrawalsRuleBean;
            stv_withdrawals_num.setTexts("本周可提现次数"+withdrawalsRuleBean.getWeektime());
            stv_withdrawals_extranum.setTexts("额外提现次数"+withdrawalsRuleBean.getExtratime());
            // The first-withdrawal badge shows only when isfirst is 1; INVISIBLE keeps its space
            // in the layout.
            iv_withdrawals_first.setVisibility(withdrawalsRuleBean.getIsfirst() == 1?View.VISIBLE:View.INVISIBLE);
            // The first fee uses myMoney, the full whole balance, which is where initData left the
            // bar.
            charge = "手续费:<font color='#FF0000'>"+(myMoney*withdrawalsRuleBean.getFeeratio()) +"</font>";
            stv_service_charge.setTexts(Html.fromHtml(charge));

            // Posted under WithdrawalsActivity.TAG so the activity can update its notice from the
            // same rule.
            RxBus.getInstance().post(WithdrawalsActivity.TAG,withdrawalsRuleBean);
        }
    }

    @Override
    public void showSharePop() {
        // A new popup is built on every call, with the rule's wurl loaded into its WebView; its
        // close button dismisses it.
        if(withdrawalsRuleBean != null){
            sharePop = new CommonPopupWindow.Builder(getContext())
                    .setView(R.layout.popup_withdarwals_share)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            WebView wv_share = view.findViewById(R.id.wv_share);
                            wv_share.loadUrl(withdrawalsRuleBean.getWurl());
                            view.findViewById(R.id.ib_share_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sharePop.dismiss();
                                }
                            });
                        }
                    })
                    .setOutsideTouchable(true)
                    .create();
            sharePop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }

    }

    @Override
    public void showErrorInfo(String errorInfo) {
        showPop(errorInfo);
    }

    @Override
    public void showSuccess() {
        showSharePop();
        // Posts true on the bus under the "MainActivity" tag, for whatever subscribes there.
        RxBus.getInstance().post("MainActivity", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_max:
                setBarMax();
                break;
            case R.id.ib_btn_withdrawals:
                doWithdrawals();
                break;
        }
    }

    /**
     * 提现
     */
    private void doWithdrawals() {
        if(withdrawalsRuleBean != null){
            LogUtils.i("AccountFragment","withdrawals======"+withdrawals);
            // A first withdrawal needs at least 3 and has no upper check here. Later ones must lie
            // between minmoney and maxmoney inclusive: with 10 and 100, an amount of 5 shows the
            // minimum message and 150 the maximum one.
            if(withdrawalsRuleBean.getIsfirst() == 1){
                if(withdrawals < 3){
                    showPop("至少3元起提");
                }else{
                    presenter.doWithdrawals(withdrawals);
                }
            }else{
                if(withdrawals < withdrawalsRuleBean.getMinmoney()){
                    showPop("至少"+withdrawalsRuleBean.getMinmoney()+"元起提");
                }else if(withdrawals > withdrawalsRuleBean.getMaxmoney()){
                    showPop("提现金额不能超过"+withdrawalsRuleBean.getMaxmoney()+"元");
                }else{
                    presenter.doWithdrawals(withdrawals);
                }
            }
        }
    }

    /**
     * 显示pop
     */
    private void showPop(final String info) {
        // A new popup is built for every message; the field holds the latest one so its confirm
        // button can dismiss it.
        commonPop = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.popup_common)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        StrokeTextView stv_withdrawals_notice = view.findViewById(R.id.stv_withdrawals_notice);
                        stv_withdrawals_notice.setTexts(info);
                        view.findViewById(R.id.ib_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        commonPop.showAtLocation(parentView,Gravity.CENTER,0,0);
    }

    /**
     * 最大值
     */
    private void setBarMax() {
        // Setting the progress in code fires onProgressChanged, which updates the amount and fee
        // labels.
        sb_money.setProgress(myMoney);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtils.i("AccountFragment","progress====="+progress);
        // Runs for both drags and setProgress calls, since fromUser is not checked; the bar's
        // value is the only source of the amount that doWithdrawals sends.
        withdrawals = progress;
        //我的提现
        stv_my_withdrawals.setTexts(withdrawals+"");
        if(withdrawalsRuleBean != null){
            LogUtils.i("AccountFragment","getFeeratio====="+withdrawalsRuleBean.getFeeratio());
            // The fee is the chosen amount times the rule's fee ratio, shown in red through
            // Html.fromHtml.
            charge = "手续费:<font color='#FF0000'>"+(progress*withdrawalsRuleBean.getFeeratio()) +"</font>";
            stv_service_charge.setTexts(Html.fromHtml(charge));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
