package com.dalvivan.module_togetherad.custom.flow;

/**
 * 信息流模板基类，可填充具体的下载实例进去
 */
public abstract class BaseNativeTemplate {

    /**
     * 获取对应provider下的信息流实例
     *
     * @param providerKey
     * @return
     */
    public abstract BaseNativeView getNativeView(String providerKey);

    /**
     * 获取对应provider下的draw底部横向条目实例
     *
     * @param providerKey
     * @return
     */
    public abstract BaseNativeView getDrawView(String providerKey);
}
