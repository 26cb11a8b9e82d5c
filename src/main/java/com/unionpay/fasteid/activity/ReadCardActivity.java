/*
 * Runs one NFC identity-card read. onCreate builds the views, checks the NFC adapter, creates the
 * EidLinkSE reader around the main-thread handler and fetches the FastEidSDK callback. onResume
 * turns on foreground dispatch, so tag intents come back to this same instance through
 * onNewIntent, which passes them to the reader. Messages on mHandler update the hint text and
 * record status, error code, message and request id in the shared cardInfo object. The caller gets
 * cardInfo through mEidCallback, with code 0000 on success or -1 on back press or refused
 * permissions, and the activity then finishes.
 */
package com.unionpay.fasteid.activity;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.widget.TextView;

import com.eidlink.idocr.sdk.EidLinkSE;
import com.eidlink.idocr.sdk.EidLinkSEFactory;
import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.utils.StatusBarUtil;
import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.base.BaseActivity;
import com.unionpay.fasteid.constant.IdCardConstants;
import com.unionpay.fasteid.utils.ActivityUtils;
import com.unionpay.fasteid.utils.LogUtils;
import com.unionpay.fasteid.vo.EquipmentInformation;

public class ReadCardActivity extends BaseActivity {
	
	/**
	 * Hint shown to the user; every handler branch rewrites its text, color and size.
	 */
	public TextView txHint;
	public TextView mVersionText;
    public FastEidSDK.FastEidCallback mEidCallback;

    public NfcAdapter mNfcAdapter;
    public PendingIntent mPendingIntent;
    public IntentFilter[] mFilters;
    public String[][] mTechLists;
    /**
     * Single result object, created in initData, filled by the handler and passed to every
     * callback.
     */
    public EquipmentInformation cardInfo;
    /**
     * Not an end time but the elapsed milliseconds since starttime; it is set only in the
     * READ_CARD_SAM branch.
     */
    public long endtime;
    public long starttime;
    
    public EidLinkSE mEidLinkSE;

    /**
     * READ_CARD_START through MSG_SHOW_SWIPE_IMAGE are compared with msg.what. The negative codes
     * below are compared with msg.arg1 inside the READ_CARD_FAILED case only.
     */
    public final int READ_CARD_START=10000001;//开始读卡显示
    public final int READ_CARD_SUCCESS = 30000003;//读卡成功
    public final int READ_CARD_DELAY = 40000004;//读卡延时
    public final int READ_CARD_FAILED = 90000009;//读卡失败
    public final int MSG_SHOW_SWIPE_IMAGE = 10000;//显示图片
    public final int READ_CARD_SAM = -91005;//	网络不佳
    public final int READ_CARD_NFC_ABNORMAL = -93006;//卡片返回异常
    public final int READ_CARD_NFC_FAIL = -93005;//认证失败
    public final int READ_CARD_CONNECT_FAILED = -20001;//网络连接异常
    public final int READ_CARD_DISCONNECTED = -20002;//网络异常断开
    public final int READ_CARD_NETWORK_UNAVAILABLE = -13010;//当前网络不可用
    public final int READ_CARD_POSITION = -1;//读卡信息有误
    
