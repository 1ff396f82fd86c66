/*
 * Lists coupon top-up items in a three-column grid and starts a WeChat payment for the one
 * clicked. initView wires the adapter to the awards list. initData asks the presenter for items,
 * and they come back in showData. A click on an item child sends that item's price to
 * presenter.loadBuyInfo, whose reply arrives in showWxData and is turned into a PayReq for
 * InitApp.iwxapi.
 */
package com.fenrelor.myworld.module.recharge.coupons;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.adapter.RechargeAdapter;
import com.fenrelor.myworld.bean.user.RechargeBean;
import com.fenrelor.myworld.bean.user.WXRechargeBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.utils.GridItemDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

/**
 * @file   com.fenrelor.myworld.module.recharge.coupons
 * @Class  CouponsFragment
 * @Desc   充值点券碎片
 */

public class CouponsFragment extends BaseFragment<ICoupons.Presenter> implements ICoupons.View, BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView rv_dianquan;
    /**
     * The adapter is given this same list object, so showData refills it in place and then
     * notifies the adapter.
     */
    private List<RechargeBean.Award> awards = new ArrayList<>();
    private RechargeAdapter rechargeAdapter;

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
    public void setPresenter(ICoupons.Presenter presenter) {
        // The argument is ignored; a CouponsPresenter is created only when none exists, so
        // repeated calls keep the first one.
        if (this.presenter == null) {
            this.presenter = new CouponsPresenter(this);
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_coupons;
    }

    @Override
    protected void initView(View view) {
        rv_dianquan = view.findViewById(R.id.rv_dianquan);
        rv_dianquan.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_dianquan.addItemDecoration(new GridItemDecoration(15));
        // The third argument is 1 here and 2 in DiamondsFragment, which shares the same adapter
        // and item layout.
        rechargeAdapter = new RechargeAdapter(R.layout.item_gold, awards, 1);
        rechargeAdapter.setOnItemChildClickListener(this);
        rv_dianquan.setAdapter(rechargeAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        // The request is asynchronous; items appear later through showData.
        presenter.doRefresh();
    }

    @Override
    protected void fetchData() {

    }

    /*分配数据*/
    @Override
    public void showData(RechargeBean rechargeBean) {
        // A null bean leaves the current grid as it is.
        if (rechargeBean != null) {
            awards.clear();
            awards.addAll(rechargeBean.getItem());
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showWxData(WXRechargeBean wxRechargeBean) {
        // Copies the order fields from the server reply into the SDK request one for one. The
        // reply to the payment itself is not handled here.
        PayReq req = new PayReq();
        req.appId = wxRechargeBean.getAppid();
        req.partnerId = wxRechargeBean.getPartnerid();
        req.prepayId = wxRechargeBean.getPrepayid();
        req.nonceStr = wxRechargeBean.getNoncestr();
        req.timeStamp = wxRechargeBean.getTimestamp();
        req.packageValue = wxRechargeBean.getPackagevalue();
        req.sign = wxRechargeBean.getSign();
        InitApp.iwxapi.sendReq(req);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked award's price, not its id, is what identifies the purchase to the server.
        RechargeBean.Award award = (RechargeBean.Award) adapter.getItem(position);
        reqBuyInfo(award.getItemprice());
    }

    /*获取购买信息*/
    private void reqBuyInfo(int itemprice) {
        presenter.loadBuyInfo(itemprice);
    }



}
