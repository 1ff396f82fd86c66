/*
 * Binds message rows from MessageBean. A row shows an extra-item badge, a read-state button only
 * for type "0" messages, and the title and creation time. The read button is a child-click target,
 * so the host handles taps on it.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.MessageBean;

import java.util.List;

public class MessageAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    public MessageAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        MessageBean messageBean = (MessageBean) item;
        // The badge shows only when the message carries an extra (is_extra 1) that has not been
        // collected (is_get 0); every other combination hides it.
        if (messageBean.getIs_extra() == 1 && messageBean.getIs_get() == 0) {
            helper.setVisible(R.id.iv_message_icon, true);
        } else {
            helper.setVisible(R.id.iv_message_icon, false);
        }
        // Calling equals on the literal keeps a null type from throwing; a null type simply hides
        // the button.
        helper.setVisible(R.id.ib_message_read, "0".equals(messageBean.getType()));
        ImageButton ib_message_read = helper.getView(R.id.ib_message_read);

        // The button is selected while the message is unread (is_read 0) and unselected otherwise,
        // even when the button is hidden.
        ib_message_read.setSelected(messageBean.getIs_read() == 0);

        helper.setText(R.id.item_message_title, messageBean.getTitle());
        helper.setText(R.id.item_message_time, messageBean.getCreated_at());

        helper.addOnClickListener(R.id.ib_message_read);
    }


}
