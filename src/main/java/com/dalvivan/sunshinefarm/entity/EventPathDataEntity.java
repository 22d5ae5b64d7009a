/*
 * Read-only id and name strings; with no setters, both stay null unless filled by reflection.
 */
package com.dalvivan.sunshinefarm.entity;

public class EventPathDataEntity {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
