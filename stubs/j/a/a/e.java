/*
 * Nothing reads the typeface or tint that a() stores, and j and n ignore withIcon, so error and
 * success toasts come out as the same plain platform toast.
 */
package j.a.a;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

/**
 * Stand-in for the toast helper library, which no registry here serves. It keeps the callers'
 * shrunk names: e.a is the shared look (b() starts it, c sets the typeface, d the tint flag, a()
 * applies it); j and k make error toasts, n a success toast. Each returns a plain Toast.
 */
public class e {

    static Typeface typeface;
    static boolean tint;

    public static class a {
        private Typeface typeface;
        private boolean tint;

        public static a b() {
            return new a();
        }

        public a c(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public a d(boolean tint) {
            this.tint = tint;
            return this;
        }

        public void a() {
            e.typeface = typeface;
            e.tint = tint;
        }
    }

    public static Toast j(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast k(Context context, CharSequence message, int duration) {
        return j(context, message, duration, true);
    }

    public static Toast n(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
