/*
 * Binds contact-book rows from BookBean.Book. A row shows the avatar, the phone number and a name,
 * plus one action button. The button's image and enabled state reflect the contact's status:
 * already a friend, a registered user with or without a pending application, or not registered.
 * The button is a child-click target for the host.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.user.BookBean;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.widget.StrokeTextView;

import java.util.List;

public class RecommendFriendAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public RecommendFriendAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        BookBean.Book book = (BookBean.Book) item;
        ImageLoader.load(InitApp.AppContext, book.getAvatar(), (ImageView) helper.getView(R.id.riv_myicon));

        StrokeTextView stv_item_recommendfriend_username = helper.getView(R.id.stv_item_recommendfriend_username);
        StrokeTextView stv_item_recommendfriend_number = helper.getView(R.id.stv_item_recommendfriend_number);
        ImageButton ib_item_recommendfriend = helper.getView(R.id.ib_item_recommendfriend);

        // This name is overwritten in both branches below, with the friend's username or again
        // with the contact name.
        stv_item_recommendfriend_number.setTexts(book.getPhone());
        stv_item_recommendfriend_username.setTexts(book.getName());


        // Friend status is checked first, then registration, then a pending application. For
        // example, isfriends 0, isuser 1 and isapply 1 give a disabled button with
        // btn_application.
        if (book.getIsfriends() == 1) {
            //好友
            stv_item_recommendfriend_username.setTexts(book.getFusername());//显示好友朋友的名字
            ib_item_recommendfriend.setEnabled(false);
            helper.setBackgroundRes(R.id.ib_item_recommendfriend, R.mipmap.btn_already_add);
        } else {
            stv_item_recommendfriend_username.setTexts(book.getName());
            //非好友
            if (book.getIsuser() == 1) {
                //已经注册,是用户
                if (book.getIsapply() == 1) {
                    //已经发出申请
                    ib_item_recommendfriend.setEnabled(false);
                    helper.setBackgroundRes(R.id.ib_item_recommendfriend, R.mipmap.btn_application);
                } else {
                    // Each branch sets the enabled state explicitly, so a recycled row with a
                    // disabled button is re-enabled.
                    ib_item_recommendfriend.setEnabled(true);
                    helper.setBackgroundRes(R.id.ib_item_recommendfriend, R.mipmap.btn_add);
                }

            } else {
                //未注册，非用户,没必要发出申请
                ib_item_recommendfriend.setEnabled(true);
                // Unregistered contacts keep the button enabled, with the btn9 image.
                helper.setBackgroundRes(R.id.ib_item_recommendfriend, R.mipmap.btn9);
            }
        }

        // Taps on the action button reach the host's child-click listener.
        helper.addOnClickListener(R.id.ib_item_recommendfriend);
    }

}
