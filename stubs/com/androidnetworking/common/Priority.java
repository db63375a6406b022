// Stands in for Fast Android Networking's request priority (kept on the request; OkHttp runs all alike).
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
