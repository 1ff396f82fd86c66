/*
 * Runs a two-step shop tutorial over a three-column product grid. initView binds the views,
 * registers this activity for clicks and count changes, then starts guide step one's bouncing
 * arrow and frame animation. initData fills the gold, diamond and voucher labels from user info
 * cached as JSON, then shows one sample seed; tapping a seed cell hides step one and starts step
 * two. The buy button posts 1 on RxBus under "GuideHomeActivity" and closes the shop. The purchase
 * fields (buyNum, unitPrice, costDiamond, position, reqType) are shared between the CountView
 * callbacks and buySuccess.
 */
package com.fenrelor.myworld.module.noviceboot;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.adapter.ShopAdapter;
import com.fenrelor.myworld.bean.farm.ShopPropBean;
import com.fenrelor.myworld.bean.farm.ShopSeedBean;
import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.widget.CountView;
import com.fenrelor.myworld.widget.MyImageButton;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城界面
 */
public class GuideShopActivity extends BaseActivity implements View.OnClickListener, CountView.OnCountListener {
    public static final String TAG = "GuideShopActivity";

    private ImageView iv_shop_cointype;
    private TextView tv_shop_gold;
    private TextView tv_shop_diamond;
    private TextView tv_shop_voucher;   //代金券的金额
    private MyImageButton mib_seed;
    private MyImageButton mib_prop;
    private MyImageButton mib_exchange;    //代金券兑换按钮

    private CommonPopupWindow commonPop;

    private RecyclerView rv_shop;
    private ShopAdapter shopAdapter;
    private ACache aCache;
    private CountView cv_shop_buynum;
    private TextView tv_shop_cost;
    private ImageButton ib_shop_buy;
    private int unitPrice;    //商品单价
    private int propID;    //选中道具的ID
    /**
     * Count shown in the CountView. add and reduce keep it between 0 and the smaller of maxBuyNum
     * and 100.
     */
    private int buyNum = 0;
    private int costDiamond;       //消费的钻石
    private int maxBuyNum;  //最大购买件数
    /**
     * A value of -1 means no cell has been tapped, and buySuccess skips item updates while
     * position stays negative.
     */
    private int position = -1; //点击的位置
    private int reqType = -1; //购买的类别  1=种子  2、4=道具
    /**
     * Raw list holding the adapter's items. Here it holds the single sample ShopSeedBean.
     */
    private List shopSeedList = new ArrayList();
    private View cl_guide1;
    private View cl_guide2;
    private ImageView iv_guide1_arrows;
    private ImageView iv_guide1_prompt;
    private ImageView iv_guide2_arrows;
    private ImageView iv_guide2_prompt;
    private View cl_shop;

