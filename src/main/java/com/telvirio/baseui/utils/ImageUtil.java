/*
 * Static helpers that load images into ImageViews through Glide and recolor drawable resources
 * looked up by name in the app package. The URL loaders first check the string with isImgUrl and
 * do nothing if it fails; loaders given a Drawable or a File skip that check.
 */
package com.telvirio.baseui.utils;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUtil {
    public static void loadGit(ImageView iv, String url) {
    }

    /**
     * Wraps the drawable with DrawableCompat so tinting works across API levels, then tints it
     * with the parsed color; an unknown name gives id 0, and getDrawable throws.
     */
    public static Drawable tintDrawable(Context context, String resName, String color) {

        Drawable drawable = context.getResources().
                getDrawable(ImageUtil.resourceId(context,resName,"drawable"));
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable,Color.parseColor(color));
        return wrappedDrawable;
    }

    /**
     * 用指定颜色填充图片的不透明区域
     */
    public static Drawable getColorDrawable(Context context, String resName, String color){
        Drawable originDrawable = context.getResources().getDrawable(resourceId(context,resName,"drawable"));

        int colorValue = Color.parseColor(color);
        // Only bitmap-backed drawables pass this cast; vector or shape resources fail it.
        Bitmap originalBitmap = ((BitmapDrawable) originDrawable).getBitmap();

        Bitmap mutableBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        paint.setColor(colorValue);
        // extractAlpha keeps only the alpha channel, so every opaque pixel is painted in the
        // paint's color and transparency is kept; for example, a pixel at half alpha becomes the
        // color at half alpha.
        canvas.drawBitmap(originalBitmap.extractAlpha(), 0f, 0f, paint);

        return new BitmapDrawable(context.getResources(), mutableBitmap);
    }



    /**
     * 根据资源名称和类型获取资源 id
     */
    public static int resourceId(Context context, String name, String type) {
        // Returns 0 when no resource of that name and type exists in the app package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
    public static void loadImage(ImageView iv, String url) {
        if (!isImgUrl(url)){
            return;
        }
        // Glide ties the request to the lifecycle of the view's context.
        Glide.with(iv.getContext()).load(url).into(iv);
    }
    public static void loadGit(ImageView iv, String url, int limit) {
    }
    public static void loadImage(ImageView iv, String url, int limit) {
        if (!isImgUrl(url)){
            return;
        }
    }
    public static void loadImage(ImageView iv, Drawable drawable) {
        Glide.with(iv.getContext()).load(drawable).into(iv);
    }
    public static void loadImage(ImageView iv, File file) {
        Glide.with(iv.getContext()).load(file).into(iv);
    }
    public static void loadImage(Fragment fragment, ImageView iv, String url) {
        if (!isImgUrl(url)){
            return;
        }
        // Tying the request to the fragment makes Glide pause and clear it along with the
        // fragment's lifecycle.
        Glide.with(fragment).load(url).into(iv);
    }

    public static void loadGit(ImageView iv, int limit) {
    }
    public static boolean isImgUrl(String url) {
        // Null, empty or whitespace-only strings are rejected before the pattern runs.
        if (url == null ||url.trim().length() == 0){
            return false;
        }
        // matches() needs the whole string to match, so the URL must end in one of these lowercase
        // extensions: "a/b.png" passes, while "a/b.png?x=1" and "a/b.PNG" fail.
        String imagePattern = ".*?(gif|jpeg|png|jpg|bmp)";
        Pattern p = Pattern.compile(imagePattern);
        Matcher m = p.matcher(url);
        return m.matches();
    }
}
