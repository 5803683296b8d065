/*
 * Sets the placeholder at once, then downloads and decodes the image on a new thread and posts the
 * bitmap back to the view's thread.
 */
package com.torlavan.pubgtool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** 图片加载：先显示占位图，再在后台线程取网址上的图片 */
public class GlideImgManager {
	public static void glideLoader(Context context, final String url, int placeholder, final ImageView imageView, int n) {
		imageView.setImageResource(placeholder);
		new Thread() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					// A null bitmap, from data that is not an image, leaves the placeholder
					// showing.
					if (bitmap != null)
						imageView.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
				} catch (IOException e) {
					// 取不到时保留占位图
				}
			}
		}.start();
	}
}
