/*
 * A tile for one wish seed: an image button plus a stroked name, inflated from
 * R.layout.view_wishtree. setWishSeed copies the seed's id and count, picks the icon from both and
 * installs the click handler, which passes the tap to the IconClickListener only while the count
 * is non-zero. The seed id lives in this class's own field and is returned by the overridden
 * getId, so a listener receives the tile and reads the seed id from it. The listener must be set
 * before a tile with a non-zero count is tapped.
 */
package com.fenrelor.myworld.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.WishSeedBean;

public class WishTree extends FrameLayout {

    private ImageButton ib_wishtree;
    private StrokeTextView stv_wishtree_name;
    /**
     * Seed id. getId and setId use this field in place of the View's own id, and setId does not
     * call the superclass.
     */
    private int id ;
    private int num ;
    private IconClickListener iconClickListener;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public WishTree(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WishTree(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WishTree(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        View wishtree = LayoutInflater.from(context).inflate(R.layout.view_wishtree,null);
        ib_wishtree = wishtree.findViewById(R.id.ib_wishtree);
        stv_wishtree_name = wishtree.findViewById(R.id.stv_wishtree_name);

        addView(wishtree);

    }

    public void setWishSeed(WishSeedBean wishSeedBean){
        id=wishSeedBean.getSeed_id();
        num = wishSeedBean.getNum();
        ib_wishtree.setImageResource(getIconBy(id,num));
        stv_wishtree_name.setTexts(wishSeedBean.getSeed_name());
        // Each call replaces the previous listener. The handler reads num when tapped, so it
        // reflects the latest seed.
        ib_wishtree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero count disables the tap. For example, seed 103 with num 0 shows
                // icon3_press and reports nothing.
                if (num!=0)
                    iconClickListener.onIconClick(WishTree.this);
            }
        });
    }

    /**
     * Maps seed ids 101 to 105 to their icon pairs, taking the _press variant when num is 0 and
     * the plain icon otherwise. Any other id returns the starting value of -1.
     */
    private int getIconBy(int seed_id,int num){
        int mip = -1;
        switch (seed_id){
            case 101:
                if (num==0)
                    mip = R.mipmap.icon1_press;
                else
                    mip = R.mipmap.icon1;
                break;
            case 102:
                if (num==0)
                    mip = R.mipmap.icon2_press;
                else
                    mip = R.mipmap.icon2;
                break;
            case 103:
                if (num==0)
                    mip = R.mipmap.icon3_press;
                else
                    mip = R.mipmap.icon3;
                break;
            case 104:
                if (num==0)
                    mip = R.mipmap.icon4_press;
                else
                    mip = R.mipmap.icon4;
                break;
            case 105:
                if (num==0)
                    mip = R.mipmap.icon5_press;
                else
                    mip = R.mipmap.icon5;
                break;
        }
        return mip;
    }

    public IconClickListener getIconClickListener() {
        return iconClickListener;
    }

    public void setIconClickListener(IconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    public interface IconClickListener{
        public void onIconClick(View view);
    }

}
