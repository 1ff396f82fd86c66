/*
 * Screen that lists activities in a RecyclerView and opens a chosen one in a web page. initData
 * reads the cached login JSON and asks the presenter to load the list. The presenter hands the
 * results back through showActivities, which refills the list the adapter is bound to. Tapping an
 * item's child view builds a URL with the encoded token and app version, then starts
 * ActivitiesContentActivity with that URL as an extra.
 */
package com.fenrelor.myworld.module.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.joker.api.Permissions4M;
import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.adapter.ActivityAdapter;
import com.fenrelor.myworld.bean.farm.ActivityBean;
import com.fenrelor.myworld.bean.user.LoginBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.login.LoginPresenter;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LinearItemDecoration;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.SystemUtil;
import com.fenrelor.myworld.utils.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ActivitiesActivity extends BaseActivity<IActivities.Presenter> implements IActivities.View, View.OnClickListener,BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "ActivitiesActivity";
    public  static String ACTIVITYURL ="activityUrl";
    private RecyclerView rv_activity;
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<ActivityBean>  activityBeans = new ArrayList<>();
    private ActivityAdapter activityAdapter;
    private LoginBean loginBean;
    private ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int attachLayoutId(){
        return R.layout.activity_activities;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ib_activity_close).setOnClickListener(this);
        rv_activity = findViewById(R.id.rv_activity);
        rv_activity.setLayoutManager(new LinearLayoutManager(this));
        rv_activity.addItemDecoration(new LinearItemDecoration(15));
        activityAdapter = new ActivityAdapter(R.layout.item_activity,activityBeans);
        rv_activity.setAdapter(activityAdapter);
        activityAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        String loginStr = aCache.getAsString(LoginPresenter.LOGININFO);
        // If no login data is cached, or it fails to parse, loginBean stays null and item clicks
        // later open nothing.
        loginBean = JsonUtil.getObj(loginStr, LoginBean.class);
         presenter.loadActivity();
    }

    @Override
    protected void fetchData() {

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

    @Override
    public void setPresenter(IActivities.Presenter presenter) {
        // An ActivitiesPresenter is created only when no presenter exists yet, so repeated calls
        // keep the first instance.
        if (this.presenter == null)
            this.presenter = new ActivitiesPresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showActivities(List<ActivityBean> activityBeans) {
        // Clearing and then adding keeps the adapter's list reference valid, so
        // notifyDataSetChanged shows the new items.
        this.activityBeans.clear();
        this.activityBeans.addAll(activityBeans);
        activityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_activity_close:
                finish();
                break;

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityBean activityBean = (ActivityBean)adapter.getItem(position);
        // Only items whose status code is 1 open a page; other items, and a null item at that
        // position, are ignored.
        if (activityBean!=null&&activityBean.getStatus_code()==1){
            startActivity(activityBean.getUrl());
        }
    }

    private void startActivity(String activityUrl){
        // Without login data no page is opened; the token is URL-encoded so characters such as &
        // or = cannot break the query string.
        if (loginBean!=null){
            try {
                String sid = URLEncoder.encode(loginBean.getToken(),"utf-8");
                StringBuilder stringBuilder = new StringBuilder(activityUrl);
                // The query is always started with "?": a base URL U becomes U?sid=<encoded
                // token>&v=<version name>.
                stringBuilder.append("?sid=")
                        .append(sid)
                        .append("&v=")
                        .append(SystemUtil.getVersionName());
                // the session id is left out of the log
                LogUtils.i(TAG,"activityUrl====="+activityUrl);

                Intent intent = new Intent(this,ActivitiesContentActivity.class);
                intent.putExtra(ACTIVITYURL,stringBuilder.toString());
                // This calls the framework's Intent overload, not the private String method of the
                // same name.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permissions4M receives the result before the superclass handling runs.
        Permissions4M.onRequestPermissionsResult(this,requestCode,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
