/*
 * Immutable message carrying a tab index, set once in the constructor and only read afterwards.
 */
package com.dalvivan.sunshinefarm.entity.event;

/**
 * 首页切换标签（position 为选中的页）
 */
public class GameTabSelectedEvent {
    private int position;

    public GameTabSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
