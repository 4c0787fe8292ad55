/*
 * Shows news articles as cards, each with a title rendered from HTML, an image, a publication date
 * and an icon for the article type; a tap on the card passes the article to the NewsClickListener.
 * The Context is taken from the parent in onCreateViewHolder and then used to load the type icons
 * while binding.
 */
package com.daldalor.fan_engine.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.Article;
import com.daldalor.fan_engine.databinding.CellNewsBinding;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsArrayAdapter extends RecyclerView.Adapter<NewsArrayAdapter.ArticleViewHolder> {

    private List<Article> articles;
    private NewsClickListener newsClickListener;
    /**
     * Filled in by onCreateViewHolder, and read while binding for the type icons; RecyclerView
     * creates a holder before it binds one, so it is set in time.
     */
    Context context;

    public NewsArrayAdapter(NewsClickListener newsClickListener) {
        this.newsClickListener = newsClickListener;
        articles = new ArrayList<>();
    }

    public void setArticles(List<Article> articles) {
        // List.equals compares element by element, so a list with the same contents causes no
        // redraw; a null list is never equal and falls through to clear the cards.
        if (this.articles.equals(articles)) return;

        this.articles.clear();

        if (articles != null) {
            this.articles.addAll(articles);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        CellNewsBinding cellBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_news, parent, false);
        return new ArticleViewHolder(cellBinding);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        final Article article = articles.get(position);
        setupNewsArticle(holder.layout, article);
    }

    private void setupNewsArticle(CellNewsBinding layout, final Article article) {
        layout.titleTextView.setText(Html.fromHtml(article.title));

        String imageUrl = article.getImageUrl(true);

        // The image loads with the article's own placeholder resource.
        int localPlaceholderImageId = article.localPlaceholderImageId;
        ImageHelper.loadImage(layout.getRoot().getContext(), imageUrl, layout.articleImageView ,localPlaceholderImageId);


        layout.dateTextView.setText(DateUtils.getDateString(article.publicationDate));

        layout.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newsClickListener.onArticleClicked(article);
            }
        });

        // A missing type is written back into the Article as NEWS, so later reads of that object
        // see NEWS too.
        if (article.type == null) {
            article.type = Article.ArticleType.NEWS;
        }
        // Each type gets its own icon; NEWS and any other value show the news icon.
        switch (article.type){
            case NEWS:
                layout.articleType.setImageDrawable(context.getDrawable(R.drawable.news));
                break;
            case VIDEO:
                layout.articleType.setImageDrawable(context.getDrawable(R.drawable.video));
                break;
            case PHOTO:
                layout.articleType.setImageDrawable(context.getDrawable(R.drawable.image));
                break;
            case PODCAST:
                layout.articleType.setImageDrawable(context.getDrawable(R.drawable.podcast));
                break;
            default:
                layout.articleType.setImageDrawable(context.getDrawable(R.drawable.news));
                break;
        }
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder{

        private CellNewsBinding layout;

        ArticleViewHolder(CellNewsBinding layout) {
            super(layout.getRoot());

            this.layout = layout;
        }
    }

    public interface NewsClickListener {
        void onArticleClicked(Article article);
    }
}
