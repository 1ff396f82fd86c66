/*
 * Shows the seeds in the player's package and the time-limited tasks for one plot in a single
 * RecyclerView, swapping between two adapters as the radio group changes tab. Both lists are first
 * filled from ACache strings, so the screen has rows before the presenter answers. Presenter
 * results then replace the list contents in place. Planting a package seed goes through the
 * presenter; a non-null result posts to LandFragment on RxBus and closes the screen. Task rows
 * open SeedInfoActivity instead, which can close this screen by posting to the "SeedHouseActivity"
 * RxBus key registered in fetchData.
 */
package com.fenrelor.myworld.module.seedhouse;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.adapter.CommonAdapter;
import com.fenrelor.myworld.bean.farm.PackageSeedBean;
import com.fenrelor.myworld.bean.farm.PlantActionBean;
import com.fenrelor.myworld.bean.farm.TimeLimitTaskBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.land.LandFragment;
import com.fenrelor.myworld.module.seedInfo.SeedInfoActivity;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LinearItemDecoration;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.TimeUtil;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.MyRadioButton;
import com.fenrelor.myworld.widget.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class SeedHouseActivity extends BaseActivity<ISeedHouse.Presenter> implements ISeedHouse.View,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "SeedHouseActivity";
    /**
     * Passed to presenter.plant as the source of the planting. onCheckedChanged sets from to this
     * value or to FROM_LIMITTASK, matching the visible tab.
     */
    private static int FROM_PACKAGE = 2;
    private static int FROM_LIMITTASK = 1;
    /**
     * Cache keys for the two lists' JSON. The same values are also stored under the
     * "SeedHouseActivity" cache key to remember which tab was last open.
     */
    public static String SEEDHOUSETAG = "seedHouseTAG";
    public static String LIMITTASKTAG = "limitTaskTag";
    private ACache aCache;
    /**
     * 刷新标明
     */
    private boolean isSeedFirst = true;
    /**
     * Like isSeedFirst, but for the task list. It is cleared once showTimeLimitTask has delivered a
     * result.
     */
    private boolean isLimitFirst = true;
    /**
     * Plot id from the LandFragment.FIELDID extra, 0 when the extra is absent. It is sent with
     * plant requests and forwarded to SeedInfoActivity.
     */
    private int fieldId;
    private MyRadioButton mrb_limittask;
    private MyRadioButton mrb_packageseed;
    private RadioGroup rg_seedhouse;
    private int from;
    private RecyclerView rv_seedhouse;
    /**
     * The adapters keep these exact list objects, so later updates must clear and refill them
     * rather than assign new lists.
     */
    private List<PackageSeedBean> packageSeedList = new ArrayList<>();
    private List<TimeLimitTaskBean> timeLimitTaskList = new ArrayList<>();

    private CommonAdapter<PackageSeedBean> packageSeedAdapter;
    private CommonAdapter<TimeLimitTaskBean> timeLimitTaskAdapter;
    private Observable<Boolean> observable;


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
    public void setPresenter(ISeedHouse.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new SeedHousePresenter(this);
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_seedhouse;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        fieldId = intent.getIntExtra(LandFragment.FIELDID, 0);
        findViewById(R.id.ib_seedhouse_close).setOnClickListener(this);
        rg_seedhouse = findViewById(R.id.rg_seedhouse);
        rg_seedhouse.setOnCheckedChangeListener(this);
        mrb_limittask = findViewById(R.id.mrb_limittask);
        mrb_packageseed = findViewById(R.id.mrb_packageseed);
        // Default source only. initData may change it right away when it checks the remembered
        // tab.
        from = FROM_PACKAGE;
        rv_seedhouse = findViewById(R.id.rv_seedhouse);
        rv_seedhouse.setLayoutManager(new LinearLayoutManager(this));
        rv_seedhouse.addItemDecoration(new LinearItemDecoration(15));
    }

    @Override
    protected void initData() {
        // aCache must be assigned before the check call below, because onCheckedChanged writes the
        // chosen tab back into it.
        aCache = ACache.get(this);
        String seedHouseCache = aCache.getAsString(SEEDHOUSETAG);
        String limitTaskCache = aCache.getAsString(LIMITTASKTAG);
        String isCheck = aCache.getAsString("SeedHouseActivity");
        // A missing or unknown cached value opens the task tab; only a stored SEEDHOUSETAG opens
        // the package tab. This check can fire onCheckedChanged while both adapters are still
        // null, which is why the adapter is set again at the end of this method.
        rg_seedhouse.check(SEEDHOUSETAG.equals(isCheck) ? R.id.mrb_packageseed : R.id.mrb_limittask);
        LogUtils.i(TAG, "seedHouseCache========" + seedHouseCache);
        LogUtils.i(TAG, "limitTaskCache========" + limitTaskCache);
        // Cached lists replace the empty defaults here, before the adapters are built, so each
        // adapter wraps whichever list ends up in the field.
        if (!TextUtils.isEmpty(seedHouseCache)) {
            packageSeedList = JsonUtil.getObjectList(seedHouseCache, PackageSeedBean.class);
        }
        if (!TextUtils.isEmpty(limitTaskCache)) {
            timeLimitTaskList = JsonUtil.getObjectList(limitTaskCache, TimeLimitTaskBean.class);
        }

        packageSeedAdapter = new CommonAdapter<PackageSeedBean>(SeedHouseActivity.this,
                R.layout.item_plant, packageSeedList) {
            @Override
            public void convert(ViewHolder holder, final PackageSeedBean packageSeedBean) {
                ImageView iv_seedicon = holder.getView(R.id.iv_seedicon);
                TitleTextView ttv_plantname = holder.getView(R.id.ttv_plantname);
                TextView textView1 = holder.getView(R.id.textView1);
                TextView tv_seedtime = holder.getView(R.id.tv_seedtime);
                TitleTextView ttv_income = holder.getView(R.id.ttv_income);
                ImageButton ib_plant = holder.getView(R.id.ib_plant);
                ImageLoader.loadCenterCrop(SeedHouseActivity.this.getContext(), packageSeedBean.getIcon(), iv_seedicon, R.mipmap.c1);
                ttv_plantname.setText(packageSeedBean.getSeed_name());
                textView1.setText("剩余:" + packageSeedBean.getNum());
                // waittime is cast to int seconds before it is formatted.
                tv_seedtime.setText("成熟时间: " + TimeUtil.secToTime((int) packageSeedBean.getWaittime()));
                // Projected income is the harvest count times the per-unit value. For example, a
                // harvest of 10 at 5 each shows "50金币".
                ttv_income.setText((packageSeedBean.getHarvest_num() * packageSeedBean.getIntergral()) + "金币");
                ib_plant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only no_task == 1 sends a plant request. It passes seed 0 as the second
                        // argument and carries the source from the current tab.
                        if (packageSeedBean.getNo_task() == 1) {//可播种
                            presenter.plant(packageSeedBean.getSeed_id(), 0, fieldId, from);
                        } else if (packageSeedBean.getNo_task() == 0) {//需要完成一个任务
                        }
                    }
                });
            }
        };
        timeLimitTaskAdapter = new CommonAdapter<TimeLimitTaskBean>(SeedHouseActivity.this,
                R.layout.item_plant, timeLimitTaskList) {
            @Override
            public void convert(ViewHolder holder, final TimeLimitTaskBean timeLimitTask) {
                ImageView iv_seedicon = holder.getView(R.id.iv_seedicon);
                TitleTextView ttv_plantname = holder.getView(R.id.ttv_plantname);
                TextView textView1 = holder.getView(R.id.textView1);
                TextView tv_seedtime = holder.getView(R.id.tv_seedtime);
                TitleTextView ttv_income = holder.getView(R.id.ttv_income);
                ImageButton ib_plant = holder.getView(R.id.ib_plant);
                ImageLoader.loadCenterCrop(SeedHouseActivity.this.getContext(), timeLimitTask.getIcon(), iv_seedicon, R.mipmap.c1);
                ttv_plantname.setText(timeLimitTask.getSeed_name());
                textView1.setText("剩余:" + timeLimitTask.getNum());
                tv_seedtime.setText(timeLimitTask.getTitle());
                ttv_income.setText(timeLimitTask.getReward() + "金币");
                ib_plant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Task rows do not plant directly; they open SeedInfoActivity with the task
                        // and the plot.
                        startActivity(new Intent(SeedHouseActivity.this, SeedInfoActivity.class)
                                .putExtra(SeedInfoActivity.TASK, timeLimitTask).putExtra(LandFragment.FIELDID, fieldId));
                    }
                });
            }
        };

        // Both flags start true and are cleared only by the show callbacks, so these requests go
        // out unless a result has already arrived.
        if (isSeedFirst) presenter.loadPackageSeed();
        if (isLimitFirst) presenter.loadTaskSeed();

        // Picks the adapter from the radio state set above, now that both adapters exist.
        if (mrb_packageseed.isChecked()) {
            rv_seedhouse.setAdapter(packageSeedAdapter);
        } else {
            rv_seedhouse.setAdapter(timeLimitTaskAdapter);
        }
    }

    @Override
    protected void fetchData() {
        // Seed info, opened from a task row, closes this screen too once it has planted.
        observable = RxBus.getInstance().register("SeedHouseActivity");
        // Any Boolean posted to this key finishes the screen, whatever its value.
        observable.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in fetchData, using the same key and Observable.
        RxBus.getInstance().unregister("SeedHouseActivity", observable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_seedhouse_close:
                finish();
                break;
        }
    }

    @Override
    public Context getContext() {
        return SeedHouseActivity.this;
    }

    @Override
    public void showPackSeed(List<PackageSeedBean> packageSeedList) {
        // Clears the flag, then refills the list the adapter already holds, so the adapter shows
        // the server data without being rebuilt.
        isSeedFirst = false;
        this.packageSeedList.clear();
        this.packageSeedList.addAll(packageSeedList);
        packageSeedAdapter.notifyDataSetChanged();

    }

    @Override
    public void showTimeLimitTask(List<TimeLimitTaskBean> timeLimitTaskList) {
        isLimitFirst = false;
        this.timeLimitTaskList.clear();
        this.timeLimitTaskList.addAll(timeLimitTaskList);
        timeLimitTaskAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishPlant(PlantActionBean plantActionBean) {
        // A null result leaves the screen open and posts nothing.
        if (plantActionBean != null) {
            //通知 LandFragment，并关闭当前界面
            RxBus.getInstance().post("LandFragment", true);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each branch keeps from, the shown adapter and the remembered tab in step. initData reads
        // the cached tag the next time this screen opens.
        switch (checkedId) {
            case R.id.mrb_packageseed:
                from = FROM_PACKAGE;
                rv_seedhouse.setAdapter(packageSeedAdapter);
                aCache.put("SeedHouseActivity", SEEDHOUSETAG);
                break;

            case R.id.mrb_limittask:
                from = FROM_LIMITTASK;
                rv_seedhouse.setAdapter(timeLimitTaskAdapter);
                aCache.put("SeedHouseActivity", LIMITTASKTAG);
                break;
        }
    }
}
