/*
 * A search-result row without a picture. It shows an article's title, author and release date,
 * plus a video icon when the article's type is "5". The holder reads rows from the list passed to
 * its constructor, indexed by the adapter position, for both display and tap handling. A tap opens
 * the article page in BrowserActivity, or shows a toast when the article has no URL. The @Bind
 * fields are filled by the generated SearchNoPicViewHolder$$ViewBinder inside the constructor.
 */
package com.almevel.newpartybuildings.feature.search.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.main.data.ArticleListBean;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;

/**
 * 无图片itemholder
 */

public class SearchNoPicViewHolder extends BaseViewHolder {
    @Bind(R.id.news_title)
    TextView newsTitle;          //新闻标题
    @Bind(R.id.picture_type)
    ImageView pictureType;      //图片类型
    @Bind(R.id.news_source)
    TextView newsSource;         //新闻资源
    @Bind(R.id.news_time)
    TextView newsTime;           //新闻时间

    private Context mContext;
    private ArrayList<ArticleListBean> mData;

    /**
     * 构造方法的注意点：
     * 第一个参数是要求的参数，必须要有，是用来初始化item的.
     * 第二个参数以后的可以根据自己的需求添加。比如监听。比如数据源等
     */
    public SearchNoPicViewHolder(View itemView,  ArrayList<ArticleListBean> data, Context context) {
        super(itemView);
        mContext = context;
        mData = data;
        // Runs after super so the views exist before they are bound.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBindViewHolder(int position) {
        newsTitle.setText(mData.get(position).getTitle());
        newsSource.setText(mData.get(position).getAuthor());
        newsTime.setText(mData.get(position).getReleaseDate());
        // The type id is matched as the text "5", ignoring case. Setting visibility in both
        // branches means a rebind never keeps the icon from an earlier row. GONE also removes the
        // icon's space from the layout.
        if (ObjUtil.isNotEmpty(mData.get(position))&&"5".equalsIgnoreCase(mData.get(position).getTypeId())) {//类型为视频是显示
            pictureType.setVisibility(View.VISIBLE);
            pictureType.setImageResource(R.drawable.list_img_video_nor);
        } else {
            pictureType.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null element or an empty htmlUrl leads to the empty-URL toast instead of opening the
        // browser. The index itself must still lie within mData.
        if (ObjUtil.isNotEmpty( mData.get(position))&&StringUtil.isNotEmpty(mData.get(position).getHtmlUrl())) {
            BrowserActivity.start(mContext, 2, mData.get(position).getHtmlUrl(),
                    mData.get(position).getTitle());
        } else {
            ToastUtils.showShort(mContext,mContext.getString(R.string.empty_url));
        }

    }

}
