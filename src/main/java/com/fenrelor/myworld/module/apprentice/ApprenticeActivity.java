/*
 * Shows a screen with a QR code image and a numbered notice, and lets the user share a link
 * through a bottom popup. initData asks the presenter to load, and the presenter answers through
 * showApprentice, which caches the bean and fills the image and notice. The share buttons read
 * that cached bean, so they do nothing until showApprentice has received non-null data. The close
 * button finishes the activity.
 */
package com.fenrelor.myworld.module.apprentice;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.ApprenticeBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.ShareUtil;
import com.fenrelor.myworld.widget.StrokeTextView;
import com.fenrelor.myworld.widget.commonpop.CommonPopupWindow;

import java.util.List;

public class ApprenticeActivity extends BaseActivity<IApprentice.Presenter> implements View.OnClickListener, IApprentice.View {


    /**
     * Root layout, also used as the anchor view the share popup is shown against.
     */
    private ConstraintLayout cl_apprentice;
    private ImageButton ib_apprentice_share;
    private ImageView iv_apprentice_qrcode;
    private StrokeTextView stv_apprentice_notice;
    /**
     * Rebuilt on every share click; the close button inside dismisses whichever instance was
     * created last.
     */
    private CommonPopupWindow sharePop;
    /**
     * Last data received from the presenter; stays null until showApprentice gets a non-null bean,
     * and both share actions check it before use.
     */
    private ApprenticeBean apprenticeBean;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_apprentice;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ib_apprentice_close).setOnClickListener(this);
        findViewById(R.id.ib_apprentice_share).setOnClickListener(this);
        iv_apprentice_qrcode = findViewById(R.id.iv_apprentice_qrcode);
        cl_apprentice = findViewById(R.id.cl_apprentice);
        stv_apprentice_notice = findViewById(R.id.stv_apprentice_notice);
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
     * Builds an ApprenticePresenter tied to this view the first time; once a presenter exists,
     * later calls keep it.
     */
    @Override
    public void setPresenter(IApprentice.Presenter presenter) {
        if(this.presenter == null){
            this.presenter = new ApprenticePresenter(this);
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
     * Dispatches by view id; a click from any other id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_apprentice_close:
                finish();
                break;
            case R.id.ib_apprentice_share:
                showSharePop();
                break;
        }
    }


    /**
     * Each call creates a fresh popup from popup_share and wires its three buttons: close
     * dismisses it, and the two icons call shareToFriend and shareToCirclefriends.
     */
    private void showSharePop() {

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
        sharePop.showAtLocation(cl_apprentice, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL,0,0);
    }

    /**
     * Passes the cached link, title and description to ShareUtil; skipped entirely while no data
     * has arrived.
     */
    private void shareToCirclefriends() {
        if (apprenticeBean != null){
            ShareUtil.shareToCirclefriends(apprenticeBean.getUrl(),apprenticeBean.getSharetitle(),apprenticeBean.getSharedesc());
        }
    }

    private void shareToFriend() {
        if (apprenticeBean != null){
            ShareUtil.shareToFriend(apprenticeBean.getUrl(),apprenticeBean.getSharetitle(),apprenticeBean.getSharedesc());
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
    public void showApprentice(ApprenticeBean apprenticeBean) {
        // A null bean is ignored, leaving the old image, notice text and cached data in place.
        if (apprenticeBean != null){
            this.apprenticeBean = apprenticeBean;
            ImageLoader.loadCenterCrop(this,apprenticeBean.getQrcode(),iv_apprentice_qrcode,null);

            // Builds one numbered line per entry, each ending in a newline: for entries x and y
            // the text is 1.x, newline, 2.y, newline. A null or empty list leaves the notice with
            // no lines.
            List<String> rtext = apprenticeBean.getRtext();
            String notice = "";
            if (rtext != null && rtext.size() != 0){
                for (int i = 0; i < rtext.size(); i++) {
                    notice += (i + 1) + "." +rtext.get(i) + "\n";
                }
            }
            stv_apprentice_notice.setTexts(notice);
        }
    }
}
