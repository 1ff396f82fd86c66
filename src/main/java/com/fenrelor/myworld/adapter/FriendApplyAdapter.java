/*
 * Binds each friend-application row. The item is cast to FriendApplyBean, its avatar is loaded and
 * its username is shown in the stroked text view. The accept and delete buttons are registered as
 * child-click targets, so the hosting screen's child-click listener decides what each tap does.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.user.FriendApplyBean;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.widget.StrokeTextView;

import java.util.List;

/**
 * 好友申请
 */
public class FriendApplyAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {


    public FriendApplyAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // The cast assumes every list element is a FriendApplyBean; any other element type throws
        // ClassCastException when its row is bound.
        FriendApplyBean friendApplyBean= (FriendApplyBean) item;
        ImageLoader.load(InitApp.AppContext,friendApplyBean.getAvatar(),
                (ImageView) helper.getView(R.id.riv_applyFriend_myicon));

        StrokeTextView stv_item_applyFriend_username= helper.getView(R.id.stv_item_applyFriend_username);
        stv_item_applyFriend_username.setTexts(friendApplyBean.getUsername());
        helper.addOnClickListener(R.id.ib_item_applyFriend_add);
        helper.addOnClickListener(R.id.ib_item_applyFriend_delete);
    }


}
