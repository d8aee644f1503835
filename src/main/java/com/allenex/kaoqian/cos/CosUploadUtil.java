/*
 * Uploads byte arrays or bitmaps to a Tencent Cloud COS bucket as RxJava Observables that emit the
 * object's access URL. A single lazily created instance holds one CosXmlSimpleService, configured
 * for HTTPS in a fixed region. uploadBitMap compresses on an IO thread and chains into uploadData,
 * which performs the blocking put.
 */
package com.allenex.kaoqian.cos;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class CosUploadUtil {
	private static final String REGION = "ap-beijing";
	private static final String BUCKET_NAME = "YOUR_BUCKET_NAME";
	private static volatile CosUploadUtil INSTANCE;
	private static final String TAG = "CosUploadUtil";

	private CosXmlSimpleService mCosXmlService;

	private CosUploadUtil(Application application) {
		initTencentCos(application);
	}

	/**
	 * Double-checked locking on the volatile field creates the instance once; the Application
	 * passed on later calls is ignored.
	 */
	public static CosUploadUtil getInstance(Application context) {
		if (INSTANCE == null) {
			synchronized (CosUploadUtil.class) {
				if (INSTANCE == null) {
					INSTANCE = new CosUploadUtil(context);
				}
			}
		}
		return INSTANCE;
	}

	private void initTencentCos(Application application) {
		//创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
		CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
				.setRegion(REGION)
				.isHttps(true) // 使用 https 请求
				.builder();

		// 使用固定密钥初始化
		ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(
				"YOUR_SECRET_ID" ,
				"YOUR_SECRET_KEY",
				300);

		// 初始化 CosXmlService, 使用 application 的 context 作为参数传递。
		mCosXmlService = new CosXmlSimpleService(application, serviceConfig, credentialProvider);
	}

	public Observable<String> uploadData(byte[] data, String cosPath, String fileName) {
		Log.i(TAG, "uploadData()");
		// The put runs synchronously inside map, on whatever thread subscribes, because this
		// method sets no scheduler.
		return Observable.just(data).map(new Function<byte[], String>() {
			@Override
			public String apply(byte[] bytes) throws Exception {
				// data 为二进制文件 bytes 数组
				PutObjectRequest putObjectRequest = new PutObjectRequest(BUCKET_NAME, cosPath + fileName, data);
				Log.i(TAG, "putObjectRequest()");

				// 返回访问链接
				return mCosXmlService.putObject(putObjectRequest).accessUrl;
			}
		});
	}

	public Observable<String> uploadBitMap(Bitmap bitmap, String cosPath, String fileName) {
		return Observable.just(bitmap)
				.map(new Function<Bitmap, byte[]>() {
					@Override
					public byte[] apply(Bitmap bitmap) throws Exception {
						//将Bitmap转换为字节数组
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// compress returns false when encoding fails. The PNG retry then writes
						// into the same stream, and Android ignores the quality value for PNG.
						if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)) {
							bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
						}
						return baos.toByteArray();
					}
				})
				.subscribeOn(Schedulers.io())
				.flatMap(new Function<byte[], Observable<String>>() {
					@Override
					public Observable<String> apply(byte[] bytes) throws Exception {
						//进行网络请求
						return uploadData(bytes, cosPath, fileName);
					}
				});
	}

	public static String getRandomName(String type) {
		// For example, type "jpg" yields a random UUID followed by ".jpg", so type should not
		// include the dot.
		return UUID.randomUUID().toString() + "." + type;
	}
}
