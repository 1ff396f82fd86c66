/*
 * Shows another player's farm and lets the user steal from it. On start, the activity scrolls the
 * two-way scroll view to a fixed home offset, reads type, uid and isdiamonds from the intent, and
 * asks the presenter to load the farm. The presenter calls back into showPlayerFarm, which fills
 * the header and paints up to nine plots, overlaying crop images. The steal button calls
 * presenter.doSteal(uid), and showStealResult then updates the counter, opens one of three popups
 * and disables the button. While a popup is showing, dispatchTouchEvent drops every touch aimed at
 * the activity.
 */
package com.fenrelor.myworld.module.userfarm;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.adapter.StealResultAdapter;
import com.fenrelor.myworld.bean.farm.PlayerFarmBean;
import com.fenrelor.myworld.bean.farm.StealResultBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.utils.HorizontalItemDecoration;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.SeedUtil;
import com.fenrelor.myworld.widget.LandView;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;
import com.shizhefei.view.hvscrollview.HVScrollView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class UserFarmActivity extends BaseActivity<IUserFarm.Presenter> implements View.OnClickListener, IUserFarm.View, View.OnTouchListener {

    public static final String USERINFO = "userinfo";
    private ConstraintLayout cl_userfarm;
    private FrameLayout fl_userfarm_land;
    private HVScrollView hvsv_home;
    private ImageView iv_head_frame;
    private TextView tv_userfarm_name;
    private TextView tv_userfarm_gold;
    private TextView tv_userfarm_diamond;
    private TextView tv_userfarm_tixian;
    private RelativeLayout rl_userfarm_land;
    private ImageButton ib_userfarm_steal;
    private StrokeTextView stv_userfarm_stealnum;

    private ImageButton ib_wishtree_show;
    /**
     * Holds plots land1 to land9 in order, and showPlayerFarm paints the i-th server land onto
     * lands.get(i), so this order decides which plot each entry lands on.
     */
    private List<LandView> lands = new ArrayList<>();
    private LandView land1;
    private LandView land2;
    private LandView land3;
    private LandView land4;
    private LandView land5;
    private LandView land6;
    private LandView land7;
    private LandView land8;
    private LandView land9;
    /**
     * These come from the intent in initData: type 2 hides the steal controls, uid is the farm
     * owner passed to both presenter calls, and isdiamonds is passed through unchanged.
     */
    private int type;
    private int uid;
    private int isdiamonds;
    private Observable observable;
    private static final String TAG = "UserFarmActivity";
    /**
     * Holds the popup most recently built by one of the three show*Pop methods, since each of them
     * replaces it. dispatchTouchEvent checks it to block touches, and the button listeners inside
     * each popup use it to dismiss.
     */
    private CommonPopupWindow commonPop;


    @Override
    protected int attachLayoutId() {
        return R.layout.activity_userfarm;
    }

    /**
     * Binds the header views and the nine plots, which are looked up inside rl_userfarm_land.
     * initData and showPlayerFarm rely on these fields already being set.
     */
    @Override
    protected void initView() {
        cl_userfarm = findViewById(R.id.cl_userfarm);
        hvsv_home = findViewById(R.id.hvsv_home);
        iv_head_frame = findViewById(R.id.iv_head_frame);
        tv_userfarm_name = findViewById(R.id.tv_userfarm_name);
        tv_userfarm_gold = findViewById(R.id.tv_userfarm_gold);
        tv_userfarm_diamond = findViewById(R.id.tv_userfarm_diamond);
        tv_userfarm_tixian = findViewById(R.id.tv_userfarm_tixian);
        rl_userfarm_land = findViewById(R.id.rl_userfarm_land);
        findViewById(R.id.ib_userfarm_back).setOnClickListener(this);
        ib_userfarm_steal = findViewById(R.id.ib_userfarm_steal);
        ib_userfarm_steal.setOnClickListener(this);
        stv_userfarm_stealnum = findViewById(R.id.stv_userfarm_stealnum);
        // Used only to reach ib_wishtree_show. No listener is attached to that button here.
        ConstraintLayout cl_userfarm_wishtree = findViewById(R.id.cl_userfarm_wishtree);
        hvsv_home.setOnTouchListener(this);
        land1 = rl_userfarm_land.findViewById(R.id.land1);
        land2 = rl_userfarm_land.findViewById(R.id.land2);
        land3 = rl_userfarm_land.findViewById(R.id.land3);
        land4 = rl_userfarm_land.findViewById(R.id.land4);
        land5 = rl_userfarm_land.findViewById(R.id.land5);
        land6 = rl_userfarm_land.findViewById(R.id.land6);
        land7 = rl_userfarm_land.findViewById(R.id.land7);
        land8 = rl_userfarm_land.findViewById(R.id.land8);
        land9 = rl_userfarm_land.findViewById(R.id.land9);
        //许愿树
        ib_wishtree_show = cl_userfarm_wishtree.findViewById(R.id.ib_wishtree_show);

        // The order of these adds must match the order of lands returned by the server.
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
    protected void initData() {

        // Only posts a scroll, so it runs later, after the intent values below have been read.
        moveToFarm();
        // A missing extra defaults to 0, so a missing uid makes both presenter calls use 0.
        this.type = getIntent().getIntExtra("type", 0);
        this.uid = getIntent().getIntExtra("uid", 0);
        this.isdiamonds = getIntent().getIntExtra("isdiamonds", 0);
        // With type 2 the steal button and counter are hidden. INVISIBLE, unlike GONE, keeps their
        // space in the layout.
        if(type == 2){
            ib_userfarm_steal.setVisibility(View.INVISIBLE);
            stv_userfarm_stealnum.setVisibility(View.INVISIBLE);
        }
        // Results come back through showPlayerFarm, which is the View callback that renders the
        // farm.
        presenter.loadUserFarm(uid,isdiamonds,type);

    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void moveToFarm(){
        // post defers the scroll until the view has gone through layout. Scrolling earlier would
        // be clamped against content that has not been measured yet.
        hvsv_home.post(new Runnable() {
            @Override
            public void run() {
                // getDimension returns pixels as a float, and the cast truncates any fraction.
                hvsv_home.scrollTo((int) getResources().getDimension(R.dimen.home_x), (int) getResources().getDimension(R.dimen.home_y));
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_userfarm_back:
                finish();
                break;
            //偷菜
            case R.id.ib_userfarm_steal:
                //偷菜
                doSteal();

                break;
        }
    }

    /**
     * Always targets the farm owner uid from the intent. The outcome arrives through
     * showStealResult.
     */
    private void doSteal() {
        presenter.doSteal(uid);
    }

    @Override
    public void setPresenter(IUserFarm.Presenter presenter) {
        // The argument is ignored. A UserFarmPresenter bound to this view is created only on the
        // first call, and later calls keep the existing one.
        if (this.presenter == null) {
            this.presenter = new UserFarmPresenter(this);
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

    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showPlayerFarm(PlayerFarmBean playerFarmBean) {
        if (playerFarmBean != null) {
            // Shows free over total steal counts, for example stealcountfree 2 and stealcountall 5
            // give "2/5".
            stv_userfarm_stealnum.setTexts(playerFarmBean.getStealcountfree() + "/" + playerFarmBean.getStealcountall());
            PlayerFarmBean.UserInfo userinfo = playerFarmBean.getUserinfo();
            if (userinfo != null) {
                ImageLoader.loadRoundCrop(this, userinfo.getAvatar(), iv_head_frame);
                tv_userfarm_name.setText(userinfo.getNickname());
                // Concatenating with "" turns the number into text. Passing an int straight to
                // setText would treat it as a string resource id.
                tv_userfarm_gold.setText("" + userinfo.getIntergral());
                tv_userfarm_diamond.setText("" + userinfo.getDiamond());
                tv_userfarm_tixian.setText(userinfo.getWithdrawals() + "元");
            }
            List<PlayerFarmBean.Land> landList = playerFarmBean.getLand();
            //地块
            if (landList != null && landList.size() != 0) {
                // The loop assumes at most nine lands, because lands.get(i) has only nine entries.
                for (int i = 0; i < landList.size(); i++) {
                    PlayerFarmBean.Land land = landList.get(i);
                    LandView landView = lands.get(i);
                    // Maps field status to LandView state codes: 0 and 1 give 0, 2 gives 2, 3
                    // gives 7 plus a crop image, 4 gives 3, and 9 gives 4. Any other status leaves
                    // the plot unchanged.
                    switch (land.getField_status()) {
                        // 0=封地 1=废弃 2=可种植 3=有种子 4=枯萎 9=绝收
                        case 0:
                            landView.setLandState(0);
                            break;
                        case 1:
                            landView.setLandState(0);
                            break;
                        case 2:
                            landView.setLandState(2);
                            break;
                        case 3:
                            landView.setLandState(7);
                            // A task_id of 0 means the plot is drawn from seed_id and seed_status.
                            // Otherwise task_id and task_status pick the image.
                            if(land.getTask_id() == 0){
                                showPlant(land.getSeed_id(),land.getSeed_status(), landView);
                            }else {
                                showPlant(land.getTask_id(), land.getTask_status(), landView);
                            }
                            break;
                        case 4:
                            landView.setLandState(3);
                            break;
                        case 9:
                            landView.setLandState(4);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false swallows every touch to the activity while the popup is up. The popup's
        // own window still receives the touches on its buttons.
        if (commonPop != null) {
            if (commonPop.isShowing()) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void showStealResult(StealResultBean stealResultBean) {
        // A null result changes nothing and leaves the steal button enabled.
        if (stealResultBean != null) {
            stv_userfarm_stealnum.setTexts(stealResultBean.getStealcountfree()+"/"+stealResultBean.getStealcountall());
            int stealStatus = stealResultBean.getStealStatus();
            // Status 3 means nothing is left to steal and 0 means the steal failed. Any other
            // value is treated as success and lists the stolen items.
            if(stealStatus == 3){
                showNoneGoodPop();
            }else if(stealStatus == 0){
                showStealFailPop();
            }else {
                showStealGoodPop(stealResultBean.getInfo());
            }
            // After any non-null result the button is disabled and dimmed, so only one steal is
            // possible per visit to this screen.
            ib_userfarm_steal.setEnabled(false);
            ib_userfarm_steal.setAlpha(0.5f);
        }
    }

    //收果子弹窗
    private void showStealGoodPop(List<StealResultBean.Info> infos) {
        // Opens a popup over a background dimmed to 0.5 that outside touches cannot close. Its
        // continue button only dismisses it, so the user stays on the farm.
        commonPop = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_seize_result)//设置弹窗布局
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        View ib_seize_continue = view.findViewById(R.id.ib_seize_continue);
                        ib_seize_continue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(false)//点击外部不消失
                .create();
        commonPop.showAtLocation(cl_userfarm, Gravity.CENTER, 0, 0);
        // The list is looked up after the popup is shown, through the content view that create
        // built. It scrolls horizontally and shows one item per entry in infos.
        RecyclerView rl_seize_result = commonPop.getContentView().findViewById(R.id.rl_seize_result);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_seize_result.setLayoutManager(linearLayoutManager);
        rl_seize_result.addItemDecoration(new HorizontalItemDecoration(20));
        rl_seize_result.setAdapter(new StealResultAdapter<>(R.layout.item_seize_result, infos));
    }
    // 收果子失败了
    private void showStealFailPop() {
        // Opens the failure popup. Both of its buttons dismiss it, finish this activity and post
        // true under the "StealActivity" tag on RxBus, so the user leaves the farm either way.
        commonPop = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_seize_continue)//设置弹窗布局
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        StrokeTextView stv_notice = view.findViewById(R.id.stv_notice);
                        stv_notice.setTexts("很遗憾你什么都没偷到就被ta的宠物发现了");
                        View ib_seize_continue = view.findViewById(R.id.ib_seize_continue);
                        ib_seize_continue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                                finish();
                                // finish does not stop this method, so the event is still posted
                                // after it.
                                RxBus.getInstance().post("StealActivity",true);
                            }
                        });
                        View ib_seize_continue_close = view.findViewById(R.id.ib_seize_continue_close);
                        ib_seize_continue_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                                finish();
                                RxBus.getInstance().post("StealActivity",true);
                            }
                        });
                    }
                })
                .setOutsideTouchable(false)//点击外部不消失
                .create();
        commonPop.showAtLocation(cl_userfarm, Gravity.CENTER, 0, 0);
    }


    private void showNoneGoodPop() {
        // Opens the "nothing left" popup, whose only button dismisses it and keeps the farm screen
        // open.
        commonPop = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_seize_notice)//设置弹窗布局
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        StrokeTextView stv_notice = view.findViewById(R.id.stv_notice);
                        stv_notice.setTexts("收下留情吧,ta已经没有东西可以被偷了");
                        View ib_seize_sure = view.findViewById(R.id.ib_seize_sure);
                        ib_seize_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(false)//点击外部不消失
                .create();
        commonPop.showAtLocation(cl_userfarm, Gravity.CENTER, 0, 0);
    }
    //种植作物
    private void showPlant(int seed_id,int seed_status,View v) {
        // Creates a crop image, measures it at its natural size and adds it to rl_userfarm_land
        // with margins that centre it over plot v. Each call adds a further ImageView.
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setPlant(seed_id,seed_status,imageView);
        // UNSPECIFIED with size 0 places no limit on the view, so with wrap_content the measured
        // size is the drawable's own size. With no image set it measures 0 by 0.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        imageView.measure(w, h);
        int measuredWidth = imageView.getMeasuredWidth();
        int measuredHeight = imageView.getMeasuredHeight();
        LogUtils.i(TAG,"measuredWidth==========="+measuredWidth+"measuredHeight=========="+measuredHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centring works as plot left 100, plot width 200 and image width 260 giving 100 - (260 -
        // 200) / 2 = 70. Integer division drops odd pixels, and the result is only correct once
        // the plot has been laid out, since getLeft and getWidth are 0 before layout.
        int left = v.getLeft() - (measuredWidth - v.getWidth()) / 2;
        int top = v.getTop() - (measuredHeight - v.getHeight()) / 2;
        params.setMargins(left,top,0,0);
        rl_userfarm_land.addView(imageView, params);
    }

    private void setPlant(int seedId, int seedState, ImageView iv_plant) {
        // The SeedUtil array is indexed by growth stage: 1 for unripe, 2 for ripe and 3 for the
        // scarecrow state 90. Index 0 is not read here.
        int[] seedBackground = SeedUtil.getSeedBackground(seedId);


        switch (seedState){
            //未成熟
            case 1:
                iv_plant.setImageResource(seedBackground[1]);
                break;
            //随时可以收
            case 2:
                iv_plant.setImageResource(seedBackground[2]);
                break;
            //残株
            case 3:
                // Stubble uses one shared wither image whatever the seed.
                iv_plant.setImageResource(R.mipmap.wither);
                break;
            //稻草人
            case 90:
                iv_plant.setImageResource(seedBackground[3]);
                break;

        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every path returns false, so the scroll view still handles all gestures itself. This
        // listener only logs move positions.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                return false;
            // ACTION_MOVE on any other view falls through to the final return false, which gives
            // the same result.
            case MotionEvent.ACTION_MOVE:
                switch (v.getId()){
                    case R.id.hvsv_home:
                        Log.i(TAG, "event.getX()-----"+event.getX()+"----event.getY()------"+event.getY());
                        return false;
                }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
