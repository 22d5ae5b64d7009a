/*
 * Keeps one shared wrapper around a ProduceBillManager and checks a ShareMediaBean before poster
 * production starts. getInstance builds the manager from the adapter given on the first call, and
 * adapters passed on later calls are ignored. getBill reports onFail when the bean is null or its
 * img or invitation is empty, and otherwise hands the bean and listener to produceBill.
 */
package com.dalvivan.sunshinefarm.ui.widget.bill;

import android.text.TextUtils;

import com.dalvivan.sunshinefarm.entity.ShareMediaBean;

/**
 * 海报自动生成
 */
public class AutoProduceBillWrapper {
    private static AutoProduceBillWrapper instance = null;
    private ProduceBillManager produceBillManager = null;

    private AutoProduceBillWrapper(ProduceBillManager.Adapter adapter){
        produceBillManager = new ProduceBillManager(adapter);
    }

    public static AutoProduceBillWrapper getInstance(ProduceBillManager.Adapter adapter){
        if(instance==null){
            synchronized (AutoProduceBillWrapper.class){
                if(instance==null){
                    instance = new AutoProduceBillWrapper(adapter);
                }
            }
        }
        return instance;
    }

    public void getBill(ShareMediaBean bean,OnProduceBillListener listener){
        if(bean==null){
            if(listener!=null){
                listener.onFail("传递数据为空:ShareMediaBean");
            }
            return;
        }

        // Both failure cases return before any download starts.
        if(TextUtils.isEmpty(bean.img) || TextUtils.isEmpty(bean.invitation)){
            if(listener!=null){
                listener.onFail("传递数据为空:avatar|invitation");
            }
            return;
        }
        produceBillManager.produceBill(bean,listener);
    }
}
