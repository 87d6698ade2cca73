/*
 * Renders Android views off screen into bitmaps. Most get methods inflate a layout and fill its
 * text through Tools.convertToCurrentLanguage. layoutView then sizes the view to an exact width
 * and a content height of up to 10000 px, and loadBitmapFromView draws it at that size.
 * getPicWithView instead lays the view out in a task given to AppUtils.runOnUI and polls until the
 * view has a size. It then draws onto a bitmap whose height is the dip2px value of 260, doing the
 * drawing on the UI thread. The instance's finish flag, set through setFinish, stops that polling
 * and makes the call return null.
 */
package com.syritix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.tools.Tools;

import java.util.concurrent.CountDownLatch;

public class BitmapUtils{
	
	
	
	/**
	 * loadBitMap reads this flag to stop polling, and nothing here clears it. After
	 * setFinish(true), later getPicWithView calls on this instance return null until it is reset.
	 */
	private boolean finish = false;

	/**
	 * 获取 订阅章节图片
	 * @param context
	 */
	public  Bitmap getPic(Context context,int wid,int physicaleight) {
		View select = LayoutInflater.from(context).inflate(R.layout.dingyue, null, false);
		//------纯净版阅读------
		TextView chunjiangbanyuedu = (TextView) select.findViewById(R.id.chunjiangbanyuedu);
		chunjiangbanyuedu.setText(Tools.convertToCurrentLanguage("------纯净版阅读------"));
		//点击下方按钮进入下一页
		TextView chunjiangban = (TextView) select.findViewById(R.id.chunjiangban);
		chunjiangban.setText(Tools.convertToCurrentLanguage("点击下方按钮进入下一页"));
		//无广告阅读
		TextView wuguang = (TextView) select.findViewById(R.id.wuguangg);
		wuguang.setText(Tools.convertToCurrentLanguage("无广告阅读"));
		//继续阅读
		TextView jixu = (TextView) select.findViewById(R.id.jixu);
		jixu.setText(Tools.convertToCurrentLanguage("继续阅读"));
		// A freshly inflated view is 0x0, and loadBitmapFromView takes the bitmap size from the
		// view, so layout must come first.
		layoutView(select, wid, physicaleight);
		try{
			// Runtime.gc only asks the VM to collect before the full-size bitmap is allocated; it
			// may do nothing.
			Runtime.getRuntime().gc();
			Log.e("获取订阅试图手动调用GC", "手动调用GC");
		}catch(Exception e){
			e.printStackTrace();
		}
		return loadBitmapFromView(select);
	}

	/**
	 * 获取 vip图片
	 * @param context
	 * @param wid
	 * @param physicaleight
	 * @return
	 */
	public Bitmap getVipBookBitmap(Context context,int wid,int physicaleight){
		View select = LayoutInflater.from(context).inflate(R.layout.dingyue2, null, false);
		TextView tv_intro1 = (TextView) select.findViewById(R.id.tv_intro1);
		tv_intro1.setText(Tools.convertToCurrentLanguage("本书为新引进的vip专享书籍"));

		TextView tv_intro2 = (TextView) select.findViewById(R.id.tv_intro2);
		tv_intro2.setText(Tools.convertToCurrentLanguage("后续章节需开通会员才可阅读"));

		TextView tv_huiyuantequan = (TextView) select.findViewById(R.id.tv_huiyuantequan);
		tv_huiyuantequan.setText(Tools.convertToCurrentLanguage("————会员特权————"));

		TextView tv_m1 = (TextView) select.findViewById(R.id.tv_m1);
		tv_m1.setText(Tools.convertToCurrentLanguage("好书随心看"));

		TextView tv_m2 = (TextView) select.findViewById(R.id.tv_m2);
		tv_m2.setText(Tools.convertToCurrentLanguage("阅读无广告"));

		TextView tv_m3 = (TextView) select.findViewById(R.id.tv_m3);
		tv_m3.setText(Tools.convertToCurrentLanguage("下载次数"));

		TextView tv_m4 = (TextView) select.findViewById(R.id.tv_m4);
		tv_m4.setText(Tools.convertToCurrentLanguage("上下键翻页"));

		TextView tv_free = (TextView) select.findViewById(R.id.tv_free);
		tv_free.setText(Tools.convertToCurrentLanguage("去看免费小说"));

		TextView tv_openvip = (TextView) select.findViewById(R.id.tv_openvip);
		tv_openvip.setText(Tools.convertToCurrentLanguage("开通VIP看全本"));


		layoutView(select, wid, physicaleight);
		try{
			Runtime.getRuntime().gc();
			Log.e("获取订阅试图手动调用GC", "手动调用GC");
		}catch(Exception e){
			e.printStackTrace();
		}
		return loadBitmapFromView(select);
	}
	
