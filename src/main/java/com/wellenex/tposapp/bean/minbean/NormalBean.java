package com.wellenex.tposapp.bean.minbean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Plain id / name entry of a picker (bank province and city lists, industry levels), shown by its
 * name.
 */
public class NormalBean implements IPickerViewData {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
