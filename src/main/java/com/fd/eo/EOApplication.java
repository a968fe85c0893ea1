/*
 * Sets up process-wide services once when the app starts: a static application context, JPush push
 * messaging, OkHttpUtils with 10-second timeouts, and ImagePicker for single-image selection with
 * camera, without cropping.
 */
package com.fd.eo;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.fd.eo.utils.PicassoImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.okhttputils.OkHttpUtils;

public class EOApplication extends Application {

    /**
     * Null until Application.onCreate runs, and volatile so other threads see the assigned
     * context.
     */
    public static volatile Context applicationContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();

        JPushInterface.setDebugMode(false);    //正式版的时候设置false，关闭调试
        JPushInterface.init(this);

        // init must come before getInstance is configured below.
        OkHttpUtils.init(this);

        OkHttpUtils.getInstance()
                .debug("OkHttpUtils")
                .setConnectTimeout(10000)               //全局的连接超时时间
                .setReadTimeOut(10000)                  //全局的读取超时时间
                .setWriteTimeOut(10000);                 //全局的写入超时时间


        //初始化ImagePicker
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                        //显示拍照按钮
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);        //不裁剪
    }
}
