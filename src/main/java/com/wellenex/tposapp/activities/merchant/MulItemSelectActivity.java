/*
 * Two-pane picker: the left list shows top-level entries, and tapping one loads its children into
 * the right list. Tapping a child returns both the parent and the child as the activity result.
 * The ACT_TYPE extra picks the data set. "MER_TYPE" or a missing or unknown value uses mode 0
 * (requests 110, then 111 keyed by type). "HY_TYPE" uses mode 1 (requests 112, then 113 keyed by
 * industry code). actType must be set before the adapters are built, because both adapters receive
 * it.
 */
package com.wellenex.tposapp.activities.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.adapter.MulSelectAdapter;
import com.wellenex.tposapp.bean.minbean.MerTypeBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.inter.OnItemClickListener;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class MulItemSelectActivity extends BaseActivity implements OnItemClickListener<MerTypeBean> {

    RecyclerView recyclerViewLeft;
    RecyclerView recyclerViewRight;

    /**
     * Stays 0 unless onCreate sees ACT_TYPE equal to "HY_TYPE".
     */
    private int actType = 0;//0 商户类别  1 行业类别
    List<MerTypeBean> leftItems = new ArrayList<>();
    List<MerTypeBean> rightItems = new ArrayList<>();
    private MulSelectAdapter leftAdapter;
    private MulSelectAdapter rightAdapter;

    /**
     * selectedType is stored before the request because doInBackground reads it to build the child
     * query. A second tap replaces it, and the right list is refreshed when that response arrives.
     */
    @Override
    public void onClick(View v, MerTypeBean bean, int index) {
        selectedType = bean;
        if (actType == 0) {
            requestData(111);
        } else {
            requestData(113);
        }

    }

    /**
     * The left-list entry last tapped; it is returned as result1 when a right-list entry is
     * chosen.
     */
    private MerTypeBean selectedType;

    /**
     * Codes 110 and 112 load the left list; 111 and 113 load children of selectedType, using its
     * type or its industry code depending on the mode.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {
        switch (requestCode) {
            case 110:
                return httpRequest.getMerTypeList();
            case 111:
                return httpRequest.getMerTypeList2(selectedType.getType());
            case 112:
                return httpRequest.getMCCList();
            case 113:
                return httpRequest.getHyTypeList2(selectedType.getIndustryCode());
            default:
                return super.doInBackground(requestCode, id);
        }

    }

    /**
     * Any failed request hides the loading indicator and shows the result text, or a generic
     * failure message, in an error dialog.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        dismissLoading();
        DialogUtils.showError(this, StringUtils.toSafeString(result, "请求失败"));
    }

    /**
     * Every known code reads the "records" array from the response and replaces the whole list of
     * the matching pane before refreshing its adapter.
     */
    @Override
    public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);
        dismissLoading();

        JSONArray jsonArray;
        switch (requestCode) {
            case 110:
            case 112:
                jsonArray = JSON.parseObject(StringUtils.toSafeString(result)).getJSONArray("records");
                leftItems = JSON.parseArray(jsonArray.toJSONString(), MerTypeBean.class);
                leftAdapter.setItems(leftItems);
                leftAdapter.notifyDataSetChanged();
                break;
            case 111:
            case 113:
                jsonArray = JSON.parseObject(StringUtils.toSafeString(result)).getJSONArray("records");
                rightItems = JSON.parseArray(jsonArray.toJSONString(), MerTypeBean.class);
                rightAdapter.setItems(rightItems);
                rightAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    /**
     * Loads the left pane for the current mode; onCreate calls it after actType and the adapters
     * are set up.
     */
    protected void loadInitialData() {
        if (actType == 0) {
            requestData(110);
        } else {
            requestData(112);
        }
    }

    /**
     * The last adapter argument marks the pane (0 left, 1 right), and both adapters get actType.
     * Left taps go to onClick, and right taps finish with a result.
     */
    protected void initRecyclerViews() {
        recyclerViewLeft.setHasFixedSize(false);
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new MulSelectAdapter(this, actType, 0);
        leftAdapter.setOnItemClickListener(this);
        recyclerViewLeft.setAdapter(leftAdapter);

        recyclerViewRight.setHasFixedSize(false);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new MulSelectAdapter(this, actType, 1);

        // Returns the tapped left entry as result1 and the chosen right entry as result2 with
        // RESULT_OK, then closes the screen.
        rightAdapter.setOnItemClickListener((v, bean, index) -> {
            Intent intent = new Intent();
            intent.putExtra("result1", selectedType);
            intent.putExtra("result2", bean);
            setResult(RESULT_OK, intent);
            finish();
        });
        recyclerViewRight.setAdapter(rightAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mul_select);
        ButterKnife.bind(this);

        showTitle("多级选择页面");
        // Only the two exact values change the mode; any other value keeps the default 0.
        if (getIntent().hasExtra("ACT_TYPE")) {
            String type = getIntent().getStringExtra("ACT_TYPE");
            if (Objects.equals(type, "MER_TYPE")) {
                actType = 0;
            } else if (Objects.equals(type, "HY_TYPE")) {
                actType = 1;
            }
        }
        // The adapters must exist before loadInitialData, because its response is delivered to
        // leftAdapter.
        initRecyclerViews();
        loadInitialData();
    }


}
