/*
 * Shows a grid of nine farm plots, draws crop images over planted plots and opens an action popup
 * centered on a tapped plot. onStart and events on the "LandFragment" RxBus channel ask the
 * presenter for farm info; initInfo maps each field to a LandView state, picks the one locked plot
 * that may be opened next and forwards wish data to other RxBus channels. Popup buttons carry
 * their LandView as a tag and route to presenter actions, whose callbacks mostly reload farm info.
 * One Timer drives a per-second counter that reloads at the shortest remaining grow time, plus a
 * countdown shown in the popup.
 */
package com.fenrelor.myworld.module.land;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.bean.farm.FarmInfoBean;
import com.fenrelor.myworld.bean.farm.FertilizeActionBean;
import com.fenrelor.myworld.bean.farm.FertilizerBean;
import com.fenrelor.myworld.bean.farm.HarvestActionBean;
import com.fenrelor.myworld.bean.farm.UprootActionBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.module.seedhouse.SeedHouseActivity;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.SeedUtil;
import com.fenrelor.myworld.utils.TimeUtil;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.LandView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：土地的Fragment
 */

public class LandFragment extends BaseFragment<ILand.Presenter> implements View.OnClickListener, ILand.View {

    public static final String TAG = "LandFragment";
    /**
     * Extra key under which check1Action passes the plot's field_id to SeedHouseActivity.
     */
    public static String FIELDID = "fieldId";

    private RelativeLayout cl_land;
    private String mParam1;

    private LandView land;
    private LandView currentLand;

    private LandView land1, land2, land3, land4, land5, land6, land7, land8, land9;

    /**
     * Popup views currently added to cl_land; removePop detaches them and empties the set.
     */
    private HashSet<View> popSet;
    /**
     * True while a popup is shown; showLandPop and closePop use it to choose between opening and
     * closing.
     */
    private boolean isShowPop = false;
    /**
     * Holds land1 to land9 in layout order. initField pairs fields.get(i) with lands.get(i), so
     * more than nine fields throws IndexOutOfBoundsException.
     */
    private List<LandView> lands;


    private int currentLandState;
    /**
     * Labels of the latest popup; the SEED handler case writes tv_time1, which showPopup sets
     * before it schedules the seed task.
     */
    private TextView tv_time1, tv_time2;
    private Observable<Boolean> observable;
    /**
     * Plots with field_status 1, in field order, rebuilt on every initInfo; checkLandCanOpen turns
     * the first into LAND_CAN_OPEN.
     */
    private List<LandView> canOpenLands = new ArrayList<>();
    /**
     * Plots with field_status 0, in field order; the first is offered for opening only when
     * canOpenLands is empty.
     */
    private List<LandView> closeLands = new ArrayList<>();

    /**
     * Crop image per LandView id, so a repeated load updates the existing ImageView instead of
     * stacking a new one on the plot.
     */
    private Map<Integer, ImageView> currentPlantMap = new HashMap<>();
    private View view;

    public static LandFragment newInstance() {
        LandFragment fragment = new LandFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_land1;
    }

