/*
 * Displays the system-mail list. initView builds a RecyclerView whose adapter wraps one list owned
 * by the fragment. initData asks the presenter to refresh, and the presenter later passes results
 * back through showData. showData refills that same list in place and notifies the adapter, so the
 * adapter must keep the list instance it was built with. setPresenter creates the SystemPresenter
 * that initData depends on.
 */
package com.fenrelor.myworld.module.mail.system;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.adapter.MessageAdapter;
import com.fenrelor.myworld.bean.farm.MessageBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SystemFragment extends BaseFragment<ISystem.Presenter> implements ISystem.View {
    /**
     * Handed to the adapter once in initView. showData clears and refills it rather than
     * reassigning it, so the adapter keeps seeing current data.
     */
    private List<MessageBean> systemList = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private View view_nodata;
    private RecyclerView rv_mail_system;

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
    public void setPresenter(ISystem.Presenter presenter) {
        // The argument is not stored. A SystemPresenter bound to this view is built only on the
        // first call, while the field is still null.
        if (this.presenter == null) {
            this.presenter = new SystemPresenter(this);
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_system;
    }

    @Override
    protected void initView(View view) {
        view_nodata = view.findViewById(R.id.view_nodata);
        // The notice label sits inside the view_nodata block, so it is looked up from that view
        // rather than from the root.
        StrokeTextView stv_nodata_notice = view_nodata.findViewById(R.id.stv_nodata_notice);
        stv_nodata_notice.setTexts("你还没有收到任何邮件!");
        rv_mail_system = view.findViewById(R.id.rv_mail_system);
        messageAdapter = new MessageAdapter(R.layout.item_system, systemList);
        rv_mail_system.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_mail_system.setAdapter(messageAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        presenter.doRefresh();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void showData(List<MessageBean> systemList) {
        // A null or empty result leaves both the list and the no-data block exactly as they were.
        if(systemList!=null && systemList.size()>0){
            // INVISIBLE hides the no-data block but keeps its layout space.
            view_nodata.setVisibility(View.INVISIBLE);
            this.systemList.clear();
            this.systemList.addAll(systemList);
            messageAdapter.notifyDataSetChanged();
        }
    }
}
