package com.fenrelor.myworld.module.seedInfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.bean.farm.PackageSeedBean;
import com.fenrelor.myworld.bean.farm.PlantActionBean;
import com.fenrelor.myworld.bean.farm.TimeLimitTaskBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.land.LandFragment;
import com.fenrelor.myworld.module.seedhouse.ISeedHouse;
import com.fenrelor.myworld.module.seedhouse.SeedHousePresenter;
import com.fenrelor.myworld.utils.ImageLoader;

import java.util.List;

/**
 * A timed task's seed (the seed house's task row hands over the task and the plot's fieldId):
 * planting it sends 12012 with from 1, then the farm reloads and the seed house closes.
 */
public class SeedInfoActivity extends BaseActivity<ISeedHouse.Presenter> implements ISeedHouse.View, View.OnClickListener {

    public static final String TASK = "task";
    private static final int FROM_LIMITTASK = 1;

    private TimeLimitTaskBean task;
    private int fieldId;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_seedinfo;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ib_seedinfo_close).setOnClickListener(this);
        findViewById(R.id.ib_seedinfo_plant).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        task = (TimeLimitTaskBean) getIntent().getSerializableExtra(TASK);
        fieldId = getIntent().getIntExtra(LandFragment.FIELDID, 0);
        ImageLoader.loadCenterCrop(this, task.getIcon(), (ImageView) findViewById(R.id.iv_seedinfo_icon), R.mipmap.c1);
        ((TextView) findViewById(R.id.ttv_seedinfo_name)).setText(task.getSeed_name());
        ((TextView) findViewById(R.id.tv_seedinfo_title)).setText(task.getTitle());
        ((TextView) findViewById(R.id.tv_seedinfo_num)).setText("剩余:" + task.getNum());
        ((TextView) findViewById(R.id.tv_seedinfo_reward)).setText(task.getReward() + "金币");
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_seedinfo_close:
                finish();
                break;
            case R.id.ib_seedinfo_plant:
                presenter.plant(task.getSeed_id(), task.getTask_id(), fieldId, FROM_LIMITTASK);
                break;
        }
    }

    @Override
    public void setPresenter(ISeedHouse.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new SeedHousePresenter(this);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showPackSeed(List<PackageSeedBean> packageSeedBean) {

    }

    @Override
    public void showTimeLimitTask(List<TimeLimitTaskBean> timeLimitTaskBean) {

    }

    @Override
    public void finishPlant(PlantActionBean plantActionBean) {
        if (plantActionBean != null) {
            RxBus.getInstance().post("LandFragment", true);
            RxBus.getInstance().post("SeedHouseActivity", true);
            finish();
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
}
