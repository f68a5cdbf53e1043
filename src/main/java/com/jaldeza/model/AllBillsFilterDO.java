/*
 * Plain mutable holder for one filter entry, with no logic or checks. Each setter stores its
 * argument as given and each getter returns it unchanged, so the string fields read null and the
 * two int fields read 0 until set.
 */
package com.jaldeza.model;

/**
 * One entry of the all-bills view's Filters: its type and group, the label's prefix and postfix,
 * the service that lists its choices (ServiceType 2 posts Payload, others use GET) and its Order.
 */
public class AllBillsFilterDO {

    private String Type;
    private String GroupKey;
    private String Prefix;
    private String Postfix;
    private String ServiceUrl;
    private String ActionKeyId;
    private String ItemValue;
    private String ItemKey;
    /**
     * Request body text for the filter's choice service. It matters only when ServiceType is 2,
     * and it is kept as given, not parsed.
     */
    private String Payload;
    /**
     * Defaults to 0, which is not 2, so an entry whose type was never set falls into the GET case.
     */
    private int ServiceType;
    /**
     * Defaults to 0. Nothing here rejects duplicate or negative values, so ties between entries
     * are left to whatever sorts them.
     */
    private int Order;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getGroupKey() {
        return GroupKey;
    }

    public void setGroupKey(String groupKey) {
        GroupKey = groupKey;
    }

    public String getPrefix() {
        return Prefix;
    }

    public void setPrefix(String prefix) {
        Prefix = prefix;
    }

    public String getPostfix() {
        return Postfix;
    }

    public void setPostfix(String postfix) {
        Postfix = postfix;
    }

    public String getServiceUrl() {
        return ServiceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        ServiceUrl = serviceUrl;
    }

    public void setActionKeyId(String actionKeyId) {
        ActionKeyId = actionKeyId;
    }

    public void setItemValue(String itemValue) {
        ItemValue = itemValue;
    }

    public void setItemKey(String itemKey) {
        ItemKey = itemKey;
    }

    public String getPayload() {
        return Payload;
    }

    public void setPayload(String payload) {
        Payload = payload;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }
}
