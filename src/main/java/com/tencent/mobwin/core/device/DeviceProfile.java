/*
 * Gathers device facts once and turns them into a DeviceData filtered by the SDK's safe level,
 * plus an AppData describing the host app. The constructor must fill infoMap, buildInfoMap and
 * ipInfo from DeviceInfo before building, since buildDeviceInfo reads all three; it then builds
 * the app record. Both results are fixed at construction and the getters return them without
 * refreshing, so network values reflect the moment the profile was made.
 */
package com.tencent.mobwin.core.device;

import android.content.Context;

import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.data.AppData;
import com.tencent.mobwin.data.DeviceData;
import com.tencent.mobwin.data.InterfaceData;
import com.tencent.mobwin.utils.NetworkUtil;

import java.util.Map;

/**
 * 设备信息
 */
public class DeviceProfile {
    /**
     * Raw maps from getPhoneInfo and getBuildInfo; a key that was left out, for example when a
     * permission was denied, reads back as null.
     */
    private Map       infoMap;
    private Map       buildInfoMap;
    /**
     * Output of the tunnel interface commands, attached to the device data only at safe levels 0
     * and 1.
     */
    private InterfaceData ipInfo;
    private DeviceData deviceInfo = null;
    private AppData appInfo = null;

    public DeviceProfile(Context context) {
        infoMap = DeviceInfo.getPhoneInfo(context);
        buildInfoMap = DeviceInfo.getBuildInfo(context);
        ipInfo = DeviceInfo.getTunnelInterfaces();
        // buildDeviceInfo assigns the field itself and also returns it, so this assignment stores
        // the same object.
        deviceInfo = buildDeviceInfo(context);
        appInfo = buildAppInfo(context);
        
    }
    
    
    
