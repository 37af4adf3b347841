/*
 * RecyclerView adapter for the message list in edit mode. Each MessageBean row shows an icon
 * chosen by its type, plus its title, formatted time, content, read or unread label, and a
 * checkbox that reflects the bean's select flag. Type "3" rows also show either a countdown to the
 * live start or a notice that it has begun, and write that result back into the bean. Taps on the
 * checkbox or the whole row go to the single OnItemClickListener with the row position. The
 * adapter never changes the select flag itself.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.main.data.MessageBean;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;

import java.util.List;

/**
 * Package:com.almevel.newpartybuildings.feature.main.adapter
 * Description：消息列表编辑状态
 */

public class EditMessageAdapter extends RecyclerView.Adapter<EditMessageAdapter.ViewHolder> {

    private Context       mContext;
    private List<MessageBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * Must be set before rows can be tapped, since both click handlers call it without a null
     * check.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * The list is kept by reference, so the caller's later changes appear once the adapter is
     * notified.
     */
    public EditMessageAdapter(Context context, List<MessageBean> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = data;
    }
    @Override
    public EditMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView does the attaching itself.
        return new EditMessageAdapter.ViewHolder(mInflater.inflate(R.layout.item_messagelist, parent, false));
    }

    @Override
    public void onBindViewHolder(EditMessageAdapter.ViewHolder holder, int position) {
        final MessageBean messageBean = mDatas.get(position);
        // Types "4", "13" and any other value all get the notice icon and only the common fields;
        // a null type throws NullPointerException.
        switch (messageBean.getType()) {
            case "2"://党课直播
                holder.ivMessageLogo.setImageResource(R.drawable.msglist_img_dkzb_nor);
                // setCommonView hides ll_remind, so a recycled row from a type "3" item shows no
                // stale countdown.
                setCommonView(holder, messageBean);
                break;
            case "3"://党课预告
                holder.ivMessageLogo.setImageResource(R.drawable.msglist_img_dkyg_nor);
                setCommonView(holder, messageBean);

                // Must stay after setCommonView, which hides ll_remind; this block shows it again.
                if (StringUtil.isNotEmpty(messageBean.getStartTime())) {
                    holder.ll_remind.setVisibility(View.VISIBLE);
                    long startTime = Long.parseLong(messageBean.getStartTime());
                    if (DateUtils.isPassTime(startTime)) {//直播已经开始
                        holder.tvRemainDay.setText("直播已经开始");
                        // The bind writes this flag back into the bean, so binding a row changes
                        // the data as well as the view.
                        messageBean.setPassTime(true);
                        holder.tvRemainTime.setVisibility(View.GONE);
                        holder.btnStartlive.setVisibility(View.GONE);
                    } else {//未开始直播
                        //判断是否提示过 显示影藏直播提醒
                        if (messageBean.isStartLiveRemine()) {
                            holder.btnStartlive.setVisibility(View.GONE);
                        } else {
                            holder.btnStartlive.setVisibility(View.VISIBLE);
                        }
                        holder.tvRemainTime.setVisibility(View.VISIBLE);
                        messageBean.setPassTime(false);
                        SpannableString span3 = new SpannableString("距开播还有" + DateUtils.getTimeFormatText(startTime) + "天");
                        // The five-character prefix "距开播还有" puts index 5 on the first character of
                        // getTimeFormatText's result, so span [5,6) colours just that character,
                        // e.g. the "3" in "距开播还有3天".
                        span3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.clolor_f34e4c)),
                                5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvRemainDay.setText(span3);
                        holder.tvRemainTime.setText(DateUtils.getTimeDifference(startTime));//距离开播时间
                    }
                } else {
                    holder.ll_remind.setVisibility(View.GONE);
                }

                break;
            case "4"://公告
                holder.ivMessageLogo.setImageResource(R.drawable.msglist_img_notice_nor);
                setCommonView(holder, messageBean);
                break;
            case "13":
                holder.ivMessageLogo.setImageResource(R.drawable.msglist_img_notice_nor);
                setCommonView(holder, messageBean);
                break;
            default:
                holder.ivMessageLogo.setImageResource(R.drawable.msglist_img_notice_nor);
                setCommonView(holder, messageBean);
                break;
        }
        holder.checkboxMessageId.setVisibility(View.VISIBLE);//checkbox显示

        // Set on every bind because rows are recycled; without it a row would keep the checked
        // state of the item it showed before.
        if (mDatas.get(position).isSelect()) {
            holder.checkboxMessageId.setChecked(true);
        } else {
            holder.checkboxMessageId.setChecked(false);
        }

        // The checkbox and the row report the same itemView and position, so the listener cannot
        // tell which one was tapped.
        holder.checkboxMessageId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(holder.itemView, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    /**
     * Shared by every type: it fills the title, time, content and read label, then hides the
     * remind area. The type "3" branch must show that area again after calling it.
     */
    private void setCommonView(EditMessageAdapter.ViewHolder holder, MessageBean messageBean) {
        holder.tvTitle.setText(messageBean.getTitle());
        // An empty timestamp hides the time view instead of leaving a recycled row's old text; a
        // non-numeric one makes parseLong throw.
        if (StringUtil.isNotEmpty(messageBean.getTimestamp()))
        {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText ( DateUtils.LongToDate(Long.parseLong ( messageBean.getTimestamp()) ));
        }
        else
        {
            holder.tvTime.setVisibility(View.GONE);
        }

        holder.tvContent.setText(messageBean.getContent());
        // Read rows get grey "已读", unread rows get red "未读", and the colour is reset on each bind
        // for recycled rows.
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
        // Gives 0 when ObjUtil.isEmpty reports the list empty or it has no elements; otherwise
        // gives the list size.
        return !ObjUtil.isEmpty(mDatas) && mDatas.size() != 0 ? mDatas.size() : 0;
    }

    /**
     * Field names and ids here must match the ones EditMessageAdapter$ViewHolder$$ViewBinder
     * assigns, or the bind fails.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_message_logo)
        ImageView      ivMessageLogo;
        @Bind(R.id.tv_title)
        TextView       tvTitle;
        @Bind(R.id.tv_time)
        TextView       tvTime;
        @Bind(R.id.tv_content)
        TextView       tvContent;
        @Bind(R.id.tv_remain_day)
        TextView       tvRemainDay;
        @Bind(R.id.tv_remain_time)
        TextView       tvRemainTime;
        @Bind(R.id.tv_isRead)
        TextView tv_isRead;
        @Bind(R.id.checkbox_message_id)
        CheckBox       checkboxMessageId;
        @Bind(R.id.btn_startlive)
        Button         btnStartlive;
        @Bind(R.id.ll_remind)
        RelativeLayout ll_remind;
        @Bind(R.id.rl_rootview)
        RelativeLayout rl_rootview;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
