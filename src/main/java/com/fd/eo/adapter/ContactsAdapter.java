/*
 * Backs an alphabetical contact list. Each row shows a member's name, and the first row carrying a
 * given sort letter also shows that letter as a header. Section numbers are the char code of the
 * first character of getSortLetters. getView shows a header only when the row's position equals
 * the first position with the same code, so the list must be grouped by letter for each letter to
 * get exactly one header.
 */
package com.fd.eo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fd.eo.R;
import com.fd.eo.entity.MembersEntity;

import java.util.List;

/**
 * 通讯录列表：每个字母的第一个人上面显示该字母
 */
public class ContactsAdapter extends BaseAdapter implements SectionIndexer {
    private List<MembersEntity> list;
    private Context mContext;

    public ContactsAdapter(Context context, List<MembersEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * 数据变化时更新列表
     */
    public void updateListView(List<MembersEntity> list) {
        // Takes the new list reference as is and redraws.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public MembersEntity getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts, parent, false);
        }
        TextView letterTV = (TextView) view.findViewById(R.id.catalog);
        TextView nameTV = (TextView) view.findViewById(R.id.title);
        MembersEntity membersEntity = list.get(position);
        // Example: sort letters A, A, B give sections 65, 65, 66. Position 1 maps back to the
        // first 'A' at 0, so its header is hidden, while position 2 is the first 'B' and shows
        // one. The header is hidden explicitly because recycled rows may still show an old one.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letterTV.setVisibility(View.VISIBLE);
            letterTV.setText(membersEntity.getSortLetters());
        } else {
            letterTV.setVisibility(View.GONE);
        }
        nameTV.setText(membersEntity.getTrueName());
        return view;
    }

    /**
     * 根据位置获取分类的首字母的char ascii值
     */
    public int getSectionForPosition(int position) {
        // Requires a non-empty sort-letter string. The char is widened to its code, so 'A' gives
        // 65.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的char ascii值获取其第一次出现该首字母的位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // Scans from the top so the earliest match wins. It returns -1 when no member's letter has
        // that code.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided. Only the two position and section mappings are used.
        return null;
    }
}
