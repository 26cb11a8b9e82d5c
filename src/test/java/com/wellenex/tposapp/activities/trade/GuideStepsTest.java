/*
 * Opens Gather with plug-in support on and the plug-in app installed, gives the merchant an
 * activation number, and starts a gathering of 12 while no card is presented. Closing the
 * plug-in's progress dialog brings up a confirm, and pressing its positive button opens the guide
 * as a dialog fragment. The test pages the guide's ViewPager and checks the step text on two
 * pages. The controller is destroyed in finally, so the screen is torn down even when an assertion
 * fails.
 */
package com.wellenex.tposapp.activities.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.wellenex.tposapp.PluginApp;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.Screens;
import com.wellenex.tposapp.bean.MerchantBean;
import com.unionpay.mobilepos.UPPosService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Gather's self-start guide, offered when the plug-in's progress is closed: each page shows its own step. */
@RunWith(RobolectricTestRunner.class)
public class GuideStepsTest {

    @Test
    public void eachGuidePageShowsItsOwnStep() throws Exception {
        PosApplication.pluginSupported = true;
        PluginApp.install();
        ActivityController<GatherActivity> controller = GatherTest.open("14800000001");
        GatherActivity gather = controller.get();
        try {
            // An activated merchant is offered the guide when the plug-in does not come up.
            ((MerchantBean) ReflectionHelpers.getField(gather, "merchant")).setActivationNumber("A1");
            // With no card presented, the progress dialog stays showing until the test closes it.
            UPPosService.presentedCard = null;
            GatherTest.press(gather, "1", "2", "收款");
            // The progress dialog is a private field of GatherActivity, so it is read by
            // reflection.
            Dialog progress = ReflectionHelpers.getField(gather, "progressDialog");
            Screens.await(progress::isShowing);
            progress.findViewById(R.id.loading_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // "银联控件唤起失败..." over the loading of the cancel request: "使用提示".
            AlertDialog confirm = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get();
            // Accepting this prompt opens the guide dialog fragment once the looper idles.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The guide is taken as the first fragment of the activity, and its views are searched
            // from the dialog window's decor view.
            View guide = ((DialogFragment) gather.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
            ViewPager pager = guide.findViewById(R.id.viewpager);
            // Pages are counted from zero: item 2 is the third step and item 4 the last.
            pager.setCurrentItem(2);
            assertEquals("第三步：搜索\"银联安全服务\"，取消选中", ((TextView) guide.findViewById(R.id.tv_text)).getText().toString());
            pager.setCurrentItem(4);
            assertEquals("最后一步：重启【知新付】，允许权限", ((TextView) guide.findViewById(R.id.tv_text)).getText().toString());
        } finally {
            controller.destroy();
        }
    }
}
