/*
 * Shows one topic group as a header item followed by a paged list of feeds. requestData looks up
 * the group by uuid and then, on the same io thread, fetches the first feed page for the group's
 * topics; the result is kept in topicGroupInfo and groupHeader. loadData (after a tag click) and
 * loadPage (load more) query searchTopics with groupId when a tag is chosen, or else with the
 * group's topics. The inherited pageIndex holds the last page applied: loadData resets it to 1 and
 * loadPage moves it forward only for the next expected page.
 */
package com.norvador.sjhw.briefing.ui.feeds.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.TopicGroupInfo;
import com.lornelio.malt.api.service.RemoteApi;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.BaseObserver;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.FeedCardItem;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.adapter.item.FeedListItem;
import com.norvador.sjhw.adapter.item.StringItem;
import com.norvador.sjhw.adapter.item.TagFilterItem;
import com.norvador.sjhw.adapter.item.TopicGroupItem;
import com.norvador.sjhw.briefing.ui.dialogs.FeedShareDialog;
import com.norvador.sjhw.briefing.ui.home.FeedIndexAct;
import com.norvador.sjhw.briefing.ui.home.FeedListFragment;
import com.norvador.sjhw.briefing.ui.my.TopicAct;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicGroupIndexFragment extends FeedListFragment implements ItemClickListener<BaseItem> , View.OnClickListener {

	/**
	 * Group uuid from the fragment arguments; requestData sends it to getTopicGroup and uses it as
	 * feedId when the lookup yields nothing.
	 */
	private String uuid;
	/**
	 * Tag picked in the header, empty for no filter; pull-to-refresh clears it and a second click
	 * on the same tag clears it too.
	 */
	private String groupId ;
	/**
	 * Written on the io thread inside requestData's map and read on the main thread by the
	 * observers, loadData and loadPage.
	 */
	private TopicGroupInfo topicGroupInfo;
	/**
	 * Header item whose topicName mirrors groupId, so the header marks the tag in use.
	 */
	private TopicGroupItem groupHeader;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		uuid = getTypedArgument(String.class,"uuid");
		return inflater.inflate(R.layout.fragment_topic_group,container,false);
	}

	@Override
	public void initViews(@NonNull View root) {
		refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
		initRecyclerView(root);

		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableAutoLoadMore(true);
		refreshLayout.setEnableLoadMore(true);
		// A short first page still lets the next page load even when the list does not fill the
		// screen.
		refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

		refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// groupId is cleared before the refresh, so later reads of it, such as the
				// header's topicName in requestData and the query in loadData and loadPage, fall
				// back to the unfiltered group.
				groupId = "";
				TopicGroupIndexFragment.this.onRefresh();
			}

			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Asks for the page after the last one applied, with the same size of 10 that
				// loadPage sends as pageSize.
				TopicGroupIndexFragment.this.onLoadMore(pageIndex + 1,10);
			}
		});
		onEmptyViewSet();
		setUserVisibleHint(true);
	}

	@Override
	public void initRecyclerView(View root) {
		recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
		SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity(),R.drawable.line_divider, false,true);
		decoration.setItemFilter(new SpaceItemDecoration.OnItemTouchFilter() {
			@Override
			public boolean shouldDraw(View view, RecyclerView recyclerView) {
				// A divider is drawn only under data items that are not the adapter's last item; a
				// position of -1 or any exception falls back to drawing.
				try {
					int pos = recyclerView.getChildViewHolder(view).getAdapterPosition();
					if (pos >= 0) {
						return adapter.isDataItem(pos) &&
								pos + 1 != adapter.getItemCount();
					}

					return true;
				} catch (Exception e){
					return true;
				}
			}
		});

		recyclerView.addItemDecoration(decoration);
		recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));

		adapter = new LoadMoreAdapter<BaseItem>() {};

		adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
		addDisposable(WebaseManager.watch(getContext(), recyclerView));
		setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
		recyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(this);
	}

	@Override
	public boolean shouldEnableRefresh() {
		return true;
	}

	@Override
	public void requestData() {
		// Both requests run in one chain on the io thread: the group lookup finishes before
		// getFeedPage is called, so the page query sees the group's topics.
		Observable observable = ServiceHolder.getInstance().create(ContentApi.class).getTopicGroup(uuid)
				.map(new Function<CommonResult<TopicGroupInfo>, CommonResult<List<FeedInfo>>>() {
					@Override
					public CommonResult<List<FeedInfo>> apply(CommonResult<TopicGroupInfo> res) throws Exception {
						WebaseManager.setAliases(RemoteApi.getCategories());

						// A failed lookup keeps any earlier topicGroupInfo; only when none exists
						// is a placeholder made, with feedId set to uuid and topics left at their
						// default, so the page request still runs.
						if(res.isSuccess() && res.model != null){
							topicGroupInfo = res.model;
						}

						if(topicGroupInfo == null) {
							topicGroupInfo = new TopicGroupInfo();
							topicGroupInfo.feedId = uuid;
						}

						return RemoteApi.getFeedPage(topicGroupInfo.topics,pageIndex,10);
					}
				}).subscribeOn(Schedulers.io()).compose(RxUtils.ioMainTransformer());

		BaseObserver observer = new BaseObserver<CommonResult<List<FeedInfo>>>() {
			@Override
			public void onSuccess(CommonResult<List<FeedInfo>> response) {
				// A null response or model is replaced by an empty one, so the header is still
				// added and showFeeds takes its empty path.
				if(response == null){
					response = new CommonResult<>("");
				}

				if(response.model == null){
					response.model = new ArrayList<>();
				}

				// Load more is switched back on only when this page has items.
				if(response.model.size() > 0) refreshLayout.setEnableLoadMore(true);

				// Clears without notifying; the notifyDataSetChanged in showFeeds redraws once
				// after the header and feeds are added back.
				adapter.clearItems(false);

				if(topicGroupInfo != null) {
					((TopicGroupIndexAct) getActivity()).setToolbarTitle(topicGroupInfo.title);
					groupHeader = new TopicGroupItem(topicGroupInfo);
					groupHeader.topicName.set(groupId);
					adapter.addItem(groupHeader, true);
				}

				showFeeds(response.model);

				// The error toast comes after the list is rebuilt, so the header and any empty
				// hint are still shown; it uses the server message when present.
				if (!response.isSuccess()) {
					if(!TextUtils.isEmpty(response.msgInfo)) {
						ToastUtils.showShort(getActivity(), response.msgInfo);
					} else {
						ToastUtils.showShort(getActivity(), "\u83b7\u53d6\u5185\u5bb9\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5~");
					}
				}

				postLoadResult(recyclerView,response.model);
				stopLoading();
				hideLoading();
			}

			@Override
			public void onFailure(Throwable e) {
				// On failure the list keeps its previous content; only the loading indicators
				// stop.
				stopLoading();
				hideLoading();
			}
		};
		observable.subscribe(observer);
		addDisposable(observer);
	}

	@Override
	public void loadData() {
		// Reloads page 1 for the current filter; when groupId is empty it reads
		// topicGroupInfo.topics, so topicGroupInfo must already be set by requestData.
		Map<String,Object> params = new ArrayMap<>();
		params.put("hasCheck", "Y");
		if(!TextUtils.isEmpty(groupId)){
			params.put("group", groupId);
		}else{
			params.put("group", topicGroupInfo.topics);
		}

		params.put("current", 1);
		params.put("pageSize", 10);

		Observable observable =
				ServiceHolder.getInstance().create(ContentApi.class).searchTopics(RequestBodies.toJsonBody(params)).subscribeOn(Schedulers.io()).compose(RxUtils.ioMainTransformer());
		BaseObserver observer = new BaseObserver<CommonResult<List<FeedInfo>>>() {
			@Override
			public void onSuccess(CommonResult<List<FeedInfo>> response) {
				if(response == null){
					response = new CommonResult<>("");
				}

				if(response.model == null){
					response.model = new ArrayList<>();
				}

				adapter.clearItems(false);
				// Resetting to 1 makes the next load more ask for page 2 and makes loadPage drop
				// replies still on their way for older pages.
				pageIndex = 1;
				if(groupHeader != null){
					// The existing header is put back rather than rebuilt, so the topicName set in
					// onItemClick stays.
					adapter.addItem(groupHeader, false);
				}

				showFeeds(response.model);

				if (!response.isSuccess()) {
					if(!TextUtils.isEmpty(response.msgInfo)) {
						ToastUtils.showShort(getActivity(), response.msgInfo);
					} else {
						ToastUtils.showShort(getActivity(), "\u83b7\u53d6\u5185\u5bb9\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5~");
					}
				}

				stopLoading();
				hideLoading();
			}

			@Override
			public void onFailure(Throwable e) {
				stopLoading();
				hideLoading();
			}
		};
		observable.subscribe(observer);
		addDisposable(observer);
	}

	@Override
	public void loadPage(int pageIndex) {
		Map<String,Object> params = new ArrayMap<>();
		params.put("hasCheck", "Y");
		if(!TextUtils.isEmpty(groupId)){
			params.put("group", groupId);
		}else{
			params.put("group", topicGroupInfo.topics);
		}

		params.put("current", pageIndex);
		params.put("pageSize", 10);

		Observable observable =
				ServiceHolder.getInstance().create(ContentApi.class).searchTopics(RequestBodies.toJsonBody(params)).subscribeOn(Schedulers.io()).compose(RxUtils.ioMainTransformer());
		BaseObserver observer = new BaseObserver<CommonResult<List<FeedInfo>>>() {
			// Example: with the field at 2, only a reply for page 3 is applied; if loadData has
			// meanwhile reset the field to 1, a late page-3 reply is dropped.
			@Override
			public void onSuccess(CommonResult<List<FeedInfo>> response) {
				// ignore results for a page that is no longer the next one
				if((TopicGroupIndexFragment.super.pageIndex + 1) != pageIndex) return;

				if(response.isSuccess() && response.model != null){
					// The field moves forward only on success, so after a failed page the next
					// load more asks for the same page again.
					TopicGroupIndexFragment.super.pageIndex = pageIndex;
					appendFeeds(response.model);
				}else{
					showResultMessage(response);
				}

				postLoadResult(recyclerView,response.model);
				stopLoading();
				hideLoading();
			}

			@Override
			public void onFailure(Throwable e) {
				// The empty list adds nothing here; showFeeds then notifies and runs
				// updateEmptyHeader on the current items.
				showFeeds(new ArrayList<>());
				stopLoading();
				hideLoading();
			}
		};
		observable.subscribe(observer);
		addDisposable(observer);

	}

	@Override
	protected void appendFeeds(List<FeedInfo> feeds) {
		if(feeds == null || feeds.size() ==0) {
			return;
		}

		// Items added below go right after the current ones: with 1 header and 10 feeds, 10 new
		// feeds are reported as inserted from position 11.
		int start = adapter.getHeaderCount() + adapter.getDataCount();

		for(FeedInfo feed : feeds){
			// Feeds with video become FeedListItem and all others FeedCardItem, the same split as
			// in showFeeds.
			if(feed.hasVideo()){
				adapter.addItem(new FeedListItem(feed), false);
			}else{
				adapter.addItem(new FeedCardItem(feed), false);
			}
		}

		try {
			// If the range notification throws, a full refresh is used.
			adapter.notifyItemRangeInserted(start,feeds.size());
		} catch (Exception e){
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void showFeeds(List<FeedInfo> feeds) {
		// Adds to whatever is already in the adapter.
		if(feeds != null && feeds.size() > 0){
			for(FeedInfo feed : feeds){
				if(feed.hasVideo()){
					adapter.addItem(new FeedListItem(feed), false);
				}else{
					adapter.addItem(new FeedCardItem(feed), false);
				}
			}
			// The callers clear the list and put the group header back first; the parent's
			// showFeeds would clear again and add every feed a second time.
			ensureAdapterObserver();
			adapter.notifyDataSetChanged();
		}else{
			adapter.notifyDataSetChanged();
		}

		updateEmptyHeader();
	}

	@Override
	public void updateEmptyHeader() {
		if(emptyViewInfo == null || adapter == null) return;

		// only the group header (if any) is left: show the empty hint
		if(adapter.getHeaderCount() == (topicGroupInfo != null ? 1:0)){
			// The empty hint is added only when there are no data items; the lines below run
			// whenever the header count matched.
			if(adapter.getDataCount() == 0){
				adapter.addItem(new StringItem(getString(R.string.text_empty_content)));
			}

			if(refreshLayout != null) refreshLayout.setEnableLoadMore(false);
			adapter.showNoMore();
		}
	}

	@Override
	public void onEmptyViewSet() {
		// emptyViewInfo is dereferenced without a check; initViews calls initRecyclerView, which
		// sets it, before calling this.
		emptyViewInfo.icon.setVisibility(View.VISIBLE);
		emptyViewInfo.icon.setImageResource(R.drawable.ic_feed_empty);
		emptyViewInfo.titleText.setText(R.string.text_empty_content);
	}

	@Override
	public void onItemClick(View view, BaseItem baseItem) {
		// A tag click toggles the filter: with groupId "a", clicking "a" gives "" and clicking "b"
		// gives "b"; the header is updated before loadData reloads page 1.
		if(baseItem instanceof TagFilterItem){
			TagFilterItem tagItem = (TagFilterItem)baseItem;
			if(StringUtils.equals(groupId,tagItem.tag)){
				groupId = "";
			}else{
				groupId = tagItem.tag;
			}
			groupHeader.topicName.set(groupId);
			loadData();
		}else if(baseItem instanceof FeedItemBase){
			FeedItemBase feedItem = (FeedItemBase) baseItem;
			switch (view.getId()){
				case R.id.author_info:
					Bundle bundle = new Bundle();
					// The author's userId is passed to TopicAct under the key "user_info".
					bundle.putString("user_info", feedItem.feedInfo.userId);
					Navigator.startActivityWithExtras(getActivity(), TopicAct.class,bundle);
					break;

				case R.id.follow_btn:
					if(feedItem.isFollowed()){
						unfollowAuthor(feedItem);
					}else{
						followAuthor(feedItem);
					}
					break;
				case R.id.collect_btn:
					toggleFavorite(feedItem);
					break;
				case R.id.reply_btn:
					// A feed that already has replies opens its detail screen; otherwise the
					// comment dialog opens directly.
					if(feedItem.feedInfo.replyCount > 0){
						bundle = new Bundle();
						bundle.putString("uuid",feedItem.feedInfo.feedId);
						Navigator.startFragmentActivityForResult(this, FeedIndexAct.class, bundle, 600);
					}else {
						showCommentDialog(feedItem);
					}
					break;

				case R.id.like_btn:
					toggleLike(feedItem);
					break;
				case R.id.share_btn:
					new FeedShareDialog(getActivity(),true,feedItem).show(getContext());
					break;
				// Any other view of the feed item opens the detail screen, with the same request
				// code 600 as the reply branch.
				default:
					bundle = new Bundle();
					bundle.putString("uuid",feedItem.feedInfo.feedId);
					Navigator.startFragmentActivityForResult(this, FeedIndexAct.class, bundle, 600);
					break;

			}
		}
	}

}
