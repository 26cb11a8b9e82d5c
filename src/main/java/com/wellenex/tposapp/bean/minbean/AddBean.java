/*
 * Holds one area record as six String fields and implements IPickerViewData, which supplies the
 * record's display text to a picker view; the class is also Serializable.
 */
package com.wellenex.tposapp.bean.minbean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class AddBean implements IPickerViewData, Serializable {

    private String areaCode;
    private String areaId;
    private String areaName;
    private String id;
    private String level;
    private String parentAreaId;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getParentAreaId() {
        return parentAreaId;
    }

    /**
     * The picker shows areaName for this item, so setAreaName has to run before the bean reaches a
     * picker, or the item's text is null.
     */
    @Override
    public String getPickerViewText() {
        return areaName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setParentAreaId(String parentAreaId) {
        this.parentAreaId = parentAreaId;
    }
}