	/**
	 * 获取 去广告图片
	 * @param context
	 */
	public Bitmap getQuguangg(Context context,int wid,int physicaleight) {
		View select = LayoutInflater.from(context).inflate(R.layout.quguanggao, null, false);
		TextView tv_guanggao = (TextView) select.findViewById(R.id.tv_guanggao);
		tv_guanggao.setText(Tools.convertToCurrentLanguage("关闭广告"));
		if(select==null){
			return null;
		}
		layoutView(select, wid, physicaleight);
		try{
			Runtime.getRuntime().gc();
			Log.e("获取订阅试图手动调用GC", "手动调用GC");
		}catch(Exception e){
			e.printStackTrace();
		}
		return loadBitmapFromView(select);
	}
	public Bitmap getVidio(Context context,int wid,int physicaleight) {
		View select = LayoutInflater.from(context).inflate(R.layout.vidio_quguangg, null, false);
		TextView video_quguanggao_tv = (TextView) select.findViewById(R.id.vidio_quguanggao_tv);
		SharedPreferences sharedPreferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
		// A non-empty label stored under reader_btnname in the gdt_ad_info preferences replaces
		// the default text. A missing key reads as empty and falls back to the default.
		String reader_btnname = sharedPreferences.getString("reader_btnname", "");
		if (!TextUtils.isEmpty(reader_btnname)){
			video_quguanggao_tv.setText(Tools.convertToCurrentLanguage(reader_btnname));
		}else {
			video_quguanggao_tv.setText(Tools.convertToCurrentLanguage("看视频免15分钟广告"));
		}
		
		if(select==null){
			return null;
		}
		layoutView(select, wid, physicaleight);
		try{
			Runtime.getRuntime().gc();
			Log.e("获取订阅试图手动调用GC", "手动调用GC");
		}catch(Exception e){
			e.printStackTrace();
		}
		return loadBitmapFromView(select);
	}
	
	public Bitmap getPicAd(View select,int wid,int physicaleight) {
		layoutView(select, wid, physicaleight);
		try{
			Runtime.getRuntime().gc();
			Log.e("获取订阅试图手动调用GC", "手动调用GC");
		}catch(Exception e){
			e.printStackTrace();
		}
		return loadBitmapFromView(select);
	}
	
	public boolean isFinish() {
		return finish;
	}
	
	public void setFinish(boolean finish) {
		this.finish = finish;
	}
	
	public static Bitmap drawableToBitmap(Drawable drawable) {

		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();

		// Opaque drawables get RGB_565, with no alpha and half the memory; others need ARGB_8888.
		// The intrinsic size must be positive, because createBitmap rejects the -1 that drawables
		// without one report.
		Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);
		// draw paints within the bounds, so setting them to the full bitmap makes the drawable
		// fill it.
		drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
		drawable.draw(canvas);

