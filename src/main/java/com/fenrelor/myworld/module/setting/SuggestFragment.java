/*
 * Collects feedback text and submits it to the server, returning to the settings panel on success.
 * A confirm click runs sendSuggest, which trims the text and either warns about empty input or
 * passes it to sendSuggestContent; that method wraps the text in a JSON body, sends it on an IO
 * thread and handles the reply on the main thread. A zero result code shows a success toast and
 * switches the host back to settings, any other code shows the server's message, and request
 * failures end in onShowNetError. Both the return button and the success path go through
 * returnSetting, which needs the host to be SettingActivity.
 */
package com.fenrelor.myworld.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IFarmApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;
import com.fenrelor.myworld.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @description : 用户反馈界面
 **/
public class SuggestFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "SuggestFragment";

    /**
     * Read on each confirm click; its text is not cleared after a send, and since the panel is
     * hidden rather than removed the text is still there when it is shown again.
     */
    private EditText ed_suggest_content;

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowNetError() {
        // Also called from the request's error consumer, so every failed request ends in this
        // toast.
        ToastUtil.showToast("网络异常");
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_suggest;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.ib_suggest_return).setOnClickListener(this);
        view.findViewById(R.id.ib_suggest_sure).setOnClickListener(this);
        ed_suggest_content = view.findViewById(R.id.ed_suggest_content);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_suggest_return:
                returnSetting();
                break;
            case R.id.ib_suggest_sure:
                sendSuggest();
                break;
        }

    }

    /**
     * Switches the shared container back to the settings panel; this fragment is hidden, not
     * removed.
     */
    private void returnSetting() {
        ((SettingActivity) getActivity()).showFragment(SettingActivity.FRAGMENT_SETTING);
    }

    private void sendSuggest() {
        // Trimming first makes input of only spaces count as empty: "   " becomes "" and triggers
        // the warning instead of a request.
        String s = ed_suggest_content.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showToast("请输入要反馈的内容");
        } else {
            sendSuggestContent(s);
        }
    }

    private void sendSuggestContent(String feedback) {
        Map<String, Object> map = new HashMap<>();
        // The map becomes a JSON object with a single "content" key holding the trimmed text.
        map.put("content", feedback);
        // The request runs on the IO scheduler and the callbacks below run on the main thread, so
        // they can show toasts and swap panels.
        RetrofitFactory.getRetrofit().
                create(IFarmApi.class)
                .getInfo(RequestUtil.createBody(getContext(), 12020, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        LogUtils.i(TAG, "sendSuggestContent=======" + baseBean.toString());
                        int code = baseBean.getCode();
                        // Code 0 counts as success; any other code, such as 1, shows the reply's
                        // info text and keeps this panel open with the input intact.
                        if (code != 0) {
                            showError(baseBean.getInfo());
                        } else {
                            suggestSuccessResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network or parsing failures are logged and shown by onShowNetError.
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                        onShowNetError();
                    }
                });
    }

    private void suggestSuccessResult() {
        // The toast comes first, then the swap back to the settings panel.
        ToastUtil.showToast("反馈成功");
        returnSetting();
    }

    private void showError(String info) {
        ToastUtil.showToast(info);
    }

}
