/*
 * Binds a list of HotBean.DataBean items to rows inflated from item_hot. Each row gets a title,
 * price, apply count and two images loaded with Picasso. Each row's apply button carries its
 * position as a tag. The adapter listens for those clicks itself and passes the position to the
 * OnItemClickListener set through setOnItemClickListener. getItem returns null and getItemId
 * returns 0, so callers look items up in their own list by position.
 */
package com.quarirex.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.quarirex.apply.R;
import com.quarirex.apply.bean.HotBean;

import java.util.List;

public class HotAdapter extends BaseAdapter implements View.OnClickListener {
    private List<HotBean.DataBean> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public HotAdapter(List<HotBean.DataBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The list given to the constructor is held by reference and must not be null.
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

        // A recycled row is reused as is, but every child view is looked up and rewritten below,
        // so data from the item it last showed is replaced.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hot, null);
        }
        final HotBean.DataBean dataBean = mList.get(position);
        ImageView iv = convertView.findViewById(R.id.item_hot_iv);

        TextView tv_title = convertView.findViewById(R.id.item_hot_title);
        TextView tv_price = convertView.findViewById(R.id.item_hot_price);
        TextView tv_count = convertView.findViewById(R.id.item_hot_apply_count);
        ImageView tv_apply = convertView.findViewById(R.id.item_hot_apply);
        ImageView iv_tag = convertView.findViewById(R.id.tiem_hot_iv_tag);

        tv_title.setText(dataBean.getShort_goods_name());
        tv_price.setText(dataBean.getPrice());
        // Concatenating with "" turns the count into text before setText shows it.
        tv_count.setText(dataBean.getApply_num() + "");
        Picasso.with(mContext).load(dataBean.getImg_url()).into(iv);
        Picasso.with(mContext).load(dataBean.getTag_img_url()).into(iv_tag);

        // The tag is reset on every bind, so a row recycled for position 7 reports 7, not the
        // position it first showed.
        tv_apply.setTag(position);
        tv_apply.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_hot_apply:

                // This unboxes the Integer tag stored in getView.
                int posi = (int) v.getTag();
                // Clicks that come before a listener is set are dropped.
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
