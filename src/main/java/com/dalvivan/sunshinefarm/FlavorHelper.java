/*
 * Single eagerly built IFlavor instance; the private constructor leaves getInstance as the only
 * way to obtain it.
 */
package com.dalvivan.sunshinefarm;

import com.dalvivan.sunshinefarm.ui.widget.IFlavor;

public class FlavorHelper extends IFlavor {

    private static FlavorHelper flavorHelper =new FlavorHelper();


    private FlavorHelper() {

    }

    public static FlavorHelper getInstance(){
        return  flavorHelper;
    }
}
