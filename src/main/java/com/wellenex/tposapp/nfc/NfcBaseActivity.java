/*
 * Prepares an activity for NFC foreground dispatch and registers it in ActivityStack. onCreate
 * builds the intent filter and tech lists before calling the parent. onResume sends
 * tech-discovered tags that match the listed technologies back to this same activity, and onPause
 * turns that dispatch off again. Back press and destroy both remove the activity from the stack.
 */
package com.wellenex.tposapp.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.os.Bundle;

import com.wellenex.tposapp.common.BaseActivity;

//NFC基础类
public class NfcBaseActivity extends BaseActivity{


    /**
     * Set on every resume and not cleared on pause.
     */
    private static Activity foregroundActivity;

    /**
     * Null on devices without NFC, which is why the lifecycle methods check it before using it.
     */
    private NfcAdapter nfcAdapter;
    private IntentFilter[] intentFilters;
    private String[][] techLists;
    private PendingIntent pendingIntent;





    /**
     * 初始化NFC设置，兼容多种NFC模块
     *
     */
    public void initNfc(){
        // context is not declared in this class, so it is a field inherited from BaseActivity. It
        // is assigned here so that the adapter lookup uses this activity.
        context=this;

        // 获取系统nfc设备默认适配器
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        // 设置过滤标签，只接收 ACTION_TECH_DISCOVERED
        intentFilters = new IntentFilter[] { new IntentFilter(
                NfcAdapter.ACTION_TECH_DISCOVERED), };
        // 设置可处理的的标签技术类型,该二维数组指定系统可处理的Tag技术类型包括NfcA NfcB等
        techLists = new String[][] { new String[] { NfcA.class.getName() },
                new String[] { NfcB.class.getName() },
                new String[] { IsoDep.class.getName() },
                new String[] { Ndef.class.getName() },
                new String[] { MifareClassic.class.getName() }

        };
    }





    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityStack.getInstance().remove(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initNfc runs before super.onCreate, so the NFC fields already exist when the parent's
        // creation logic runs.
        initNfc();
        ActivityStack.getInstance().push(this);
        super.onCreate(savedInstanceState);



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        if (nfcAdapter != null) {
            // Foreground dispatch has to be turned off while the activity is paused, and Android
            // requires this call before the activity leaves the foreground.
            nfcAdapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        // 当前应用程序的前端调度设置
        if (nfcAdapter != null) {
            // SINGLE_TOP makes a tag for the top activity arrive through onNewIntent instead of
            // creating a new instance.
            Intent intent = new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // NFC fills the tag into the intent, so it must be mutable (a flag Android 12+ requires).
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

            nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    intentFilters, techLists);
        }
        foregroundActivity = this;
        super.onResume();
    }
}
