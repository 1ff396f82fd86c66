/*
 * Shows the user's asset summary and withdrawal history. initData asks the presenter to refresh,
 * and showData fills three labels and the record list from the returned WithdrawalsRecordBean.
 * Network failures reach onShowNetError, which shows a toast.
 */
package com.fenrelor.myworld.module.withdrawals.assetsinfo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.adapter.WithdrawalsRecordAdapter;
import com.fenrelor.myworld.bean.user.WithdrawalsRecordBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

public class AssetsinfoFragment extends BaseFragment<IAssetsinfo.Presenter> implements IAssetsinfo.View{

    private StrokeTextView stv_assets_gold;
    private StrokeTextView stv_assets_money;
    private StrokeTextView stv_assets_num;
    private RecyclerView rv_assets;

    private WithdrawalsRecordAdapter withdrawalsRecordAdapter;

    /**
     * Backing list handed to the adapter when it is built; showData refills it in place, so the
     * adapter must keep this same instance.
     */
    private List<WithdrawalsRecordBean.Log> logs = new ArrayList<>();
    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowNetError() {
        ToastUtil.showToast("网络异常");
    }

    @Override
    public void setPresenter(IAssetsinfo.Presenter presenter) {
        // The argument is ignored; an AssetsinfoPresenter bound to this fragment is created once
        // and then reused.
        if(this.presenter == null){
            this.presenter = new AssetsinfoPresenter(this);
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_assetsinfo;
    }

    @Override
    protected void initView(View view) {
        stv_assets_gold = view.findViewById(R.id.stv_assets_gold);
        stv_assets_money = view.findViewById(R.id.stv_assets_money);
        stv_assets_num = view.findViewById(R.id.stv_assets_num);

        rv_assets = view.findViewById(R.id.rv_assets);
        rv_assets.setLayoutManager(new LinearLayoutManager(getContext()));
        withdrawalsRecordAdapter = new WithdrawalsRecordAdapter<>(R.layout.item_withdrawals_record,logs);
        rv_assets.setAdapter(withdrawalsRecordAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        presenter.doRefresh();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void showData(WithdrawalsRecordBean withdrawalsRecordBean) {
        // A null bean leaves the previous labels and list untouched.
        if(withdrawalsRecordBean != null){
            stv_assets_gold.setTexts(withdrawalsRecordBean.getIntergral()+"");
            stv_assets_money.setTexts(withdrawalsRecordBean.getAllintergral()+"元");
            stv_assets_num.setTexts(withdrawalsRecordBean.getTimes()+"");
            // Clearing before addAll replaces the old records instead of appending to them, and
            // notifyDataSetChanged redraws the whole list.
            this.logs.clear();
            this.logs.addAll(withdrawalsRecordBean.getLogs());
            withdrawalsRecordAdapter.notifyDataSetChanged();
        }
    }
}
