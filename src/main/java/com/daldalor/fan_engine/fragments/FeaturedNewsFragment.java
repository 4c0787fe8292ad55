/*
 * Binds one Article to a pager page. Both setArticle and onCreateView call refreshUi, which fills
 * the title and image only once the binding and the article both exist, so the two calls can come
 * in either order. A tap on the root view hands the current article to the listener given by
 * setListener, and does so only when both are set.
 */
package com.daldalor.fan_engine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.Article;
import com.daldalor.fan_engine.databinding.FragmentFeaturedNewsBinding;
import com.daldalor.fan_engine.utilities.ImageHelper;

/**
 * One page of the featured news pager: an article's image and title. A tap goes to the listener.
 */
public class FeaturedNewsFragment extends BaseFragment {

    public interface ArticleClickListener {
        void onArticleClicked(Article article);
    }

    /**
     * Null until onCreateView inflates the layout, which is why refreshUi checks it first.
     */
    private FragmentFeaturedNewsBinding binding;
    private Article article;
    private ArticleClickListener listener;

    public void setArticle(Article article) {
        this.article = article;
        // Before onCreateView this returns early, and the later onCreateView fills the view
        // instead.
        refreshUi();
    }

    public void setListener(ArticleClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_featured_news, container, false);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setArticle or setListener is silently ignored.
                if (listener != null && article != null) {
                    listener.onArticleClicked(article);
                }
            }
        });
        refreshUi();
        return binding.getRoot();
    }

    /**
     * The pager may hand over the article before or after the view exists.
     */
    @Override
    protected void refreshUi() {
        if (binding == null || article == null) {
            return;
        }
        binding.titleTextView.setText(article.title);
        ImageHelper.loadImage(getContext(), article.getImageUrl(true), binding.imageView);
    }
}
