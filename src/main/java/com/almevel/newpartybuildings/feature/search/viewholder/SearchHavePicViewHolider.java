/*
 * A search-result row with a picture. It shows an article's title, author, release date and title
 * image, and opens the article page on tap. The holder keeps the list and context it was built
 * with. Both binding and clicking read mData.get(position), so that list must still contain the
 * position when either runs. ButterKnife.bind fills the @Bind fields through the generated
 * SearchHavePicViewHolider$$ViewBinder.
 */
package com.almevel.newpartybuildings.feature.search.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.importnews.viewholder.MenuViewholder;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.main.data.ArticleListBean;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;

public class SearchHavePicViewHolider extends BaseViewHolder {
    @Bind(R.id.news_title)
    TextView newsTitle;
    @Bind(R.id.picture_type)
    ImageView pictureType;
    @Bind(R.id.news_source)
    TextView newsSource;
    @Bind(R.id.news_time)
    TextView newsTime;
    @Bind(R.id.drawview)
    KSimpleDraweeView drawview;
    private Context mContext;
    private MenuViewholder.OnItemClickListener mListener;
    private ArrayList<ArticleListBean> mData;

    public SearchHavePicViewHolider(View itemView, ArrayList<ArticleListBean> data, Context context) {
        super(itemView);
        mContext = context;
        mData = data;
        // Binding comes last in the constructor, so the fields are filled before any
        // onBindViewHolder call reads them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBindViewHolder(int position) {
        // The element is not null-checked here, so a null entry in mData throws on binding.
        newsTitle.setText(mData.get(position).getTitle());
        newsSource.setText(mData.get(position).getAuthor());
        newsTime.setText(mData.get(position).getReleaseDate());
        // The title image is handed to the draweeview by its URL.
        drawview.setDraweeViewUrl(mData.get(position).getTitleImg());


    }

    @Override
    public void onItemClick(View view, int position) {
        // The check guards only against a null element or an empty htmlUrl. An index outside the
        // list still throws in get. For a valid row it opens BrowserActivity with the article's
        // URL and title; otherwise it shows the empty-URL toast.
        if (ObjUtil.isNotEmpty( mData.get(position))&&StringUtil.isNotEmpty(mData.get(position).getHtmlUrl())) {
            BrowserActivity.start(mContext, 2, mData.get(position).getHtmlUrl(),
                    mData.get(position).getTitle());
        } else {
            ToastUtils.showShort(mContext, mContext.getString(R.string.empty_url));
        }
    }
}
