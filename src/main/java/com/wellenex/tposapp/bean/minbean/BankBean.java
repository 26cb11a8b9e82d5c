package com.wellenex.tposapp.bean.minbean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Bank row of /api/getBankPageList, shown by its name in the bank picker.
 */
public class BankBean implements IPickerViewData {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
