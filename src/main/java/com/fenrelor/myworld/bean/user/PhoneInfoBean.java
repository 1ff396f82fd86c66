/*
 * Gathers a snapshot of the device, its network and the installed app: identifiers, OS version,
 * SIM, VPN and jailbreak flags, carrier, router details and app version. The Javadoc lists the
 * same fifteen keys as the public fields, in the same order and spelling. Each field has a getter
 * and setter that store values unchanged. The booleans default to false and network to 0 until
 * set, even though the Javadoc sample shows true and 1.
 */
package com.fenrelor.myworld.bean.user;

public class PhoneInfoBean {
    /**
     * "udid":"",               //设备唯一标志
     * "idfa":"",               //广告标识
     * "mac_address":"",        //设备mac地址
     * "os_version":"",         //系统版本
     * "device_type":"",        //设备基础信息
     * "is_jailbreak":true,     //是否越狱
     * "is_has_card":true,      //是否有sim卡
     * "lang":"",                //当前系统使用的语言
     * "is_vpn":true,           //是否开启vpn
     * "carriername":"",        //运营商
     * "network":1,             //联网环境
     * "router_name":"",        //当前路由名称
     * "router_mac":"",         //路由mac地址
     * "app_bundle_id":"",      //应用的bundleid
     * "app_version":"",        //应用版本信息
     */
    public String udid;
    public String idfa;
    public String mac_address;
    public String os_version;
    public String device_type;
    public boolean is_jailbreak;
    public boolean is_has_card;
    public String lang;
    public boolean is_vpn;
    public String carriername;
    /**
     * Kept as an int code, matching the bare number in the Javadoc sample. Any int is accepted,
     * and its meaning is not defined in this class.
     */
    public int network;
    public String router_name;
    /**
     * router_mac and mac_address are separate fields, one for the router and one for the device.
     * Both are free-form strings with no format check.
     */
    public String router_mac;
    public String app_bundle_id;
    /**
     * app_bundle_id and app_version are plain strings with no enforced format, so an empty string
     * and null are both stored as given.
     */
    public String app_version;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * The three boolean readers keep the field names, is_jailbreak(), is_has_card() and is_vpn(),
     * rather than get- prefixes, so callers must use these exact names.
     */
    public boolean is_jailbreak() {
        return is_jailbreak;
    }

    public void setIs_jailbreak(boolean is_jailbreak) {
        this.is_jailbreak = is_jailbreak;
    }

    public boolean is_has_card() {
        return is_has_card;
    }

    public void setIs_has_card(boolean is_has_card) {
        this.is_has_card = is_has_card;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public boolean is_vpn() {
        return is_vpn;
    }

    public void setIs_vpn(boolean is_vpn) {
        this.is_vpn = is_vpn;
    }

    public String getCarriername() {
        return carriername;
    }

    public void setCarriername(String carriername) {
        this.carriername = carriername;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public String getRouter_name() {
        return router_name;
    }

    public void setRouter_name(String router_name) {
        this.router_name = router_name;
    }

    public String getRouter_mac() {
        return router_mac;
    }

    public void setRouter_mac(String router_mac) {
        this.router_mac = router_mac;
    }

    public String getApp_bundle_id() {
        return app_bundle_id;
    }

    public void setApp_bundle_id(String app_bundle_id) {
        this.app_bundle_id = app_bundle_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }
}
