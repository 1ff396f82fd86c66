/*
 * Binds friend-list rows from FriendListBean.Friend items. The relationship code picks one of
 * three relation icons and decides whether contribution points are shown. The wish-tree flag and
 * seed id pick a wish marker image. The "see" button is exposed as a child-click target for the
 * host. Each relationship branch sets both the icon and the visibility, so a recycled row does not
 * keep the previous friend's relation state.
 */
package com.fenrelor.myworld.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrelor.myworld.InitApp;
import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.user.FriendListBean;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.widget.StrokeTextView;

import java.util.List;

public class MasterFriendAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder>  {


    public MasterFriendAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        FriendListBean.Friend friend= (FriendListBean.Friend) item;
        ImageLoader.load(InitApp.AppContext,friend.getAvatar(),(ImageView)helper.getView(R.id.riv_myicon));

        int relationship=friend.getRelationship();
        // Only relationship 2 shows contribution points, with icon_2. Relationship 1 uses icon_3,
        // and every other value falls to the last branch with icon_1. For example, relationship 0
        // gets icon_1 and hides the points.
        if(relationship==1){
            helper.setBackgroundRes(R.id.iv_item_masterfriend_relation,R.mipmap.icon_3);
            helper.setVisible(R.id.stv_item_masterfriend_contribution,false);
        }else if(relationship==2){
            helper.setBackgroundRes(R.id.iv_item_masterfriend_relation,R.mipmap.icon_2);
            helper.setVisible(R.id.stv_item_masterfriend_contribution,true);
        }else{
            helper.setBackgroundRes(R.id.iv_item_masterfriend_relation,R.mipmap.icon_1);
            helper.setVisible(R.id.stv_item_masterfriend_contribution,false);
        }

        StrokeTextView stv_item_masterfriend_username= helper.getView(R.id.stv_item_masterfriend_username);
        StrokeTextView stv_item_masterfriend_lv= helper.getView(R.id.stv_item_masterfriend_lv);
        StrokeTextView stv_item_masterfriend_contribution= helper.getView(R.id.stv_item_masterfriend_contribution);

        stv_item_masterfriend_username.setTexts(friend.getUsername());
        // The level gets a prefix, so level 7 shows "LV.7". The contribution text is filled even
        // when its view is hidden, so a visibility change alone is enough to reveal it.
        stv_item_masterfriend_lv.setTexts("LV."+friend.getLevel());
        stv_item_masterfriend_contribution.setTexts("贡献点:"+friend.getIntergral());

        int iswishtree = friend.getIswishtree();
        int seed_id=friend.getSeed_id();
        // Only seed ids 101 to 105 choose a wish image. Any other seed id makes the marker visible
        // without changing its background.
        if(iswishtree==1){
            helper.setVisible(R.id.iv_item_masterfriend_wish,true);
            switch (seed_id){
                case 101:
                    helper.setBackgroundRes(R.id.iv_item_masterfriend_wish,R.mipmap.wt_prompt_1);
                    break;
                case 102:
                    helper.setBackgroundRes(R.id.iv_item_masterfriend_wish,R.mipmap.wt_prompt_2);
                    break;
                case 103:
                    helper.setBackgroundRes(R.id.iv_item_masterfriend_wish,R.mipmap.wt_prompt_3);
                    break;
                case 104:
                    helper.setBackgroundRes(R.id.iv_item_masterfriend_wish,R.mipmap.wt_prompt_4);
                    break;
                case 105:
                    helper.setBackgroundRes(R.id.iv_item_masterfriend_wish,R.mipmap.wt_prompt_5);
                    break;
                default:
                    break;
            }
        }else if(iswishtree==0){
            helper.setVisible(R.id.iv_item_masterfriend_wish,false);
        }


        // The host's child-click listener receives taps on the "see" button for this row.
        helper.addOnClickListener(R.id.ib_item_masterfriend_see);

    }



}
