/*
 * Turns a list of MessageBean objects into RecyclerView rows built from item_messagelist.
 * refreshData supplies the list and triggers a full redraw. onBindViewHolder picks the row icon by
 * the bean's type string and fills the title, time, content and read state through setCommonView.
 * For type "3" it adds a start-time reminder. Each ViewHolder forwards taps on the row and on the
 * reminder button to the OnItemClickListener.
 */
package com.almevel.newpartybuildings.feature.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.main.data.MessageBean;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shows message rows. The icon and the reminder block depend on the message type string, and row
 * taps go to OnItemClickListener.
 */
public class MessagelistAdapter  extends RecyclerView.Adapter<MessagelistAdapter.ViewHolder> {


    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Null until refreshData is first called.
     */
    private List<MessageBean> list;
    /**
     * May stay null, and every handler checks it before calling.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public MessagelistAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MessagelistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. parent is
        // still passed so that the layout params of item_messagelist apply.
        return new ViewHolder(mInflater
                        .inflate(R.layout.item_messagelist, parent, false));
    }

    @Override
    public void onBindViewHolder(MessagelistAdapter.ViewHolder holder, final int position) {
        // Every branch calls setCommonView, which always hides ll_remind at the end. Only type "3"
        // turns it back on.
        MessageBean messageBean = list.get(position);

        // A switch on a String needs getType() to be non-null, or it throws NullPointerException.
        // Type "13" and unmatched types get the same notice icon. Type "4" shares the icon of "3"
        // but never shows the reminder.
        switch (messageBean.getType()) {
            case "3":
                //直播预告
                holder.ivMessageLogo.setImageResource(R.drawable.msglist_img_dkyg_nor);
                // This must run before the reminder logic below, because setCommonView ends by
                // hiding ll_remind.
                setCommonView(holder, messageBean);

                // With no start time the reminder block stays hidden. Otherwise the value must be
                // a decimal long, since Long.parseLong throws on anything else.
                if (StringUtil.isNotEmpty(messageBean.getStartTime())) {
                    holder.ll_remind.setVisibility(View.VISIBLE);
                    long startTime = Long.parseLong(messageBean.getStartTime());
                    // Once the start time has passed, only the started text remains in the block,
                    // and the countdown and the reminder button are hidden.
                    if (DateUtils.isPassTime(startTime)) {
                        holder.tvRemainDay.setText("直播已经开始");
                        // The bean records the outcome on every bind, so the flag follows the
                        // clock each time the row is redrawn.
                        messageBean.setPassTime(true);
                        holder.tvRemainTime.setVisibility(View.GONE);
                        holder.btnStartlive.setVisibility(View.GONE);
                    } else {
                        // The reminder button shows only while no reminder is set for this
                        // message. Both states are set explicitly because a recycled holder may
                        // carry the other one.
                        if (messageBean.isStartLiveRemine()) {
                            holder.btnStartlive.setVisibility(View.GONE);
                        } else {
                            holder.btnStartlive.setVisibility(View.VISIBLE);
                        }
                        holder.tvRemainTime.setVisibility(View.VISIBLE);
                        messageBean.setPassTime(false);
                        SpannableString ss = new SpannableString("距开播还有" + DateUtils.getTimeFormatText(startTime) + "天");
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.clolor_f34e4c));//需要设置的颜色
                        // Indexes 5 to 6 cover the single character right after the five-character
                        // prefix 距开播还有, e.g. the 3 in 距开播还有3天. A longer value has only its first
                        // character coloured.
                        ss.setSpan(colorSpan, 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvRemainDay.setText(ss);
                        holder.tvRemainTime.setText(DateUtils.getDatePoor(startTime));
                    }

                } else {
                    holder.ll_remind.setVisibility(View.GONE);
                }
                break;
            case "2":
                holder.ivMessageLogo.setImageResource(R.drawable.msglist_img_dkzb_nor);
                setCommonView(holder, messageBean);

                break;
            case "4":
                holder.ivMessageLogo.setImageResource(R.drawable.msglist_img_dkyg_nor);
                setCommonView(holder, messageBean);
                break;
            case "13"://公告通知
                holder.ivMessageLogo.setImageResource(R.drawable.msglist_img_notice_nor);
                setCommonView(holder, messageBean);
                break;
            default:
                holder.ivMessageLogo.setImageResource(R.drawable.msglist_img_notice_nor);
                setCommonView(holder, messageBean);
                break;

        }


    }

    /**
     * Fills the fields every type shares. A non-empty timestamp must parse as a long and is shown
     * through DateUtils.LongToDate, while an empty one hides tvTime. Read rows get 已读 in
     * color_black_999999, and unread rows get 未读 in clolor_f34e4c, the countdown's colour.
     */
    private void setCommonView(ViewHolder holder, MessageBean messageBean) {
        holder.tvTitle.setText(messageBean.getTitle());
        if (StringUtil.isNotEmpty(messageBean.getTimestamp())) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(DateUtils.LongToDate(Long.parseLong(messageBean.getTimestamp())));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }

