/*
 * Drives the wish tree screen as the view half of IWishTree. Tree state posted over RxBus goes
 * through refreshWishTree, which sets the tree image, the wish button, the labels and a countdown.
 * The seed picker opens through presenter.loadWishTreeList and then initWishTree, and tapping a
 * seed icon plants it through presenter.plantWishTree. One java.util.Timer runs two tasks, the
 * per-second countdown and the help bubble timeout, and both only post messages to the handler,
 * which does the view work on its own thread. initView must run before fetchData or any click,
 * because it creates the timer and finds every view these paths use.
 */
package com.fenrelor.myworld.module.wishtree;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.bean.farm.FarmInfoBean;
import com.fenrelor.myworld.bean.farm.WishPlantBean;
import com.fenrelor.myworld.bean.farm.WishSeedBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.TimeUtil;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.WishTree;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Wish tree screen. Planted tree state arrives over RxBus under TAG, and help notices arrive under
 * NOTICE_TAG. Status 1 is the blessing phase and status 2 the wishing phase, and each has its own
 * countdown.
 */
public class WishTreeFragment extends BaseFragment<IWishTree.Presenter> implements IWishTree.View
        , View.OnClickListener, WishTree.IconClickListener {

    public static final String TAG="WishTreeFragment";
    public static final String NOTICE_TAG="WishTreeFragment1";

    /**
     * True while the seed picker panel is open. initWishTree sets it to true and closeWishTree
     * sets it to false, and checkShowTree reads it to decide between closing the panel and asking
     * for a fresh list.
     */
    private boolean isShowTree;
    private WishTimerTask wishTimerTask;

    /**
     * Five picker slots; initWishTree chooses which ones are visible from the size of the seed
     * list.
     */
    private WishTree wt1, wt2, wt3, wt4, wt5;

    /**
     * Entries from the last seed list, filled by initWishTree for lists of two to five seeds.
     */
    private WishSeedBean wishSeedBean1, wishSeedBean2, wishSeedBean3, wishSeedBean4, wishSeedBean5;

    private StrokeTextView stv_wishtree_mywish, stv_wishtree_wishnum, stv_wishtree_time;

    private ImageButton ib_wishtree_show;
    private ImageButton ib_wishtree_wish;

    private ConstraintLayout cl_wishtree;

    private int wishTreeId;     //树的种类
    private int wishTreeStatus; //树的成长状态
    /**
     * Counted in seconds: the handler lowers it by one on each 1000 ms tick of WishTimerTask.
     */
    private int wishTime;       //成长或成熟时间

    private int cloudTime = 5;  //气泡显示时间
    private CloudTimerTask cloudTimerTask;

    /**
     * Shared by both timer tasks on a single background thread, so a cancel or purge here affects
     * the queue for both.
     */
    private Timer timer;
    /**
     * Holds the three bubble TextViews in layout order; getRandNum returns 0 to 2, so the list
     * must hold exactly three entries.
     */
    private List<View> clouds = new ArrayList<>();
    /**
     * Replaced whole by each non-null NOTICE_TAG post and stored as given, not copied; it stays
     * empty until the first post arrives.
     */
    private List<String> wishnotice = new ArrayList<>();
    private TextView tv_wishtree_cloud1, tv_wishtree_cloud2, tv_wishtree_cloud3;
    /**
     * The last tree state passed to refreshWishTree; while it is null, doWish ignores taps on the
     * wish button.
     */
    private FarmInfoBean.Wish wish;

    public static WishTreeFragment newInstance(){
        WishTreeFragment fragment = new WishTreeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_wishtree;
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

    /**
     * Ignores the argument and creates a WishTreePresenter bound to this view once; later calls
     * keep the existing presenter.
     */
    @Override
    public void setPresenter(IWishTree.Presenter presenter) {
        if (this.presenter == null) {
            this.presenter = new WishTreePresenter(this);
        }
    }

    /**
     * Any status other than 1 or 2 leaves the time label unchanged.
     */
    private void showWishTime(){
        if (wishTreeStatus==1){
            stv_wishtree_time.setTexts("成长期:"+TimeUtil.secToTime(wishTime));
        }else if (wishTreeStatus==2){
            stv_wishtree_time.setTexts("成熟期:"+TimeUtil.secToTime(wishTime));
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the timer tasks, which run on the Timer thread, reach the views only through this handler.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example: with wishTime at 2, the ticks show 1 and then 0; the third tick
                    // takes it to -1, which stops the countdown and posts to LandFragment, so zero
                    // stays on screen for one second.
                    wishTime--;
                    if (wishTime >= 0) {
                        showWishTime();
                    } else {
                        stopTime();
                        RxBus.getInstance().post("LandFragment",true);
                    }
                    break;
                case 2:
                    cloudTime--;
                    // startCloudTime resets cloudTime to 5, so the bubble hides on the fifth tick,
                    // about five seconds after it appears.
                    if (cloudTime == 0) {
                        // Only the bubble task is cancelled; the wish countdown keeps running on
                        // the same timer.
                        cloudTimerTask.cancel();
                        hideAllClouds();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView(View rootView) {
        // A view recreated on this instance gets a new timer (onDestroyView cancelled the old one),
        // only its own bubbles, and a closed picker.
        timer = new Timer();
        clouds.clear();
        isShowTree = false;
        rootView.findViewById(R.id.ib_wishtree_show).setOnClickListener(this);
        cl_wishtree = rootView.findViewById(R.id.cl_wishtree);
        ib_wishtree_show = rootView.findViewById(R.id.ib_wishtree_show);
        ib_wishtree_wish = rootView.findViewById(R.id.ib_wishtree_wish);
        // Stays disabled until a tree state arrives through refreshWishTree.
        ib_wishtree_wish.setEnabled(false);

        stv_wishtree_mywish = rootView.findViewById(R.id.stv_wishtree_mywish);
        stv_wishtree_wishnum = rootView.findViewById(R.id.stv_wishtree_wishnum);
        stv_wishtree_time = rootView.findViewById(R.id.stv_wishtree_time);
        //帮助说明
        rootView.findViewById(R.id.ib_wishtree_prompt).setOnClickListener(this);

        tv_wishtree_cloud1 = rootView.findViewById(R.id.tv_wishtree_cloud1);
        tv_wishtree_cloud2 = rootView.findViewById(R.id.tv_wishtree_cloud2);
        tv_wishtree_cloud3 = rootView.findViewById(R.id.tv_wishtree_cloud3);
        clouds.add(tv_wishtree_cloud1);
        clouds.add(tv_wishtree_cloud2);
        clouds.add(tv_wishtree_cloud3);

        //根据位置摆放树
        wt1 = rootView.findViewById(R.id.wt1);
        wt2 = rootView.findViewById(R.id.wt2);
        wt3 = rootView.findViewById(R.id.wt3);
        wt4 = rootView.findViewById(R.id.wt4);
        wt5 = rootView.findViewById(R.id.wt5);

        // Icon taps on the slots come back through onIconClick.
        ib_wishtree_wish.setOnClickListener(this);
        wt1.setIconClickListener(this);
        wt2.setIconClickListener(this);
        wt3.setIconClickListener(this);
        wt4.setIconClickListener(this);
        wt5.setIconClickListener(this);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void fetchData() {
        // No scheduler is set on either subscription here, so the consumers run on whatever thread
        // posts to RxBus.
        observable = RxBus.getInstance().register(TAG);
        observable.subscribe(new Consumer<FarmInfoBean.Wish>() {
            @Override
            public void accept(@NonNull FarmInfoBean.Wish wish) throws Exception {
                // A seed_id of 0 means no tree is planted: the tree controls are hidden and the
                // empty plot image wt0 is shown.
                if (wish.getSeed_id()!=0){
                    refreshWishTree(wish);
                }else{
                    HideWishTree();
                }
            }
        });
        noticeObservable = RxBus.getInstance().register(NOTICE_TAG);
        noticeObservable.subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(@NonNull List<String> strings) throws Exception {
                // A null list is ignored, so the previous notices stay in use.
                if (strings!=null){
                    wishnotice=strings;
                }
            }
        });
    }

    /**
     * Kept so that onDestroyView can unregister the same instances it registered.
     */
    private Observable observable;
    private Observable noticeObservable;

    /**
     * The order of steps matters. closeWishTree first hides the picker, showWishTree then enables
     * the wish button, and the status branch overrides that with the isbless or iswish flag. Any
     * other status leaves the labels and wishTime as they were, and the countdown restarts from
     * that value.
     */
    private void refreshWishTree(FarmInfoBean.Wish wishp) {
        wish = wishp;
        //重新加载前先还原成最初状态
        closeWishTree();

        wishTreeId = wish.getSeed_id();
        wishTreeStatus = wish.getSeed_status();

        ib_wishtree_show.setBackgroundResource(getWishTree());
        showWishTree();
        if (wishTreeStatus == 1) {
            int isbless = wish.getIsbless();
            // Example: isbless 1 disables the button and shows "我要祝福 1/1"; isbless 0 enables it
            // and shows "0/1".
            ib_wishtree_wish.setEnabled(isbless == 0);
            stv_wishtree_mywish.setTexts("我要祝福 " +isbless + "/1");
            stv_wishtree_wishnum.setTexts("祝福人数:" + wish.getBless_has_num()+"/"+wish.getWish_num());
            wishTime = wish.getBless_time();
        } else if (wishTreeStatus == 2) {
            int iswish = wish.getIswish();
            ib_wishtree_wish.setEnabled(iswish == 0);
            stv_wishtree_mywish.setTexts("我要许愿 " +iswish + "/1");
            stv_wishtree_wishnum.setTexts("许愿人数:" + wish.getWish_has_num() +"/"+wish.getWish_num());
            wishTime = wish.getWish_time();
        }
        showWishTime();
        startTime();
    }

    /**
     * Cancelling the previous task keeps a single countdown task ticking, so wishTime is never
     * lowered twice per second. purge drops cancelled tasks from the timer queue. With fixed
     * delay, the first tick comes after 1000 ms and the next ones follow every 1000 ms.
     */
    private void startTime() {
        if (wishTimerTask != null) {
            wishTimerTask.cancel();
        }
        timer.purge();
        wishTimerTask = new WishTimerTask();
        timer.schedule(wishTimerTask, 1000, 1000);
    }

    /**
     * Cancels only the wish countdown task; the timer and any bubble task keep running.
     */
    private void stopTime() {
        if (wishTimerTask != null) {
            wishTimerTask.cancel();
        }
    }

    /**
     * Runs on the Timer thread and only posts what=1, so the countdown is read and written on the
     * handler's thread.
     */
    class WishTimerTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Posts what=2 so that the bubble countdown and its hiding run on the handler's thread.
     */
    class CloudTimerTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Makes the show button unclickable so the picker can't be opened while a tree is planted.
     */
    private void showWishTree() {
        ib_wishtree_wish.setEnabled(true);
        ib_wishtree_wish.setVisibility(View.VISIBLE);
        stv_wishtree_mywish.setVisibility(View.VISIBLE);
        stv_wishtree_wishnum.setVisibility(View.VISIBLE);
        stv_wishtree_time.setVisibility(View.VISIBLE);
        ib_wishtree_show.setClickable(false);
    }

    /**
     * Restores the empty plot: the controls become invisible, the wish button is disabled, and the
     * show button becomes clickable again so a seed can be chosen.
     */
    private void HideWishTree() {
        ib_wishtree_wish.setEnabled(false);
        ib_wishtree_wish.setVisibility(View.INVISIBLE);
        stv_wishtree_mywish.setVisibility(View.INVISIBLE);
        stv_wishtree_wishnum.setVisibility(View.INVISIBLE);
        stv_wishtree_time.setVisibility(View.INVISIBLE);
        ib_wishtree_show.setClickable(true);
        ib_wishtree_show.setBackgroundResource(R.mipmap.wt0);
    }

    /**
     * Unregisters both RxBus streams and cancels the shared timer so no ticks reach the handler
     * after the views are gone. A cancelled Timer accepts no new tasks, so initView makes a new one.
     */
    @Override
    public void onDestroyView() {
        RxBus.getInstance().unregister(TAG,observable);
        RxBus.getInstance().unregister(NOTICE_TAG,noticeObservable);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * ib_wishtree_show only responds while no tree is planted, because showWishTree and
     * HideWishTree toggle whether it can be clicked.
     */
    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()){
            case R.id.ib_wishtree_show:
                checkShowTree();
                break;
            case R.id.ib_wishtree_wish:
                doWish();
                break;
            case R.id.ib_wishtree_prompt:
                showPrompt();
                break;
        }
    }

    /**
     * The tree status chooses the request: status 1 sends a blessing and status 2 sends a wish,
     * both for the order_sn of the last tree state. Any other status sends nothing.
     */
    private void doWish() {
        if (wish!=null){
            if (wishTreeStatus==1){
                presenter.doBlessing(wish.getOrder_sn());
            }else if (wishTreeStatus==2){
                presenter.doWish(wish.getOrder_sn());
            }
        }
    }

    /**
     * Hides every bubble first so only one is ever visible, then restarts the timeout so a new
     * bubble gets the full five ticks.
     */
    private void showPrompt() {
        hideAllClouds();
        startCloudTime();
        showOneCloud();
    }

    /**
     * Cancelling the pending bubble task stops repeated taps from stacking tasks that would each
     * lower cloudTime and hide the bubble early.
     */
    private void startCloudTime() {
        if (cloudTimerTask != null) {
            cloudTimerTask.cancel();
        }
        timer.purge();
        cloudTime = 5;
        cloudTimerTask = new CloudTimerTask();
        timer.schedule(cloudTimerTask, 1000, 1000);
    }

    private void showOneCloud() {
        // Picks one of the three bubbles at random; the cast holds because initView fills clouds
        // only with TextViews.
        TextView cloud = (TextView) clouds.get(getRandNum());
        if (cloud != null) {
            cloud.setVisibility(View.VISIBLE);
            // With no notices the bubble keeps whatever text it already has; a null entry is shown
            // as an empty string.
            if(wishnotice.size()!=0) {
                String string = wishnotice.get(new Random().nextInt(wishnotice.size()));
                string = string==null ? "" : string;
                cloud.setText(string);
            }
        }
    }

    /**
     * Creates a new Random on each call; the bound of 3 matches the three bubbles in clouds.
     */
    private int  getRandNum() {
        //产生0-2的随机数
        Random rand = new Random();
        return rand.nextInt(3);
    }

    private void hideAllClouds() {
        if (clouds.size()!=0) {
            for (View view : clouds) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opening is not done here. It waits for the presenter to call initWishTree, which opens the
     * panel and sets isShowTree.
     */
    private void checkShowTree() {
        if (isShowTree) {
            closeWishTree();
            isShowTree = false;
        } else {
            //获取最新的许愿树列表
            presenter.loadWishTreeList();
        }

    }

    /**
     * Places the seeds into slots by count. One seed goes to wt1, two to wt2 and wt3, four to wt2
     * through wt5, and five fill every slot in order. With three seeds, wt1 gets the second entry,
     * wt2 the first and wt3 the third. Any other size, zero included, changes no slot. A null list
     * does nothing and leaves the picker closed.
     */
    @Override
    public void initWishTree(List<WishSeedBean> wishSeedBeanList) {
        if (wishSeedBeanList!=null){
            int size = wishSeedBeanList.size();
            switch (size){
                case 1:
                    WishSeedBean wishSeedBean = wishSeedBeanList.get(0);
                    wt1.setVisibility(View.VISIBLE);
                    wt2.setVisibility(View.INVISIBLE);
                    wt3.setVisibility(View.INVISIBLE);
                    wt4.setVisibility(View.INVISIBLE);
                    wt5.setVisibility(View.INVISIBLE);
                    wt1.setWishSeed(wishSeedBean);
                    break;
                case 2:
                    wishSeedBean1 = wishSeedBeanList.get(0);
                    wishSeedBean2 = wishSeedBeanList.get(1);
                    wt1.setVisibility(View.INVISIBLE);
                    wt2.setVisibility(View.VISIBLE);
                    wt3.setVisibility(View.VISIBLE);
                    wt4.setVisibility(View.INVISIBLE);
                    wt5.setVisibility(View.INVISIBLE);
                    wt2.setWishSeed(wishSeedBean1);
                    wt3.setWishSeed(wishSeedBean2);
                    break;
                case 3:
                    wishSeedBean1 = wishSeedBeanList.get(0);
                    wishSeedBean2 = wishSeedBeanList.get(1);
                    wishSeedBean3 = wishSeedBeanList.get(2);
                    wt1.setVisibility(View.VISIBLE);
                    wt2.setVisibility(View.VISIBLE);
                    wt3.setVisibility(View.VISIBLE);
                    wt4.setVisibility(View.INVISIBLE);
                    wt5.setVisibility(View.INVISIBLE);
                    wt1.setWishSeed(wishSeedBean2);
                    wt2.setWishSeed(wishSeedBean1);
                    wt3.setWishSeed(wishSeedBean3);
                    break;
                case 4:
                    wishSeedBean1 = wishSeedBeanList.get(0);
                    wishSeedBean2 = wishSeedBeanList.get(1);
                    wishSeedBean3 = wishSeedBeanList.get(2);
                    wishSeedBean4 = wishSeedBeanList.get(3);
                    wt1.setVisibility(View.INVISIBLE);
                    wt2.setVisibility(View.VISIBLE);
                    wt3.setVisibility(View.VISIBLE);
                    wt4.setVisibility(View.VISIBLE);
                    wt5.setVisibility(View.VISIBLE);
                    wt2.setWishSeed(wishSeedBean1);
                    wt3.setWishSeed(wishSeedBean2);
                    wt4.setWishSeed(wishSeedBean3);
                    wt5.setWishSeed(wishSeedBean4);
                    break;
                case 5:
                    wishSeedBean1 = wishSeedBeanList.get(0);
                    wishSeedBean2 = wishSeedBeanList.get(1);
                    wishSeedBean3 = wishSeedBeanList.get(2);
                    wishSeedBean4 = wishSeedBeanList.get(3);
                    wishSeedBean5 = wishSeedBeanList.get(4);
                    wt1.setVisibility(View.VISIBLE);
                    wt2.setVisibility(View.VISIBLE);
                    wt3.setVisibility(View.VISIBLE);
                    wt4.setVisibility(View.VISIBLE);
                    wt5.setVisibility(View.VISIBLE);
                    wt1.setWishSeed(wishSeedBean1);
                    wt2.setWishSeed(wishSeedBean2);
                    wt3.setWishSeed(wishSeedBean3);
                    wt4.setWishSeed(wishSeedBean4);
                    wt5.setWishSeed(wishSeedBean5);
                    break;
            }
            // Opens for any non-null list, including sizes outside 1 to 5, which keep the slot
            // setup from the previous list.
            openWishTree();
            isShowTree=true;
        }
    }

    /**
     * After planting, closes the picker and sets the tree image from the planted seed. The button,
     * labels and countdown change only when refreshWishTree runs.
     */
    @Override
    public void showWishTree(WishPlantBean wishPlantBean) {
        closeWishTree();

        ib_wishtree_show.setClickable(false);

        wishTreeId= wishPlantBean.getSeed_id();
        wishTreeStatus= wishPlantBean.getSeed_status();

        ib_wishtree_show.setBackgroundResource(getWishTree());

        RxBus.getInstance().post("LandFragment",true);
    }

    /**
     * Leaves the wish button as it is; its enabled state changes only in refreshWishTree.
     */
    @Override
    public void blessingSuccess() {
        RxBus.getInstance().post("LandFragment",true);
    }

    @Override
    public void wishSuccess() {
        RxBus.getInstance().post("LandFragment",true);
    }

    /**
     * Maps seed ids 101 to 105 and status 1 or 2 to an image; for example, id 103 with status 2
     * gives wt3_2. Any other id or status returns 0, and setBackgroundResource(0) removes the
     * background.
     */
    private int getWishTree() {
        int wishTreeMipmap = 0;
        switch (wishTreeId) {
            case 101:
                if (wishTreeStatus==1){
                    wishTreeMipmap =R.mipmap.wt1_1;
                }else if (wishTreeStatus==2){
                    wishTreeMipmap =R.mipmap.wt1_2;
                }
                break;
            case 102:

                if (wishTreeStatus==1){
                    wishTreeMipmap =R.mipmap.wt2_1;
                }else if (wishTreeStatus==2){
                    wishTreeMipmap =R.mipmap.wt2_2;
                }
                break;
            case 103:

                if (wishTreeStatus==1){
                    wishTreeMipmap =R.mipmap.wt3_1;
                }else if (wishTreeStatus==2){
                    wishTreeMipmap =R.mipmap.wt3_2;
                }
                break;
            case 104:
                if (wishTreeStatus==1){
                    wishTreeMipmap =R.mipmap.wt4_1;
                }else if (wishTreeStatus==2){
                    wishTreeMipmap =R.mipmap.wt4_2;
                }
                break;
            case 105:
                if (wishTreeStatus==1){
                    wishTreeMipmap =R.mipmap.wt5_1;
                }else if (wishTreeStatus==2){
                    wishTreeMipmap =R.mipmap.wt5_2;
                }
                break;
        }
        return wishTreeMipmap;
    }

    /**
     * Also clears isShowTree, so the next tap on the show button loads the list again instead of
     * closing.
     */
    private void closeWishTree() {
        cl_wishtree.setVisibility(View.INVISIBLE);
        isShowTree = false;
    }

    private void openWishTree() {
        cl_wishtree.setVisibility(View.VISIBLE);
    }

    /**
     * The value of getId() on the tapped WishTree is passed on as the seed id to plant.
     */
    @Override
    public void onIconClick(View view) {
        WishTree wishTree = (WishTree) view;
        LogUtils.i(TAG,"onIconClick===id==="+wishTree.getId());
        presenter.plantWishTree(wishTree.getId());
    }


}
