/*
 * Base for result listeners whose outcome must reach the Android main thread. notifySucceed calls
 * the subclass's onParseResponse on the calling thread and then posts onSucceed to the main
 * looper, and notifyError posts onError there. CallBackString passes the text through, and
 * CallBackBitmap decodes the entity bytes and reports an error when no bitmap results.
 */
package com.torrerio.onlineservices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/*
 * 异步执行结果的回调抽象类
 */
public abstract class OnlineCallBack<T> {
    /*
     * 当请求成功时执行，其中T是成功时执行返回的结果数据类型
     */
    public abstract void onSucceed(final T obj);
    /*
     * 当请求失败时执行，参数s 是失败产生的异常描述信息
     */
    public abstract void onError(final String s);
    
    /**
     * Bound to the main Looper, so every posted callback runs on the UI thread whichever thread
     * calls notifySucceed or notifyError. The handler is static and shared by all instances.
     */
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /*
     * 解析服务器返回的数据，得到请求的结果,具体方法实现由子类实现
     */
    abstract T onParseResponse(String content, final HttpResponse res);
    /*
     * 网络请求异常时的通知函数，使失败的回调方法在Android UI线程执行
     */
    void notifyError(final String errorMsg){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
            	onError(errorMsg);
            }
        });
    }

    /*
     * 网络请求成功时的通知函数，使成功的回调方法在Android UI线程执行
     */
    void notifySucceed(String content, final HttpResponse res){
        //先解析服务器返回的内容
    	final T data = onParseResponse(content,res);
        //在主线程执行成功的回调方法
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
            	onSucceed(data);
            }
        });
    }
    
    /**
     * OnlineCallBack在执行返回String的请求时使用，无需实现onParseResponse（）解析请求结果。
     */
    public static abstract class CallBackString extends OnlineCallBack<String>{

		@Override
		public String onParseResponse(String content, HttpResponse res) {
			// The text that has already been read is the result itself, so the entity is not read
			// a second time.
			return content;
		}
    	
    }
    
    /**
     * OnlineCallBack在执行返回Bitmap的请求时使用，无需实现onParseResponse（）解析请求结果。
     */
    public static abstract class CallBackBitmap extends OnlineCallBack<Bitmap>{

		@Override
		public Bitmap onParseResponse(String content, HttpResponse res) {
			// When reading the entity throws IOException, no bitmap is decoded and null is returned.
			byte[] data = null;
			try {
				data = EntityUtils.toByteArray(res.getEntity());
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			// decodeByteArray returns null when the bytes are not a decodable image, and the
			// override below turns that null into an error.
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap;
		}

		@Override
		void notifySucceed(String content, final HttpResponse res) {
			final Bitmap bitmap = onParseResponse(content, res);
			// Replaces the base behaviour so that a null bitmap, whether from a read failure or
			// from undecodable data, reaches onError instead of onSucceed(null).
			if (bitmap == null) {
				notifyError("获取bitmap对象失败");
				return;
			}
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					onSucceed(bitmap);
				}
			});
		}
    }
    
}
