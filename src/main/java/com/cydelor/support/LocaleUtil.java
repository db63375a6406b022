/*
 * Maps a language index saved in AppPrefs to a Locale and applies it to the app's resources.
 * setLanguage updates the Resources configuration in place on every API level, and on Android N
 * and later wrapContext also builds a configuration context carrying that locale. Index 0, or any
 * index outside LOCALES, means follow the system language, which getDefaultLocale takes from the
 * captured system LocaleList when one is set. LOCALES and LANGUAGE_NAMES are parallel lists of
 * equal length, so one index picks both a locale and its display name.
 */
package com.cydelor.support;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.cydelor.app.AppPrefs;
import com.cydelor.common.utils.Log2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleUtil {

    /**
     * Language codes that setLanguage accepts; a resolved locale whose language is not listed here
     * is replaced by English.
     */
    public static final List<String> SUPPORTED_LANGUAGES = Arrays.asList("en", "es", "fil", "fr", "id", "in", "ja", "ko", "ms", "pt", "ru", "th", "tl", "vi", "ar", "hi");

    /**
     * Captured at class load on N and later, before LOCALES is built, and replaceable through
     * setSystemLocales; getDefaultLocale reads it before anything else.
     */
    private static LocaleList systemLocales;

    public static void setSystemLocales(LocaleList locales){
        systemLocales = locales;
    }
    static {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            systemLocales = LocaleList.getDefault();
        }
    }
    public static final List<String> LANGUAGE_NAMES = Arrays.asList(
            "Auto",
            "English",
            "Español",
            "Português",
            "हिंदी",
            "Français",
            "Bahasa Indonesia",
            "日本語",
            "한국어",
            "عربى",
            "Filipino",
            "Bahasa Melayu",
            "ภาษาไทย",
            "Tiếng Việt",
            "Русский");

    /**
     * Entry 0 is the system locale as it stood at class load; callers resolve index 0 through
     * getDefaultLocale instead, so later system changes are still seen.
     */
    public static final List<Locale> LOCALES = Arrays.asList(
            getDefaultLocale(),
            Locale.ENGLISH,
            new Locale("es"),//Español
            new Locale("pt"), //Português
            new Locale("hi"),//हिंदी
            Locale.FRENCH,
            new Locale("in"),//Bahasa indonesia
            Locale.JAPANESE,
            Locale.KOREA,
            new Locale("ar"),//عربى
            new Locale("fil"), //Filipino
            new Locale("ms"), //Bahasa Melayu
            new Locale("th"), //ภาษาไทย
            new Locale("vi"), //Tiếng Việt
            new Locale("ru")  //русский
    );

    /**
     * 获取设置中选择的索引所对应语言
     *
     * @param context 上下文对象
     * @return 索引
     */
    public static int getLanguageIndex(Context context) {
        // The context is ignored; the index comes only from AppPrefs.
        return AppPrefs.getLanguageSet();
    }

    public static void setLanguage(Context context, int languageIndex) {
        Locale locale;
        // Example: index 3 picks Portuguese, while 0, -1 or 15 fall back to the system locale and
        // are stored as 0.
        if (languageIndex > 0 && languageIndex < LOCALES.size()) {
            locale = LOCALES.get(languageIndex);
        } else {
            locale = getDefaultLocale();
            languageIndex = 0; //如果索引越界 强制为0
        }
        // Example: a system locale with language "de" is not listed, so English is applied while
        // the stored index stays 0.
        if (!SUPPORTED_LANGUAGES.contains(locale.getLanguage())) {
            Log2.debug("LanguageUtil", "用户设置的系统语言不支持,直接使用默认的英文");
            locale = Locale.ENGLISH;
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // 应用用户选择语言
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            config.setLocale(locale);
        }
        else{
            config.locale = locale;
        }
        // Applies the locale to this Resources object, then saves the index so that getLocale and
        // getLanguageName see it later.
        resources.updateConfiguration(config, metrics);
        AppPrefs.setLanguageSet(languageIndex);
    }

    public static Context wrapContext(Context context){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return createLocaleContext(context);
        }
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context){
        Resources resources = context.getResources();
        Locale targetLocale = LocaleUtil.getLocale(context);
        Configuration configuration = resources.getConfiguration();
        // Sets both the single locale and a one-entry LocaleList, so the wrapped context sees only
        // the chosen language.
        configuration.setLocale(targetLocale != null ? targetLocale : LocaleUtil.getDefaultLocale());
        configuration.setLocales(new LocaleList(targetLocale != null ? targetLocale : LocaleUtil.getDefaultLocale()));
        context = context.createConfigurationContext(configuration);
        return context;
    }

    /**
     * 获得当前语言的语言名
     *
     */
    public static String getLanguageName(Context context) {
        // Same bounds check as getLocale, so an out-of-range index reads as the "Auto" entry.
        int languageIndex = getLanguageIndex(context);
        if (languageIndex > 0 && languageIndex < LOCALES.size()) {
            return LANGUAGE_NAMES.get(languageIndex);
        } else {
            //默认的语言名称
            return LANGUAGE_NAMES.get(0);
        }
    }

    /**
     * 获取用户的系统设置语言
     *
     * @return Locale
     */
    private static Locale getDefaultLocale() {
        Locale systemLocale = Locale.getDefault();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // Order of preference: the captured list's first entry, then the current default
            // LocaleList's first entry, then Locale.getDefault().
            if(systemLocales != null && systemLocales.size() > 0) {
                systemLocale = systemLocales.get(0);
            }
            else if(LocaleList.getDefault().size() > 0){
                systemLocale = LocaleList.getDefault().get(0);
            }
        }
        return systemLocale;
    }

    public static Locale getLocale(Context context) {
        int languageIndex = getLanguageIndex(context);
        if (languageIndex > 0 && languageIndex < LOCALES.size()) {
            return LOCALES.get(languageIndex);
        } else {
            //默认的语言
            return getDefaultLocale();
        }
    }

    /**
     * 判断当前的语言是否是系统默认语言
     *
     * @param context 上下文对象
     * @return 是否是系统语言
     */
    public static boolean isCurrentLocale(Context context) {
        // Compares the resources' configured locale with what getLocale resolves for the saved
        // index.
        return context.getResources().getConfiguration().locale.equals(getLocale(context));
    }

    public static void applyLanguage(Context context) {
        getDefaultLocale();
        // Re-applies the saved index through the same bounds and English-fallback rules as
        // setLanguage.
        setLanguage(context, getLanguageIndex(context));
    }
}
