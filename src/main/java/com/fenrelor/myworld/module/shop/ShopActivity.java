/*
 * Shop screen that lists seeds, props and exchange goods in a grid and buys the selected item
 * through the presenter. The three tab buttons route to changeItem, which shows a cached list or
 * asks the presenter to load one. The presenter answers through the show methods, which fill the
 * one list backing the adapter. Clicking a row records its price, limit, id and request type; the
 * count widget then calls add and reduce, and Buy passes the stored values on. buySuccess reads
 * the same selection fields and costDiamond to update the shown stock and balances.
 */
package com.fenrelor.myworld.module.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.MainActivity;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.adapter.ShopAdapter;
import com.fenrelor.myworld.bean.farm.ShopGoodBean;
import com.fenrelor.myworld.bean.farm.ShopPropBean;
import com.fenrelor.myworld.bean.farm.ShopSeedBean;
import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.CountView;
import com.fenrelor.myworld.widget.MyImageButton;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseActivity<IShop.Presenter> implements View.OnClickListener,IShop.View, CountView.OnCountListener {
    public static final String TAG="ShopActivity";
    public static final String SEEDTAG="seedtag";
    public static final String PROPTAG="proptag";
    /**
     * State of the current selection. position -1 means no row is picked. reqType -1 keeps
     * buySeedOrProp from sending until an item is clicked.
     */
    private int buyNum=0;
    private int position=-1;
    private int reqType=-1;
    private View cl_shop;
    private MyImageButton mib_seed;
    private MyImageButton mib_prop;
    private MyImageButton mib_exchange;
    private TextView tv_shop_gold;
    private TextView tv_shop_diamond;
    private TextView tv_shop_voucher;
    private TextView tv_shop_cost;
    private RecyclerView rv_shop;
    private ShopAdapter shopAdapter;
    /**
     * Backing list handed to the adapter; it holds the beans of whichever tab is shown, so the
     * adapter and click handler work with plain Object items.
     */
    private List shopItemList=new ArrayList();
    /**
     * Per-tab caches: changeItem reuses a non-empty cache instead of loading again, and the show
     * methods replace them.
     */
    private List shopSeedList=new ArrayList();
    private List shopPropList=new ArrayList();
    private List shopGoodList=new ArrayList();
    private CountView cv_shop_buynum;
    private CommonPopupWindow commonPop;
    private ACache aCache;
    /**
     * Price of one unit of the picked item, in diamonds for seeds and props and in integral (gold)
     * for goods.
     */
    private int unitPrice;
    /**
     * Upper limit for the count: the seed's stock for seeds, Integer.MAX_VALUE for props and
     * goods, where the 100 cap in add applies instead.
     */
    private int maxBuyNum;
    private int propID;
    /**
     * Total cost fixed when Buy is pressed; buySuccess subtracts it from the diamond label, or
     * from the gold label for goods.
     */
    private int costDiamond;
    private ImageView iv_shop_cointype;
    private ImageButton ib_shop_buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initView() {
        aCache=ACache.get(ShopActivity.this);
        cl_shop=findViewById(R.id.cl_shop);
        mib_seed = findViewById(R.id.mib_seed);
        mib_prop = findViewById(R.id.mib_prop);
        mib_exchange = findViewById(R.id.mib_exchange);
        tv_shop_gold = findViewById(R.id.tv_shop_gold);
        tv_shop_diamond = findViewById(R.id.tv_shop_diamond);
        tv_shop_voucher = findViewById(R.id.tv_shop_voucher);
        rv_shop = findViewById(R.id.rv_shop);
        // Three items per grid row.
        rv_shop.setLayoutManager(new GridLayoutManager(this,3));
        cv_shop_buynum = findViewById(R.id.cv_shop_buynum);
        // The count widget reports its plus and minus presses to add and reduce.
        cv_shop_buynum.setOnCountListener(this);
        tv_shop_cost = findViewById(R.id.tv_shop_cost);
        ib_shop_buy = findViewById(R.id.ib_shop_buy);
        iv_shop_cointype= findViewById(R.id.iv_shop_cointype);
        ib_shop_buy.setOnClickListener(this);
        mib_seed.setOnClickListener(this);
        mib_prop.setOnClickListener(this);
        mib_exchange.setOnClickListener(this);
        findViewById(R.id.ib_shop_close).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String userInfoStr=aCache.getAsString(MainActivity.USERINFO);
        UserInfoBean userInfoBean=JsonUtil.getObj(userInfoStr,UserInfoBean.class);
        // When the cached user info gives no bean, the labels keep their layout text;
        // reduceDiamond and buySuccess later parse these labels, so they need to hold integers.
        if (userInfoBean!=null){
            tv_shop_gold.setText(""+userInfoBean.getIntergral());
            tv_shop_diamond.setText(""+userInfoBean.getDiamond());
            tv_shop_voucher.setText(""+userInfoBean.getCoupons());
        }
        // A cached seed list, when present, is shown at once; loadShopSeed below then asks for a
        // fresh one, which showShopSeed puts in its place.
        String seedStr=aCache.getAsString(SEEDTAG);
        if (seedStr!=null){
            shopSeedList= JsonUtil.getObjectList(seedStr, ShopSeedBean.class);
        }
        shopItemList.addAll(shopSeedList);
        shopAdapter=new ShopAdapter<Object>(R.layout.item_shopprop,shopItemList);
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object itemBean=adapter.getItem(position);
                // The clicked row is remembered so buySuccess can update that bean and refresh
                // only its cell.
                ShopActivity.this.position=position;
                if(itemBean instanceof ShopSeedBean){
                    ShopSeedBean shopSeedBean= (ShopSeedBean) itemBean;
                    unitPrice=shopSeedBean.getDiamond_need();
                    maxBuyNum=shopSeedBean.getNum();
                    propID=shopSeedBean.getSeed_id();
                    // The count starts at 1, or at 0 when the seed is sold out; e.g. a seed with
                    // num 0 shows 0, and add cannot raise it because 0 < 0 is false.
                    buyNum=maxBuyNum!=0?1:0;
                    cv_shop_buynum.setNum(buyNum);
                    // The cost label starts at one unit's price, matching a count of 1.
                    tv_shop_cost.setText(unitPrice+"");
                    reqType=1;
                }else if(itemBean instanceof ShopPropBean){
                    ShopPropBean shopPropBean= (ShopPropBean) itemBean;
                    unitPrice=shopPropBean.getDiamond_need();
                    // Props have no stock limit here; add still stops at 100.
                    maxBuyNum=Integer.MAX_VALUE;
                    propID=shopPropBean.getId();
                    buyNum=maxBuyNum!=0?1:0;
                    cv_shop_buynum.setNum(buyNum);
                    tv_shop_cost.setText(unitPrice+"");
                    // buySeedOrProp accepts type ids 1 to 4 (3 is the exchange goods); any
                    // other id sends nothing.
                    reqType=shopPropBean.getType_id();
                }else if(itemBean instanceof ShopGoodBean){
                    ShopGoodBean shopGoodBean= (ShopGoodBean) itemBean;
                    // Goods are priced in integral, which is why changeItem shows the gold icon on
                    // the exchange tab.
                    unitPrice=shopGoodBean.getIntergral();
                    maxBuyNum=Integer.MAX_VALUE;
                    propID=shopGoodBean.getGoods_id();
                    buyNum=maxBuyNum!=0?1:0;
                    cv_shop_buynum.setNum(buyNum);
                    tv_shop_cost.setText(unitPrice+"");
                    reqType=3;
                }
            }
        });
        shopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views of a row are only logged; buying goes through row clicks and the Buy
                // button.
                LogUtils.i(TAG,"position======"+position);
            }
        });
        rv_shop.setAdapter(shopAdapter);
        presenter.loadShopSeed();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mib_seed:
                changeItem(R.id.mib_seed);
                break;
            case R.id.mib_prop:
                changeItem(R.id.mib_prop);
                break;
            case R.id.mib_exchange:
                changeItem(R.id.mib_exchange);
                break;
            case R.id.ib_shop_buy:
                buySeedOrProp();
                break;
            case R.id.ib_shop_close:
                finish();
                break;
        }
    }

    /**
     * 购买种子或者道具
     * */
    private void buySeedOrProp() {
        if(reqType==1||reqType==2||reqType==3||reqType==4){
            // costDiamond is kept for buySuccess, which deducts it once the presenter reports
            // success; e.g. 3 units at 20 gives 60.
            costDiamond=buyNum*unitPrice;
            presenter.buySeedOrProp(reqType,propID,buyNum);
        }
    }

    private void changeItem(int id) {
        // The pick is reset with the count widget and cost text, so Buy sends nothing until a row
        // of the new tab is clicked.
        buyNum=0;
        position=-1;
        reqType=-1;
        cv_shop_buynum.setNum(0);
        tv_shop_cost.setText("0");
        // The old tab's rows go too, so none of them can be picked while the new tab loads.
        shopItemList.clear();
        shopAdapter.notifyDataSetChanged();
        switch (id){
            case R.id.mib_seed:
                // The icon next to the cost shows the currency: diamonds for seeds and props, gold
                // coins for exchange goods.
                iv_shop_cointype.setBackgroundResource(R.mipmap.diamond1);
                if(shopSeedList!=null&&shopSeedList.size()>0){
                    shopItemList.clear();
                    shopItemList.addAll(shopSeedList);
                    shopAdapter.notifyDataSetChanged();
                }else {
                    // With no cached seeds the grid stays empty until showShopSeed fills it.
                    presenter.loadShopSeed();
                }
                break;
            case R.id.mib_prop:
                iv_shop_cointype.setBackgroundResource(R.mipmap.diamond1);
                if(shopPropList!=null&&shopPropList.size()>0){
                    shopItemList.clear();
                    shopItemList.addAll(shopPropList);
                    shopAdapter.notifyDataSetChanged();
                }else {
                    presenter.loadShopProp();
                }
                break;
            case R.id.mib_exchange:
                iv_shop_cointype.setBackgroundResource(R.mipmap.gold_coins1);
                if(shopGoodList!=null&&shopGoodList.size()>0){
                    shopItemList.clear();
                    shopItemList.addAll(shopGoodList);
                    shopAdapter.notifyDataSetChanged();
                }else {
                    presenter.loadShopGood();
                }

                break;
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
    public void setPresenter(IShop.Presenter presenter) {
        // Builds a ShopPresenter bound to this view and stores it as the presenter that initData,
        // changeItem and buySeedOrProp call.
        this.presenter=new ShopPresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showShopSeed(List<ShopSeedBean> shopSeedBeanList) {
        if (shopSeedBeanList!=null){
            // The list becomes the seed cache and is copied into the adapter's list, so clearing
            // the grid later leaves the cache intact.
            shopSeedList=shopSeedBeanList;
            shopItemList.clear();
            shopItemList.addAll(shopSeedList);
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showShopProp(List<ShopPropBean> shopPropBeanList) {
        if (shopPropBeanList!=null){
            // Same as showShopSeed, for the prop tab's cache.
            shopPropList=shopPropBeanList;
            shopItemList.clear();
            shopItemList.addAll(shopPropBeanList);
            shopAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showShopGood(List<ShopGoodBean> shopGoodBeanList) {
        if (shopGoodBeanList!=null){
            // Same as showShopSeed, for the exchange tab's cache.
            shopGoodList=shopGoodBeanList;
            shopItemList.clear();
            shopItemList.addAll(shopGoodBeanList);
            shopAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showBuyInfo(String info) {
        ToastUtil.showToast(info);
    }

    @Override
    public void buySuccess() {
        // The branch follows reqType from the selection that was bought; position -1 skips the
        // update for seeds and props.
        switch (reqType){
            case 1:
                if (position>=0){
                    ShopSeedBean shopSeedBean= (ShopSeedBean) shopAdapter.getItem(position);
                    // Stock shrinks by the amount bought and maxBuyNum follows, so add cannot go
                    // past what is left; e.g. num 5 with 2 bought leaves 3.
                    shopSeedBean.setNum(shopSeedBean.getNum()-buyNum);
                    maxBuyNum=shopSeedBean.getNum();
                    shopAdapter.notifyItemChanged(position);
                    reduceDiamond();
                }
                break;
            case 2:
            case 4:
                if (position>=0){
                    ShopPropBean shopPropBean= (ShopPropBean) shopAdapter.getItem(position);
                    shopAdapter.notifyItemChanged(position);
                    reduceDiamond();
                }
                break;
            case 3:
                // Gold is read back from its label and reduced by costDiamond, which for goods is
                // integral times count; e.g. 1000 minus 2 × 150 leaves 700.
                Integer restGold=Integer.valueOf(tv_shop_gold.getText().toString());
                tv_shop_gold.setText(""+(restGold-costDiamond));
                break;
        }
        // After a purchase the count that is sent, and the count and cost shown, go back to 0
        // before the notice pops up.
        buyNum=0;
        cv_shop_buynum.setNum(0);
        tv_shop_cost.setText("0");
        showNotice();
        // After each success an event tagged "MainActivity" with the value true goes out on RxBus.
        RxBus.getInstance().post("MainActivity",true);
    }

    private void showNotice() {
        // Builds the popup from popup_common with a success message and a button that dismisses
        // it, at background level 0.5 and closable by an outside touch.
        commonPop = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.popup_common)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ((StrokeTextView) view.findViewById(R.id.stv_withdrawals_notice)).setTexts("购买成功");
                        view.findViewById(R.id.ib_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPop.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // Shown centred over the shop's root layout.
        commonPop.showAtLocation(cl_shop, Gravity.CENTER,0,0);
    }

    /**
     * 扣除购买消耗的钻石
     * */
    private void reduceDiamond(){
        // Integer.valueOf needs the label to hold a plain integer; e.g. 500 with costDiamond 60
        // becomes 440.
        Integer restDiamond=Integer.valueOf(tv_shop_diamond.getText().toString());
        tv_shop_diamond.setText(""+(restDiamond-costDiamond));
    }

    @Override
    public void add() {
        // The count rises by one up to the smaller of 100 and maxBuyNum, and the cost label shows
        // count × unit price; e.g. price 15 at count 2 goes to 3 and 45.
        if (buyNum<100&&buyNum<maxBuyNum){
            buyNum++;
            cv_shop_buynum.setNum(buyNum);
            tv_shop_cost.setText(""+buyNum*unitPrice);
        }
    }

    @Override
    public void reduce() {
        // Stops at 0, so the count never goes below zero.
        if (buyNum!=0){
            buyNum--;
            cv_shop_buynum.setNum(buyNum);
            tv_shop_cost.setText(""+buyNum*unitPrice);
        }
    }
}
