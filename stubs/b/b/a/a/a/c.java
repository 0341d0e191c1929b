// Stand-in for the in-app billing library, called by these short names: Google Play billing
// cannot be had here (see README).
// It answers unpaid: nothing is owned unless a test marks it with setOwned, and every purchase
// ends in the billing-error callback. Callbacks come later on the main looper, never from inside
// the call that asked.
package b.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class c {
    /** Billing is unavailable on this device. */
    public static final int BILLING_UNAVAILABLE = 3;

    /**
     * This set is static and filled only by setOwned, so d answers from it for every instance,
     * where the billing library would look up real purchases.
     */
    private static final Set<String> owned = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private c_2 listener;

    /**
     * The billing events: a(productId, details) purchased, a() history restored, a(errorCode,
     * error) billing error, b() initialized.
     */
    public interface c_2 {
        void a(String productId, h details);

        void a();

        void a(int errorCode, Throwable error);

        void b();
    }

    private c(c_2 listener) {
        this.listener = listener;
    }

    /** For tests only: marks a product as owned, or not. */
    public static void setOwned(String productId, boolean isOwned) {
        if (isOwned) {
            owned.add(productId);
        } else {
            owned.remove(productId);
        }
    }

    public static c a(Context context, String licenseKey, c_2 listener) {
        return new c(listener);
    }

    /** Initializes; the listener hears b() once ready. */
    public void c() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.b();
                }
            }
        });
    }

    /** An activity result that is not a purchase flow of this library: false. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Starts a purchase; with billing unavailable it ends in the billing-error callback. */
    public void a(Activity activity, final String productId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(BILLING_UNAVAILABLE, new IllegalStateException("Billing unavailable for " + productId));
                }
            }
        });
    }

    /** Whether the product is owned. */
    public boolean d(String productId) {
        return owned.contains(productId);
    }

    /** Releases the service; no callback comes after this. */
    public void f() {
        listener = null;
    }
}
