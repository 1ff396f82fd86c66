package com.fenrelor.myworld;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.module.activities.ActivitiesActivity;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.land.LandFragment;
import com.fenrelor.myworld.module.mail.MailActivity;
import com.fenrelor.myworld.module.pet.PetActivity;
import com.fenrelor.myworld.module.rank.RankActivity;
import com.fenrelor.myworld.module.recharge.GoldActivity;
import com.fenrelor.myworld.module.setting.SettingActivity;
import com.fenrelor.myworld.module.shop.ShopActivity;
import com.fenrelor.myworld.module.social.SocialActivity;
import com.fenrelor.myworld.module.steal.StealActivity;
import com.fenrelor.myworld.module.task.TaskActivity;
import com.fenrelor.myworld.module.warehouse.WarehouseActivity;
import com.fenrelor.myworld.module.wishtree.WishTreeFragment;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.LogUtils;
import com.shizhefei.view.hvscrollview.HVScrollView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * Home screen. It serves as its own view, as the touch listener for the scroll area, and as the
 * click listener for the home buttons.
 */
public class MainActivity extends BaseActivity<IHome.Presenter> implements View.OnClickListener, IHome.View, View.OnTouchListener {
    public static final String TAG = "MainActivity";
    /**
     * Cache key shared with HomePresenter, which stores the raw user-info JSON under it.
     */
    public static final String USERINFO = "userinfo";
    private TextView tv_main_tixian, tv_main_name, tv_main_gold,tv_main_diamond,tv_main_voucher;
    private ImageButton ib_hp_btn_warehouse, ib_hp_btn_mail, ib_hp_btn_notice;//仓库,信箱,通知
    private ImageButton ib_hp_btn_mall, ib_hp_btn_steal_rob, ib_hp_btn_ranking; //商城,偷抢,排行
    private ImageView iv_head_frame, iv_main_pet;// 用户头像,宠物
    private Button ib_hp_btn_teacher; //导师
    private RelativeLayout rl_home;
    private HVScrollView hvsv_home;
    private ImageButton ib_hp_btn_activity;
    private Observable observable;

