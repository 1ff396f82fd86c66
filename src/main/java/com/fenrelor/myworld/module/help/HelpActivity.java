package com.fenrelor.myworld.module.help;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.api.IBaseApi;
import com.fenrelor.myworld.module.base.BaseActivity;

/**
 * @description : 游戏帮助界面
 **/
public class HelpActivity extends BaseActivity implements View.OnClickListener {
    public static final String HELPURL = IBaseApi.WEB + "/Views/help.php";
    private WebView wv_help;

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

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        wv_help = findViewById(R.id.wv_help);
        findViewById(R.id.ib_help_close).setOnClickListener(this);
        wv_help.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        wv_help.loadUrl(HELPURL);
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_help_close:
                finish();
                break;
        }
    }
}
