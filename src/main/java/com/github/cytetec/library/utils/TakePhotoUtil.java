/*
 * Launches the camera, gallery picker or system crop screen for a result, then turns the returned
 * image into a cache-directory file and uploads it on a background thread. paizhao and xiangce
 * start activities with the TYPE_* request codes. The host activity must pass its onActivityResult
 * arguments to getBitMapForResult, which branches on the same codes. A camera capture and its
 * later crop share the fixed file temp.png in the cache directory, while gallery and crop results
 * go to files named by the current time in milliseconds. Load failures and upload outcomes reach
 * the caller only through the supplied Handler.
 */
package com.github.cytetec.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.belbeza.ARequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TakePhotoUtil {
	/**
	 * Request codes passed to startActivityForResult and matched again in getBitMapForResult;
	 * TYPE_CUT sends either source into the crop step, which answers with TYPE_CUT_RESULT.
	 */
	public static final int TYPE_PAIZHAO = 1;
	public static final int TYPE_XIANGCE = 2;
	public static final int TYPE_CUT = 3;
	public static final int TYPE_CUT_RESULT = 4;

	private static DisplayImageOptions options;

	static{
		// RGB_565 decodes at two bytes per pixel instead of four for ARGB_8888, halving the memory
		// of bitmaps loaded before upload at the cost of alpha.
		options = new DisplayImageOptions.Builder()  
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.build();
	}

	// 从拍照开始
	public static void paizhao(Activity activity, boolean isCut) {
		// The camera writes into the cache directory, so capture is refused with a toast when
		// external storage is not mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = StorageUtils.getCacheDirectory(activity);
			file = new File(file, "temp.png");
			// Deleting first gives the camera an empty temp.png; if the delete failed the file
			// still exists, and the else branch tries deleting again instead of creating it.
			file.delete();
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			} else {
				file.delete();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to temp.png, which the
			// TYPE_PAIZHAO and TYPE_CUT branches of getBitMapForResult read back by the same path.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(file));
			activity.startActivityForResult(intent, isCut ? TYPE_CUT
					: TYPE_PAIZHAO);
		} else {
			ToastUtils.toast(activity, "请确认已经插入SD卡");
		}
	}

	// 从相册开始
	public static void xiangce(Activity activity, boolean isCut) {
		// 激活系统图库，选择一张图片
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, isCut ? TYPE_CUT : TYPE_XIANGCE);
	}

	/* 处理拍照、相册、裁剪的返回结果 */
	public static void getBitMapForResult(final Activity editActivity, int requestCode, Intent data, final String type, final Handler handler) {
		// For a camera result, temp.png is decoded through ImageLoader first, so an unreadable
		// capture reports failure to the handler instead of being uploaded.
		if (requestCode == TYPE_PAIZHAO) { 
			File cacheDir = StorageUtils.getCacheDirectory(editActivity);
			final File file = new File(cacheDir, "temp.png");
			ImageLoader.getInstance().loadImage("file://" + file.getAbsolutePath(), options, new ImageLoadingListener(){
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					updateFail(handler,	"图片加载失败，请重试");
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					ByteArrayOutputStream compressed = compressImage(loadedImage);
					compressed.toByteArray();
					try {
						compressed.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// recycle frees the pixel memory, which is safe only once compressImage has
					// finished reading the bitmap.
					loadedImage.recycle();
					ToastUtils.toast(editActivity, "正在上传...");
					final File uFile = file;
					// The upload runs on a new thread, off the thread delivering this callback;
					// type becomes the belong field, and toAlbum is sent as "0" with no albumId.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 调用服务器的上传接口，把照片上传到服务器
							try {
								upLoadImg(uFile, type, handler, "0", null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					updateFail(handler,	"图片上传取消，请重试");
				}
			});
		} else if (requestCode == TYPE_XIANGCE) {
			// A cancelled picker returns null data, and then nothing is sent to the handler.
			if (data == null) {
				return;
			}
			final Uri uri = data.getData();
			// The picked content is copied into the cache directory and that copy is uploaded.
			final File uFile = new File(StorageUtils.getCacheDirectory(editActivity), System.currentTimeMillis() + "");
			ImageLoader.getInstance().loadImage(uri.toString(), options, new ImageLoadingListener(){
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					updateFail(handler,	"图片加载失败，请重试");
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					ByteArrayOutputStream compressed = compressImage(loadedImage);
					compressed.toByteArray();
					try {
						compressed.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					loadedImage.recycle();
					ToastUtils.toast(editActivity, "正在上传...");
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 调用服务器的上传接口，把照片上传到服务器
							try {
								// The copy runs on the worker thread because it streams the whole
								// content through the content resolver before upLoadImg reads the
								// file.
								copyUri(editActivity, uri, uFile);
								upLoadImg(uFile, type, handler, "0", null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					updateFail(handler,	"图片上传取消，请重试");
				}
			});
		} else if (requestCode == TYPE_CUT) {  
			// A camera started with EXTRA_OUTPUT can return no data Intent, so null is taken to
			// mean the shot in temp.png; otherwise the picked content Uri is cropped.
			if(data == null){
				File file = StorageUtils.getCacheDirectory(editActivity);
				file = new File(file, "temp.png");
				startPhotoZoom(editActivity, Uri.fromFile(file));
			}else{
				startPhotoZoom(editActivity, data.getData());  
			}
		} else if (requestCode == TYPE_CUT_RESULT) { 
			// 取出返回的结果，结果是Bitmap
			if (data == null) {
				return;
			}
			// The cropped bitmap arrives in the extras under "data" because startPhotoZoom sets
			// return-data, and it is saved to a timestamp-named cache file.
			Bundle bundle = data.getExtras();   
			File file = StorageUtils.getCacheDirectory(editActivity);
			final File uFile = new File(file, System.currentTimeMillis() + "");
			// Without extras nothing is uploaded and the handler gets no message.
			if (bundle != null) {  
				Bitmap bmp = bundle.getParcelable("data");  
				ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);
				baos.toByteArray();
				FileOutputStream bos = null; 
				try {
					bos = new FileOutputStream(uFile);
					// The bitmap is compressed a second time, now into the file, so uFile holds
					// the quality-75 JPEG that is uploaded.
					bmp.compress(Bitmap.CompressFormat.JPEG, 75, bos);
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ToastUtils.toast(editActivity, "正在上传...");
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 调用服务器的上传接口，把照片上传到服务器
						try {
							upLoadImg(uFile, type, handler, "0", null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}  
		}
	}

	/** 
	 * 调用系统裁剪功能 
	 */  
	private static void startPhotoZoom(Activity activity, Uri uri) {  
		// The crop screen is asked for a 1:1 selection scaled to 300x300 and, through return-data,
		// for the bitmap itself in the result extras, which the TYPE_CUT_RESULT branch reads.
		Intent intent = new Intent("com.android.camera.action.CROP");  
		intent.setDataAndType(uri, "image/*");  
		// 裁剪  
		intent.putExtra("crop", "true");  
		// 裁剪比例  
		intent.putExtra("aspectX", 1);  
		intent.putExtra("aspectY", 1);  
		// 输出尺寸，并返回数据  
		intent.putExtra("outputX", 300);  
		intent.putExtra("outputY", 300);  
		intent.putExtra("return-data", true);  

		intent.putExtra("noFaceDetection", true);  
		activity.startActivityForResult(intent, TYPE_CUT_RESULT);  
	}  

	/** 
	 *  上传文件到服务器
	 * @param file 要上传的文件，这里是图片
	 * @param userId 上传接口的belong参数
	 * @param handler Handler，通知上传的结果
	 */
	public static void upLoadImg(File file, String userId, Handler handler, String toFaceCardWebsite, String shareAlbumIds) throws Exception {
		// Post请求
		try {
			handler.getLooper();

			// Looper.prepare gives the calling thread a message queue; every call site here runs
			// on a fresh thread, and a second prepare on the same thread would throw, which the
			// catch below logs.
			Looper.prepare();
			// 构造form表单
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("belong", userId);
			paramsMap.put("toAlbum", toFaceCardWebsite);
			if(shareAlbumIds != null){
				paramsMap.put("albumId", shareAlbumIds);
			}

			Map<String, String> infoPair = new HashMap<String, String>();
			infoPair.put("file", file.getAbsolutePath());

			// The form fields and the map of file part names to paths go to ARequest.formUpload
			// together with the handler.
			ARequest.formUpload(null, paramsMap, infoPair, "", handler);
		} catch (Exception e) {
			Log.w("PhotoUpload", e.getMessage());
		}
	}

	/**
	 * 上传多个文件到服务器
	 */
	public static void upLoadImgs(ArrayList<File> listFile, String uuid,
			Handler handler, String toFaceCardWebsite, String shareAlbumIds) throws Exception {
		// Post请求
		try {
			handler.getLooper();

			// The same thread rule as in upLoadImg applies: prepare throws if this thread already
			// has a Looper, and the catch below logs that exception.
			Looper.prepare();
			// 构造form表单
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("belong", uuid);
			paramsMap.put("toAlbum", toFaceCardWebsite);
			if(shareAlbumIds != null){
				paramsMap.put("albumId", shareAlbumIds);
			}

			Map<String, String> infoPair = new HashMap<String, String>();
			for(File file : listFile){
				// Each file gets its own part, named file0, file1, ... by its place in the list.
				infoPair.put("file" + infoPair.size(), file.getAbsolutePath());
			}

			ARequest.formUpload(null, paramsMap, infoPair, "", handler);
		} catch (Exception e) {
			Log.w("PhotoUpload", e.getMessage());
		}   
	}

	/*
	 * 此方法是对已有Bitmap进行操作，没有拿文件
	 */
	private static ByteArrayOutputStream compressImage(Bitmap image) {  
		// Starts at quality 100, and while the JPEG exceeds 1000 KB it re-encodes at 100, 90, 80
		// and so on; after the pass at 10, options reaches 0 and the loop stops, so the result can
		// still exceed the limit. Example: a 1500 KB first encode that drops to 900 KB at 80 ends
		// after three re-encodes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
		int options = 100;  
		while ( baos.toByteArray().length / 1024>1000) {  
			baos.reset();  
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);  
			options -= 10; 
			if(options<=0)break;
		}  
		return baos;
	}  

	// 压缩到约20000KB以内
	public static ByteArrayOutputStream compressImage_2(Bitmap image) {  
		// This is the same loop as compressImage with a 20000 KB limit; integer division by 1024
		// means a 20,480,000-byte stream still passes, since it gives exactly 20000.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
		int options = 100;  
		while ( baos.toByteArray().length / 1024>20000) {  
			baos.reset();  
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);  
			options -= 10; 
			if(options<=0)break;
		}  
		return baos;
	}  

	/**
	 * Streams the Uri's bytes into dest in 8192-byte chunks until read returns -1; finally closes
	 * both streams even when a read or write throws, and the IOException still reaches the caller.
	 */
	private static void copyUri(Activity activity, Uri uri, File dest) throws IOException {
		InputStream in = activity.getContentResolver().openInputStream(uri);
		FileOutputStream out = new FileOutputStream(dest);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * Sends REQUEST_ERROR with the text as obj to the handler's target, so load failures arrive
	 * through the same Handler that the uploads are given.
	 */
	private static void updateFail(final Handler handler, String messageInfo) {
		Message msg = handler.obtainMessage();
		msg.what = ARequest.REQUEST_ERROR;
		msg.obj = messageInfo;
		msg.sendToTarget();
	}
}
