/*
 * Background unit of work that runs the synchronous card processing for an AsyncCardReader. Its
 * constructor passes the what, id and room values to BackgroundExecutor.Task.
 */
package com.lorsario.nfc.sdk;

import android.nfc.Tag;

import org.androidannotations.api.BackgroundExecutor;

class ReadCardTask extends BackgroundExecutor.Task {
	final AsyncCardReader reader;
    final String amount;
    final Tag tag;
    ReadCardTask(AsyncCardReader reader,String what, long id,String room,String amount,Tag tag) {
        super(what, id,room);        
        this.reader = reader;
        this.amount = amount;
        this.tag = tag;
    }
    @Override
    public void execute() {
        try {
        	reader.processCardSuper(amount, tag);                   
        } catch (Throwable th) {        
            // Any throwable escaping processing goes to the default uncaught exception handler on
            // this worker thread.
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(),th);            
            return;
        }
    }
}
