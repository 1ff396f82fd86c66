package com.fenrelor.myworld.module.social.recommendfriend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.adapter.RecommendFriendAdapter;
import com.fenrelor.myworld.bean.user.BookBean;
import com.fenrelor.myworld.bean.user.ContactInfo;
import com.fenrelor.myworld.module.base.BaseFragment;
import com.fenrelor.myworld.module.setting.SettingFragment;
import com.fenrelor.myworld.utils.LinearItemDecoration;
import com.fenrelor.myworld.utils.ToastUtil;
import com.fenrelor.myworld.widget.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended friends: the phone's contacts, sent to the server, which says which of them are
 * players, friends or already asked. A player can be asked to be a friend; anyone else gets an SMS
 * invitation.
 */
public class RecommendFriendFragment extends BaseFragment<IRecommendFriend.Presenter>
        implements IRecommendFriend.View, BaseQuickAdapter.OnItemChildClickListener {

    private static final int READ_CONTACTS_CODE = 1;
    private View view_nodata;
    private RecommendFriendAdapter recommendFriendAdapter;
    private List<BookBean.Book> books = new ArrayList<>();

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
    public void setPresenter(IRecommendFriend.Presenter presenter) {
        if (this.presenter == null) {
            this.presenter = new RecommendFriendPresenter(this);
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_recommendfriend;
    }

    @Override
    protected void initView(View view) {
        view_nodata = view.findViewById(R.id.view_nodata);
        StrokeTextView stv_nodata_notice = view_nodata.findViewById(R.id.stv_nodata_notice);
        stv_nodata_notice.setTexts("通讯录里还没有可以推荐的好友。");
        RecyclerView rv_recommendfriend = view.findViewById(R.id.rv_recommendfriend);
        rv_recommendfriend.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendFriendAdapter = new RecommendFriendAdapter(R.layout.item_recommendfriend, books);
        recommendFriendAdapter.setOnItemChildClickListener(this);
        rv_recommendfriend.addItemDecoration(new LinearItemDecoration(10));
        rv_recommendfriend.setAdapter(recommendFriendAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_CONTACTS_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    @Override
    protected void fetchData() {

    }

    /**
     * Reads every phone number of the contacts and sends them to the server.
     */
    private void loadContacts() {
        List<ContactInfo> infos = new ArrayList<>();
        Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactInfo info = new ContactInfo();
                info.setName(cursor.getString(0));
                info.setNumber(cursor.getString(1));
                infos.add(info);
            }
            cursor.close();
        }
        presenter.loadBooks(SettingFragment.convertData(infos));
    }

    private void sendMsg(String phone, String info) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", info);
        startActivity(intent);
    }

    @Override
    public void showBooks(List<BookBean.Book> books) {
        this.books.clear();
        if (books != null) {
            this.books.addAll(books);
        }
        recommendFriendAdapter.notifyDataSetChanged();
        view_nodata.setVisibility(this.books.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showApplyResult() {
        // Reloads so the row shows the application as sent.
        loadContacts();
    }

    @Override
    public void showErrorInfo(String info) {
        if (!TextUtils.isEmpty(info))
            ToastUtil.showToast(info);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BookBean.Book book = (BookBean.Book) adapter.getItem(position);
        if (book.getIsuser() == 1) {
            presenter.applyAdd(book.getUid());
        } else {
            sendMsg(book.getPhone(), "我在玩种地游戏，快来一起玩吧！搜索我的ID:" + InitApp.userInfoBean.getUid() + "加我为好友。");
        }
    }
}
