/*
 * Converts arbitrary objects to numbers or text by parsing their String.valueOf form. Any value
 * that cannot be parsed becomes 0, or "" for the string variant.
 */
package com.cytetor.helperapp.Utility;

public class CastUtility {
    public static int CastAsInt(Object o)
    {
        int L;
        try {
            // Whole-number text is tried first. Decimal text falls back to Math.floor, so "3.7"
            // gives 3 and "-3.7" gives -4. Values beyond the int range saturate at
            // Integer.MIN_VALUE or MAX_VALUE through the cast. null becomes "null" and yields 0.
            L = Integer.parseInt(String.valueOf(o));
        }catch(Exception ex)
        {
            try
            {
                L= (int) Math.floor(Double.parseDouble(String.valueOf(o)));
            }
            catch(Exception ex2)
            {
                return 0;
            }
        }
        return L;
    }
    public static long CastAsLong(Object o)
    {
        long L;
        try {
            // Same two-step parse as CastAsInt, but with long range and long saturation.
            L = Long.parseLong(String.valueOf(o));
        }catch(Exception ex)
        {
            try
            {
                L= (long) Math.floor(Double.parseDouble(String.valueOf(o)));
            }
            catch(Exception ex2)
            {
                return 0;
            }
        }
        return L;
    }
    public static float CastAsFloat(Object o)
    {
        float f=0;
        try {
            f = Float.parseFloat(String.valueOf(o));
        }catch(Exception ex)
        {
            return 0;
        }
        return f;
    }
    public static String CastAsString(Object o)
    {
        String f="";
        try {
            // null yields the text "null", not "", because String.valueOf(Object) prints it that
            // way.
            f =String.valueOf(o);
        }catch(Exception ex)
        {
            return "";
        }
        return f;
    }
}
