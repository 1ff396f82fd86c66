/*
 * Login screen that first asks for phone-state and storage permissions, then logs in through its
 * presenter. initData reloads the cached token and user JSON and asks the presenter for server
 * time; computeTime stores the reply as an offset from the device clock. A tap on the login button
 * calls doWxLogin when either cached value is missing, or doLogin with the cached pair when both
 * are present. An event posted on RxBus under "WXEntryActivity" triggers the same login after the
 * cache is re-read. finishLogin opens the next screen once a login result arrives.
 */
package com.fenrelor.myworld.module.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.joker.annotation.PermissionsGranted;
import com.joker.annotation.PermissionsRequestSync;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.fenrelor.myworld.ACache;
import com.fenrelor.myworld.MainActivity;
import com.fenrelor.myworld.module.noviceboot.GuideHomeActivity;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.RxBus;
import com.fenrelor.myworld.bean.WxUserBean;
import com.fenrelor.myworld.bean.farm.OpenScreenBean;
import com.fenrelor.myworld.bean.user.LoginBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;

/**
 * The permissions and codes are listed in matching order, which LoginActivity$$PermissionsProxy
 * follows when asking for them one by one.
 */
@PermissionsRequestSync(
        permission = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
        value = {LoginActivity.READ_PHONE_STATE_CODE, LoginActivity.WRITE_EXTERNAL_CODE, LoginActivity.READ_EXTERNAL_CODE}
)
public class LoginActivity extends BaseActivity<ILogin.Presenter> implements View.OnClickListener, ILogin.View {
    private final static String TAG = "LoginActivity";

    private ImageButton ib_wxlogin;

    private ImageButton ib_notice;

    // Intent extra key under which finishLogin passes the raw user JSON.
    public static String USER = "user";

    // The three codes are the distinct values 1, 2 and 3. The switches below, the annotations and
    // the proxy all dispatch on them.
    public static final int READ_PHONE_STATE_CODE = 0b1;

    public static final int WRITE_EXTERNAL_CODE = 0b10;

    public static final int READ_EXTERNAL_CODE = 0b11;

    private TextView tv_version;

    // Created lazily in initData. fetchData's callback and computeTime both use it, so they rely
    // on initData having run first.
    private ACache aCache;

    // Holds the cached user JSON read in initData and again on each RxBus event. onClick and
    // finishLogin use whatever was read last.
    private String userInfo;

    private String wxToken;

    // Kept so onDestroy can unregister the same instance that fetchData registered.
    private Observable observable;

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
    public void setPresenter(ILogin.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new LoginPresenter(this);
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        ib_wxlogin = findViewById(R.id.ib_wxlogin);
        ib_notice = findViewById(R.id.ib_notice);
        tv_version = findViewById(R.id.tv_version);
        ib_wxlogin.setOnClickListener(this);
        ib_notice.setOnClickListener(this);

        // Starts the permission chain as soon as the views are wired.
        requestPermission();

    }

