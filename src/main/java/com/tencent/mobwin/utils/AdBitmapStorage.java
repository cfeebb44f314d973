/*
 * Keeps raw image bytes in one directory, on external storage when it is mounted and writable,
 * otherwise under the app's internal files directory. getStoragePath resolves that directory with
 * a trailing slash, and the save and read methods append a file name to it. Save methods replace
 * the named file, or the fixed FILE_NAME, with the given bytes. Read methods return that file's
 * bytes, or null when it is absent. Errors are printed and swallowed rather than thrown, so
 * callers only ever see null or a silent no-op.
 */
package com.tencent.mobwin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.tencent.mobwin.core.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 此类用于文件的存储
 */
public class AdBitmapStorage{

    public static final String FILE_NAME = "mobwin_location";
    public static final String ROOT_DIR = "/Tencent/MobWIN/";

	private static final String LOG_TAG = "OperateCard:";

    private AdBitmapStorage() {
    }
    
    /**
     * 获取存储
     * @param abPath  附加path
     * @return 路径
     */
    public static String getStoragePath(Context context, String abPath) {
    	String result = "";
    	// Both checks must pass; mounted but read-only external storage falls through to the
    	// internal directory.
    	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite()) {
    		File file = new File(Environment.getExternalStorageDirectory().getPath()+ abPath);
    		if (!file.exists()){
    			// The creation time is stored only when this call creates the directory, read from
    			// its modification time right after mkdirs.
    			file.mkdirs();
    			long create_time = file.lastModified();
    			SharedPreferences mobwinSP = context.getSharedPreferences("mobwin", Context.MODE_PRIVATE);
    			SharedPreferences.Editor mobwinED = mobwinSP.edit();
    			mobwinED.putLong("MOBWIN_FILE_CREATE_TIME", create_time);
    			mobwinED.commit();
    		}
    		result = file.getAbsolutePath();
    		// The trailing slash lets callers append a bare file name, e.g. SDdir + FILE_NAME.
    		if (!result.endsWith("/"))
    			result = result + "/";
    	}else{
    		// This branch neither checks nor creates the directory; the save methods create it
    		// with mkdirs.
    		String tmp = context.getFilesDir().getAbsolutePath();
    		if (!tmp.endsWith("/"))
    			tmp = tmp + "/";
    		// With ROOT_DIR, "/data/.../files" becomes "/data/.../files//Tencent/MobWIN/", and
    		// java.io.File collapses the doubled slash.
    		result = tmp + abPath;
    	}
    	return result;
    }
    
    /**
	 * 保存图片
	 * @param bitmapData
	 */
	public static void saveBitmap(Context context, byte[] bitmapData){
		try{
			// Writes under the fixed FILE_NAME, which readBitmap(Context) reads back.
			String SDdir = getStoragePath(context, ROOT_DIR);
			Logger.log(LOG_TAG, "saveAdBitmap 1:save bitmap:"+SDdir+FILE_NAME);
			File dir = new File(SDdir);
			FileOutputStream os = null; 
			try {
				// This mainly matters for the internal fallback path, which getStoragePath never
				// creates.
				if(!dir.exists()){
					dir.mkdirs();
				}
				File bit = new File(SDdir ,FILE_NAME);
				// Any earlier file is deleted and recreated, so no old bytes survive the write.
				if (bit.exists()){
					bit.delete();
				}
				bit.createNewFile();
				os = new FileOutputStream(bit);
				os.write(bitmapData);
				os.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				os.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存图片
	 * @param bitmapData
	 */
	public static void saveBitmap(String name, byte[] bitmapData, Context context){
		try{
			// Unlike the fixed-name overload, this one also records the creation time when it
			// creates the directory itself, including the internal fallback.
			String SDdir = getStoragePath(context, ROOT_DIR);
			Logger.log(LOG_TAG, "saveAdBitmap 1:save bitmap:"+SDdir+name);
			File dir = new File(SDdir);
			FileOutputStream os = null; 
			try {
				if(!dir.exists()){
					dir.mkdirs();     
					long create_time = dir.lastModified();
	    			SharedPreferences mobwinSP = context.getSharedPreferences("mobwin", Context.MODE_PRIVATE);
	    			SharedPreferences.Editor mobwinED = mobwinSP.edit();
	    			mobwinED.putLong("MOBWIN_FILE_CREATE_TIME", create_time);
	    			mobwinED.commit();
				}
				// The name is appended to the storage directory as given; readBitmap(String,
				// Context) must use the same name.
				File bit = new File(SDdir ,name);
				if (bit.exists()){
					bit.delete();
				}
				bit.createNewFile();
				os = new FileOutputStream(bit);
				os.write(bitmapData);
				os.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				os.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取保存的图片
	 * @return bmp
	 */
	public static byte[] readBitmap(Context context){
		try{
			String SDdir = getStoragePath(context, ROOT_DIR);
			String bitmapPath = SDdir + FILE_NAME;
			Logger.log(LOG_TAG, "readAdBitmap 1:read bitmap:"+bitmapPath);
			File file = new File(bitmapPath);
			byte[] data = null;
			try{
				// A missing file yields null, so callers must check for null before decoding.
				if (!file.exists()){   
					data = null;
				}else{
					DataInputStream in = null;
					try {
						in = new DataInputStream(new FileInputStream(file));
						// The buffer is sized from available(), the bytes left in the freshly
						// opened file, and filled by one read call.
						data = new byte[in.available()];
						in.read(data);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						data = null;
					}catch(IOException e){
						e.printStackTrace();
					}finally{
						in.close();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				data = null;
			}
			return data;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 读取保存的图片
	 * @param name  图片name
	 * @return bmp
	 */
	public static byte[] readBitmap(String name, Context context){
		try{
			String SDdir = getStoragePath(context, ROOT_DIR);
			// The path is built the same way as in saveBitmap(String, byte[], Context).
			String bitmapPath = SDdir + name;
			Logger.log(LOG_TAG, "readAdBitmap 1:read bitmap:"+bitmapPath);
			File file = new File(bitmapPath);
			byte[] data = null;
			try{
				if (!file.exists()){   
					data = null;
				}else{
					DataInputStream in = null;
					try {
						in = new DataInputStream(new FileInputStream(file));
						data = new byte[in.available()];
						in.read(data);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						data = null;
					}catch(IOException e){
						e.printStackTrace();
					}finally{
						in.close();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				data = null;
			}
			return data;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

}
