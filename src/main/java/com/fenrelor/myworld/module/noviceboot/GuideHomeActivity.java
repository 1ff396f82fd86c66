/*
 * Runs a scripted beginner tour over the farm home screen. initView binds the views, scrolls the
 * home scroller to a fixed farm offset, puts the wish-tree fragment in its container, shows guide
 * overlay 6 and marks the first plot openable. initData fetches the user profile, caches it and
 * fills the header. fetchData listens on the RxBus stream named by TAG, where command 1 swaps
 * guide 6 for guide 7, and onDestroy unregisters that stream. Tapping the plot toggles a roulette
 * popup styled by the plot's LandView state; isShowPop and popSet track the popups added to the
 * plot container.
 */
package com.fenrelor.myworld.module.noviceboot;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.LoginBean;
import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.login.LoginActivity;
import com.fenrelor.myworld.module.wishtree.WishTreeFragment;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;
import com.fenrelor.myworld.widget.LandView;
import com.shizhefei.view.hvscrollview.HVScrollView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Iterator;

public class GuideHomeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Used both for logging and as the RxBus registration key, so posts to this tag are what drive
     * the guide from 6 to 7.
     */
    public static final String TAG = "GuideHomeActivity";
    private HVScrollView hvsv_home;
    private ImageButton ib_hp_btn_mall;
    private ImageButton ib_hp_btn_activity;
    private ImageButton ib_hp_btn_notice;
    private ImageButton ib_hp_btn_ranking;
    private ImageButton ib_hp_btn_warehouse;
    private ImageButton ib_hp_btn_mail;
    private ImageButton ib_hp_btn_steal_rob;
    private Button ib_hp_btn_teacher;
    /**
     * Container holding the plot. Popups are added to it in showPopup and detached from it in
     * removePop, and their margins are in its coordinates.
     */
    private RelativeLayout cl_land1;
    /**
     * Set true when showPopup adds a popup and false in removePop, letting showLandPop decide
     * between opening and closing.
     */
    private boolean isShowPop;
    /**
     * Raw set of popup views currently added to cl_land1, kept so removePop can detach every one
     * of them.
     */
    private HashSet popSet;
    /**
     * The plot whose popup button was last pressed, read back from that button's tag.
     */
    private LandView currentLand;
    private LandView land1;
    private RelativeLayout rl_home;
    private ImageView iv_head_frame;
    private TextView tv_main_gold;
    private TextView tv_main_diamond;
    private TextView tv_main_voucher;
    private TextView tv_main_tixian;
    private TextView tv_main_name;
    private ImageView iv_main_pet;
    /**
     * ACache key under which the raw profile JSON body is stored.
     */
    public static final String USERINFO = "userinfo";
    private View cl_guide1;
    private View cl_guide2;
    private View cl_guide5;
    private View cl_guide6;
    private View cl_guide7;
    /**
     * RxBus stream registered under TAG in fetchData. The same object is handed back to unregister
     * in onDestroy.
     */
    private Observable observable;
    private ImageView iv_guide1_bg;
    private ImageView iv_guide2_bg;
    private ImageButton ib_guide2_get;
    private ImageView iv_guide5_arrows;
    private ImageView iv_guide5_prompt;
    private ImageView iv_guide6_arrows;
    private ImageView iv_guide6_prompt;
    private ImageView iv_guide7_arrows;
    private ImageView iv_guide7_prompt;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_guidehome;
    }

    @Override
    protected void initView() {

        // Bound first because moveToFarm posts its scroll to this view.
        hvsv_home = findViewById(R.id.hvsv_home);
        moveToFarm();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace drops any fragment already in the container before adding the new wish-tree
        // fragment.
        transaction.replace(R.id.fl_wishing_tree, WishTreeFragment.newInstance());
        transaction.commit();
        // Created here, before any click can reach showPopup or removePop, both of which read it.
        popSet = new HashSet();
        cl_land1 = findViewById(R.id.view_guide_fram);
        // The plot is looked up inside the guide farm container, which is also the parent that
        // popups are added to.
        land1 = cl_land1.findViewById(R.id.land1);
        land1.setOnClickListener(this);
        findViewById(R.id.ib_hp_btn_mall).setOnClickListener(this);
        // The touch listener only logs coordinates and returns false, so scrolling itself is left
        // to the scroller.
        hvsv_home.setOnTouchListener(this);
        rl_home = findViewById(R.id.rl_home);
        iv_head_frame = findViewById(R.id.iv_head_frame);
        tv_main_gold = findViewById(R.id.tv_main_gold);
        tv_main_diamond = findViewById(R.id.tv_main_diamond);
        tv_main_voucher = findViewById(R.id.tv_main_voucher);
        tv_main_tixian = findViewById(R.id.tv_main_tixian);
        tv_main_name = findViewById(R.id.tv_main_name);
        iv_main_pet = findViewById(R.id.iv_main_pet);
        cl_guide1 = findViewById(R.id.cl_guide1);
        cl_guide2 = findViewById(R.id.cl_guide2);
        cl_guide5 = findViewById(R.id.cl_guide5);
        cl_guide6 = findViewById(R.id.cl_guide6);
        cl_guide7 = findViewById(R.id.cl_guide7);
        iv_guide1_bg = findViewById(R.id.iv_guide1_bg);
        iv_guide2_bg = findViewById(R.id.iv_guide2_bg);
        ib_guide2_get = findViewById(R.id.ib_guide2_get);
        iv_guide5_arrows = findViewById(R.id.iv_guide5_arrows);
        iv_guide5_prompt = findViewById(R.id.iv_guide5_prompt);
        iv_guide6_arrows = findViewById(R.id.iv_guide6_arrows);
        iv_guide6_prompt = findViewById(R.id.iv_guide6_prompt);
        iv_guide7_arrows = findViewById(R.id.iv_guide7_arrows);
        iv_guide7_prompt = findViewById(R.id.iv_guide7_prompt);
        // Guide 6 is the overlay opened at start. An RxBus command 1 later replaces it with guide
        // 7.
        showGuide6();
        cl_guide1.setOnClickListener(this);
        cl_guide2.setOnClickListener(this);
        ib_guide2_get.setOnClickListener(this);
        // Putting land1 in LAND_CAN_OPEN makes its first popup offer the open-plot button.
        initFarm();
    }

    /**
     * Shows overlay 7 with a bobbing arrow and a frame-by-frame prompt. The casts require
     * translate_updown to load as an AnimationSet and animation1 to be an AnimationDrawable;
     * otherwise a ClassCastException is thrown.
     */
    private void showGuide7(){
        cl_guide7.setVisibility(View.VISIBLE);
        AnimationSet translateUpDown = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.translate_updown);
        iv_guide7_arrows.startAnimation(translateUpDown);
        iv_guide7_prompt.setImageResource(R.drawable.animation1);
        AnimationDrawable anim = (AnimationDrawable) iv_guide7_prompt.getDrawable();
        anim.start();
    }

    /**
     * INVISIBLE hides overlay 7 while keeping its layout space.
     */
    private void hideGuide7(){
        cl_guide7.setVisibility(View.INVISIBLE);
    }

    /**
     * Same steps as showGuide7, applied to overlay 6 and its arrow and prompt views.
     */
    private void showGuide6(){
        cl_guide6.setVisibility(View.VISIBLE);
        AnimationSet translateUpDown = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.translate_updown);
        iv_guide6_arrows.startAnimation(translateUpDown);
        iv_guide6_prompt.setImageResource(R.drawable.animation1);
        AnimationDrawable anim = (AnimationDrawable) iv_guide6_prompt.getDrawable();
        anim.start();
    }

    private void hideGuide6(){
        cl_guide6.setVisibility(View.INVISIBLE);
    }

    /**
     * Same steps as showGuide7, applied to overlay 5 and its arrow and prompt views.
     */
    private void showGuide5(){
        cl_guide5.setVisibility(View.VISIBLE);
        AnimationSet translateUpDown = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.translate_updown);
        iv_guide5_arrows.startAnimation(translateUpDown);
        iv_guide5_prompt.setImageResource(R.drawable.animation1);
        AnimationDrawable anim = (AnimationDrawable) iv_guide5_prompt.getDrawable();
        anim.start();
    }

    private void hideGuide5(){
        cl_guide5.setVisibility(View.INVISIBLE);
    }
    private void initFarm() {
        land1.setLandState(LandView.LAND_CAN_OPEN);
    }

    /**
     * Builds an endless spin about the view's centre, with both pivots at 0.5 relative to itself.
     * It turns 0 to 360 degrees every 8000 ms at a constant rate, and a repeat count of -1 means
     * infinite. setAnimation only attaches it, so it starts when the view is next drawn.
     */
    private void startRotate(View v) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);

        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(8000);//设置动画持续周期
        rotate.setRepeatCount(-1);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(0);
        v.setAnimation(rotate);
    }

    /**
     * Builds the same endless 8000 ms centre rotation as startRotate and attaches it to the view.
     */
    private void startTranslate(View v) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);

        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(8000);//设置动画持续周期
        rotate.setRepeatCount(-1);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(0);
        v.setAnimation(rotate);
    }


    /**
     * Stops and detaches whatever animation the view carries, such as the spin set by startRotate.
     */
    private void cleanAnimation(View v) {
        v.clearAnimation();
    }

    @Override
    protected void initData() {
        // The login JSON passed under LoginActivity.USER is logged and parsed. The header data
        // comes from the separate request in loadUserInfo.
        String loginStr = getIntent().getStringExtra(LoginActivity.USER);
        LogUtils.i(TAG, "LoginBean=============" + loginStr);
        LoginBean loginBean = JsonUtil.getObj(loginStr, LoginBean.class);
        loadUserInfo();
    }

    /**
     * Requests the profile with code 11003 and no payload on the IO scheduler, handling the reply
     * on the main thread. On code 0 the raw body is cached under USERINFO, parsed into
     * UserInfoBean, stored in the static InitApp.userInfoBean and shown. A nonzero code leaves
     * everything untouched, and errors are only logged.
     */
    private void loadUserInfo() {
        RetrofitFactory.getRetrofit()
                .create(IUserApi.class)
                .getInfo(RequestUtil.createBody(this, 11003, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(@NonNull BaseBean baseBean) throws Exception {
                                   LogUtils.i(TAG, "baseBean=====" + baseBean.toString());

                                   if (baseBean.getCode() == 0) {
                                       ACache aCache = ACache.get(GuideHomeActivity.this);

                                       aCache.put(USERINFO, baseBean.getBody());
                                       UserInfoBean userInfoBean = JsonUtil.getObj(baseBean.getBody(), UserInfoBean.class);
                                       InitApp.userInfoBean = userInfoBean;
                                       onInitData(userInfoBean);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                Log.i(TAG, "异常----------" + throwable.toString());
                            }
                        });
    }

    /**
     * A null profile leaves the header unchanged. Numbers are turned into strings by appending an
     * empty string, because setText with an int would be read as a resource id. The gold field
     * shows getIntergral.
     */
    public void onInitData(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            tv_main_gold.setText(userInfoBean.getIntergral() + "");
            tv_main_diamond.setText(userInfoBean.getDiamond() + "");
            tv_main_voucher.setText(userInfoBean.getCoupons() + "");
            tv_main_name.setText(userInfoBean.getNickname());
            ImageLoader.loadRoundCrop(this, userInfoBean.getAvatar(), iv_head_frame);
        }
    }

    @Override
    protected void fetchData() {
        // Registering under TAG means only posts sent to that tag reach this activity.
        observable = RxBus.getInstance().register(TAG);
        observable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer cmd) throws Exception {
                LogUtils.i(TAG, "subscribe==========" + cmd);
                // Command 1 advances the tour from guide 6 to guide 7. Any other value is logged
                // and ignored.
                if(cmd == 1){
                    hideGuide6();
                    showGuide7();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void moveToFarm() {
        // post runs the scroll later on the main thread, after the scroller has been attached and
        // laid out, rather than during initView.
        hvsv_home.post(new Runnable() {
            @Override
            public void run() {
                // The dimension resources are converted to pixels and truncated to int to give the
                // scroll offsets.
                hvsv_home.scrollTo((int) getResources().getDimension(R.dimen.home_x), (int) getResources().getDimension(R.dimen.home_y));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves the mall button, the guide overlays, the plot and the popup buttons,
        // all of which register this activity as their listener.
        switch (v.getId()) {
            case R.id.ib_hp_btn_mall:
                startAction(GuideShopActivity.class);
                break;
            // Moves from guide 1 to guide 2: the old background stops animating and the new one
            // starts spinning.
            case R.id.cl_guide1:
                cl_guide1.setVisibility(View.INVISIBLE);
                cleanAnimation(iv_guide1_bg);
                cl_guide2.setVisibility(View.VISIBLE);
                startRotate(iv_guide2_bg);
                break;
            // Claiming the guide 2 reward hides that overlay and stops its spin.
            case R.id.ib_guide2_get:
                cl_guide2.setVisibility(View.INVISIBLE);
                cleanAnimation(iv_guide2_bg);
                break;

            // Popup buttons act on the plot stored in their tag. Every open popup is then removed,
            // which also clears isShowPop.
            case R.id.ib_land1:
                check1Action(v);
                removePop();
                break;
            case R.id.ib_land2:
                check2Action(v);
                removePop();
                break;
            // Tapping the plot toggles its popup.
            case R.id.land1:
                showLandPop(land1);
                break;
        }
    }

    /**
     * Toggles the popup: it opens one when none is showing and otherwise removes all of them, so a
     * second tap closes instead of stacking another popup.
     */
    private void showLandPop(LandView v) {
        if (!isShowPop) {
            showPopup(v);
        } else {
            removePop();
            isShowPop = false;
        }
    }

    /**
     * Clears the flag first, even when the set is empty. Each popup is then detached from cl_land1
     * and dropped through the iterator's remove, which avoids a ConcurrentModificationException
     * while iterating.
     */
    public void removePop() {
        isShowPop = false;
        if (popSet == null || popSet.size() == 0) {
            return;
        }
        Iterator it = popSet.iterator();
        while (it.hasNext()) {
            View v = (View) it.next();
            cl_land1.removeView(v);
            it.remove();
        }
    }

    /**
     * Inflates the roulette popup, styles its two buttons by the plot's state, and places it
     * centred over the plot. Both buttons carry the plot as their tag, which check1Action and
     * check2Action read back.
     */
    private void showPopup(LandView land) {
        int landState = land.getLandState();
        View v = LayoutInflater.from(this).inflate(R.layout.popular_land1, null);
        ImageView ib_landbg = v.findViewById(R.id.ib_landbg);
        ImageButton ib_land1 = v.findViewById(R.id.ib_land1);
        ImageButton ib_land2 = v.findViewById(R.id.ib_land2);
        TextView tv_time1 = v.findViewById(R.id.tv_time1);
        TextView tv_time2 = v.findViewById(R.id.tv_time2);
        ib_land1.setOnClickListener(this);
        ib_land2.setOnClickListener(this);
        ib_land1.setTag(land);
        ib_land2.setTag(land);
        // In the cold-down states, the busy slot is dimmed and disabled, and the other slot is
        // enabled only if its fertilizer count is nonzero. For example, LAND_COLD_DOWN_ONE with
        // fertilizer[1] equal to 0 leaves ib_land2 at 0.5 alpha and unclickable.
        switch (landState) {
            case LandView.LAND_CLOSE:
                // For a closed plot the popup is still added and recorded, but as GONE it takes no
                // space and receives no taps.
                v.setVisibility(View.GONE);
                break;
            case LandView.LAND_CAN_OPEN:
                ib_landbg.setBackgroundResource(R.mipmap.roulette_1);
                ib_land1.setBackgroundResource(R.mipmap.roulette_btn_kaikeng);
                ib_land2.setVisibility(View.GONE);
                break;
            case LandView.LAND_OPENED:
                ib_landbg.setBackgroundResource(R.mipmap.roulette_1);
                ib_land2.setVisibility(View.GONE);
                break;
            case LandView.LAND_COLD_DOWN_ONE:
                ib_landbg.setBackgroundResource(R.mipmap.roulette_2);
                ib_land1.setBackgroundResource(R.mipmap.roulette_btn_fertilizer_1);
                ib_land2.setBackgroundResource(R.mipmap.roulette_btn_fertilizer_3);
                ib_land1.setAlpha(0.5f);
                ib_land1.setClickable(false);
                ib_land2.setClickable(land.fertilizer[1] != 0);
                ib_land2.setAlpha(land.fertilizer[1] == 0 ? 0.5f : 1f);
                break;
            case LandView.LAND_COLD_DOWN_TWO:
                ib_landbg.setBackgroundResource(R.mipmap.roulette_2);
                ib_land1.setBackgroundResource(R.mipmap.roulette_btn_fertilizer_1);
                ib_land2.setBackgroundResource(R.mipmap.roulette_btn_fertilizer_3);
                ib_land2.setAlpha(0.5f);
                ib_land2.setClickable(false);
                ib_land1.setClickable(land.fertilizer[0] != 0);
                ib_land1.setAlpha(land.fertilizer[0] == 0 ? 0.5f : 1f);
                break;
            case LandView.LAND_UNRIPE:
                // An unripe plot with a nonzero task id shows the remove and task buttons. Without
                // a task, the time label is shown and the picking button is dimmed and disabled.
                int task_id = land.getFieldInfo().getTask_id();
                if (task_id != 0) {
                    ib_landbg.setBackgroundResource(R.mipmap.roulette_2);
                    ib_land1.setBackgroundResource(R.mipmap.roulette_btn_remove);
                    ib_land2.setBackgroundResource(R.mipmap.roulette_btn_task_details);
                } else {
                    tv_time1.setVisibility(View.VISIBLE);
                    ib_landbg.setBackgroundResource(R.mipmap.roulette_2);
                    ib_land1.setBackgroundResource(R.mipmap.roulette_btn_picking);
                    ib_land2.setBackgroundResource(R.mipmap.roulette_btn_task_details);
                    ib_land1.setAlpha(0.5f);
                    ib_land1.setClickable(false);

                }
                break;
            case LandView.LAND_HARVEST:
                ib_landbg.setBackgroundResource(R.mipmap.roulette_1);
                ib_land1.setBackgroundResource(R.mipmap.roulette_btn_picking);
                ib_land2.setVisibility(View.GONE);

                break;
            case LandView.LAND_WITHERED:
                ib_landbg.setBackgroundResource(R.mipmap.roulette_2);
                ib_land1.setBackgroundResource(R.mipmap.roulette_btn_remove);
                ib_land2.setBackgroundResource(R.mipmap.roulette_btn_task_details);
                break;
        }

        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the popup's natural
        // size. getWidth and getHeight stay 0 because the popup has not been laid out yet.
        v.measure(0, 0);
        int width = v.getMeasuredWidth();// 获取消息框宽度
        int height = v.getMeasuredHeight();// 获取消息框高度
        int mwidth = v.getWidth();
        int mheight = v.getHeight();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the popup on the plot. For example, a 300 px wide popup over a 100 px plot at
        // left 200 gives x = 200 - (300 - 100) / 2 = 100; y is found the same way from top and
        // height.
        int x = (land.getLeft()) - (width - land.getWidth()) / 2;
        int y = (land.getTop()) - (height - land.getHeight()) / 2;
        params.setMargins(x, y, 0, 0);
        cl_land1.addView(v, params);
        // Recorded so removePop can detach it later.
        popSet.add(v);
        isShowPop = true;
    }

    /**
     * Records the tagged plot as currentLand and takes no further action for any state.
     */
    private void check2Action(View v) {
        currentLand = (LandView) v.getTag();
        switch (currentLand.getLandState()) {
            default:
                break;
        }
    }
    /**
     * Reads the plot from the button's tag and acts by its state. An openable plot is opened, and
     * an opened plot leads to the guide seed house. Other states trigger nothing.
     */
    private void check1Action(View v) {
        currentLand = (LandView) v.getTag();
        switch (currentLand.getLandState()) {

            case LandView.LAND_CAN_OPEN:
                openLand(currentLand);
                break;
            case LandView.LAND_OPENED:
                startAction(GuideSeedHouseActivity.class);
                break;
            case LandView.LAND_UNRIPE:
                int task_id = currentLand.getFieldInfo().getTask_id();
                break;
        }
    }

    /**
     * Only changes the plot's local state to LAND_OPENED, so the next popup shows the opened-plot
     * layout. No request is sent.
     */
    private void openLand(LandView currentLand) {
        currentLand.setLandState(LandView.LAND_OPENED);
    }
    /**
     * The loading and error callbacks from the base view have no effect on this screen.
     */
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
    public void setPresenter(Object presenter) {

    }

    /**
     * While a finger drags over the home scroller this only logs coordinates. Returning false
     * leaves the event for the scroller to handle.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                switch (v.getId()) {
                    case R.id.hvsv_home:
                        Log.i(TAG, "event.getX()-----" + event.getX() + "----event.getY()------" + event.getY());
                        break;
                }
                break;
        }
        return false;
    }

    /**
     * Unregisters the stream from fetchData so later posts under TAG no longer reach this
     * activity's views.
     */
    @Override
    protected void onDestroy() {
        RxBus.getInstance().unregister(TAG, observable);
        super.onDestroy();
    }
}
