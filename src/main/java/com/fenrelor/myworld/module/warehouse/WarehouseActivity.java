/*
 * Shows the farm warehouse as a three-column grid with seed, fruit and goods tabs, and lets the
 * player sell fruit, either all at once or one kind with a chosen count. initData asks the
 * presenter to load, and the presenter calls showData. showData stores the three lists and refills
 * the shared itemList for the tab held in selectType. Tab clicks refill itemList from the stored
 * lists without a network call. A confirmed sale goes to the presenter, whose success calls
 * sellFinish, which closes the popup and loads again so counts, capacity and the fruit total are
 * recomputed.
 */
package com.fenrelor.myworld.module.warehouse;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.adapter.WarehouseAdapter;
import com.fenrelor.myworld.bean.farm.ExchangeBean;
import com.fenrelor.myworld.bean.farm.WarehouseBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.utils.GridItemDecoration;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.TitleTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the close, tab and sell buttons and its own item
 * listener for the grid, and the presenter reaches it only through IWarehouse.View.
 */
public class WarehouseActivity extends BaseActivity<IWarehouse.Presenter> implements View.OnClickListener, IWarehouse.View, BaseQuickAdapter.OnItemClickListener {

    private Button btn_warehouse_sell;
    private RecyclerView rv_warehouse_item;
    private ConstraintLayout cl_warehouse;
    private TextView tv_warehouse_capacity;
    private TextView tv_warehouse_value;
    /**
     * One empty-state view serves all three tabs, so each tab switch rewrites its text as well as
     * its visibility.
     */
    private StrokeTextView stv_nodata_notice;
    private View view_nodata;

    private WarehouseAdapter warehouseAdapter;
    /**
     * Raw list handed to the adapter in initData; afterwards it is only cleared and refilled,
     * never reassigned, and notifyDataSetChanged follows each refill. onItemClick reads from it by
     * grid position.
     */
    private List itemList = new ArrayList<>();
    public static final String TAG = "WarehouseActivity";
    /**
     * Holds whichever sell popup was built last, the all-fruit one or the single-fruit one; the
     * close buttons and sellFinish dismiss through this field.
     */
    private CommonPopupWindow popupWindow;
    /**
     * These three lists are replaced wholesale by showData on each load and read by the tab
     * switch, capacity and price calculations.
     */
    private List<WarehouseBean.Wares> seedList = new ArrayList<>();
    private List<WarehouseBean.Wares> fruitList = new ArrayList<>();
    private List<WarehouseBean.Wares> goodList = new ArrayList<>();
    private int capacity;
    /**
     * 1 is seeds, 2 is fruit and 3 is goods; showItem sets it and showData reads it to decide
     * which list to put in the grid after a load.
     */
    private int selectType = 1;//默认展示种子界面
    /**
     * Fruit total shown in the sell-all popup. It is assigned when the fruit tab is opened and on
     * every load.
     */
    private int sellAllPrice;
    /**
     * Count chosen in the single-fruit popup, kept in a field because the anonymous click
     * listeners must change it; it is reset to 1 each time that popup's view is built.
     */
    private int num=1;

    @Override
    protected void fetchData() {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_warehouse;
    }

    @Override
    protected void initView() {
        //初始化没有数据界面
        view_nodata = findViewById(R.id.view_nodata);
        stv_nodata_notice = view_nodata.findViewById(R.id.stv_nodata_notice);
        // Matches the seed tab, the one selectType starts on, so the first load shows the seed
        // message when there are no seeds.
        stv_nodata_notice.setTexts("还没有种子哦，赶紧去商城购买一些吧！");

        //点击事件
        findViewById(R.id.ib_warehouse_close).setOnClickListener(this);
        findViewById(R.id.mib_warehouse_seed).setOnClickListener(this);
        findViewById(R.id.mib_warehouse_fruit).setOnClickListener(this);
        findViewById(R.id.mib_warehouse_good).setOnClickListener(this);
        cl_warehouse = findViewById(R.id.cl_warehouse);
        rv_warehouse_item = findViewById(R.id.rv_warehouse_item);
        tv_warehouse_capacity = findViewById(R.id.tv_warehouse_capacity);
        tv_warehouse_value = findViewById(R.id.tv_warehouse_value);
        btn_warehouse_sell = findViewById(R.id.btn_warehouse_sell);

        // Three items per row in the grid.
        rv_warehouse_item.setLayoutManager(new GridLayoutManager(this, 3));
        btn_warehouse_sell.setOnClickListener(this);
        // Selling starts disabled; only the fruit tab enables it and the seed and goods tabs
        // disable it again.
        btn_warehouse_sell.setEnabled(false);

    }

