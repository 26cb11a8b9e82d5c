package com.wellenex.tposapp.bean.minbean;

/**
 * Merchant type row of /api/getMerTypePageList: the industry (type) it belongs to, its name and
 * its code.
 */
public class MerType3Bean {

    /**
     * Names the industry the row belongs to. This class is not a picker item and has no picker
     * text.
     */
    private String type;
    private String name;
    private String code;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
