/*
 * Builds a poster by downloading two images, the avatar from img and the code image from APPimg,
 * decoding both off the main thread and pairing them. The pair is stored on the ShareMediaBean,
 * the Adapter renders the poster from that bean, and the listener receives either the bitmap or a
 * failure message. produceBill calls onStart synchronously and then starts the asynchronous
 * pipeline, so rendering and the later callbacks arrive on the main thread.
 */
package com.dalvivan.sunshinefarm.ui.widget.bill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.dalvivan.sunshinefarm.data.source.http.service.AppApiService;
import com.dalvivan.sunshinefarm.entity.ShareMediaBean;
import com.dalvivan.sunshinefarm.utils.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * 海报生成
 */
public class ProduceBillManager {

    /**
     * createView is called first and its view is passed to createBitmap, both on the main thread.
     */
    public interface Adapter{
        View createView();
        Bitmap createBitmap(View billView,ShareMediaBean shareMediaBean);
    }

    private AppApiService appApiService = null;

    private Adapter adapter = null;

    public ProduceBillManager(Adapter adapter){
        this.adapter = adapter;
        appApiService = RetrofitClient.getInstance().create(AppApiService.class);
    }

    public void produceBill(final ShareMediaBean shareMediaBean, final OnProduceBillListener onProduceBillListener) {
        if(onProduceBillListener!=null){
            onProduceBillListener.onStart();
        }

        producePrivate(shareMediaBean,onProduceBillListener);
    }

    private void producePrivate(final ShareMediaBean shareMediaBean, final OnProduceBillListener onProduceBillListener){
        Observable<ResponseBody> avatarBytes = appApiService.getBitmap(shareMediaBean.img);

        Observable<ResponseBody> codeBytes = appApiService.getBitmap(shareMediaBean.APPimg);

        // Returning the same error leaves failures unchanged, so a download or decode failure
        // reaches the zip's error consumer.
        Observable<Bitmap> avatarBitmap = transform(avatarBytes).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Bitmap>>() {
            @Override
            public ObservableSource<? extends Bitmap> apply(Throwable throwable) throws Exception {
                return Observable.error(throwable);
            }
        });
        Observable<Bitmap> codeBitmap = transform(codeBytes).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Bitmap>>() {
            @Override
            public ObservableSource<? extends Bitmap> apply(Throwable throwable) throws Exception {
                return Observable.error(throwable);
            }
        });
        if(avatarBitmap==null || codeBitmap==null){
            onProduceBillListener.onFail("海报生成错误,请稍后重试!");
            return;
        }

        // zip waits for one bitmap from each source; an error from either source ends the chain in
        // the error consumer instead.
        Observable.zip(avatarBitmap, codeBitmap, new BiFunction<Bitmap,Bitmap,ShareMediaBean>() {
            @Override
            public ShareMediaBean apply(Bitmap bitmap, Bitmap bitmap2) throws Exception {
                // The bean is filled in place, which is how the adapter's createBitmap finds the
                // downloaded images.
                shareMediaBean.setAvatarBitmap(bitmap);
                shareMediaBean.setCodeBitmap(bitmap2);
                return shareMediaBean;
            }
        }).subscribe(new Consumer<ShareMediaBean>() {
            @Override
            public void accept(ShareMediaBean shareMediaBean) throws Exception {
                View rootView = adapter.createView();
                Bitmap bitmap = adapter.createBitmap(rootView,shareMediaBean);
                onProduceBillListener.onSuccess(bitmap);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onProduceBillListener.onFail("海报生成错误,请稍后重试!"+throwable.toString());
            }
        });
    }

    /**
     * Subscription happens on the io scheduler, so the request and decodeStream run there;
     * observeOn then delivers each bitmap on the main thread, which zip and the view inflation in
     * the success consumer rely on.
     */
    private Observable<Bitmap> transform(Observable<ResponseBody> responseBodyObservable){
        Observable<Bitmap> bitmapObservable = responseBodyObservable.subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        // decodeStream returns null for data it cannot decode, and RxJava 2 turns
                        // a null from map into a NullPointerException error, which ends in onFail.
                        return BitmapFactory.decodeStream(responseBody.byteStream());
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        return bitmapObservable;
    }


}
