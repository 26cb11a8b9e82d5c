/*
 * Tree node for a picker: the node's name is also the text the picker shows, and children hold
 * nested nodes of the same type to any depth.
 */
package com.wellenex.tposapp.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class HYeBean implements IPickerViewData,Serializable {
    private String name;
    private List<HYeBean> children;

    /**
     * Leaves name and children null, so getPickerViewText returns null until setName is called.
     */
    public HYeBean() {
    }

    public List<HYeBean> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public void setChildren(List<HYeBean> children) {
        this.children = children;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HYeBean(String name) {
        this.name = name;
    }


    public HYeBean(String name, List<HYeBean> children) {
        this.name = name;
        this.children = children;
    }
}
