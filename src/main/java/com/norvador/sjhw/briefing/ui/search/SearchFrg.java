/*
 * Runs a keyword search screen with a chip list of past keywords and a paged result list. Typing,
 * a history chip tap or the search button all lead to performSearch, which loads page 1 and fills
 * the list through setResults. Load-more calls loadPage for the next page, and answers to both are
 * dropped when the keyword has changed since the request. The ObservableBoolean fields drive the
 * layout's hint, history and result views through data binding, and chipSelected carries a chip
 * tap into the next text-change callback. History is read from SharedPreferences in onCreateView
 * and written back as JSON in onDestroy.
 */
package com.norvador.sjhw.briefing.ui.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.SearchInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.GoodsGridItem;
import com.norvador.sjhw.adapter.item.KeywordItem;
import com.norvador.sjhw.adapter.item.SearchItem;
import com.norvador.sjhw.binding2.FilterBinding;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFrg extends BaseEnjoyListFragment implements View.OnClickListener, ItemClickListener<BaseItem> {
    /**
     * These four flags are handed to the binding in onCreateView, so setting them is how the code
     * updates the layout's visible state.
     */
    private ObservableBoolean hintVisible = new ObservableBoolean(true);
    private ObservableBoolean historyVisible = new ObservableBoolean(false);
    private ObservableBoolean hasResults = new ObservableBoolean(false);
    private ObservableBoolean searching = new ObservableBoolean(false);
    /**
     * Set just before a chip's keyword is written into the input, read by the text watcher during
     * that write, and reset in setResults once the answer arrives.
     */
    private boolean chipSelected = false;

    /**
     * The keyword of the latest search; loadPage pages with it, and both response handlers compare
     * their own keyword against it.
     */
    private String keyword;
    private FilterBinding binding;
    private List<String> historyItems = new ArrayList<>();
    private SharedPreferences historyPrefs;
    private SharedPreferences.Editor historyEditor;
    private LoadMoreAdapter<KeywordItem> historyAdapter;
    private RecyclerView resultList;
    private LoadMoreAdapter resultAdapter;

    /**
     * Replaces the base list's empty view with the no-data picture and the no-result title, and
     * hides the description line.
     */
    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setImageResource(R.drawable.no_data_shopping);
        emptyViewInfo.titleText.setText(R.string.search_no_result);
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled; the activity is finished with the same
        // slide-out-to-bottom exit the host activity uses.
        if (view.getId() == R.id.iv_back) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.activity_keep, R.anim.activity_sliding_out_to_bottom);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_search_goods, container, false);
        binding.setHistoryVisible(historyVisible);
        binding.setHintVisible(hintVisible);
        binding.setHasResults(hasResults);
        binding.setSearching(searching);

        // History lives in a private preferences file and under a key that are both named history;
        // the editor is kept for the write in onDestroy.
        historyPrefs = getContext().getSharedPreferences("history", Context.MODE_PRIVATE);
        historyEditor = historyPrefs.edit();

        String history = historyPrefs.getString("history", "");
        // An empty string means no history, which is also what onDestroy stores for an empty list;
        // otherwise the value is the Gson JSON array of keywords written there.
        if (!TextUtils.isEmpty(history)) {
            historyItems = new Gson().fromJson(history, new TypeToken<List<String>>() {
            }.getType());

            historyVisible.set(true);
        } else {
            historyVisible.set(false);
        }

        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getActivity())
                .build();

        binding.historyList.setLayoutManager(chipsLayoutManager);
        binding.historyList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Every chip gets 12dp of space to its right and below, converted to pixels for
                // the current display.
                outRect.right = outRect.bottom = UIUtil.dip2px(getContext(), 12.0);
            }
        });
        historyAdapter = new LoadMoreAdapter<KeywordItem>() {
        };
        historyAdapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());
        binding.historyList.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(this);

        // Items are added without notifying and the adapter is refreshed once, in stored order, so
        // the newest keyword comes first.
        if (historyItems != null && historyItems.size() > 0) {
            for (String historyItem : historyItems) {
                historyAdapter.addItem(new KeywordItem(historyItem), false);
            }
            historyAdapter.notifyDataSetChanged();
        }

        // Only memory is cleared here; the empty list reaches SharedPreferences as an empty string
        // when onDestroy runs.
        binding.clearHistory.setOnClickListener(v -> {
            historyItems.clear();
            historyAdapter.clearItems();
            historyAdapter.notifyDataSetChanged();

            historyVisible.set(false);
        });

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // chipSelected is true only when this change came from a chip tap, so search then
                // gets false, and otherwise true; setResults uses that value to decide whether an
                // empty answer shows the hint.
                searching.set(chipSelected);

                if (TextUtils.isEmpty(s.toString())) {
                    // An emptied input goes back to the hint with no results shown and sends no
                    // request.
                    hintVisible.set(true);
                    hasResults.set(false);
                } else {
                    // A keyword picked from the history chips sets chipSelected, so the list is not cleared
                    search(!searching.get());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        binding.backButton.setOnClickListener(v -> getActivity().finish());

        binding.searchButton.setOnClickListener(v -> {
            // The trimmed text is what is checked and stored in history, while search itself reads
            // the untrimmed input again.
            String text = binding.searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }

            searching.set(true);

            addToHistory(text);
            search(false);
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // History is saved once, when the fragment is destroyed; commit writes synchronously, so
        // the value is stored before this returns.
        if (historyItems == null || historyItems.size() == 0) {
            historyEditor.putString("history", "");
        } else {
            String historyJson = new Gson().toJson(historyItems);
            historyEditor.putString("history", historyJson);
        }

        historyEditor.commit();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    @Override
    public boolean shouldEnableRefresh() {
        return true;
    }

    /**
     * Pull-to-refresh reruns page 1 of the current input, as a typed search would.
     */
    @Override
    public void requestData() {
        search(true);
    }

    @Override
    public void loadData() {

    }

    public void initData() {
    }

    public void initListeners() {
    }

    public void initViews(View view) {
        // Refresh restarts from page 1, while load-more asks for the page after pageIndex, which
        // only advances when that page arrives.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadPage(pageIndex + 1);
            }
        });

        resultList = (RecyclerView) view.findViewById(R.id.list_layout);

        resultList.setLayoutManager(LayoutManagerFactory.getInstance().create(getContext()));
        resultAdapter = new LoadMoreAdapter<GoodsGridItem>() {};
        resultAdapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());
        resultList.setAdapter(resultAdapter);

        resultAdapter.setOnItemClickListener(this);
        // The list base's paging (postLoadResult, stopLoading) works on these.
        recyclerView = resultList;
        adapter = resultAdapter;
    }

    /**
     * Keeps keywords unique with the newest first in both the list and the adapter: with [a, b],
     * adding c gives [c, a, b], while adding a again changes nothing.
     */
    private void addToHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (!historyItems.contains(keyword)) {
                historyItems.add(0, keyword);

                historyAdapter.addItemFirst(new KeywordItem(keyword));
                historyVisible.set(true);
            }

            historyAdapter.notifyDataSetChanged();
        }
    }

    private void search(boolean clear) {
        performSearch(binding.searchInput.getText().toString(), clear);
    }

    private void performSearch(String keyword, boolean clear) {
        // Every new search restarts paging, so a later load-more asks for page 2.
        pageIndex = 1;

        this.keyword = keyword;
        if (TextUtils.isEmpty(this.keyword)) {
            // Nothing to search (the first show of the screen): the loading the list base showed ends here.
            hideLoading();
            return;
        }

        hintVisible.set(false);

        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", this.keyword);
        // Captured so the answer can be matched against whatever keyword is current when it
        // arrives.
        final String requestKeyword = this.keyword;
        params.put("current", pageIndex);
        params.put("pageSize", 20);

        // The request is subscribed on Schedulers.io() and its results are delivered
        // through ioMainTransformer.
        Observable ob = ServiceHolder.getInstance().create(ContentApi.class).searchEs(RequestBodies.toJsonBody(params)).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<SearchInfo>>> subscription = new ResultObserver<CommonResult<List<SearchInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<SearchInfo>> result) {
                // Answers for a keyword other than the latest one are ignored.
                if (!TextUtils.equals(requestKeyword, SearchFrg.this.keyword)) return;

                if (result.isSuccess() && result.model != null) {
                    // Only a non-empty page re-enables load-more and clears the earlier items
                    // before setResults adds the new ones; with an empty page the adapter keeps
                    // its items and setResults only changes the flags.
                    if (result.model.size() > 0) {
                        refreshLayout.setEnableLoadMore(true);
                        resultAdapter.clearItems();
                    }

                    // clear reaches setResults as its shownHint argument.
                    setResults(result.model, clear);
                } else {
                    showResultMessage(result);
                }

                // Both loading indicators are ended on every answer that passes the keyword check,
                // whether it succeeded or not.
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();

                stopLoading();
            }
        };
        ob.subscribe(subscription);
        addDisposable(subscription);
    }

    @Override
    public void loadPage(int page) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("current", page);
        params.put("pageSize", 20);
        final String requestKeyword = keyword;

        Observable ob = ServiceHolder.getInstance().create(ContentApi.class).searchEs(RequestBodies.toJsonBody(params)).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<SearchInfo>>> subscription = new ResultObserver<CommonResult<List<SearchInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<SearchInfo>> result) {
                // Ignore responses for a page other than the next expected one, or an older keyword
                if (pageIndex + 1 != page || !TextUtils.equals(requestKeyword, keyword)) return;

                if (result.isSuccess() && result.model != null) {
                    // pageIndex advances only here. From 1, the first load-more asks for page 2
                    // and sets pageIndex to 2, so a duplicate answer for page 2 then fails the
                    // check because 2 + 1 is not 2.
                    pageIndex = page;
                    appendResults(result.model);
                } else {
                    showResultMessage(result);
                }

                // postLoadResult gets the page even when the request reported failure, in which
                // case model may be null.
                postLoadResult(resultList, result.model);

                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();

                stopLoading();
            }
        };
        ob.subscribe(subscription);
        addDisposable(subscription);
    }

    protected void setResults(List<SearchInfo> results, boolean shownHint) {
        // Turns off the adapter's own load-more, so paging goes through the refresh layout's
        // listener, and clears chipSelected so the next edit counts as typing.
        resultAdapter.setLoadMoreEnabled(false);
        chipSelected = false;
        if (results != null && results.size() > 0) {
            hasResults.set(true);
            for (SearchInfo search : results) {
                // Each result is stamped with the keyword it was found for before being wrapped in
                // an item.
                search.search = keyword;
                resultAdapter.addItem(new SearchItem(search), false);
            }

            resultAdapter.notifyDataSetChanged();
        } else {
            // With no results the hint shows only when shownHint is true, which is the case for
            // typed or refreshed searches.
            hintVisible.set(shownHint);
            hasResults.set(false);
        }
    }

    protected void appendResults(List<SearchInfo> results) {
        if (results != null && results.size() != 0) {
            // The insert position counts headers plus current data: with one header and 20 items,
            // 20 new items are reported as inserted at position 21.
            int pos = resultAdapter.getHeaderCount() + resultAdapter.getDataCount();
            for (SearchInfo search : results) {
                search.search = keyword;
                resultAdapter.addItem(new SearchItem(search), false);
            }

            try {
                resultAdapter.notifyItemRangeInserted(pos, results.size());
            } catch (Exception ignored) {
                // A failed range notification falls back to a full refresh, so the list still
                // shows the new items.
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(View view, BaseItem baseItem) {
        if (baseItem instanceof SearchItem) {
            SearchItem item = (SearchItem) baseItem;
            // A result opens its url in a browser.
            Navigator.openBrowser(getContext(), item.searchInfo.url);
        } else if (baseItem instanceof KeywordItem) {
            KeywordItem item = (KeywordItem) baseItem;

            // Must be set before setText, because setText runs the text watcher at once and the
            // watcher reads this flag to search with shownHint false.
            chipSelected = true;
            binding.searchInput.setText(item.keyword);
        }
    }
}
