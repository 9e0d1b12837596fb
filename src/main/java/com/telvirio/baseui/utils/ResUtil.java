/*
 * Looks up resource ids and values by name at runtime, always in the package from
 * context.getPackageName(). Most methods wrap Resources.getIdentifier with a fixed resource type.
 * The value getters (getColor, getString, getDrawable, getColorStateList) pass that id straight to
 * the matching Resources or Context call. getStyleable and getStyleableArray instead read fields
 * of the app's generated R class through reflection.
 */
package com.telvirio.baseui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

public class ResUtil {
    /**
     * getIdentifier returns 0 rather than throwing when no anim of this name exists.
     */
    public static int getAnimId(Context context, String animIdName) {
        return context.getResources()
                .getIdentifier(animIdName,
                        "anim", context.getPackageName()
                );
    }
        public static
        int [] getAttrArray(Context context, String attrIdName) {
            // Puts the single attr id in a one-element array, the form obtainStyledAttributes
            // takes for its attrs argument.
            return new int[]{getAttrId(context, attrIdName)};
    }

    public static
    int getAttrId(Context context, String attrIdName) {
        return context.getResources()
                .getIdentifier(attrIdName,
                        "attr", context.getPackageName()
                );
    }

    public static int getColor(Context context, String colorIdName) {
        // An unknown name gives id 0, which makes getColor throw Resources.NotFoundException.
        return context.getColor(context.getResources().getIdentifier(colorIdName,
                "color", context.getPackageName()));
    }
    public static int getColorId(Context context, String colorIdName) {
        return   context.getResources().getIdentifier(colorIdName,
                "color", context.getPackageName());
    }

    public static ColorStateList getColorStateList(Context context, String colorIdName) {
        // Resolves against the context's theme, so theme attribute references inside the color
        // state list get filled in.
        return context.getResources().getColorStateList(getColorId(context,colorIdName),context.getTheme());
    }
    public static Drawable getDrawable(Context context, String drawIdName) {
        // Uses the getDrawable overload that takes no theme; an unknown name gives id 0 and
        // throws.
        return context.getResources().getDrawable(context.getResources()
                .getIdentifier(drawIdName,
                        "drawable", context.getPackageName()
                )
        );
    }
    public static int getDrawableId(Context context, String drawableIdName) {
        return  context.getResources()
                .getIdentifier(drawableIdName,
                        "drawable", context.getPackageName()
                );

    }
    public static int getFontId(Context context, String fontIdName) {
        return context.getResources()
                .getIdentifier(fontIdName,
                        "font", context.getPackageName()
                );
    }

    public static int getId(Context context, String idName) {
        return  context.getResources()
                .getIdentifier(idName,
                        "id", context.getPackageName()
                );
    }

    public static
    int getLayoutId(Context context, String layoutIdName) {
        return context.getResources()
                .getIdentifier(layoutIdName,
                        "layout", context.getPackageName()
                );
    }
    public static int getMipmapId(Context context, String idName) {
        return context.getResources()
                .getIdentifier(idName,
                        "mipmap", context.getPackageName()
                );
    }
    public static int getRawId(Context context, String idName) {
        return context.getResources()
                .getIdentifier(idName,
                        "raw", context.getPackageName()
                );
    }
    public static String getString(Context context, String strId) {
        // Id 0 from an unknown name is passed on, so getString throws Resources.NotFoundException.
        return context.getResources().getString(context.getResources()
                .getIdentifier(strId,
                        "string",context.getPackageName()


                ));
    }
    public static  int getStringId(Context context, String strId) {
        return context.getResources()
                .getIdentifier(strId,
                        "string",context.getPackageName());
    }
    public static int getValuesId(Context context, String styleIdName) {
        // Same lookup as getStyleId; both resolve a style resource.
        return context.getResources()
                .getIdentifier(styleIdName,
                        "style", context.getPackageName()
                );
    }
    public static int getStyleId(Context context, String styleIdName) {
        return context.getResources()
                .getIdentifier(styleIdName,
                        "style", context.getPackageName()
                );
    }
    public static int getStyleable(Context context, String styleIdName) {

        // The cast unboxes an Integer, so it works only for int fields such as an attr index; a
        // missing name returns null, and unboxing it throws NullPointerException.
        return (int) getResId(context, styleIdName, "styleable");
    }

    public static int getStyleableId(Context context, String styleIdName) {
        return context.getResources()
                .getIdentifier(styleIdName,
                        "styleable", context.getPackageName()
                );
    }
    public static int[] getStyleableArray(Context context, String styleIdName) {

        // For a styleable group name the R field holds an int[] of attr ids; a null result stays
        // null, because array casts do not unbox.
        return (int[]) getResId(context, styleIdName, "styleable");
    }
    /**
     * Scans the nested classes of R, such as R.styleable, for the one whose simple name equals
     * resourceType, then returns the value of its field named resourceName.
     */
    private static Object getResId(Context context, String resourceName, String resourceType) {
        //在R中找到对应的资源id值
        String rClassName = context.getPackageName() + ".R";
        try {
            // The R class is looked up under the app package name, so that name must match the
            // Java package of the generated R class.
            Class rClass = Class.forName(rClassName);
            for(Class memberClass:rClass.getClasses()){
                if(memberClass.getSimpleName().equals(resourceType)){
                    for(Field f : memberClass.getFields()){
                        String varName = f.getName();
                        if(varName.equals(resourceName)){
                            System.out.println(varName);
                            // The field is static, so get takes a null instance; it returns the
                            // boxed Integer or the int[] as stored.
                            return f.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure, including a missing R class, is printed and ends in null,
            // the same result as no match.
            e.printStackTrace();
        }
        return  null;
    }

}
