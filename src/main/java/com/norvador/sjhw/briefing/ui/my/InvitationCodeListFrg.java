/*
 * Lists the user's invitation codes, fetched in a single OrderApi request each time the view is
 * created or refreshed. showInvitationCodes splits the codes by status into unactivated and
 * activated groups. Each group is preceded by a header row, and the last code in each group is
 * marked. Only unactivated codes react to taps: share opens a dialog, and copy puts the code on
 * the clipboard. The share dialog is rendered to a bitmap and sent through WeChat, to friends on
 * confirm or to the timeline on cancel.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.ArrayMap;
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
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.InvitationCodeInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.InvitationCodeItem;
import com.norvador.sjhw.util.ViewBitmapUtil;
import com.norvador.sjhw.wxapi.WeChatApiManager;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InvitationCodeListFrg extends BaseEnjoyListFragment<InvitationCodeItem> implements ItemClickListener<InvitationCodeItem> {
	private SkeletonScreen skeletonScreen;
	/**
	 * Created on the first share and reused afterwards; later shares only replace its content and
	 * listener.
	 */
	private OneTimeNoticeDialog shareDialog;
	
	@Override
	public void onEmptyViewSet() {
		emptyViewInfo.icon.setImageResource(R.drawable.ic_empty_invitation);
		emptyViewInfo.titleText.setText(R.string.invitation_code_empty);
		emptyViewInfo.descriptionText.setVisibility(View.GONE);
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_invitation_code_list, container, false);
	    return view;
	}
	
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);

    	refreshLayout = view.findViewById(R.id.mRefreshLayout);
    	
        setupRecyclerView(view);
        refreshLayout.setEnableLoadMore(false);
    	refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				InvitationCodeListFrg.this.onRefresh();
			}
    	});
    	
    	// The skeleton is built after setupRecyclerView because it needs both recyclerView and
    	// adapter.
    	RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
    	builder.adapter(adapter);
		builder.load(R.layout.layout_of_skeleton_item);
		skeletonScreen = builder.show();
		
    	// The first load starts immediately when the view is created, not lazily.
    	showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
    	loadInvitationCodes();
    }
    
    private void loadInvitationCodes() {
    	// No filter fields are put in the map, so the request body carries an empty parameter set.
    	ArrayMap<String, Object> params = new ArrayMap<>();
		
    	io.reactivex.Observable o = ServiceHolder.getInstance()
    			.create(OrderApi.class)
    			.listInvalidInvitationCodes(RequestBodies.toJsonBody(params))
    			.subscribeOn(Schedulers.io())
    			.compose(RxUtils.ioMainTransformer());
    			
    	ResultObserver<CommonResult<List<InvitationCodeInfo>>> observer = new ResultObserver<CommonResult<List<InvitationCodeInfo>>>() {
    		@Override
    		public void onSuccess(CommonResult<List<InvitationCodeInfo>> result) {
    			// isSuccess is not checked here; any non-null model is shown as is.
    			hideLoading();
    			
    			// A null result or model is passed on as null, so showInvitationCodes shows the
    			// empty view and clears the skeleton and refresh state.
    			showInvitationCodes(result != null ? result.model : null);
    		}
    		
    		@Override
    		public void onFailure(Throwable t) {
     			hideLoading();
     			
     			ToastUtils.showShort(getContext(), t.getLocalizedMessage());
				
				// On failure the rows already shown stay as they are; only the indicators and the
				// skeleton are cleared.
				stopLoading();
				skeletonScreen.hide();
			}
    	};
    	
    	o.subscribe(observer);
    	addDisposable(observer);
    }
	
	public void setupRecyclerView(View view) {
		recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));
		
		adapter = new LoadMoreAdapter<InvitationCodeItem>() {};
		adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
	}

    @Override
    public void requestData() {
    	loadInvitationCodes();
    }
    
    @Override
    public void loadData() {}

	@Override
	public void loadPage(int page) {}

	@Override
	public void onItemClick(View view, InvitationCodeItem item) {
    	// Clicks on activated codes do nothing; the tapped child's id decides between sharing and
    	// copying.
    	if (!item.invitation.isActivation) {
    		switch (view.getId()) {
	        	case R.id.slot_7: // share (tv_share)
	        		showShareDialog(item.invitation);
	        		break;
	    
	        	case R.id.slot_8: // copy (tv_copy)
	        		if (app.util.CommonUtils.copyToClipboard(item.invitation.code, getContext())) {
	        			ToastUtils.showShort(getContext(), "已复制");
	        		}
	        		break;
	        }   		
    	}
	}
	
	private void showShareDialog(final InvitationCodeInfo invitation) {
		if (shareDialog == null) {
        	// The constructor takes the code on first use; later calls only swap the content, so
        	// the dialog always shows the code just tapped.
        	shareDialog = new OneTimeNoticeDialog(true, invitation.code, "邀请码");
        } else {
        	shareDialog.setContent(invitation.code);
        }

		// The listener is replaced on every call. Each button renders the dialog's current view to
		// a bitmap and shares that image.
		shareDialog.setListener(new OneTimeNoticeDialog.Listener() {
        	@Override
			public void onConfirm() {
				View v = shareDialog.getDialogView();
				Bitmap bmp = ViewBitmapUtil.createBitmap(v);
				WeChatApiManager.getInstance().shareImage(bmp, WeChatApiManager.ShareType.FRIENDS, null);
			}
			
			@Override
			public void onCancel() {
				View v = shareDialog.getDialogView();
				Bitmap bmp = ViewBitmapUtil.createBitmap(v);
				WeChatApiManager.getInstance().shareImage(bmp, WeChatApiManager.ShareType.TIMELINE, null);
			}
        });

		shareDialog.show(getActivity());
	}

	/**
	 * 显示邀请码
	 */
	protected void showInvitationCodes(List<InvitationCodeInfo> invitations) {
		// Paging is switched off on both the adapter and the refresh layout, since the response
		// holds every code.
		adapter.setLoadMoreEnabled(false);
		refreshLayout.setEnableLoadMore(false);

		stopLoading();
		// The whole list comes in one response, so it replaces what the adapter holds.
		adapter.clearItems(false);
		
		if (invitations != null && invitations.size() > 0) {
			List<InvitationCodeInfo> actives = new ArrayList<InvitationCodeInfo>();
			List<InvitationCodeInfo> inActives = new ArrayList<InvitationCodeInfo>();
			
			for (InvitationCodeInfo c : invitations) {
				// Only status "INIT" counts as unactivated; any other value, including null, goes
				// to the activated group.
				if ("INIT".equals(c.status)) {
					c.isActivation = false;
					inActives.add(c);
				} else {
					c.isActivation = true;
					actives.add(c);
				}
			}

			// The unactivated group gets a top title row with no code text. For example, [A INIT,
			// B USED, C INIT] yields: top title, A, C (last), activated title, B (last).
			if (inActives.size() > 0) {
				// 添加标题
				InvitationCodeInfo title = new InvitationCodeInfo();
				title.isFirst = true;
				title.isTopTitle = true;
				adapter.addItem(new InvitationCodeItem(title));
				
				// Every code's isLast is rewritten, so a flag left over from an earlier load
				// cannot mark the wrong row. With three codes, indexes 0 and 1 get false and index
				// 2 gets true.
				for (int i = 0; i < inActives.size(); i++) {
					InvitationCodeInfo code = inActives.get(i);
					if (i == (inActives.size() - 1)) {
						code.isLast = true;
					} else {
						code.isLast = false;
					}
				}
				
				for (InvitationCodeInfo code : inActives) {
					adapter.addItem(new InvitationCodeItem(code));
				}
			}
			
			if (actives.size() > 0) {
				// 添加标题
				InvitationCodeInfo title = new InvitationCodeInfo();
				title.isFirst = true;
				title.code = "已激活的邀请码";
				title.isActivation = false;
				title.isTitle = true;
				adapter.addItem(new InvitationCodeItem(title));
				
				for (int i = 0; i < actives.size(); i++) {
					InvitationCodeInfo code = actives.get(i);
					if (i == (actives.size() - 1)) {
						code.isLast = true;
					} else {
						code.isLast = false;
					}
				}
				
				for (InvitationCodeInfo code : actives) {
					adapter.addItem(new InvitationCodeItem(code));
				}
			}
			
			adapter.notifyDataSetChanged();
		} else {
			// With no codes, the empty header is shown in place of any rows.
			updateEmptyHeader();
			adapter.notifyDataSetChanged();
		}
		
		ensureAdapterObserver();
		// The skeleton is hidden only after the rows, or the empty view, are in place.
		skeletonScreen.hide();
	}
}
