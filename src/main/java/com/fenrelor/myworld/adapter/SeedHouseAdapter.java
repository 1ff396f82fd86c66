/*
 * Fills each row from the item_plant layout with one seed from the list: its icon, name, remaining
 * count, ripening time and coin income. Taps on a row's plant button are passed on to a listener
 * that the caller supplies. onCreateViewHolder inflates a row, and SeedHouseViewHolder finds its
 * child views once per row. onBindViewHolder then fills those views from the list entry at the
 * bound position. The click handler calls the listener directly, so setOnItemButtonClickListener
 * is expected to run before any row can be tapped.
 */
package com.fenrelor.myworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrelor.myworld.R;
import com.fenrelor.myworld.bean.farm.PackageSeedBean;
import com.fenrelor.myworld.utils.ImageLoader;
import com.fenrelor.myworld.utils.TimeUtil;
import com.fenrelor.myworld.widget.TitleTextView;

import java.util.List;

/**
 * 农场种子仓库 adapter
 */
public class SeedHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private LayoutInflater mInflater;
    private List<PackageSeedBean> packageSeedList;
    private View view;
    private OnItemButtonClickListener onItemButtonClickListener;
    public SeedHouseAdapter(Context context, List<PackageSeedBean> packageSeedList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.packageSeedList = packageSeedList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is passed only
        // so the row gets the right layout params.
        view = mInflater.inflate(R.layout.item_plant, parent, false);
        return new SeedHouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SeedHouseViewHolder) {
            SeedHouseViewHolder myHolder = (SeedHouseViewHolder) holder;
            // The position indexes packageSeedList directly, so any change to that list needs a
            // matching notify call before the next bind.
            PackageSeedBean packageSeedBean= packageSeedList.get(position);
            ImageLoader.loadCenterCrop(context, packageSeedBean.getIcon(), myHolder.iv_seedicon, R.mipmap.c1);

            myHolder.ttv_plantname.setText(packageSeedBean.getSeed_name());
            myHolder.textView1.setText("剩余:"+packageSeedBean.getNum());
            // The wait time is narrowed to int seconds before TimeUtil formats it as a ripening
            // time.
            myHolder.tv_seedtime.setText("成熟时间: "+ TimeUtil.secToTime((int)packageSeedBean.getWaittime()));
            // Shown income is harvest count times the per-unit coin value; for example, a harvest
            // of 5 at 20 each shows "100金币".
            myHolder.ttv_income.setText(packageSeedBean.getHarvest_num()*packageSeedBean.getIntergral()+"金币");
            // Each bind installs a new listener, replacing the one left by the row's previous
            // item; it reports the position captured at bind time.
            myHolder.ib_plant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemButtonClickListener.OnItemButtonClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return packageSeedList == null ? 0:packageSeedList.size();
    }
    /**
     * Holds each row's child views so that onBindViewHolder does not look them up again on every
     * bind.
     */
    class SeedHouseViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_seedicon;
        private TextView textView1;
        private TitleTextView ttv_plantname;
        private TextView tv_seedtime;
        private TitleTextView ttv_income;
        private ImageButton ib_plant;

        public SeedHouseViewHolder(View itemView) {
            super(itemView);
            iv_seedicon = itemView.findViewById(R.id.iv_seedicon);
            textView1 = itemView.findViewById(R.id.textView1);
            ttv_plantname = itemView.findViewById(R.id.ttv_plantname);
            tv_seedtime = itemView.findViewById(R.id.tv_seedtime);
            ttv_income = itemView.findViewById(R.id.ttv_income);
            ib_plant = itemView.findViewById(R.id.ib_plant);
        }
    }
    /**
     * Receives the tapped plant button and the list position of its row.
     */
    public interface OnItemButtonClickListener{
       void OnItemButtonClick(View view, int pos);
    }

    public OnItemButtonClickListener getOnItemButtonClickListener() {
        return onItemButtonClickListener;
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }
}