    @Override
    protected void initData() {
        warehouseAdapter = new WarehouseAdapter(R.layout.item_warehouse, itemList);
        rv_warehouse_item.setAdapter(warehouseAdapter);
        rv_warehouse_item.addItemDecoration(new GridItemDecoration(14));

        //联网加载数据
        presenter.loadData();
        tv_warehouse_value.setText("无法估计");
        warehouseAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_warehouse_close:
                finish();
                break;
            case R.id.mib_warehouse_seed:
                showItem(R.id.mib_warehouse_seed);
                break;
            case R.id.mib_warehouse_fruit:
                showItem(R.id.mib_warehouse_fruit);
                break;
            case R.id.mib_warehouse_good:
                showItem(R.id.mib_warehouse_good);
                break;
            // The sell button opens the sell-all confirmation rather than selling straight away.
            case R.id.btn_warehouse_sell:
                showSellAllPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Switching tabs uses only the lists from the last load. Each branch sets selectType, the
     * empty-state text and visibility, the grid contents, the value text and whether selling is
     * enabled.
     */
    private void showItem(int id) {
        switch (id) {
            case R.id.mib_warehouse_seed:
                selectType = 1;
                stv_nodata_notice.setTexts("还没有种子哦，赶紧去商城购买一些吧！");
                if (seedList.size() == 0) {
                    view_nodata.setVisibility(View.VISIBLE);
                } else {
                    view_nodata.setVisibility(View.INVISIBLE);
                }

                itemList.clear();
                itemList.addAll(seedList);
                warehouseAdapter.notifyDataSetChanged();
                tv_warehouse_value.setText("无法估计");
                btn_warehouse_sell.setEnabled(false);
                break;
            case R.id.mib_warehouse_fruit:
                selectType = 2;
                stv_nodata_notice.setTexts("仓库空空如也，赶紧去播种收获一些果实吧！");
                if (fruitList.size() == 0) {
                    view_nodata.setVisibility(View.VISIBLE);
                } else {
                    view_nodata.setVisibility(View.INVISIBLE);
                }
                itemList.clear();
                itemList.addAll(fruitList);
                warehouseAdapter.notifyDataSetChanged();
                // Recomputed here so the sell-all popup shows the total for the fruit list
                // currently held, e.g. 5 fruit at 12 and 2 at 30 give 120.
                sellAllPrice = getSellAllPrice();
                setFruitValue(sellAllPrice);
                btn_warehouse_sell.setEnabled(true);
                break;
            case R.id.mib_warehouse_good:
                selectType = 3;
                stv_nodata_notice.setTexts("您还没有获得任何道具哦！");
                if (goodList.size() == 0) {
                    view_nodata.setVisibility(View.VISIBLE);
                } else {
                    view_nodata.setVisibility(View.INVISIBLE);
                }
                itemList.clear();
                itemList.addAll(goodList);
                warehouseAdapter.notifyDataSetChanged();
                tv_warehouse_value.setText("无法估计");
                btn_warehouse_sell.setEnabled(false);
                break;
        }
    }

    /**
     * The total is written into the popup once, from sellAllPrice, when its view is built.
     * Confirming hands off to the presenter; the popup stays open until sellFinish dismisses it,
     * and touches outside do not close it.
     */
    private void showSellAllPopup() {
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_fruit_sell)
                .setBackGroundLevel(.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                                            @Override
                                            public void getChildView(View view, int layoutResId) {
                                                TitleTextView ttv_sell_all_price = view.findViewById(R.id.ttv_sell_all_price);
                                                ttv_sell_all_price.setText(sellAllPrice + "");
                                                view.findViewById(R.id.ib_let_me_see).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        popupWindow.dismiss();
                                                    }
                                                });