		return bitmap;
	}

	public Bitmap getPicWithView(Context context, View select, final int wid, final int physicaleight) {
		// layoutView1 hands its layout to the UI thread without waiting. loadBitMap then polls the
		// view from the calling thread until that layout has given it a size.
		layoutView1(select, wid, physicaleight);
		return loadBitMap(select,wid,physicaleight);
	}
	

	public Bitmap getPicWithView2(Context context, View select, final int wid, final int physicaleight) {
		if(select == null){
			return null;
		}
		try{
			// This layout is replaced: loadBitMap2 lays the view out again at its own width and
			// height before drawing.
			select.layout(0, 0, wid, DensityUtil.dip2px(select.getContext(), 300.0f));
		}catch(Exception e){
		}
		return loadBitMap2(select,wid,physicaleight);
	
	
	}
	
	
	/**
	 * 第1步：给view布局
	 * @param view
	 * @param wid
	 * @param h
	 */
	private void layoutView(View view,int wid ,int h) {
		if(view==null){
			return ;
		}
		try{
			// The final size comes from measure. Width is forced to wid and height wraps the
			// content up to 10000 px, so h does not cap the result. Exceptions are swallowed,
			// leaving the earlier size.
			view.layout(0, 0, wid, h);
			int measuredWidth = View.MeasureSpec.makeMeasureSpec(wid, View.MeasureSpec.EXACTLY);  
			int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST); 
			view.measure(measuredWidth, measuredHeight);
			Log.e(view.getMeasuredWidth()+"",view.getMeasuredHeight()+"");
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}catch(Exception e){
		}

	}

	private Bitmap loadBitmapFromView(View v) {
		if(v == null){
			return null;
		}
		int w = v.getWidth();
		int h = v.getHeight();
		Bitmap bmp = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		// The bitmap is exactly the view's current size, so layoutView must have run before this.
		v.layout(0, 0, w, h);
		v.draw(c);

		return bmp;
	}
	
	private Bitmap loadBitMap2(final View v2, final int wid, final int physicaleight) {
		if(v2 == null){
			return null;
		}
		// Size is the screen width less Utils.dipTopx(30), by the dip2px value of 260; the wid and
		// physicaleight arguments do not change it.
		int screenWidth = DensityUtil.getScreenW(v2.getContext());
		int width = screenWidth-Utils.dipTopx(30);
		final int gei = DensityUtil.dip2px(v2.getContext(),260);
		Log.e("试图高度："+gei, "宽度"+width);
		try{
			Runtime.getRuntime().gc();
			Log.e("手动调用GC", "手动调用GC");
		}catch(Exception e){
			e.printStackTrace();
		}
		final int wid2 = width;
		// ARGB_4444 keeps transparency at half the memory of ARGB_8888, with less colour depth;
		// loadBitMap uses RGB_565, which drops alpha.
		final Bitmap bmp = Bitmap.createBitmap(wid2, gei, Config.ARGB_4444);
		final Canvas c = new Canvas(bmp);

		// Views are laid out and drawn on the UI thread. The canvas wraps bmp, so drawing fills
		// the bitmap returned below.
		runOnUIAndWait(new Runnable() {
			@Override
			public void run() {
				try{
					v2.layout(0, 0, wid2, gei);
					v2.draw(c);
				}catch(Exception e){
				}
			}
		});
		return bmp;
	}

	private Bitmap loadBitMap(final View v2, final int wid, final int physicaleight) {
		int w = v2.getWidth();
		int h = v2.getHeight();
		// 等待UI线程完成布局，直到拿到有效的宽高或被终止
		while (h <= 0 && !finish) {
			// Each poll posts another layoutView1 pass and reads the size again. The loops end
			// once height and then width are positive, or as soon as finish is true.
			Log.i("", "loadBitMap: 高度为"+h);
			View layoutView = layoutView1(v2,wid,physicaleight);
			h = layoutView.getHeight();
		}
		while (w <= 0 && !finish) {
			Log.i("", "loadBitMap: 宽度为"+w);
			View layoutView = layoutView1(v2,wid,physicaleight);
			w = layoutView.getWidth();
		}
		if (finish) {
			return null;
		}
		Log.e("试图高度："+h, "宽度"+w);
		// Only the measured width w sets the bitmap size. The height is always the dip2px value of
		// 260, so content taller than that is clipped at the bottom.
		final int gei = Utils.dip2px(v2.getContext(),260);// 获取高度
		try{
			Runtime.getRuntime().gc();
			Log.e("手动调用GC", "手动调用GC");
		}catch(Exception e){
			e.printStackTrace();
		}
		final int wid2 = w;// 获取宽度
		final Bitmap bmp = Bitmap.createBitmap(wid2, gei, Config.RGB_565);
		final Canvas c = new Canvas(bmp);

		runOnUIAndWait(new Runnable() {
			@Override
			public void run() {
				try {
					v2.layout(0, 0, wid2, gei);
					v2.draw(c);
				} catch (Exception e) {
				}
			}
		});
		return bmp;
	}
	
	/**
	 * 获取试图宽高
	 * @param v2
	 * @param wid
	 * @param physicaleight
	 * @return
	 */
	private View layoutView1(final View v2, final int wid, final int physicaleight) {
		// The layout runs in the task handed to AppUtils.runOnUI and is not awaited, so the
		// returned view may not have its new size yet.
		AppUtils.runOnUI(new Runnable() {
			@Override
			public void run() {
				try{
					v2.layout(0, 0, wid, physicaleight);
					int farWid = View.MeasureSpec.makeMeasureSpec(wid, View.MeasureSpec.EXACTLY);
					int h200 = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
					v2.measure(farWid, h200);
					v2.layout(0, 0, v2.getMeasuredWidth(), v2.getMeasuredHeight());
				}catch(Exception e){
				}
				
			}
		});
		
		
		
	
		return v2;
	}

	private void runOnUIAndWait(final Runnable task) {
		final CountDownLatch latch = new CountDownLatch(1);
		AppUtils.runOnUI(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					// Counting down in finally releases the waiting thread even when the task
					// throws.
					latch.countDown();
				}
			}
		});
		// On the main thread this returns without waiting, because blocking there could stop the
		// task from ever running. Whether drawing has finished by then depends on how
		// AppUtils.runOnUI schedules it.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			return;
		}
		try {
			latch.await();
		} catch (InterruptedException e) {
			// An interrupt ends the wait early and restores the interrupt status, so the bitmap
			// may be returned before it has been drawn.
			Thread.currentThread().interrupt();
		}
	}

	public Bitmap getPic3(View v) {

		// No layout is done here, so v must already be laid out. Anything outside screen width by
		// the dip2px value of 300 is clipped.
		Bitmap b = Bitmap.createBitmap(DensityUtil.getScreenW(v.getContext()), DensityUtil.dip2px(v.getContext(), 300f),
				Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);
		return b;
	}

}
