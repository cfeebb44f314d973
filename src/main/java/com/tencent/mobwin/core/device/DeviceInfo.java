/*
 * Collects device, SIM, build, screen, app-package and network facts and hands them out as loosely
 * typed maps, strings or a JSON object. getPhoneInfo and getBuildInfo each fill a fresh HashMap
 * keyed by the KEY_ constants, storing "-" or leaving a key out when a value or permission is
 * missing; DeviceProfile reads those maps back by the same constants. updateNetworkType is the
 * only shown writer of the shared static fields apnType and networkTypeName, so getNetworkInfo
 * calls it before reading them. Most lookups catch their own failures and fall back to a
 * placeholder such as "-", "" or "not known".
 */
package com.tencent.mobwin.core.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.data.DeviceData;
import com.tencent.mobwin.data.InterfaceData;
import com.tencent.mobwin.utils.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Log tag shared by the phone, build and tablet lookups.
     */
    private static final String    TAG = "TargetData";
    /**
     * Map keys: sim through tel_support, mac, lang, physical_size and tabletdevice are put by
     * getPhoneInfo, brand through serial_number by getBuildInfo, and DeviceProfile looks values up
     * with these same constants.
     */
    public static final String     KEY_SIM           = "sim";
    public static final String     KEY_TEL           = "tel";
    /**
     * 是否支持电话功能
     */
    public static final String     KEY_TEL_SUPPORT   = "tel_support";
    /**
     * 是否支持wifi
     */
    public static final String     KEY_WIFI_SUPPORT = "wifi_support";
    /**
     * 动态壁纸的支持情况
     */
    public static final String     KEY_LWP_SUPPORT = "lwp_support";
    public static final String     KEY_IMEI          = "imei";
    /**
     * CDMA 设备标识
     */
    public static final String     KEY_MEID          = "meid";
    public static final String     KEY_IMSI          = "imsi";
    public static final String     KEY_MCC           = "mcc";
    public static final String     KEY_MNC           = "mnc";
    public static final String     KEY_BRAND         = "brand";
    public static final String     KEY_MANUFACTURER  = "manufacturer";
    public static final String     KEY_MODEL         = "model";
    public static final String     KEY_SDK           = "sdk";
    public static final String     KEY_RELEASE       = "release";
    public static final String     KEY_ABI           = "apu_abi";
    public static final String     KEY_DEVICE        = "device";
    public static final String     KEY_ANDROID_ID    = "android_id";
    public static final String     KEY_SERIAL_NUMBER = "serial_number";
    public static final String     KEY_MAC           = "mac";
    /**
     *手机 上的语言
     */
    public static final String     KEY_LANG          = "lang";
    /**
     * 物理尺寸,单位英寸
     */
    public static final String     KEY_PHYSICAL_SIZE = "physical_size";
    /**
     * 是否为平板 ,系统 API 11 起才能判断
     */
    public static final String     KEY_TABLET        = "tabletdevice";

    /**
     * These are names of public constants on PackageManager, not feature strings themselves:
     * queryFeature looks each name up by reflection and passes the constant's value to
     * hasSystemFeature.
     */
    public static final String     WIFI_FEATURE      = "FEATURE_WIFI";
    public static final String     LIVE_WALLPAPER_FEATURE = "FEATURE_LIVE_WALLPAPER";
    public static final String     TELEPHONY_FEATURE = "FEATURE_TELEPHONY";

    // 当前网络的APN类别
    public static int         apnType           = -1;
    /**
     * Set by updateNetworkType to the name of the telephony network type, or to empty when the
     * type is not in its list; like apnType it is shared state meant to be read right after a
     * refresh.
     */
    public static String      networkTypeName   = "";

    /**
     * DeviceProfile uses this when it holds anything but "-", and otherwise walks the interfaces
     * with getLocalIpAddress; no method in this class changes it.
     */
    public static String      cachedIpAddress  = "-";

    /**
     * Reads the named public field of the runtime PackageManager class and calls hasSystemFeature
     * with that field's value, returning the Boolean result, or null when reflection or the call
     * fails. Class.getField throws rather than returning null, so a missing constant also ends in
     * the catch and a null result. For WIFI_FEATURE it reads PackageManager.FEATURE_WIFI, and the
     * result's toString is the "true" or "false" that getPhoneInfo stores. The context argument is
     * not used.
     */
    private static Object queryFeature(Context context, PackageManager pm, String fieldName) {
        Object result = null;
        try {
            Class<? extends PackageManager> clazz = pm.getClass();
            Method method = clazz.getMethod("hasSystemFeature", String.class);
            // 读取 PackageManager 中同名常量的值，再交给 hasSystemFeature 判断
            Field field = clazz.getField(fieldName);
            method.setAccessible(true);
            if (field != null) {
                // The argument is ignored when reading a static field, so passing String.class
                // still reads the constant itself.
                Object value = field.get(String.class);
                Logger.debug("PROBE", "localfield:" + field.getName() + "---" + field.toString() + "---" + value.toString());
                if (value != null) {
                    result = method.invoke(pm, value.toString());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("reflect", "can't get reflect method");
        }
        return result;
    }

    /**
     * Walks every interface and every address on it, overwriting ipAdd with each non-loopback
     * address, so the last one in enumeration order wins and it may be an IPv6 address. Returns
     * "-" when there is no such address or enumeration throws SocketException.
     */
    public static String getLocalIpAddress() {
        String ipAdd = "-";
        try {
            // getNetworkInterfaces may return null when no interfaces are found, which the en !=
            // null test covers.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipAdd = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ipAdd;
    }

    /**
     * Runs the given string as a full command line and returns the first colon-separated six-byte
     * hex address in its standard output, or the whole output when none is found. Lines are joined
     * with no separator before matching, so output holding link/ether aa:bb:cc:dd:ee:ff returns
     * just that address, and empty output returns an empty string. An IOException from exec or
     * reading goes to the caller.
     */
    private static String readMacFromCommand(String iface) throws IOException {

        Process process = Runtime.getRuntime().exec(iface);
        InputStream is = process.getInputStream();

        InputStreamReader osr = new InputStreamReader(is);

        BufferedReader br = new BufferedReader(osr);
        Pattern macPatt = Pattern.compile("([0-9A-Fa-f]{2})(:[0-9A-Fa-f]{2}){5}");
        StringBuilder haddr = new StringBuilder("");

        for (String line; (line = br.readLine()) != null;) {
            haddr.append(line);
        }

        Matcher m = macPatt.matcher(haddr);
        // On a match the method returns without waiting for the process to exit; destroy closes
        // its streams.
        if (m.find()) {
            process.destroy();
            return m.group(0);
        }

        try {

            // Only reached without a match: waits for the command to exit and logs a nonzero
            // status, but the collected output is returned either way.
            if (process.waitFor() != 0) {
                System.err.println("exit value = " + process.exitValue());
            }
        } catch (InterruptedException e) {
            System.err.println(e);
        }
        process.destroy();

        return haddr.toString();
    }

    /**
     * 获取设备信息
     * 
     * @param context
     * @return
     */
    static public Map getPhoneInfo(Context context) {
        // Builds the phone map in stages: telephony identifiers when READ_PHONE_STATE is granted,
        // the three feature flags (always present as "true", "false" or "-"), the Wi-Fi MAC when
        // ACCESS_WIFI_STATE is granted, and last the language, tablet and screen-size entries,
        // which are always added.
        Map imap = new HashMap();
        String IMEI = null;
        String IMSI = null;
        String SIM = null;
        String MCC = null;
        String MNC = null;
        String lang = null;
        // Without READ_PHONE_STATE the imei, meid, sim, imsi, mcc, mnc and tel keys are left out
        // of the map entirely instead of being set to "-".
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
            Logger.info(TAG, "no permission " + Manifest.permission.READ_PHONE_STATE);
        } else {
            try {

                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId gives the IMEI on GSM phones and the CDMA identifier on CDMA ones,
                // so the phone type decides which key gets the real value while the other gets
                // "-".
                int phoneType = tm.getPhoneType();
                if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                    String imei = tm.getDeviceId();
                    IMEI = (imei == null) ? "-" : imei;
                    imap.put(KEY_MEID, "-");
                    imap.put(KEY_IMEI, IMEI);
                } else if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                    String mid = tm.getDeviceId();// MDN or MEID or MSID
                    imap.put(KEY_MEID, (mid == null) ? "-" : mid);
                    imap.put(KEY_IMEI, "-");
                } else {
                    // unsupported type
                    imap.put(KEY_MEID, "-");
                    imap.put(KEY_IMEI, "-");
                }

                SIM = tm.getSimSerialNumber();
                SIM = (SIM == null) ? "-" : SIM;
                imap.put(KEY_SIM, SIM);

                IMSI = tm.getSubscriberId();
                IMSI = (IMSI == null) ? "-" : IMSI;
                imap.put(KEY_IMSI, IMSI);

                // mcc and mnc are split out only when the SIM is ready: the operator string's
                // first three characters are the mcc and the rest the mnc, so 12345 gives mcc 123
                // and mnc 45. An exception anywhere in this block, such as a ready SIM reporting
                // fewer than three characters, skips the keys not yet put and keeps those already
                // in the map.
                if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    String simOperator = tm.getSimOperator();
                    MCC = simOperator.substring(0, 3);
                    MNC = simOperator.substring(3);
                } else {
                    MCC = "";
                    MNC = "";
                }
                imap.put(KEY_MCC, MCC);
                imap.put(KEY_MNC, MNC);

                String tel = tm.getLine1Number();
                imap.put(KEY_TEL, (tel == null) ? "-" : tel);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PackageManager pm = context.getPackageManager();
        // A null from queryFeature means the reflective path failed; it is recorded as "-", which
        // DeviceProfile turns into 0.
        Object wifiSupport = queryFeature(context, pm, WIFI_FEATURE);
        if (wifiSupport != null) {
            Logger.debug("PROBE", "WIFI支持：" + wifiSupport.toString());
            imap.put(KEY_WIFI_SUPPORT, wifiSupport.toString());
        } else
            imap.put(KEY_WIFI_SUPPORT, "-");

        Object lwpSupport = queryFeature(context, pm, LIVE_WALLPAPER_FEATURE);
        if (lwpSupport != null) {
            Logger.debug("PROBE", "LWP支持：" + lwpSupport.toString());
            imap.put(KEY_LWP_SUPPORT, lwpSupport.toString());
        } else
            imap.put(KEY_LWP_SUPPORT, "-");

        Object telSupport = queryFeature(context, pm, TELEPHONY_FEATURE);
        if (telSupport != null) {
            imap.put(KEY_TEL_SUPPORT, telSupport.toString());
            Logger.debug("PROBE", "TELEPHONE支持：" + telSupport.toString());
        } else {
            imap.put(KEY_TEL_SUPPORT, "-");
        }

        // Without the Wi-Fi state permission the mac key is absent; with it, a null address from
        // WifiInfo is stored as null, and only an exception stores "-".
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") != 
            PackageManager.PERMISSION_DENIED) {
            try {
                WifiManager wifi = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                String macAddress = info.getMacAddress();
                Logger.verbose(TAG, "mac:" + macAddress);
                imap.put(KEY_MAC, macAddress);
            } catch (Exception e) {
                e.printStackTrace();
                imap.put(KEY_MAC, "-");
            }
        }
        // getDisplayLanguage names the locale's language in the default locale, for instance
        // English on a device set to English.
        lang = context.getResources().getConfiguration().locale.getDisplayLanguage();
        imap.put(KEY_LANG, lang);
        String tablet = isTablet(context);
        imap.put(KEY_TABLET, tablet);
        String physicalSize = getPhysicalSize(context);
        imap.put(KEY_PHYSICAL_SIZE, physicalSize);
        return imap;
    }

    /**
     * Accepts the reported per-axis densities only when both lie between 100 and 450 dpi
     * inclusive; xdpi 480 with ydpi 400 fails as a pair, and getScreenInches then uses densityDpi
     * for both axes.
     */
    private static boolean isValidDpi(float xDpi, float yDpi) {
        boolean valid = false;
        if (xDpi <= 450.0F && xDpi >= 100.0F && yDpi <= 450.0F && yDpi >= 100.0F) {
            valid = true;
        }
        return valid;
    }

    /**
     * Runs ip addr show for dummy0, ifb0, rmnet0 and usb0 in turn and stores each result on the
     * matching InterfaceData field. An IOException leaves strData null so that field keeps
     * whatever InterfaceData starts with, while a command that runs but prints nothing stores an
     * empty string.
     */
    public static InterfaceData getTunnelInterfaces() {
        InterfaceData ipi = new InterfaceData();
        String strData = null;

        try {
            strData = readMacFromCommand("ip addr show dummy0");
        } catch (IOException e2) {
        }
        if (strData != null) {
            ipi.dummy0 = strData;
            Logger.debug("dummy0", strData);
        }

        // Reset before each command so a failed exec cannot store the previous interface's text
        // under the next field.
        strData = null;
        try {
            strData = readMacFromCommand("ip addr show ifb0");
        } catch (IOException e2) {
        }
        if (strData != null) {
            ipi.ifb0 = strData;
            Logger.debug("ifb0", strData);
        }

        strData = null;
        try {
            strData = readMacFromCommand("ip addr show rmnet0");
        } catch (IOException e2) {
        }
        if (strData != null) {
            ipi.rmnet0 = strData;
            Logger.debug("rmnet0", strData);
        }

        strData = null;
        try {
            strData = readMacFromCommand("ip addr show usb0");
        } catch (IOException e2) {
        }
        if (strData != null) {
            ipi.usb0 = strData;
            Logger.debug("usb0", strData);
        }

        return ipi;
    }

    /**
     * 获取物理英寸
     * 
     * @param context
     * @return
     */
    public static String getScreenInches(Context context) {
        // Divides each pixel dimension by its axis density to get inches and returns the diagonal
        // as a full double string. For 1080 by 1920 pixels at 400 dpi on both axes that is 2.7 and
        // 4.8 inches, and sqrt(7.29 + 23.04) gives about 5.507. Any exception yields "not known".
        String ret = "";

        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            float ppiX = dm.xdpi;
            float ppiY = dm.ydpi;
            if (!isValidDpi(ppiX, ppiY)) {
                ppiX = dm.densityDpi;
                ppiY = dm.densityDpi;
            }

            float widthI = screenWidth / ppiX;
            float heightI = screenHeight / ppiY;
            double size = Math.sqrt(widthI * widthI + heightI * heightI);
            ret = String.valueOf(size);
        } catch (Exception e) {
            e.printStackTrace();
            ret = "not known";
        }

        return ret;
    }

    public static String getSerialNumber() {
        // Reads the ro.serialno system property by reflection on the non-public
        // SystemProperties.get; any failure leaves null, which getBuildInfo treats like an empty
        // serial and leaves out.
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
            System.out.println(serial);
        } catch (Exception e) {
        }
        return serial;
    }

    /**
     * 获取设备信息
     * 
     * @param context
     * @return
     */

    static public Map getBuildInfo(Context context) {
        // Copies fixed Build fields into a new map, then adds android_id from secure settings,
        // falling back to the same key in system settings when the secure value is null or empty;
        // when both are empty the key is absent, as is serial_number when no serial is found.
        // Build.VERSION.SDK is the API level in string form.
        Map imap = new HashMap();
        imap.put(KEY_BRAND, android.os.Build.BRAND);
        imap.put(KEY_MANUFACTURER, android.os.Build.MANUFACTURER);
        imap.put(KEY_MODEL, android.os.Build.MODEL);
        imap.put(KEY_SDK, android.os.Build.VERSION.SDK);
        imap.put(KEY_RELEASE, android.os.Build.VERSION.RELEASE);
        imap.put(KEY_ABI, android.os.Build.CPU_ABI);
        imap.put(KEY_DEVICE, android.os.Build.DEVICE);
        String androidId = Secure.getString(context.getContentResolver(),
                Secure.ANDROID_ID);
        String systemAndroidId = android.provider.Settings.System.getString(
                context.getContentResolver(), Secure.ANDROID_ID);
        if (androidId != null && !"".equals(androidId)) {
            imap.put(KEY_ANDROID_ID, androidId);
        } else if (systemAndroidId != null && !"".equals(systemAndroidId)) {
            imap.put(KEY_ANDROID_ID, systemAndroidId);
        }

        String SerialNumber = getSerialNumber();
        if (SerialNumber != null && !"".equals(SerialNumber)) {
            imap.put(KEY_SERIAL_NUMBER, SerialNumber);
        }

        Logger.debug(TAG, "CPU_ABI=" + android.os.Build.CPU_ABI);
        Logger.debug(TAG, "DEVICE=" + android.os.Build.DEVICE);
        Logger.debug(TAG, "Build.ID=" + android.os.Build.ID);
        Logger.debug(TAG, "Build.TAGS=" + android.os.Build.TAGS);
        Logger.debug(TAG, "Build.USER=" + android.os.Build.USER);
        Logger.debug(TAG, "Build.TYPE=" + android.os.Build.TYPE);
        Logger.debug(TAG, "Build.PRODUCT=" + android.os.Build.PRODUCT);
        Logger.debug(TAG, "SerialNumber=" + SerialNumber);
        return imap;
    }

    static public String getAppSignature(Context context) {
        // Takes the first signing certificate of this app's own package as a character string and
        // returns it passed through NetworkUtil.hash; a package that cannot be found leaves "-".
        String signature = "-";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo pis = packageManager.getPackageInfo(context
                    .getPackageName(), PackageManager.GET_SIGNATURES);
            signature = pis.signatures[0].toCharsString();
            signature = NetworkUtil.hash(signature);
        } catch (NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }

        return signature;

    }

    static public String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Returns "-" both when the package cannot be found and when its versionName is null, so
        // this method never returns null.
        String appVersionName = "-";
        try {
            PackageInfo pis = packageManager.getPackageInfo(context
                    .getPackageName(), PackageManager.GET_ACTIVITIES);
            appVersionName = pis.versionName;
        } catch (NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
            return appVersionName;
        }
        if (appVersionName != null) {
            return appVersionName;
        }
        appVersionName = "-";
        return appVersionName;
    }

    static public int getAppVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Falls back to 1, not 0, when the package lookup fails.
        int retInt = 1;
        try {
            PackageInfo pis = packageManager.getPackageInfo(context
                    .getPackageName(), PackageManager.GET_ACTIVITIES);
            retInt = pis.versionCode;
        } catch (NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
        return retInt;
    }

    /**
     * 更新网络类型
     */
    static public void updateNetworkType(Context context) {
        // 网络权限
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != 
            PackageManager.PERMISSION_DENIED) {
            // Refreshes apnType and networkTypeName in place. Without ACCESS_NETWORK_STATE, or
            // with no active network, both keep their previous values, which start as -1 and
            // empty.
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) {
                return;
            }
            // Wi-Fi sets 1 and keeps it even when the network has a name; on other networks a
            // missing or unlisted APN name gives 0.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                apnType = 1;
            } else {
                apnType = 0;
            }
            // On non-Wi-Fi networks the extra info carries the APN name, compared after
            // lowercasing; each listed name maps to a fixed code from 2 to 9, so "CTWAP" becomes
            // ctwap and gives 9.
            String apn = networkInfo.getExtraInfo();
            if (apn != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                apn = apn.toLowerCase();
                if (apn.equals("cmnet"))
                    apnType = 6;
                else if (apn.equals("cmwap"))
                    apnType = 7;
                else if (apn.equals("3gnet"))
                    apnType = 2;
                else if (apn.equals("3gwap")) {
                    apnType = 3;
                } else if (apn.equals("uninet"))
                    apnType = 4;
                else if (apn.equals("uniwap"))
                    apnType = 5;
                else if (apn.equals("ctnet"))
                    apnType = 8;
                else if (apn.equals("ctwap"))
                    apnType = 9;
                else {
                    apnType = 0;
                }
            }
            // The type name comes from the telephony service even when the active network is
            // Wi-Fi, and any type not listed, such as NETWORK_TYPE_LTE, yields an empty name.
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    networkTypeName = "NETWORK_TYPE_1xRTT";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    networkTypeName = "NETWORK_TYPE_CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkTypeName = "NETWORK_TYPE_EDGE";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    networkTypeName = "NETWORK_TYPE_EVDO_0";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    networkTypeName = "NETWORK_TYPE_EVDO_A";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    networkTypeName = "NETWORK_TYPE_GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    networkTypeName = "NETWORK_TYPE_HSDPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    networkTypeName = "NETWORK_TYPE_HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    networkTypeName = "NETWORK_TYPE_HSUPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    networkTypeName = "NETWORK_TYPE_UMTS";
                    break;
                default:
                    networkTypeName = "";
                    break;
                }
            } else {
                networkTypeName = "";
            }
        }
    }

    private static String isTablet(Context context) {
        // Returns "yes" when the screen layout is at least the extra-large size class, "no" when
        // it is smaller or the reflective call fails, and "not know" below API 11, where
        // Configuration has no isLayoutSizeAtLeast.
        String result = "";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            Configuration configuration = context.getResources().getConfiguration();

            try {
                Method method = configuration.getClass().getMethod("isLayoutSizeAtLeast",
                        new Class[] { Integer.TYPE });

                Boolean isTablet = (Boolean) method.invoke(configuration,
                        Configuration.SCREENLAYOUT_SIZE_XLARGE);

                if (Boolean.TRUE.equals(isTablet)) {
                    Logger.info(TAG, "is tablet");
                    result = "yes";
                } else {
                    Logger.info(TAG, " not tablet");
                    result = "no";
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info(TAG, " not tablet");
                result = "no";
            }
        } else {
            result = "not know"; // 3.0以下系统
            Logger.info(TAG, "not know");
        }
        return result;
    }

    private static String getPhysicalSize(Context context) {
        // Wraps getScreenInches, so the value is its diagonal string or "not known".
        String ret = "";
        try {
            ret = getScreenInches(context);
        } catch (Exception e) {
            e.printStackTrace();
            ret = "not known";
        }

        return ret;

    }

    /**
     * The device data at the current safe level.
     */
    public static DeviceData getDeviceInfo(Context context) {
        // The context is not used; the data comes from the base info held by the SDK config
        // singleton.
        return SdkConfig.getInstance().getBaseInfo().getUserInfo();
    }

    /**
     * The network now: APN type, network type name and IP.
     */
    public static JSONObject getNetworkInfo(Context context) {
        // Refreshes the shared network fields first so the JSON carries current values; the IP is
        // queried fresh here instead of read from cachedIpAddress.
        updateNetworkType(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apn_type", apnType);
            jsonObject.put("network_type", networkTypeName);
            jsonObject.put("ip", getLocalIpAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
