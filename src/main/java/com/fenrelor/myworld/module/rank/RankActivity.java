/*
 * Displays one of six rankings in a list, with the user's own place and an update notice below it,
 * and switches between them with radio tabs. Checking a tab goes through onCheckedChanged,
 * showItem and showRank. A cached RankBean is drawn at once, and a missing one is requested from
 * the presenter with the tab's tag. The answer comes back through showData, which keeps it only
 * while its tag still equals loadingTag, stores it in the matching field and refills the shared
 * topRank list that the adapter reads. Failures arrive through onShowNetError.
 */
package com.fenrelor.myworld.module.rank;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.adapter.RankAdapter;
import com.fenrelor.myworld.bean.user.RankBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.LinearItemDecoration;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.MyRadioButton;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows six rankings, one per radio button. Each ranking received while its tab is checked is
 * kept in its own field, so going back to a tab reuses it instead of requesting it again.
 */
public class RankActivity extends BaseActivity<IRank.Presenter> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, IRank.View, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Backing list handed to the adapter. Every display path clears and refills this same list and
     * then calls notifyDataSetChanged, so assigning a new list to the field would leave the
     * adapter drawing the old one.
     */
    private List<RankBean.TopRank> topRank = new ArrayList<>();
    private MyRadioButton mrb_radiobutton1;
    private View view_nodata_rank;
    /**
     * One cached answer per tab, null until that tab's ranking has arrived through showData. Only
     * a non-null value lets showRank skip the request.
     */
    private RankBean weekRank;
    private RankBean monthRank;
    private RankBean totalRank;
    private RankBean plunderRank;
    private RankBean stealRank;
    private RankBean masterRank;
    private RankAdapter rankAdapter;
    private RadioGroup rg_rank;
    private RecyclerView rv_rank;
    private RoundedImageView riv_myicon;
    private TextView tv_rank_myranking;
    private TextView tv_rank_notice;
    /**
     * Tag of the ranking that the checked tab waits for, or 0 once it shows one. showData drops
     * the answers of other tabs.
     */
    private int loadingTag = WEEKRANKTAG;
    /**
     * Tags 1 to 6 are shared with RankPresenter, which maps each one to a request id in getActId
     * and passes it back unchanged to showData.
     */
    public static final int WEEKRANKTAG = 1;
    public static final int MONTHRANKTAG = 2;
    public static final int TOTALRANKTAG = 3;
    public static final int PLUNDERRANKTAG = 4;
    public static final int STEALRANKTAG = 5;
    public static final int MASTERRANKTAG = 6;


    @Override
    protected int attachLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ib_rank_close).setOnClickListener(this);
        view_nodata_rank = findViewById(R.id.view_nodata_rank);
        rg_rank = findViewById(R.id.rg_rank);
        rv_rank = findViewById(R.id.rv_rank);
        riv_myicon = findViewById(R.id.riv_myicon);
        tv_rank_myranking = findViewById(R.id.tv_rank_myranking);
        tv_rank_notice = findViewById(R.id.tv_rank_notice);
        rv_rank.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives topRank itself, so later changes to that list show up after
        // notifyDataSetChanged.
        rankAdapter = new RankAdapter(R.layout.item_rank, topRank);
        rv_rank.addItemDecoration(new LinearItemDecoration(10));
        rv_rank.setAdapter(rankAdapter);
        rg_rank.setOnCheckedChangeListener(this);
        mrb_radiobutton1 = findViewById(R.id.mrb_radiobutton1);
        // The week tab is checked first, and loadingTag starts at WEEKRANKTAG to match the week
        // request that initData sends.
        mrb_radiobutton1.setChecked(true);
    }

    @Override
    protected void initData() {
        // Reads the avatar from the user info held statically by InitApp, so that field must be
        // non-null before this screen opens.
        ImageLoader.loadCenterCrop(this, InitApp.userInfoBean.getAvatar(), riv_myicon, null);
        // The answer to loadWeekRank carries WEEKRANKTAG, so it passes the tag check in showData
        // only while the week tab is still waiting.
        presenter.loadWeekRank();
    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_rank_close:
                finish();
                break;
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
        // A tab still waiting for its ranking no longer lists the entries of the tab before.
        if (loadingTag != 0) {
            topRank.clear();
            rankAdapter.notifyDataSetChanged();
        }
        ToastUtil.showToast("网络异常");
    }

    @Override
    public void setPresenter(IRank.Presenter presenter) {
        // The argument is not used. A RankPresenter bound to this activity is created the first
        // time the field is null and kept afterwards.
        if (this.presenter == null) {
            this.presenter = new RankPresenter(this);
        }
    }


    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each of the six tab ids goes to showItem, and any other id is ignored.
        switch (checkedId) {
            case R.id.mrb_radiobutton1:
                showItem(checkedId);
                break;
            case R.id.mrb_radiobutton2:
                showItem(checkedId);
                break;
            case R.id.mrb_radiobutton3:
                showItem(checkedId);
                break;
            case R.id.mrb_radiobutton4:
                showItem(checkedId);
                break;
            case R.id.mrb_radiobutton5:
                showItem(checkedId);
                break;
            case R.id.mrb_radiobutton6:
                showItem(checkedId);
                break;
        }
    }

    private void showItem(int checkedId) {
        // Maps a tab id to its cached bean and tag; for example, the third button gives totalRank
        // with tag 3.
        switch (checkedId) {
            case R.id.mrb_radiobutton1:
                showRank(weekRank, WEEKRANKTAG);
                break;
            case R.id.mrb_radiobutton2:
                showRank(monthRank, MONTHRANKTAG);
                break;
            case R.id.mrb_radiobutton3:
                showRank(totalRank, TOTALRANKTAG);
                break;
            case R.id.mrb_radiobutton4:
                showRank(plunderRank, PLUNDERRANKTAG);
                break;
            case R.id.mrb_radiobutton5:
                showRank(stealRank, STEALRANKTAG);
                break;
            case R.id.mrb_radiobutton6:
                showRank(masterRank, MASTERRANKTAG);
                break;
        }
    }

    /**
     * A null bean means this ranking has not arrived yet, so it is requested and later shown
     * through showData. A cached bean with a null or empty top list shows the no-data view over an
     * emptied list, with its own texts.
     */
    private void showRank(RankBean rankBean, int tag) {
        // Set before any request so that showData accepts only this tab's answer. A cached bean
        // sets 0, so an answer still in flight for another tab is dropped. Example: tab 2 with
        // monthRank null sets 2 and calls loadRank(2).
        loadingTag = rankBean == null ? tag : 0;
        if (rankBean == null) {
            presenter.loadRank(tag);
        } else if (rankBean.getTopten() != null && rankBean.getTopten().size() > 0) {
            // With entries present, the no-data view is hidden and the entries are copied into the
            // shared list.
            hideLoadView();
            topRank.clear();
            topRank.addAll(rankBean.getTopten());
            rankAdapter.notifyDataSetChanged();
            setTexts(rankBean);

        } else {
            // An empty cached list still clears the entries of the previous tab, so none of them
            // stay on screen under the no-data view.
            showLoadView();
            topRank.clear();
            rankAdapter.notifyDataSetChanged();
            setTexts(rankBean);
        }
    }

    /**
     * Makes the no-data view visible above the list.
     */
    private void showLoadView() {
        view_nodata_rank.setVisibility(View.VISIBLE);

    }

    /**
     * INVISIBLE rather than GONE keeps the view's space in the layout.
     */
    private void hideLoadView() {
        view_nodata_rank.setVisibility(View.INVISIBLE);


    }

    @Override
    public Context getContext() {
        // The activity itself is the Context that the presenter passes to RequestUtil.createBody.
        return this;
    }

    @Override
    public void showData(RankBean rankBean, int tag) {
        // A late answer for a tab left meanwhile is dropped; choosing that tab again requests it.
        if (tag != loadingTag) {
            return;
        }
        // Cleared at once, so a second answer with the same tag is dropped as well.
        loadingTag = 0;
        // A ranking with no entries yet comes without a top list.
        if (rankBean.getTopten() == null) {
            rankBean.setTopten(new ArrayList<RankBean.TopRank>());
        }
        // Because the null case was just replaced, this check only separates empty lists from
        // non-empty ones.
        if (rankBean.getTopten() != null && rankBean.getTopten().size() > 0) {
            hideLoadView();

        } else {
            showLoadView();
        }
        if (rankBean != null) {
            // Stores the bean in its tab's field so showRank can redraw it later without a
            // request, then copies its entries into the shared list; for example, tag 5 fills
            // stealRank.
            switch (tag) {
                case WEEKRANKTAG:
                    weekRank = rankBean;
                    topRank.clear();
                    topRank.addAll(weekRank.getTopten());

                    break;
                case MONTHRANKTAG:
                    monthRank = rankBean;
                    topRank.clear();
                    topRank.addAll(monthRank.getTopten());
                    break;
                case TOTALRANKTAG:
                    totalRank = rankBean;
                    topRank.clear();
                    topRank.addAll(totalRank.getTopten());

                    break;
                case PLUNDERRANKTAG:
                    plunderRank = rankBean;
                    topRank.clear();
                    topRank.addAll(plunderRank.getTopten());
                    break;
                case STEALRANKTAG:
                    stealRank = rankBean;
                    topRank.clear();
                    topRank.addAll(stealRank.getTopten());

                    break;
                case MASTERRANKTAG:
                    masterRank = rankBean;
                    topRank.clear();
                    topRank.addAll(masterRank.getTopten());

                    break;
            }

            // A single notify after the switch covers every branch.
            rankAdapter.notifyDataSetChanged();
        }
        setTexts(rankBean);


    }

    private void setTexts(RankBean rankBean) {
        // A getMy() of 0 shows the not-ranked text. Any other value n shows 第n名; for example, 3
        // gives 第3名.
        tv_rank_myranking.setText(rankBean.getMy() == 0 ? "未上榜" : ("第" + (rankBean.getMy()) + "名"));

        // Each ranking carries its own notice text, so switching tabs also replaces it.
        tv_rank_notice.setText(rankBean.getUpdatetipe());
    }
}
