/*
 * Shows an add-friend screen with a QR code and a description, with buttons to close, open search,
 * or share a card through a bottom popup. initData asks the presenter to load, and the presenter
 * answers through showInvitationInfo, which caches the bean and fills the image and notice text.
 * Both share actions read that cached bean and do nothing until a non-null one has arrived.
 */
package com.fenrelor.myworld.module.friendadd;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.InvitationInfoBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.module.search.SearchActivity;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.ShareUtil;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;

public class FriendAddActivity extends BaseActivity<IFriendAdd.Presenter> implements View.OnClickListener, IFriendAdd.View {


    /**
     * Root layout, also the anchor view the share popup is shown against.
     */
    private ConstraintLayout cl_appfriend;
    private StrokeTextView stv_addfriend_notice;
    private ImageView iv_addfriend_qrcode;
    /**
     * Rebuilt on every share click; the close button inside dismisses whichever instance was
     * created last.
     */
    private CommonPopupWindow sharePop;
    /**
     * Last data from the presenter; null until showInvitationInfo receives a non-null bean.
     */
    private InvitationInfoBean invitationInfoBean;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_addfriend;
    }

    @Override
    protected void initView() {
        cl_appfriend = findViewById(R.id.cl_appfriend);
        findViewById(R.id.ib_addfriend_close).setOnClickListener(this);
        findViewById(R.id.ib_search_friend).setOnClickListener(this);
        findViewById(R.id.ib_send_mycard).setOnClickListener(this);

        stv_addfriend_notice = findViewById(R.id.stv_addfriend_notice);
        iv_addfriend_qrcode = findViewById(R.id.iv_addfriend_qrcode);
    }

    @Override
    protected void initData() {
        loadData();

    }

    /**
     * presenter must already be set when this runs, otherwise the call throws a
     * NullPointerException.
     */
    private void loadData() {
        presenter.loadData();
    }

    @Override
    protected void fetchData() {

    }

    /**
     * Builds a FriendAddPresenter tied to this view the first time; once a presenter exists, later
     * calls keep it.
     */
    @Override
    public void setPresenter(IFriendAdd.Presenter presenter) {
        if ( this.presenter == null){
            this.presenter = new FriendAddPresenter(this);
        }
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

    /**
     * Dispatches by view id: close finishes, search opens the search screen, send-card opens the
     * share popup; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_addfriend_close:
                finish();
                break;
            case R.id.ib_search_friend:
                startSearch();
                break;
            case R.id.ib_send_mycard:
                showSharePop();
                break;
            default:
                break;
        }
    }

    /**
     * Opens SearchActivity through the inherited startAction helper.
     */
    private void startSearch() {
        startAction(SearchActivity.class);
    }

    /**
     * 分享二维码
     */
    private void showSharePop() {
        // Each call creates a fresh popup from popup_share and wires its three buttons: close
        // dismisses it, and the two icons call shareToFriend and shareToCirclefriends.
        sharePop = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.popup_share)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        view.findViewById(R.id.tv_share_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // sharePop is already assigned here, because the click can only
                                // happen after the popup was created and shown.
                                sharePop.dismiss();
                            }
                        });
                        view.findViewById(R.id.ib_wechat_ico).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareToFriend();
                            }
                        });
                        view.findViewById(R.id.ib_circlefriends_ico).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareToCirclefriends();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // Shown against the root layout with gravity bottom plus horizontal fill and zero x and y
        // offsets.
        sharePop.showAtLocation(cl_appfriend, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL,0,0);
    }

    /**
     * Passes the cached link, title and description to ShareUtil; skipped entirely while no data
     * has arrived.
     */
    private void shareToCirclefriends() {
        if (invitationInfoBean != null){
            ShareUtil.shareToCirclefriends(invitationInfoBean.getUrl(),invitationInfoBean.getSharetitle(),invitationInfoBean.getSharedesc());
        }
    }

    private void shareToFriend() {
        if (invitationInfoBean != null){
            ShareUtil.shareToFriend(invitationInfoBean.getUrl(),invitationInfoBean.getSharetitle(),invitationInfoBean.getSharedesc());
        }
    }

    /**
     * The activity itself serves as the context, for example for the popup builder.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showInvitationInfo(InvitationInfoBean invitationInfoBean) {
        // A null bean is ignored, leaving the old image, text and cached data in place.
        if (invitationInfoBean != null){
            this.invitationInfoBean = invitationInfoBean;
            ImageLoader.loadCenterCrop(this,invitationInfoBean.getQrcode(),iv_addfriend_qrcode,null);
            // The description is set as a single string, with no numbering applied.
            stv_addfriend_notice.setTexts(invitationInfoBean.getFdesc());

        }
    }
}