    /**
     * 按安全等级填充设备信息，等级越高收集的字段越少，等级3时为空对象
     */
    private DeviceData buildDeviceInfo(Context context) {
        // Level 0 fills the most fields; level 1 drops imsi, phone number, android id, serial
        // number, CPU ABI and device name; level 2 further drops the MAC, interface data, APN
        // type, network type and IP. The safe level is read twice, once for the log and once for
        // the switch.
        String imei = (String) infoMap.get(DeviceInfo.KEY_IMEI);
        String meid = (String) infoMap.get(DeviceInfo.KEY_MEID);
        String imsi = (String) infoMap.get(DeviceInfo.KEY_IMSI);
        String hasTel = (String) infoMap.get(DeviceInfo.KEY_TEL_SUPPORT);
        String hasWIFI = (String) infoMap.get(DeviceInfo.KEY_WIFI_SUPPORT);
        String hasLWP = (String) infoMap.get(DeviceInfo.KEY_LWP_SUPPORT);
        Logger.debug("PROBE", "安全等级:" + SdkSettings.getSafeLevel());
        Logger.debug("PROBE", "IMEI:" + imei);
        Logger.debug("PROBE", "meid:" + meid);
        switch (SdkSettings.getSafeLevel()) {
        case 0:
            deviceInfo = new DeviceData();
            deviceInfo.brand = (String) buildInfoMap
                    .get(DeviceInfo.KEY_BRAND);
            deviceInfo.manufacturer = (String) buildInfoMap
                    .get(DeviceInfo.KEY_MANUFACTURER);
            deviceInfo.model = (String) buildInfoMap
                    .get(DeviceInfo.KEY_MODEL);
            deviceInfo.osVersion = "Android "
                    + buildInfoMap.get(DeviceInfo.KEY_RELEASE);
            // imei and meid are absent from infoMap when READ_PHONE_STATE was denied; the null
            // checks turn that absence into "-" as well.
            deviceInfo.imei = imei == null ? "-" : imei;
            deviceInfo.meid = meid == null ? "-" : meid;
            deviceInfo.imsi = imsi == null ? "-" : imsi;

            deviceInfo.mac = (String) infoMap.get(DeviceInfo.KEY_MAC);
            deviceInfo.lang = (String) infoMap.get(DeviceInfo.KEY_LANG);
            deviceInfo.tablet = (String) infoMap.get(DeviceInfo.KEY_TABLET);
            deviceInfo.physicalSize = (String) infoMap.get(DeviceInfo.KEY_PHYSICAL_SIZE);
            
            // getPhoneInfo stores the line number, or "-" without one; anything that is not a
            // number, null included, gives -1.
            String tel = (String) infoMap.get(DeviceInfo.KEY_TEL);
            deviceInfo.phoneNumber = NetworkUtil.parseLong(tel, -1L);
            // Screen sizes come from SdkConfig rather than DisplayMetrics and are narrowed to
            // short.
            deviceInfo.screenWidth = (short) SdkConfig.getInstance().getScreenWidth();
            deviceInfo.screenHeight = (short) SdkConfig.getInstance().getScreenHeight();
            deviceInfo.screenDensity = (short) SdkConfig.getInstance().getScreenDensity();
            
            deviceInfo.androidId= (String) buildInfoMap.get(DeviceInfo.KEY_ANDROID_ID);
            deviceInfo.cpuAbi = (String) buildInfoMap.get(DeviceInfo.KEY_ABI);
            deviceInfo.device= (String) buildInfoMap.get(DeviceInfo.KEY_DEVICE);
            deviceInfo.serialNumber = (String) buildInfoMap.get(DeviceInfo.KEY_SERIAL_NUMBER);
            
            if (ipInfo != null) {
                deviceInfo.interfaceData = ipInfo;
            }
            // Feature strings map to a tri-state: "true" gives 1, "false" gives -1, and "-" or an
            // absent key gives 0; any other string leaves the field as DeviceData initialises it.
            if (hasTel != null && !"-".equals(hasTel)) {
                if ("true".equals(hasTel)) {
                    deviceInfo.telSupport = 1;
                } else if ("false".equals(hasTel)) {
                    deviceInfo.telSupport = -1;
                }
            } else {
                deviceInfo.telSupport = 0;
            }
            if (hasWIFI != null && !"-".equals(hasWIFI)) {
                if ("true".equals(hasWIFI)) {
                    deviceInfo.wifiSupport = 1;
                } else if ("false".equals(hasWIFI)) {
                    deviceInfo.wifiSupport = -1;
                }
            } else {
                deviceInfo.wifiSupport = 0;
            }
            if (hasLWP != null && !"-".equals(hasLWP)) {
                if ("true".equals(hasLWP)) {
                    deviceInfo.lwpSupport = 1;
                } else if ("false".equals(hasLWP)) {
                    deviceInfo.lwpSupport = -1;
                }
            } else {
                deviceInfo.lwpSupport = 0;
            }
            // The shared static network fields are refreshed right before they are copied, so
            // apnType is -1 here only when no refresh has yet managed to run.
            DeviceInfo.updateNetworkType(context);
            deviceInfo.apnType = DeviceInfo.apnType;
            deviceInfo.networkType = DeviceInfo.networkTypeName;
            // A cached address is used when present; "-" means none is cached, so the interfaces
            // are walked instead.
            String ip = DeviceInfo.cachedIpAddress;
            if (ip.equals("-")) {
                ip = DeviceInfo.getLocalIpAddress();
            }
            deviceInfo.ip = ip;
            break;
        // ip reuses the variable declared in case 0, which compiles because all cases of a switch
        // share one scope.
        case 1:
            deviceInfo = new DeviceData();
            deviceInfo.brand = (String) buildInfoMap.get(DeviceInfo.KEY_BRAND);
            deviceInfo.model = (String) buildInfoMap.get(DeviceInfo.KEY_MODEL);
            deviceInfo.manufacturer = (String) buildInfoMap.get(DeviceInfo.KEY_MANUFACTURER);
            deviceInfo.osVersion = "Android "
                    + buildInfoMap.get(DeviceInfo.KEY_RELEASE);
            if (hasTel != null && !"-".equals(hasTel)) {
                if ("true".equals(hasTel)) {
                    deviceInfo.telSupport = 1;
                } else if ("false".equals(hasTel)) {
                    deviceInfo.telSupport = -1;
                }
            } else {
                deviceInfo.telSupport = 0;
            }
            if (hasWIFI != null && !"-".equals(hasWIFI)) {
                if ("true".equals(hasWIFI)) {
                    deviceInfo.wifiSupport = 1;
                } else if ("false".equals(hasWIFI)) {
                    deviceInfo.wifiSupport = -1;
                }
            } else {
                deviceInfo.wifiSupport = 0;
            }
            if (hasLWP != null && !"-".equals(hasLWP)) {
                if ("true".equals(hasLWP)) {
                    deviceInfo.lwpSupport = 1;
                } else if ("false".equals(hasLWP)) {
                    deviceInfo.lwpSupport = -1;
                }
            } else {
                deviceInfo.lwpSupport = 0;
            }

            deviceInfo.imei = imei == null ? "-" : imei;
            deviceInfo.meid = meid == null ? "-" : meid;
            deviceInfo.mac = (String) infoMap.get(DeviceInfo.KEY_MAC);
            deviceInfo.lang = (String) infoMap.get(DeviceInfo.KEY_LANG);
            deviceInfo.tablet = (String) infoMap.get(DeviceInfo.KEY_TABLET);
            deviceInfo.physicalSize = (String) infoMap.get(DeviceInfo.KEY_PHYSICAL_SIZE);
            deviceInfo.screenWidth = (short) SdkConfig.getInstance().getScreenWidth();
            deviceInfo.screenHeight = (short) SdkConfig.getInstance().getScreenHeight();
            deviceInfo.screenDensity = (short) SdkConfig.getInstance().getScreenDensity();
            if (ipInfo != null) {
                deviceInfo.interfaceData = ipInfo;
            }
            DeviceInfo.updateNetworkType(context);
            deviceInfo.apnType = DeviceInfo.apnType;
            deviceInfo.networkType = DeviceInfo.networkTypeName;
            ip = DeviceInfo.cachedIpAddress;
            if (ip.equals("-")) {
                ip = DeviceInfo.getLocalIpAddress();
            }
            deviceInfo.ip = ip;
            break;
        // No network or interface data is collected at this level, so updateNetworkType is not
        // called here.
        case 2:
            deviceInfo = new DeviceData();
            deviceInfo.brand = (String) buildInfoMap.get(DeviceInfo.KEY_BRAND);
            deviceInfo.manufacturer = (String) buildInfoMap.get(DeviceInfo.KEY_MANUFACTURER);
            deviceInfo.model = (String) buildInfoMap.get(DeviceInfo.KEY_MODEL);
            if (hasTel != null && !"-".equals(hasTel)) {
                if ("true".equals(hasTel)) {
                    deviceInfo.telSupport = 1;
                } else if ("false".equals(hasTel)) {
                    deviceInfo.telSupport = -1;
                }
            } else {
                deviceInfo.telSupport = 0;
            }
            if (hasWIFI != null && !"-".equals(hasWIFI)) {
                if ("true".equals(hasWIFI)) {
                    deviceInfo.wifiSupport = 1;
                } else if ("false".equals(hasWIFI)) {
                    deviceInfo.wifiSupport = -1;
                }
            } else {
                deviceInfo.wifiSupport = 0;
            }
            if (hasLWP != null && !"-".equals(hasLWP)) {
                if ("true".equals(hasLWP)) {
                    deviceInfo.lwpSupport = 1;
                } else if ("false".equals(hasLWP)) {
                    deviceInfo.lwpSupport = -1;
                }
            } else {
                deviceInfo.lwpSupport = 0;
            }
            deviceInfo.imei = imei == null ? "-" : imei;
            deviceInfo.meid = meid == null ? "-" : meid;
            deviceInfo.osVersion = "Android "
                    + buildInfoMap.get(DeviceInfo.KEY_RELEASE);
            deviceInfo.lang = (String) infoMap.get(DeviceInfo.KEY_LANG);
            deviceInfo.tablet = (String) infoMap.get(DeviceInfo.KEY_TABLET);
            deviceInfo.physicalSize = (String) infoMap.get(DeviceInfo.KEY_PHYSICAL_SIZE);
            deviceInfo.screenWidth = (short) SdkConfig.getInstance().getScreenWidth();
            deviceInfo.screenHeight = (short) SdkConfig.getInstance().getScreenHeight();
            deviceInfo.screenDensity = (short) SdkConfig.getInstance().getScreenDensity();
            break;
        // An empty DeviceData is still returned rather than null, so callers can read it without a
        // null check.
        case 3:
            deviceInfo = new DeviceData();
            break;
        // Any other level keeps the field's current value, which is still null during
        // construction, so getUserInfo then returns null.
        default:
            break;
        }
        Logger.verbose("SDK", "" + deviceInfo);     
        return deviceInfo;
    }

