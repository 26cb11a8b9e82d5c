/*
 * Shows one trade fetched from the server by id. launch passes the id as an Intent extra, and
 * onCreate binds the views, registers for EventBus events and reads the id. Every onResume shows a
 * loading indicator and issues request 138, which doInBackground turns into queryOrderById.
 * onSuccess parses the reply into tradeBean and showTradeDetail fills the views from it, while
 * onFailure shows the error in a dialog. An Event with the finish action closes the screen on the
 * main thread, and the authorize button hands the current tradeBean to AuthorActivity.
 */
package com.wellenex.tposapp.activities.trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.ImageLoader2;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.http.base.Urls;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeDetailActivity extends BaseActivity {
	
	TextView tvAmount;
	TextView tvTradeStatus;
	TextView tvBank4No;
	TextView tvTradeTime;
	TextView tvBookedStatus;
	TextView tvBookedTime;
	Button btnAuthor;
	TextView tvOrderId;
	TextView tvAmountS;
	TextView tvAmountFee;
	TextView tvPaidAmount;
	TextView tvMerNo;
	TextView tvPaidCardNo;
	ImageView imgOrderSign;
	LinearLayout bottomView;
	TextView tvRradeStatus;
	ImageView imgStatus;
	LinearLayout llSettlementStatus;
	LinearLayout llSettlementTime;
	TextView tvTradeMsg;
	LinearLayout llTradeMsg;
	
	/**
	 * Set once in onCreate from the "tradeId" extra, and null if the Intent lacks that extra.
	 */
	private String tradeId;
	/**
	 * Null until the first successful request. It is replaced on each reload from onResume and
	 * passed to AuthorActivity by the button.
	 */
	private TradeBean tradeBean;
	
	/**
	 * The extra key must match the one read in onCreate.
	 */
	public static void launch(Context context, String tradeId) {
		Intent intent = new Intent();
		intent.setClass(context, TradeDetailActivity.class);
		intent.putExtra("tradeId", tradeId);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_detail);
		// Views must be bound before initListeners touches bottomView and btnAuthor.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		tradeId = getIntent().getStringExtra("tradeId");
		showTitle("交易详情");
		initListeners();
		initData();
	}
	
	protected void initData() {
	
	}
	
	protected void initListeners() {
		// Hidden until showTradeDetail finds a case that needs the authorize action.
		bottomView.setVisibility(View.GONE);
		// The lambda reads tradeBean at click time, so it sends whatever the latest load produced.
		btnAuthor.setOnClickListener(v -> AuthorActivity.start(this, tradeBean));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the trade each time the screen returns to
		// the foreground, for example after AuthorActivity closes.
		showLoading();
		requestData(138);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void exit(Event event) {
		// An Event with any other action is ignored.
		if ("EVE_FINISH_ACTIVITY".equals(event.action)) {
			finish();
		}
	}
	
	@Override
	public Object doInBackground(int requestCode, String taskCode) throws Exception {
		// Only request 138 is handled here; other codes go to BaseActivity's version.
		if (requestCode == 138) {
			return httpRequest.queryOrderById(tradeId);
		}
		return super.doInBackground(requestCode, taskCode);
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		super.onSuccess(requestCode, result);
		dismissLoading();
		if (requestCode == 138) {
			// The result is turned into a string and parsed by fastjson, and the views are filled
			// only after tradeBean is set.
			tradeBean = JSON.parseObject(StringUtils.toStr(result), TradeBean.class);
			showTradeDetail();
		}
	}
	
	@Override
	public void onFailure(int requestCode, int statusCode, Object result) {
		super.onFailure(requestCode, statusCode, result);
		dismissLoading();
		// A failure for any request code ends the loading indicator and shows a dialog.
		DialogUtils.show(this, StringUtils.toStrOrDefault(result, "请求失败"));
	}
	
	@SuppressLint("SetTextI18n")
	private void showTradeDetail(){
		tvAmount.setText(StringUtils.toStr(StringUtils.formatAmount(StringUtils.toStr(tradeBean.getTxnAmt()))));
		// The response code picks one of three states. "00" shows the success icon and the
		// settlement rows, "99" shows the processing state, and any other code, including null,
		// shows failure with the server's response message.
		if (Objects.equals("00", tradeBean.getRespCode())) {//交易成功
			imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_trade_success));
			tvRradeStatus.setText("交易成功");
			tvTradeStatus.setText("交易成功");
			tvTradeStatus.setTextColor(getResources().getColor(R.color.color_trade_success));
			llTradeMsg.setVisibility(View.GONE);
			llSettlementStatus.setVisibility(View.VISIBLE);
			llSettlementTime.setVisibility(View.VISIBLE);
		}else if (Objects.equals("99", tradeBean.getRespCode())){//交易处理中
			imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_trade_processing));
			tvRradeStatus.setText("交易处理中");
			tvTradeStatus.setText("交易处理中");
			tvTradeStatus.setTextColor(getResources().getColor(R.color.color_trade_pending));
			llTradeMsg.setVisibility(View.GONE);
			// The settlement rows show only for a successful trade.
			llSettlementStatus.setVisibility(View.GONE);
			llSettlementTime.setVisibility(View.GONE);
		}else {
			imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_trade_failed));
			tvRradeStatus.setText("交易失败");
			tvTradeStatus.setText("交易失败");
			tvTradeStatus.setTextColor(getResources().getColor(R.color.color_trade_failed));
			// Only the failure branch writes tvTradeMsg.
			tvTradeMsg.setText(StringUtils.toStr(tradeBean.getRespMsg()));
			llSettlementStatus.setVisibility(View.GONE);
			llSettlementTime.setVisibility(View.GONE);
		}
		
		// The summary amounts get a yuan sign, and the fee gets a leading minus.
		tvAmountS.setText("￥" + StringUtils.toStr(StringUtils.formatAmount(StringUtils.toStr(tradeBean.getTxnAmt()))));
		tvAmountFee.setText("-￥" + StringUtils.toStr(StringUtils.formatAmount(StringUtils.toStr(tradeBean.getPaidFee()))));
		tvPaidAmount.setText("￥" + StringUtils.toStr(StringUtils.formatAmount(StringUtils.toStr(tradeBean.getPaidAmount()))));
		tvTradeTime.setText(StringUtils.toStr(tradeBean.getTxnTime()));
		tvBookedTime.setText(StringUtils.toStr(tradeBean.getPaidTime()));
		tvBank4No.setText(StringUtils.formatCardNo(StringUtils.toStrOrDefault(tradeBean.getAccNo(), ""), true));
		tvPaidCardNo.setText(StringUtils.formatCardNo(StringUtils.toStrOrDefault(tradeBean.getPayCardNo(), ""), true));
		tvMerNo.setText(StringUtils.toStr(tradeBean.getMerId()));
		tvOrderId.setText(StringUtils.toStr(tradeBean.getOrderId()));
		
		// paidStatus is used only when the response code is "00". Otherwise the booking row shows
		// the not-settled text in the failure colour.
		int paidStatus = tradeBean.getPaidStatus();
		
		if (Objects.equals("00", tradeBean.getRespCode())){
			// Status 2 is the only case that shows bottomView. A value outside 0 to 6 changes
			// neither the booking text nor bottomView.
			switch (paidStatus){
				case 0:
					tvBookedStatus.setText("待结算");
					tvBookedStatus.setTextColor(getResources().getColor(R.color.color_trade_pending));
					bottomView.setVisibility(View.GONE);
					break;
				case 1:
					tvBookedStatus.setText("交易成功");
					tvBookedStatus.setTextColor(getResources().getColor(R.color.color_trade_success));
					bottomView.setVisibility(View.GONE);
					break;
				case 2:
					tvBookedStatus.setText("待授权");
					tvBookedStatus.setTextColor(getResources().getColor(R.color.color_trade_pending));
					bottomView.setVisibility(View.VISIBLE);
					break;
				case 3:
					tvBookedStatus.setText("结算中");
					tvBookedStatus.setTextColor(getResources().getColor(R.color.color_trade_pending));
					bottomView.setVisibility(View.GONE);
					break;
				case 4:
					tvBookedStatus.setText("撤销中");
					tvBookedStatus.setTextColor(getResources().getColor(R.color.color_trade_pending));
					bottomView.setVisibility(View.GONE);
					break;
				case 5:
					tvBookedStatus.setText("已撤销");
					tvBookedStatus.setTextColor(getResources().getColor(R.color.color_trade_revoked));
					bottomView.setVisibility(View.GONE);
					break;
				case 6:
					tvBookedStatus.setText("撤销失败");
					tvBookedStatus.setTextColor(getResources().getColor(R.color.color_revoke_failed));
					bottomView.setVisibility(View.GONE);
					break;
			}
		}else {
			tvBookedStatus.setText("未结算");
			tvBookedStatus.setTextColor(getResources().getColor(R.color.color_trade_failed));
			bottomView.setVisibility(View.GONE);
		}
		
		// The signature path is appended to Urls.URL_IMAGE, and a null path concatenates as the
		// text "null".
		ImageLoader2.load(this, Urls.URL_IMAGE + tradeBean.getUserSigned(), imgOrderSign);
	}
	
}
