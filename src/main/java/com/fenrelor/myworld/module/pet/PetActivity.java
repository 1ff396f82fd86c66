/*
 * Shows the player's first pet with its satiety and skills, and a reusable food popup from which
 * the pet is fed. initData asks the presenter for pet data, and showPets fills the header and the
 * skill list. The feed button shows the food popup, whose views setPopData binds to fields, and
 * then loads foods into them through showPetFoods. The popup's own button either buys, feeds at
 * once, or first asks for confirmation when satiety is full; the presenter answers with
 * successFeed or with showSkillCover, which offers a resend with issure 1. Long presses on skills
 * or foods open a notice popup that a timer closes after two seconds.
 */
package com.fenrelor.myworld.module.pet;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.adapter.PetFoodAdapter;
import com.fenrelor.myworld.adapter.PetSkillAdapter;
import com.fenrelor.myworld.bean.farm.PetBean;
import com.fenrelor.myworld.bean.farm.PetFoodBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.shop.ShopActivity;
import com.fenrelor.myworld.utils.HorizontalItemDecoration;
import com.fenrelor.myworld.utils.HorizontalBetweenItemDecoration;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述 我的宠物
 */

public class PetActivity extends BaseActivity<IPet.Presenter> implements View.OnClickListener, IPet.View {
    private static final String TAG = "PetActivity";
    private TextView tv_pet_notice;
    private ImageView iv_pet_icon;
    private StrokeTextView stv_pet_name;
    private ProgressBar pb_item_pet;
    private TextView tv_pet_value;
    private StrokeTextView stv_pet_describe;
    private RecyclerView rl_pet_skill;
    private ImageButton ib_pet_feed;
    /**
     * Built once on the first feed press and kept after dismissal, so later presses reshow the
     * same window and the same bound views.
     */
    private CommonPopupWindow foodPop;
    /**
     * Confirmation popup, either skill cover or satiety full. Only one exists at a time because
     * both builders call closeConfirmPop first.
     */
    private CommonPopupWindow confirmPop;
    /**
     * Skill or food description popup. It is replaced on each long press and closed by the timer,
     * the handler and closeNotice.
     */
    private CommonPopupWindow noticePop;
    private ConstraintLayout cl_pet;
    private ImageButton ib_pet_pop_feed;
    private StrokeTextView stv_pet_food_notice;
    private ImageView iv_pet_food_bg;
    private RecyclerView rl_pet_food;
    /**
     * Backing list handed to the food adapter. It is cleared and refilled in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<PetFoodBean> petFoodBeanList = new ArrayList<>();
    private PetFoodAdapter petFoodAdapter;
    /**
     * Layout manager of the food list, created in setPopData; the local of the same name in
     * initView belongs to the skill list instead.
     */
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout rl_recylerview;
    private ImageView iv_pet_pop_empty;
    private TextView tv_pet_pop_text2;
    private TextView tv_pet_pop_text1;
    private ProgressBar pb_pet_pop_satiety;
    private TextView tv_pet_pop_value;
    /**
     * Number of foods from the last load. When it is 0, the popup's feed button opens the shop
     * instead of feeding.
     */
    private int size;
    /**
     * First pet from the last load; null until pet data arrives.
     */
    private PetBean petBean;
    private PetSkillAdapter petSkillAdapter;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_pet;
    }

    @Override
    protected void initView() {

        tv_pet_notice = findViewById(R.id.tv_pet_notice);
        iv_pet_icon = findViewById(R.id.iv_pet_icon);
        stv_pet_name = findViewById(R.id.stv_pet_name);
        pb_item_pet = findViewById(R.id.pb_item_pet);
        tv_pet_value = findViewById(R.id.tv_pet_value);
        stv_pet_describe = findViewById(R.id.stv_pet_describe);
        rl_pet_skill = findViewById(R.id.rl_pet_skill);
        ib_pet_feed = findViewById(R.id.ib_pet_feed);
        cl_pet = findViewById(R.id.cl_pet);


        findViewById(R.id.ib_pet_close).setOnClickListener(this);

        // A local manager is used here, so the field stays free for the food list built later in
        // setPopData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_pet_skill.setLayoutManager(linearLayoutManager);

        rl_pet_skill.addItemDecoration(new HorizontalBetweenItemDecoration(90));

        ib_pet_feed.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads foods when the screen comes back while the food popup is still up, such as on
        // return from the shop screen that goShopping starts.
        if(foodPop!=null&&foodPop.isShowing()){
            presenter.doLoadFoods();
        }

    }

    @Override
    protected void initData() {
        // The timer must exist before any notice popup calls startTime; onDestroy cancels it.
        timer = new Timer();
        presenter.loadPetData();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_pet_close:
                finish();
                break;
            case R.id.ib_pet_feed://喂食
                doLoadFoods();
                break;
        }
    }

    /**
     * The popup is shown first so that setPopData has bound the views that showPetFoods later
     * writes to.
     */
    private void doLoadFoods() {
        showPetFoodsPop();
        presenter.doLoadFoods();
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
    public void setPresenter(IPet.Presenter presenter) {
        // The argument is ignored; a PetPresenter on this view is created only if none exists yet.
        if (this.presenter == null) {
            this.presenter = new PetPresenter(this);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a confirmation or food popup is up, every touch aimed at the activity window
        // beneath is dropped by returning false.
        if ((confirmPop != null && confirmPop.isShowing()) || (foodPop != null && foodPop.isShowing())) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 关闭提示
     */
    private void closeNotice() {
        // Dismisses and forgets the notice, then dims again behind the food popup, since the
        // notice was built with background level 1f.
        if (noticePop != null && noticePop.isShowing()) {
            noticePop.dismiss();
            noticePop = null;
        }
        if (foodPop != null && foodPop.isShowing()) {
            foodPop.controller.setBackGroundLevel(0.5f);//让底层背景变暗
        }

    }

    @Override
    public void showPets(List<PetBean> petBeans) {
        // A null or empty list leaves the screen as it was, including any pet shown earlier.
        if (petBeans == null || petBeans.size() == 0) {
            return;
        } else {
            // Only the first pet is shown; the rest of the list is ignored.
            petBean = petBeans.get(0);
            tv_pet_notice.setText("相信我，我无论何时都是你的伙伴");
            ImageLoader.loadCenterCrop(this, petBean.getIcon(), iv_pet_icon, null);
            stv_pet_name.setTexts(petBean.getPet_name());
            pb_item_pet.setMax(petBean.getMax_satiety());//设置进度
            pb_item_pet.setProgress(petBean.getSatiety());
            // For example, satiety 40 of 100 shows "40/100".
            tv_pet_value.setText(petBean.getSatiety() + "/" + petBean.getMax_satiety());
            stv_pet_describe.setTexts(petBean.getPet_desc());
            // The food popup's bar follows the pet too, for example after a feed.
            if (pb_pet_pop_satiety != null) {
                pb_pet_pop_satiety.setMax(petBean.getMax_satiety());
                pb_pet_pop_satiety.setProgress(petBean.getSatiety());
                tv_pet_pop_value.setText(petBean.getSatiety() + "/" + petBean.getMax_satiety());
            }
            final List<PetBean.Skill> skills = petBean.getSkills();

            // The touch listener is added with the first pet only; it reads the skills of the pet
            // shown at the time of the long press.
            if (petSkillAdapter == null) {
                rl_pet_skill.addOnItemTouchListener(new OnItemChildClickListener() {
                    @Override
                    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    }

                    @Override
                    public void onItemChildLongClick(final BaseQuickAdapter adapter, final View view, int position) {

                        if (petBean.getSkills() == null || petBean.getSkills().size() == 0) {
                            return;
                        } else {

                            // The position indexes the skill list of the pet current at the time
                            // of the press, which is the same list the new adapter below is built
                            // from.
                            final PetBean.Skill skill = petBean.getSkills().get(position);//获取该长按的技能bean
                            showNotice(view, skill.getSkill_name(), skill.getSkill_desc());
                        }
                    }
                });
            }
            // A fresh adapter is set on each load rather than updating the old one.
            petSkillAdapter = new PetSkillAdapter(R.layout.item_pet_skill, skills);
            rl_pet_skill.setAdapter(petSkillAdapter);
        }
    }

    /**
     * 显示说明
     */
    private void showNotice(View view, final String title, final String content) {
        closeNotice();

        noticePop = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_skill_notice)
                .setBackGroundLevel(1f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        StrokeTextView stv_skill_title = view.findViewById(R.id.stv_skill_title);
                        StrokeTextView stv_skill_content = view.findViewById(R.id.stv_skill_content);
                        stv_skill_title.setTexts(title);
                        stv_skill_content.setTexts(content);

                    }
                })
                .setOutsideTouchable(false)
                .create();
        int[] location = new int[2];
        //获取在整个屏幕内的绝对坐标
        view.getLocationOnScreen(location);
        // The popup is placed a quarter of its width left of the view and its full height above
        // it. For example, a view at (200, 800) with a 400 by 150 popup gives (100, 650).
        int width = noticePop.getWidth();
        int height = noticePop.getHeight();

        noticePop.showAtLocation(
                view, Gravity.NO_GRAVITY,
                location[0] - width / 2 / 2,
                location[1] - height);
        // Restarts the two-second auto-close for this notice.
        startTime();
    }

    private Timer timer;

    private void stopTime() {
        // Cancelling the pending task gives each new notice its own full two seconds.
        if (timerTask != null)
            timerTask.cancel();
    }

    private TimerTask timerTask;

    private void startTime() {
        stopTime();
        // The task runs on the timer's thread, so it only posts a message; the handler then closes
        // the popup on the thread it was created on.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // One-shot run after 2000 ms.
        timer.schedule(timerTask, 2000);

    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the looper of that thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 is the only one sent, by the timer task, and it closes the notice.
                    closeNotice();
            }
        }
    };

    /**
     * 显示宠物食物的选择
     */
    private void showPetFoodsPop() {


        // On the first build, the builder's getChildView callback runs setPopData, which binds the
        // popup views to fields.
        if (foodPop == null) {//第一次弹出
            foodPop = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popup_pet_feed)//设置弹出层的xml布局文件
                    .setBackGroundLevel(0.5f)//设置屏幕透明度0.0~1.0
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            setPopData(view);
                        }
                    })
                    .setOutsideTouchable(false)//点击空白区域不消失
                    .create();

            foodPop.showAtLocation(cl_pet, Gravity.CENTER, 0, 0);

        } else {

            // Reuses the existing window, so setPopData is not run again and the fields keep
            // pointing at its views.
            foodPop.showAtLocation(cl_pet, Gravity.CENTER, 0, 0);

            // The dim level is set again each time the popup is reshown.
            foodPop.controller.setBackGroundLevel(0.5f);//让底层背景变暗

        }

    }

    /**
     * Expects the food popup to have been built, since these views come from setPopData.
     */
    @Override
    public void showPetFoods(List<PetFoodBean> petFoodBeanList) {
        // Stored for the popup's feed button, which decides between buying and feeding by this
        // count.
        this.size = petFoodBeanList.size();
        if (size == 0) {//如果食物列表为空

            iv_pet_food_bg.setVisibility(View.INVISIBLE);
            stv_pet_food_notice.setVisibility(View.INVISIBLE);
            rl_recylerview.setVisibility(View.INVISIBLE);

            iv_pet_pop_empty.setVisibility(View.VISIBLE);
            tv_pet_pop_text2.setVisibility(View.VISIBLE);
            // The extra hint appears only when the pet has loaded and its satiety is below 30.
            tv_pet_pop_text1.setVisibility(petBean == null || petBean.getSatiety() >= 30 ? View.INVISIBLE : View.VISIBLE);//饱食不足时显示
            // With no food, the feed button shows the buy image and sends the player to the shop.
            ib_pet_pop_feed.setBackgroundResource(R.mipmap.btn_buy);
        } else {//如果食物列表不为空则显示食物列表

            iv_pet_food_bg.setVisibility(View.VISIBLE);
            stv_pet_food_notice.setVisibility(View.VISIBLE);
            rl_recylerview.setVisibility(View.VISIBLE);
            iv_pet_pop_empty.setVisibility(View.INVISIBLE);
            tv_pet_pop_text2.setVisibility(View.INVISIBLE);
            tv_pet_pop_text1.setVisibility(View.INVISIBLE);
            ib_pet_pop_feed.setBackgroundResource(R.mipmap.btn_feeding2);

        }

        // Refilled in place so that the adapter's list, which is this field, sees the new foods.
        this.petFoodBeanList.clear();
        this.petFoodBeanList.addAll(petFoodBeanList);
        if (petFoodAdapter == null) {
            petFoodAdapter = new PetFoodAdapter(R.layout.item_pet_food, this.petFoodBeanList, this);
            petFoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Records the tapped index in the public field; the feed button itself reads
                    // the selection from the adapter's getLastSelectedPos.
                    PetActivity.this.position=position;//获取横向的索引
                }
            });
            rl_pet_food.setAdapter(petFoodAdapter);

            rl_pet_food.addOnItemTouchListener(new OnItemChildClickListener() {


                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                }


                @Override
                public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {


                    // The field, not this method's first argument: the list is refilled on each load.
                    if (PetActivity.this.petFoodBeanList == null || PetActivity.this.petFoodBeanList.size() == 0) {
                        return;
                    } else {
                        PetFoodBean petFoodBean = PetActivity.this.petFoodBeanList.get(position);//获取该长按的食物bean
                        showNotice(view, petFoodBean.getFood_name(), petFoodBean.getFood_desc());
                    }

                }
            });
        } else {
            petFoodAdapter.notifyDataSetChanged();
            // notifyDataSetChanged is followed by a jump back to the first visible item and offset
            // saved by the scroll listener. For example, item 3 with its left edge at -20 becomes
            // scrollToPositionWithOffset(3, -20).
            linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);// 恢复之前的滚动位置

        }
    }

    /**
     * First visible food position and its left edge, written by the scroll listener set in
     * setPopData.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;
    public int position;

    /**
     * Dismisses without clearing foodPop, so the next feed press reshows the same window.
     */
    private void closeFoodPop() {
        if (foodPop != null && foodPop.isShowing()) {
            foodPop.dismiss();
        }
    }

    @Override
    public void successFeed() {
        closeConfirmPop();
        presenter.loadPetData();
        presenter.doLoadFoods();
        ToastUtil.showToast("喂食成功");
    }

    @Override
    public void showSkillCover(String info) {
        // Closing first keeps at most one confirmation window in confirmPop.
        closeConfirmPop();
        confirmPop = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_pet_skillcover)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                        view.findViewById(R.id.ib_pet_skillcover_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This close button dismisses without clearing confirmPop, and
                                // resets the flag itself so the food popup's button works again.
                                confirmPop.dismiss();
                                isConfirmPopShow = false;
                                setPopBg();
                            }
                        });
                        view.findViewById(R.id.ib_pet_skillcover_feed).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // petid and foodId come from the last press of the popup's feed
                                // button; 0 means no feed was attempted yet.
                                if (petid == 0 || foodId == 0) {
                                    return;
                                }
                                // Resends the same pet and food with issure 1, the confirmed
                                // attempt.
                                presenter.feedPet(petid, foodId, 1);
                            }
                        });

                    }
                })
                .setOutsideTouchable(false)
                .create();
        confirmPop.showAtLocation(cl_pet, Gravity.CENTER, 0, 0);
        isConfirmPopShow = true;
    }

    /**
     * Dismisses and forgets the confirmation, clearing the flag; the food popup's dim is restored
     * even when nothing was showing.
     */
    private void closeConfirmPop() {
        if (confirmPop != null && confirmPop.isShowing()) {
            confirmPop.dismiss();
            confirmPop = null;
            isConfirmPopShow = false;
        }
        setPopBg();
    }

    /**
     * Dims again behind the food popup when it is still up after another popup has closed.
     */
    private void setPopBg() {
        if (foodPop != null && foodPop.isShowing()) {
            foodPop.controller.setBackGroundLevel(0.5f);//让底层背景变暗
        }
    }

    /**
     * Runs once, when the food popup is created. The views stored in fields here are the ones
     * showPetFoods updates, and the satiety bar and value that showPets updates.
     */
    private void setPopData(View view) {

        ImageView iv_pet_pop_icon = view.findViewById(R.id.iv_pet_pop_icon);
        StrokeTextView stv_pet_pop_name = view.findViewById(R.id.stv_pet_pop_name);
        pb_pet_pop_satiety = view.findViewById(R.id.pb_pet_pop_satiety);
        tv_pet_pop_value = view.findViewById(R.id.tv_pet_pop_value);

        rl_pet_food = view.findViewById(R.id.rl_pet_food);
        // Spacing of 40 between food items.
        rl_pet_food.addItemDecoration(new HorizontalItemDecoration(40));
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_pet_food.setLayoutManager(linearLayoutManager);


        // Records the first visible food's adapter position and left edge on each scroll, so
        // showPetFoods can restore them after a reload.
        rl_pet_food.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                View firstView = linearLayoutManager.getChildAt(0);

                if (firstView != null) {
                    lastOffset = firstView.getLeft();
                    lastPosition = linearLayoutManager.getPosition(firstView);
                }
            }
        });

        iv_pet_food_bg = view.findViewById(R.id.iv_pet_food_bg);
        stv_pet_food_notice = view.findViewById(R.id.stv_pet_food_notice);
        rl_recylerview = view.findViewById(R.id.rl_recylerview);
        iv_pet_pop_empty = view.findViewById(R.id.iv_pet_pop_empty);
        tv_pet_pop_text1 = view.findViewById(R.id.tv_pet_pop_text1);
        tv_pet_pop_text2 = view.findViewById(R.id.tv_pet_pop_text2);
        ib_pet_pop_feed = view.findViewById(R.id.ib_pet_pop_feed);



        // petBean is null until pet data has loaded, and the header is then left empty; showPets
        // fills the bar and its value when the pet arrives or is reloaded.
        if (petBean != null) {
            ImageLoader.loadCenterCrop(this, petBean.getIcon(), iv_pet_pop_icon, null);
            pb_pet_pop_satiety.setMax(petBean.getMax_satiety());
            pb_pet_pop_satiety.setProgress(petBean.getSatiety());
            stv_pet_pop_name.setTexts(petBean.getPet_name());
            tv_pet_pop_value.setText(petBean.getSatiety() + "/" + petBean.getMax_satiety());

        }
        ib_pet_pop_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses are ignored while a confirmation popup is open.
                if(isConfirmPopShow){
                    return;
                }
                if (size == 0) {//去购买
                    goShopping();
                } else if (petBean != null && petFoodBeanList != null) {
                    // Stored in fields so the skill-cover popup can resend the same feed.
                    petid = petBean.getPetid();
                    // The selected food comes from the adapter, and indexes petFoodBeanList
                    // because the adapter was built on that list.
                    int lastSelectedPos = petFoodAdapter.getLastSelectedPos();
                    LogUtils.i(TAG,"lastSelectedPos=========="+lastSelectedPos);
                    PetFoodBean petFoodBean = petFoodBeanList.get(lastSelectedPos);
                    foodId = petFoodBean.getFood_id();

                    // At the pet's maximum satiety the player confirms first; below it the pet is
                    // fed at once. Both paths send issure 0.
                    if (petBean.getSatiety() >= petBean.getMax_satiety()) {
                        showSatietyFullPop(petid, foodId);
                    } else {
                        feedPet(petid, foodId);
                    }
                }
            }


        });
        // Closes only the food popup; the activity stays open.
        view.findViewById(R.id.ib_pet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFoodPop();
            }

        });
    }

    /**
     * Pet and food of the last feed attempt, read by the skill-cover popup's feed button.
     */
    private int petid;
    private int foodId;

    /**
     * Confirmation shown when the pet is already at maximum satiety; its feed button captures the
     * ids passed in.
     */
    private void showSatietyFullPop(final int petid, final int foodId) {
        closeConfirmPop();
        confirmPop = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_pet_satiefull)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                        view.findViewById(R.id.ib_pet_satietyfull_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // closeConfirmPop already restores the food popup's dim, so the
                                // setPopBg call that follows repeats it.
                                closeConfirmPop();
                                setPopBg();
                            }
                        });
                        view.findViewById(R.id.ib_pet_satietyfull_feed).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Sends issure 0, the same value as a direct feed; a non-zero
                                // reply code then opens the skill-cover popup.
                                presenter.feedPet(petid, foodId, 0);
                            }
                        });

                    }
                })
                .setOutsideTouchable(false)
                .create();
        confirmPop.showAtLocation(cl_pet, Gravity.CENTER, 0, 0);
        isConfirmPopShow = true;
    }

    /**
     * Set when a confirmation popup is shown. It is cleared through closeConfirmPop or the skill
     * cover close button.
     */
    boolean isConfirmPopShow ;//confirmPop是否打开
    /**
     * Direct feed below maximum satiety, always sent with issure 0.
     */
    private void feedPet(int petid, int foodId) {

        presenter.feedPet(petid, foodId,0);
    }

    private void goShopping() {
        // Once the shop screen closes, onStart reloads foods if the food popup is still showing.
        startAction(ShopActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread, which drops any pending auto-close task.
        timer.cancel();
    }
}
