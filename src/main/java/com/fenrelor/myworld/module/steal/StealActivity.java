/*
 * Runs the steal screen: a three-column grid of seize targets with counters for money, free count,
 * replacements and a cooldown, plus a rob-me popup of players whose farms can be entered. The
 * presenter delivers data through the ISteal.View callbacks (showData, showStealPlayers,
 * showStealTarget, showEntryResult, seizeResult), and the activity answers with popups that call
 * back into the presenter. Entering a farm runs from a rob-me row through targetPop, then
 * checkPop, then presenter.entryTarget, then showEntryResult, which opens the farm directly or
 * after a diamond cost popup. The isTargetPopShow, isCheckPopShow and isCostPopShow flags gate
 * clicks so these popups open one at a time in that order. A Timer posts a tick every second to a
 * main-thread Handler that counts the cooldown down and reloads the grid when it reaches zero.
 */
package com.fenrelor.myworld.module.steal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.adapter.SeizeResultAdapter;
import com.fenrelor.myworld.adapter.StealAdapter;
import com.fenrelor.myworld.adapter.StealPlayerAdapter;
import com.fenrelor.myworld.adapter.StealTargetAdapter;
import com.fenrelor.myworld.bean.farm.HideActionBean;
import com.fenrelor.myworld.bean.farm.SeizeActionBean;
import com.fenrelor.myworld.bean.farm.SeizeTargetBean;
import com.fenrelor.myworld.bean.farm.StealPlayersBean;
import com.fenrelor.myworld.bean.farm.StealTargetInfoBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.userfarm.UserFarmActivity;
import com.fenrelor.myworld.utils.GridItemDecoration;
import com.fenrelor.myworld.utils.HorizontalItemDecoration;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.TimeUtil;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StealActivity extends BaseActivity<ISteal.Presenter> implements View.OnClickListener, ISteal.View, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "StealActivity";
    private ConstraintLayout cl_steal;
    private TextView tv_steal_total;
    private StrokeTextView stv_steal_stealnum;
    private StrokeTextView stv_steal_time;
    private TextView tv_steal_changenum;
    private RecyclerView rl_steal;
    private StealAdapter stealAdapter;
    /**
     * Backs stealAdapter; showData clears and refills this same list so the adapter keeps its
     * reference.
     */
    private List<SeizeTargetBean.Userinfo> userinfolist = new ArrayList<>();
    private CommonPopupWindow targetPop;
    /**
     * True while checkPop is open; the give-up and steal-him buttons on targetPop do nothing while
     * it is set.
     */
    private boolean isCheckPopShow;
    /**
     * True while costPop is open; rob-me row clicks are ignored while it is set.
     */
    private boolean isCostPopShow;
    private ImageButton ib_steal_change;
    /**
     * Remaining replacements from the last showData; zero disables the change button.
     */
    private int replacecount;
    private int freecount;
    private int nospend;
    /**
     * Number of current grid rows whose isrob is 1, recounted on every showData; at 3 or more,
     * grid clicks only show a toast.
     */
    private int countRob;
    /**
     * Remaining cooldown in seconds, decremented once per Handler tick and reset from each
     * showData.
     */
    int coolingTime;
    /**
     * Shared by the rob-me, seize result, full-notice and cost-notice popups; each show replaces
     * the reference, so the close listeners dismiss whichever popup was assigned last.
     */
    private CommonPopupWindow commonPop;
    private CommonPopupWindow checkPop;
    private CommonPopupWindow costPop;
    private int totalreplacecount;
    /**
     * Set to true when the rob-me popup opens and to false when a row in it is clicked;
     * showStealPlayers uses it to decide whether to restore scroll.
     */
    private boolean isFirst;
    private RecyclerView rl_robme;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position and pixel offset of the top visible rob-me row, saved on a row click and
     * restored when the list reloads.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;
    private StealPlayerAdapter stealPlayerAdapter;
    /**
     * Backs stealPlayerAdapter; refilled in place on every reload after the first.
     */
    private List<StealPlayersBean.Player> infos = new ArrayList<>();
    /**
     * Player of the last clicked rob-me row; its uid is used by the check popup's go button and by
     * entryUserFarm.
     */
    private StealPlayersBean.Player player;
    private boolean isTargetPopShow = false;
    private Observable observable;
    private Timer timer;
    /**
     * Current countdown task; it is replaced on every startTime, while the Timer itself lives
     * until onDestroy.
     */
    private CoolingTimerTask coolingTimerTask;
    /**
     * Last clicked grid item view, checked only for null by seizeResult.
     */
    private View currentItemView;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_steal;
    }

    @Override
    protected void initView() {
        cl_steal = findViewById(R.id.cl_steal);
        findViewById(R.id.ib_steal_close).setOnClickListener(this);
        findViewById(R.id.ib_steal_robme).setOnClickListener(this);
        ib_steal_change = findViewById(R.id.ib_steal_change);
        ib_steal_change.setOnClickListener(this);
        tv_steal_total = findViewById(R.id.tv_steal_total);
        stv_steal_stealnum = findViewById(R.id.stv_steal_stealnum);
        tv_steal_changenum = findViewById(R.id.tv_steal_changenum);
        stv_steal_time = findViewById(R.id.stv_steal_time);
        rl_steal = findViewById(R.id.rl_steal);
        stealAdapter = new StealAdapter<SeizeTargetBean.Userinfo>(R.layout.item_steal, userinfolist);
        stealAdapter.setOnItemClickListener(this);
        // Three columns with a 15-unit GridItemDecoration; items come from userinfolist.
        rl_steal.setLayoutManager(new GridLayoutManager(this, 3));
        rl_steal.addItemDecoration(new GridItemDecoration(15));
        rl_steal.setAdapter(stealAdapter);
    }

    @Override
    protected void initData() {
        timer = new Timer();
        // coolingTime is still its default 0 here, so the countdown label stays hidden until
        // showData supplies a nonzero value.
        if (coolingTime == 0) {
            stv_steal_time.setVisibility(View.INVISIBLE);
        }
        // Starts the grid load, which returns through showData.
        presenter.loadData();
    }

    @Override
    protected void fetchData() {
        // 订阅
        observable = RxBus.getInstance().register("StealActivity");
        // Any value posted to the "StealActivity" RxBus channel reloads the rob-me list; the
        // Boolean itself is ignored. The subscription is released in onDestroy.
        observable.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                presenter.loadRobMeUser();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_steal_close:
                finish();
                break;
            case R.id.ib_steal_change:
                changeStealPlayers();
                break;
            case R.id.ib_steal_robme:
                showRobMePop();
                break;
        }
    }

    private void changeStealPlayers() {
        presenter.changeStealPlayers();
    }

    /**
     * 关闭冷却时间
     */
    private void stopTime() {
        // Only the task is cancelled; the Timer stays usable so startTime can schedule a new task.
        if (coolingTimerTask != null) {
            coolingTimerTask.cancel();
        }
    }

    /**
     * While targetPop or commonPop is showing, touches to the activity are dropped so nothing
     * behind those popups reacts. commonPop is reused by the rob-me, result, limit and
     * confirmation popups.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (targetPop != null && targetPop.isShowing()) {
            return false;
        } else if (commonPop != null && commonPop.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 抢我的弹窗
     */
    private void showRobMePop() {
        // A new popup and content view are built on every open. initPopView therefore rebinds
        // rl_robme each time, which is why showStealPlayers attaches the adapter again.
        this.commonPop = new CommonPopupWindow.Builder(this).setView(R.layout.popup_steal_robme)
                .setBackGroundLevel(0.5f).setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        view.findViewById(R.id.ib_robme_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                            }
                        });
                    }
                }).setOutsideTouchable(false)
                .create();
        this.commonPop.showAtLocation(cl_steal, Gravity.CENTER, 0, 0);
        // Marks a fresh open so the first list load is not scrolled to an old saved position.
        isFirst = true;
        // Must follow create and show: initPopView reads commonPop's content view, and
        // loadPopData's result is drawn into rl_robme.
        initPopView();
        loadPopData();
    }

    /**
     * 初始化抢我的弹窗View
     */
    private void initPopView() {
        View contentView = commonPop.getContentView();
        if (contentView != null) {
            rl_robme = contentView.findViewById(R.id.rl_robme);
            linearLayoutManager = new LinearLayoutManager(this);
            rl_robme.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * 加载抢我的
     */
    private void loadPopData() {
        presenter.loadRobMeUser();
    }

    @Override
    public void showStealPlayers(StealPlayersBean stealPlayersBean) {
        // The first result builds the adapter over the shared infos list; later results only swap
        // the list contents.
        if (stealPlayerAdapter == null) {
            infos.addAll(stealPlayersBean.getInfo());
            stealPlayerAdapter = new StealPlayerAdapter<StealPlayersBean.Player>(R.layout.item_stealplayer, infos);
            stealPlayerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Rows cannot start a new target flow while the target or cost popup is up, so
                    // only one target is handled at a time.
                    if (!isCostPopShow && !isTargetPopShow) {
                        isFirst = false;
                        // Kept so the later entry request and the farm Intent use this row's uid.
                        player = (StealPlayersBean.Player) adapter.getItem(position);
                        presenter.stealTarget(player.getUid());
                        // Saves the top visible row and its pixel offset. For example, row 4
                        // scrolled up by 30px gives lastPosition 4 and lastOffset -30, and the
                        // reload later calls scrollToPositionWithOffset(4, -30).
                        View topView = linearLayoutManager.getChildAt(0);
                        lastOffset = topView.getTop();
                        lastPosition = linearLayoutManager.getPosition(topView);
                    }
                }
            });
            rl_robme.setAdapter(stealPlayerAdapter);
        } else {
            // Reloads triggered by RxBus, showEntryResult or a reopened popup arrive here.
            infos.clear();
            infos.addAll(stealPlayersBean.getInfo());
            // Needed after reopening the popup, because rl_robme then refers to a new RecyclerView
            // that has no adapter yet.
            rl_robme.setAdapter(stealPlayerAdapter);
            stealPlayerAdapter.notifyDataSetChanged();
            // isFirst is true right after the popup opens, so a fresh list starts at the top. Once
            // a row has been clicked it is false, and reloads return to the saved scroll position.
            if (!isFirst) {
                linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
            }
        }
    }

    @Override
    public void showStealTarget(StealTargetInfoBean stealTargetInfoBean) {
        // A null result opens nothing.
        if (stealTargetInfoBean != null) {
            showTargetInfoPop(stealTargetInfoBean);
        }
    }

    @Override
    public void showEntryResult(HideActionBean hideActionBean) {
        // Refreshes the rob-me list before the outcome is handled, even when the result is null.
        presenter.loadRobMeUser();
        if (hideActionBean != null) {
            closeTargetAndCheckPop();
            int isSuccess = hideActionBean.getIsSuccess();
            // isSuccess 1 opens the farm with isdiamonds 0; isSuccess 0 opens the diamond cost
            // popup; any other value only closes the target and check popups.
            if (isSuccess == 1) {
                entryUserFarm(0);
            } else if (isSuccess == 0) {
                showCostPop(hideActionBean);
            }
        }
    }

    @Override
    public void showErrorNotice(String info) {
        // TextUtils.isEmpty is true for both null and "", so neither shows a toast.
        if (!TextUtils.isEmpty(info)) {
            ToastUtil.showToast(info);
        }
    }

    /**
     * 想抢的目标信息
     * @param stealTargetInfoBean
     */
    private void showTargetInfoPop(StealTargetInfoBean stealTargetInfoBean) {
        // The bean is captured by the listeners, so the steal-him button later builds the check
        // popup from this same target.
        targetPop = new CommonPopupWindow.Builder(this).setView(R.layout.popup_steal_target)
                .setBackGroundLevel(0.5f).setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        view.findViewById(R.id.ib_steal_giveup).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Give-up is ignored while checkPop is open; otherwise it closes
                                // this popup, clears its flag and re-applies level 0.5 to
                                // commonPop beneath it.
                                if (!isCheckPopShow) {
                                    targetPop.dismiss();
                                    isTargetPopShow = false;
                                    if (commonPop != null) {
                                        commonPop.controller.setBackGroundLevel(0.5f);
                                    }
                                }
                            }
                        });
                        view.findViewById(R.id.ib_steal_him).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isCheckPopShow) {
                                    showCheckPop(stealTargetInfoBean);
                                }
                            }
                        });
                        RoundedImageView riv_steal_icon = view.findViewById(R.id.riv_steal_icon);
                        StrokeTextView stv_steal_lv = view.findViewById(R.id.stv_steal_lv);
                        StrokeTextView stv_steal_name = view.findViewById(R.id.stv_steal_name);
                        StrokeTextView stv_steal_rate = view.findViewById(R.id.stv_steal_rate);
                        RecyclerView rl_steal_targetgood = view.findViewById(R.id.rl_steal_targetgood);
                        //显示头像
                        ImageLoader.loadCenterCrop(InitApp.AppContext, stealTargetInfoBean.getImg(), riv_steal_icon, null);
                        stv_steal_lv.setTexts("LV." + stealTargetInfoBean.getLv());
                        stv_steal_name.setTexts(stealTargetInfoBean.getNickname());
                        // Success is shown as a percentage, so a value of 35 reads "35%".
                        stv_steal_rate.setTexts(stealTargetInfoBean.getSuccess() + "%");
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StealActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rl_steal_targetgood.setLayoutManager(linearLayoutManager);
                        rl_steal_targetgood.addItemDecoration(new HorizontalItemDecoration(20));
                        // Lists the target's goods horizontally, spaced with a 20-unit decoration.
                        rl_steal_targetgood.setAdapter(new StealTargetAdapter<>(R.layout.item_steal_target_good, stealTargetInfoBean.getInfo()));
                    }
                }).setOutsideTouchable(false)
                .create();
        targetPop.showAtLocation(cl_steal, Gravity.CENTER, 0, 0);
        isTargetPopShow = true;
    }

    /**
     * 检查目标Pop
     * @param stealTargetInfoBean
     */
    private void showCheckPop(StealTargetInfoBean stealTargetInfoBean) {
        // Opened above targetPop from the steal-him button; the close and think buttons behave the
        // same and return to targetPop.
        checkPop = new CommonPopupWindow.Builder(this).setView(R.layout.popup_steal_check)
                .setBackGroundLevel(0.5f).setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        view.findViewById(R.id.ib_stealcheck_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The isShowing check makes a repeated tap harmless; targetPop
                                // gets its 0.5 level back only if it is still open.
                                if (checkPop != null && checkPop.isShowing()) {
                                    checkPop.dismiss();
                                    isCheckPopShow = false;
                                    if (targetPop != null && targetPop.isShowing()) {
                                        targetPop.controller.setBackGroundLevel(0.5f);
                                    }
                                }
                            }
                        });
                        view.findViewById(R.id.ib_stealcheck_think).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkPop != null && checkPop.isShowing()) {
                                    checkPop.dismiss();
                                    isCheckPopShow = false;
                                    if (targetPop != null && targetPop.isShowing()) {
                                        targetPop.controller.setBackGroundLevel(0.5f);
                                    }
                                }
                            }
                        });
                        view.findViewById(R.id.ib_stealcheck_go).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the entry request for the stored player; checkPop stays
                                // open until showEntryResult closes it.
                                if (player != null) {
                                    presenter.entryTarget(player.getUid());
                                }
                            }
                        });
                        StrokeTextView stv_stealcheck_text = view.findViewById(R.id.stv_stealcheck_text);
                        // Builds the prompt text around the target's nickname.
                        stv_stealcheck_text.setTexts("是否要前去" + stealTargetInfoBean.getNickname() + "的农场偷菜");
                    }
                })
                .setOutsideTouchable(false)
                .create();
        checkPop.showAtLocation(cl_steal, Gravity.CENTER, 0, 0);
        isCheckPopShow = true;
    }

    /**
     * 花费Pop
     */
    private void showCostPop(HideActionBean hideActionBean) {
        // Closes the target and check popups before opening the cost popup, so isTargetPopShow and
        // isCheckPopShow are false by then.
        closeTargetAndCheckPop();
        costPop = new CommonPopupWindow.Builder(this).setView(R.layout.popup_steal_cost)
                .setBackGroundLevel(0.5f).setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        view.findViewById(R.id.ib_stealcost_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeCostPop();
                            }
                        });
                        view.findViewById(R.id.ib_stealcost_think).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeCostPop();
                            }
                        });
                        view.findViewById(R.id.ib_stealcost_go).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The diamond check uses the locally held user info. closeCostPop
                                // runs in both branches, so the popup closes even when diamonds
                                // are short.
                                int diamond = InitApp.userInfoBean.getDiamond();
                                if (diamond < hideActionBean.getDiamonds()) {
                                    ToastUtil.showToast("您的钻石不足");
                                } else {
                                    entryUserFarm(1);
                                }
                                closeCostPop();
                            }
                        });
                        TextView tv_stealcost_cost = view.findViewById(R.id.tv_stealcost_cost);
                        // Shows the diamond price from the entry result; the go button compares
                        // the same value against the user's diamonds.
                        tv_stealcost_cost.setText(hideActionBean.getDiamonds() + "");
                    }
                })
                .setOutsideTouchable(false)
                .create();
        costPop.showAtLocation(cl_steal, Gravity.CENTER, 0, 0);
        isCostPopShow = true;
    }

    /**
     * 进入玩家农场
     */
    private void entryUserFarm(int isdiamonds) {
        // With no stored player no Intent is sent, so the cost popup's go button then has no
        // visible effect besides closing.
        if (player != null) {
            Intent intent = new Intent(this, UserFarmActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("uid", player.getUid());
            // 0 for a free entry from showEntryResult and 1 for a paid entry from the cost popup.
            intent.putExtra("isdiamonds", isdiamonds);
            startActivity(intent);
        }
    }

    /**
     * 关闭costPop
     */
    private void closeCostPop() {
        // costPop is only dismissed from its own buttons, so it is always set by the time this
        // runs.
        costPop.dismiss();
        isCostPopShow = false;
        // Re-applies commonPop's 0.5 level only when it is still on screen.
        if (commonPop != null && commonPop.isShowing()) {
            commonPop.controller.setBackGroundLevel(0.5f);
        }
    }

    /**
     * 关闭targetPop 和 checkPop
     */
    private void closeTargetAndCheckPop() {
        // Each popup is dismissed only if it is showing, so this is safe to call twice, as
        // showEntryResult and showCostPop both do.
        if (targetPop != null && targetPop.isShowing()) {
            targetPop.dismiss();
            isTargetPopShow = false;
        }
        if (checkPop != null && checkPop.isShowing()) {
            checkPop.dismiss();
            isCheckPopShow = false;
        }
        if (commonPop != null && commonPop.isShowing()) {
            commonPop.controller.setBackGroundLevel(0.5f);
        }
    }

    @Override
    public void seizeResult(SeizeActionBean seizeActionBean) {
        // currentItemView is only set by a grid click, so the grid is reloaded only when a seize
        // came from it.
        if (currentItemView != null) {
            presenter.loadData();
        }
        showResultPop(seizeActionBean);
        // Posts true on the "MainActivity" RxBus channel after every seize result.
        RxBus.getInstance().post("MainActivity", true);
    }

    /**
     * 显示结果弹窗
     * @param seizeActionBean
     */
    private void showResultPop(SeizeActionBean seizeActionBean) {
        commonPop = new CommonPopupWindow.Builder(this).setView(R.layout.popup_seize_result)
                .setBackGroundLevel(0.5f).setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        view.findViewById(R.id.ib_seize_continue).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(false)
                .create();
        commonPop.showAtLocation(cl_steal, Gravity.CENTER, 0, 0);
        // The result list is bound after showAtLocation, reading the RecyclerView from the popup's
        // content view.
        RecyclerView rl_seize_result = commonPop.getContentView().findViewById(R.id.rl_seize_result);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StealActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_seize_result.setLayoutManager(linearLayoutManager);
        rl_seize_result.addItemDecoration(new HorizontalItemDecoration(20));
        rl_seize_result.setAdapter(new SeizeResultAdapter<>(R.layout.item_seize_result, seizeActionBean.getInfo()));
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
    public void setPresenter(ISteal.Presenter presenter) {
        // The passed presenter is ignored; a StealPresenter bound to this view is created once,
        // and later calls keep it.
        if (this.presenter == null) {
            this.presenter = new StealPresenter(this);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showData(SeizeTargetBean seizeTargetBean) {
        if (seizeTargetBean != null) {
            // These counters feed onItemClick and the labels below; for example freecount 2 with
            // totalcount 5 shows "2/5".
            replacecount = seizeTargetBean.getReplacecount();
            totalreplacecount = seizeTargetBean.getTotalreplacecount();
            freecount = seizeTargetBean.getFreecount();
            nospend = seizeTargetBean.getNospend();
            tv_steal_total.setText(seizeTargetBean.getMoney() + "");
            stv_steal_stealnum.setTexts(freecount + "/" + seizeTargetBean.getTotalcount());
            tv_steal_changenum.setText(replacecount + "/" + totalreplacecount);
            // With no replacements left, the change button is disabled and dimmed to half opacity;
            // with some, it is enabled and opaque again.
            if (replacecount == 0) {
                ib_steal_change.setEnabled(false);
                ib_steal_change.setAlpha(0.5f);
            } else {
                ib_steal_change.setEnabled(true);
                ib_steal_change.setAlpha(1f);
            }
            // Coolingstatus 0 takes cooling, 1 takes coolingAllTime, and any other status keeps
            // the previous coolingTime.
            if (seizeTargetBean.getCoolingstatus() == 0) {
                coolingTime = seizeTargetBean.getCooling();
            } else if (seizeTargetBean.getCoolingstatus() == 1) {
                coolingTime = seizeTargetBean.getCoolingAllTime();
            }
            if (coolingTime == 0) {
                stv_steal_time.setVisibility(View.INVISIBLE);
            } else {
                stv_steal_time.setVisibility(View.VISIBLE);
                stv_steal_time.setText(TimeUtil.secToTime(coolingTime) + "");
                // Restarts the countdown from the new value; startTime cancels any task already
                // running.
                startTime();
            }
            List<SeizeTargetBean.Userinfo> userinfo = seizeTargetBean.getUserinfo();
            // Must run before the loop below, so the rob count matches the list being shown.
            countRob(userinfo);
            userinfolist.clear();
            userinfolist.addAll(userinfo);
            // The adapter gets freecount and diamonds before notifyDataSetChanged so the rows
            // redraw with them.
            stealAdapter.setStealNum(seizeTargetBean.getFreecount());
            stealAdapter.setDiamonds(seizeTargetBean.getDiamonds());
            stealAdapter.notifyDataSetChanged();
        }
    }

    private void countRob(List<SeizeTargetBean.Userinfo> userinfolist) {
        // Reset first so stale counts never carry over; a null or empty list leaves 0. Rows with
        // isrob 1, 0, 1 give 2.
        countRob = 0;
        if (userinfolist != null && userinfolist.size() != 0) {
            for (SeizeTargetBean.Userinfo userInfo : userinfolist) {
                if (userInfo.getIsrob() == 1) {
                    countRob ++;
                }
            }
        }
    }

    /**
     * 冷却时间
     */
    private void startTime() {
        // Cancelling first means only one task ticks at a time, so the countdown never drops two
        // seconds per second.
        stopTime();
        coolingTimerTask = new CoolingTimerTask();
        // The delay of 0 makes the first tick immediate. Starting from 60, the label shows 60 and
        // then 59 almost at once, and afterwards drops by one each second.
        timer.schedule(coolingTimerTask, 0, 1000);
    }

    /**
     * Built on the main thread with the activity, so its messages are handled there and may touch
     * views; the timer thread only sends messages to it.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each message with what 1 takes one second off the countdown.
                    coolingTime --;
                    // At zero the task stops and the grid reloads; showData then sets a new
                    // cooldown and may start the timer again.
                    if (coolingTime == 0) {
                        coolingTimerTask.cancel();
                        presenter.loadData();
                    }
                    // Runs on every tick, so at zero the label shows the formatted zero until
                    // showData updates it.
                    stv_steal_time.setText(TimeUtil.secToTime(coolingTime) + "");
                    break;
            }
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SeizeTargetBean.Userinfo userinfo = (SeizeTargetBean.Userinfo) adapter.getItem(position);
        currentItemView = view;
        // Traced cases: countRob 3 shows a toast; countRob 1 with freecount 10 shows the full
        // notice; countRob 1 with freecount 4 asks for a paid seize; countRob 1 with freecount 2
        // seizes at once.
        if (countRob < 3) {
            if (freecount >= 3) {
                if (freecount == 10) {
                    showFullNoticePop();
                } else {
                    showCostNoticePop(userinfo.getUid());
                }
            } else {
                presenter.seizePlayer(userinfo.getUid());
            }
        } else {
            showNotSeize();
        }
    }

    /**
     * 已达上限提示
     */
    private void showFullNoticePop() {
        // Only informs; its button just dismisses the popup.
        commonPop = new CommonPopupWindow.Builder(this).setView(R.layout.popup_seize_notice)
                .setBackGroundLevel(0.5f).setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        view.findViewById(R.id.ib_seize_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(false)
                .create();
        commonPop.showAtLocation(cl_steal, Gravity.CENTER, 0, 0);
    }

    /**
     * 同一批玩家只能抢三次了
     */
    private void showNotSeize() {
        ToastUtil.showToast("同一批玩家只能抢三次哦");
    }

    /**
     * 花钻石抢玩家
     * @param uid
     */
    private void showCostNoticePop(final int uid) {
        // uid is final so the continue listener can seize this player after confirmation.
        commonPop = new CommonPopupWindow.Builder(this).setView(R.layout.popup_seize_continue)
                .setBackGroundLevel(0.5f).setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        view.findViewById(R.id.ib_seize_continue_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                            }
                        });
                        view.findViewById(R.id.ib_seize_continue).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup is dismissed before the request, so seizeResult can
                                // assign its own result popup to commonPop.
                                commonPop.dismiss();
                                presenter.seizePlayer(uid);
                            }
                        });
                    }
                })
                .setOutsideTouchable(false)
                .create();
        commonPop.showAtLocation(cl_steal, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消订阅
        RxBus.getInstance().unregister("StealActivity", observable);
        // Stops the timer thread and every pending task; a cancelled Timer cannot schedule again.
        timer.cancel();
    }

    /**
     * Runs on the Timer's background thread, so it only posts a tick to handler, which does the UI
     * work on the main thread.
     */
    class CoolingTimerTask extends TimerTask {
        @Override
        public void run() {
            // what 1 is the only code handleMessage reacts to.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }
}
