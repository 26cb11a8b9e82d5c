package com.wellenex.tposapp.bean.minbean;

import java.io.Serializable;

/**
 * Merchant type or industry row of the type and industry lists; Serializable because the chosen
 * rows go back in Intent extras.
 */
public class MerTypeBean implements Serializable {

    /**
     * Type rows fill type and name, while industry rows fill industryName and industryCode. Fields
     * the row lacks stay null.
     */
    private String type;
    private String name;
    private String industryName;
    private String industryCode;

    /**
     * Every field must stay Serializable for these rows to travel in Intent extras.
     */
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

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }
}
