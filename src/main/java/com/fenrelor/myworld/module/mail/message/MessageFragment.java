/*
 * Shows private messages in a RecyclerView. Its adapter wraps messageList, and showData refills
 * that list in place. The presenter is created in setPresenter. initData calls
 * presenter.doRefresh, so setPresenter must have run before it. A no-data notice stays on screen
 * until a non-empty list arrives.
 */
package com.fenrelor.myworld.module.mail.message;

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
 * 私信
 */

public class MessageFragment extends BaseFragment<IMessage.Presenter> implements IMessage.View {

    private RecyclerView rv_message;
    /**
     * The adapter holds this same list, so it is cleared and refilled but never reassigned.
     */
    private List<MessageBean> messageList = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private View view_nodata;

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

    /**
     * The argument is ignored. A MessagePresenter bound to this fragment is created on the first
     * call only.
     */
    @Override
    public void setPresenter(IMessage.Presenter presenter) {
        if (this.presenter == null) {
            this.presenter = new MessagePresenter(this);
        }
    }


    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view) {
        view_nodata = view.findViewById(R.id.view_nodata);
        ((StrokeTextView) view_nodata.findViewById(R.id.stv_nodata_notice)).setTexts("你还没有收到任何邮件!");
        rv_message = view.findViewById(R.id.rv_message);
        messageAdapter = new MessageAdapter<>(R.layout.item_message, messageList);
        rv_message.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_message.setAdapter(messageAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        presenter.doRefresh();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void showData(List<MessageBean> messageBeanList) {
        // A null or empty list changes nothing: earlier messages and the notice stay as they were.
        if (messageBeanList != null && messageBeanList.size() > 0) {
            // INVISIBLE hides the notice but keeps its layout space.
            view_nodata.setVisibility(View.INVISIBLE);
            messageList.clear();
            messageList.addAll(messageBeanList);
            messageAdapter.notifyDataSetChanged();
        }
    }


}