    /**
     * Returns the activity itself as its Context.
     */
    public Context getContext() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_guideshop;
    }

    @Override
    protected void initView() {
        // The cache handle must exist before initData reads the stored user info.
        aCache = ACache.get(this);

        cl_shop = findViewById(R.id.cl_shop);
        mib_seed = findViewById(R.id.mib_seed);

        tv_shop_gold = findViewById(R.id.tv_shop_gold);
        tv_shop_diamond = findViewById(R.id.tv_shop_diamond);
        tv_shop_voucher = findViewById(R.id.tv_shop_voucher);

        rv_shop = findViewById(R.id.rv_shop);
        // The grid shows three product cells per row.
        rv_shop.setLayoutManager(new GridLayoutManager(this, 3));

        cv_shop_buynum = findViewById(R.id.cv_shop_buynum);
        // This activity receives the CountView's add and reduce callbacks.
        cv_shop_buynum.setOnCountListener(this);
        tv_shop_cost = findViewById(R.id.tv_shop_cost);
        ib_shop_buy = findViewById(R.id.ib_shop_buy);
        iv_shop_cointype = findViewById(R.id.iv_shop_cointype);
        ib_shop_buy.setOnClickListener(this);
        mib_seed.setOnClickListener(this);



        cl_guide1 = findViewById(R.id.cl_guide1);
        iv_guide1_prompt = findViewById(R.id.iv_guide1_prompt);
        iv_guide1_arrows = findViewById(R.id.iv_guide1_arrows);

        cl_guide2 = findViewById(R.id.cl_guide2);
        iv_guide2_prompt = findViewById(R.id.iv_guide2_prompt);
        iv_guide2_arrows = findViewById(R.id.iv_guide2_arrows);

        // Guide step one starts as soon as its views are bound.
        showGuide1();
    }

    private void showGuide1(){
        // The cast needs translate_updown to have a set as its root; any other root type throws
        // ClassCastException.
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(GuideShopActivity.this, R.anim.translate_updown);
        iv_guide1_arrows.startAnimation(animationSet);

        iv_guide1_prompt.setImageResource(R.drawable.animation1);

        // animation1 must be an animation-list for this cast to succeed, and start() then begins
        // its frames.
        AnimationDrawable  animationDrawable = (AnimationDrawable) iv_guide1_prompt.getDrawable();
        animationDrawable.start();

    }

    private void showGuide2(){
        // The step-two overlay is made visible before its arrow and prompt animations start.
        cl_guide2.setVisibility(View.VISIBLE);

        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(GuideShopActivity.this, R.anim.translate_updown);
        iv_guide2_arrows.startAnimation(animationSet);

        iv_guide2_prompt.setImageResource(R.drawable.animation1);

        AnimationDrawable  animationDrawable = (AnimationDrawable) iv_guide2_prompt.getDrawable();
        animationDrawable.start();

    }


    @Override
    protected void initData() {
        // User info is read as JSON from the cache under "userinfo". A null result leaves the
        // three labels with their layout text.
        String userInfoStr = aCache.getAsString("userinfo");
        UserInfoBean userInfoBean = JsonUtil.getObj(userInfoStr, UserInfoBean.class);
        if (userInfoBean != null) {
            tv_shop_gold.setText(userInfoBean.getIntergral() + "");
            tv_shop_diamond.setText(userInfoBean.getDiamond() + "");
            tv_shop_voucher.setText(userInfoBean.getCoupons() + "");
        }

        // One sample seed with stock 1 stands in for the shop's catalogue during the guide.
        ShopSeedBean shopSeedBean = new ShopSeedBean();
        shopSeedBean.setNum(1);
        shopSeedBean.setSeed_name("铜宝宝");
        shopSeedList.add(shopSeedBean);

        shopAdapter = new ShopAdapter(R.layout.item_guideshop, shopSeedList);
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                Object item = adapter.getItem(position);
                // The class qualifier is needed because the callback parameter shadows the field.
                // The stored index is what buySuccess reads later.
                GuideShopActivity.this.position = position;
                // Only seed cells move the tutorial from step one to step two; other item types
                // just record the position.
                if (item instanceof ShopSeedBean) {
                    closeGuide1();
                    showGuide2();
                }
            }
        });
        rv_shop.setAdapter(shopAdapter);
    }

    private void closeGuide1() {
        // INVISIBLE rather than GONE keeps the overlay's space in the layout.
        cl_guide1.setVisibility(View.INVISIBLE);
    }



    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ib_shop_buy:  //购买按钮
                noticeBuy();
                break;
            case R.id.mib_seed:
                changeItem(R.id.mib_seed);
                break;
        }
    }

    private void noticeBuy() {
        // Signals the home guide under key "GuideHomeActivity" with value 1, then closes. No
        // purchase request is made from this screen.
        RxBus.getInstance().post("GuideHomeActivity", 1);

        finish();
    }


    private void changeItem(int id) {
        // The id argument is not used; only the displayed count and cost go back to 0.
        cv_shop_buynum.setNum(0);
        tv_shop_cost.setText("0");
   }


    public void  buySuccess() {
        // reqType 1 means a seed row and 2 or 4 a prop row. Any other value skips straight to the
        // reset below.
        switch (reqType) {
            case 1:
                if (position >= 0) {
                    ShopSeedBean item = (ShopSeedBean) shopAdapter.getItem(position);
                    // Stock drops by one per successful purchase, whatever buyNum was.
                    item.setNum(item.getNum() - 1);
                    shopAdapter.notifyItemChanged(position);
                    reduceDiamond();
                }
                break;
            case 2:
            case 4:
                if (position >= 0) {
                    ShopPropBean item = (ShopPropBean) shopAdapter.getItem(position);
                    // Prop rows are only redrawn; their data is left unchanged.
                    shopAdapter.notifyItemChanged(position);
                    reduceDiamond();
                }
                break;
        }
        cv_shop_buynum.setNum(0);
        tv_shop_cost.setText("0");
        // After every call the count and cost are reset, and true is posted under "MainActivity".
        RxBus.getInstance().post("MainActivity", true);
    }

    private void reduceDiamond() {
        // Expects the label to hold a plain integer; other text makes Integer.valueOf throw. For
        // example, a label of 120 with costDiamond 30 becomes 90.
        Integer restDiamond = Integer.valueOf(tv_shop_diamond.getText().toString());
        tv_shop_diamond.setText((restDiamond - costDiamond) + "");
    }


    @Override
    public void add() {
        // A hard cap of 100 applies even when maxBuyNum is larger.
        if (buyNum >= 100) {
            return;
        }
        // For example, with buyNum 2, maxBuyNum 5 and unitPrice 20, the count becomes 3 and the
        // cost 60.
        if (buyNum < maxBuyNum) {
            cv_shop_buynum.setNum(++buyNum);
            tv_shop_cost.setText((buyNum * unitPrice) + "");
        }
    }

    @Override
    public void reduce() {
        // The count never goes below 0, so a press at 0 changes nothing.
        if (buyNum == 0) {
            return;
        }
        cv_shop_buynum.setNum(--buyNum);
        tv_shop_cost.setText((buyNum * unitPrice) + "");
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
    public void setPresenter(Object presenter) {
    }

}
