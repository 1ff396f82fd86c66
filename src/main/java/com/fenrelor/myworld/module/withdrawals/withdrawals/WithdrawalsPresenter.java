/*
 * Loads withdrawal rules and submits withdrawal requests for a view through the user API, using
 * the two request codes held in the constants below. Both methods build a body with
 * RequestUtil.createBody from the view's context, run on the io scheduler and handle the reply on
 * the Android main thread. Neither chain has a bindToLife step. Thrown failures in both methods
 * are only logged.
 */
package com.fenrelor.myworld.module.withdrawals.withdrawals;

import android.util.Log;

import com.fenrelor.myworld.RetrofitFactory;
import com.fenrelor.myworld.api.IUserApi;
import com.fenrelor.myworld.bean.BaseBean;
import com.fenrelor.myworld.bean.user.WithdrawalsRuleBean;
import com.fenrelor.myworld.utils.JsonUtil;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.RequestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalsPresenter implements IWithdrawals.Presenter {

    private static final String TAG = "WithdrawalsPresenter";

    /**
     * 提现规则 / 提现 (no code for these is known; the server must use the same two)
     */
    public static final int ACT_RULE = 11011;
    public static final int ACT_WITHDRAWALS = 11012;

    /**
     * Set in the constructor. It supplies the request context and receives each result.
     */
    private IWithdrawals.View view;

    public WithdrawalsPresenter(IWithdrawals.View view) {
        this.view = view;
    }

    @Override
    public void loadWithdrawalsRule() {
        RetrofitFactory.getRetrofit().create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), ACT_RULE, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "loadWithdrawalsRule=======" + bean.toString());
                        // A non-zero code goes to doShowNetError, which is empty here. A zero code
                        // with a null body is skipped, so showData runs only when the server
                        // returned a body.
                        if (bean.getCode() != 0) {
                            doShowNetError();
                        } else if (bean.getBody() != null) {
                            // The body is parsed as a single WithdrawalsRuleBean.
                            view.showData(JsonUtil.getObj(bean.getBody(), WithdrawalsRuleBean.class));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "异常----------" + throwable.toString());
                    }
                });
    }

    /**
     * @param withdrawals 提现金额(元)
     */
    @Override
    public void doWithdrawals(int withdrawals) {
        Map<String, Object> map = new HashMap<>();
        // The amount goes out as an int under money. For example, doWithdrawals(50) sends money=50
        // with request code 11012.
        map.put("money", withdrawals);
        RetrofitFactory.getRetrofit().create(IUserApi.class)
                .getInfo(RequestUtil.createBody(view.getContext(), ACT_WITHDRAWALS, JsonUtil.createJson(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean bean) throws Exception {
                        LogUtils.i(TAG, "doWithdrawals=======" + bean.toString());
                        // A refused withdrawal shows the server's info text. Success needs only a
                        // zero code and ignores the body.
                        if (bean.getCode() != 0) {
                            view.showErrorInfo(bean.getInfo());
                        } else {
                            view.showSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A network failure is only logged, so the view gets neither callback.
                        Log.i(TAG, "异常----------" + throwable.toString());
                    }
                });
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }
}
