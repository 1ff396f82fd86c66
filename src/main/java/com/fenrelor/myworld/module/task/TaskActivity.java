/*
 * Shows the main and daily task lists in one RecyclerView and lets a row claim its reward or open
 * a share popup. Each list is cached after its first load, and switching tabs asks the presenter
 * only while that cache is null. Every display goes through refreshAdapter, which copies a list
 * into the single taskList the adapter holds. The type field records the chosen tab; it decides
 * whether an arriving list is drawn and which list is reloaded after a reward is claimed.
 */
package com.fenrelor.myworld.module.task;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.adapter.TaskAdapter;
import com.fenrelor.myworld.bean.farm.TaskBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.ShareUtil;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity<ITask.Presenter> implements View.OnClickListener, ITask.View, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "TaskActivity";
    /**
     * Rebuilt on each share tap. The popup's click listeners read this field to dismiss it, and
     * create() assigns it before the popup is shown.
     */
    private CommonPopupWindow sharePop;
    private View cl_task;
    private RecyclerView rv_task;
    private TaskAdapter taskAdapter;
    /**
     * The adapter was given this object at construction, so refreshAdapter changes its contents
     * and never replaces it.
     */
    private List<TaskBean> taskList = new ArrayList<>();
    /**
     * Per-tab cache; null means not yet loaded, which is what showTask tests before asking the
     * presenter.
     */
    private List<TaskBean> mainList;
    private List<TaskBean> dailyList;
    private int type = 1; //1:主线任务 2：日常任务
    @Override
    protected int attachLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void initView() {
        cl_task = findViewById(R.id.cl_task);
        findViewById(R.id.ib_task_close).setOnClickListener(this);
        findViewById(R.id.mib_maintask).setOnClickListener(this);
        findViewById(R.id.mib_daily).setOnClickListener(this);
        rv_task = findViewById(R.id.rv_task);
        taskAdapter = new TaskAdapter(R.layout.item_task, taskList, 1);
        taskAdapter.setOnItemChildClickListener(this);
        rv_task.setLayoutManager(new LinearLayoutManager(this));
        rv_task.setAdapter(taskAdapter);
    }

    @Override
    protected void initData() {

        // Only the main list is fetched at start; the daily list waits for the first tap on its
        // tab.
        presenter.loadMainTask();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_task_close:
                finish();
                break;
            case R.id.mib_daily:
                type = 2;
                showTask(2);
                break;
            case R.id.mib_maintask:
                type = 1;
                showTask(1);
                break;
        }
    }

    /**
     * The parameter shadows the field with the same value. Example: the first daily tap finds
     * dailyList null and calls loadDailyTask; a later tap finds it cached and redraws it without a
     * request.
     */
    private void showTask(int type){
        if(type==1){
            if(mainList==null){
                presenter.loadMainTask();
            }else{
                refreshAdapter(mainList,1);
            }
        }else if(type==2){
            if(dailyList ==null){
                presenter.loadDailyTask();
            }else{
                refreshAdapter(dailyList,2);
            }
        }
    }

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
    public void setPresenter(ITask.Presenter presenter) {
        // The argument is ignored. A TaskPresenter for this activity is created here only once,
        // because a later call finds the presenter already set.
        if(this.presenter==null){
            this.presenter = new TaskPresenter(this);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showData() {
    }

    @Override
    public void showMainTaskList(List<TaskBean> taskBeanList) {
        mainList = taskBeanList;
        // A reply that arrives after the other tab was chosen is only cached.
        if (type == 1) refreshAdapter(taskBeanList,1);
    }

    @Override
    public void showDailyTaskList(List<TaskBean> taskBeanList) {
        dailyList = taskBeanList;
        if (type == 2) refreshAdapter(taskBeanList,2);
    }

    @Override
    public void onErrorGetReward(String info) {
        ToastUtil.showToast(info);
    }

    @Override
    public void onSuccessGetReward() {
        ToastUtil.showToast("领取成功");
        // Posts true under the key MainActivity on RxBus, then reloads only the current tab; the
        // other tab's cached list is left as it was.
        RxBus.getInstance().post("MainActivity", true);
        if(type==1){
            presenter.loadMainTask();
        }else if(type ==2){
            presenter.loadDailyTask();
        }
    }

    /**
     * The adapter is told the tab type before notifyDataSetChanged redraws every row.
     */
    private void refreshAdapter(List<TaskBean> taskBeanList,int type){
        taskList.clear();
        taskList.addAll(taskBeanList);
        taskAdapter.setType(type);
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.i(TAG, "position =======" + position);
        TaskBean taskBean = (TaskBean) adapter.getItem(position);
        int done_status = taskBean.getDone_status();
        // Status 3 claims this row's reward, and status 5 opens the share popup only when opt_code
        // is 1. Any other status does nothing.
        if (done_status == 3) {
            getReward(taskBean.getTask_sys_id());
        } else if (done_status == 5) {
            if(taskBean.getOpt_code()==1){
                ShareToWx(taskBean.getShareurl(), taskBean.getSharetitle(), taskBean.getSharedesc());
            }
        }
    }
    private void ShareToWx(final String shareurl, final String sharetitle, final String sharedesc) {
        // Built with background level 0.5 and shown at the bottom of cl_task across the width;
        // each share button calls ShareUtil and then dismisses the popup.
        sharePop = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.popup_share)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        view.findViewById(R.id.tv_share_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sharePop.dismiss();
                            }
                        });
                        view.findViewById(R.id.ib_wechat_ico).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShareUtil.shareToFriend(shareurl, sharetitle, sharedesc);
                                sharePop.dismiss();
                            }
                        });
                        view.findViewById(R.id.ib_circlefriends_ico).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShareUtil.shareToCirclefriends(shareurl, sharetitle, sharedesc);
                                sharePop.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        sharePop.showAtLocation(cl_task, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    /**
     * The result comes back through onSuccessGetReward or onErrorGetReward.
     */
    private void getReward(int id){
        presenter.getReward(id);
    }
}
