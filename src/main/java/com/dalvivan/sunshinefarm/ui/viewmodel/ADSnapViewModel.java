/*
 * Declares an empty class with no fields or methods.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

public class ADSnapViewModel {

}
