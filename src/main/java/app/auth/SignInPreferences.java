/*
 * Lazily created shared wrapper around the private sign-in SharedPreferences file, with each
 * string read taken under an instance lock and creation under a static one.
 */
package app.auth;

import G4.F_2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInPreferences {
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public static SignInPreferences instance;
    public final SharedPreferences prefs;
    public final ReentrantLock lock = new ReentrantLock();

    public SignInPreferences(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInPreferences getInstance(Context context) {
        F_2.j(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // The application context is kept so the shared instance holds no shorter-lived
                // context.
                instance = new SignInPreferences(context.getApplicationContext());
            }
            return instance;
        }
        finally {
            instanceLock.unlock();
        }
    }

    public final String getString(String key) {
        this.lock.lock();
        try {
            // Returns null when the key is absent.
            return this.prefs.getString(key, null);
        }
        finally {
            this.lock.unlock();
        }
    }
}
