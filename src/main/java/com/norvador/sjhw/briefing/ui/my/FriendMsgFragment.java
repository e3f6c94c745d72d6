/*
 * Shows the user's relation messages in a pull-to-refresh list, one row per message.
 * setupRecyclerView builds the adapter, the empty view and a skeleton placeholder over the list.
 * requestData fetches the whole list from MemberApi, and showMessages replaces the rows and hides
 * the skeleton. Loading starts from lazyLoad and from each pull-to-refresh. Paging is unused:
 * load-more is switched off, and loadData and loadPage do nothing. Tapping a row opens ChatListAct
 * for that message's sender.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.SysMsgInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.SysMsgItem2;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 显示分享好友的系统消息
 */
public class FriendMsgFragment extends BaseEnjoyListFragment<SysMsgItem2> implements ItemClickListener<SysMsgItem2> {
	/**
	 * Created in setupRecyclerView and hidden by showMessages or onFailure, so setupRecyclerView
	 * must run before any request callback arrives.
	 */
	private SkeletonScreen skeletonScreen;

	@Override
	public void onEmptyViewSet() {
		emptyViewInfo.icon.setImageResource(R.drawable.ic_empty_message);
		emptyViewInfo.titleText.setText(R.string.friend_msg_empty);
		emptyViewInfo.descriptionText.setVisibility(View.GONE);
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_friend_msg, container, false);
	    return view;
	}
	
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	setUserVisibleHint(true);
    	refreshLayout = view.findViewById(R.id.mRefreshLayout);
    	
        setupRecyclerView(view);
        // Only pull-to-refresh is offered; each request returns every message at once.
        refreshLayout.setEnableLoadMore(false);
    	refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				requestData();
			}
    	});
    }
    
    @Override
    public void requestData() {
    	// The request is subscribed on the scheduler from Schedulers.io() and then passed through the
    	// io-to-main transformer, so the observer callbacks can touch views.
    	io.reactivex.Observable listService = ServiceHolder.getInstance()
		        .create(MemberApi.class)
		        .listRelationMessages()
		        .subscribeOn(Schedulers.io())
		        .compose(RxUtils.ioMainTransformer());
    	
        // Both callbacks run on the main thread because of the transformer above, so they update
        // the adapter and views directly.
        ResultObserver<CommonResult<List<SysMsgInfo>>> listObserver = new ResultObserver<CommonResult<List<SysMsgInfo>>>() {
			@Override
			public void onSuccess(CommonResult<List<SysMsgInfo>> result) {
				if (result.isSuccess()) {
					// A successful response holds the whole list, so it replaces the rows shown
					// and the load-more footer is turned off before the items are added.
					adapter.clearItems(false);
					adapter.setLoadMoreEnabled(false);
					showMessages(result.model);
				} else {
					// On a non-success result the rows already shown stay as they are and only the
					// result's message is shown.
					showResultMessage(result);
			    }	
				
				// Both branches end the refresh and loading indicators, so a failed refresh does
				// not leave the spinner running.
				stopLoading();
				hideLoading();
	        }

			@Override
			public void onFailure(Throwable t) {
				// A network or parse failure also keeps the current rows and shows the throwable's
				// localized message.
				ToastUtils.showShort(getContext(), t.getLocalizedMessage());
				
				hideLoading();
				stopLoading();
				skeletonScreen.hide();
			}
        };
        
        listService.subscribe(listObserver);
        // The observer is registered with the fragment's disposables once it is subscribed.
        addDisposable(listObserver);
	}
	
	public void setupRecyclerView(View view) {
		recyclerView = view.findViewById(R.id.mRecyclerView);
		recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getContext()));
		
		adapter = new LoadMoreAdapter<SysMsgItem2>() {};
		adapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		// The base receives this empty view, and onEmptyViewSet sets its icon and title and hides
		// the description.
		setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
		
		RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
		builder.adapter(adapter);
		builder.load(R.layout.layout_of_skeleton_item);
		// The skeleton draws placeholder rows from layout_of_skeleton_item over the same adapter
		// until the first response or failure hides it.
		skeletonScreen = builder.show();
	}

    @Override
    public void loadData() {}

	@Override
	public void loadPage(int page) {}

	@Override
	public void onItemClick(View view, SysMsgItem2 item) {
		// Taps that come too quickly after the previous one are dropped, so one tap cannot open
		// the chat screen twice.
		if (RepeatClickGuard.isRapidRepeat()) {
            return;
        }

		Bundle args = new Bundle();
		// The chat screen is keyed by the sender's id and titled with the sender's nickname. The
		// same "relationId" and "titleName" keys open the service chat in GiftOrderDetailAct.
		args.putString("relationId", item.sysMsgInfo.senderId);
		args.putString("titleName", item.sysMsgInfo.senderNick);
		Navigator.startActivityWithExtras(getActivity(), ChatListAct.class, args);
	}

	@Override
	public void lazyLoad() {
		// The messages load when the page is first shown.
		requestData();
	}
	
	protected void showMessages(List<SysMsgInfo> messages) {
		// A null or empty list is treated the same way: the empty header is updated instead of
		// adding rows.
		if (messages != null && messages.size() > 0) {
			
			for (SysMsgInfo msg : messages) {
				// Items are added with the flag false, and the list is redrawn once by the
				// notifyDataSetChanged call below.
				adapter.addItem(new SysMsgItem2(msg), false);
			}
			
			adapter.finishLoadMore();

			adapter.notifyDataSetChanged();
		} else {
			updateEmptyHeader();
			adapter.notifyDataSetChanged();
		}
		
		// The skeleton is hidden whether or not any messages arrived.
		skeletonScreen.hide();
		
		ensureAdapterObserver();
	}
}
