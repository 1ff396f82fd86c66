/*
 * Binds user search results from FriendBean. A row shows the avatar, the username, "ID:" plus the
 * uid, and an add-friend state taken from hasadd. A value of 0 shows the add button with blank
 * status text. Values 1 and 2 hide the button and show a status text, each with its own stroke
 * colour. The add button is a child-click target for the host.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.user.FriendBean;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.widget.StrokeTextView;

import java.util.List;

public class SearchAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public SearchAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        FriendBean friendBean = (FriendBean) item;
        ImageLoader.loadCenterCrop(InitApp.AppContext, friendBean.getAvatar(), (ImageView) helper.getView(R.id.riv_myicon), null);
        helper.setText(R.id.stv_item_search_username, friendBean.getUsername());
        // The uid gets a prefix, so uid 1024 shows "ID:1024".
        helper.setText(R.id.stv_item_search_id, "ID:" + friendBean.getUid());
        StrokeTextView stv_item_search_applying = helper.getView(R.id.stv_item_search_applying);


        int hasadd = friendBean.getHasadd();

        // A value outside 0 to 2 leaves the button visibility and the status text as they were.
        if (hasadd == 0) {
            helper.setVisible(R.id.ib_item_search_add, true);
            // A recycled row may still hold another user's status.
            stv_item_search_applying.setTexts("");
        } else if (hasadd == 1) {
            helper.setVisible(R.id.ib_item_search_add, false);
            stv_item_search_applying.setTexts("已申请");
            // The stroke colour is set only in the branches that show text; branch 0 leaves the
            // colour unchanged but empties the text.
            stv_item_search_applying.setStrokeColorRes(R.color.colorBrown);

        } else if (hasadd == 2) {
            helper.setVisible(R.id.ib_item_search_add, false);
            stv_item_search_applying.setTexts("申请中...");
            stv_item_search_applying.setStrokeColorRes(R.color.colorGreenTextStroke);
        }
        // Taps on the add button reach the host's child-click listener.
        helper.addOnClickListener(R.id.ib_item_search_add);
    }
}
