/*
 * Shows the user's referral code as a QR code over a background the user pages through. onCreate
 * builds one indicator dot per entry of bgImageIds in llMinCircle and gives the ViewPager an
 * adapter over the same list. It then fires the page listener once for page 0 and draws the code
 * with createQrCode when a referral code is saved. The arrow handlers and the ViewPager share the
 * current page index.
 */
package com.wellenex.tposapp.activities.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.adapter.DrawablePagerAdapter;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的二维码: the QR code of the user's referral code over a background picked by paging.
 */
public class MyQrCodeActivity extends BaseActivity {
    /**
     * These fields are filled by the ButterKnife binding in onCreate and are null before it runs.
     */
    ImageView imgBg;
    ViewPager viewPager;
    ImageView imgQrCode;
    LinearLayout llMinCircle;

    /**
     * The selectable backgrounds, one per page and one indicator dot each.
     */
    List<Integer> bgImageIds = Arrays.asList(R.drawable.bg_qr_code_1, R.drawable.bg_qr_code_2,
            R.drawable.bg_qr_code_3);

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyQrCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        ButterKnife.bind(this);
        showTitle("我的二维码");

        // One 8dp dot per background.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < bgImageIds.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            llMinCircle.addView(new View(this), params);
        }
        MyQrCodePageChangeListener pageChangeListener = new MyQrCodePageChangeListener(this);
        viewPager.setAdapter(new DrawablePagerAdapter(this, bgImageIds));
        viewPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not report the page it starts on, so the listener is called here by hand
        // to mark dot 0 before any swipe.
        pageChangeListener.onPageSelected(0);

        // HomeDataLoader saves the referral code with the user; there is no code before that.
        String referralCode = PosApplication.getSavedUser(this).getReferralCode();
        // With no saved referral code the QR image view keeps whatever the layout gives it.
        if (!StringUtils.isEmpty(referralCode)) {
            // The code is half the screen width, so 1080 px gives a 540 × 540 bitmap.
            imgQrCode.setImageBitmap(createQrCode(referralCode,
                    getResources().getDisplayMetrics().widthPixels / 2));
        }
    }

    private static Bitmap createQrCode(String text, int size) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            // A WriterException is rethrown unchecked, so an encoding failure ends onCreate
            // instead of being passed over.
            throw new IllegalArgumentException(e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so cell (x, y) goes to index y·width + x. Set
                // cells are black and the rest white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns the layout's children in index order, which matches the order the dots were added in
     * onCreate.
     */
    public List<View> getChildViews(LinearLayout linearLayout) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            views.add(linearLayout.getChildAt(i));
        }
        return views;
    }

    /**
     * The two arrows step to the previous or next background.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_prev_bg:
                // ViewPager clamps the index, so "previous" on page 0 and "next" on the last page
                // leave the page unchanged.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.tv_next_bg:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
        }
    }
}
