/*
 * Shows a guide version of the seed house: a close button above a vertical list with one locally
 * built packaged-seed entry, drawn through a CommonAdapter. initView reads the field id from the
 * launching intent and prepares the RecyclerView. initData then builds the sample entry and
 * attaches the adapter, so it relies on that RecyclerView already being set. The close button is
 * the only click this activity reacts to, and it finishes the screen.
 */
package com.fenrelor.myworld.module.noviceboot;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.adapter.CommonAdapter;
import com.fenrelor.myworld.bean.farm.PackageSeedBean;
import com.fenrelor.myworld.bean.farm.TimeLimitTaskBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.land.LandFragment;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.LinearItemDecoration;
import com.fenrelor.myworld.utils.TimeUtil;
import com.fenrelor.myworld.widget.MyRadioButton;
import com.fenrelor.myworld.widget.TitleTextView;

import java.util.ArrayList;
import java.util.List;

public class GuideSeedHouseActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SeedHouseActivity";
    private static int FROM_PACKAGE = 2;
    private static int FROM_LIMITTASK = 1;
    public static String SEEDHOUSETAG = "seedHouseTAG";
    public static String LIMITTASKTAG = "limitTaskTag";
    /**
     * Field id sent by the launching screen under LandFragment.FIELDID, or 0 when the intent has
     * no such extra. The shown code only stores it.
     */
    private int fieldId;
    private RadioGroup rg_seedhouse;
    private MyRadioButton mrb_limittask;
    private MyRadioButton mrb_packageseed;
    private RecyclerView rv_seedhouse;
    private CommonAdapter<PackageSeedBean> packageSeedAdapter;
    private boolean isSeedFirst = true;
    private CommonAdapter<TimeLimitTaskBean> timeLimitTaskAdapter;
    private boolean isLimitFirst = true;  //限时任务页面是否第一加载
    private int from;
    private List<PackageSeedBean> packageSeedList = new ArrayList<PackageSeedBean>() {
    };
    private List<TimeLimitTaskBean> timeLimitTaskList = new ArrayList<TimeLimitTaskBean>() {
    };
    private ACache aCache;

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
    protected int attachLayoutId() {
        return R.layout.activity_seedhouse;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Read before any view is touched, so the id is available to everything set up afterwards.
        fieldId = intent.getIntExtra(LandFragment.FIELDID, 0);
        findViewById(R.id.ib_seedhouse_close).setOnClickListener(this);
        rg_seedhouse = findViewById(R.id.rg_seedhouse);
        mrb_limittask = findViewById(R.id.mrb_limittask);
        mrb_packageseed = findViewById(R.id.mrb_packageseed);

        from = FROM_PACKAGE;

        rv_seedhouse = findViewById(R.id.rv_seedhouse);
        // A vertical LinearLayoutManager lists seed entries one per row.
        rv_seedhouse.setLayoutManager(new LinearLayoutManager(this));
        rv_seedhouse.addItemDecoration(new LinearItemDecoration(15));


    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void initData() {
        // Builds one sample entry instead of fetched data: harvest count 5, seed id 18 and unit
        // value 10. Every other field keeps whatever PackageSeedBean starts with.
        PackageSeedBean packageSeedBean = new PackageSeedBean();
        packageSeedBean.setHarvest_num(5);
        packageSeedBean.setSeed_id(18);
        packageSeedBean.setIntergral(10);
        packageSeedList.add(packageSeedBean);
        // Binds each entry into the item_plant layout. It uses rv_seedhouse, which initView must
        // have assigned before this runs.
        packageSeedAdapter = new CommonAdapter<PackageSeedBean>(this, R.layout.item_plant, packageSeedList) {
            @Override
            public void convert(ViewHolder holder, final PackageSeedBean packageSeedBean) {
                ImageView iv_seedicon = holder.getView(R.id.iv_seedicon);
                TitleTextView ttv_plantname = holder.getView(R.id.ttv_plantname);
                TextView textView1 = holder.getView(R.id.textView1);
                TextView tv_seedtime = holder.getView(R.id.tv_seedtime);
                TitleTextView ttv_income = holder.getView(R.id.ttv_income);
                ImageButton ib_plant = holder.getView(R.id.ib_plant);
                ImageLoader.loadCenterCrop(GuideSeedHouseActivity.this, packageSeedBean.getIcon(), iv_seedicon, R.mipmap.c1);
                ttv_plantname.setText(packageSeedBean.getSeed_name());
                // Shows the remaining count from the bean, prefixed with the 剩余 label.
                textView1.setText("剩余:" + packageSeedBean.getNum());
                // The wait time is narrowed to an int number of seconds before TimeUtil formats
                // it, so any fraction is dropped.
                tv_seedtime.setText("成熟时间: " + TimeUtil.secToTime((int) packageSeedBean.getWaittime()));
                // Income is harvest count times unit value. It is computed before the string join
                // because * binds tighter than +, so the sample's 5 × 10 shows as 50金币.
                ttv_income.setText(packageSeedBean.getHarvest_num() * packageSeedBean.getIntergral() + "金币");
                ib_plant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        // Attaching the adapter here makes the single sample row appear.
        rv_seedhouse.setAdapter(packageSeedAdapter);

    }

    @Override
    protected void fetchData() {
    }


    @Override
    public void onClick(View v) {
        // Only the close button id is matched, and finish() removes this screen from the stack.
        switch (v.getId()) {
            case R.id.ib_seedhouse_close:
                finish();
                break;
        }

    }

}
