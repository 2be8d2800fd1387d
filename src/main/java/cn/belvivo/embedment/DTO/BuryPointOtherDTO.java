/*
 * A deprecated data holder with the same string fields as BuryPointDTO and an extra string map. It
 * has no list of EmbedmentDTO events. The phonebook is typed as a String instead of a JSONObject.
 * Getters return fields exactly as stored, setters overwrite them, and nothing is validated or
 * defaulted, so unset fields remain null. The snake_case accessor names give bean-style
 * serializers keys that match the field names.
 */
package cn.belvivo.embedment.DTO;

import java.util.Map;

@Deprecated
public class BuryPointOtherDTO {
    private String coordinate;//经纬度
    private String device_id;//设备id
    private String app_version;//app版本
    private String imei;//imei
    private String platform;//平台
    private String model;//手机型号
    private String os_version;//操作系统版本
    private String os_lang;//操作系统语言
    private String brand;//手机品牌
    private String log_time;
    private String uid;//用户id
    private String logic_type;//功能模块
    private String shw;
    private String user_account;//用户账号
    private String network_type;//网络类型
    private String city_code;//城市编码
    private String app_download_channel;//渠道
    private String client_id;//clientid
    /**
     * Held as a plain string here. Anything that builds this record must supply the phonebook as
     * text, not as a JSON object.
     */
    private String phonebook;
    private String recent_calls;
    private String battery;
    private String launch_type;
    private String phone_num;
    private String login_type;

    /**
     * Declared apart from the other fields, but they have ordinary getters and setters like the
     * rest.
     */
    private String client_ip;
    private String wifi_name;

    /**
     * Free-form extra values. The setter stores the given map reference, so this object and its
     * caller share it.
     */
    private Map<String, String> params;



    /**
     * Carried as one string, with no list structure.
     */
    private String app_list;

    public String getApp_download_channel() {
        return app_download_channel;
    }

    public String getApp_list() {
        return app_list;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getBattery() {
        return battery;
    }

    public String getBrand() {
        return brand;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getImei() {
        return imei;
    }

    public String getLaunch_type() {
        return launch_type;
    }

    public String getLog_time() {
        return log_time;
    }

    public String getLogic_type() {
        return logic_type;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getModel() {
        return model;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getOs_lang() {
        return os_lang;
    }

    public String getOs_version() {
        return os_version;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getPhone_num() {
        return phone_num;
    }

    /**
     * Declared to return Object although the field and setPhonebook use String, so callers that
     * need text must cast.
     */
    public Object getPhonebook() {
        return phonebook;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRecent_calls() {
        return recent_calls;
    }

    public String getShw() {
        return shw;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_account() {
        return user_account;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public void setApp_download_channel(String app_download_channel) {
        this.app_download_channel = app_download_channel;
    }

    public void setApp_list(String app_list) {
        this.app_list = app_list;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLaunch_type(String launch_type) {
        this.launch_type = launch_type;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }

    public void setLogic_type(String logic_type) {
        this.logic_type = logic_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setOs_lang(String os_lang) {
        this.os_lang = os_lang;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    /**
     * No copy is made. Changes to the caller's map after this call are visible through getParams.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    /**
     * Takes a String. Passing a JSONObject, as BuryPointDTO expects, would not compile here.
     */
    public void setPhonebook(String phonebook) {
        this.phonebook = phonebook;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRecent_calls(String recent_calls) {
        this.recent_calls = recent_calls;
    }

    public void setShw(String shw) {
        this.shw = shw;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }
}
