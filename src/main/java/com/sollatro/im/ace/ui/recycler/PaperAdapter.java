/*
 * Shows Article rows in a RecyclerView. onCreateViewHolder inflates item_paper into a PaperHolder,
 * and onBindViewHolder fills it with the title, brief, author name, time and cover image. Tapping
 * a row opens PaperDetailActvt for the article's link and passes a ShareContent built from the
 * same article, so the detail page can offer sharing.
 */
package com.sollatro.im.ace.ui.recycler;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.table.Article;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.ui.actvt.PaperDetailActvt;
import com.sollatro.im.ace.ui.recycler.holder.PaperHolder;
import com.sollatro.im.ace.umeng.ShareContent;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

public class PaperAdapter extends RvAdapterExV1 {

    public PaperAdapter(List items, Context context) {
        super(items, context);
    }

    @Override
    public int getItemCount() {
        // RvHelper.getSize is used so a null item list presumably counts as zero rows instead of
        // throwing.
        return RvHelper.getSize(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any failure while binding is logged, and the row keeps what it showed before. Such
        // failures include a holder of another type or an item that is not an Article.
        try {
            final PaperHolder paperHolder = (PaperHolder) holder;
            final Article article = (Article) items.get(position);

            paperHolder.tvTitle.setText(article.getTitle());
            paperHolder.tvBrief.setText(article.getDescriptionDisplay());
            paperHolder.tvName.setText(article.getName());
            paperHolder.tvTime.setText(article.getCreatetimeDisplay());
            GlideUtils.loadUrlCover(article.getCover(), paperHolder.ivCover, context);

            // The listener captures this row's article. A recycled holder gets a new listener on
            // each bind, so a tap opens the article the row now shows.
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareContent content = new ShareContent(article);
                    // The detail page reads these extras by name: title, url, share_content and
                    // show_share. show_share is always true here.
                    context.startActivity(new Intent(context, PaperDetailActvt.class)
                            .putExtra("title", "画报")
                            .putExtra("url", article.getLinkDisplay())
                            .putExtra("share_content", content)
                            .putExtra("show_share", true));
                }
            }, paperHolder.itemView);
        } catch (Throwable throwable) {
            LogUtils.e(throwable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaperHolder(RvHelper.inflate(R.layout.item_paper, parent));
    }
}
