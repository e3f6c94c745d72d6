/*
 * Form for adding an address: receiver, an 11-character phone number, a province, city and
 * district chosen in a three-level picker, a detail address and a default switch, all sent to
 * OrderApi.saveAddress. initContent starts a background thread that parses the province.json asset
 * into three parallel lists. showPicker joins that thread before it builds the picker from those
 * lists, so they are complete when first read. A successful save finishes with RESULT_OK, which
 * the list screen uses to reload.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.google.gson.Gson;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.AbstractSettingsBinding;

import app.user.UserSession;
import app.util.CommonUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressUpdateAct extends BaseEnjoyActivity implements TextWatcher, View.OnClickListener {


    private AbstractSettingsBinding binding;

    /**
     * Built on the first location tap and reused after that.
     */
    private OptionsPickerView pickerView;
    /**
     * Set only by the picker's selection callback; all three stay null until the user picks, and
     * saveAddress refuses null or empty values.
     */
    private String province;
    private String city;
    private String region;
    /**
     * Runs loadCityData; showPicker joins it so the lists below are not read while they are still
     * being filled.
     */
    private Thread locationThread;
    private ObservableBoolean saveEnabled = new ObservableBoolean(true);

    /**
     * Parallel lists indexed by picker position: provinces[i] owns cities[i], and cities[i][c]
     * owns districts[i][c]; e.g. options (2, 0, 3) select the third province, its first city and
     * that city's fourth district.
     */
    private List<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();

    /**
     * Runs off the main thread; if parsing fails, parseJson yields an empty list and all three
     * lists stay empty.
     */
    private void loadCityData() {
        String json = app.util.AssetUtils.readAssetToString(AddressUpdateAct.this, "province.json");
        ArrayList<JsonBean> jsonBean = parseJson(json);
        provinces = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {// 遍历省份
            ArrayList<String> cityList = new ArrayList<String>();// 该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();// 该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {// 遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                cityList.add(CityName);// 添加城市

                ArrayList<String> city_AreaList = new ArrayList<String>();// 该城市的所有地区列表

                // The district names are copied into a new list for each city rather than reusing
                // the parsed list.
                city_AreaList.addAll(jsonBean.get(i).getCity().get(c).getArea());
                province_AreaList.add(city_AreaList);// 添加该省所有地区数据
            }
            cities.add(cityList);
            districts.add(province_AreaList);
        }
    }

    private void showPicker() {
        // The picker reads the lists only once loadCityData has filled them all.
        try {
            // join blocks the tapping thread until parsing ends, so the first tap can wait for the
            // whole asset to load; if the wait is interrupted, the stack trace is printed and the
            // picker opens anyway.
            locationThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (pickerView == null) {
            com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Each level falls back to "" when its list is empty, for example when the
                    // province data could not be parsed, and saving then refuses an empty region.
                    province = provinces.size() > 0 ? provinces.get(options1).getName() : "";
                    // Each level is checked for being non-empty before it is indexed, e.g. a
                    // province with no cities gives city "" and region "" instead of an index
                    // error.
                    city = cities.size() > 0 && cities.get(options1).size() > 0 ? cities.get(options1).get(options2) : "";
                    region = districts.size() > 0
                        && districts.get(options1).size() > 0
                        && districts.get(options1).get(options2).size() > 0
                            ? districts.get(options1).get(options2).get(options3) : "";

                    // The label joins the three names with no separator.
                    String address = province + city + region;
                    binding.locationText.setText(address);
                }
            });

            builder.setContentTextSize(18);
            builder.isDialog(true);
            builder.setSubmitColor(Color.parseColor("#474747"));
            builder.setCancelColor(Color.parseColor("#474747"));
            pickerView = builder.build();
            // The picker data is bound only once, when the picker is first built, after loading.
            pickerView.setPicker(provinces, cities, districts);
        }
        pickerView.show();
    }

    @Override
    public void onClick(View v) {
        // The listeners are on the binding's location text/icon and save button.
        if (v == binding.locationText || v == binding.locationIcon) {
                hideKeyboard();
                showPicker();
        } else if (v == binding.saveButton) {
                saveAddress();
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: receiver, phone
     * present, phone length exactly 11, region chosen, then detail address; e.g. a 10-digit phone
     * is refused before the region is checked. showLoading runs only once every check has passed.
     */
    private void saveAddress() {
        if (RepeatClickGuard.isRapidRepeat()) {
            return;
        }
        String receiver = binding.receiverInput.getText().toString().trim();

        if (TextUtils.isEmpty(receiver)) {
            ToastUtils.showShort(this, "请输入收货人");
            return;
        }

        String phoneNumber = binding.phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(this, "请输入联系电话");
            return;
        }

        if (phoneNumber.length() != 11) {
            ToastUtils.showShort(this, "联系电话位数不正确");
            return;
        }

        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(region)) {
            ToastUtils.showShort(this, "请选择所在地区");
            return;
        }

        // The detail address is read from the field bound as emailInput.
        String detailAddress = binding.emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showShort(this, "请输入详细地址");
            return;
        }

        showLoading();

        Map<String, Object> params = new ArrayMap<>();
        // The member number comes from the current UserSession, and the default switch becomes
        // "YES" or "NO", the same strings the list screen compares.
        params.put("memberNo", UserSession.getUserId());
        params.put("receiver", receiver);
        params.put("contactPhone", phoneNumber);
        params.put("province", province);
        params.put("city", city);
        params.put("region", region);
        params.put("detailAddress", detailAddress);

        if (binding.defaultSwitch.isChecked()) {
            params.put("defaultAddress", "YES");
        } else {
            params.put("defaultAddress", "NO");
        }

        RequestBody body = RequestBodies.toJsonBody(params);

        submitAddress(body);
    }

    /**
     * hideLoading runs on both success and failure; only a successful response sets RESULT_OK and
     * closes the screen, and otherwise the form stays open for another try.
     */
    private void submitAddress(final RequestBody body) {
        Observable<CommonResponse> settingObs = ServiceHolder.getInstance()
            .create(OrderApi.class)
            .saveAddress(body)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .compose(RxUtils.<CommonResponse>ioMainTransformer());

        ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse o) {
                hideLoading();
                if (o != null && o.isSuccess()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort(AddressUpdateAct.this, o.msgCode + " -> " + o.msgInfo);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                ToastUtils.showShort(AddressUpdateAct.this, e.getLocalizedMessage());

            }
        };
        settingObs.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void initContent(Bundle bundle) {
        // Anything other than an explicit true under "isDefault", including a missing extra,
        // leaves the switch off.
        boolean isDefault = Boolean.TRUE.equals(getExtra(Boolean.class, "isDefault"));
        com.leaf.library.StatusBarUtil.setColor(this, Color.WHITE);

        binding = DataBindingUtil.setContentView(this, R.layout.ac_address_update);
        binding.setEnabled(saveEnabled);
        binding.defaultSwitch.setChecked(isDefault);

        binding.receiverInput.addTextChangedListener(this);
        binding.phoneInput.addTextChangedListener(this);
        binding.emailInput.addTextChangedListener(this);
        binding.locationText.setOnClickListener(this);
        binding.locationIcon.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);

        // Parsing starts as soon as the form is shown, so it can run while the user fills in the
        // text fields.
        locationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadCityData();
            }
        });
        locationThread.start();
    }


    /**
     * Parses a JSON array of province objects one element at a time with Gson; an exception stops
     * parsing and returns the provinces read so far, and an unparsable string returns an empty
     * list.
     */
    public ArrayList<JsonBean> parseJson(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);

            Gson parser = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);
                String detailString = obj.toString();
                JsonBean entity = parser.fromJson(detailString, JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public String getTitleText() {
        return "新增地址";
    }

}
