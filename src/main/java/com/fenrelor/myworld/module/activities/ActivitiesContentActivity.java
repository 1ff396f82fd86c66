/*
 * Full-screen WebView that shows one activity page, using the URL passed in the
 * ActivitiesActivity.ACTIVITYURL extra. initView configures the WebView and the progress bar, and
 * initData loads the page. The close button finishes the screen, and none of the presenter or
 * loading callbacks do anything.
 */
package com.fenrelor.myworld.module.activities;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.module.base.BaseActivity;

public class ActivitiesContentActivity extends BaseActivity implements View.OnClickListener {
    private WebView wv_activitiescontent;
    private ProgressBar pb_activitiescontent;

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
        return R.layout.activity_activitiescontent;
    }

    @Override
    protected void initView() {
        wv_activitiescontent = findViewById(R.id.wv_activitiescontent);
        pb_activitiescontent = findViewById(R.id.pb_activitiescontent);
        findViewById(R.id.ib_activitiescontent_close).setOnClickListener(this);

        //加载webview
        WebSettings webSettings = wv_activitiescontent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With caching off, each visit fetches the page from the network instead of a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_activitiescontent.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress bar is hidden when the first page finishes loading and stays hidden
                // for later navigations in the same view.
                pb_activitiescontent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // Relies on initView having already assigned the WebView; the URL arrives with sid and
        // version query parameters already appended.
        String activityUrl = getIntent().getStringExtra(ActivitiesActivity.ACTIVITYURL);
        wv_activitiescontent.loadUrl(activityUrl);
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_activitiescontent_close:
                finish();
                break;

        }
    }
}