    // 主页
    @Override
    protected int attachLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        hvsv_home = findViewById(R.id.hvsv_home);
        // The scroll is posted so it runs after layout; before that the scroll view has no size to
        // scroll within.
        moveToFarm();
        //加载农场
        getSupportFragmentManager().beginTransaction().replace(R.id.iv_wooden_stake, LandFragment.newInstance()).commit();
        //加载摘金币界面
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_wishing_tree, WishTreeFragment.newInstance()).commit();
        hvsv_home.setOnTouchListener(this);
        rl_home = findViewById(R.id.rl_home);
        iv_head_frame = findViewById(R.id.iv_head_frame);
        tv_main_gold = findViewById(R.id.tv_main_gold);
        tv_main_diamond= findViewById(R.id.tv_main_diamond);
        tv_main_voucher= findViewById(R.id.tv_main_voucher);
        tv_main_tixian = findViewById(R.id.tv_main_tixian);
        tv_main_name = findViewById(R.id.tv_main_name);
        ib_hp_btn_mall = findViewById(R.id.ib_hp_btn_mall);
        ib_hp_btn_steal_rob = findViewById(R.id.ib_hp_btn_steal_rob);
        ib_hp_btn_teacher = findViewById(R.id.ib_hp_btn_teacher);
        ib_hp_btn_notice = findViewById(R.id.ib_hp_btn_notice);

        ib_hp_btn_warehouse = findViewById(R.id.ib_hp_btn_warehouse);
        ib_hp_btn_mail = findViewById(R.id.ib_hp_btn_mail);
        ib_hp_btn_ranking = findViewById(R.id.ib_hp_btn_ranking);
        iv_main_pet = findViewById(R.id.iv_main_pet);
        ib_hp_btn_activity = findViewById(R.id.ib_hp_btn_activity);
        // The name, gold and withdrawal texts get no click listener. Diamond and voucher both open
        // GoldActivity.
        iv_head_frame.setOnClickListener(this);
        tv_main_diamond.setOnClickListener(this);
        tv_main_voucher.setOnClickListener(this);
        ib_hp_btn_mall.setOnClickListener(this);
        ib_hp_btn_steal_rob.setOnClickListener(this);
        ib_hp_btn_teacher.setOnClickListener(this);
        ib_hp_btn_notice.setOnClickListener(this);
        ib_hp_btn_warehouse.setOnClickListener(this);
        ib_hp_btn_mail.setOnClickListener(this);
        ib_hp_btn_ranking.setOnClickListener(this);
        iv_main_pet.setOnClickListener(this);
        ib_hp_btn_activity.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter.doLoadData();
    }

    @Override
    public void onInitData(UserInfoBean userInfoBean) {
        // A null bean leaves every field showing its previous text.
        if (userInfoBean != null) {
            // Concatenating with "" makes setText take a String; a bare int would be read as a
            // string resource id.
            tv_main_gold.setText(""+ userInfoBean.getIntergral ());
            tv_main_diamond.setText(""+ userInfoBean.getDiamond ());
            tv_main_voucher.setText(""+ userInfoBean.getCoupons());
            // The amount is shown with the yuan suffix, e.g. 12.5 becomes "12.5元".
            tv_main_tixian.setText(userInfoBean.getAllintergral() + "元");
            tv_main_name.setText(userInfoBean.getNickname());
            ImageLoader.loadRoundCrop(this, userInfoBean.getAvatar(), iv_head_frame);
        }

    }

    @Override
    protected void fetchData() {
        // The subscription is kept in a field so that onDestroy can unregister it under the same
        // TAG. Every posted value, true or false, triggers a full reload of the user info.
        observable = RxBus.getInstance().register(TAG);
        observable.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                LogUtils.i(TAG, "subscribe==========" + aBoolean);
                presenter.doLoadData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    ///到农场立位置
    private void moveToFarm() {
        hvsv_home.post(new Runnable() {
            @Override
            public void run() {
                hvsv_home.scrollTo((int) getResources().getDimension(R.dimen.home_x), (int) getResources().getDimension(R.dimen.home_y));
            }
        });
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.iv_head_frame:
//                设置界面
                startAction(SettingActivity.class);
                break;
            case R.id.ib_hp_btn_mall:
//                商城
                startAction(ShopActivity.class);
                break;
            case R.id.ib_hp_btn_steal_rob:
//                偷抢界面
                startAction(StealActivity.class);
                break;
            case R.id.ib_hp_btn_teacher:
//                导师界面
                startAction(SocialActivity.class);
                break;
            case R.id.ib_hp_btn_notice:
//                通知任务界面
                startAction(TaskActivity.class);
                break;
            case R.id.iv_main_pet:
//                宠物界面
                startAction(PetActivity.class);
                break;
            case R.id.ib_hp_btn_warehouse:
//                仓库界面
                startAction(WarehouseActivity.class);
                break;
            case R.id.ib_hp_btn_mail:
//                  信箱
                startAction(MailActivity.class);
                break;
            case R.id.ib_hp_btn_ranking:
//                  排名
                startAction(RankActivity.class);
                break;
            case R.id.ib_hp_btn_activity:
//                  活动
                startAction(ActivitiesActivity.class);
                break;
            case R.id.tv_main_diamond:   case R.id.tv_main_voucher:
                startAction(GoldActivity.class);
                break;
        }

    }

    /**
     * Only a null argument creates a HomePresenter bound to this activity. A non-null argument
     * leaves this.presenter unchanged.
     */
    @Override
    public void setPresenter(IHome.Presenter presenter) {

        if (presenter == null) {
            this.presenter = new HomePresenter(this);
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
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // DOWN and UP do nothing. Only MOVE on hvsv_home logs the touch coordinates.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                switch (view.getId()) {
                    case R.id.hvsv_home:
                        Log.i(TAG, "event.getX()-----" + motionEvent.getX() + "----event.getY()------" + motionEvent.getY());
                        break;
                }
                break;
        }
        // Returning false leaves the event to the HVScrollView, so dragging still scrolls the home
        // map.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregister first so that no bus event starts a reload during teardown.
        RxBus.getInstance().unregister(TAG, observable);
        // The close request reports the cached "nowtime" value. Its reply can arrive after
        // destruction; the only view call it makes there is onShowNetError, which is empty here.
        presenter.requestClose();
        super.onDestroy();

    }
}
