/*
 * Adapts a list of reply beans to a ListView: each row shows the user name and text of one reply,
 * and the third row also shows the total reply count passed in. Rows reuse inflated views and find
 * their holder through the view tag.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.configs.model.ContentSubBean;
import com.dordefen.tribes.R;

import java.util.List;

/**
 * 回复列表 ListView Adapter
 */
public class ContentListViewAdapter extends BaseAdapter {
    private Context context;
    private List<ContentSubBean> contentList;
    /**
     * A total supplied by the caller and shown as text, not counted from contentList, so it may
     * exceed the list size.
     */
    private int replyCount;

    public ContentListViewAdapter(Context context, int replyCount, List<ContentSubBean> contentList) {
        this.context = context;
        this.contentList = contentList;
        this.replyCount = replyCount;
    }

    @Override
    public int getCount() {
        // contentList must not be null; each entry becomes exactly one row.
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderTwo holder = null;
        // A new view gets a fresh holder stored as its tag, and a recycled view reads it back, so
        // the tag must always hold a ViewHolderTwo.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contenttwo_listview, parent, false);
            holder = new ViewHolderTwo(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderTwo) convertView.getTag();
        }
        // With replyCount 15 the third row reads 一共15条回复, and lists shorter than three rows never
        // show the count. The else branch hides the view again because a recycled row may come
        // from position 2.
        if (2 == position) {     //第三项显示回复总数
            holder.mContentChildCountTv.setVisibility(View.VISIBLE);
            holder.mContentUserName.setText(contentList.get(position).getUser_name());
            holder.mContentTv.setText(contentList.get(position).getContent());
            holder.mContentChildCountTv.setText("一共" + replyCount + "条回复");
        } else {
            holder.mContentUserName.setText(contentList.get(position).getUser_name());
            holder.mContentTv.setText(contentList.get(position).getContent());
            holder.mContentChildCountTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolderTwo {
        @BindView(R.id.content_user_name)
        TextView mContentUserName;
        @BindView(R.id.content_tv)
        TextView mContentTv;
        @BindView(R.id.content_childCount_tv)
        TextView mContentChildCountTv;

        ViewHolderTwo(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
