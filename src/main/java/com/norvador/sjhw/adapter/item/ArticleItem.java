/*
 * Pairs an ExpertArticleInfo with the rv_iv_expert_article layout, which getViewType reports, and
 * adds observable liked and collected flags that both start false.
 */
package com.norvador.sjhw.adapter.item;

import androidx.databinding.ObservableBoolean;

import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.norvador.sjhw.R;

public class ArticleItem extends BaseItem {
    public ExpertArticleInfo articleInfo;

    public ObservableBoolean liked = new ObservableBoolean(false);
    public ObservableBoolean collected = new ObservableBoolean(false);

    public ArticleItem(ExpertArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_expert_article;
    }
}
