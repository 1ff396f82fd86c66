/*
 * Shows the signed-in user's profile from the user record held statically on InitApp: avatar,
 * nickname, points, id, sex and location, each written into its own view. Views are looked up in
 * initView and filled in initData, so initView must run first. The withdrawal button opens the
 * withdrawals screen.
 */
package com.fenrelor.myworld.module.setting;

import android.view.View;
import android.widget.ImageButton;

import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.user.UserInfoBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.module.withdrawals.WithdrawalsActivity;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @description : 用户基本信息界面
 **/
public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "UserInfoFragment";
    private RoundedImageView riv_userinfo_myicon;
    private StrokeTextView riv_userinfo_name;
    private StrokeTextView stv_userinfo_gold;
    private StrokeTextView stv_userinfo_id;
    private StrokeTextView stv_userinfo_sex;
    private StrokeTextView stv_userinfo_address;
    private ImageButton ib_userinfo_withdrawal;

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
        return R.layout.fragment_userinfo;
    }

    @Override
    protected void initView(View view) {
        riv_userinfo_myicon = view.findViewById(R.id.riv_userinfo_myicon);
        riv_userinfo_name = view.findViewById(R.id.riv_userinfo_name);
        stv_userinfo_gold = view.findViewById(R.id.stv_userinfo_gold);
        stv_userinfo_id = view.findViewById(R.id.stv_userinfo_id);
        stv_userinfo_sex = view.findViewById(R.id.stv_userinfo_sex);
        stv_userinfo_address = view.findViewById(R.id.stv_userinfo_address);
        ib_userinfo_withdrawal = view.findViewById(R.id.ib_userinfo_withdrawal);
        ib_userinfo_withdrawal.setOnClickListener(this);
    }

    @Override
    protected void initData() throws NullPointerException {
        // The shared record is used with no null check, so if InitApp.userInfoBean has not been
        // set the first getter throws a NullPointerException. Values are copied into the views
        // only here, so later changes to the record do not show until initData runs again.
        UserInfoBean userInfoBean = InitApp.userInfoBean;
        ImageLoader.loadCenterCrop(getContext(), userInfoBean.getAvatar(), riv_userinfo_myicon, null);
        riv_userinfo_name.setTexts(userInfoBean.getNickname());
        // Numbers become text by appending "", e.g. 250 shows as "250".
        stv_userinfo_gold.setTexts(userInfoBean.getIntergral() + "");
        stv_userinfo_id.setTexts(userInfoBean.getUid() + "");
        // Only 1 shows 男; any other value, including 0, shows 女.
        stv_userinfo_sex.setTexts(userInfoBean.getSex() == 1 ? "男" : "女");
        stv_userinfo_address.setTexts(userInfoBean.getLocation());
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        // The withdrawal button is the only view given this listener, so this case is the only one
        // reached.
        switch (v.getId()) {
            case R.id.ib_userinfo_withdrawal:
                openWithdrawals();
                break;
        }
    }

    private void openWithdrawals() {
        startAction(WithdrawalsActivity.class);
    }
}
