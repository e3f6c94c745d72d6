/*
 * Lets the user exchange a gift for points. initContent binds the gift passed as the goodsInfoList
 * extra, onPostCreate fetches the member's default address, and the address list screen (request
 * 600) can replace that address. The exchange button posts the gift and the current address to
 * MemberApi.exchangeGift, and the reply picks one of three result dialogs. address and
 * addressSelected are set together, both by the default-address reply and by onActivityResult, and
 * onClick sends the user to pick an address whenever address is still null.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import app.user.UserSession;

import com.lornelio.malt.api.model.AddressInfo;
import com.lornelio.malt.api.model.AddressRsp;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GiftInfo;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.GiftAddressBindingBase;

import io.reactivex.Observable;

import java.util.Map;

public class PointsChangeAct extends BaseEnjoyActivity implements View.OnClickListener {

    private GiftAddressBindingBase binding;
    private GiftInfo gift;
    /**
     * Drives the address block in the layout; starts false and turns true once an address is
     * known.
     */
    private ObservableBoolean addressSelected = new ObservableBoolean(false);
    private AddressInfo address;
    /**
     * Replaced on every showResultDialog call; the ok button's listener dismisses whichever dialog
     * this field holds at that moment.
     */
    private AlertDialog dialog;

    /**
     * Dereferences address directly, which onClick allows only once it is non-null; the map
     * becomes the JSON body of the exchange request.
     */
    private void exchangeGift() {
        Map<String ,Object> goods = new ArrayMap<>();
        goods.put("giftId", gift .uuid);
        goods.put("quantity",gift.quantity);
        goods.put("memberNo",UserSession.getUserId());
        goods.put("reciver",address.receiver);
        goods.put("reciverPhone",address.contactPhone);
        goods.put("reciverProvice",address.province);
        goods.put("reciverCity",address.city);
        // Region and detail are joined with no separator: a region "X District" and a detail "No.
        // 5" are sent as "X DistrictNo. 5".
        goods.put("address",address.region + address.detailAddress);
        // The remark is trimmed, so a remark made only of spaces is sent as an empty string.
        goods.put("remark",binding.remarkEdit .getText().toString().trim());

        Observable observable =ServiceHolder.getInstance()
                .create(MemberApi.class)
                .exchangeGift(RequestBodies.toJsonBody(goods))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<String>> observer = new ResultObserver<CommonResult<String>>() {
            @Override
            public void onSuccess(CommonResult<String> stringCommonResult) {
                hideLoading();
                // When the call succeeds there are three outcomes: a non-empty model leads to the
                // success dialog (1), reason POINT to the too-few-points dialog (2), and anything
                // else to the quantity-limit dialog (3). A null or unsuccessful reply only hides
                // the loading view and shows no dialog.
                if(stringCommonResult != null && stringCommonResult .isSuccess()){
                    if(!TextUtils.isEmpty(stringCommonResult .model)){
                        showResultDialog(1);
                    }else if("POINT".equals(stringCommonResult .reason)){
                        showResultDialog(2);
                    }else{
                        showResultDialog(3);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
            }
        };
        observable .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Fetches the member's address; a successful reply with no address sets addressSelected false
     * and address null, so the next button tap opens the address list.
     */
    private void loadDefaultAddress() {
        Observable observable =ServiceHolder.getInstance()
                .create(OrderApi.class)
                .getMemberAddress()
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<AddressRsp> observer = new ResultObserver<AddressRsp>() {
            @Override
            public void onSuccess(AddressRsp addressRsp) {
                hideLoading();
                if(addressRsp != null && addressRsp .isSuccess()){
                    // The flag comes from the same null check that sets address, so the layout and
                    // the field agree.
                    addressSelected .set(addressRsp .address != null);
                    address = addressRsp .address;
                    binding .setAddress(address);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
            }
        };
        observable .subscribe(observer);
        addDisposable(observer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 is the request code onClick uses for AddressListAct. The chosen address comes back
        // as the serializable "address" extra, and a cancelled pick leaves the current address
        // untouched.
        if(requestCode == 600){
            if(resultCode == Activity.RESULT_OK && data != null) {
                address = (AddressInfo) data .getSerializableExtra("address");
                addressSelected .set(true);
                binding .setAddress(address);
            }
        }

    }

    /**
     * hintView is not mapped by clickId, so a tap on it only acts while address is null, when it
     * opens the address list like any other view.
     */
    @Override
    public void onClick(View v) {
        final int id = clickId(v);
        // With no address yet, 兑换 asks for one: the address list opens to pick it.
        if(id == R.id.address_view || address == null){
            Bundle bundle = new Bundle();
            bundle.putBoolean("forResult",true);
            Navigator.startActivityForResultWithExtras(this, AddressListAct.class,bundle, 600);
        }else if(id == R.id.exchange_button){
            // Loading is shown here and hidden in both observer callbacks of exchangeGift.
            showLoading();
            exchangeGift();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
        loadDefaultAddress();
    }

    /**
     * Builds a new non-cancelable dialog for result 1, 2 or 3, so the ok button is the only way
     * out. Only result 1 also sets RESULT_OK and finishes the activity; 2 and 3 leave the user on
     * this screen to try again.
     */
    private void showResultDialog(final int resultCode) {
        dialog = (new AlertDialog.Builder(this))
                .setView(R.layout.dia_points_exchange)
                .setCancelable(false).create();
        // show() runs before the window is sized and the views are looked up, so by then the
        // dialog's content from dia_points_exchange has been created.
        dialog.show();
        Window window = dialog.getWindow();
        // An empty BitmapDrawable draws nothing, so the window background becomes transparent and
        // only the layout itself is visible.
        window.setBackgroundDrawable(new BitmapDrawable());

        // Width is fixed at 296dp converted to pixels; height follows the content.
        window.setLayout(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this,296.0), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView okButton = dialog.findViewById(R.id.ok_button);
        okButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(resultCode == 1){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
        TextView messageView = dialog.findViewById(R.id.dialog_message);
        switch (resultCode){
            case 1:
                messageView.setText("恭喜你兑换成功请耐心等待宝贝吧！");
                SpannableStringBuilder builder = new SpannableStringBuilder(messageView.getText().toString());
                // Span 3 to 7 (end exclusive) colours 兑换成功; the indexes are tied to this exact
                // text.
                builder .setSpan(new ForegroundColorSpan(Color.parseColor("#982417")), 3,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setText(builder);
                break;
            case 2:
                messageView.setText("很遗憾你的积分不足再接再励吧！");
                builder = new SpannableStringBuilder(messageView.getText().toString());
                // Span 5 to 9 colours 积分不足.
                builder .setSpan(new ForegroundColorSpan(Color.parseColor("#982417")), 5,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setText(builder);
                break;
            case 3:
                messageView.setText("你的兑换数量超过购买限制啦！");
                builder = new SpannableStringBuilder(messageView.getText().toString());

                // Span 2 to 12 colours 兑换数量超过购买限制; any other resultCode leaves the message the
                // layout provides.
                builder .setSpan(new ForegroundColorSpan(Color.parseColor("#982417")), 2,12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setText(builder);
                break;
        }
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The gift arrives under the goodsInfoList extra as a single GiftInfo.
        gift = (GiftInfo) getExtra(GiftInfo.class,"goodsInfoList");
        binding = (GiftAddressBindingBase) DataBindingUtil.setContentView(this, R.layout.ac_points_change);
        binding.setGift(gift);
        binding.setAddressSelected(addressSelected);
        binding.addressView.setOnClickListener(this);
        // hintView shares this listener; onClick decides when a tap on it acts.
        binding.hintView.setOnClickListener(this);
        binding.exchangeButton.setOnClickListener(this);
    }

    /**
     * Maps the views the listeners are set on (binding fields) to the ids onClick tests; any
     * other view keeps its own id.
     */
    private int clickId(View v) {
        if (v == binding.addressView) return R.id.address_view;
        if (v == binding.exchangeButton) return R.id.exchange_button;
        return v.getId();
    }
}