    public final String TAG = "READ_CARD";
    /**
     * Bound to the main looper, so every branch may touch views directly. It is the handler given
     * to the EidLinkSE reader in initEid.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            LogUtils.i("READ_CARD msg.what:" + msg.what);
            // cardInfo is built in initData during onCreate; a message handled before that would
            // fail here with a null pointer, so initData must keep running in onCreate.
            LogUtils.i("手机信息："+cardInfo.getDeviceAndroidVersion()+"\t"+cardInfo.getDeviceManufacture()+"\t"+cardInfo.getEquipment_name()+"\t"+cardInfo.getEquipment_type()+"\t"+cardInfo.getDeviceAndroidSdk());

            // The raw what code is stored as the swiping status for every message, including codes
            // the switch ignores.
            cardInfo.setCardSwipingStatus(msg.what);
            // Only the "reading" prompt uses the larger 26 size; any other message, even an
            // unknown code, shrinks the text back to 20.
            if(msg.what==READ_CARD_START){
                txHint.setTextSize(26);
            }else{
                txHint.setTextSize(20);
            }

            switch (msg.what) {
		            case READ_CARD_START://正在读卡请贴紧
		            	LogUtils.i("READ_CARD_START:正在读卡请贴紧");
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorRed));
                        txHint.setText("正在读卡，请勿移动");
		            	// Start of the timing used later by the READ_CARD_SAM failure text.
		            	starttime=System.currentTimeMillis();
		                 break;
		                    
		            case READ_CARD_SUCCESS://读卡成功
		            	final String reqId;
		                // With no callback registered, a success changes nothing: the hint stays
		                // as it was and the activity stays open.
		                if(mEidCallback!=null){
		                	reqId = (String)msg.obj;
		                	LogUtils.i("READ_CARD_SUCCESS, reqId:" + reqId);
		                    cardInfo.setReqId(reqId);
                            txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                            txHint.setText("读卡成功");
                            // Stops foreground dispatch before finishing, so another tag tapped in
                            // the meantime is not delivered to this activity.
                            disable();

                    // This Handler is created on the main thread inside handleMessage, so it uses
                    // the main looper. The 0 delay still runs the block only after the current
                    // message returns, after the "读卡成功" text is set.
                    new Handler().postDelayed(new Runnable() {

		                    	@Override
		                        public void run() {
		                            Intent data = new Intent();
		                            data.putExtra("REQID", reqId);
		                            // The request id reaches the caller both as the REQID extra of
		                            // the activity result and through cardInfo in the callback.
		                            setResult(RESULT_OK, data);

		                            mEidCallback.onResult("0000", cardInfo);
		                            finish();
		                        }
		                    }, 0);
		                }
		                break;
                    
		            case READ_CARD_FAILED://读卡失败
		                // For this message the failure code travels in arg1, not in what; anything
		                // not matched below falls into the generic final branch.
		                int code = msg.arg1;
		                LogUtils.i("READ_CARD_FAILED, code:" + code);
		                cardInfo.setErryCode(code);
                        if(code==READ_CARD_POSITION){
                            txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                            txHint.setText("读卡信息有误\n"+"请再试一次\n"+"错误码："+code);
                            cardInfo.setResMsg("读卡信息有误");
                        }else if(code==READ_CARD_NFC_ABNORMAL){
                            txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                            txHint.setText("卡片返回异常，nfc位置请找准\n"+"请再试一次\n"+"错误码："+code);
                            cardInfo.setResMsg("卡片返回异常");
                        }else if(code==READ_CARD_CONNECT_FAILED){
                            txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                            txHint.setText("网络连接异常\n"+"请再试一次\n"+"错误码："+code);
                            cardInfo.setResMsg("网络连接异常");
                        }else if(code==READ_CARD_DISCONNECTED){
                            txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                            txHint.setText("网络异常断开\n"+"请再试一次\n"+"错误码："+code);
                            cardInfo.setResMsg("网络异常断开");
		                }else if (code == READ_CARD_NFC_FAIL) {
                                txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                                txHint.setText("卡认证失败，网络不佳\n"+"请再试一次\n"+"错误码："+code);
                                cardInfo.setResMsg("卡认证失败，延时造成");
		                } else if(code == READ_CARD_SAM){
                                txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                                // Elapsed milliseconds since READ_CARD_START. For example, 75300
                                // ms gives 75 seconds, and % 60 shows 15.
                                endtime=System.currentTimeMillis()-starttime;
                                txHint.setText("网络不佳，响应时间为" +((endtime/1000)%60)+"\n"+"请再试一次\n"+"错误码："+code);
                                cardInfo.setResMsg("SAM认证失败，延时造成");

		                }else if(code == READ_CARD_NETWORK_UNAVAILABLE){
                            txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                            txHint.setText("解析域名异常，当前网络不可用"+"\n"+"请再试一次\n"+"错误码："+code);
                            cardInfo.setResMsg("网络不可用");
		                }else{
                            txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                            txHint.setText("读卡失败"+"\n"+"请再试一次\n"+"错误码："+code);
                            cardInfo.setResMsg("读卡失败，未知错误");
		                }
		                break;

                    case MSG_SHOW_SWIPE_IMAGE:
                        String imgb64 = (String) msg.obj;
                        // msg.obj must be a non-null String here; anything else throws from the
                        // cast or from length().
                        LogUtils.i("MSG_SHOW_SWIPE_IMAGE:" + imgb64.length());
                        LogUtils.i("MSG_SHOW_SWIPE_IMAGE:" + Base64.decode(imgb64, Base64.NO_WRAP).toString());
                        break;

                    case READ_CARD_DELAY://读卡延时
                    	// arg1 is only logged; the hint always asks the user to turn on the
                    	// network.
                    	int ss = msg.arg1;
                    	LogUtils.i("READ_CARD_DELAY, ss:" + ss);
                         txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                         txHint.setText("请打开网络");
                        break;
		                 
                    default:
                        break;
            }
        }
    };

    private void disable() {
        // mNfcAdapter is null when the device has no NFC, so there is nothing to disable.
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }
    private void initData(){
	    // Creates a fresh result object on each onCreate, so data from an earlier instance is
	    // never carried over.
	    cardInfo = new EquipmentInformation();

    }

    private void initEid(){
    	try {
			// If the factory throws, the exception is only printed and mEidLinkSE stays null.
			// onDestroy checks for that, and onNewIntent's catch absorbs the resulting exception.
			mEidLinkSE =  EidLinkSEFactory.getEidLinkSEForNfc(mHandler, this.getApplicationContext(),
					"YOUR_APP_ID", IdCardConstants.Config.EID_IP, IdCardConstants.Config.EID_PORT, IdCardConstants.Config.EID_READ_TIMES,IdCardConstants.Config.keynum);
		} catch (Exception e) {
			e.printStackTrace();
		} 
    }
    
    private void initNfc() {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Returning early leaves mPendingIntent null, which is what keeps onResume from enabling
        // foreground dispatch.
        if (mNfcAdapter == null) {
            showMessageDialog(getString(R.string.sdk_msg_title),
                    getString(R.string.sdk_btn_sure),
                    getString(R.string.sdk_msg_nfc_not_supported),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            return;
        }

        // NFC is present but switched off; the dialog's button also ends the activity.
        if (!mNfcAdapter.isEnabled()) {
            showMessageDialog(getString(R.string.sdk_msg_title),
                    getString(R.string.sdk_btn_sure),
                    getString(R.string.sdk_msg_nfc_not_opened),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            return;
        }

        // SINGLE_TOP sends the tag intent to onNewIntent of this running instance instead of
        // starting a new one. From API 31 on, the flag must be FLAG_MUTABLE so the system can add
        // the tag extras to the intent.
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, ReadCardActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        mFilters = new IntentFilter[] {
            new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
            new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
        // Each inner array is one alternative that must be fully present, so a tag that supports
        // any one of these five technologies matches.
        mTechLists = new String[][] {
            new String[] { IsoDep.class.getName() },
            new String[] { NfcA.class.getName() },
            new String[] { NfcB.class.getName() },
            new String[] { NfcF.class.getName() },
            new String[] { NfcV.class.getName() }};
    }

    private void initView() {
        txHint = findViewById(R.id.tx_hint);
        mVersionText = findViewById(R.id.tx_version);
    }

    @Override
	public void onBackPressed() {
		// The cancel result and the -1 callback come after the base handling has already begun
		// closing the activity.
		super.onBackPressed();
		if (mEidCallback != null) {
            cardInfo.setResMsg("用户取消操作");
			mEidCallback.onResult("-1", cardInfo);
		}
		setResult(RESULT_CANCELED);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registry_readcard);
        StatusBarUtil.immerse(this, -1);
        LogUtils.i("READ_CARD_onCreate");
        ActivityUtils.verifyRequestPermissions_ReadCardActivity(this);
        initView();
        // initNfc runs before initEid and initData, yet it may only show a dialog and return;
        // cardInfo is still created afterwards, so later handler messages and callbacks can use
        // it.
        initNfc();
        initEid();
        initData();
        initAdaptation();
        
        // The callback is read after initNfc, so a dialog-driven finish in initNfc still leaves it
        // set for onBackPressed or a permission refusal.
        mEidCallback = FastEidSDK.getInstance().getEidCallback();
        // The version text is fixed here and not read from the package.
        mVersionText.setText("v" + "1.0.0");

    }

    private void initAdaptation() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mEidLinkSE!=null){
            mEidLinkSE.release();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("READ_CARD_onNewIntent");
        // Only TECH_DISCOVERED intents are read; TAG_DISCOVERED intents matched by mFilters are
        // logged and ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
        	try {
				mEidLinkSE.NFCreadCard(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The code ActivityUtils.verifyRequestPermissions_ReadCardActivity requests with; other
        // codes go to the superclass.
        if (requestCode == IdCardConstants.PermReqCode.EID_MULTIPLE_PERMS) {
            boolean allGranted = true;
            // The check walks permissions.length. With empty arrays, as when the request is
            // interrupted, allGranted stays true and the activity carries on.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (!allGranted) {
                showToast(R.string.sdk_toast_some_perm_not_granted);
                if (mEidCallback != null) {
                    cardInfo.setResMsg("用户取消操作");
                    mEidCallback.onResult("-1", cardInfo);
                }
                // Finishes whether or not a callback is registered, so the read cannot go on
                // without the requested permissions.
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
        	LogUtils.i("onResume nfcAdapter  " + mNfcAdapter);
			// Foreground dispatch can only be enabled while the activity is resumed. It is skipped
			// when initNfc returned early, because mPendingIntent is then still null.
			if (mNfcAdapter != null && mPendingIntent != null) {
                mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
				LogUtils.i("onResume if  " + mNfcAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("onResume Exception:" + e.getMessage());
		}
        
    }
 
}