    /**
     * 获取app信息
     * @param context
     * @return
     */
    private AppData buildAppInfo(Context context) {
        // appInfo is still null when the constructor calls this, so the record is always filled
        // here; over is rewritten on every call, 0 when SdkConfig.isOver() is true and 1
        // otherwise.
        if (null == appInfo) {
            appInfo = new AppData();
            appInfo.appId = SdkConfig.getAppId();
            appInfo.channel = SdkConfig.getChannel();
            appInfo.packageName = context.getPackageName();
            // The signature is the hashed first certificate, or "-" when the package lookup fails;
            // likewise versionName falls back to "-" and versionCode to 1.
            appInfo.signature = DeviceInfo.getAppSignature(context);
            appInfo.sdkVersion = SdkConfig.getSdkVersion();
            appInfo.versionName = DeviceInfo.getAppVersionName(context);
            appInfo.versionCode = DeviceInfo.getAppVersionCode(context);
            appInfo.appName = SdkConfig.getAppName();
        }
        int over = 1;
        if (SdkConfig.isOver()) {
            over = 0;
        }
        appInfo.over = over;
        return appInfo;
    }

    /**
     * Returns the snapshot built at construction; it is null only for a safe level outside 0 to 3.
     */
    public DeviceData getUserInfo() {
        return deviceInfo;
    }

    public AppData getAppInfo() {
        return appInfo;
    }

 
}
