/*
 * Binds a mobile number to the account in two steps. The send button validates the number and
 * requests a code; the verify button validates the number and code and submits both. After a code
 * is sent, the send button is disabled and a 60-second countdown runs on a java.util.Timer. Its
 * task posts to a Handler, which updates the text and re-enables the button. A successful bind
 * posts to the "AccountFragment" RxBus key so that page reloads user info, then switches
 * SettingActivity back to the account page.
 */
package com.fenrelor.myworld.module.setting;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.StrokeTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class BindNumberFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Accepts exactly 11 digits. They start with 13, 14 or 17 followed by any digit, 15 followed
     * by any digit but 4, or 18 followed by 0 or 5–9. For example, "13000000000" matches and
     * "15400000000" does not.
     */
    public static final String REGEX_MOBILE = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
    private static final String TAG = "BindNumberFragment";
    private EditText et_bindnum_num;
    private EditText et_bindnum_code;
    private ImageButton ib_send_code;
    private StrokeTextView stv_bindnum_time;
    /**
     * Current countdown task, replaced on each successful send.
     */
    private CoolingTimerTask coolingTimerTask;
    /**
     * Seconds left in the countdown. Only startTime and the handler change it.
     */
    private int coolTime = 60;
    /**
     * Created in initData if absent and cancelled in onDestroy.
     */
    private Timer timer;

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
    public void setPresenter(Object presenter) {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_bindnumber;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.ib_return).setOnClickListener(this);
        et_bindnum_num = view.findViewById(R.id.et_bindnum_num);
        et_bindnum_code = view.findViewById(R.id.et_bindnum_code);
        ib_send_code = view.findViewById(R.id.ib_send_code);
        stv_bindnum_time = view.findViewById(R.id.stv_bindnum_time);

        ib_send_code.setOnClickListener(this);
        view.findViewById(R.id.ib_bindnum_yanzheng).setOnClickListener(this);
    }

    @Override
    protected void initData() throws NullPointerException {
        if (timer == null) timer = new Timer();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onDestroy() {
        // The countdown's Timer thread ends with the page.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_bindnum_yanzheng:
                checkPhoneAndCode();
                break;
            case R.id.ib_return:
                returnAccount();
                break;
            case R.id.ib_send_code:
                // The text is trimmed before checking, so surrounding spaces don't fail the
                // pattern.
                checkNum(et_bindnum_num.getText().toString().trim());
                break;
        }
    }

    /**
     * Requires the host to be SettingActivity; the cast fails otherwise.
     */
    private void returnAccount() {
        ((SettingActivity) getActivity()).showFragment(SettingActivity.FRAGMENT_ACCOUNT);
    }

    private void checkPhoneAndCode() {
        String num = et_bindnum_num.getText().toString().trim();
        String code = et_bindnum_code.getText().toString().trim();
        // The number is checked first. The code is only checked for emptiness; its value is left
        // to the server.
        if (!isMobileNumber(num)) ToastUtil.showToast("请输入正确的手机号");
        else {
            if (TextUtils.isEmpty(code)) ToastUtil.showToast("请输入验证码");
            else bindNumber(num, code);
        }
    }

    private void bindNumber(String num, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", num);
        map.put("code", code);
        // Request type 11014, with a JSON body holding mobile and code.
        RetrofitFactory.getRetrofit().create(IUserApi.class)
                .getInfo(RequestUtil.createBody(getContext(), 11014, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "bindNumber=======" + bean.toString());
                        // Any non-zero code shows the server's info text. Network errors show
                        // onShowNetError.
                        if (bean.getCode() != 0)
                            showError(bean.getInfo());
                        else bindSuccessResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                        onShowNetError();
                    }
                });
    }

    private void bindSuccessResult() {
        // Tells AccountFragment to reload user info before this page is swapped out.
        RxBus.getInstance().post("AccountFragment", true);
        returnAccount();
    }

    private void showError(String info) {
        ToastUtil.showToast(info);
    }

    private void checkNum(String num) {
        LogUtils.i(TAG, "phone===========" + num);
        if (isMobileNumber(num)) sendCode(num);
        else ToastUtil.showToast("请输入正确的手机号");
    }

    private void sendCode(String num) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", num);
        // Request type 11013, with a JSON body holding only the mobile number.
        RetrofitFactory.getRetrofit().create(IUserApi.class)
                .getInfo(RequestUtil.createBody(getContext(), 11013, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "sendCode=======" + bean.toString());
                        // A non-zero code shows the server's info text and leaves the send button
                        // enabled with no countdown.
                        if (bean.getCode() != 0) showError(bean.getInfo());
                        else showSuccessResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "异常----------" + throwable.toString());
                        onShowNetError();
                    }
                });
    }

    private void showSuccessResult() {
        ToastUtil.showToast("发送验证码成功,请查收");
        // The button is disabled before the countdown starts and stays disabled until the
        // countdown reaches zero.
        ib_send_code.setBackgroundResource(R.mipmap.btn_wait_code);
        ib_send_code.setEnabled(false);
        stv_bindnum_time.setVisibility(View.VISIBLE);
        startTime();
    }

    private void startTime() {
        // 已取消的 TimerTask 不能再次调度，每次都新建
        if (coolingTimerTask != null) coolingTimerTask.cancel();
        coolingTimerTask = new CoolingTimerTask();
        coolTime = 60;
        // Runs first with no delay and then every 1000 ms. The first tick already lowers 60 to 59,
        // so the text shows 59s down to 1s and the button returns about 59 seconds after the send.
        timer.schedule(coolingTimerTask, 0, 1 * 1000);

    }

    class CoolingTimerTask extends TimerTask {

        @Override
        public void run() {
            // run executes on the Timer's thread, so it only posts a message and leaves the view
            // changes to handler.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {

        // 每秒刷新一次倒计时
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace: the first run lowers 60 to 59. On the tick that reaches 0, the task
                    // is cancelled, the button is re-enabled with its send image, and the
                    // countdown text is hidden instead of showing 0s.
                    coolTime--;
                    if (coolTime == 0) {
                        coolingTimerTask.cancel();
                        ib_send_code.setEnabled(true);
                        ib_send_code.setBackgroundResource(R.mipmap.btn_send_code);
                        stv_bindnum_time.setVisibility(View.INVISIBLE);
                    } else {
                        stv_bindnum_time.setTexts(coolTime + "s");
                    }
                    break;
            }
        }
    };

    /**
     * Pattern.matches requires the whole string to match, and a null argument throws. Callers pass
     * trimmed EditText text.
     */
    public static boolean isMobileNumber(String mobiles) {
        return Pattern.matches(REGEX_MOBILE, mobiles);
    }

}