    // Asks for the three permissions with codes in matching order. The grant, denial and rationale
    // callbacks do nothing. Only the custom rationale listener acts: it shows one dialog per code,
    // and its confirm button re-requests just that permission via requestOnRationale.
    private void requestPermission() {
        Permissions4M
                .get(LoginActivity.this)
                .requestPermissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .requestCodes(READ_PHONE_STATE_CODE, WRITE_EXTERNAL_CODE, READ_EXTERNAL_CODE)
                .requestListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        switch (requestCode) {
                            case LoginActivity.READ_PHONE_STATE_CODE:

                                break;
                            case LoginActivity.WRITE_EXTERNAL_CODE:

                                break;
                            case LoginActivity.READ_EXTERNAL_CODE:

                                break;
                        }
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                        switch (requestCode) {
                            case LoginActivity.READ_PHONE_STATE_CODE:

                                break;
                            case LoginActivity.WRITE_EXTERNAL_CODE:

                                break;
                            case LoginActivity.READ_EXTERNAL_CODE:

                                break;
                        }
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                        switch (requestCode) {
                            case LoginActivity.READ_PHONE_STATE_CODE:

                                break;
                            case LoginActivity.WRITE_EXTERNAL_CODE:

                                break;
                            case LoginActivity.READ_EXTERNAL_CODE:

                                break;
                        }
                    }
                })
                .requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                    @Override
                    public void permissionCustomRationale(int requestCode) {
                        switch (requestCode) {
                            case LoginActivity.READ_PHONE_STATE_CODE:
                                LogUtils.i("TAG", "permissionRationale: 请开启地理位置权限 ");
                                new AlertDialog.Builder(LoginActivity.this)
                                        .setMessage("读取手机状态权限申请：\n我们需要您开启手机状态权限")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Permissions4M
                                                        .get(LoginActivity.this)
                                                        .requestOnRationale()//用于请求在“Rationale”中说明的权限申请，
                                                        .requestPermissions(Manifest.permission.READ_PHONE_STATE)
                                                        .requestCodes(LoginActivity.READ_PHONE_STATE_CODE)
                                                        .request();
                                            }
                                        })
                                        .show();
                                break;
                            case LoginActivity.WRITE_EXTERNAL_CODE:
                                LogUtils.i("TAG", "permissionRationale: 写手机存储权限 ");
                                new AlertDialog.Builder(LoginActivity.this)
                                        .setMessage("写手机存储权限申请：\n我们需要您开启写手机存储权限")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Permissions4M
                                                        .get(LoginActivity.this)
                                                        .requestOnRationale()//用于请求在“Rationale”中说明的权限申请，
                                                        .requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                        .requestCodes(LoginActivity.WRITE_EXTERNAL_CODE)
                                                        .request();
                                            }
                                        })
                                        .show();
                                break;
                            case LoginActivity.READ_EXTERNAL_CODE:
                                LogUtils.i("TAG", "permissionRationale: 请开启读取日历权限 ");
                                new AlertDialog.Builder(LoginActivity.this)
                                        .setMessage("读手机存储权限申请：\n我们需要您开启读手机存储权限")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Permissions4M
                                                        .get(LoginActivity.this)
                                                        .requestOnRationale()//用于请求在“Rationale”中说明的权限申请，
                                                        .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                                                        .requestCodes(LoginActivity.READ_EXTERNAL_CODE)
                                                        .request();
                                            }
                                        })
                                        .show();
                                break;
                        }
                    }
                })
                //开启请求
                .request();
    }

    @Override
    protected void initData() {
        // Created once; later calls to initData reuse the same cache.
        if (aCache == null) {
            aCache = ACache.get(this);
        }
        wxToken = aCache.getAsString("wxtoken");
        userInfo = aCache.getAsString("wxuser");
        // When both a user and a token are cached, the button shows the start-game image, and
        // onClick will log in directly instead of calling doWxLogin.
        if (!TextUtils.isEmpty(userInfo) && !TextUtils.isEmpty(wxToken)) {
            ib_wxlogin.setBackgroundResource(R.mipmap.btn_star_game);
        }
        // The offset is reset to 0 before the server time arrives. computeTime overwrites it only
        // when a non-null reply comes back.
        aCache.put("diffTime", 0L);
        // Device time in seconds, matching the server's nowtime used in computeTime.
        long time = System.currentTimeMillis() / 1000;

        presenter.loadServiceTime(time);
    }

    @Override
    protected void fetchData() {
        // Registers for events posted under "WXEntryActivity". The Boolean payload is only logged,
        // and any event, true or false, leads to a login attempt.
        observable = RxBus.getInstance().register("WXEntryActivity");
        observable.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                LogUtils.i(TAG, "subscribe==========" + aBoolean);
                // The login call is moved to the UI thread because the event may arrive on another
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Token and user are re-read from the cache rather than taken from the
                        // event, so the poster must have stored them before posting.
                        userInfo = aCache.getAsString("wxuser");
                        wxToken = aCache.getAsString("wxtoken");
                        WxUserBean wxUserBean = JsonUtil.getObj(userInfo, WxUserBean.class);
                        try {
                            presenter.doLogin(wxToken, wxUserBean);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_wxlogin:
                // If either value is missing, the user goes through doWxLogin. If both are
                // present, the cached pair is sent straight to doLogin.
                if (TextUtils.isEmpty(userInfo) || TextUtils.isEmpty(wxToken)) {
                    presenter.doWxLogin();
                } else {
                    WxUserBean wxUserBean = JsonUtil.getObj(userInfo, WxUserBean.class);
                    try {
                        presenter.doLogin(wxToken, wxUserBean);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    // A null result leaves the user on this screen. On success the raw user JSON string, not a
    // parsed bean, is passed under USER to MainActivity, or to the guide on a novice's login.
    @Override
    public void finishLogin(LoginBean loginBean) {
        if (loginBean != null) {
            Intent intent = new Intent(this, loginBean.getNovice() == 1 ? GuideHomeActivity.class : MainActivity.class);
            intent.putExtra(USER, userInfo);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void computeTime(OpenScreenBean openScreenBean) {
        // A null reply leaves diffTime at the 0 written in initData.
        if (openScreenBean != null) {
            long time = openScreenBean.getNowtime();
            long now = System.currentTimeMillis() / 1000;
            // Example: server nowtime 1000 and device time 995 give diffTime 5, meaning the device
            // clock is 5 seconds behind. Both the offset and the raw server time are cached.
            long diffTime = time - now;
            LogUtils.i(TAG, " diffTime=========" + diffTime);
            aCache.put("diffTime", diffTime);
            aCache.put("nowtime", time);
        }
    }

    @Override
    protected void onDestroy() {

        // Unregisters with the same key and instance that fetchData used, so no further events
        // reach this finished screen.
        RxBus.getInstance().unregister("WXEntryActivity", observable);

        super.onDestroy();
    }

    // The permissions proxy calls this with each granted code. Every case is empty, so a grant
    // only lets the proxy move on to the next request.
    @PermissionsGranted({
            READ_PHONE_STATE_CODE,
            WRITE_EXTERNAL_CODE,
            READ_EXTERNAL_CODE
    })
    public void granted(int requestCode) {
        switch (requestCode) {
            case READ_PHONE_STATE_CODE:
                break;
            case WRITE_EXTERNAL_CODE:
                break;
            case READ_EXTERNAL_CODE:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to Permissions4M, which dispatches them to the proxy's granted or
        // denied and so advances the chain.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
