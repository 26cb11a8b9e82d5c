/*
 * Runs CardReader's card processing off the main thread and delivers every result back on the UI
 * thread. processCard queues a ReadCardTask on the androidannotations BackgroundExecutor, and that
 * task calls processCardSuper to run the inherited parsing. Because the reader is this subclass,
 * the parser's notifyError and notifySuccess calls land in the overrides here, which repost each
 * callback to the UI thread with no delay.
 */
package com.lorsario.nfc.sdk;

import android.content.Context;
import android.nfc.Tag;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class AsyncCardReader extends CardReader {
	private Context callerContext;
	private AsyncCardReader(Context context) {
		this.callerContext = context;  
        initContext();  
    }
	
	public static AsyncCardReader newInstance(Context context) {  
        return new AsyncCardReader(context);  
    }
	private void initContext() {  
        this.context = callerContext;  
    }  
	
	@Override
	void notifyError(final ErrorCode state, final String errorMsg){		
		UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            	AsyncCardReader.super.notifyError(state,errorMsg);
            }
        }, 0L);			
	}
	
	@Override
	void notifySuccess(final SuccessCode state, final Map<String,Object> data){
		UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            	AsyncCardReader.super.notifySuccess(state,data);
            }
        }, 0L);		
	}
	
	@Override
	void processCard(String amount, Tag tag) {		
		BackgroundExecutor.execute(new ReadCardTask(this,"",0L,"",amount,tag));
	}
	
	/**
	 * Entry point for ReadCardTask: it runs the parent's synchronous processing and skips the
	 * background override.
	 */
	void processCardSuper(String amount, Tag tag) {
		super.processCard(amount, tag);
	}
}
