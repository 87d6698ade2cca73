/*
 * Turns Android bitmaps into smaller or adjusted forms. It makes JPEG bytes that shrink by
 * lowering quality until they fit a byte limit, and Base64 text built from those bytes. It rotates
 * a bitmap and frees the source. It decodes a content URI in two passes: the first reads only the
 * bounds, and the second decodes with a sample size chosen from them.
 */
package com.syritix.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	/**
	 * 专门用于将bitmap转化为String类型
	 * @param bitmap
	 * @param i
	 * @return
	 */
	public static String Bitmap2StrByBase64(Bitmap bitmap, int i) {
		byte[] bytes = compressImage(bitmap, i);
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
	
	
	/**
	 * 压缩Bitmap，使其大小尽量不超过i字节
	 * @param image
	 * @return
	 */
	public static byte[] compressImage(Bitmap image, int i) {  
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();//c重复复用baos，则每次循环开始前必须reset() 
	    // Quality starts at 50, so the loop can only go on to try 40, 30, 20, 10 and 0. At 0 it
	    // keeps the result even if that is still larger than i.
	    int options = 50;  
	    try {  
	        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//第一个参数 格式为JPEG const 
	    } catch (Exception e) {  
	    }
	    while (baos.toByteArray().length > i) {  //循环判断压缩后图片是否超过i:        
            // compress appends to the stream, so without reset each size check would also count
            // the earlier attempts.
            baos.reset();//清空baos        
            options -=10;//每次都减少10       
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中   
            if (options <= 0) {//如果压缩质量小于等于0
            	break;
            }
        }  
	    return baos.toByteArray();  
	}  
	
	
	/**
	 * 把bitmap旋转一定角度.
	 * @param bmp .
	 * @param degree .
	 * @return bitmap .
	 */
	public static Bitmap rotateBitmap(Bitmap bmp, float degree) {
		if (bmp == null) {
			return null;
		}
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		Matrix mtx = new Matrix();
		mtx.setRotate(degree);
		Bitmap destBmp = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, false);
		// createBitmap can return the source itself when nothing changes, and recycling it then
		// would destroy the result.
		if (destBmp.equals(bmp)) {
			return destBmp;
		}
		// The caller's bitmap is freed here, so it must not be used after a rotation that produced
		// a new one.
		bmp.recycle();
		return destBmp;
	}
	
	
	/**
	 * 提取系统图库 图片 专用 Bitmap 生成工具
	 * @param context
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static Bitmap getBitmapFormUri(Activity context, Uri uri)
			throws FileNotFoundException, IOException {
		InputStream input = context.getContentResolver().openInputStream(uri);
		BitmapFactory.Options optionsBitmap = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight and allocates no pixels. Both stay -1 when
		// the stream cannot be decoded, which returns null below.
		optionsBitmap.inJustDecodeBounds = true;
		optionsBitmap.inDither = true;
		optionsBitmap.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeStream(input, null, optionsBitmap);
		input.close();
		int w = optionsBitmap.outWidth;
		int h = optionsBitmap.outHeight;
		if (w == -1 || h == -1) {
			return null;
		}
		int scale = 1;
		float MaxRatio = 480f; // 最大宽度
		// Landscape images wider than 480 px and portrait images taller than 800 px get the
		// truncated ratio as sample size. For example, 1920x1080 gives 1920/480 = 4, and 3000x4000
		// gives 4000/800 = 5. Square images keep 1.
		if (w > h && w > MaxRatio) { // 如果图片宽度大于高度，并且宽度大于规定最大宽度
			scale = (int) (w / MaxRatio);
		} else if (w < h && h > MaxRatio * 5 / 3) { // 如果图片高度大于宽度，并且高度大于规定最大高度
			scale = (int) (h / (MaxRatio * 5 / 3));
		}
		if (scale <= 0) {
			scale = 1;
		}
		optionsBitmap = new BitmapFactory.Options();
		optionsBitmap.inSampleSize = scale;
		optionsBitmap.inDither = true;
		optionsBitmap.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// The bounds pass used up the first stream, so a fresh one is opened for the real decode.
		input = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, optionsBitmap);
		input.close();
		return bitmap;
	}
}
