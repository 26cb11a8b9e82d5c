/*
 * Screen for looking up bank numbers for the bank named by the launching intent, narrowed by
 * province and then city, which returns the tapped row to its caller. Request 116 loads provinces.
 * Confirming a province stores it and sends request 117 for that province's cities. Confirming a
 * city gives its name to the pager and refreshes the list. One options picker serves both levels,
 * and pickerMode tells its confirm callback which list the chosen index belongs to. A tapped list
 * row goes back as the BANK_NUM_RESULT extra with RESULT_OK.
 */
package com.wellenex.tposapp.activities.merchant;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.shizhefei.mvc.MVCCoolHelper;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.BankNumBean;
import com.wellenex.tposapp.bean.minbean.NormalBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.paging.BankNumPager;
import com.wellenex.tposapp.mvc.adapters.BankNumListAdapter;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class OpenBankSelectorActivity extends BaseActivity {


    /**
     * These view fields are set by OpenBankSelectorActivity_ViewBinding during ButterKnife.bind in
     * onCreate, and unbind sets them back to null.
     */
    TextView tvProvince;
    TextView tvCity;
    RecyclerView recycleView;
    CoolRefreshView coolRefreshView;

    /**
     * Binds the refresh view, the adapter and bankNumSource, and reloads the list on refresh()
     * after a city is chosen.
     */
    private MVCHelper<List<BankNumBean>> refreshHelper;
    private BankNumPager bankNumSource;

    private String bankName;

    private OptionsPickerView<NormalBean> optionsPicker;

    /**
     * Both lists start empty. onSuccess replaces them whole, and the picker's confirm callback
     * returns early while the relevant list is still empty.
     */
    List<NormalBean> provinces = new ArrayList<>();
    List<NormalBean> cities = new ArrayList<>();
    /**
     * 1 means the province list is in the shared picker and 2 means the city list. onViewClicked
     * sets it right before show().
     */
    private int pickerMode = 1;

    /**
     * Request 117 reads selectedProvince in doInBackground, so the province confirm sets it before
     * calling requestData(117).
     */
    private NormalBean selectedProvince;
    private NormalBean selectedCity;

    /**
     * 打开联行号查询界面
     */
    public static void start(BaseActivity activity, String bankName, int request) {
        // The caller receives the chosen row in onActivityResult under its own request code, in
        // the BANK_NUM_RESULT extra.
        Intent intent = new Intent();
        intent.setClass(activity, OpenBankSelectorActivity.class);
        intent.putExtra("BANK_NAME", bankName);
        activity.startActivityForResult(intent, request);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {
        Object baseResult = null;
        // 116 and 117 are this screen's request codes, and their replies are parsed in onSuccess.
        // Every other code is handled by BaseActivity.
        switch (requestCode) {
            case 116:
                baseResult = httpRequest.queryBankProvince();
                break;
            case 117:
                baseResult = httpRequest.queryBankCity(selectedProvince.getName());
                break;
            default:
                baseResult = super.doInBackground(requestCode, id);
                break;
        }
        return baseResult;
    }

    protected void initPicker() {
        // options1 is an index into whichever list was last passed to setPicker. pickerMode says
        // whether that was provinces or cities.
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(OpenBankSelectorActivity.this, (options1, option2, options3, v) -> {
            if(pickerMode == 1) {
                //省份
                // An empty list (not loaded, or its request failed) leaves nothing to pick.
                if (provinces.isEmpty()) return;
                selectedProvince = provinces.get(options1);
                // Clears the old city and its list, because a new province makes them stale. A city
                // tap then uses the list that request 117 reloads.
                selectedCity = null;
                cities = new ArrayList<>();
                tvProvince.setText(selectedProvince.getPickerViewText());
                tvCity.setText("请选择");
                // The loading indicator stays up until onSuccess or onFailure calls
                // dismissLoading.
                showLoading();
                requestData(117);
            } else {
                //城市
                if (cities.isEmpty()) return;
                selectedCity = cities.get(options1);
                tvCity.setText(selectedCity.getPickerViewText());
                // The city's name goes into the pager, and the list refreshes with that filter.
                bankNumSource.setCity(selectedCity.getName());
                refreshHelper.refresh();
            }
        });
        optionsPickerBuilder.setTitleText("");
        optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.wheelview_color));
        optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.picker_color));
        optionsPickerBuilder.setTextColorCenter(Color.BLUE);
        optionsPickerBuilder.setDividerColor(Color.BLUE);
        optionsPickerBuilder.setSubmitText("确定");
        optionsPickerBuilder.setCancelText("取消");
        optionsPickerBuilder.setTitleColor(getResources().getColor(R.color.picker_color));
        optionsPickerBuilder.setBgColor(Color.BLACK);
        optionsPickerBuilder.setContentTextSize(20);
        optionsPicker = optionsPickerBuilder.build();

    }

    protected void initList() {

        refreshHelper = new MVCCoolHelper<>(coolRefreshView);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        BankNumListAdapter dataAdapter = new BankNumListAdapter(this);
        // Choosing a row ends the screen with RESULT_OK and the row's data under BANK_NUM_RESULT.
        dataAdapter.setOnItemClickListener((itemView, data, extra) -> {
            Intent intent = new Intent();
            intent.putExtra("BANK_NUM_RESULT", data);
            setResult(RESULT_OK,intent);
            finish();
        });
        refreshHelper.setAdapter(dataAdapter);

        //联行号列表数据
        bankNumSource = new BankNumPager(this);
        // The bank name from the launching intent goes into the pager. It stays null if the extra
        // was absent.
        bankNumSource.setBankName(bankName);
        refreshHelper.setDataSource(bankNumSource);

        // The province list stays empty until reply 116 arrives, so a province tap before then
        // shows an empty picker.
        showLoading();

        requestData(116);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_bank_selector);
        // Binding has to come before initList, because initList uses recycleView and
        // coolRefreshView.
        ButterKnife.bind(this);

        showTitle("联行号查询");

        if (getIntent().hasExtra("BANK_NAME")) {
            bankName = getIntent().getStringExtra("BANK_NAME");
        }

        // initList runs after bankName is read, since it passes bankName to the pager. It also
        // builds the pager and helper that the picker callback later uses.
        initList();
        initPicker();
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        // Hides the loading indicator and shows the reply as text, or "请求失败" when there is none.
        super.onFailure(requestCode, errorCode, result);
        dismissLoading();
        DialogUtils.showMessage(this, StringUtils.asStringOrDefault(result, "请求失败"));
    }

    @Override
    public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);
        dismissLoading();
        switch (requestCode) {
            case 116:
                // Both replies have to be JSON objects with a "records" array, which is parsed
                // into NormalBean items.
                JSONObject provinceObj = JSON.parseObject(StringUtils.asString(result));

                provinces = JSON.parseArray(provinceObj.getJSONArray("records").toJSONString(), NormalBean.class);

                break;
            case 117:

                JSONObject cityObj = JSON.parseObject(StringUtils.asString(result));

                // The new city list reaches the picker only when tapping the city view calls
                // setPicker again.
                cities = JSON.parseArray(cityObj.getJSONArray("records").toJSONString(), NormalBean.class);

                break;
        }
    }


    /**
     * Called through the binding's click listeners. It chooses the mode, loads the matching list
     * into the shared picker and shows it. The city view needs a chosen province first.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_province:
                pickerMode = 1;
                optionsPicker.setPicker(provinces);
                optionsPicker.show();
                break;
            case R.id.tv_city:
                if (selectedProvince == null) {
                    ToastUtils.show(this, "请选择省份");
                    return;
                }
                pickerMode = 2;
                optionsPicker.setPicker(cities);
                optionsPicker.show();
                break;
        }
    }


}