    @Override
    protected void initView(View view) {
        this.view = view;
        popSet = new HashSet<>();
        // A view recreated on this instance (onDestroyView cancelled the timer) keeps no popup,
        // plant image or timer of the old view.
        isShowPop = false;
        currentPlantMap.clear();
        // A fresh Timer is needed because onDestroyView cancels the old one, and a cancelled
        // java.util.Timer cannot schedule tasks again.
        timer = new Timer();
        lands = new ArrayList<>();
        // Popups and crop images are added to this container; a tap on it that reaches no plot
        // closes the open popup.
        cl_land = view.findViewById(R.id.cl_land1);
        cl_land.setOnClickListener(this);

        land1 = view.findViewById(R.id.land1);
        land2 = view.findViewById(R.id.land2);
        land3 = view.findViewById(R.id.land3);
        land4 = view.findViewById(R.id.land4);
        land5 = view.findViewById(R.id.land5);
        land6 = view.findViewById(R.id.land6);
        land7 = view.findViewById(R.id.land7);
        land8 = view.findViewById(R.id.land8);
        land9 = view.findViewById(R.id.land9);
        land1.setOnClickListener(this);
        land2.setOnClickListener(this);
        land3.setOnClickListener(this);
        land4.setOnClickListener(this);
        land5.setOnClickListener(this);
        land6.setOnClickListener(this);
        land7.setOnClickListener(this);
        land8.setOnClickListener(this);
        land9.setOnClickListener(this);

        lands.add(land1);
        lands.add(land2);
        lands.add(land3);
        lands.add(land4);
        lands.add(land5);
        lands.add(land6);
        lands.add(land7);
        lands.add(land8);
        lands.add(land9);
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    protected void fetchData() {
        // Any event on this channel triggers a full farm reload; the Boolean payload is only
        // logged. onDestroyView unregisters it.
        observable = RxBus.getInstance().register("LandFragment");
        //添加监听方法
        observable.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean b) throws Exception {
                LogUtils.i(TAG, "subscribe==========" + b);
                presenter.loadFarmInfo();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so coming back from another screen such as SeedHouseActivity
        // redraws the plots.
        presenter.loadFarmInfo();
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
    public void setPresenter(ILand.Presenter presenter) {
        // A LandPresenter is created here only when null is passed; a non-null argument is not
        // stored by this method.
        if (presenter == null) {
            this.presenter = new LandPresenter(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Popup buttons act on the LandView stored in their tag, then the popup is removed at
        // once; the action's result arrives later through a View callback.
        switch (v.getId()) {
            case R.id.cl_land1:
                closePop();
                break;
            case R.id.ib_land1:
                check1Action(v);
                removePop();
                break;
            case R.id.ib_land2:
                check2Action(v);
                removePop();
                break;
            case R.id.land1:
            case R.id.land2:
            case R.id.land3:
            case R.id.land4:
            case R.id.land5:
            case R.id.land6:
            case R.id.land7:
            case R.id.land8:
            case R.id.land9:
                LandView land = (LandView) v;
                showLandPop(land);
                break;
        }
    }

    /**
     * Runs for taps on the empty container, so it only removes a popup when one is open.
     */
    private void closePop() {
        if (isShowPop) {
            removePop();
            isShowPop = false;
        }

    }


    /**
     * Works as a toggle: while a popup is open, tapping any plot closes it instead of opening
     * another. In states 3 and 4 the fertilizer counts are fetched first, and refreshFertilizer
     * shows the popup.
     */
    private void showLandPop(LandView land) {

        if (!isShowPop) {
            int landState = land.getLandState();
            //需要施肥的田地先加载肥料数量
            if (landState == LandView.LAND_COLD_DOWN_ONE || landState == LandView.LAND_COLD_DOWN_TWO) {
                presenter.loadFertilizer(land);
            } else {
                showPopup(land);

            }

        } else {
            removePop();
            isShowPop = false;
        }

    }


    /**
     * The second button acts only in LAND_COLD_DOWN_ONE, applying fertilizer 2; any other state,
     * such as the task details button, does nothing here.
     */
    private void check2Action(View v) {
        land = (LandView) v.getTag();
        switch (land.getLandState()) {
            case LandView.LAND_COLD_DOWN_ONE:
                presenter.fertilize(land, 2);
                break;
        }

    }

    /**
     * The first button's action depends on the plot state; states not listed, such as LAND_CLOSE,
     * do nothing.
     */
    private void check1Action(View v) {
        land = (LandView) v.getTag();
        switch (land.getLandState()) {
            case LandView.LAND_CAN_OPEN:
                presenter.openUpLand(land);
                break;
            case LandView.LAND_OPENED:
                // An opened empty plot leads to seed selection for that field instead of a
                // presenter call.
                startAction(SeedHouseActivity.class, FIELDID, land.getFieldInfo().field_id);
                break;
            case LandView.LAND_COLD_DOWN_TWO:
                presenter.fertilize(land, 1);
                break;
            case LandView.LAND_HARVEST:
                presenter.harvest(land);
                break;
            // A growing plot can only be cleared when it carries a task id. This matches the
            // remove button that showPopup shows in that case.
            case LandView.LAND_UNRIPE:
                int task_id = land.getFieldInfo().getTask_id();
                if (task_id != 0) {
                    presenter.clearPlant(land);
                }
                break;
            // A withered plot can always be cleared, unlike a growing one.
            case LandView.LAND_WITHERED:
                presenter.clearPlant(land);
                break;
        }
    }

    /**
     * Inflates a new popup on every call, sets up both buttons for the plot state, then centers it
     * over the plot inside cl_land. Called directly or from refreshFertilizer once the counts are
     * known.
     */
    private void showPopup(View v) {

        LandView land = (LandView) v;
        int landState = land.getLandState();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popular_land1, null);
        ImageView ib_landbg = contentView.findViewById(R.id.ib_landbg);
        ImageButton ib_land1 = contentView.findViewById(R.id.ib_land1);
        ImageButton ib_land2 = contentView.findViewById(R.id.ib_land2);
        tv_time1 = contentView.findViewById(R.id.tv_time1);
        tv_time2 = contentView.findViewById(R.id.tv_time2);

        //给Popupview添加事件监听
        ib_land1.setOnClickListener(this);
        ib_land2.setOnClickListener(this);
        //将被点击的land的View作为tag传入到Popupview中的子View
        ib_land1.setTag(land);
        ib_land2.setTag(land);
        switch (landState) {
            case LandView.LAND_CLOSE://原始状态的田地什么都不显示
                // The hidden view is still added and sets isShowPop, so the next tap on any plot
                // only closes it.
                contentView.setVisibility(View.GONE);
                break;
            case LandView.LAND_CAN_OPEN://需要开启的田地只显示开启按钮
                ib_landbg.setBackgroundResource(R.mipmap.roulette_1);
                ib_land1.setBackgroundResource(R.mipmap.roulette_btn_kaikeng);
                ib_land2.setVisibility(View.GONE);
                break;
            case LandView.LAND_OPENED://空闲状态只显示种植按钮
                ib_landbg.setBackgroundResource(R.mipmap.roulette_1);
                ib_land2.setVisibility(View.GONE);
                break;
            case LandView.LAND_COLD_DOWN_ONE:
                ib_landbg.setBackgroundResource(R.mipmap.roulette_2);
                ib_land1.setBackgroundResource(R.mipmap.roulette_btn_fertilizer_1);
                ib_land2.setBackgroundResource(R.mipmap.roulette_btn_fertilizer_3);
                // Only the fertilizer that matches the state is usable, and only when its count
                // from refreshFertilizer is nonzero; a disabled button is drawn at half opacity.
                ib_land1.setAlpha(0.5f);
                ib_land1.setClickable(false);
                ib_land2.setClickable(land.fertilizer[1] != 0);
                ib_land2.setAlpha((land.fertilizer[1] == 0) ? 0.5f : 1);
                break;
            case LandView.LAND_COLD_DOWN_TWO:
                ib_landbg.setBackgroundResource(R.mipmap.roulette_2);
                ib_land1.setBackgroundResource(R.mipmap.roulette_btn_fertilizer_1);
                ib_land2.setBackgroundResource(R.mipmap.roulette_btn_fertilizer_3);
                ib_land2.setAlpha(0.5f);
                ib_land2.setClickable(false);
                ib_land1.setClickable(land.fertilizer[0] != 0);
                ib_land1.setAlpha((land.fertilizer[0] == 0) ? 0.5f : 1);
                break;
            case LandView.LAND_HARVEST:
                ib_landbg.setBackgroundResource(R.mipmap.roulette_1);
                ib_land1.setBackgroundResource(R.mipmap.roulette_btn_picking);
                ib_land2.setVisibility(View.GONE);
                break;
            case LandView.LAND_WITHERED://可铲除
                ib_landbg.setBackgroundResource(R.mipmap.roulette_2);
                ib_land1.setBackgroundResource(R.mipmap.roulette_btn_remove);
                ib_land2.setBackgroundResource(R.mipmap.roulette_btn_task_details);
                break;
            case LandView.LAND_UNRIPE://等待发芽，这里显示时间，不可以操作
                int task_id = land.getFieldInfo().getTask_id();
                if (task_id != 0) {
                    ib_landbg.setBackgroundResource(R.mipmap.roulette_2);
                    ib_land1.setBackgroundResource(R.mipmap.roulette_btn_remove);
                    ib_land2.setBackgroundResource(R.mipmap.roulette_btn_task_details);
                } else {
                    tv_time1.setVisibility(View.VISIBLE);
                    // Remaining seconds are waittime minus the seconds counted since the last
                    // load. Example: waittime 300 and passTime 20 give 280, shown through
                    // TimeUtil.secToTime, and the SEED task then lowers it by one each second.
                    plantTime = land.getFieldInfo().getWaittime() - passTime;
                    LogUtils.i(TAG, "plantTime-------" + plantTime + "-------------passTime-----------" + passTime);
                    String time = TimeUtil.secToTime((int) plantTime);
                    tv_time1.setText("" + time);
                    // A new task is scheduled each time the popup opens; removePop cancels it.
                    seedTask = new SeedTimerTask();
                    timer.schedule(seedTask, 0, 1 * 1000);

                    ib_landbg.setBackgroundResource(R.mipmap.roulette_2);
                    ib_land1.setBackgroundResource(R.mipmap.roulette_btn_picking);
                    ib_land2.setBackgroundResource(R.mipmap.roulette_btn_task_details);
                    ib_land1.setAlpha(0.5f);
                    ib_land1.setClickable(false);
                }

                break;
        }

        // Measuring with spec 0 (unspecified) gives the wrap-content size before the view is laid
        // out, which the centering below needs.
        contentView.measure(0, 0);
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();
        contentView.getWidth();
        contentView.getHeight();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centers the popup on the plot. Example: a 300 px popup over a 100 px plot at left 200
        // gets left = 200 - (300 - 100) / 2 = 100; top is derived the same way.
        int left = v.getLeft() - (measuredWidth - v.getWidth()) / 2;
        int top = v.getTop() - (measuredHeight - v.getHeight()) / 2;
        params.setMargins(left, top, 0, 0);
        cl_land.addView(contentView, params);
        // Tracked so removePop can detach it later.
        popSet.add(contentView);
        isShowPop = true;
    }

    /**
     * On the first call for a plot it adds one crop ImageView, centered like the popup, and
     * records it in currentPlantMap; later calls only swap the image for the current seed_status.
     */
    private void showPlant(LandView v) {

        FarmInfoBean.Field fieldInfo = v.getFieldInfo();
        LogUtils.i(TAG, "fieldInfo ===" + fieldInfo.toString());
        ImageView iv_plant = currentPlantMap.get(v.getId());
        if (iv_plant == null) {
            iv_plant = new ImageView(getContext());
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iv_plant.setLayoutParams(layoutParams);
            setPlant(fieldInfo.getSeed_id(), fieldInfo.seed_status, iv_plant);

            iv_plant.measure(0, 0);
            int measuredWidth = iv_plant.getMeasuredWidth();
            int measuredHeight = iv_plant.getMeasuredHeight();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            LogUtils.i(TAG, "v.getLeft()===========" + v.getLeft() + "v.getTop()==========" + v.getTop());
            int left = v.getLeft() - (measuredWidth - v.getWidth()) / 2;
            int top = v.getTop() - (measuredHeight - v.getHeight()) / 2;
            params.setMargins(left, top, 0, 0);
            cl_land.addView(iv_plant, params);
            currentPlantMap.put(v.getId(), iv_plant);
        } else {
            setPlant(fieldInfo.getSeed_id(), fieldInfo.seed_status, iv_plant);
        }
    }

    /**
     * Removes the plot's crop image and its map entry so the next showPlant creates a fresh one.
     */
    private void closePlant(View v) {
        ImageView iv_plant = currentPlantMap.get(v.getId());
        if (iv_plant != null) {
            cl_land.removeView(iv_plant);
            currentPlantMap.remove(v.getId());
        }
    }

    /**
     * Picks the image from SeedUtil's array for seed_id: status 1 and 2 use indexes 1 and 2,
     * status 90 uses index 3, status 3 uses the shared wither image. Any other status leaves the
     * current image unchanged.
     */
    private void setPlant(int seed_id, int seed_status, ImageView iv_plant) {
        int[] seedBackground = SeedUtil.getSeedBackground(seed_id);
        switch (seed_status) {
            case 1:
                iv_plant.setImageResource(seedBackground[1]);
                break;
            case 2:
                iv_plant.setImageResource(seedBackground[2]);
                break;
            case 3:
                iv_plant.setImageResource(R.mipmap.wither);
                break;
            case 90:
                iv_plant.setImageResource(seedBackground[3]);
                break;
        }
    }

    private TimerTask seedTask;

    /**
     * Runs on the Timer thread, so it only sends SEED to the handler, which updates the label on
     * the handler's thread.
     */
    class SeedTimerTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            message.what = SEED;
            handler.sendMessage(message);
        }
    }

    /**
     * Sends REFRESH each second so that the counting and the reload decision happen on the
     * handler's thread.
     */
    class RefreshTimerTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            message.what = REFRESH;
            handler.sendMessage(message);
        }

    }

    /**
     * Seconds left in the popup countdown, set by showPopup and decremented by the SEED case.
     */
    private long plantTime;
    private TimerTask timerTask;

    private int userLv;
    /**
     * Shortest remaining time among unripe plots, from getMinRefreshTime; the REFRESH case reloads
     * when passTime reaches it.
     */
    private long minRefreshTime;
    private TimerTask passtask;
    private Timer timer;
    /**
     * Seconds since the last startTime call, advanced by the REFRESH case and subtracted from
     * waittime in showPopup.
     */
    private long passTime = 0;

    private static final int REFRESH = 2;
    private static final int SEED = 1;
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEED:
                    plantTime--;
                    tv_time1.setText("" + TimeUtil.secToTime((int) plantTime));
                    break;
                case REFRESH:
                    passTime++;
                    // The test is equality, so the reload fires once per count; the next initInfo
                    // restarts passTime through startTime. With no unripe plot minRefreshTime is
                    // 5000000, so no reload is triggered within a normal session.
                    if (passTime == minRefreshTime) {
                        presenter.loadFarmInfo();
                    }
                    break;
            }
        }
    };

    /**
     * Clears the flag, detaches every popup view and stops the countdown task. The countdown is
     * cancelled even when no popup is registered.
     */
    public void removePop() {
        isShowPop = false;
        if (popSet == null || popSet.size() == 0) {
            if (seedTask != null) {
                seedTask.cancel();
            }
            return;
        }
        Iterator<View> iterator = popSet.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            cl_land.removeView(view);
            iterator.remove();
        }
        if (seedTask != null) {
            seedTask.cancel();
        }
    }


    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void initInfo(FarmInfoBean bean) throws InterruptedException {
        // A null bean leaves every plot and timer unchanged.
        if (bean != null) {
            canOpenLands.clear();
            closeLands.clear();
            // Pauses the calling thread for one second before the plots are redrawn.
            Thread.sleep(1000);
            // Restarts the seconds counter before minRefreshTime is recomputed in initField, so
            // both describe the same load.
            startTime();
            initField(bean);
            // Runs after initField, which fills canOpenLands and closeLands.
            checkLandCanOpen();
            FarmInfoBean.Wish wish = bean.getWish();
            LogUtils.i(TAG, "wish===========" + wish);
            // Wish data and the wish notice go out on two RxBus channels for other fragments.
            RxBus.getInstance().post("WishTreeFragment", wish);
            RxBus.getInstance().post("WishTreeFragment1", bean.getWishnotice());//通知许愿
        }
    }

    /**
     * Field i drives lands.get(i). Statuses 0 and 1 are only collected here, and checkLandCanOpen
     * sets their final state. Status 3 picks a state from seed_status and draws the crop; a
     * seed_status outside 1, 2, 3 and 90 keeps the plot's previous state but still draws.
     */
    private void initField(FarmInfoBean bean) {
        List<FarmInfoBean.Field> fields = bean.getFields();
        for (int i = 0; i < fields.size(); i++) {
            FarmInfoBean.Field field = fields.get(i);
            LandView landView = lands.get(i);
            landView.setFieldInfo(field);
            switch (field.field_status) {
                case 0://未开垦
                    closeLands.add(landView);//加入不开启的田地集合
                    landView.setLandState(LandView.LAND_CLOSE);
                    break;
                case 1://可开垦
                    // No state is set here; checkLandCanOpen decides whether this plot shows as
                    // openable or closed.
                    canOpenLands.add(landView);//加入可开启的田地集合

                    break;
                case 2://未播种
                    landView.setLandState(LandView.LAND_OPENED);
                    break;
                case 4:
                    landView.setLandState(LandView.LAND_COLD_DOWN_ONE);
                    break;
                case 9:
                    landView.setLandState(LandView.LAND_COLD_DOWN_TWO);
                    break;
                case 3://播种未完成
                    if (field.seed_status == 1 || field.seed_status == 2) {
                        landView.setLandState(LandView.LAND_UNRIPE);
                    } else if (field.seed_status == 90) {
                        landView.setLandState(LandView.LAND_HARVEST);//可收获
                    } else if (field.seed_status == 3) {
                        landView.setLandState(LandView.LAND_WITHERED);//可铲除
                    }
                    showPlant(landView);
                    break;
            }

        }
        // Computed after every state is set, so only unripe plots from this load count.
        minRefreshTime = getMinRefreshTime(lands);
        LogUtils.i(TAG, "minRefreshTime ===============" + minRefreshTime);
    }

    /**
     * Takes growtime when it is nonzero, otherwise waittime, for each unripe plot and keeps the
     * smallest. Example: plots with (waittime 120, growtime 0) and (waittime 600, growtime 45)
     * give min(120, 45) = 45. With no unripe plot the start value 5000000 is returned.
     */
    private long getMinRefreshTime(List<LandView> lands) {
        long minTime = 5000000;
        for (LandView land : lands) {
            if (land.getLandState() == LandView.LAND_UNRIPE) {
                int id = land.getId();
                long waittime = land.getFieldInfo().getWaittime();
                long growtime = land.getFieldInfo().getGrowtime();
                LogUtils.i(TAG, "id===" + id + "===waittime====" + waittime + "=======growtime=====" + growtime);
                if (growtime == 0) {
                    if (waittime <= minTime) {
                        minTime = waittime;
                    }
                } else {
                    if (growtime <= minTime) {
                        minTime = growtime;
                    }
                }
            }
        }
        return minTime;
    }


    /**
     * Cancels the previous counter task so only one ticks, resets passTime to 0, then ticks every
     * second after a one-second delay.
     */
    private void startTime() {

        if (passtask != null) {
            passtask.cancel();
        }
        passtask = new RefreshTimerTask();
        passTime = 0;
        timer.schedule(passtask, 1 * 1000, 1 * 1000);
    }


    @Override
    public void harvestUpdate(HarvestActionBean harvestActionBean, LandView land) {
        LogUtils.i(TAG, "harvestActionBean========" + harvestActionBean);
        if (harvestActionBean != null) {
            closePlant(land);
        }
        presenter.loadFarmInfo();
    }

    @Override
    public void openUpSuccess(LandView land) {
        land.setLandState(LandView.LAND_OPENED);
        canOpenLands.remove(land);
        checkLandCanOpen();
    }

    @Override
    public void refreshClean(UprootActionBean uprootActionBean, LandView land) {
        LogUtils.i(TAG, "refreshClean========" + uprootActionBean);
        if (uprootActionBean != null) {
            closePlant(land);
        }
        presenter.loadFarmInfo();
    }

    @Override
    public void refreshFertilizer(List<FertilizerBean> beanArray, LandView landView) {
        if (beanArray != null && beanArray.size() > 0) {
            for (int i = 0; i < beanArray.size(); i++) {
                FertilizerBean fertilizerBean = beanArray.get(i);
                int prop_id = fertilizerBean.getProp_id();
                if (prop_id == 1) {
                    landView.fertilizer[0] = fertilizerBean.getNum();
                } else if (prop_id == 2) {
                    landView.fertilizer[1] = fertilizerBean.getNum();

                }
            }
        }
        showPopup(landView);
    }

    @Override
    public void finishFertilize(FertilizeActionBean fertilizeActionBean, LandView land) {
        if (fertilizeActionBean != null) {
            presenter.loadFarmInfo();
        }
    }


    /**
     * Offers one plot for opening: the first of canOpenLands, with the rest shown closed;
     * otherwise the first of closeLands, whose need_level goes to setLandCanOpenLv. Example:
     * canOpenLands [land4, land5] makes land4 openable and land5 closed.
     */
    private void checkLandCanOpen() {
        if (canOpenLands.size() != 0) {
            LandView ableLand = canOpenLands.get(0);
            ableLand.setLandState(LandView.LAND_CAN_OPEN);//显示可开启状态
            if (canOpenLands.size() > 1) {
                for (int i = 1; i < canOpenLands.size(); i++) {
                    LandView land = canOpenLands.get(i);
                    land.setLandState(LandView.LAND_CLOSE);//原始状态什么都不显示
                }
            }
        } else if (closeLands.size() > 0) {
            for (int i = 0; i < closeLands.size(); i++) {
                if (i == 0) {
                    LandView land = closeLands.get(i);
                    land.setLandState(LandView.LAND_CAN_OPEN);//第一个不开启的显示开启按钮
                    land.setLandCanOpenLv(land.getFieldInfo().getNeed_level());//判断是否满足开启等级
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        RxBus.getInstance().unregister("LandFragment", observable);
        if (passtask != null) {
            passtask.cancel();
        }
        timer.cancel();
        super.onDestroyView();
    }
}
