/*
 * Lists diamond items bought with coupons in a three-column grid. Clicking an item opens a confirm
 * popup centred on GoldActivity's root view, and confirming sends the item id to
 * presenter.exchangeDiamonds. On success, the returned totals are written into GoldActivity's
 * balance views and true is posted on RxBus under "MainActivity". On failure, the server's message
 * is shown as a toast. The fragment must be hosted by GoldActivity, since initView and
 * exchangeSuccess cast getActivity() to it.
 */
package com.fenrelor.myworld.module.recharge.diamonds;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.adapter.RechargeAdapter;
import com.fenrelor.myworld.bean.user.ExchangeDiamondsBean;
import com.fenrelor.myworld.bean.user.RechargeBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.module.recharge.GoldActivity;
import com.fenrelor.myworld.utils.GridItemDecoration;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @file   com.fenrelor.myworld.module.recharge.diamonds
 * @Class  DiamondsFragment
 */

public class DiamondsFragment extends BaseFragment<IDiamonds.Presenter> implements IDiamonds.View, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Looked up from this fragment's layout; balances after an exchange are written to
     * GoldActivity's views of the same names instead.
     */
    private StrokeTextView stv_dianquan;
    private StrokeTextView stv_diamond;
    private RecyclerView rv_diamond;
    private List<RechargeBean.Award> awards = new ArrayList<>();
    private RechargeAdapter rechargeAdapter;
    /**
     * Replaced each time the popup opens; the popup's button listeners dismiss through this field,
     * so they close the latest popup.
     */
    private CommonPopupWindow commonPop;
    /**
     * When this fragment is added from a tab click, GoldActivity's initView has already assigned
     * the view this reads.
     */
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
    public void setPresenter(IDiamonds.Presenter presenter) {
        if (this.presenter == null) {
            this.presenter = new DiamondsPresenter(this);
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_diamonds;
    }

    @Override
    protected void initView(View view) {
        parentView = ((GoldActivity) getActivity()).getParentView();
        stv_dianquan = view.findViewById(R.id.stv_dianquan);
        stv_diamond = view.findViewById(R.id.stv_diamond);
        rv_diamond = view.findViewById(R.id.rv_diamond);
        rv_diamond.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_diamond.addItemDecoration(new GridItemDecoration(15));
        // Same adapter and item layout as the coupon grid, with 2 as the third argument.
        rechargeAdapter = new RechargeAdapter<>(R.layout.item_gold, awards, 2);
        rechargeAdapter.setOnItemChildClickListener(this);
        rv_diamond.setAdapter(rechargeAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        presenter.doRefresh();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void showData(RechargeBean rechargeBean) {
        if (rechargeBean != null) {
            awards.clear();
            awards.addAll(rechargeBean.getItem());
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void exchangeError(String info) {
        ToastUtil.showToast(info);
    }

    @Override
    public void exchangeSuccess(ExchangeDiamondsBean exchangeDiamondsBean) {
        // A null bean changes no balance and posts no event.
        if (exchangeDiamondsBean != null) {
            GoldActivity goldActivity = (GoldActivity) getActivity();
            // The returned totals replace the displayed values rather than adjusting them: a bean
            // with coupons 80 and diamond 12 shows "80" and "12".
            goldActivity.stv_dianquan.setTexts("" + exchangeDiamondsBean.getCoupons());
            goldActivity.stv_diamond.setTexts("" + exchangeDiamondsBean.getDiamond());
            //通知兑换成功
            RxBus.getInstance().post("MainActivity", true);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The award is final so the popup's listeners can capture it.
        RechargeBean.Award award = (RechargeBean.Award) adapter.getItem(position);
        showCheckPop(award);
    }

    /*显示检查弹窗*/
    private void showCheckPop(final RechargeBean.Award award) {
        // The popup is built fresh on each click, with a 0.5 background level and outside touches
        // enabled. getChildView fills its texts: an award with itemprice 60 and itemnum 6 shows
        // "60点券" and "6". Of its three buttons, only ib_exchange sends a request; the other two
        // just dismiss.
        commonPop = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.popup_check_exchange)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        StrokeTextView stv_coupons_num = view.findViewById(R.id.stv_coupons_num);
                        StrokeTextView stv_diamonds_num = view.findViewById(R.id.stv_diamonds_num);
                        stv_coupons_num.setTexts(award.getItemprice() + "点券");
                        stv_diamonds_num.setTexts(award.getItemnum() + "");

                        view.findViewById(R.id.ib_think).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                            }
                        });
                        view.findViewById(R.id.ib_exchange).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request is sent before dismissing, and its result arrives
                                // later in exchangeSuccess or exchangeError.
                                exchangeDiamonds(award.getId());
                                commonPop.dismiss();
                            }
                        });
                        view.findViewById(R.id.ib_checkdelete_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // Centred on GoldActivity's root view with no offset.
        commonPop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /*兑换钻石*/
    private void exchangeDiamonds(int id) {
        presenter.exchangeDiamonds(id);
    }

}
