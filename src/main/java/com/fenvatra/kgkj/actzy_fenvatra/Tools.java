/*
 * Device and network lookups that return a fallback string instead of throwing: the SIM's IMSI and
 * ICCID, a province number taken from an ICCID or from a place name, the public IP and the
 * province for an IP from HTTP services, and an MD5 hex of an app's signing certificate. Both HTTP
 * lookups go through read, which returns an empty string on any failure. A province number is an
 * entry's 1-based position in PROVINCES, and "0" means unknown.
 */
package com.fenvatra.kgkj.actzy_fenvatra;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
    /*
     * 省份，按中国移动的省份编号 01..31 排列
     */
    static final String[] PROVINCES = {"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江",
            "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西",
            "海南", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "重庆"};

    public static void log(String s) {
        Log.v("Tools", s);
    }

    // SIM卡的IMSI，取不到时为"0"
    public static String getUserID(Context context) {
        // Any failure, such as a SecurityException without phone-state permission, gives "0", and
        // so does a null or empty IMSI.
        try {
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null || imsi.length() == 0 ? "0" : imsi;
        } catch (Exception e) {
            return "0";
        }
    }

    // SIM卡的ICCID，没有时为""
    public static String getIccid(Context context) {
        try {
            String iccid = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
            // Only null maps to ""; an empty serial number is returned as it is.
            return iccid == null ? "" : iccid;
        } catch (Exception e) {
            return "";
        }
    }

    // 中国移动ICCID第9、10位是省份编号，其他运营商或无效ICCID为"0"
    public static String getCMArea(String iccid, int simID) {
        // Needs at least 10 characters and a prefix of 89860 followed by 0, 2, 4 or 7; anything
        // else gives "0".
        if (iccid == null || iccid.length() < 10 || !iccid.matches("89860[0247].*")) {
            return "0";
        }
        try {
            // Characters 9 and 10 (indexes 8 and 9) hold the number: for 89860000191234567890 they
            // are "19", giving "19". A pair such as "32" is past the 31 entries, and a non-digit
            // pair throws; both give "0".
            int province = Integer.parseInt(iccid.substring(8, 10));
            return province >= 1 && province <= PROVINCES.length ? String.valueOf(province) : "0";
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    // 地名中含有的省份编号，没有时为"0"
    public static String getCMArea(String area) {
        // Scans PROVINCES in order and returns the first name found inside area as a 1-based
        // number: 内蒙古自治区 contains entry 4, giving "5". A null area skips the loop and gives "0".
        for (int i = 0; area != null && i < PROVINCES.length; i++) {
            if (area.contains(PROVINCES[i])) {
                return String.valueOf(i + 1);
            }
        }
        return "0";
    }

    public static boolean checkInternet(Context context) {
        // True only when an active network exists and it reports connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // 公网IP，取不到时为""
    public static String GetNetIp(String url) {
        Matcher ip = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}").matcher(read(url));
        return ip.find() ? ip.group() : "";
    }

    // IP所在省份，取不到时为""
    public static String getLocateByBaiDuApi(String ip) {
        try {
            // The locate.url system property replaces the default service address, and the tests
            // use it to reach a local server. The ip is appended to the address unencoded.
            String url = System.getProperty("locate.url", "http://api.map.baidu.com/location/ip");
            // Reads content.address_detail.province. A missing key, a reply that is not JSON, or
            // the empty reply from a failed read throws and falls to the catch.
            return new JSONObject(read(url + "?ip=" + ip)).getJSONObject("content")
                    .getJSONObject("address_detail").getString("province");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the MD5 of the first signature's bytes as lowercase hex. An unknown package, no
     * signatures or any other failure gives "".
     */
    public static String getSign(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                // %02x prints every byte as two digits, and a negative byte as its unsigned value
                // (-1 as ff), so the 16 digest bytes always give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Blocking GET with 5-second connect and read limits, decoded as UTF-8. Any failure is logged
     * under the Tools tag and returns "".
     */
    static String read(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream in = conn.getInputStream();
            String reply = new String(in.readAllBytes(), "UTF-8");
            in.close();
            return reply;
        } catch (Exception e) {
            log("read " + url + ": " + e);
            return "";
        }
    }
}
