/*
 * Shows the user's friend list with pull-to-refresh and scroll paging, and lets the user open a
 * friend's farm or delete a friend through two stacked popups. initView must run before initData,
 * which loads the user's avatar, takes the popup anchor from the hosting SocialActivity and asks
 * the presenter for page 1. Presenter replies land in showRefresh, showLoadMoreFriends,
 * onShowNetError and the two delete callbacks, which edit friendList and the adapter. currentPage
 * and lastPage hold the page being asked for and the last one that loaded, so a failed load-more
 * can roll back. A successful delete closes both popups and reloads from page 1.
 */
package com.fenrelor.myworld.module.social.masterfriend;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.adapter.MasterFriendAdapter;
import com.fenrelor.myworld.bean.user.FriendListBean;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.module.friendadd.FriendAddActivity;
import com.fenrelor.myworld.module.social.SocialActivity;
import com.fenrelor.myworld.module.userfarm.UserFarmActivity;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.LinearItemDecoration;
import com.fenrelor.myworld.utils.LogUtils;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh, load-more, row-child-click and button listener; the presenter field
 * comes from BaseFragment and is set in setPresenter.
 */
public class MasterFriendFragment extends BaseFragment<IMasterFriend.Presenter>
        implements IMasterFriend.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private static final String TAG = "MasterFriendFragment";
    private RoundedImageView riv_masterfriend_myicon;
    private StrokeTextView stv_masterfriend_num;
    private RecyclerView rl_masterfriend;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MasterFriendAdapter masterFriendAdapter;
    /**
     * Backs the adapter; showRefresh clears and refills it in place and then notifies the adapter.
     */
    private List<FriendListBean.Friend> friendList = new ArrayList<>();
    private View view_nodata;
    /**
     * Page number most recently requested by load-more; each successful refresh sets it back to 1.
     */
    private int currentPage;
    /**
     * Each show builds a new popup and overwrites these fields, so they always point at the latest
     * ones.
     */
    private CommonPopupWindow friendPop;
    private CommonPopupWindow checkDeletePop;
    /**
     * Anchor for both popups, taken from SocialActivity in initData.
     */
    private View parentView;
    /**
     * Last page that loaded, the value onShowNetError rolls currentPage back to.
     */
    private int lastPage;


    @Override
    public void onShowLoading() {

    }

    @Override
    public void onShowNetError() {
        // Undoes the increment from onLoadMoreRequested; after a failed refresh the list and both
        // counters stay as they were. Example: lastPage 2 and the request for page 3 fails, so
        // currentPage returns to 2 and the next scroll requests page 3 again.
        currentPage = lastPage;
        // Ends the pending load-more and a pull-to-refresh, so both can be tried again.
        masterFriendAdapter.loadMoreComplete();
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.showToast("网络异常");
    }

    @Override
    public void onHideLoading() {

    }

    /**
     * Ignores the argument and creates a MasterFriendPresenter bound to this view only when no
     * presenter exists yet, so repeated calls keep the first one.
     */
    @Override
    public void setPresenter(IMasterFriend.Presenter presenter) {
        if (this.presenter == null) {
            this.presenter = new MasterFriendPresenter(this);
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_masterfriend;
    }

    @Override
    protected void initView(View view) {
        // The no-data view is made visible only when a refresh returns no friends.
        view_nodata = view.findViewById(R.id.view_nodata);
        StrokeTextView stv_nodata_notice = view_nodata.findViewById(R.id.stv_nodata_notice);
        stv_nodata_notice.setTexts("您还没有游戏好友，赶紧去添加一些好友吧。");
        view.findViewById(R.id.ib_masterfriend_add).setOnClickListener(this);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        rl_masterfriend = view.findViewById(R.id.rl_masterfriend);
        riv_masterfriend_myicon = view.findViewById(R.id.riv_masterfriend_myicon);
        stv_masterfriend_num = view.findViewById(R.id.stv_masterfriend_num);
        rl_masterfriend.setLayoutManager(new LinearLayoutManager(getContext()));
        masterFriendAdapter = new MasterFriendAdapter(R.layout.item_masterfriend, friendList);
        masterFriendAdapter.setOnItemChildClickListener(this);
        rl_masterfriend.addItemDecoration(new LinearItemDecoration(10));
        rl_masterfriend.setAdapter(masterFriendAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, as long as
        // load-more is enabled.
        masterFriendAdapter.setOnLoadMoreListener(this, rl_masterfriend);
    }

    @Override
    protected void initData() throws NullPointerException {
        // Needs InitApp.userInfoBean to be loaded and initView to have run; the cast below fails
        // if the host is not a SocialActivity.
        ImageLoader.loadCenterCrop(InitApp.AppContext, InitApp.userInfoBean.getAvatar(), riv_masterfriend_myicon, null);
        parentView = ((SocialActivity) getActivity()).getParentView();
        // First load; its reply arrives in showRefresh or onShowNetError.
        presenter.doRefresh();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void showRefresh(FriendListBean friendListBean) {
        // Matches the presenter, which always requests page 1 on refresh, so the next load-more
        // asks for page 2, and a failure before it rolls back to page 1.
        currentPage = lastPage = 1;
        swipeRefreshLayout.setRefreshing(false);
        // Shows the two counts joined by a slash, for example hasnum 3 and allnum 20 give 3/20.
        stv_masterfriend_num.setTexts(friendListBean.getHasnum() + "/" + friendListBean.getAllnum());
        if (friendListBean != null) {
            List<FriendListBean.Friend> friends = friendListBean.getFriends();
            // A non-empty list replaces the rows; an empty one clears them and shows the no-data
            // view.
            if (friends != null && friends.size() != 0) {
                view_nodata.setVisibility(View.INVISIBLE);
                friendList.clear();
                friendList.addAll(friends);
                masterFriendAdapter.notifyDataSetChanged();
                // Paging may have been switched off at the end of an earlier list.
                masterFriendAdapter.setEnableLoadMore(true);
                // Turns paging back off when the first page does not fill the screen, so a short
                // list does not trigger load-more.
                masterFriendAdapter.disableLoadMoreIfNotFullPage();
            } else {
                friendList.clear();
                masterFriendAdapter.notifyDataSetChanged();
                view_nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showLoadMoreFriends(FriendListBean friendListBean) {
        List<FriendListBean.Friend> friends = friendListBean.getFriends();
        // An empty page marks the end, so paging stays off until the next refresh turns it back
        // on; a null list only ends the pending load.
        if (friends != null && friends.isEmpty()) {
            ToastUtil.showToast("没有更多数据了");
            masterFriendAdapter.addData(friends);
            masterFriendAdapter.loadMoreComplete();
            masterFriendAdapter.setEnableLoadMore(false);
        } else {
            if (friends != null) {
                masterFriendAdapter.addData(friends);
            }
            masterFriendAdapter.loadMoreComplete();
        }
        // Marks the requested page as loaded. Example: page 3 loads, so lastPage becomes 3; if
        // page 4 then fails, currentPage returns to 3.
        lastPage = currentPage;
    }

    @Override
    public void deleteSuccess(String info) {
        // The server's body text is the message, and the refresh from page 1 drops the deleted
        // friend and resets paging.
        closeAllPop();
        ToastUtil.showToast(info);
        presenter.doRefresh();
    }

    @Override
    public void showDeleteError(String info) {
        // Shows the server's info text and leaves the list as it is.
        closeAllPop();
        ToastUtil.showToast(info);

    }

    /**
     * Relies on checkDeletePop being set, which holds on both delete paths because a delete is
     * only sent from that popup.
     */
    private void closeAllPop() {
        closeCheckPop();
        closeFriendPop();
    }

    @Override
    public void onRefresh() {
        presenter.doRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Saves the current page before moving on, so onShowNetError can undo the increment.
        // Example: after a refresh currentPage is 1, so this saves 1 and requests page 2.
        lastPage = currentPage;
        currentPage++;
        LogUtils.i(TAG, "currentPage==============" + currentPage);
        presenter.loadMoreFriends(currentPage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any clickable child in a row opens the popup for that row's friend; a null item opens
        // nothing.
        FriendListBean.Friend friend = (FriendListBean.Friend) adapter.getItem(position);
        showFriendPop(friend);
    }


    /**
     * Its buttons close the popup, open the friend's farm, or open the delete confirmation on top
     * of it, which leaves this popup showing.
     */
    private void showFriendPop(final FriendListBean.Friend friend) {
        if (friend != null) {
            friendPop = new CommonPopupWindow.Builder(getContext())
                    .setView(R.layout.popup_friend)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {

                            view.findViewById(R.id.ib_friend_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads the field, so it dismisses the latest friend popup.
                                    friendPop.dismiss();
                                }
                            });
                            view.findViewById(R.id.ib_goto_friend).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gotoFriendHome(friend.getFuid());
                                }
                            });
                            view.findViewById(R.id.ib_delete_friend).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showCheckDelete(friend);
                                }
                            });
                        }
                    })
                    .setOutsideTouchable(false)
                    .create();
            friendPop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shows the friend's username with two buttons that only close the confirmation and one delete
     * button. Only the delete button reaches the presenter, and its outcome closes both popups
     * through closeAllPop.
     */
    private void showCheckDelete(final FriendListBean.Friend friend) {
        checkDeletePop = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.popup_check_delete)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        StrokeTextView stv_user_name = view.findViewById(R.id.stv_user_name);
                        stv_user_name.setTexts(friend.getUsername());
                        view.findViewById(R.id.ib_checkdelete_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeCheckPop();
                            }
                        });
                        view.findViewById(R.id.ib_think).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeCheckPop();
                            }
                        });
                        view.findViewById(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDeleteFriend(friend.getFuid());
                            }
                        });
                    }
                })
                .setOutsideTouchable(false)
                .create();
        checkDeletePop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    private void closeCheckPop() {
        // Sets the 0.5 background level again while the friend popup is still open, so closing the
        // confirmation keeps the dim behind that popup.
        checkDeletePop.dismiss();
        if (friendPop != null && friendPop.isShowing()) {
            friendPop.controller.setBackGroundLevel(0.5f);
        }
    }

    private void closeFriendPop() {
        if (friendPop != null && friendPop.isShowing()) {
            friendPop.dismiss();
        }
    }

    /**
     * Returns the latest friend popup, or null before any has been shown.
     */
    public CommonPopupWindow getFriendPop() {
        return friendPop;
    }

    private void doDeleteFriend(int fuid) {
        presenter.deleteFriend(fuid);
    }

    private void gotoFriendHome(int fuid) {
        // Opens UserFarmActivity for the friend, passing its fuid as uid along with fixed type and
        // isdiamonds values.
        Intent intent = new Intent(getContext(), UserFarmActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("uid", fuid);
        intent.putExtra("isdiamonds", 0);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled; it opens FriendAddActivity.
        switch (v.getId()) {
            case R.id.ib_masterfriend_add:
                startAction(FriendAddActivity.class);
                break;
        }
    }
}