        holder.tvContent.setText(messageBean.getContent());
        if (messageBean.isRead()) {
            holder.tv_isRead.setText("已读");
            holder.tv_isRead.setTextColor(mContext.getResources().getColor(R.color.color_black_999999));
        } else {
            holder.tv_isRead.setText("未读");
            holder.tv_isRead.setTextColor(mContext.getResources().getColor(R.color.clolor_f34e4c));
        }
        holder.ll_remind.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return (ObjUtil.isEmpty(list) || list.size() == 0) ? 0 : list.size();
    }


    /**
     * Being an inner class, the handlers read mOnItemClickListener at tap time, so a listener set
     * after the holders exist still gets events.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_message_logo)
        ImageView ivMessageLogo;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_remain_day)
        TextView tvRemainDay;
        @Bind(R.id.tv_remain_time)
        TextView tvRemainTime;
        @Bind(R.id.tv_isRead)//消息是否已读
        TextView tv_isRead;
        @Bind(R.id.btn_startlive)
        Button btnStartlive;
        @Bind(R.id.ll_remind)
        RelativeLayout ll_remind;
        @Bind(R.id.rl_rootview)
        RelativeLayout rl_rootview;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // throttleFirst passes the first tap and drops any further taps within the next
            // second, so a quick double tap reaches the listener once.
            RxView.clicks(rl_rootview)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        if (ObjUtil.isNotEmpty(mOnItemClickListener)) {
                            // getLayoutPosition is read when the tap arrives, not when the holder
                            // was created, so a recycled holder reports its current row.
                            mOnItemClickListener.onItemClick(rl_rootview, getLayoutPosition());
                        }
                    });
            rl_rootview.setOnLongClickListener(new View.OnLongClickListener() {//整个条
                @Override
                public boolean onLongClick(View view) {
                    if (ObjUtil.isNotEmpty(mOnItemClickListener)) {
                        mOnItemClickListener.onLongItemClick(rl_rootview, getLayoutPosition());//整个条
                    }
                    // Returning true consumes the long press even without a listener, so no
                    // ordinary click follows it.
                    return true;
                }
            });
            // The reminder button uses the same one-second throttle and reports through
            // onStartRemind.
            RxView.clicks(btnStartlive)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        if (ObjUtil.isNotEmpty(mOnItemClickListener)) {
                            mOnItemClickListener.onStartRemind(btnStartlive, getLayoutPosition());
                        }
                    });
        }

    }


    /**
     * Keeps a reference to datas rather than copying it, then redraws every row. Later changes the
     * caller makes to that list appear after the next notify call.
     */
    public void refreshData(List<MessageBean> datas) {
        list = datas;
        notifyDataSetChanged();
    }

    /**
     * Receives row taps, row long presses and reminder-button taps, each with the tapped view and
     * its layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);

        void onStartRemind(View view, int position);
    }
}
