/*
 * Opens a link string with an Android activity, choosing the target from its prefix. Web links go
 * to a browser, "market" links to a store VIEW intent, "activity:" strings to an explicit class in
 * this app's package, and anything else to a plain VIEW intent. Every intent gets
 * `FLAG_ACTIVITY_NEW_TASK`, so the context need not be an Activity. If no activity can handle it,
 * browser and market links show a toast and the rest only log.
 */
package com.cydelor.ad.net;

import com.cydelor.ad.utils.DebugUtil;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cydelor.R;

/**
 * This class opens a native app or web browser to load the link.
 *
 */
@SuppressWarnings("unused")
public class LinkOpener {

    public static void open(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (uri.startsWith("http:") || uri.startsWith("https:") || uri.startsWith("www")) {
            openBrowser(context, uri);
        } else if (uri.startsWith("market")) {
            openMarket(context, uri);
        } else if (uri.contains("activity:")) {
            // Removes every "activity:" occurrence but keeps any text around it.
            // "activity:com.app.Main" becomes "com.app.Main".
            String activity = uri.replace("activity:", "");
            openActivity(context, activity);
        } else {
            openViewIntent(context, uri);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private static void openViewIntent(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            // Any scheme no installed app handles surfaces as `ActivityNotFoundException`.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugUtil.logV("Activity Not Found Exception uri : %s", uri);
            e.printStackTrace();
        }
    }

    private static void openActivity(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            Intent intent = new Intent();
            // Resolves the name against this context's package, so it must be a fully qualified
            // class name. An unknown class is reported through the catch below.
            intent.setClassName(context, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugUtil.logV("Activity Not Found Exception uri : %s", uri);
            e.printStackTrace();
        }
    }

    public static void openMarket(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Uri mUri = Uri.parse(uri);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Tells the user no store app is installed, using a string resource.
            Toast.makeText(context, R.string.text_not_installed_market_app, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openBrowser(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("www")) {
            link = "https://" + link;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context,
                    R.string.text_not_installed_browser_app,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
