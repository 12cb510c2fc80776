/*
 * Feeds a ListView with partner rows. getView binds one PartnerBean.DataBean per position. A tap
 * on a row's main layout is turned back into that row's position and handed to the registered
 * OnItemClickListener. The adapter keeps the caller's list reference, so getCount follows that
 * list's current size.
 */
package com.quarirex.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarirex.apply.R;
import com.quarirex.apply.bean.PartnerBean;

import java.util.List;

public class PartnerAdapter extends BaseAdapter implements View.OnClickListener {

    private List<PartnerBean.DataBean> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public PartnerAdapter(List<PartnerBean.DataBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when the ListView offers no recycled view. A reused view still
        // carries the previous row's badge visibility and tag, which the steps below reset.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_partner, null);
        }
        final PartnerBean.DataBean dataBean = mList.get(position);
        TextView name = convertView.findViewById(R.id.item_partner_tv_name);
        TextView money = convertView.findViewById(R.id.item_partner_tv_money);
        TextView time = convertView.findViewById(R.id.item_partner_tv_time);
        TextView cycle = convertView.findViewById(R.id.item_partner_tv_cycle);
        TextView hot = convertView.findViewById(R.id.item_partner_tv_hot);
        LinearLayout main = convertView.findViewById(R.id.item_partner_main);


        // Only an is_hot of 1 shows the hot badge. The else branch is needed because a recycled
        // row may still have the badge visible.
        if (dataBean.getIs_hot() == 1) {
            hot.setVisibility(View.VISIBLE);
        } else {
            hot.setVisibility(View.GONE);
        }

        name.setText(dataBean.getGoods_name());
        cycle.setText(dataBean.getPay_cycle());
        time.setText(dataBean.getGoods_cycle());
        money.setText(dataBean.getPrice());

        // The position is stored again on every bind, so a recycled row reports its current
        // position when tapped. For example, a view first bound at 0 and reused for 7 reports 7.
        main.setTag(position);
        main.setOnClickListener(this);

        return convertView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_partner_main:

                int posi = (int) v.getTag();
                if (onItemClickListener != null) {
                    onItemClickListener.onItem(posi);
                }

                break;
        }
    }

    public interface OnItemClickListener {
        void onItem(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