                                                view.findViewById(R.id.ib_sure_sale).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // A reply with a non-zero code or an empty body does
                                                        // not reach sellFinish, so the popup stays up.
                                                        presenter.sellAllFruit();
                                                    }
                                                });
                                            }
                                        }
                )
                .setOutsideTouchable(false)
                .create();
        popupWindow.showAtLocation(cl_warehouse, Gravity.CENTER, 0, 0);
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
     * The passed presenter is not used: a WarehousePresenter bound to this activity is made on the
     * first call, and later calls keep the existing one.
     */
    @Override
    public void setPresenter(IWarehouse.Presenter presenter) {
        if (this.presenter == null) {
            this.presenter = new WarehousePresenter(this);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showData(WarehouseBean warehouseBean) {
        // The fields take the bean's own lists, and an empty list for one the reply leaves out. A
        // null bean keeps the lists of the last load.
        if (warehouseBean != null) {
            seedList = warehouseBean.getSeeds() != null ? warehouseBean.getSeeds() : new ArrayList<WarehouseBean.Wares>();
            fruitList = warehouseBean.getFruit() != null ? warehouseBean.getFruit() : new ArrayList<WarehouseBean.Wares>();
            goodList = warehouseBean.getOther() != null ? warehouseBean.getOther() : new ArrayList<WarehouseBean.Wares>();
        }
        // Only the current tab's list is put back. When that list is empty, view_nodata shows.
        itemList.clear();
        view_nodata.setVisibility(View.VISIBLE);
        if (selectType == 1) {
            if (seedList != null && seedList.size() > 0) {
                view_nodata.setVisibility(View.INVISIBLE);
                itemList.addAll(seedList);
            }
        } else if (selectType == 2) {
            if (fruitList != null && fruitList.size() > 0) {
                view_nodata.setVisibility(View.INVISIBLE);
                itemList.addAll(fruitList);
            }
        } else if (selectType == 3) {
            if (goodList != null && goodList.size() > 0) {
                view_nodata.setVisibility(View.INVISIBLE);
                itemList.addAll(goodList);
            }
        }

        warehouseAdapter.notifyDataSetChanged();
        // Capacity counts the items in all three lists, not only the tab shown.
        capacity = getCapacity();
        setCapacity(capacity);
        sellAllPrice = getSellAllPrice();
        // The fruit total is written into tv_warehouse_value on every load, whatever tab is open.
        setFruitValue(sellAllPrice);
    }

    @Override
    public void sellFinish(ExchangeBean exchangeBean) {
        // Reached only after a successful sale, so popupWindow is the sell popup that sent it.
        popupWindow.dismiss();
        // Reloading refreshes the lists, capacity and fruit total after the sale changed them on
        // the server.
        presenter.loadData();
        // Posts true under the "MainActivity" key on the app-wide RxBus so another screen
        // subscribed to that key can react to the sale.
        RxBus.getInstance().post("MainActivity", true);
    }

    private void setCapacity(int capacity) {
        // The denominator is fixed at 100; e.g. a capacity of 16 shows "16/100".
        tv_warehouse_capacity.setText(capacity + "/100");
    }

    /**
     * Sums number times intergral over fruitList only, in int arithmetic; an empty list gives 0.
     */
    private int getSellAllPrice() {
        int sellAllPrice = 0;
        for (WarehouseBean.Wares
                wares : fruitList) {
            sellAllPrice += wares.getNumber() * wares.getIntergral();
        }
        return sellAllPrice;
    }

    private void setFruitValue(int value) {
        tv_warehouse_value.setText(value + "");
    }

    /**
     * Adds getNumber over seeds, fruit and goods; e.g. seeds 3 and 2, one fruit stack of 10 and
     * one good gives 16. Empty lists give 0.
     */
    private int getCapacity() {
        int capacity = 0;
        for (WarehouseBean.Wares wares : seedList) {
            capacity += wares.getNumber();
        }
        for (WarehouseBean.Wares wares : fruitList) {
            capacity += wares.getNumber();
        }
        for (WarehouseBean.Wares wares : goodList) {
            capacity += wares.getNumber();
        }
        return capacity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        // The position indexes itemList, which holds only the current tab's list, so the cast sees
        // a Wares from that tab.
        WarehouseBean.Wares ware = (WarehouseBean.Wares) itemList.get(position);
        int use_type = ware.getUse_type();
        // use_type chooses the popup: 0 info, 1 sell, 2 open; any other value does nothing.
        switch (use_type) {
            case 0:
                showWareInfoPop(ware);
                break;
            case 1:
                showSellInfoPop(ware);
                break;
            case 2:
                showOpenInfoPop(ware);
                break;
            default:
                break;
        }
    }

    private void showOpenInfoPop(WarehouseBean.Wares ware) {
    }

    /**
     * Builds the popup for one ware. The unit price and stock are read once into finals when the
     * view is built, and the reduce and add buttons keep num within 1 to the stock, updating the
     * count and the price num times intergral.
     */
    private void showSellInfoPop(final WarehouseBean.Wares ware) {
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_singlefruit_sell)
                .setBackGroundLevel(.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                                            @Override
                                            public void getChildView(View view, int layoutResId) {
                                                // Reset so each opening starts at a count of 1 and a
                                                // price of one unit.
                                                num = 1;
                                                final int intergral = ware.getIntergral();
                                                final int allNum = ware.getNumber();
                                                ImageView iv_fruit_sell_icon = view.findViewById(R.id.iv_fruit_sell_icon);
                                                TitleTextView ttv_fruit_sell_name = view.findViewById(R.id.ttv_fruit_sell_name);
                                                final TextView tv_fruit_sell_num = view.findViewById(R.id.tv_fruit_sell_num);
                                                final TextView tv_fruit_sell_price = view.findViewById(R.id.tv_fruit_sell_price);
                                                final TextView tv_fruit_single_price = view.findViewById(R.id.tv_fruit_single_price);
                                                ImageLoader.loadCenterCrop(WarehouseActivity.this, ware.getIcon(), iv_fruit_sell_icon, null);
                                                ttv_fruit_sell_name.setText(ware.getValue_name());
                                                tv_fruit_sell_num.setText(num + "");
                                                tv_fruit_sell_price.setText(intergral + "");
                                                tv_fruit_single_price.setText("单价:" + intergral + "金币");


                                                view.findViewById(R.id.ib_popup_close).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        popupWindow.dismiss();
                                                    }
                                                });

                                                view.findViewById(R.id.ib_sell_reduce).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The count never drops below 1, so a sale always
                                                        // asks for at least one item.
                                                        if (num > 1) {
                                                            num--;
                                                            tv_fruit_sell_num.setText(num + "");
                                                            tv_fruit_sell_price.setText(num * intergral + "");
                                                        }

                                                    }
                                                });

                                                view.findViewById(R.id.ib_sell_add).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Capped at the stock held; e.g. with 4 in stock at
                                                        // 15 each, three presses reach 4 and show 60, and a
                                                        // fourth press does nothing.
                                                        if (num < allNum) {
                                                            num++;
                                                            tv_fruit_sell_num.setText(num + "");
                                                            tv_fruit_sell_price.setText(num * intergral + "");
                                                        }
                                                    }
                                                });
                                                view.findViewById(R.id.ib_sure_sale).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Sends the value_id and the current num; as with
                                                        // sell-all, only a successful reply closes the
                                                        // popup, through sellFinish.
                                                        presenter.sellSingleFruit(ware.getValue_id(), num);
                                                    }
                                                });

                                            }
                                        }

                )
                .setOutsideTouchable(false)
                .create();
        popupWindow.showAtLocation(cl_warehouse, Gravity.CENTER, 0, 0);
    }

    private void showWareInfoPop(WarehouseBean.Wares ware) {
    }
}
