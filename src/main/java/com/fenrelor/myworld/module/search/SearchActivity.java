/*
 * Search screen that reads a key from an edit field, sends it to the presenter when the keyboard's
 * done action fires, and lists the matching friends in a RecyclerView. Tapping a child view inside
 * a result row sends that row's uid as an add request. When the add succeeds, the last submitted
 * text is searched again so the rows refresh. userId is the state shared between the editor
 * handler and showAddResult, and friendBeans is the list the adapter was built on.
 */
package com.fenrelor.myworld.module.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.adapter.SearchAdapter;
import com.fenrelor.myworld.bean.user.FriendBean;
import com.fenrelor.myworld.module.base.BaseActivity;
import com.fenrelor.myworld.utils.LinearItemDecoration;
import com.fenrelor.myworld.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<ISearch.Presenter> implements View.OnClickListener,ISearch.View,TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "SearchActivity";
    private EditText et_search_friend;
    private InputMethodManager imm;
    private RecyclerView rlv_search_result;
    private SearchAdapter searchAdapter;
    /**
     * Holds the last text submitted from the search field; showAddResult searches with it again
     * after an add succeeds.
     */
    private String userId;

    /**
     * Handed to the adapter in initView and only ever cleared and refilled, never reassigned, so
     * the adapter keeps seeing current data.
     */
    private List<FriendBean> friendBeans = new ArrayList<>();

    @Override
    public void setPresenter(ISearch.Presenter presenter) {
        // The argument is not used: a SearchPresenter bound to this activity is created once, and
        // later calls keep the existing one.
        if (this.presenter==null){
            this.presenter= new SearchPresenter(SearchActivity.this);
        }
    }


    @Override
    protected int attachLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {

        findViewById(R.id.ib_search_close).setOnClickListener(this);
        et_search_friend = findViewById(R.id.et_search_friend);
        rlv_search_result = findViewById(R.id.rlv_search_result);
        rlv_search_result.setLayoutManager(new LinearLayoutManager(this));
        rlv_search_result.addItemDecoration(new LinearItemDecoration(20));
        searchAdapter = new SearchAdapter(R.layout.item_search_result,friendBeans);
        // Only clicks on child views inside a row, not on the row itself, reach onItemChildClick.
        searchAdapter.setOnItemChildClickListener(this);
        rlv_search_result.setAdapter(searchAdapter);
    }

    @Override
    protected void initData() {
        // Focus is requested and the window asks for the soft keyboard to stay visible, so typing
        // can start as soon as the screen opens.
        et_search_friend.setFocusable(true);
        et_search_friend.setFocusableInTouchMode(true);
        et_search_friend.requestFocus();
        imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The listener is registered after imm is assigned, so onEditorAction never runs with a
        // null imm.
        et_search_friend.setOnEditorActionListener(this);
    }

    /**
     * Nothing is requested up front; the list stays empty until the user submits a search.
     */
    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_search_close:
                finish();
                break;
            default:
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
        ToastUtil.showToast("网络异常");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showSearchResult(List<FriendBean> friendBeans) {
        // A null or empty result only shows a toast, and the previous rows stay on screen.
        if (friendBeans==null||friendBeans.size()==0){
            ToastUtil.showToast("该用户不存在");
        }else {
            // Contents are replaced in place because the adapter holds this same list instance;
            // notifyDataSetChanged then redraws every row.
            this.friendBeans.clear();
            this.friendBeans.addAll(friendBeans);
            searchAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showAddResult() {
        // Repeats the last search so the rows reflect the add; if userId is empty, doSearch sends
        // nothing.
        doSearch(userId);
    }

    @Override
    public void showErrorInfo(String info) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(info))
            ToastUtil.showToast(info);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action is handled and consumed by returning true; any other action returns
        // false so default handling runs. The keyboard is hidden before the search is sent.
        if (actionId==EditorInfo.IME_ACTION_DONE){
            if (imm.isActive()){
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            userId = et_search_friend.getText().toString();
            doSearch(userId);
            return true;
        }
        return false;
    }
    private void doSearch(String searchKey){
        // Null or zero-length keys stop here, so the presenter only receives non-empty keys.
        if (!TextUtils.isEmpty(searchKey)){
            presenter.doSearch(searchKey);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter data, which is friendBeans, and that row's uid goes out as
        // the add request.
        FriendBean item = (FriendBean) adapter.getItem(position);
        applyAdd(item.getUid());
    }

    private void applyAdd(int uid){
        presenter.applyAdd(uid);
    }
}
