/*
 * Builds a six-box password entry with its own numeric keypad and keeps the entered digits in
 * secData. The constructor inflates the layout, fills the twelve key labels and six empty slots,
 * and finds the box views. It then attaches an adapter and a click handler to the keypad grid. A
 * digit tap fills the next slot and swaps its text box for the star image; the backspace cell
 * empties the last filled slot. currentIndex is the shared cursor, -1 when empty and 5 when full,
 * and a finish watcher on the sixth box runs when that box receives its star.
 */
package com.wellenex.tposapp.keybord.pswkeybord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.adapter.KeyBoardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PasswordView extends RelativeLayout {

    /**
     * 六位密码所对应的 TextView 以及隐藏显示星星状态的 ImageView
     */
    private TextView[] tvList;
    private ImageView[] imgList;
    private TextView tvAmount;
    //封装的虚拟键盘
    private VirtualKeyboardView virtualKeyboardView;
    private GridView gridView;
    /**
     * Key labels by grid position: positions 0–8 hold "1"–"9", position 10 holds "0", and
     * positions 9 and 11 hold "".
     */
    private ArrayList<Map<String, String>> valueList;
    //已输入的各位密码
    ArrayList<String> secData;
    public ImageView imgCancel;
    /**
     * Each digit moves this forward before writing, so the first digit lands in slot 0.
     */
    private int currentIndex = -1;  //用于记录当前输入密码格位置
    Context mContext;

    public PasswordView(Context context) {
        this(context, null);
    }
    public ImageView getImgCancel(){
        return imgCancel;
    }
    public VirtualKeyboardView getVirtualKeyboardView(){
        return virtualKeyboardView;
    }
    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        View view = View.inflate(context, R.layout.pop_key_number, null);
        virtualKeyboardView = view.findViewById(R.id.virtual_keyboard_view);
        imgCancel=view.findViewById(R.id.img_cancel);
        gridView = virtualKeyboardView.getGridView();

        // Must run before setupView, which hands valueList to the adapter, and before any tap,
        // since secData needs its six slots.
        initValueList();

        //初始化六位密码和虚拟键盘
        initView(view);
        setupView();

        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化按键内容的数据
     */
    private void initValueList() {
        valueList = new ArrayList<>();
        // 初始化按钮上应该显示的数字
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            // i runs from 1 to 12, so list position is i - 1; e.g. i = 11 puts "0" at position 10.
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else {
                map.put("name", "");
            }
            valueList.add(map);
        }
        secData=new ArrayList<String>();
        //初始化输入框
        for(int i=0;i<6;i++){
            secData.add("");
        }
    }


    /**
     * 初始化六位密码框和虚拟键盘
     */
    private void initView(View view) {
        tvAmount = view.findViewById(R.id.tv_amount);
        tvList = new TextView[6];
        imgList = new ImageView[6];
        tvList[0] = view.findViewById(R.id.tv_pass1);
        tvList[1] = view.findViewById(R.id.tv_pass2);
        tvList[2] = view.findViewById(R.id.tv_pass3);
        tvList[3] = view.findViewById(R.id.tv_pass4);
        tvList[4] = view.findViewById(R.id.tv_pass5);
        tvList[5] = view.findViewById(R.id.tv_pass6);
        imgList[0] = view.findViewById(R.id.img_pass1);
        imgList[1] = view.findViewById(R.id.img_pass2);
        imgList[2] = view.findViewById(R.id.img_pass3);
        imgList[3] = view.findViewById(R.id.img_pass4);
        imgList[4] = view.findViewById(R.id.img_pass5);
        imgList[5] = view.findViewById(R.id.img_pass6);
    }

    /**
     * 设置数字键盘的数据适配器以及点击监听事件
     */
    private void setupView() {

        KeyBoardAdapter keyAdapter = new KeyBoardAdapter(mContext,valueList);
        gridView.setAdapter(keyAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {

            // Position 9 is the blank cell and is ignored; positions 0–8 and 10 are digits. With
            // currentIndex at 5, further digit taps do nothing.
            if (position < 11 && position != 9) { //点击0~9按钮
                if (currentIndex >= -1 && currentIndex < 5) {   //判断输入位置
                    currentIndex ++;
                    // E.g. currentIndex -1 becomes 0 and a tap on position 10 stores "0" in slot
                    // 0; setting "*" on slot 5 is what fires the finish watcher.
                    secData.set(currentIndex,valueList.get(position).get("name"));
                    tvList[currentIndex].setText("*");
                    tvList[currentIndex].setVisibility(View.INVISIBLE);
                    imgList[currentIndex].setVisibility(VISIBLE);
                }
            } else { //点击退格键
                if (position == 11) {
                    // Position 11 is backspace; this test means currentIndex is at least 0, so
                    // backspace with nothing entered does nothing.
                    if (currentIndex - 1 >= -1) { //判断是否删除完毕
                        tvList[currentIndex].setText("");
                        secData.set(currentIndex,"");
                        tvList[currentIndex].setVisibility(View.VISIBLE);
                        imgList[currentIndex].setVisibility(View.INVISIBLE);
                        currentIndex --;
                    }
                }
            }
        });
    }

    public TextView getAmountText(){return tvAmount;}

    public void setOnFinishInput(final OnPasswordInputFinish listener){
        // Only the sixth box, the last one filled, is watched, so the listener receives all six
        // digits.
        tvList[5].addTextChangedListener(new PasswordTextWatcher(this,listener));
    }
}
