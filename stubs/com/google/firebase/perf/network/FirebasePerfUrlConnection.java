// Stands in for Firebase Performance's URL connection wrapper: hands the connection back as it is
// (there is no Performance backend to report network timings to).
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
