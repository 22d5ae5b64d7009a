/*
 * Holds one img_pic string; with no setter it stays null unless filled by reflection.
 */
package com.dalvivan.sunshinefarm.entity;

public class QRCodeEntity {

    private String img_pic;

    public String getImg_pic() {
        return img_pic;
    }

}
