/*
 * Runs the social screen: two image buttons switch between a master tab and a recommend tab, and a
 * popup lists pending friend applications. Opening the popup builds its list, hands the adapter
 * the shared friendApplyBeans list, then asks the presenter to load. The presenter answers through
 * showFriendApply(List), which refills that same list in place. Add and delete taps on a row send
 * the applicant's uid to the presenter, whose success calls showApplyResult and so reloads the
 * whole list. While the apply popup or the master tab's friend popup is showing, touches to the
 * screen behind are dropped.
 */
package com.fenrelor.myworld.module.social;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.adapter.FriendApplyAdapter;
import com.fenrelor.myworld.bean.user.FriendApplyBean;
import com.fenrelor.myworld.module.apprentice.ApprenticeActivity;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.social.masterfriend.MasterFriendFragment;
import com.fenrelor.myworld.module.social.recommendfriend.RecommendFriendFragment;
import com.fenrelor.myworld.widget.MyButton;
import com.fenrelor.myworld.widget.MyImageButton;
import com.fenrelor.myworld.widget.MyRadioButton;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SocialActivity extends BaseActivity<ISocial.Presenter> implements View.OnClickListener,RadioGroup.OnCheckedChangeListener, ISocial.View, BaseQuickAdapter.OnItemChildClickListener {

    private RadioGroup rg_social;
    private FragmentManager fragmentManager;
    private MasterFriendFragment masterFriendFragment;
    private RecommendFriendFragment recommendFriendFragment;
    private MyRadioButton mrb_shitu;
    private int general_switch_btn_normal;
    /**
     * Last tab id given to showFragment; any int the caller passed is stored, not only the two
     * constants below.
     */
    private int position;
    //1.MasterFragment
    //2.RecommendFragment
    private static final int FRAGMENT_MASTER = 1;
    private static final int FRAGMENT_RECOMMEND = 2;
    private ConstraintLayout cl_social;
    private RecyclerView rl_friend_apply;
    /**
     * Created in the constructor and given by reference to each popup's adapter; showFriendApply
     * clears and refills this object rather than reassigning the field, so the adapter keeps
     * drawing from it.
     */
    private List<FriendApplyBean> friendApplyBeans;
    private FriendApplyAdapter friendApplyAdapter;
    private RelativeLayout rl_friend_apply_nodata;
    /**
     * Replaced by a new popup each time the apply button is pressed; dispatchTouchEvent also
     * checks it.
     */
    private CommonPopupWindow friendApplyPop;
    private MyImageButton mib_master;
    private MyImageButton mib_friend;
    private MyButton mbtn_test;

    /**
     * Filling the list here means the adapter built in showFriendApply() never receives null, even
     * before the first load.
     */
    public SocialActivity() {
        friendApplyBeans = new ArrayList<>();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_social;
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has restored the tabs it held; they are reused, not added again.
        masterFriendFragment = (MasterFriendFragment) fragmentManager.findFragmentByTag("master");
        recommendFriendFragment = (RecommendFriendFragment) fragmentManager.findFragmentByTag("recommend");
        cl_social = findViewById(R.id.cl_social);
        findViewById(R.id.ib_social_close).setOnClickListener(this);
        findViewById(R.id.ib_friend_apply).setOnClickListener(this);
        findViewById(R.id.ib_apprentice_apply).setOnClickListener(this);
        mib_master = findViewById(R.id.mib_master);
        mib_friend = findViewById(R.id.mib_friend);
        mib_friend.setOnClickListener(this);
        mib_master.setOnClickListener(this);
        mib_master.setSelected(true);
        mib_friend.setSelected(false);
        // The master tab is shown first, as mib_master is selected above.
        showFragment(FRAGMENT_MASTER);
    }

    @Override
    protected void initData() {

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

    }

    @Override
    public void setPresenter(ISocial.Presenter presenter) {
        // Creates a SocialPresenter bound to this activity the first time; later calls keep the
        // existing instance.
        if (this.presenter == null) {
            this.presenter = new SocialPresenter(this);
        }
    }

    @Override
    public void onClick(View v) {
        // For the two tab buttons the fragment is switched first, then the selected flags are
        // flipped so exactly one button shows as selected.
        switch (v.getId()){
            case R.id.ib_social_close:
                finish();
                break;
            case R.id.ib_friend_apply:
                showFriendApply();
                break;
            case R.id.ib_apprentice_apply:
                startApprentice();
                break;
            case R.id.mib_master:
                showFragment(FRAGMENT_MASTER);
                mib_master.setSelected(true);
                mib_friend.setSelected(false);
                break;
            case R.id.mib_friend:
                showFragment(FRAGMENT_RECOMMEND);
                mib_friend.setSelected(true);
                mib_master.setSelected(false);
                break;

        }

    }

    private void showFriendApply() {
        // Builds a fresh popup on every call; getChildView wires its list, adapter, no-data view,
        // notice text and close button to the fields below.
        friendApplyPop = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_friend_apply)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        // These fields are reassigned on each build, so they always refer to the
                        // views of the newest popup; showFriendApply(List) uses them and needs a
                        // popup to have been built first.
                        rl_friend_apply = view.findViewById(R.id.rl_friend_apply);
                        rl_friend_apply.setLayoutManager(new LinearLayoutManager(getContext()));
                        // The adapter reads the shared list, which is not cleared here, so a
                        // reopened popup shows the rows from the previous load until the new
                        // response arrives.
                        friendApplyAdapter = new FriendApplyAdapter(R.layout.item_applyfriend,friendApplyBeans);
                        friendApplyAdapter.setOnItemChildClickListener(SocialActivity.this);
                        rl_friend_apply.setAdapter(friendApplyAdapter);
                        rl_friend_apply_nodata = view.findViewById(R.id.rl_friend_apply_nodata);
                        StrokeTextView stv_nodata_notice = view.findViewById(R.id.view_friend_apply).findViewById(R.id.stv_nodata_notice);
                        stv_nodata_notice.setTexts("还没有人加你为好友");

                        view.findViewById(R.id.ib_friend_apply_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // By the time this runs, create() has returned and friendApplyPop
                                // holds this popup, so the field is not null here.
                                friendApplyPop.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(false)
                .create();
        // Shown centered over the root layout with no offset.
        friendApplyPop.showAtLocation(cl_social, Gravity.CENTER,0,0);
        // The request is sent only after the popup exists, so the response finds the adapter and
        // no-data view already assigned.
        loadApplyFriends();
    }

    private void loadApplyFriends() {
        presenter.loadApplyFriends();

    }


    private void startApprentice() {
        startAction(ApprenticeActivity.class);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

    }

    public void showFragment(int position){


        // One transaction hides both tabs, then shows or adds the chosen one. Each fragment is
        // created lazily on its first selection and added under the tag that initView looks up
        // after a recreation.
        FragmentTransaction ft=fragmentManager.beginTransaction();
        hideFragment(ft);
        this.position=position;
        switch (position){
            case FRAGMENT_MASTER:
                if(masterFriendFragment==null){
                    masterFriendFragment=new MasterFriendFragment();
                    ft.add(R.id.fl_social_content,masterFriendFragment,"master");
                }else {
                    ft.show(masterFriendFragment);
                }
                break;
            case FRAGMENT_RECOMMEND:
                if(recommendFriendFragment==null){
                    recommendFriendFragment=new RecommendFriendFragment();
                    ft.add(R.id.fl_social_content,recommendFriendFragment,"recommend");
                }else {
                    ft.show(recommendFriendFragment);
                }
                break;

            // Any other position leaves both tabs hidden; the transaction is still committed.
            default:
                break;
        }

        ft.commit();

    }

    /**
     * Either fragment may still be null because it is only created when first selected, so each is
     * checked before hiding.
     */
    public void hideFragment(FragmentTransaction ft){
        if(masterFriendFragment != null){
            ft.hide(masterFriendFragment);
        }
        if(recommendFriendFragment != null){
            ft.hide(recommendFriendFragment);
        }
    }

    /**
     * Returns the root layout that the apply popup is anchored to.
     */
    public View getParentView(){
        return cl_social;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false without calling super stops the event before it reaches any view. For
        // example, with the master tab's friend popup open, a tap on a tab button does nothing.
        boolean isDispatch = false;
        if (masterFriendFragment != null){
            CommonPopupWindow friendPop = masterFriendFragment.getFriendPop();
            if (friendPop != null && friendPop.isShowing())
                return isDispatch;
        }
        if (friendApplyPop != null && friendApplyPop.isShowing()){
            return  isDispatch;
        }
        return super.dispatchTouchEvent(event);

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showFriendApply(List<FriendApplyBean> friendApplyBeans) {
        // A non-empty result hides the no-data view and replaces every row; null or an empty list
        // clears the rows instead.
        if (friendApplyBeans != null && friendApplyBeans.size() != 0){
            rl_friend_apply_nodata.setVisibility(View.INVISIBLE);
            this.friendApplyBeans.clear();
            this.friendApplyBeans.addAll(friendApplyBeans);
            friendApplyAdapter.notifyDataSetChanged();
        } else {
            // After the last application is answered its row goes and the no-data view returns.
            this.friendApplyBeans.clear();
            friendApplyAdapter.notifyDataSetChanged();
            rl_friend_apply_nodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showApplyResult() {
        // The whole list is fetched again rather than the answered row being removed locally.
        loadApplyFriends();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is found from the adapter position, and the id of the tapped child view picks
        // the action.
        FriendApplyBean friendApplyBean = (FriendApplyBean) adapter.getItem(position);
        switch (view.getId()){

            case R.id.ib_item_applyFriend_add:
                addFriend(friendApplyBean.getUid());
                break;
            case R.id.ib_item_applyFriend_delete:
                refuseFriend(friendApplyBean.getUid());
                break;
        }
    }

    private void refuseFriend(int uid) {
        presenter.refuseFriend(uid);
    }

    private void addFriend(int uid) {
        presenter.addFriend(uid);
    }
}
