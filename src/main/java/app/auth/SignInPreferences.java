package app.auth;

import G4.F_2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Lazily created single instance over the sign-in SharedPreferences.
 */
public final class SignInPreferences {
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public static SignInPreferences instance;
    public final SharedPreferences prefs;
    public final ReentrantLock lock = new ReentrantLock();

    public SignInPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInPreferences getInstance(Context context) {
        F_2.j(context);
        ReentrantLock reentrantLock = instanceLock;
        reentrantLock.lock();
        try {
            if (instance == null) {
                // The application context is kept, not the caller's, and only the first caller's
                // context is used.
                instance = new SignInPreferences(context.getApplicationContext());
            }
            return instance;
        }
        finally {
            reentrantLock.unlock();
        }
    }

    public final String getString(String string) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Returns null when the key is absent.
            return this.prefs.getString(string, null);
        }
        finally {
            reentrantLock.unlock();
        }
    }
}
