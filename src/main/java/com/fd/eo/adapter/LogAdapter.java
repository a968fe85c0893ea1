/*
 * Binds log summaries to rows with a title cut from the stored title string, position name, date,
 * unread badge, reply-state icon, state text color, and an icon for the log's period type. The
 * LogDao must be supplied through setLogDao before the first bind, because convert queries it with
 * no null check.
 */
package com.fd.eo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.db.LogDao;
import com.fd.eo.entity.LogMainEntity;
import com.fd.eo.utils.Constants;

import java.util.List;

public class LogAdapter extends BaseQuickAdapter<LogMainEntity> {

    private LogDao logDao;

    public void setLogDao(LogDao logDao) {
        this.logDao = logDao;
    }

    public LogAdapter(int layoutResId, List<LogMainEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LogMainEntity logMainEntity) {
        // The title splits on two consecutive spaces and shows the second piece when there is one,
        // e.g. "A  B" shows B, while a title without a double space is shown whole.
        String[] titles = logMainEntity.getTitleStr().split("  ");
        baseViewHolder.setText(R.id.title_tv, titles.length > 1 ? titles[1] : titles[0])
                .setText(R.id.zhiwei_tv, logMainEntity.getZhiWei())
                .setText(R.id.date_tv, logMainEntity.getTimeStr().split("T")[0])
                .setVisible(R.id.new_iv, logDao.isNotRead(logMainEntity.getID()))
                .setImageResource(R.id.reply_state_iv, logMainEntity.getReplyType() == 0 ? R.mipmap.yes1_3x : R.mipmap.yes2_3x)
                .setTextColor(R.id.state_tv, logMainEntity.getReplyType() == 0 ? mContext.getResources().getColor(R.color.red_F74D4D) : mContext.getResources().getColor(R.color.black));
        ImageView typeIV = baseViewHolder.getView(R.id.type_iv);
        String typeStr = logMainEntity.getTypeStr();
        // Only the day, week and year types set an icon; any other type clears the image a recycled
        // view may still hold.
        if (typeStr.equals(Constants.LOG_DAY)) {
            typeIV.setImageResource(R.mipmap.yitian);
        } else if (typeStr.equals(Constants.LOG_WEEK)) {
            typeIV.setImageResource(R.mipmap.qitian);
        } else if (typeStr.equals(Constants.LOG_YEAR)) {
            typeIV.setImageResource(R.mipmap.nian);
        } else {
            typeIV.setImageDrawable(null);
        }
    }
}
