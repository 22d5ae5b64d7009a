/*
 * Declares no fields, methods or constructors of its own.
 */
package com.dalvivan.sunshinefarm;

public class DataBindingInfo {
}
