/*
 * Holds a membership product's id, name and store code, and treats the product as discounted when
 * that code contains "discount".
 */
package com.valbetia.bean;

public class MemberType {
    private String id;

    private String proName;
    private String appleCode;

    /**
     * A null code counts as not discounted, and the match is case-sensitive.
     */
    public boolean isDiscount() {
        return appleCode != null && appleCode.contains("discount");
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getProName() {
        return proName == null ? "" : proName;
    }
}
